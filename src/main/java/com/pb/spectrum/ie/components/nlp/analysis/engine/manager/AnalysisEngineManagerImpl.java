/*
 * Analysis engine manager over an NLPResourceEntityManager: predefined annotations are fixed,
 * trained models come and go by name.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.manager;

import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;
import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;

import java.util.ArrayList;
import java.util.List;

public class AnalysisEngineManagerImpl implements AnalysisEngineManager {

	/**
	 * Each manager owns its own entity manager, so the predefined annotations and registered
	 * models are not shared between managers.
	 */
	private final NLPResourceEntityManager nlpResourceEntityManager = new NLPResourceEntityManager();

	public NLPResourceEntityManager getNlpResourceEntityManager() {
		return nlpResourceEntityManager;
	}

	@Override
	public void addAnalysisEngine(String name, NLPResource nlpResource) {
		// A model map put replaces any resource already registered under the name; the map is a
		// ConcurrentHashMap, which rejects a null name or resource.
		nlpResourceEntityManager.getModelMap().put(name, nlpResource);
	}

	@Override
	public void removeAnalysisEngine(String name) {
		nlpResourceEntityManager.getModelMap().remove(name);
	}

	@Override
	public List<String> getDefaultAnnotations() {
		// The list is a new copy of the keys in insertion order: rule annotations, then model
		// annotations, then relationship annotations.
		return new ArrayList<>(nlpResourceEntityManager.getDefaultAnnotationMap().keySet());
	}

	@Override
	public NLPResource getNLPResource(String name) {
		// Predefined names are looked up first, so a model registered as "Email" is stored but
		// never returned here.
		NLPResource resource = nlpResourceEntityManager.getDefaultAnnotationMap().get(name);
		return resource != null ? resource : nlpResourceEntityManager.getModelMap().get(name);
	}
}
