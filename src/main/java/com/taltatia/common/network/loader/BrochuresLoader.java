/*
 * Loads a list of brochures off the main thread for one sort option and keeps the last result in
 * mBrochures across start calls. onStartLoading delivers that cached list unless it is stale for
 * the current location parameters and stored "sector_filter" setting; otherwise forceLoad runs
 * loadInBackground. loadInBackground calls getBrochures, which picks a server path from the
 * option, adds location, distance, optional sector and coupon filters and a limit of 200, then
 * hands the URL to BrochuresManager. Only the alphabetical option is sorted locally afterwards.
 * setIgnoreSectorFilter must be called before loading starts to affect the request.
 */
package com.taltatia.common.network.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationNotSetException;
import com.taltatia.common.network.UrlBuilder;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.common.settings.SettingsStorage;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import org.json.JSONException;

import timber.log.Timber;

public class BrochuresLoader extends AsyncTaskLoader<Brochures> {

    public static final int OPTION_NEW = 0;
    public static final int OPTION_NEAR = 1;
    public static final int OPTION_POPULAR = 2;
    public static final int OPTION_ALPHABETICALLY = -1;
    private Brochures mBrochures;

    @Inject
    BrochuresManager mBrochuresManager;

    @Inject
    SettingsStorage mSettingsStorage;

    @Inject
    LocationHelper mLocationHelper;

    @Inject
    UrlBuilderFactory mUrlBuilderFactory;

    private int mSortOption;

    private boolean mOnlyWithCoupons;
    private boolean mIgnoreSectorFilter ;

    public BrochuresLoader(Context context, int sortOption) {
        super(context);
        // Injection runs before anything else so the four @Inject fields are filled before any
        // loading callback uses them.
        CommonDependencyInjection.getComponent(context).inject(this);
        mSortOption = sortOption;
    }

    /**
     * Passing true adds the coupon filter to every request this loader makes.
     */
    public BrochuresLoader(Context context, int sortOption, boolean onlyCoupons) {
        this(context, sortOption);
        mOnlyWithCoupons = onlyCoupons;
    }

    @Override
    protected void onStartLoading() {
        if (mBrochures != null) {
            // check if brochure is still valid
            boolean isOld = true;
            try {
                // If the location is not set this call throws and isOld stays true, so the list is
                // fetched again.
                isOld = mBrochures.isOld(
                        mLocationHelper.getLocationParams(),
                        mSettingsStorage.readStringValue("sector_filter"));
            } catch (LocationNotSetException e) {
                Timber.e(e, "failed to determine if brochure is old because location isn't set. ");
            }
            // A cached list is fetched again whenever the list is stale; otherwise it is
            // delivered as is.
            if (isOld) {
                forceLoad();
            } else {
                deliverResult(mBrochures);
            }
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public Brochures loadInBackground() {
        try {
            // An IOException or JSONException is thrown before this assignment, so mBrochures
            // keeps its previous value and that older list is returned.
            mBrochures = getBrochures(mSortOption);
            switch(mSortOption) {
                case OPTION_ALPHABETICALLY:
                    sortBrochuresAlphabetically();
                    break;
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return mBrochures;
    }

    public void setIgnoreSectorFilter(boolean ignoreSectorFilter) {
        mIgnoreSectorFilter = ignoreSectorFilter;
    }

    private Brochures getBrochures(int brochureOption) throws IOException, JSONException {
        String path;

        // OPTION_ALPHABETICALLY (-1) and any unknown value fall to the default branch and fetch
        // the popular list, which is then sorted locally.
        switch (brochureOption) {
            case OPTION_NEW:
                path = "brochuresListNewV2";
                break;
            case OPTION_NEAR:
                path = "brochuresListNearV2";
                break;
            case OPTION_POPULAR:
                path = "brochuresListPopularV2";
                break;
            default:
                path = "brochuresListPopularV2";
        }

        UrlBuilder mUrlBuilder = mUrlBuilderFactory.createBuilder(path);

        try {
            // Without a set location no request is made and null is returned, so loadInBackground
            // delivers null and the sort step returns early.
            mUrlBuilder.location().distance();
        } catch (LocationNotSetException e) {
            e.printStackTrace();
            return null;
        }

        if (!mIgnoreSectorFilter) {
            mUrlBuilder.sectorFilter();
        }
        if (mOnlyWithCoupons) {
            mUrlBuilder.couponFilter();
        }

        mUrlBuilder.limit(200);
        return mBrochuresManager.createFromRemote(mUrlBuilder.buildUrl());
    }

    private void sortBrochuresAlphabetically() {
        // nothing to sort when no brochures could be loaded
        if (mBrochures == null) {
            return;
        }
        Collections.sort(mBrochures, new Comparator<Brochure>() {
            @Override
            public int compare(Brochure lhs, Brochure rhs) {
                // Case is ignored, so "apple" sorts before "Banana" even though 'B' precedes 'a'
                // in plain string order.
                return lhs.getPublisherName().compareToIgnoreCase(rhs.getPublisherName());
            }
        });
    }
}
