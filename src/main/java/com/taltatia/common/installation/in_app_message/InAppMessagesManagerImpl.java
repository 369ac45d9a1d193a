/*
 * Downloads the in-app messages once, in the background, as soon as the manager is constructed,
 * and caches the result for synchronous queries. The constructor subscribes the deferred download
 * on the IO scheduler and delivers on the main thread to an observer that stores the messages and
 * forwards them to a PublishSubject. Until that happens getMessages returns a fresh empty
 * InAppMessages, so both has-methods report false. A PublishSubject does not replay, so
 * subscribers of getMessagesLoadedObservable only see an emission made after they subscribed.
 */
package com.taltatia.common.installation.in_app_message;

import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.UrlBuilderFactory;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class InAppMessagesManagerImpl implements InAppMessagesManager {
    private final NetworkConnector mNetworkConnector;
    private final UrlBuilderFactory mUrlBuilderFactory;
    /**
     * Null until a download succeeds; written only on the main thread because of observeOn.
     */
    private InAppMessages mNewsFLashMessages = null;
    private final PublishSubject<InAppMessages> mMessagesLoadedSubject = PublishSubject.create();
    private Observer<InAppMessages> mNewsFlashMessagesObserver = new Observer<InAppMessages>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // A failed download is only logged; the subject is not told, so listeners get neither
            // a value nor an error and the cache stays null.
            Timber.e(e, "Observing in-app messages threw exception. ");
        }

        @Override
        public void onNext(InAppMessages inAppMessages) {
            mNewsFLashMessages = inAppMessages;
            mMessagesLoadedSubject.onNext(inAppMessages);
        }
    };

    @Inject
    InAppMessagesManagerImpl(NetworkConnector networkConnector, UrlBuilderFactory urlBuilderFactory) {
        mNetworkConnector = networkConnector;
        mUrlBuilderFactory = urlBuilderFactory;
        // The download starts inside the constructor, so each instance issues its own request.
        downloadNewsFlash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mNewsFlashMessagesObserver);
    }

    @Override
    public InAppMessages getMessages() {
        // The empty fallback lets callers use the result without null checks.
        return mNewsFLashMessages == null ? new InAppMessages() : mNewsFLashMessages;
    }

    @Override
    public boolean hasBlockingMessages() {
        return getMessages().getBlockingFlashMessages().size() > 0;
    }

    @Override
    public boolean hasFlashMessages() {
        return getMessages().getNewsFlashMessages().size() > 0;
    }

    @Override
    public Observable<InAppMessages> getMessagesLoadedObservable() {
        return mMessagesLoadedSubject.asObservable();
    }

    private Observable<InAppMessages> downloadNewsFlash() {
        // defer postpones URL building and the HTTP call until subscription, so they run on the IO
        // thread chosen by subscribeOn instead of the constructor's thread.
        return Observable.defer(new Func0<Observable<InAppMessages>>() {
            @Override
            public Observable<InAppMessages> call() {
                Observable<InAppMessages> observable;
                try {
                    // One url delivers both news flash and blocking messages.
                    String inAppMsgUrl = mUrlBuilderFactory.createBuilder("inAppMessages")
                            .appVersion()
                            .deviceType()
                            .deviceString()
                            .osVersion()
                            .location()
                            .packageId()
                            .buildUrl();
                    JSONObject jObj = mNetworkConnector.getHttpJson(inAppMsgUrl);
                    InAppMessages messages = InAppMessagesParser.parseMessages(jObj);
                    observable = Observable.just(messages);
                } catch (IOException | LocationNotSetException | JSONException e) {
                    Timber.e(e, "Url building for flash messages failed. ");
                    observable = Observable.error(e);
                }
                return observable;
            }
        });
    }

}
