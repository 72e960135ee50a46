/*
 * Reads the word and phrase lists shipped under dictionaries/ on the class path.
 */
package com.pb.spectrum.ie.components.nlp.common.resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class Dictionaries {

	/** The non-empty lines of dictionaries/name, trimmed; lines starting with # are comments. */
	public static List<String> readEntries(String name) {
		try (InputStream in = Dictionaries.class.getClassLoader().getResourceAsStream("dictionaries/" + name)) {
			List<String> entries = new ArrayList<>();
			for (String line : IOUtils.readLines(in, StandardCharsets.UTF_8)) {
				line = line.trim();
				if (!line.isEmpty() && !line.startsWith("#")) {
					entries.add(line);
				}
			}
			return entries;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The entries of dictionaries/name in lower case. */
	public static Set<String> readLowerCaseSet(String name) {
		Set<String> set = new HashSet<>();
		for (String entry : readEntries(name)) {
			set.add(entry.toLowerCase());
		}
		return set;
	}

	/** The word in lower case without the punctuation around it. */
	public static String normalize(String word) {
		return word.replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "").toLowerCase();
	}
}
