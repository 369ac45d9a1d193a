/*
 * Checks the two card binders that fill a shelf card's location button with a distance. The
 * distance binder reads the distance from a lambda, so its formatting is tested without a
 * brochure; the location binder gets a brochure view model converted from a tag search run through
 * the app's search manager. The Card holder gives both binders real views to write into, and
 * startApp brings the app to its main screen before each test so the component and its data are
 * ready.
 */
package com.taltatia.common.cards;

import android.view.View;
import android.widget.TextView;

import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.search.BrochureGroupVM;
import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.search.SearchResultToBrochureGroupVMConverter;
import com.taltatia.needed.RunningApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The binders that show on a shelf card how far its store is from the user. */
@RunWith(RobolectricTestRunner.class)
public class CardDistanceBindersTest {

    private CommonComponent mComponent;
    /**
     * One card is shared by the binds within a test, so each bind overwrites the text the one
     * before left.
     */
    private final Card mCard = new Card();

    @Before
    public void startApp() {
        RunningApp.startToMainScreen();
        mComponent = CommonDependencyInjection.getComponent(RunningApp.app());
    }

    @Test
    public void distanceBinderShowsMetersBelowOneKilometerKilometersAboveAndADashWhenUnknown() {
        CardDistanceBinder binder = mComponent.cardDistanceBinder();

        binder.bind(mCard, () -> 0.297, BrochureCardBinder.CardStyle.SHELF);
        assertEquals(View.VISIBLE, mCard.mLocationButton.getVisibility());
        // 0.297 km is below one kilometre and shows as whole metres.
        assertEquals("297 m", mCard.mLocationButton.getText().toString());

        binder.bind(mCard, () -> 3.1758, BrochureCardBinder.CardStyle.SHELF);
        // 3.1758 km is rounded to two decimals: 3.18 km.
        assertEquals("3.18 km", mCard.mLocationButton.getText().toString());

        binder.bind(mCard, () -> Double.NaN, BrochureCardBinder.CardStyle.SHELF);
        // NaN marks an unknown distance and is shown as a dash.
        assertEquals("-", mCard.mLocationButton.getText().toString());
    }

    @Test
    public void locationBinderShowsTheDistanceToTheStoreOfASearchHit() {
        SearchResultToBrochureGroupVMConverter converter = new SearchResultToBrochureGroupVMConverter(mComponent.restApiManager());
        BrochureGroupVM group = converter.fromSearchResultObservable(mComponent.searchManager().searchByTag("Fish"))
                .toBlocking().single();
        // The first brochure of the "Fish" search is expected to lie 3.18 km away, the same value
        // the distance binder formats above.
        BrochureVM harborFoods = group.getBrochures().get(0);

        mComponent.cardLocationBinder().bind(mCard, harborFoods, BrochureCardBinder.CardStyle.SHELF);

        assertEquals(View.VISIBLE, mCard.mLocationButton.getVisibility());
        assertEquals("3.18 km", mCard.mLocationButton.getText().toString());
    }

    /** A shelf card's favourite and location panel. */
    private static class Card implements FavoriteAndLocationCardHolderBindable {
        final View mPanel = new View(RunningApp.app());
        final TextView mLocationButton = new TextView(RunningApp.app());

        @Override
        public View getImportPanel() {
            return mPanel;
        }

        @Override
        public TextView getLocationButton() {
            return mLocationButton;
        }

        @Override
        public View getFavoriteButton() {
            // Favourite button and progress bar are left null; both tests pass without them.
            return null;
        }

        @Override
        public View getProgressBar() {
            return null;
        }
    }
}
