/*
 * Creates the maps that hold one page, section or bookmark of extracted content.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

import java.util.Map;

public interface RecordMap {
	Map CreateRecord();
}
