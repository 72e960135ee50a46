/*
 * Plain stand-in for the host platform's stage failure (the host is not available).
 */
package com.g1.dcg.stage;

public class StageException extends Exception {
	private static final long serialVersionUID = 1L;

	public StageException(String message) {
		super(message);
	}

	public StageException(Throwable cause) {
		super(cause);
	}
}
