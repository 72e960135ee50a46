/*
 * Finds runs of one to MAX_WORDS_MATCH consecutive words that the organization dictionary accepts,
 * starting at candidate positions. Each candidate opens a window that grows one word at a time,
 * and the longest accepted window wins. Matched positions are moved from the caller's candidate
 * list into the returned list.
 */
package com.pb.spectrum.ie.entityextractor.preprocess.impl;

import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.organization.feature.OrgLookup;
import com.pb.spectrum.ie.entityextractor.preprocess.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The org name preprocessor supports preprocessing text for org field IE model.
 * 
 * <p>
 * 
 * Words of the text that form an organization name found in the dictionary are converted to
 * upper case.
 */
public class OrganizationMatcher {

  private static final Log log = LogFactory.getLog(OrganizationMatcher.class);

  /**
   * Window size: a candidate at position p is tried with at most words p to p+2.
   */
  public static final int MAX_WORDS_MATCH = 3;

  private OrgLookup orgLookup;

  public OrganizationMatcher() {
    orgLookup = OrgLookup.getInstance();
  }

  /**
   * Joins words[start..end] with single spaces, skipping positions past the array end; returns an
   * empty string when none remain.
   */
  private String createTextForMatch(String[] words, int start, int end) {
    String result = "";
    boolean updated = false;
    for (int m = start; m <= end; m++) {

      if (m < words.length) {
        result += words[m];
        result += " ";
        updated = true;
      }
    }

    // remove the last space
    if (updated) {
      result = result.substring(0, result.length() - 1);
    }

    return result;
  }

  public List<Integer> lookUpOrganizationTable(String[] words, List<Integer> organizationSearchIndex) {
    List<Integer> foundOrganizationSearchIndex = new ArrayList<Integer>(0);
    List<Integer> tempWordIndex = new ArrayList<Integer>();

    int i = 0;
    int j = 0;
    int max = 0;
    // start doubles as a cursor, so candidates before it lie inside a previous match and are
    // skipped.
    int start = 0;
    int end = 0;

    for (i = 0; i < organizationSearchIndex.size(); i++) {

      if (organizationSearchIndex.get(i) >= start) {
        start = organizationSearchIndex.get(i);

        int matched = 0;
        max = start + MAX_WORDS_MATCH;

        boolean status = false;
        for (j = start; j < max; j++) {

          if (j < words.length) {

            String nameCheck = createTextForMatch(words, start, j);

            // check whole string in dictionary
            status = orgLookup.lookUpFirstOrg(StringEscapeUtils.unescapeXml(nameCheck).toUpperCase())
                || orgLookup.lookUpFirstOrg(StringEscapeUtils.unescapeXml(StringUtil.toCamelCase(nameCheck)));

            // Later, longer windows overwrite end. For example, if both "ACME" and "ACME WIDGET
            // CORP" match at position 4, end becomes 6 and positions 4 to 6 are upper-cased.
            if (status) {
              matched = 1;
              end = j;
            }
          }
        }

        if (matched == 1) {
          String organizationName = "";
          for (int m = start; m <= end; m++) {
            if (end < words.length) {
              words[m] = words[m].toUpperCase();
              organizationName += words[m];
              tempWordIndex.add(m);
            }
          }
          // continue after the matched words
          start = end + 1;
        }

      }
    }

    for (Integer idx : tempWordIndex) {
      // idx is an Integer, so this calls remove(Object) and removes by value, not by position.
      organizationSearchIndex.remove(idx);
      foundOrganizationSearchIndex.add(idx);
    }
    return foundOrganizationSearchIndex;
  }
}
