/*
 * A content field of the reader's output; a list field for content split into records.
 */
package com.pb.spectrum.ie.components.unstructuredreader.config;

import com.pb.spectrum.iosdk.datasource.hierarchicalfield.ListFieldType;

/**
 * A plain bean with no checks; all four properties stay null until set.
 */
public class OutputContentField {
	private String name;
	private String type;
	/**
	 * Contents is StageContentField's only value, so each content field stands for the single
	 * "Contents" entry that getContent writes.
	 */
	private StageContentField stageContentField;
	private ListFieldType fieldType;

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

	public StageContentField getStageContentField() {
		return stageContentField;
	}

	public void setStageContentField(StageContentField stageContentField) {
		this.stageContentField = stageContentField;
	}

	public ListFieldType getFieldType() {
		return fieldType;
	}

	public void setFieldType(ListFieldType fieldType) {
		this.fieldType = fieldType;
	}
}
