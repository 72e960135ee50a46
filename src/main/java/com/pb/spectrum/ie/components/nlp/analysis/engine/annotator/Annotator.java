/*
 * Finds the spans of one kind of entity in a text.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator;

import java.util.List;

import opennlp.tools.util.Span;

public interface Annotator {

	/** Character spans in text order, each with its confidence as probability. */
	List<Span> annotate(String text);

	/** Forgets what earlier texts taught it. */
	default void reset() {
	}
}
