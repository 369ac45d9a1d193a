/*
 * String keys for settings flags; FeatureHintBuilderImpl saves HAS_SHOWN_BOOKMARK_HINT as a
 * boolean.
 */
package com.taltatia.shoppinglist.feature_hint;

public interface FeatureHintPreferences {

    String HAS_OPENED_BROCHURE = "hasOpenedBrochure";
    String HAS_SHOWN_FEEDBACK_HINT = "hasShownFeedbackHint";
    String HAS_SHOWN_BOOKMARK_HINT = "hasShownBookmarkHint";

}
