/*
 * Plain stand-in for the host platform's query result (the host is not available).
 */
package com.pb.spectrum.api.persistence;

import java.util.List;

public class ResultSet<T> {
	private final List<T> rows;

	public ResultSet(List<T> rows) {
		this.rows = rows;
	}

	public List<T> asList() {
		return rows;
	}
}
