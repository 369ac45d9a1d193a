/*
 * Dagger factory for LocalyticsWrapperImpl: one enum constant serves as the factory, and each
 * get() builds a new wrapper.
 */
package com.taltatia.common.tracking.platforms.localytics;

import dagger.internal.Factory;

public enum LocalyticsWrapperImpl_Factory implements Factory<LocalyticsWrapperImpl> {
    INSTANCE;

    @Override
    public final LocalyticsWrapperImpl get() {
        return new LocalyticsWrapperImpl();
    }

    public static Factory<LocalyticsWrapperImpl> create() {
        return INSTANCE;
    }
}
