/*
 * Failure to detect, read or extract an unstructured document.
 */
package com.pb.spectrum.ie.components.unstructuredreader;

public class UnstructuredContentExtractionException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnstructuredContentExtractionException(String message) {
		super(message);
	}

	public UnstructuredContentExtractionException(Throwable cause) {
		super(cause);
	}
}
