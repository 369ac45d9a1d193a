/*
 * Fills the four @Inject fields of a BrochuresLoader, each from its own Provider, after a
 * supertype injector has handled members inherited from AsyncTaskLoader. create builds the
 * injector from the five dependencies, and injectMembers assigns the fields. The fields are
 * package-private, so this class, in the same package, can assign them directly.
 */
package com.taltatia.common.network.loader;

import android.support.v4.content.AsyncTaskLoader;

import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.network.model.Brochures;
import com.taltatia.common.settings.SettingsStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrochuresLoader_MembersInjector
        implements MembersInjector<BrochuresLoader> {
    /**
     * Handles any injectable members declared on AsyncTaskLoader before the loader's own fields
     * are set.
     */
    private final MembersInjector<AsyncTaskLoader<Brochures>>
            supertypeInjector;
    private final Provider<SettingsStorage> mSettingsStorageProvider;
    private final Provider<LocationHelper> mLocationHelperProvider;
    private final Provider<BrochuresManager> mBrochuresManagerProvider;
    private final Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider;

    public BrochuresLoader_MembersInjector(
            MembersInjector<AsyncTaskLoader<Brochures>> supertypeInjector,
            Provider<SettingsStorage> mSettingsStorageProvider,
            Provider<LocationHelper> mLocationHelperProvider,
            Provider<BrochuresManager> mBrochuresManagerProvider,
            Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
        // These checks run only when JVM assertions are enabled; otherwise a null dependency shows
        // up later as a NullPointerException inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mSettingsStorageProvider != null;
        this.mSettingsStorageProvider = mSettingsStorageProvider;
        assert mLocationHelperProvider != null;
        this.mLocationHelperProvider = mLocationHelperProvider;
        assert mBrochuresManagerProvider != null;
        this.mBrochuresManagerProvider = mBrochuresManagerProvider;
        assert mUrlBuilderFactoryProvider != null;
        this.mUrlBuilderFactoryProvider = mUrlBuilderFactoryProvider;
    }

    @Override
    public final void injectMembers(BrochuresLoader instance) {
        // A null target is rejected up front with a clear message instead of failing on the first
        // field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Supertype members are injected first so that inherited state is in place before the
        // subclass fields are assigned.
        supertypeInjector.injectMembers(instance);
        // get() is called on each injection, so every loader receives whatever instance its
        // provider returns at that moment.
        instance.mSettingsStorage = mSettingsStorageProvider.get();
        instance.mLocationHelper = mLocationHelperProvider.get();
        instance.mBrochuresManager = mBrochuresManagerProvider.get();
        instance.mUrlBuilderFactory = mUrlBuilderFactoryProvider.get();
    }

    /**
     * Static factory that simply forwards its arguments to the constructor, including its null
     * assertions.
     */
    public static MembersInjector<BrochuresLoader> create(
            MembersInjector<AsyncTaskLoader<Brochures>> supertypeInjector,
            Provider<SettingsStorage> mSettingsStorageProvider,
            Provider<LocationHelper> mLocationHelperProvider,
            Provider<BrochuresManager> mBrochuresManagerProvider,
            Provider<UrlBuilderFactory> mUrlBuilderFactoryProvider) {
        return new BrochuresLoader_MembersInjector(
                supertypeInjector, mSettingsStorageProvider, mLocationHelperProvider, mBrochuresManagerProvider, mUrlBuilderFactoryProvider);
    }
}
