/*
 * Plain stand-in for the host platform's data-source SDK: one previewed record (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.ws;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreviewRecord {
	private List<String> values = new ArrayList<>();

	public PreviewRecord() {
	}

	public PreviewRecord(List<Serializable> record) {
		for (Serializable value : record) {
			values.add(value == null ? null : value.toString());
		}
	}

	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}
}
