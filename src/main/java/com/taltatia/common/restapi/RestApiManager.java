/*
 * Builds the Retrofit service for the REST endpoint and offers Rx lookups of brochures, publishers
 * and brochure pages. Brochure and publisher lookups first take any ids present in a short-lived
 * Guava cache and request only the rest as a comma-separated id string. Fresh results are then
 * stored in the cache, and the cached ones are appended to them. Brochure page lookups go straight
 * to the service without caching.
 */
package com.taltatia.common.restapi;

import android.content.Context;
import android.util.Pair;

import com.taltatia.common.R;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.network.HeadersInterceptor;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class RestApiManager {
    private RestApiRetroService mService;
    /**
     * An entry expires two minutes after its last read or write, and at most 200 entries are kept;
     * the publisher cache below keeps at most 50.
     */
    private Cache<Long, BrochureRestResult> mBrochureResultsCache = CacheBuilder.newBuilder()
            .expireAfterAccess(2, TimeUnit.MINUTES)
            .maximumSize(200)
            .build();

    private Cache<Long, PublisherRestResult> mPublishersResultsCache = CacheBuilder.newBuilder()
            .expireAfterAccess(2, TimeUnit.MINUTES)
            .maximumSize(50)
            .build();

    private InstallationManager mInstallationManager;

    public RestApiManager(Context context, InstallationManager installationManager) {
        mInstallationManager = installationManager;
        OkHttpClient.Builder restApiClient = new OkHttpClient.Builder();
        // The installation id is read once here, so the interceptor keeps the value from
        // construction time; a null id is sent as an empty string.
        restApiClient.addInterceptor(HeadersInterceptor.createRestHeadersInterceptor(getInstallationId(), context.getString(R.string.rest_api_endpoint)));

        Retrofit retrofit = new Retrofit.Builder().baseUrl(context.getString(R.string.rest_api_endpoint))
                .addConverterFactory(new RestApiConverterFactory())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(restApiClient.build())
                .build();
        mService = retrofit.create(RestApiRetroService.class);
    }

    public Observable<List<BrochureRestResult>> getBrochuresById(final Long... brochureId) {

        // Copied into a LinkedList because Arrays.asList returns a fixed-size list, and removeAll
        // below must shrink it.
        List<Long> idList = new LinkedList<>(Arrays.asList(brochureId));
        final Map<Long, BrochureRestResult> cached = mBrochureResultsCache.getAllPresent(idList);
        // Removes every cached id: ids 1, 2 and 3 with 2 cached leave 1 and 3, which are sent as
        // "1,3".
        idList.removeAll(cached.keySet());
        Observable<List<BrochureRestResult>> brochureResultObservable =
                (idList.isEmpty()) ? Observable.just(Collections.<BrochureRestResult>emptyList()) :
                        mService.getBrochuresById(getIdStringFromArray(idList), "mobile");
        return brochureResultObservable.map(new Func1<List<BrochureRestResult>, List<BrochureRestResult>>() {
            @Override
            public List<BrochureRestResult> call(List<BrochureRestResult> brochureRestResults) {
                // Fresh results come first in response order, followed by cached ones. With 1, 2
                // and 3 requested and 2 cached, a response of 1, 3 gives 1, 3, 2.
                List<BrochureRestResult> combinedResults = new LinkedList<>();
                for (BrochureRestResult brr : brochureRestResults) {
                    // The cache is filled only when the Observable emits, which happens after
                    // subscription and not when this method returns.
                    mBrochureResultsCache.put(brr.getId(), brr);
                    combinedResults.add(brr);
                }
                combinedResults.addAll(cached.values());
                return combinedResults;
            }
        });
    }

    public Observable<List<PublisherRestResult>> getPublishersById(final Long... publisherId) {

        List<Long> idList = new LinkedList<>(Arrays.asList(publisherId));
        // Same split as for brochures; the cached snapshot is taken at call time.
        final Map<Long, PublisherRestResult> cached = mPublishersResultsCache.getAllPresent(idList);
        idList.removeAll(cached.keySet());
        Observable<List<PublisherRestResult>> publisherResultObservable =
                (idList.isEmpty()) ? Observable.just(Collections.<PublisherRestResult>emptyList()) :
                        mService.getPublishersById(getIdStringFromArray(idList), "mobile");
        return publisherResultObservable.map(new Func1<List<PublisherRestResult>, List<PublisherRestResult>>() {
            @Override
            public List<PublisherRestResult> call(List<PublisherRestResult> publisherRestResults) {
                List<PublisherRestResult> combinedResults = new LinkedList<>();
                for (PublisherRestResult prr : publisherRestResults) {
                    mPublishersResultsCache.put(prr.getId(), prr);
                    combinedResults.add(prr);
                }
                combinedResults.addAll(cached.values());
                return combinedResults;
            }
        });
    }


    public Observable<List<BrochureIdPagePairsRestResult>> getBrochureIdPagePairs(List<Pair<String, String>> brochureIdPagePairs) {
        Observable<List<BrochureIdPagePairsRestResult>> observable;

        // An empty input gives an Observable that completes without emitting anything, while the
        // lookups above still emit a list.
        if (brochureIdPagePairs.size() == 0) {
            Timber.w("getBrochureIdPagePairs(): empty brochureIdPagePairs");
            observable = Observable.empty();
        } else {
            observable = mService.getBrochureIdPagePairs(getCommaSeparatedBrochureIdPagePairs(brochureIdPagePairs));
        }

        return observable;
    }

    private String getCommaSeparatedBrochureIdPagePairs(List<Pair<String, String>> brochureIdPagePairs) {
        StringBuilder builder = new StringBuilder();

        for (Pair<String, String> brochureIdPagePair : brochureIdPagePairs) {
            builder.append(brochureIdPagePair.first).append(':').append(brochureIdPagePair.second).append(',');
        }

        // Drops the trailing comma: pairs (10, 1) and (11, 3) give "10:1,11:3". The caller passes
        // only a non-empty list, since an empty one would have no comma to delete.
        builder.deleteCharAt(builder.lastIndexOf(","));

        return builder.toString();
    }

    private String getIdStringFromArray(List<Long> idList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < idList.size(); i++) {
            builder.append(idList.get(i));
            // Adds a separator only between ids, so [5, 7] becomes "5,7" with no trailing comma.
            if (i + 1 != idList.size()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    private String getInstallationId() {
        String installationId = mInstallationManager.getInstallationId();
        if (installationId == null) {
            installationId = "";
        }
        return installationId;
    }
}
