/*
 * Creates text categorizer extractors.
 */
package com.pb.spectrum.ie.textClassification.extractor;

import com.pb.spectrum.ie.extraction.Extractor;

import java.util.HashMap;

public class TextCategorizerFactory {

	/**
	 * The Language and Algorithm training parameters are not needed at run time: the trained
	 * model carries them.
	 */
	public static Extractor createTextCategorizer(HashMap<String, String> trainingParameters) {
		return new DocumentCategorizerExtractor();
	}
}
