/*
 * Keeps the NLP resources an analysis engine can be built from: the predefined annotations and
 * the trained models registered by name.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine;

import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;

import java.util.List;

public interface AnalysisEngineManager {

	/** Registers a trained model's resource under the model name, replacing any earlier one. */
	void addAnalysisEngine(String name, NLPResource nlpResource);

	void removeAnalysisEngine(String name);

	/** Names of the predefined annotations, rule, model and relationship ones. */
	List<String> getDefaultAnnotations();

	/** The resource registered or predefined under the name, or null. */
	NLPResource getNLPResource(String name);
}
