/*
 * Loads a brochure list lazily. The returned Observable does nothing until it is subscribed. Then
 * it builds the request URL from the sort option, the coupon flag and the user location, and has
 * the brochures manager fetch and parse it on the subscribing thread.
 */
package com.taltatia.common.network;

import android.content.Context;

import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.model.Brochures;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class ApiClientImpl implements ApiClient {

    private final Context mContext;
    private final BrochuresManager mBrochuresManager;

    public ApiClientImpl(Context context, BrochuresManager brochuresManager) {
        mContext = context;
        mBrochuresManager = brochuresManager;
    }

    @Override
    public Observable<Brochures> getBrochures(final int sortOption, final boolean onlyWithCoupons) {
        // Each subscription performs a fresh request. On success it emits one Brochures and
        // completes; an IOException from building the URL or fetching goes to onError.
        return Observable.create(new Observable.OnSubscribe<Brochures>() {
            @Override
            public void call(Subscriber<? super Brochures> subscriber) {
                try {
                    Brochures result = mBrochuresManager.createFromRemote(
                            getBrochuresUrl(sortOption, onlyWithCoupons)
                    );

                    subscriber.onNext(result);
                    subscriber.onCompleted();

                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Any unknown sortOption, such as 7, falls back to the popular list, the same as
     * OPTION_POPULAR.
     */
    private String getBrochuresUrl(int sortOption, boolean onlyWithCoupons) throws IOException {
        String urlIdentifier;
        switch (sortOption) {
            case OPTION_NEW:
                urlIdentifier = "brochuresListNewV2";
                break;
            case OPTION_NEAR:
                urlIdentifier = "brochuresListNearV2";
                break;
            case OPTION_POPULAR:
                urlIdentifier = "brochuresListPopularV2";
                break;
            default:
                urlIdentifier = "brochuresListPopularV2";
                break;
        }

        UrlBuilder mUrlBuilder = new UrlBuilder(mContext, urlIdentifier);
        try {
            // A missing user location is rethrown as IOException, so the subscriber receives it
            // through onError instead of getting no result.
            mUrlBuilder.location().distance();
        } catch (LocationNotSetException e) {
            e.printStackTrace();

            throw new IOException(e);
        }
        if (onlyWithCoupons) {
            mUrlBuilder.couponFilter();
        }
        mUrlBuilder.limit(200);

        return mUrlBuilder.buildUrl();
    }
}
