/*
 * Annotates person names: a capitalised dictionary first name, followed where present by a middle
 * name and a last name, or by a last name, as NameLookup knows them.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.name;

import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.Annotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.name.feature.NameLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import opennlp.tools.util.Span;

public class PersonAnnotator implements Annotator {

	private static final Pattern WORD = Pattern.compile("\\p{L}[\\p{L}'-]*");

	private final NameLookup nameLookup = NameLookup.getInstance();

	@Override
	public List<Span> annotate(String text) {
		List<Span> words = new ArrayList<>();
		Matcher matcher = WORD.matcher(text);
		while (matcher.find()) {
			words.add(new Span(matcher.start(), matcher.end()));
		}
		List<Span> spans = new ArrayList<>();
		for (int i = 0; i < words.size(); i++) {
			if (!isName(text, words, i) || !nameLookup.lookUpFirstName(word(text, words, i))) {
				continue;
			}
			int end = i;
			if (follows(text, words, i + 1) && nameLookup.lookupMiddleName(word(text, words, i + 1))
					&& follows(text, words, i + 2) && nameLookup.lookupLastName(word(text, words, i + 2))) {
				end = i + 2;
			} else if (follows(text, words, i + 1) && nameLookup.lookupLastName(word(text, words, i + 1))) {
				end = i + 1;
			}
			spans.add(new Span(words.get(i).getStart(), words.get(end).getEnd(), null, 1.0));
			i = end;
		}
		return spans;
	}

	private static String word(String text, List<Span> words, int i) {
		return words.get(i).getCoveredText(text).toString();
	}

	private static boolean isName(String text, List<Span> words, int i) {
		return i < words.size() && Character.isUpperCase(text.charAt(words.get(i).getStart()));
	}

	/** Word i is capitalised and only white space, or a period after an initial, comes before it. */
	private static boolean follows(String text, List<Span> words, int i) {
		if (!isName(text, words, i)) {
			return false;
		}
		String gap = text.substring(words.get(i - 1).getEnd(), words.get(i).getStart());
		return gap.matches("\\s+") || (words.get(i - 1).length() == 1 && gap.matches("\\.\\s+"));
	}
}
