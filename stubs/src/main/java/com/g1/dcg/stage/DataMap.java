/*
 * Plain stand-in for the host platform's record (the host is not available): field names mapped to values.
 */
package com.g1.dcg.stage;

import java.util.LinkedHashMap;

public class DataMap extends LinkedHashMap<String, Object> {
	private static final long serialVersionUID = 1L;
}
