/*
 * Retrofit description of the three REST searches. Paths resolve against the base URL set in
 * RestApiManager, ids go as one comma-separated query value, and RestApiConverterFactory decodes
 * the results.
 */
package com.taltatia.common.restapi;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

interface RestApiRetroService {

    @GET("brochures/search/byIdIn")
    Observable<List<BrochureRestResult>> getBrochuresById(@Query("brochureIds") String ids, @Query("projection") String projection);

    @GET("publishers/search/byIdIn")
    Observable<List<PublisherRestResult>> getPublishersById(@Query("publisherIds") String ids, @Query("projection") String projection);

    @GET("brochurePages/search/byBrochureIdPagePairs")
    Observable<List<BrochureIdPagePairsRestResult>> getBrochureIdPagePairs(@Query("brochureIdPagePairs") String brochureIdPagePairs);
}
