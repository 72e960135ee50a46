/*
 * Holds two lists of word positions, one for name candidates and one for organization candidates.
 * The matchers read these lists and shrink them in place.
 */
package com.pb.spectrum.ie.entityextractor.preprocess.impl;

import java.util.ArrayList;
import java.util.List;

public class EntitySearchIndex {

  /**
   * Positions point into the word array that the preprocessor splits from the text.
   */
  private List<Integer> nameSearchIndex = new ArrayList<Integer>();
  private List<Integer> organizationSearchIndex = new ArrayList<Integer>();

  public List<Integer> getNameSearchIndex() {
    return nameSearchIndex;
  }

  public void setNameSearchIndex(List<Integer> nameSearchIndex) {
    this.nameSearchIndex = nameSearchIndex;
  }

  public List<Integer> getOrganizationSearchIndex() {
    return organizationSearchIndex;
  }

  public void setOrganizationSearchIndex(List<Integer> organizationSearchIndex) {
    this.organizationSearchIndex = organizationSearchIndex;
  }
}
