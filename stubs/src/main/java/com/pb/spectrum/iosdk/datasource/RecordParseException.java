/*
 * Plain stand-in for the host platform's data-source SDK: a record that could not be read (the host is not available).
 */
package com.pb.spectrum.iosdk.datasource;

public class RecordParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public RecordParseException(String message, String source) {
		super(source + ": " + message);
	}
}
