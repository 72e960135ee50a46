/*
 * Annotates runs of capitalised words. A run that starts a sentence loses its leading common
 * English words, such as "The"; a run of common words only, such as "I", is no proper noun.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator;

import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import opennlp.tools.util.Span;

public class ProperNounAnnotator implements Annotator {

	/** Capitalised words apart by white space, or by a period after an initial. */
	private static final Pattern RUN = Pattern.compile("\\p{Lu}[\\p{L}'-]*(?:(?:\\s+|(?<=\\b\\p{Lu})\\.\\s+)\\p{Lu}[\\p{L}'-]*)*");
	private static final Pattern WORD = Pattern.compile("\\p{L}[\\p{L}'-]*");
	private static final Pattern SENTENCE_START = Pattern.compile("(?:^|[.!?:])\\s*$");

	private final Set<String> commonWords = Dictionaries.readLowerCaseSet("common-words.txt");

	@Override
	public List<Span> annotate(String text) {
		List<Span> spans = new ArrayList<>();
		Matcher run = RUN.matcher(text);
		while (run.find()) {
			boolean sentenceStart = SENTENCE_START.matcher(text.substring(0, run.start())).find();
			Matcher word = WORD.matcher(text).region(run.start(), run.end());
			while (word.find()) {
				if (!commonWords.contains(word.group().toLowerCase())) {
					spans.add(new Span(sentenceStart ? word.start() : run.start(), run.end(), null, 1.0));
					break;
				}
			}
		}
		return spans;
	}
}
