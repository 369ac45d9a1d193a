package com.taltatia.needed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.localytics.android.Localytics;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.standin.ServiceStandIns;
import com.taltatia.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric as a phone would: the stand-in server, a device location, the
 * launcher and the main screen it leads to. Shared by the tests and the start.
 */
public final class RunningApp {

    /** New York, where the stand-in's stores are. */
    public static final double LATITUDE = 40.7128;
    public static final double LONGITUDE = -74.0060;

    private static StandInServer sServer;
    private static ServiceStandIns sServices;

    private RunningApp() {
    }

    /** The stand-in server on the port the app's settings name, started once per JVM. */
    public static synchronized StandInServer server() {
        if (sServer == null) {
            try {
                sServer = StandInServer.start(StandInServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /**
     * The stand-ins of the outside services (Cognito, Facebook, Google sign-in, Branch, Adjust),
     * started once per JVM.
     */
    public static synchronized ServiceStandIns services() {
        if (sServices == null) {
            try {
                sServices = ServiceStandIns.start(new File("target/standin"), server().getBaseUrl());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sServices;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Sets the device's last fix on every location provider. */
    public static void setDeviceLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            Shadows.shadowOf(locationManager).setProviderEnabled(provider, true);
            Shadows.shadowOf(locationManager).simulateLocation(location);
        }
    }

    /**
     * Starts the stand-ins, grants the location permission, sets the device location, launches the
     * launcher and returns the main screen it opens.
     */
    public static Activity startToMainScreen() {
        return startToMainScreen(new Intent(app(), HomeActivity.class));
    }

    /** As startToMainScreen, with the launcher started by the intent of a link the user opened. */
    public static Activity startToMainScreen(Intent launch) {
        ownContentProviders();
        server();
        services().install(app());
        Localytics.clear();
        // Location as the user grants it; the others as a phone grants them at install (the Adjust SDK checks them).
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        setDeviceLocation(LATITUDE, LONGITUDE);
        Robolectric.buildActivity(HomeActivity.class, launch).setup();
        return followToNextActivity();
    }

    /**
     * Gives this test's app its own content providers. Robolectric makes a provider when it is first
     * asked for, for the app of that moment: work an earlier test's app still does as the next test
     * starts can make one for that earlier app (and its database). Called first in a test.
     */
    @SuppressWarnings("unchecked")
    public static void ownContentProviders() {
        try {
            for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(),
                    PackageManager.GET_PROVIDERS).providers) {
                if (ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority)).getContext() != app()) {
                    Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the last one asked for, as the system would. */
    public static Activity followToNextActivity() {
        Intent next = waitFor(() -> Shadows.shadowOf(app()).getNextStartedActivity());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next), next);
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pulls a pull-to-refresh layout down as a user does: its refresh listener runs. */
    public static void pullToRefresh(View swipeRefreshLayout) {
        try {
            Field listener = swipeRefreshLayout.getClass().getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until nothing is due, and lets background threads finish. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the app until the call gives a non-null, non-false result; fails after thirty seconds. */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            try {
                T result = condition.call();
                if (result != null && !Boolean.FALSE.equals(result)) {
                    return result;
                }
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(e);
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The app did not get there in time");
            }
            sleep(20);
        }
    }

    /** The texts of the views that show on the screen, in the order of the view tree. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
