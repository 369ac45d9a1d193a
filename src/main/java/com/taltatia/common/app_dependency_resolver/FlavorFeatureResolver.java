package com.taltatia.common.app_dependency_resolver;

import android.support.annotation.NonNull;

/**
 * Decides which flavor dependencies should be included
 * for current build flavor
 *
 */
public interface FlavorFeatureResolver {

    /**
     * Resolves current application flavor
     *
     * @return current app flavor
     */
    @NonNull
    public String getFlavor();

    /**
     * Should we include GooglePlayServices Location dependency
     *
     * @return true if GPS Location dependency should be included
     */
    public boolean hasPlayServicesLocation();

    /**
     * Should we include Dynatrace dependency
     *
     * @return true if Dynatrace dependency should be included
     */
    public boolean hasDynatrace();

    /**
     * Should we include Google Analytics dependency
     *
     * @return true if Google Analytics dependency should be included
     */
    public boolean hasGoogleAnalytics();

    /**
     * Should we include Campaign Analytics dependency
     *
     * @return true if Campaign Analytics dependency should be included
     */
    public boolean hasCampaignAnalyitcs();

    /**
     * Should we include Adjust dependency
     *
     * @return true if Adjust dependency should be included
     */
    public boolean hasAdjust();

    /**
     * Should we include Google Analytics dev test dependency
     *
     * @return true if Google Analytics dev test dependency should be included
     */
    public boolean hasGoogleAnalyticsDevTest();

    /**
     * Should we include Agof dependency
     *
     * @return true if Agof dependency should be included
     */
    public boolean hasAgof();

}
