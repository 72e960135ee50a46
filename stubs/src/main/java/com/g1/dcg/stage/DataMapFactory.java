/*
 * Plain stand-in for the host platform's record factory (the host is not available).
 */
package com.g1.dcg.stage;

public class DataMapFactory {
	public DataMap create() {
		return new DataMap();
	}
}
