/*
 * Turns a stream of search results into a stream of brochure group view models by joining each
 * result with three REST lookups. From the same source it builds four streams: the raw group list,
 * brochures keyed by id, publishers keyed by id, and preview images per brochure id and page. zip
 * pairs their emissions in order and hands each set of four to the assembler, which builds one
 * BrochureGroupVM list per search result. Each list is then flattened so groups are emitted one at
 * a time. The RestApiManager given to the constructor is shared by all three lookups.
 */
package com.taltatia.common.search;

import android.util.Pair;

import com.taltatia.common.restapi.BrochureIdPagePairsRestResult;
import com.taltatia.common.restapi.BrochureRestResult;
import com.taltatia.common.restapi.PublisherRestResult;
import com.taltatia.common.restapi.RestApiManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func4;

import timber.log.Timber;

public class SearchResultToBrochureGroupVMConverter {
    /**
     * Handed to each retriever when the pipeline is built in fromSearchResultObservable.
     */
    RestApiManager mRestApiManager;

    public SearchResultToBrochureGroupVMConverter(RestApiManager restApiManager) {
        mRestApiManager = restApiManager;
    }

    /**
     * Each of the four chains below subscribes to brochureSearchResultObservable on its own, so
     * the source is subscribed to four times. zip emits only once all four have emitted, pairing
     * their nth values, and if any chain errors the returned observable errors.
     */
    public Observable<BrochureGroupVM> fromSearchResultObservable(Observable<SearchResult> brochureSearchResultObservable) {
        Observable<List<BrochureGroupSearchResult>> searchGroupsObservable =
                brochureSearchResultObservable.flatMap(
                        new BrochureGroupSearchResultListConverter());

        Observable<List<BrochureIdPagePairsRestResult>> brochureIdPagePairsRestResultObservable =
                brochureSearchResultObservable.flatMap(new BrochureIdPagePairsRestResultObservableRetriever(mRestApiManager));

        // Ids are pulled from every brochure and fetched in one call, then keyed by id so the
        // assembler can look each brochure up.
        Observable<Map<Long, BrochureRestResult>> restBrochuresObservable =
                brochureSearchResultObservable
                        .map(new BrochureIdArrayExtractor())
                        .flatMap(new BrochureRestResultListObservableRetriever(mRestApiManager))
                        .map(new BrochureRestResultMapper());

        Observable<Map<Long, PublisherRestResult>> restPublishersObservable =
                brochureSearchResultObservable
                        .map(new PublisherIdArrayExtractor())
                        .flatMap(new PublisherRestResultListObservableRetriever(mRestApiManager))
                        .map(new PublisherRestResultMapper());

        // The argument order here must match the parameter order of BrochureGroupVMAssembler.call.
        Observable<List<BrochureGroupVM>> brochureGroupVMObservable = Observable.zip(searchGroupsObservable,
                restBrochuresObservable, restPublishersObservable, brochureIdPagePairsRestResultObservable,
                new BrochureGroupVMAssembler());

        // Each assembled list becomes one emission per group, in list order.
        return brochureGroupVMObservable
                .flatMap(new BrochureVMObservableConverter());
    }

    /**
     * Converts searchResultReloaded data structure to an observable of its brochure group list
     */
    private static class BrochureGroupSearchResultListConverter implements Func1<SearchResult, Observable<List<BrochureGroupSearchResult>>> {
        @Override
        public Observable<List<BrochureGroupSearchResult>> call(SearchResult searchReloadedResult) {
            // Emits the group list once, so this chain yields one value per search result and
            // stays in step with the other zip inputs.
            return Observable.just(searchReloadedResult.getBrochureGroups());
        }
    }

    /**
     * Extracts all brochure ids from observable and returns them as an array
     */
    private static class BrochureIdArrayExtractor implements Func1<SearchResult, Long[]> {
        @Override
        public Long[] call(SearchResult searchReloadedResult) {
            List<Long> ids = new ArrayList<>();
            for (BrochureGroupSearchResult brochureGroup : searchReloadedResult.getBrochureGroups()) {
                for (BrochureSearchResult brochure : brochureGroup.getBrochures()) {
                    // Ids are not deduplicated, so a brochure appearing in two groups is listed
                    // twice.
                    ids.add(brochure.getBrochureId());
                }
            }
            return ids.toArray(new Long[ids.size()]);
        }
    }

    /**
     * Extracts all publisher ids from observable and returns them as an array
     */
    private static class PublisherIdArrayExtractor implements Func1<SearchResult, Long[]> {
        @Override
        public Long[] call(SearchResult searchReloadedResult) {
            List<Long> ids = new ArrayList<>();
            for (BrochureGroupSearchResult brochureGroup : searchReloadedResult.getBrochureGroups()) {
                for (BrochureSearchResult brochure : brochureGroup.getBrochures()) {
                    // The publisher id is widened to long so the array matches the Long keys used
                    // by PublisherRestResultMapper.
                    ids.add((long) brochure.getPublisherId());
                }
            }
            return ids.toArray(new Long[ids.size()]);
        }
    }

    /**
     * Converts Long[] to observables containing brochure rest result
     */
    private static class BrochureRestResultListObservableRetriever implements Func1<Long[], Observable<List<BrochureRestResult>>> {
        private RestApiManager mRestApiManager;

        public BrochureRestResultListObservableRetriever(RestApiManager restApiManager) {
            mRestApiManager = restApiManager;
        }

        @Override
        public Observable<List<BrochureRestResult>> call(Long[] brochureIds) {
            // With no ids, no request is made and an empty list is emitted, so zip still gets a
            // value and the mapper yields an empty map.
            return brochureIds.length > 0 ? mRestApiManager.getBrochuresById(brochureIds) : Observable.just(Collections.<BrochureRestResult>emptyList());
        }
    }

    /**
     * Converts Long[] to observables containing publisher rest result
     */
    private static class PublisherRestResultListObservableRetriever implements Func1<Long[], Observable<List<PublisherRestResult>>> {
        private RestApiManager mRestApiManager;

        public PublisherRestResultListObservableRetriever(RestApiManager restApiManager) {
            mRestApiManager = restApiManager;
        }

        @Override
        public Observable<List<PublisherRestResult>> call(Long[] publisherIds) {
            // Uses the same empty-input shortcut as the brochure retriever, so a search with no
            // brochures still produces a publisher map.
            return publisherIds.length > 0 ? mRestApiManager.getPublishersById(publisherIds) : Observable.just(Collections.<PublisherRestResult>emptyList());
        }
    }

    /**
     * Converts collection of rest result brochures to map of rest result brochures (first level)
     */
    private static class BrochureRestResultMapper implements Func1<List<BrochureRestResult>, Map<Long, BrochureRestResult>> {
        @Override
        public Map<Long, BrochureRestResult> call(List<BrochureRestResult> brochureRestResults) {
            HashMap<Long, BrochureRestResult> resultMap = new HashMap<>();
            for (BrochureRestResult restResult : brochureRestResults) {
                // Keyed by the REST id; if two results share an id, the later one wins.
                resultMap.put(restResult.getId(), restResult);
            }
            return resultMap;
        }
    }

    /**
     * Converts collection of rest result publishers to map of rest result publishers (first level)
     */
    private static class PublisherRestResultMapper implements Func1<List<PublisherRestResult>, Map<Long, PublisherRestResult>> {
        @Override
        public Map<Long, PublisherRestResult> call(List<PublisherRestResult> publisherRestResults) {
            HashMap<Long, PublisherRestResult> resultMap = new HashMap<>();
            for (PublisherRestResult restResult : publisherRestResults) {
                resultMap.put(restResult.getId(), restResult);
            }
            return resultMap;
        }
    }

    /**
     * Joins the search groups with the fetched brochures, publishers and preview images into view
     * models, keeping group order and the brochure order within each group.
     */
    private static class BrochureGroupVMAssembler implements Func4<List<BrochureGroupSearchResult>, Map<Long, BrochureRestResult>,
            Map<Long, PublisherRestResult>, List<BrochureIdPagePairsRestResult>, List<BrochureGroupVM>> {
        @Override
        public List<BrochureGroupVM> call(List<BrochureGroupSearchResult> brochureGroupSearchResults,
                                          Map<Long, BrochureRestResult> longBrochureRestResultMap,
                                          Map<Long, PublisherRestResult> longPublisherRestResultMap,
                                          List<BrochureIdPagePairsRestResult> brochureIdPagePairsRestResults) {
            List<BrochureGroupVM> brochureGroupVMs = new ArrayList<>(brochureGroupSearchResults.size());
            for (BrochureGroupSearchResult brochureGroupSearchresult : brochureGroupSearchResults) {
                List<BrochureVM> brochureVMList = new ArrayList<>(brochureGroupSearchresult.getBrochures().size());
                populateBrochureVMList(longBrochureRestResultMap, longPublisherRestResultMap,
                        brochureIdPagePairsRestResults, brochureGroupSearchresult, brochureVMList);
                // Groups whose brochures are all missing from the REST map are dropped. For
                // example, a group with brochures 5 and 7 where only 5 came back keeps one entry,
                // but if neither came back the group is left out.
                if (brochureVMList.size() > 0) {
                    brochureGroupVMs.add(new BrochureGroupVM(brochureGroupSearchresult, brochureVMList));
                }
            }

            return brochureGroupVMs;
        }

        private void populateBrochureVMList(Map<Long, BrochureRestResult> longBrochureRestResultMap,
                                            Map<Long, PublisherRestResult> longPublisherRestResultMap,
                                            List<BrochureIdPagePairsRestResult> brochureIdPagePairsRestResults,
                                            BrochureGroupSearchResult brochureGroupSearchresult,
                                            List<BrochureVM> brochureVMList) {
            for (BrochureSearchResult brochure : brochureGroupSearchresult.getBrochures()) {
                // Brochures the REST call did not return are skipped with a warning rather than
                // failing the whole result.
                if (longBrochureRestResultMap.containsKey(brochure.getBrochureId())) {
                    BrochureRestResult brochureRestResult = fixBrochureRestResultImage(
                            longBrochureRestResultMap.get(brochure.getBrochureId()),
                            brochure, brochureIdPagePairsRestResults);
                    BrochureVM brochureVM = createBrochureVM(longPublisherRestResultMap,
                            brochureRestResult, brochureGroupSearchresult, brochure);
                    brochureVMList.add(brochureVM);
                } else {
                    Timber.w("Brochure with id -> " + brochure.getBrochureId() + " couldn't be fetched from rest-api. ");
                }
            }
        }

        /**
         * Builds a copy of the REST brochure with its images swapped for the page-specific ones.
         * Only the fields set here are carried over, so a new field on BrochureRestResult must
         * also be copied here or it is lost.
         */
        private BrochureRestResult fixBrochureRestResultImage(
                BrochureRestResult brochureRestResult,
                BrochureSearchResult brochure,
                List<BrochureIdPagePairsRestResult> brochureIdPagePairsRestResults) {
            Map<String, String> correctBrochureRestResultImages = getCorrectBrochureRestResultImages(brochure,
                    brochureIdPagePairsRestResults, brochureRestResult);

            return new BrochureRestResult.Builder()
                    .setId(brochureRestResult.getId())
                    .setTitle(brochureRestResult.getTitle())
                    .setPageCount(brochureRestResult.getPageCount())
                    .setHideValidityDate(brochureRestResult.isHideValidityDate())
                    .setValidFrom(brochureRestResult.getValidFrom())
                    .setValidUntil(brochureRestResult.getValidUntil())
                    .setPublishedFrom(brochureRestResult.getPublishedFrom())
                    .setHasCoupons(brochureRestResult.hasCoupons())
                    .setHasProducts(brochureRestResult.hasProducts())
                    .setHasLinkouts(brochureRestResult.hasLinkouts())
                    .setBrochureImages(correctBrochureRestResultImages)
                    .build();
        }

        private Map<String, String> getCorrectBrochureRestResultImages(BrochureSearchResult brochure, List<BrochureIdPagePairsRestResult> brochureIdPagePairsRestResults, BrochureRestResult brochureRestResult) {
            for (BrochureIdPagePairsRestResult brochureIdPagePairRestResult : brochureIdPagePairsRestResults) {
                // The first entry matching both page and brochure id wins. For example, a hit on
                // page 3 of brochure 42 takes its images from the (42, 3) entry.
                if (brochure.getPage() == brochureIdPagePairRestResult.getPage() &&
                        brochure.getBrochureId() == brochureIdPagePairRestResult.getBrochureId())
                    return brochureIdPagePairRestResult.getPreviewImages();
            }
            Timber.w("getCorrectBrochureRestResultImages() not found, revert to default images");
            // Without a matching entry, the brochure's own images from the REST result are kept.
            return brochureRestResult.getBrochureImages();
        }

        private BrochureVM createBrochureVM(Map<Long, PublisherRestResult> longPublisherRestResultMap,
                                            BrochureRestResult brochureRestResult,
                                            BrochureGroupSearchResult brochureGroupSearchresult,
                                            BrochureSearchResult brochure) {
            BrochureVM brochureVM = new BrochureVM(brochureGroupSearchresult, brochureRestResult,
                    brochure);
            // HashMap.get returns null for an unknown publisher id, and that null is passed to
            // addPublisherInfo as is.
            PublisherRestResult timeline = longPublisherRestResultMap.get(brochureVM.getPublisherId());
            brochureVM.addPublisherInfo(timeline);
            return brochureVM;
        }
    }

    /**
     * Converts a list of brochureGroupVMs to an observable emitting each brochureGroupVM
     */
    private static class BrochureVMObservableConverter implements Func1<List<BrochureGroupVM>,
            Observable<BrochureGroupVM>> {
        @Override
        public Observable<BrochureGroupVM> call(List<BrochureGroupVM> brochureGroupVMs) {
            // An empty list completes without emitting any group.
            return Observable.from(brochureGroupVMs);
        }
    }

    /**
     * Requests preview images for each brochure at the page the search hit, in one call covering
     * all groups.
     */
    private static class BrochureIdPagePairsRestResultObservableRetriever implements
            Func1<SearchResult, Observable<List<BrochureIdPagePairsRestResult>>> {

        private final RestApiManager mRestApiManager;

        public BrochureIdPagePairsRestResultObservableRetriever(RestApiManager restApiManager) {
            mRestApiManager = restApiManager;
        }

        private void createPairFromGroupSearchResultAndAddToPairList(
                BrochureGroupSearchResult brochureGroupSearchResult,
                List<Pair<String, String>> brochureIdPagePairList) {

            List<BrochureSearchResult> brochureSearchResultList = brochureGroupSearchResult.getBrochures();

            for (BrochureSearchResult brochureSearchResult : brochureSearchResultList) {
                long brochureId = brochureSearchResult.getBrochureId();
                int page = brochureSearchResult.getPage();
                // Both values are sent as decimal strings, so brochure 42 on page 3 becomes ("42",
                // "3").
                Pair<String, String> brochureIdPagePair = new Pair<>(String.valueOf(brochureId), String.valueOf(page));
                brochureIdPagePairList.add(brochureIdPagePair);
            }
        }

        @Override
        public Observable<List<BrochureIdPagePairsRestResult>> call(SearchResult searchResult) {
            List<BrochureGroupSearchResult> brochureGroupSearchResults = searchResult.getBrochureGroups();
            List<Pair<String, String>> brochureIdPagePairList = new ArrayList<>();
            // Pairs are collected in group order, then brochure order, with duplicates kept.
            for (BrochureGroupSearchResult result : brochureGroupSearchResults) {
                createPairFromGroupSearchResultAndAddToPairList(result, brochureIdPagePairList);
            }
            return mRestApiManager.getBrochureIdPagePairs(brochureIdPagePairList);
        }
    }
}
