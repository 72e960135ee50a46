/*
 * Categorizes texts with a trained OpenNLP document categorizer model and outputs the best
 * category under "Categories", with its probability when the Probability option is "true".
 */
package com.pb.spectrum.ie.textClassification.extractor;

import com.pb.spectrum.ie.extraction.ExtractionException;
import com.pb.spectrum.ie.extraction.Extractor;
import com.pb.spectrum.ie.training.model.IEModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.tokenize.WhitespaceTokenizer;

/**
 * extract uses the categorizer set by initialize, and cleanUp drops it, so initialize must run
 * again before the next extract.
 */
public class DocumentCategorizerExtractor implements Extractor {

	public static final String CATEGORIES = "Categories";
	public static final String CATEGORY = "Category";
	public static final String PROBABILITY = "Probability";

	private DocumentCategorizerME categorizer;
	private boolean probability;

	@Override
	public void initialize(IEModel model, Map options) throws ExtractionException {
		try {
			categorizer = new DocumentCategorizerME(new DoccatModel(new ByteArrayInputStream(model.getModelAsByteArray())));
		} catch (IOException | RuntimeException e) {
			throw new ExtractionException(e);
		}
		// The option must be a String. A missing option, a null map or any value but "true", in
		// any case, leaves probability off.
		probability = options != null && Boolean.parseBoolean((String) options.get(PROBABILITY));
	}

	/** Tokenizes on white space, as the training samples are. */
	@Override
	public void extract(String text, Map output) throws ExtractionException {
		double[] outcomes = categorizer.categorize(WhitespaceTokenizer.INSTANCE.tokenize(text));
		// outcomes holds one probability per category, and getIndex maps the best category back to
		// its slot. The output list always holds exactly one entry.
		String best = categorizer.getBestCategory(outcomes);
		Map<String, Object> category = new HashMap<>();
		category.put(CATEGORY, best);
		if (probability) {
			category.put(PROBABILITY, outcomes[categorizer.getIndex(best)]);
		}
		List<Map<String, Object>> categories = new ArrayList<>();
		categories.add(category);
		output.put(CATEGORIES, categories);
	}

	@Override
	public void cleanUp() {
		categorizer = null;
	}
}
