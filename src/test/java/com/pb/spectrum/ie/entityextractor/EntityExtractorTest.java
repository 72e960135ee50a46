/*
 * Runs the Entity Extractor's StageWorker as the stage does, against one ModuleHost shared by
 * every test in the class. The host starts once and supplies the model manager and pipeline
 * constructor beans. Each extraction builds a fresh worker from settings and options, initializes
 * it, and writes the entities into a DataMap under "Entity". Cleanup runs whatever the outcome.
 * The tests cover rule and model annotations, grouped counts, settings used without options,
 * recasing of lowercase text, and a trained model used and then deleted. Because the host is
 * shared, a model trained in one test stays until that test deletes it.
 */
package com.pb.spectrum.ie.entityextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.g1.dcg.host.ModuleHost;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.ie.components.nlp.analysis.engine.AnalysisEngineManager;
import com.pb.spectrum.ie.components.nlp.common.configuration.EntityExtractionConfiguration;
import com.pb.spectrum.ie.components.nlp.common.configuration.NamedEntityField;
import com.pb.spectrum.ie.components.nlp.pipeline.PipelineConstructor;
import com.pb.spectrum.ie.entityextractor.preprocess.Preprocessor;
import com.pb.spectrum.ie.entityextractor.preprocess.impl.NameMatcher;
import com.pb.spectrum.ie.model.manager.ModelManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Entity Extractor's worker as the stage runs it, with the module's beans.
 */
class EntityExtractorTest {

	@TempDir
	static Path dir;
	private static ModuleHost host;
	private static ModelManager modelManager;
	private static PipelineConstructor constructor;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 is passed; ModelManagementTest reads the port in use from getPort.
		host = new ModuleHost(0);
		modelManager = (ModelManager) host.getContext().getBean("IE.ModelManager");
		constructor = (PipelineConstructor) host.getContext().getBean("IE.PipelineConstructor");
	}

	@AfterAll
	static void stop() {
		// Closing the host once here means models created during the tests stay registered until a
		// test deletes them.
		host.close();
	}

	private static List<Map<String, Object>> extract(Map<String, String> options, String text) throws StageException {
		// Null settings leave the worker with the options map only.
		return extract(null, options, text);
	}

	private static List<Map<String, Object>> extract(EntityExtractionConfiguration settings, Map<String, String> options, String text) throws StageException {
		StageWorker worker = new StageWorker(settings, options);
		DataMap record = new DataMap();
		try {
			// initialize sits inside the try, so cleanUp runs even when initialize or extraction
			// throws, as with an unknown model name.
			worker.initialize(modelManager, constructor);
			worker.extractInformation(text, record, new DataMapFactory());
		} finally {
			worker.cleanUp();
		}
		// The cast is unchecked. With FlatOutput "N", the list holds per-type groups rather than
		// single entities.
		return (List<Map<String, Object>>) record.get("Entity");
	}

	/** Type=Text of each entity. */
	private static List<String> found(List<Map<String, Object>> entities) {
		List<String> found = new ArrayList<>();
		entities.forEach(entity -> found.add(entity.get("Type") + "=" + entity.get("Text")));
		return found;
	}

	@Test
	void allKeywordRunsTheRuleAndModelAnnotations() throws StageException {
		// The starred, mixed-case all keyword must select every listed entity type. Only
		// membership is checked, so extra entities or a different order still pass.
		List<String> found = found(extract(Map.of("EntityList", "**AlL**"), "Mail @jsmith at john@acme.com or call (555) 123-4567 "
				+ "before January 5, 2020: John Q. Smith of the United Nations moved to 350 Fifth Avenue, New York, NY 10118."));
		for (String entity : new String[] {"Mention=@jsmith", "Email=john@acme.com", "Phone=(555) 123-4567", "Date=January 5, 2020",
				"Person=John Q. Smith", "Organization=United Nations", "Location=New York", "ZipCode=10118",
				"Address=350 Fifth Avenue, New York, NY 10118", "ProperNouns=United Nations"}) {
			assertTrue(found.contains(entity), entity + " in " + found);
		}
	}

	@Test
	void outputOptionsCountAndGroupEntities() throws StageException {
		// With FlatOutput "N", entities are grouped by type into Values of Text and Count. "Mary
		// Johnson" appears twice, so Count is 2. Exact map equality also proves that no Confidence
		// key is written when OutputEntityConfidence is "N".
		List<Map<String, Object>> groups = extract(Map.of("EntityList", "Person,Location", "FlatOutput", "N", "OutputEntityConfidence", "N"),
				"Mary Johnson met John Smith and Mary Johnson in Paris.");
		assertEquals(List.of(Map.of("Type", "Person", "Values", List.of(Map.of("Text", "Mary Johnson", "Count", 2), Map.of("Text", "John Smith", "Count", 1))),
				Map.of("Type", "Location", "Values", List.of(Map.of("Text", "Paris", "Count", 1)))), groups);
	}

	@Test
	void settingsServeWithoutOptionsAndAnUnknownModelIsAStageError() throws StageException {
		// The settings name a single field mapping the Email annotation to the Email output, and
		// no options are passed.
		EntityExtractionConfiguration settings = new EntityExtractionConfiguration();
		NamedEntityField email = new NamedEntityField();
		email.setAnnotation("Email");
		email.setOutputName("Email");
		settings.getNamedEntityFields().add(email);
		assertEquals(List.of("Email=bob@x.org"), found(extract(settings, null, "Write to bob@x.org today")));
		// A model name that does not exist must surface as a StageException, from initialization
		// or extraction.
		assertThrows(StageException.class, () -> extract(Map.of("EntityList", "NoSuchModel"), "Write to bob@x.org today"));
	}

	@Test
	void conversionRecasesLowerCaseTextForTheAnnotators() throws Exception {
		Preprocessor preprocessor = (Preprocessor) host.getContext().getBean("IE.Preprocessor");
		String text = "mary johnson works for the united nations in geneva.";
		// Without conversion, the all-lowercase text yields an empty list, not null, for these
		// types.
		assertEquals(List.of(), extract(Map.of("EntityList", "Person,Location"), text));
		Map<String, String> options = Map.of("EntityList", "Person,Organization,Location");
		String converted = preprocessor.preprocessText(text);
		// Names are capitalized, the organization is upper-cased, and ordinary words keep their
		// case.
		assertEquals("Mary Johnson works for the UNITED NATIONS in Geneva.", converted);
		// A first and a middle name with no last name after them are recased together.
		String[] words = {"mary", "anne", "lives"};
		// The indices 0 and 1 mark the name words, and the array is recased in place.
		new NameMatcher().lookUpNamesTable(words, new ArrayList<>(List.of(0, 1)));
		assertEquals(List.of("Mary", "Anne", "lives"), List.of(words));
		// After conversion, each requested type is found once, in text order.
		assertEquals(List.of("Person=Mary Johnson", "Organization=UNITED NATIONS", "Location=Geneva"), found(extract(options, converted)));
	}

	@Test
	void trainedEntityModelFindsItsNamesUntilDeleted() throws Exception {
		// Ten lines in all, two per drug. Tokens are separated by spaces, including the one before
		// the final period, as in OpenNLP's name-sample format.
		StringBuilder lines = new StringBuilder();
		for (String drug : new String[] {"Aspirin", "Ibuprofen", "Paracetamol", "Naproxen", "Codeine"}) {
			lines.append("The doctor gave her <START:drug> ").append(drug).append(" <END> for the pain .\n");
			lines.append("He takes <START:drug> ").append(drug).append(" <END> every day .\n");
		}
		Path input = Files.writeString(dir.resolve("drugs.txt"), lines.toString());
		// No language is given, so IEModelManager trains with "en". The "Entity" type makes it
		// train a name finder.
		modelManager.createModel("<trainingOptions><modelName>Drug</modelName><modelType>Entity</modelType><inputFilePath>" + input
				+ "</inputFilePath><version>1</version></trainingOptions>", false);

		// The trained Drug model and the built-in Email rule run together, and their results come
		// back in one flat list.
		List<Map<String, Object>> entities = extract(Map.of("EntityList", "Drug,Email"), "He takes Ibuprofen every day, writes bob@x.org");
		assertEquals(List.of("Drug=Ibuprofen", "Email=bob@x.org"), found(entities));
		// Confidence is output by default and must be a Double strictly between 0 and 1 for the
		// model-found drug.
		double confidence = (Double) entities.get(0).get("Confidence");
		assertTrue(confidence > 0 && confidence < 1, "confidence " + confidence);

		// Deleting the model must also drop its NLP resource from the analysis engine manager.
		modelManager.deleteModel("Drug");
		assertNull(((AnalysisEngineManager) host.getContext().getBean("IE.AnalysisEngineManager")).getNLPResource("Drug"));
	}
}
