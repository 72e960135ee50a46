/*
 * Person name dictionary: first names and last names from dictionaries/, looked up without regard
 * to case or surrounding punctuation.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.name.feature;

import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.Set;

public class NameLookup {

	private static final NameLookup INSTANCE = new NameLookup();

	private final Set<String> firstNames = Dictionaries.readLowerCaseSet("first-names.txt");
	private final Set<String> lastNames = Dictionaries.readLowerCaseSet("last-names.txt");

	public static NameLookup getInstance() {
		return INSTANCE;
	}

	public boolean lookUpFirstName(String word) {
		return firstNames.contains(Dictionaries.normalize(word));
	}

	/** A middle name is an initial, with or without a period, or a first name. */
	public boolean lookupMiddleName(String word) {
		String name = Dictionaries.normalize(word);
		return (name.length() == 1 && Character.isLetter(name.charAt(0))) || firstNames.contains(name);
	}

	public boolean lookupLastName(String word) {
		return lastNames.contains(Dictionaries.normalize(word));
	}
}
