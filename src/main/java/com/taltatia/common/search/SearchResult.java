/*
 * Holds the brochure groups of one search, storing and returning the given list reference in the
 * order the parser built it.
 */
package com.taltatia.common.search;

import java.util.List;

public class SearchResult {

  private final List<BrochureGroupSearchResult> mBrochureGroupSearchResults;

  public SearchResult(List<BrochureGroupSearchResult> brochureGroupSearchResults) {
    mBrochureGroupSearchResults = brochureGroupSearchResults;
  }

  public List<BrochureGroupSearchResult> getBrochureGroups() {
    return mBrochureGroupSearchResults;
  }
}
