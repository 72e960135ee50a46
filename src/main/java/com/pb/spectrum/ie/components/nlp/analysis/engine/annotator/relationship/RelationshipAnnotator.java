/*
 * Finds relationships between neighbouring Person, Organization and Location entities of a
 * sentence from the words between them: Person "works for" Organization is AffiliatedWith, Person
 * "lives in" Location is LivesIn, Organization "in" Location is OrgBasedIn, Location "," or "in"
 * Location is LocatedIn; with a negation such as "not" between them it is Negative instead.
 */
package com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.relationship;

import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.Annotator;
import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.PredefinedAnnotators;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import opennlp.tools.util.Span;

public class RelationshipAnnotator {

	public static final String AFFILIATED_WITH = "AffiliatedWith";
	public static final String LIVES_IN = "LivesIn";
	public static final String ORG_BASED_IN = "OrgBasedIn";
	public static final String LOCATED_IN = "LocatedIn";
	public static final String NEGATIVE = "Negative";

	private static final String[] ENTITY_TYPES = {"Person", "Organization", "Location"};
	private static final Pattern NEGATION = Pattern.compile("\\b(?:not|never|no longer)\\b|n't\\b");

	/** Per "first type>second type": the relationship and the end the words between must have. */
	private static final Map<String, Object[]> RULES = new HashMap<>();

	static {
		RULES.put("Person>Organization", new Object[] {AFFILIATED_WITH,
				Pattern.compile("(?:\\b(?:work|works|worked|working) (?:for|at)|\\bemployed (?:by|at)|\\bjoined|\\b(?:member|employee|ceo|president|founder|director|head) (?:of|at)|\\bat)$")});
		RULES.put("Person>Location", new Object[] {LIVES_IN, Pattern.compile("(?:\\b(?:lives?|lived|living|resides?|resided) in|\\bfrom)$")});
		RULES.put("Organization>Location", new Object[] {ORG_BASED_IN, Pattern.compile("\\bin$")});
		RULES.put("Location>Location", new Object[] {LOCATED_IN, Pattern.compile("^,$|\\bin$")});
	}

	/** All four relationships, and those of the relationship annotators by annotation name. */
	public static final Set<String> RELATIONSHIPS = Set.of(AFFILIATED_WITH, LIVES_IN, ORG_BASED_IN, LOCATED_IN);
	public static final Map<String, Set<String>> CLUSTERS = Map.of(
			"RelationshipCluster1Annotator", Set.of(AFFILIATED_WITH, LIVES_IN, ORG_BASED_IN),
			"RelationshipCluster2Annotator", Set.of(LOCATED_IN));

	private final Set<String> relationships;
	private final Set<String> outputTypes;
	private final Map<String, Annotator> entityAnnotators = new HashMap<>();

	/**
	 * @param relationships the relationships it looks for, negated or not
	 * @param outputTypes the relationship types it outputs, Negative for the negated ones
	 */
	public RelationshipAnnotator(Set<String> relationships, Set<String> outputTypes) {
		this.relationships = relationships;
		this.outputTypes = outputTypes;
		for (String type : ENTITY_TYPES) {
			entityAnnotators.put(type, PredefinedAnnotators.create(type));
		}
	}

	/** Each relationship found as {type, first entity, second entity}, in text order. */
	public List<String[]> relate(String text) {
		List<Object[]> entities = new ArrayList<>();
		for (String type : ENTITY_TYPES) {
			for (Span span : entityAnnotators.get(type).annotate(text)) {
				entities.add(new Object[] {type, span});
			}
		}
		entities.sort(Comparator.comparing((Object[] entity) -> (Span) entity[1]));
		List<String[]> found = new ArrayList<>();
		for (int i = 0; i + 1 < entities.size(); i++) {
			Span first = (Span) entities.get(i)[1];
			Span second = (Span) entities.get(i + 1)[1];
			Object[] rule = RULES.get(entities.get(i)[0] + ">" + entities.get(i + 1)[0]);
			if (rule == null || second.getStart() < first.getEnd() || !relationships.contains(rule[0])) {
				continue;
			}
			// Entities of different sentences are not related.
			String between = text.substring(first.getEnd(), second.getStart()).trim().toLowerCase();
			if (StringUtils.containsAny(between, ".!?") || !((Pattern) rule[1]).matcher(between).find()) {
				continue;
			}
			String type = NEGATION.matcher(between).find() ? NEGATIVE : (String) rule[0];
			if (outputTypes.contains(type)) {
				found.add(new String[] {type, first.getCoveredText(text).toString(), second.getCoveredText(text).toString()});
			}
		}
		return found;
	}

}
