/*
 * Organization name dictionary from dictionaries/organizations.txt, looked up without regard to
 * case or surrounding punctuation.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.organization.feature;

import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.List;
import java.util.Set;

public class OrgLookup {

	private static final OrgLookup INSTANCE = new OrgLookup();

	private final List<String> organizations = Dictionaries.readEntries("organizations.txt");
	private final Set<String> lowerCaseOrganizations = Dictionaries.readLowerCaseSet("organizations.txt");

	public static OrgLookup getInstance() {
		return INSTANCE;
	}

	/** The organization names as written in the dictionary. */
	public List<String> getOrganizations() {
		return organizations;
	}

	public boolean lookUpFirstOrg(String name) {
		return lowerCaseOrganizations.contains(Dictionaries.normalize(name));
	}
}
