/*
 * Recases person names in place within a word array, using the shared name dictionary. Candidate
 * positions are walked in order. A dictionary first name starts a run that may extend over
 * directly adjacent candidate words as a middle name and a last name, and matched words are put
 * into camel case. A candidate that is not a first name is tried on its own as a last name. Each
 * word is camel-cased and XML-unescaped before lookup, but only the camel-cased form is written
 * back.
 */
package com.pb.spectrum.ie.entityextractor.preprocess.impl;

import com.pb.spectrum.ie.components.nlp.analysis.engine.annotator.name.feature.NameLookup;
import com.pb.spectrum.ie.entityextractor.preprocess.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NameMatcher {

  private static final Log log = LogFactory.getLog(NameMatcher.class);
  /**
   * Singleton dictionary obtained in the constructor; all lookups go through it.
   */
  private NameLookup nameLookup;

  public NameMatcher() {
    nameLookup = NameLookup.getInstance();
  }


  /**
   * Walks nameSearchIndex by list position i, while words is indexed by the values in that list,
   * so two entries are adjacent only when their word positions differ by one. Example, assuming
   * the dictionary accepts john, q and smith: words {"john","q","smith"} with index [0,1,2] has
   * all three camel-cased, i jumps to 2, and the final increment ends the loop.
   */
  public void lookUpNamesTable(String[] words, List<Integer> nameSearchIndex) {
    boolean status = false;
    List<Integer> tempWordIndex = new ArrayList<Integer>(0);
    // Holds the word position of the last name of the latest match that ended in one; 0 means no
    // such match yet.
    int foundLastNameIndex = 0;
    int i = 0;
    while (i < nameSearchIndex.size()) {

      // check first name in dictionary
      status = nameLookup.lookUpFirstName(StringEscapeUtils.unescapeXml(StringUtil
          .toCamelCase(words[nameSearchIndex.get(i)])));

      if (status) {
        // A name continues only when the next candidate sits at the very next word position; the
        // middle name is then tried in both camel case and upper case.
        if (i + 1 < nameSearchIndex.size() && nameSearchIndex.get(i + 1) == (nameSearchIndex.get(i) + 1)) {
          // if true check the next for middle or lastname.
          status = nameLookup.lookupMiddleName(StringEscapeUtils.unescapeXml(StringUtil
              .toCamelCase(words[nameSearchIndex.get(i + 1)])))
              || nameLookup.lookupMiddleName(StringEscapeUtils.unescapeXml((words[nameSearchIndex
                  .get(i + 1)]).toUpperCase()));

          if (status) {
            // check the word after next for lastname
            status = i + 2 < nameSearchIndex.size() && nameSearchIndex.get(i + 2) == (nameSearchIndex.get(i + 1) + 1)
                && nameLookup.lookupLastName(StringEscapeUtils.unescapeXml(StringUtil
                .toCamelCase(words[nameSearchIndex.get(i + 2)])));

            if (status) {
              words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
              words[nameSearchIndex.get(i + 1)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i + 1)]);
              words[nameSearchIndex.get(i + 2)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i + 2)]);
              tempWordIndex.add(nameSearchIndex.get(i));
              tempWordIndex.add(nameSearchIndex.get(i + 1));
              tempWordIndex.add(nameSearchIndex.get(i + 2));
              // Skips the middle and last entries; the increment at the end of the loop moves
              // past them.
              i = i + 2;
              foundLastNameIndex = nameSearchIndex.get(i);
            } else {
              words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
              words[nameSearchIndex.get(i + 1)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i + 1)]);
              tempWordIndex.add(nameSearchIndex.get(i));
              tempWordIndex.add(nameSearchIndex.get(i + 1));
              // Skips only the matched middle entry, leaving the third word to be tested on its
              // own in the next iteration.
              i++;
            }
          } else if (!status && (i + 1 < nameSearchIndex.size() && nameSearchIndex.get(i + 1) == (nameSearchIndex.get(i) + 1))) {
            // No middle name matched, so the word right after the first name is tried as a last
            // name.
            status = nameLookup.lookupLastName(StringEscapeUtils.unescapeXml(StringUtil.toCamelCase(words[nameSearchIndex.get(i + 1)])));

            if (status) {
              words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
              words[nameSearchIndex.get(i + 1)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i + 1)]);
              tempWordIndex.add(nameSearchIndex.get(i));
              tempWordIndex.add(nameSearchIndex.get(i + 1));
              i++;
              foundLastNameIndex = nameSearchIndex.get(i);
            } else {
              // Without a last name, the first name is still recased alone.
              words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
              tempWordIndex.add(nameSearchIndex.get(i));
            }
          }
        }
        else {
          // A first name with no adjacent candidate is recased alone.
          words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
          tempWordIndex.add(nameSearchIndex.get(i));
        }
      } else {
        // check for just lastname if there is some possibillty, by making sure previous
        // name index is not same as current index
        if (!status && (foundLastNameIndex == 0 || nameSearchIndex.get(i) != (foundLastNameIndex + 1))) {
          status = nameLookup.lookupLastName(StringEscapeUtils.unescapeXml(StringUtil.toCamelCase(words[nameSearchIndex.get(i)])));
          if (status) {
            words[nameSearchIndex.get(i)] = StringUtil.toCamelCase(words[nameSearchIndex.get(i)]);
            tempWordIndex.add(nameSearchIndex.get(i));
          }
        }
      }

      // Every path advances i by at least one, so the loop runs at most nameSearchIndex.size()
      // times.
      i++;
    }
    // Matched positions leave the candidate list, as the organization matcher does with its own.
    for (Integer idx : tempWordIndex) {
      nameSearchIndex.remove(idx);
    }
  }

}
