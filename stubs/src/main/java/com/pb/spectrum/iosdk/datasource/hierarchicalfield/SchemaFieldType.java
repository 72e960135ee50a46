/*
 * Plain stand-in for the host platform's data-source SDK: a field made of named fields (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

import java.util.List;

public class SchemaFieldType extends HierarchicalField {
	private List<HierarchicalField> hierarchicalFields;

	public List<HierarchicalField> getHierarchicalFields() {
		return hierarchicalFields;
	}

	public void setHierarchicalFields(List<HierarchicalField> hierarchicalFields) {
		this.hierarchicalFields = hierarchicalFields;
	}
}
