/*
 * Plain stand-in for the host platform's data-source SDK: reader failure (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

public class DataSourceException extends Exception {
	private static final long serialVersionUID = 1L;

	public DataSourceException(String message) {
		super(message);
	}
}
