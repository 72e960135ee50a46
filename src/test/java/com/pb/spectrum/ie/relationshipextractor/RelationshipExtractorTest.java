/*
 * Runs the Relationship Extractor's StageWorker without a module host. It uses a
 * PipelineConstructorImpl backed by a new AnalysisEngineManagerImpl, no model manager and no
 * settings. Every call extracts from the same fixed text, closes the worker through
 * try-with-resources, and reads the result under "Relationship". Any failure is rethrown as a
 * StageException.
 */
package com.pb.spectrum.ie.relationshipextractor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.StageException;
import com.pb.spectrum.ie.components.nlp.analysis.engine.manager.AnalysisEngineManagerImpl;
import com.pb.spectrum.ie.components.nlp.pipeline.builder.PipelineConstructorImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The Relationship Extractor's worker as the stage runs it.
 */
class RelationshipExtractorTest {

	/**
	 * Three sentences covering an affiliation, an organization's location, a negated living place
	 * with a country, and a plain living place.
	 */
	private static final String TEXT = "John Smith works for Acme Corporation in London. Mary Johnson does not live in Paris, France. "
			+ "Robert Brown lives in Berlin.";

	private List<Map<String, Object>> relate(Map<String, String> options) throws StageException {
		PipelineConstructorImpl constructor = new PipelineConstructorImpl();
		constructor.setAnalysisEngineManager(new AnalysisEngineManagerImpl());
		DataMap record = new DataMap();
		// The worker is closed on leaving the block, even when extraction throws.
		try (StageWorker worker = new StageWorker(null, options)) {
			worker.initialize(null, constructor);
			worker.extractInformation(TEXT, record, new DataMapFactory());
		} catch (Exception e) {
			// Every exception is wrapped, including a StageException, so the tests declare only
			// StageException.
			throw new StageException(e);
		}
		return (List<Map<String, Object>>) record.get("Relationship");
	}

	@Test
	void findsEachRelationshipBetweenNeighbouringEntities() throws StageException {
		List<String> found = new ArrayList<>();
		// Each relationship becomes "Type:Entity1>Entity2".
		for (Map<String, Object> relationship : relate(Map.of("EntityList", "AffiliatedWith,LivesIn,OrgBasedIn,LocatedIn,Negative"))) {
			found.add(relationship.get("Type") + ":" + relationship.get("Entity1") + ">" + relationship.get("Entity2"));
		}
		// "does not live in" is reported as Negative rather than LivesIn, and Paris also appears
		// as the first entity of LocatedIn.
		assertEquals(List.of("AffiliatedWith:John Smith>Acme Corporation", "OrgBasedIn:Acme Corporation>London",
				"Negative:Mary Johnson>Paris", "LivesIn:Robert Brown>Berlin", "LocatedIn:Paris>France"), found);
	}

	@Test
	void outputsOnlyTheNamedRelationshipsGroupedWithoutFlatOutput() throws StageException {
		// The list is split on commas, with a space after the comma. Groups follow the order of
		// the list, and each group's Values hold only Entity1 and Entity2.
		List<Map<String, Object>> groups = relate(Map.of("EntityList", "LocatedIn, LivesIn", "FlatOutput", "N"));
		assertEquals(2, groups.size());
		assertEquals("LocatedIn", groups.get(0).get("Type"));
		assertEquals("LivesIn", groups.get(1).get("Type"));
		assertEquals(List.of(Map.of("Entity1", "Robert Brown", "Entity2", "Berlin")), groups.get(1).get("Values"));
	}
}
