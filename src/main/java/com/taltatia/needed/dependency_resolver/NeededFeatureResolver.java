package com.taltatia.needed.dependency_resolver;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;

/**
 * App is leveraging this class to tell which libraries should be enabled for the current flavor and which should be disabled.
 */
public class NeededFeatureResolver implements FlavorFeatureResolver
{
    /**
     * Flavor name returned by getFlavor().
     */
    public static final String FLAVOR_NEEDED = "needed";

    /**
     * For this flavor only Play Services location and Adjust report true; every other integration
     * check reports false.
     */
    @Override
    public boolean hasCampaignAnalyitcs()
    {
        return false;
    }

    @Override
    public boolean hasPlayServicesLocation()
    {
        return true;
    }

    @Override
    public boolean hasAdjust()
    {
        return true;
    }

    @Override
    public boolean hasDynatrace() {
        return false;
    }

    @Override
    public boolean hasAgof()
    {
        return false;
    }

    @Override
    public String getFlavor()
    {
        return FLAVOR_NEEDED;
    }

    @Override
    public boolean hasGoogleAnalytics() {
        return false;
    }

    @Override
    public boolean hasGoogleAnalyticsDevTest() {
        return false;
    }
}
