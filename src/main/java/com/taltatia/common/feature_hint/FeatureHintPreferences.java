/*
 * String constants naming stored values for app launches, hints already shown and features already
 * used. Interface fields are implicitly public static final, so implementors and callers share one
 * spelling.
 */
package com.taltatia.common.feature_hint;

public interface FeatureHintPreferences {
    String PREF_NUMBER_APP_LAUNCHES = "numberAppLaunches";
    String PREF_SHOWED_HOME_HINT = "showedHomeHint";
    String PREF_SHOWED_FILTER_HINT = "showedFilterHint";
    String PREF_USED_MENU = "usedMenu";
    String PREF_USED_FILTER = "usedFilter";
    String PREF_SHOWED_BV_FAVORITE_HINT = "showedBVFavoriteHint";
    String PREF_ADDED_FAVORITE = "addedFavorite";
    String PREF_USED_SEARCH = "usedSearch";
    String PREF_SHOWED_SEARCH_HINT = "showedSearchHint";
}
