/*
 * Plain stand-in for the host platform's data-source SDK: a preview of records (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource.ws;

import java.util.ArrayList;
import java.util.List;

public class PreviewResponse {
	private List<PreviewRecord> records = new ArrayList<>();

	public void addRecord(PreviewRecord record) {
		records.add(record);
	}

	public List<PreviewRecord> getRecords() {
		return records;
	}

	public void setRecords(List<PreviewRecord> records) {
		this.records = records;
	}
}
