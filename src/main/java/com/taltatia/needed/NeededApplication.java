/*
 * Sets up the app-wide dependency containers when the process starts and hands them out through
 * three provider interfaces. onCreate installs the crash-reporting log tree and then builds the
 * containers in a fixed chain: the common one, then the shopping-list one on top of it, then the
 * Needed one on top of that. After that it starts the analytics, advertising-ID and Branch
 * libraries. Each getter returns its field as it stands, so it is null until onCreate has run. The
 * setters replace a field without rebuilding the containers derived from it.
 */
package com.taltatia.needed;

import android.app.Application;

import com.taltatia.common.app_dependency_resolver.DependencyResolverModule;
import com.taltatia.common.brochures.BrochuresModule;
import com.taltatia.common.dependency_injection.ApplicationModule;
import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.dependency_injection.CommonComponentProvider;
import com.taltatia.common.dependency_injection.DaggerCommonComponent;
import com.taltatia.common.location.LocationModule;
import com.taltatia.common.network.NetworkModule;
import com.taltatia.common.search.SearchApiModule;
import com.taltatia.common.settings.SettingsModule;
import com.taltatia.common.tracking.TrackingModule;
import com.taltatia.needed.debug.CrashReportingTree;
import com.taltatia.needed.debug.HardcodedLocationModule;
import com.taltatia.needed.dependency_injection.DaggerNeededCommonHardcodedLocationComponent;
import com.taltatia.needed.dependency_injection.DaggerNeededComponent;
import com.taltatia.needed.dependency_injection.NeededComponent;
import com.taltatia.needed.dependency_injection.NeededFunctionalityResolver;
import com.taltatia.needed.dependency_injection.NeededModule;
import com.taltatia.needed.dependency_injection.NeededProvider;
import com.taltatia.needed.dependency_injection.NoOpBrochureViewStatsSettings;
import com.taltatia.needed.dependency_resolver.NeededFeatureResolver;
import com.taltatia.shoppinglist.dependency_injection.DaggerShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibProvider;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListModule;
import com.taltatia.shoppinglist.tracking.platforms.google.GoogleAdvertiserIdHelper;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.branch.referral.Branch;

import timber.log.Timber;

public class NeededApplication extends Application implements CommonComponentProvider, NeededProvider, ShoppingListLibProvider {

    private CommonComponent mCommonComponent;       //Global dependency container
    private NeededComponent mNeededComponent;       // Needed feature dependency container
    private ShoppingListLibComponent mShoppingListLibComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        //Initialize logging, analytics, etc.
        Timber.plant(new CrashReportingTree());

        // Runs before the library setup below, and after the log tree is planted, so logging done
        // while the containers are built goes through that tree.
        createComponents();

        // Set up facebook insights
        FacebookSdk.sdkInitialize(getApplicationContext());
        // DEBUG is false in this build configuration, so the Facebook SDK's debug logging stays
        // off.
        FacebookSdk.setIsDebugEnabled(BuildConfig.DEBUG);
        AppEventsLogger.activateApp(this);

        GoogleAdvertiserIdHelper.getInstance().initializeGoogleAdvertisingId(getApplicationContext());

        Branch.getAutoInstance(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CommonComponent getCommonComponent() {
        return mCommonComponent;
    }

    @Override
    public void setCommonComponent(CommonComponent commonComponent) {
        // Replacing the common container here does not rebuild the shopping-list or Needed
        // containers; they stay as they were built from the earlier one.
        this.mCommonComponent = commonComponent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ShoppingListLibComponent getShoppingListLibComponent() {
        return mShoppingListLibComponent;
    }

    @Override
    public void setShoppingListLibComponent(ShoppingListLibComponent shoppingListLibComponent) {
        this.mShoppingListLibComponent = shoppingListLibComponent;
    }

    @Override
    public NeededComponent getNeededComponent() {
        return mNeededComponent;
    }

    @Override
    public void setNeededComponent(NeededComponent neededComponent) {
        this.mNeededComponent = neededComponent;
    }

    private void createComponents() {
        // A common container set through setCommonComponent before this runs is kept; only a
        // missing one is built.
        if (mCommonComponent == null) {
            // Only the flavor "hardcodedLocation" selects the fixed-location container. Any other
            // flavor, including the "realLocation" value in BuildConfig, uses the regular one.
            if (BuildConfig.FLAVOR.equals("hardcodedLocation")) {
                mCommonComponent = createHardcodedCommonComponent();
            } else {
                mCommonComponent = createCommonComponent();
            }
        }

        // The order is required: the shopping-list container takes mCommonComponent as a
        // dependency and the Needed container takes mShoppingListLibComponent. Each step throws a
        // NullPointerException if its input is missing. The Needed result itself is stored
        // unchecked.
        if (mCommonComponent == null)
            throw new NullPointerException("CommonComponent is null: can't initialize ShoppingListCommonComponent");
        mShoppingListLibComponent = createShoppingListCommonComponent();
        if (mShoppingListLibComponent == null)
            throw new NullPointerException("ShoppingListCommonComponent is null: can't initialize NeededComponent");
        mNeededComponent = createNeededComponent();
    }

    private CommonComponent createCommonComponent() {
        // Both builders give this application to ApplicationModule and to a dependency resolver
        // made from NeededFeatureResolver and NeededFunctionalityResolver. Brochure view stats go
        // to a no-op settings object.
        return DaggerCommonComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .dependencyResolverModule(new DependencyResolverModule(new NeededFeatureResolver(), new NeededFunctionalityResolver(this)))
                .networkModule(new NetworkModule())
                .settingsModule(new SettingsModule())
                .brochuresModule(new BrochuresModule(new NoOpBrochureViewStatsSettings()))
                .locationModule(new LocationModule())
                .trackingModule(new TrackingModule())
                .searchApiModule(new SearchApiModule())
                .build();
    }

    private CommonComponent createHardcodedCommonComponent() {
        // Uses the same modules as createCommonComponent, except that HardcodedLocationModule
        // replaces LocationModule. The generated hardcoded-location component is returned as a
        // CommonComponent.
        return DaggerNeededCommonHardcodedLocationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .dependencyResolverModule(new DependencyResolverModule(new NeededFeatureResolver(), new NeededFunctionalityResolver(this)))
                .networkModule(new NetworkModule())
                .settingsModule(new SettingsModule())
                .brochuresModule(new BrochuresModule(new NoOpBrochureViewStatsSettings()))
                .hardcodedLocationModule(new HardcodedLocationModule())
                .trackingModule(new TrackingModule())
                .searchApiModule(new SearchApiModule())
                .build();
    }

    private ShoppingListLibComponent createShoppingListCommonComponent() {
        return DaggerShoppingListLibComponent.builder()
                .commonComponent(mCommonComponent)
                .shoppingListModule(new ShoppingListModule())
                .build();
    }

    private NeededComponent createNeededComponent() {
        return DaggerNeededComponent.builder()
                .shoppingListLibComponent(mShoppingListLibComponent)
                .neededModule(new NeededModule())
                .build();
    }

}
