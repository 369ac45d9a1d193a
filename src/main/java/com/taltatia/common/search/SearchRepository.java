package com.taltatia.common.search;

import rx.Observable;

/**
 * basic Interface for execute search on backend.
 */
public interface SearchRepository {
  /**
   * Emits the result of a free-text search.
   */
  Observable<SearchResult> searchByQuery(String query);

  /**
   * Emits the result of a search by tag.
   */
  Observable<SearchResult> searchByTag(String tag);
}
