/*
 * Plain stand-in for the host platform's data-source SDK: a named field of a hierarchical schema (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.hierarchicalfield;

public class HierarchicalField {
	private String name;

	public HierarchicalField() {
	}

	public HierarchicalField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
