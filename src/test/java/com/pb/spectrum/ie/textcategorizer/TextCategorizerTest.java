/*
 * Trains a "news" categorization model through the model manager inside a ModuleHost, then runs
 * the Text Categorizer's TCStageWorker over it with the CategorizerName option. Each run
 * initializes the worker, writes into a DataMap under "Categories", which must hold exactly one
 * entry, and always cleans up. A name with the ":::" suffix adds a Probability to the result.
 * Afterwards no pooled model may remain borrowed.
 */
package com.pb.spectrum.ie.textcategorizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.host.ModuleHost;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.ie.model.manager.ModelManager;
import com.pb.spectrum.ie.model.pool.ModelPoolManagerImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Text Categorizer's worker as the stage runs it, over a model trained through the model manager.
 */
class TextCategorizerTest {

	@TempDir
	Path dir;

	private static Map<String, Object> categorize(ModelManager modelManager, String categorizerName, String text) throws Exception {
		// The options are a mutable copy of the Map.of map.
		Map<String, String> options = new HashMap<>(Map.of("CategorizerName", categorizerName));
		TCStageWorker worker = new TCStageWorker(null, options);
		DataMap record = new DataMap();
		try {
			// initialize sits inside the try, so cleanUp runs even if it throws.
			worker.initialize(modelManager);
			worker.extractInformation(text, record, new DataMapFactory());
		} finally {
			worker.cleanUp();
		}
		List<Map<String, Object>> categories = (List<Map<String, Object>>) record.get("Categories");
		assertEquals(1, categories.size());
		return categories.get(0);
	}

	@Test
	void categorizesWithProbabilityOnlyWhenAsked() throws Exception {
		StringBuilder lines = new StringBuilder();
		// Ten lines per category, each category with its own vocabulary.
		for (int i = 0; i < 10; i++) {
			lines.append("sports the team won the match with a late goal\n");
			lines.append("finance the bank raised interest rates and stocks fell\n");
		}
		Path input = Files.writeString(dir.resolve("train.txt"), lines.toString());
		try (ModuleHost host = new ModuleHost(0)) {
			ModelManager modelManager = (ModelManager) host.getContext().getBean("IE.ModelManager");
			// No algorithm is given, so training keeps OpenNLP's default algorithm.
			modelManager.createModel("<trainingOptions><modelName>news</modelName><modelType>Categorization</modelType><inputFilePath>" + input
					+ "</inputFilePath><version>1</version><language>en</language></trainingOptions>", false);

			// The plain categorizer name yields only the Category key, with no Probability.
			assertEquals(Map.of("Category", "finance"), categorize(modelManager, "news", "stocks fell as the bank raised rates"));
			Map<String, Object> category = categorize(modelManager, "news:::", "the team scored a goal");
			assertEquals("sports", category.get("Category"));
			// The Probability is a Double, and it must exceed 0.5 for the chosen category.
			assertTrue((Double) category.get("Probability") > 0.5, category.toString());
			// A count of zero active instances shows that cleanUp returned every model borrowed
			// for the two runs.
			assertEquals(0, ((ModelPoolManagerImpl) host.getContext().getBean("IE.ModelPoolManager")).getModelObjectPool().getNumActive("news"));
		}
	}
}
