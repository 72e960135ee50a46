/*
 * Annotates the names a trained OpenNLP name finder finds, with the finder's probability.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator;

import java.util.ArrayList;
import java.util.List;

import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.tokenize.SimpleTokenizer;
import opennlp.tools.util.Span;

/**
 * Wraps one trained OpenNLP name finder and turns the token-level names it finds into character
 * spans of the text.
 */
public class NameFinderAnnotator implements Annotator {

	private final NameFinderME nameFinder;

	public NameFinderAnnotator(NameFinderME nameFinder) {
		this.nameFinder = nameFinder;
	}

	@Override
	public List<Span> annotate(String text) {
		Span[] tokens = SimpleTokenizer.INSTANCE.tokenizePos(text);
		List<Span> spans = new ArrayList<>();
		for (Span name : nameFinder.find(Span.spansToStrings(tokens, text))) {
			// The finder's name spans count tokens with an exclusive end, so the first and last
			// covered tokens give the character range; for tokens "John" 0-4, "Smith" 5-10 and
			// "said" 11-15, the name [0,2) becomes characters 0-10, keeping the finder's
			// probability.
			spans.add(new Span(tokens[name.getStart()].getStart(), tokens[name.getEnd() - 1].getEnd(), null, name.getProb()));
		}
		return spans;
	}

	@Override
	public void reset() {
		// NameFinderME keeps adaptive data from the texts it has already seen, and clearing it
		// keeps one text's findings from influencing the next.
		nameFinder.clearAdaptiveData();
	}
}
