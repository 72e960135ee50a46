/*
 * Creates plain ordered maps, for content that is previewed rather than written to a stage.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecordHashMapCreator implements RecordMap {
	@Override
	public Map CreateRecord() {
		return new LinkedHashMap<Object, Object>();
	}
}
