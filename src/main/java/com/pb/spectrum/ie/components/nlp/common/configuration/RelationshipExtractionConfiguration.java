/*
 * Relationship Extractor stage settings: the relationship annotators to run, the relationship
 * names to output and whether output is flat.
 */
package com.pb.spectrum.ie.components.nlp.common.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound to XML through its fields, like the entity extraction settings.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class RelationshipExtractionConfiguration {

	/**
	 * Starts empty, so a configuration without annotator entries builds no relationship work
	 * rather than failing on null.
	 */
	private List<NamedEntityField> namedEntityFields = new ArrayList<>();
	/**
	 * Names the relationship types to output; the list starts empty.
	 */
	private List<String> relationshipNames = new ArrayList<>();
	/**
	 * When false, Pipeline groups relationships by Type under "Values".
	 */
	private boolean flatOutput = true;

	public List<NamedEntityField> getNamedEntityFields() {
		return namedEntityFields;
	}

	public void setNamedEntityFields(List<NamedEntityField> namedEntityFields) {
		this.namedEntityFields = namedEntityFields;
	}

	public List<String> getRelationshipNames() {
		return relationshipNames;
	}

	public void setRelationshipNames(List<String> relationshipNames) {
		this.relationshipNames = relationshipNames;
	}

	public boolean isFlatOutput() {
		return flatOutput;
	}

	public void setFlatOutput(boolean flatOutput) {
		this.flatOutput = flatOutput;
	}
}
