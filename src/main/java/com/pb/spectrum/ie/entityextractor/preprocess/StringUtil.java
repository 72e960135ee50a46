/*
 * Text casing helpers for the preprocessing step.
 */
package com.pb.spectrum.ie.entityextractor.preprocess;

public class StringUtil {

	/**
	 * Lower-cases the text and upper-cases the first letter of each space separated word, so
	 * "acme WIDGET (corp) 12th" gives "Acme Widget (Corp) 12th".
	 */
	public static String toCamelCase(String text) {
		char[] chars = text.toLowerCase().toCharArray();
		boolean wordStart = true;
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ') {
				wordStart = true;
			} else if (wordStart && Character.isLetterOrDigit(chars[i])) {
				chars[i] = Character.toUpperCase(chars[i]);
				wordStart = false;
			}
		}
		return new String(chars);
	}
}
