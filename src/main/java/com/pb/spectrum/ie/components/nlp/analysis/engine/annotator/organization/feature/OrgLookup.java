/*
 * Organization name dictionary from dictionaries/organizations.txt, looked up without regard to
 * case or surrounding punctuation.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.organization.feature;

import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.Set;

public class OrgLookup {

	private static final OrgLookup INSTANCE = new OrgLookup();

	private final Set<String> organizations = Dictionaries.readLowerCaseSet("organizations.txt");

	public static OrgLookup getInstance() {
		return INSTANCE;
	}

	/** The organization names in lower case. */
	public Set<String> getOrganizations() {
		return organizations;
	}

	public boolean lookUpFirstOrg(String name) {
		return organizations.contains(Dictionaries.normalize(name));
	}
}
