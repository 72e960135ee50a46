/*
 * Annotates the matches of a regular expression, or of its first group when it has one, with
 * confidence 1.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import opennlp.tools.util.Span;

public class RegexAnnotator implements Annotator {

	private final Pattern pattern;

	public RegexAnnotator(Pattern pattern) {
		this.pattern = pattern;
	}

	/** Matches the phrases as whole words, the longest first, with the given Pattern flags. */
	public static RegexAnnotator forPhrases(Collection<String> phrases, int flags) {
		String alternatives = phrases.stream().sorted((a, b) -> b.length() - a.length())
				.map(Pattern::quote).collect(Collectors.joining("|"));
		return new RegexAnnotator(Pattern.compile("\\b(?:" + alternatives + ")\\b", flags));
	}

	@Override
	public List<Span> annotate(String text) {
		List<Span> spans = new ArrayList<>();
		Matcher matcher = pattern.matcher(text);
		int group = matcher.groupCount() > 0 ? 1 : 0;
		while (matcher.find()) {
			spans.add(new Span(matcher.start(group), matcher.end(group), null, 1.0));
		}
		return spans;
	}
}
