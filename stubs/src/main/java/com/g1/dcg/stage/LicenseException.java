/*
 * Plain stand-in for the host platform's licence refusal (the host is not available).
 */
package com.g1.dcg.stage;

public class LicenseException extends StageException {
	private static final long serialVersionUID = 1L;

	public LicenseException(String message) {
		super(message);
	}
}
