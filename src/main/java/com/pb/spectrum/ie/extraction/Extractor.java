/*
 * Extracts information from texts with a model: initialize once, extract per text, then cleanUp.
 */
package com.pb.spectrum.ie.extraction;

import com.pb.spectrum.ie.training.model.IEModel;

import java.util.Map;

public interface Extractor {

	void initialize(IEModel model, Map options) throws ExtractionException;

	/** Puts what it finds in the text into output. */
	void extract(String text, Map output) throws ExtractionException;

	void cleanUp() throws ExtractionException;
}
