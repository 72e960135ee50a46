/*
 * Adapts a DataMapFactory to the RecordMap interface so content extraction creates each record as
 * a fresh DataMap from the stage's factory.
 */
package com.pb.spectrum.ie.unstructuredreader;

import com.g1.dcg.stage.DataMapFactory;
import com.pb.spectrum.ie.components.unstructuredreader.RecordMap;

import java.util.Map;

public class RecordDataMapCreator implements RecordMap {
	private DataMapFactory dataMapFactory;

	public RecordDataMapCreator(DataMapFactory dataMapFactory) {
		this.dataMapFactory = dataMapFactory;
	}

	@Override
	public Map CreateRecord() {
		return dataMapFactory.create();
	}
}
