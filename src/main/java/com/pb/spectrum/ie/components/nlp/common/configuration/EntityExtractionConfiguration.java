/*
 * Entity Extractor stage settings: the annotations to run and the output flags, which default to
 * true as the stage options do.
 */
package com.pb.spectrum.ie.components.nlp.common.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Field access makes JAXB bind the private fields directly, so the getters and setters play no
 * part in the XML mapping.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class EntityExtractionConfiguration {

	/**
	 * Starts as an empty list rather than null, so a configuration with no fields still iterates
	 * without a check.
	 */
	private List<NamedEntityField> namedEntityFields = new ArrayList<>();
	/**
	 * Pipeline removes Count from each entity when this is false.
	 */
	private boolean outputEntityCount = true;
	/**
	 * Pipeline removes Confidence from each entity when this is false.
	 */
	private boolean outputConfidence = true;
	/**
	 * When false, Pipeline groups entities by Type, and each group holds its items under "Values"
	 * instead of listing them flat.
	 */
	private boolean flatOutput = true;

	public List<NamedEntityField> getNamedEntityFields() {
		return namedEntityFields;
	}

	/**
	 * Stores the given list itself, so later changes to that list show through this configuration.
	 */
	public void setNamedEntityFields(List<NamedEntityField> namedEntityFields) {
		this.namedEntityFields = namedEntityFields;
	}

	public boolean isOutputEntityCount() {
		return outputEntityCount;
	}

	public void setOutputEntityCount(boolean outputEntityCount) {
		this.outputEntityCount = outputEntityCount;
	}

	public boolean isOutputConfidence() {
		return outputConfidence;
	}

	public void setOutputConfidence(boolean outputConfidence) {
		this.outputConfidence = outputConfidence;
	}

	public boolean isFlatOutput() {
		return flatOutput;
	}

	public void setFlatOutput(boolean flatOutput) {
		this.flatOutput = flatOutput;
	}
}
