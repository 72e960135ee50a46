/*
 * A metadata field of the reader's output.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

/**
 * A bean with no checks. name is the key that getMetaData writes under. stageField must be set
 * before getMetaData runs, since a switch on a null enum throws.
 */
public class OutputMetadataField {
	private String name;
	private String type;
	private StageMetadataField stageField;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public StageMetadataField getStageField() {
		return stageField;
	}

	public void setStageField(StageMetadataField stageField) {
		this.stageField = stageField;
	}
}
