/*
 * Runs brochure searches against the backend and caches each parsed result under its full request
 * URL. searchByQuery and searchByTag differ only in the criteria segment passed to the URL
 * builder. Both defer to a SearchResultCaller, so nothing is built or fetched until someone
 * subscribes. The caller builds the URL, emits a cached result if one is present, and otherwise
 * fetches and parses synchronously. It stores the result in the shared cache when it is emitted.
 */
package com.taltatia.common.search;

import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.UrlBuilder;
import com.taltatia.common.network.UrlBuilderFactory;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

class SearchRepositoryImpl implements SearchRepository{

  /**
   * Keys are full request URLs, so the same text with a different location or distance is a
   * separate entry. Entries expire one minute after being written, and the cache is capped at 15
   * entries.
   */
  private Cache<String, SearchResult> mQueryResultsCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.MINUTES).maximumSize(15).build();

  private NetworkConnector mNetworkConnector;

  private UrlBuilderFactory mUrlBuilderFactory;

  public SearchRepositoryImpl(NetworkConnector networkConnector, UrlBuilderFactory urlBuilderFactory) {
    mNetworkConnector = networkConnector;
    mUrlBuilderFactory = urlBuilderFactory;
  }

  @Override
  public Observable<SearchResult> searchByQuery(String query) {
    // defer runs SearchResultCaller.call on each subscription, so every subscriber rebuilds the
    // URL and checks the cache again.
    return Observable.defer(new SearchResultCaller("byQuery",
        query, mNetworkConnector, mUrlBuilderFactory, mQueryResultsCache));
  }

  @Override
  public Observable<SearchResult> searchByTag(String tag) {
    return Observable.defer(new SearchResultCaller("byTag",
        tag, mNetworkConnector, mUrlBuilderFactory, mQueryResultsCache));
  }

  private static class SearchResultCaller implements Func0<Observable<SearchResult>> {

    private NetworkConnector mNetworkConnector;

    private String mSearchCriteria;

    private String mSearchQuery;

    private UrlBuilderFactory mUrlBuilderFactory;

    private Cache<String, SearchResult> mQueryResultsCache;

    public SearchResultCaller(String searchCriteria, String searchQuery, NetworkConnector networkConnector,
        UrlBuilderFactory urlBuilderFactory, Cache<String, SearchResult> queryResultsCache) {
      mNetworkConnector = networkConnector;
      mQueryResultsCache = queryResultsCache;
      mSearchCriteria = searchCriteria;
      mSearchQuery = searchQuery;
      mUrlBuilderFactory = urlBuilderFactory;
    }

    @Override
    public Observable<SearchResult> call() {
      Observable<SearchResult> searchResultObservable;
      String searchApiQueryUrl;
      try {
        // A failure while building the URL becomes an error emission rather than an exception
        // thrown out of the subscription.
        searchApiQueryUrl = buildApiCallUrl(mSearchCriteria, mSearchQuery);
      } catch (IOException | LocationNotSetException e) {
        return Observable.error(e);
      }
      // A hit skips the network entirely and emits the stored result.
      SearchResult cachedResultForKey = mQueryResultsCache.getIfPresent(searchApiQueryUrl);
      if(cachedResultForKey == null) {
        try {
          // The HTTP call and the parsing have already run synchronously at this point. map writes
          // the result into the cache only when it is emitted, and cache() replays it to later
          // subscribers of this same observable.
          searchResultObservable =  callSearchApi(searchApiQueryUrl)
              .map(new SearchQueryCacher(searchApiQueryUrl, mQueryResultsCache)).cache();
        } catch (LocationNotSetException | IOException | JSONException e) {
          searchResultObservable = Observable.error(e);
        }
      } else {
        searchResultObservable = Observable.just(cachedResultForKey);
      }
      return searchResultObservable;
    }

    private String buildApiCallUrl(String searchCriteria, String query) throws IOException, LocationNotSetException {
      // "search", VERSION_1, BROCHURES and the criteria ("byQuery" or "byTag") are passed to the
      // factory. Query, location, distance and projection are then added to the URL in that order.
      UrlBuilder searchApiUrlBuilder = mUrlBuilderFactory.createBuilder("search",
          UrlBuilder.VERSION_1, UrlBuilder.BusinessDomain.BROCHURES, searchCriteria);
      String searchApiQueryUrl = searchApiUrlBuilder
          .query(query)
          .location()
          .distance()
          .projection()
          .buildUrl();
      return searchApiQueryUrl;
    }

    private Observable<SearchResult> callSearchApi(String callUrl) throws LocationNotSetException, IOException, JSONException {
      JSONObject jsonObject = mNetworkConnector.getHttpJson(callUrl);
      SearchResult searchResult = parseApiResponse(jsonObject);
      return Observable.just(searchResult);
    }

    private SearchResult parseApiResponse(JSONObject unparsedResponse) throws JSONException {
      return new SearchResultParser(unparsedResponse).parse();
    }

    /**
     * Puts each emitted result into the cache under the URL it came from and passes it through
     * unchanged. Another call with that URL within a minute then reads it back.
     */
    private static class SearchQueryCacher implements Func1<SearchResult, SearchResult> {

      private String mKey;
      private Cache<String, SearchResult> mQueryResultsCache;

      public SearchQueryCacher(String key, Cache<String, SearchResult> queryResultsCache) {
        mKey = key;
        mQueryResultsCache = queryResultsCache;
      }

      @Override
      public SearchResult call(SearchResult searchReloadedResult) {
        mQueryResultsCache.put(mKey, searchReloadedResult);
        return searchReloadedResult;
      }
    }
  }

}
