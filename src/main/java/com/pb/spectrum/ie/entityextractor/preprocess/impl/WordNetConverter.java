/*
 * Finds the words of a lower-cased text that may belong to a name or an organization: those with
 * a letter that are not in the common English word list (dictionaries/common-words.txt).
 */
package com.pb.spectrum.ie.entityextractor.preprocess.impl;

import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.Set;

public class WordNetConverter {

	private final Set<String> commonWords = Dictionaries.readLowerCaseSet("common-words.txt");

	/**
	 * Each candidate's position in words goes into both the name and the organization search
	 * index, in ascending order.
	 */
	public EntitySearchIndex convertTextUsingWordnet(String[] words) {
		EntitySearchIndex index = new EntitySearchIndex();
		for (int i = 0; i < words.length; i++) {
			String word = Dictionaries.normalize(words[i]);
			if (word.chars().anyMatch(Character::isLetter) && !commonWords.contains(word)) {
				index.getNameSearchIndex().add(i);
				index.getOrganizationSearchIndex().add(i);
			}
		}
		return index;
	}
}
