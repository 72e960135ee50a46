/*
 * Runs the pipeline that recases lowercased text for entity extraction. It splits the text, takes
 * candidate positions from the WordNet converter, upper-cases dictionary organizations,
 * camel-cases the remaining organization candidates, then recases names. All three collaborators
 * are set through setters and must be present before preprocessText runs.
 */
package com.pb.spectrum.ie.entityextractor.preprocess.impl;

import com.pb.spectrum.ie.entityextractor.preprocess.Preprocessor;
import com.pb.spectrum.ie.entityextractor.preprocess.StringUtil;

import java.io.IOException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PreprocessorImpl implements Preprocessor {

  private static final Log log = LogFactory.getLog(PreprocessorImpl.class);

  private NameMatcher nameMatcher;
  private OrganizationMatcher organizationMatcher;
  private WordNetConverter wordnetConverter;

  public NameMatcher getNameMatcher() {
    return nameMatcher;
  }

  public void setNameMatcher(NameMatcher nameMatcher) {
    this.nameMatcher = nameMatcher;
  }

  public OrganizationMatcher getOrganizationMatcher() {
    return organizationMatcher;
  }

  public void setOrganizationMatcher(OrganizationMatcher organizationMatcher) {
    this.organizationMatcher = organizationMatcher;
  }

  public WordNetConverter getWordnetConverter() {
    return wordnetConverter;
  }

  public void setWordnetConverter(WordNetConverter wordnetConverter) {
    this.wordnetConverter = wordnetConverter;
  }

  @Override
  public String preprocessText(String text) throws IOException {
    text = text.toLowerCase();
    // Splitting on a single space keeps word positions aligned for the join below; repeated spaces
    // yield empty tokens.
    String[] words = text.split(" ");
    EntitySearchIndex entitySearchIndex = wordnetConverter.convertTextUsingWordnet(words);
    List<Integer> foundOrganizationSearchIndex = organizationMatcher.lookUpOrganizationTable(words, entitySearchIndex.getOrganizationSearchIndex());
    // Runs after the lookup has removed the matched positions, so only unmatched organization
    // candidates are camel-cased and the upper-cased organizations keep their form.
    convertToCamelCase(words, entitySearchIndex.getOrganizationSearchIndex());
    for (Integer id : foundOrganizationSearchIndex) {
      // Removal by Integer value stops the name matcher from recasing words already claimed by an
      // organization.
      entitySearchIndex.getNameSearchIndex().remove(id);
    }
    nameMatcher.lookUpNamesTable(words, entitySearchIndex.getNameSearchIndex());

    return StringUtils.join(words, ' ');
  }

  private void convertToCamelCase(String[] words, List<Integer> wordsIndex) {
    for (Integer t : wordsIndex) {
      words[t] = StringUtil.toCamelCase(words[t]);
    }
  }
}
