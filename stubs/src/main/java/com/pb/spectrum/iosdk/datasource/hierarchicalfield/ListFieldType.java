/*
 * Plain stand-in for the host platform's data-source SDK: a list field whose items have one schema (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

public class ListFieldType extends HierarchicalField {
	private SchemaFieldType itemType;

	public ListFieldType() {
	}

	public ListFieldType(String name, SchemaFieldType itemType) {
		super(name);
		this.itemType = itemType;
	}

	public SchemaFieldType getItemType() {
		return itemType;
	}

	public void setItemType(SchemaFieldType itemType) {
		this.itemType = itemType;
	}
}
