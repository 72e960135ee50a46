/*
 * Keeps the analysis engine registry in step with model deletions. Once initialize registers this
 * object with the product event manager for IEModelProductEvent, each such event removes the
 * analysis engine stored under the event's model name. Both managers are injected through setters
 * and must be set before initialize runs.
 */
package com.pb.spectrum.ie.model.event;

import com.pb.spectrum.api.event.ProductEventListener;
import com.pb.spectrum.api.event.ProductEventManager;
import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;

import java.io.Serializable;

public class IEModelProductEventListener  implements ProductEventListener {

    private ProductEventManager productEventManager;
    private AnalysisEngineManager analysisEngineManager;
    
    public void setAnalysisEngineManager(AnalysisEngineManager analysisEngineManager) {
        this.analysisEngineManager = analysisEngineManager;
    }

    public void setProductEventManager(ProductEventManager productEventManager) {
        this.productEventManager = productEventManager;
    }

    public void initialize() {
        productEventManager.registerListener(IEModelProductEvent.class, this);
    }

    public void destroy() {
        productEventManager.unregisterListener(IEModelProductEvent.class, this);

    }

    /**
     * Other event types are ignored, and removal is keyed only by the model name carried in the
     * event.
     */
    public void handleEvent(Serializable event) throws Exception {
        if (event instanceof IEModelProductEvent) {
            analysisEngineManager.removeAnalysisEngine(((IEModelProductEvent) event).getModelName());
        }
    }
}
