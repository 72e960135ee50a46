/*
 * Serializable event that carries only a model name, which is null until set.
 */
package com.pb.spectrum.ie.model.event;

import java.io.Serializable;

/**
 * Tells listeners that a model was deleted.
 */
public class IEModelProductEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private String modelName;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
