/*
 * Plain stand-in for the host platform's persistence failure (the host is not available).
 */
package com.pb.spectrum.api.persistence;

public class PersistenceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PersistenceException(String message) {
		super(message);
	}
}
