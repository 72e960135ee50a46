/*
 * The annotators of the predefined entity annotations: regular expressions for the rule types,
 * Date and Address; dictionaries for Person, Organization (in any case, as preprocessing
 * upper-cases them) and Location; capitalised runs for ProperNouns.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator;

import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.name.PersonAnnotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.organization.feature.OrgLookup;
import com.pb.spectrum.ie.components.nlp.common.resource.Dictionaries;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PredefinedAnnotators {

	private static final String MONTH = "(?:Jan(?:uary)?|Feb(?:ruary)?|Mar(?:ch)?|Apr(?:il)?|May|June?|July?|Aug(?:ust)?|Sep(?:t(?:ember)?)?|Oct(?:ober)?|Nov(?:ember)?|Dec(?:ember)?)\\.?";
	private static final String DAY = "\\d{1,2}(?:st|nd|rd|th)?";

	private static final Map<String, Pattern> PATTERNS = new HashMap<>();

	static {
		PATTERNS.put("Mention", Pattern.compile("(?<![\\w@.])@\\w+"));
		PATTERNS.put("SSN", Pattern.compile("\\b\\d{3}-\\d{2}-\\d{4}\\b"));
		PATTERNS.put("CreditCard", Pattern.compile("\\b\\d{4}(?:[ -]?\\d{4}){3}\\b"));
		PATTERNS.put("Email", Pattern.compile("\\b[\\w.%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}\\b"));
		PATTERNS.put("HashTag", Pattern.compile("(?<![\\w#&])#[A-Za-z]\\w*"));
		// The number after an ISBN label, 13 or 10 digits with optional separators.
		PATTERNS.put("ISBN", Pattern.compile("\\bISBN(?:-1[03])?:?\\s*((?:\\d[ -]?){12}\\d|(?:\\d[ -]?){9}[\\dX])(?![\\w-])"));
		PATTERNS.put("WebAddress", Pattern.compile("\\b(?:https?://|www\\.)[^\\s<>\"]*[^\\s<>\".,;:!?)'\\]]"));
		PATTERNS.put("ZipCode", Pattern.compile("(?<![\\w-])\\d{5}(?:-\\d{4})?(?![\\w-])"));
		PATTERNS.put("Phone", Pattern.compile("(?<![\\w+])(?:\\+?1[ .-]?)?(?:\\(\\d{3}\\)\\s?|\\d{3}[ .-])\\d{3}[ .-]\\d{4}\\b"));
		PATTERNS.put("Date", Pattern.compile("\\b(?:\\d{4}-\\d{2}-\\d{2}|\\d{1,2}[/.-]\\d{1,2}[/.-]\\d{2,4}|" + MONTH + " " + DAY + ",? \\d{4}|"
				+ DAY + " " + MONTH + ",? \\d{4})\\b"));
		// Number, capitalised street name and suffix, then optionally city, state and ZIP code.
		PATTERNS.put("Address", Pattern.compile("\\b\\d{1,5}(?: [A-Z][A-Za-z]*\\.?)+ (?:Street|St|Avenue|Ave|Road|Rd|Boulevard|Blvd|Lane|Ln|Drive|Dr|Court|Ct|Way|Place|Pl)\\b\\.?"
				+ "(?:,? [A-Z][a-z]+(?: [A-Z][a-z]+)*, [A-Z]{2}(?: \\d{5}(?:-\\d{4})?)?)?"));
	}

	/** The annotator of a predefined entity annotation, or null for any other name. */
	public static Annotator create(String annotation) {
		switch (annotation) {
			case "Person":
				return new PersonAnnotator();
			case "Organization":
				return RegexAnnotator.forPhrases(OrgLookup.getInstance().getOrganizations(), Pattern.CASE_INSENSITIVE);
			case "Location":
				return RegexAnnotator.forPhrases(Dictionaries.readEntries("locations.txt"), 0);
			case "ProperNouns":
				return new ProperNounAnnotator();
			default:
				Pattern pattern = PATTERNS.get(annotation);
				return pattern == null ? null : new RegexAnnotator(pattern);
		}
	}
}
