/*
 * Runs annotators on a text and writes what they find into the record: entities under "Entity",
 * each with its Text, Type, Count and Confidence, and relationships under "Relationship", each
 * with its Type, Entity1 and Entity2. Without flat output the items are grouped by Type, each
 * group holding its items under "Values".
 */
package com.pb.spectrum.ie.components.nlp.pipeline;

import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.Annotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.relationship.RelationshipAnnotator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import opennlp.tools.util.Span;

public class Pipeline {

	public static final String ENTITY = "Entity";
	public static final String RELATIONSHIP = "Relationship";
	public static final String TEXT = "Text";
	public static final String TYPE = "Type";
	public static final String COUNT = "Count";
	public static final String CONFIDENCE = "Confidence";
	public static final String VALUES = "Values";
	public static final String ENTITY1 = "Entity1";
	public static final String ENTITY2 = "Entity2";

	private final boolean outputEntityCount;
	private final boolean outputConfidence;
	private final boolean flatOutput;
	private final Map<String, Annotator> annotators = new LinkedHashMap<>();
	private final List<RelationshipAnnotator> relationshipAnnotators = new ArrayList<>();

	public Pipeline(boolean outputEntityCount, boolean outputConfidence, boolean flatOutput) {
		this.outputEntityCount = outputEntityCount;
		this.outputConfidence = outputConfidence;
		this.flatOutput = flatOutput;
	}

	/** Adds an annotator whose entities get the output name as Type. */
	public void addAnnotator(String outputName, Annotator annotator) {
		annotators.put(outputName, annotator);
	}

	public void addRelationshipAnnotator(RelationshipAnnotator annotator) {
		relationshipAnnotators.add(annotator);
	}

	/**
	 * Each distinct text of an output name is one entity; Count is the number of its occurrences
	 * and Confidence the highest.
	 */
	public void execute(String text, DataMap record, DataMapFactory mapFactory) throws PipelineProcessException {
		try {
			if (!annotators.isEmpty()) {
				List<DataMap> entities = new ArrayList<>();
				for (Map.Entry<String, Annotator> annotator : annotators.entrySet()) {
					Map<String, DataMap> found = new LinkedHashMap<>();
					for (Span span : annotator.getValue().annotate(text)) {
						String entityText = span.getCoveredText(text).toString();
						DataMap entity = found.get(entityText);
						if (entity == null) {
							entity = mapFactory.create();
							entity.put(TEXT, entityText);
							entity.put(TYPE, annotator.getKey());
							entity.put(COUNT, 0);
							entity.put(CONFIDENCE, span.getProb());
							found.put(entityText, entity);
						}
						entity.put(COUNT, (Integer) entity.get(COUNT) + 1);
						entity.put(CONFIDENCE, Math.max((Double) entity.get(CONFIDENCE), span.getProb()));
					}
					for (DataMap entity : found.values()) {
						if (!outputEntityCount) {
							entity.remove(COUNT);
						}
						if (!outputConfidence) {
							entity.remove(CONFIDENCE);
						}
						add(entities, entity, mapFactory);
					}
				}
				record.put(ENTITY, entities);
			}
			if (!relationshipAnnotators.isEmpty()) {
				List<DataMap> relationships = new ArrayList<>();
				for (RelationshipAnnotator annotator : relationshipAnnotators) {
					for (String[] found : annotator.relate(text)) {
						DataMap relationship = mapFactory.create();
						relationship.put(TYPE, found[0]);
						relationship.put(ENTITY1, found[1]);
						relationship.put(ENTITY2, found[2]);
						add(relationships, relationship, mapFactory);
					}
				}
				record.put(RELATIONSHIP, relationships);
			}
		} catch (RuntimeException e) {
			throw new PipelineProcessException(e);
		}
	}

	/** Adds the item to the list, or without flat output to the list's group of its Type. */
	private void add(List<DataMap> list, DataMap item, DataMapFactory mapFactory) {
		if (flatOutput) {
			list.add(item);
			return;
		}
		Object type = item.remove(TYPE);
		for (DataMap group : list) {
			if (group.get(TYPE).equals(type)) {
				((List<DataMap>) group.get(VALUES)).add(item);
				return;
			}
		}
		DataMap group = mapFactory.create();
		group.put(TYPE, type);
		List<DataMap> values = new ArrayList<>();
		values.add(item);
		group.put(VALUES, values);
		list.add(group);
	}

	/** Clears what the annotators learned from the last text. */
	public void reset() {
		annotators.values().forEach(Annotator::reset);
	}

	public void cleanUp() {
		annotators.clear();
		relationshipAnnotators.clear();
	}
}
