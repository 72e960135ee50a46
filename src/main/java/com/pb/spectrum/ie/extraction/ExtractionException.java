/*
 * Raised when an extractor cannot be initialized or fails on a text.
 */
package com.pb.spectrum.ie.extraction;

public class ExtractionException extends Exception {

	public ExtractionException(Throwable cause) {
		super(cause);
	}
}
