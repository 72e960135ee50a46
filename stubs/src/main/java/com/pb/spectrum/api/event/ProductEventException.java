/*
 * Plain stand-in for the host platform's event failure (the host is not available).
 */
package com.pb.spectrum.api.event;

public class ProductEventException extends Exception {
	private static final long serialVersionUID = 1L;

	public ProductEventException(Throwable cause) {
		super(cause);
	}
}
