/*
 * Raised when a pipeline fails on a text.
 */
package com.pb.spectrum.ie.components.nlp.pipeline;

public class PipelineProcessException extends Exception {

	public PipelineProcessException(Throwable cause) {
		super(cause);
	}
}
