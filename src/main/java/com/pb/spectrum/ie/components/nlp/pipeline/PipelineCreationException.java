/*
 * Raised when a pipeline cannot be built from a configuration.
 */
package com.pb.spectrum.ie.components.nlp.pipeline;

public class PipelineCreationException extends Exception {

	public PipelineCreationException(String message) {
		super(message);
	}

	public PipelineCreationException(Throwable cause) {
		super(cause);
	}
}
