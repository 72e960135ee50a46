/*
 * Holds the predefined annotation resources and the registered trained model resources by name.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.manager;

import com.pb.spectrum.ie.components.nlp.common.resource.NLPResource;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NLPResourceEntityManager {

	/** Rule annotations, model annotations and relationship annotations, in that order. */
	public static final String[] RULE_ANNOTATIONS = {"Mention", "SSN", "CreditCard", "Email", "HashTag", "ISBN", "WebAddress", "ZipCode", "Phone"};
	public static final String[] MODEL_ANNOTATIONS = {"Address", "Date", "Location", "ProperNouns", "Organization", "Person"};
	public static final String[] RELATIONSHIP_ANNOTATIONS = {"AffiliatedWith", "LivesIn", "OrgBasedIn", "LocatedIn", "Negative"};

	/**
	 * Holds twenty entries (nine rule, six model and five relationship names), fixed once the
	 * constructor has run.
	 */
	private final Map<String, NLPResource> defaultAnnotationMap;
	/**
	 * A ConcurrentHashMap allows concurrent registration and lookup but throws on null keys or
	 * values.
	 */
	private final Map<String, NLPResource> modelMap = new ConcurrentHashMap<>();

	public NLPResourceEntityManager() {
		Map<String, NLPResource> defaults = new LinkedHashMap<>();
		for (String[] names : new String[][] {RULE_ANNOTATIONS, MODEL_ANNOTATIONS, RELATIONSHIP_ANNOTATIONS}) {
			for (String name : names) {
				// A predefined annotation's resource uses its name as both name and type.
				defaults.put(name, new NLPResource(name, name));
			}
		}
		// The map is wrapped as unmodifiable, so callers of the getter cannot add or remove
		// predefined annotations.
		defaultAnnotationMap = Collections.unmodifiableMap(defaults);
	}

	public Map<String, NLPResource> getDefaultAnnotationMap() {
		return defaultAnnotationMap;
	}

	public Map<String, NLPResource> getModelMap() {
		return modelMap;
	}
}
