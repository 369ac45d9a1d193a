package com.taltatia.common.network.model;

/**
 * The distance settings of the basic config: the unit system and the maximum search distance.
 */
public class BasicDistance {

    private boolean mIsMetricSystem;
    private double mMaxDistance;

    public boolean isMetricSystem() {
        return mIsMetricSystem;
    }

    public void setIsMetricSystem(boolean isMetricSystem) {
        mIsMetricSystem = isMetricSystem;
    }

    public double getMaxDistance() {
        return mMaxDistance;
    }

    public void setMaxDistance(double maxDistance) {
        mMaxDistance = maxDistance;
    }
}
