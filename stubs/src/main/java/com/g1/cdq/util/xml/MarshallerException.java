/*
 * Plain stand-in for the host platform's XML marshalling failure (the host is not available).
 */
package com.g1.cdq.util.xml;

public class MarshallerException extends Exception {
	private static final long serialVersionUID = 1L;

	public MarshallerException(Throwable cause) {
		super(cause);
	}
}
