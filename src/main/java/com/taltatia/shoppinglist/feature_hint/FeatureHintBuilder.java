package com.taltatia.shoppinglist.feature_hint;

import android.app.Activity;
import android.view.View;

/**
 * Builder interface to give feature hints as {@link com.github.amlcurran.showcaseview.ShowcaseView} for features in the app.
 * These hints are shown as an overlay to the current view, can be clicked to trigger the actual feature
 * action and are dismissed as soon as they are clicked.
 * All showcaseviews also have a okay-reaction on touch events outside the showcase button area.
 *
 * <p><b>showcase target item</b>: The button that the user should be hinted to</p>
 */
public interface FeatureHintBuilder {

    /**
     * Displays a feature hint to inform the user about the feedback button.
     *
     * @param activityContext activity where the hint should be shown
     * @param feedbackTarget  the shopping list feedback button this hint should point at
     */
    void buildFeedbackButtonHint(Activity activityContext, View feedbackTarget);

    /**
     * Displays a feature hint to inform the user about the bookmark button.
     *
     * @param activityContext activity where the hint should be shown
     * @param bookmarkTarget  the shopping list bookmark button this hint should point at
     */
    void buildBookmarkButtonHint(Activity activityContext, View bookmarkTarget);

}
