/*
 * Keeps a per-install identifier and a static device-type query parameter. Unless the user has
 * opted out, the constructor loads the ID from multi-process SharedPreferences, or generates and
 * saves one. It also sets the device type from the flavor and from whether the device is a
 * smartphone. getInstallationId retries that lazy load on each call, so an ID appears once the
 * opt-out flag is cleared. getInstallationOrSessionId returns the session ID while the flag is
 * set. When an ID is generated for the first time and the flavor has campaign analytics, a
 * newInstallation flag is written to a separate preferences file.
 */
package com.taltatia.common.installation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.installation.session.SessionManager;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.utils.DeviceUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationManagerImpl implements InstallationManager {

    public static final String PREF_INSTALL_PARAMS = "PREF_INSTALL_PARAMS_NEW";
    public static final String PREF_NEW_INSTALLATION = "newInstallation";

    private static final String KEY_INSTALLATION_ID = "KEY_INSTALLATION_ID";

    public static final int VERSION_SAMSUNG_PREINSTALL = 3;
    public static final int VERSION_SAMSUNG_APPS = 4;
    public static final int VERSION_AMAZON_STORE = 5;
    public static final int VERSION_BB10_STORE = 6;

    private static final String DEVICE_PARAM = "device=android";
    private static final String DEVICE_PARAM_SAMSUNG = "device=mobile_samsung";
    private static final String DEVICE_PARAM_TABLET = "device=tablet_android";
    private static final String DEVICE_PARAM_BLACK_BERRY = "device=blackberry";
    private static final String DEVICE_PARAM_SAMSUNG_TABLET = "device=tablet_samsung";

    /**
     * Static, so all instances share it and each constructor overwrites it. It holds
     * device=android until initDeviceParam runs.
     */
    private static String sDeviceType = DEVICE_PARAM;

    private Context mContext;
    /**
     * Null until loaded or generated. It stays null while the user is opted out, so
     * getInstallationId can then return null.
     */
    public String mInstallationId;
    SettingsStorage mSettingsStorage;
    private CrashlyticsExceptionLogger mCrashlyticsExceptionLogger;
    private FlavorFeatureResolver mFlavorFeatureResolver;

    protected InstallationManagerImpl(Context context, SettingsStorage settingsStorage, CrashlyticsExceptionLogger crashlyticsExceptionLogger, FlavorFeatureResolver flavorFeatureResolver) {
        mContext = context;
        mSettingsStorage = settingsStorage;
        mCrashlyticsExceptionLogger = crashlyticsExceptionLogger;
        mFlavorFeatureResolver = flavorFeatureResolver;

        initInstallationId();
        initDeviceParam();
    }

    @Override
    public String getInstallationId() {
        initInstallationId();
        return mInstallationId;
    }

    /**
     * Return sessionID if user opted out and installationID if not.
     */
    @Override
    public String getInstallationOrSessionId() {
        // The opt-out flag is read on every call, so changing it takes effect immediately without
        // rebuilding this manager.
        return !mSettingsStorage.readBooleanValue("isOptedOut", false) ? getInstallationId() : SessionManager.getInstance().getSessionId();
    }

    @Override
    public String getDeviceType() {
        return sDeviceType;
    }

    @Override
    public void setNewInstallation() {
        // Uses a different preferences file from the installation ID. commit writes synchronously
        // before returning.
        SharedPreferences settings = mContext.getSharedPreferences("de.kaufda.android.analytics", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREF_NEW_INSTALLATION, true);
        editor.commit();
    }

    private void initDeviceParam() {
        boolean isPhone = DeviceUtils.isSmartphone(mContext);

        String flavor = mFlavorFeatureResolver.getFlavor();

        // Only the samsung flavor gets the samsung values. Any other flavor, for example kaufda on
        // a tablet, gets device=tablet_android.
        if (flavor.equals(FLAVOR_SAMSUNG_DE)) {
            if (isPhone) {
                sDeviceType = DEVICE_PARAM_SAMSUNG;
            } else {
                sDeviceType = DEVICE_PARAM_SAMSUNG_TABLET;
            }
        } else {
            if (isPhone) {
                sDeviceType = DEVICE_PARAM;
            } else {
                sDeviceType = DEVICE_PARAM_TABLET;
            }
        }
    }

    private void initInstallationId() {
        boolean isNewInstallation = false;
        // An ID already in memory skips storage entirely, and opted-out users get no ID loaded or
        // created.
        if (mInstallationId == null && !mSettingsStorage.readBooleanValue("isOptedOut", false)) {
            isNewInstallation = initSession();
            if (isNewInstallation) {

                // The new-install flag is written only for flavors with campaign analytics. For
                // others, a first install leaves only the stored ID.
                if (mFlavorFeatureResolver.hasCampaignAnalyitcs()) {
                    setNewInstallation();
                }
            }
        }
    }

    /**
     * Returns true only when no ID was stored and this call generated and saved one. It returns
     * false when an ID was read from storage or was already in memory.
     */
    private boolean initSession() {
        boolean isNewInstallation = false;
        if (mInstallationId == null) {
            SharedPreferences settings = mContext.getSharedPreferences(PREF_INSTALL_PARAMS, Context.MODE_MULTI_PROCESS);
            mInstallationId = settings.getString(KEY_INSTALLATION_ID, null);
            if (mInstallationId == null)
                isNewInstallation = true;

            // Generate a new ID
            if (mInstallationId == null) {
                isNewInstallation = true;
                mInstallationId = UUID.randomUUID().toString();
                // Any '?' is stripped. If that left an empty string, a numeric fallback ID
                // replaces it.
                mInstallationId = mInstallationId.replace("?", "");

                if (mInstallationId.length() == 0) {
                    mInstallationId = generateFallbackInstallId();
                }

                // Save result for future call
                SharedPreferences sp = mContext.getSharedPreferences(PREF_INSTALL_PARAMS, Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = sp.edit();
                // Saved under the same file and key read above, so later instances and other
                // processes reuse this ID instead of generating another.
                editor.putString(KEY_INSTALLATION_ID, mInstallationId);
                editor.commit();
            }
        }
        return isNewInstallation;
    }

    private final String generateFallbackInstallId() {
        // Math.random() lies in [0,1). Multiplying by 9,000,000,000, flooring and adding
        // 1,000,000,000 gives 1,000,000,000 to 9,999,999,999, always ten digits. For example, 0.5
        // gives 5,500,000,000.
        long rand = (long) Math.floor(Math.random() * 9000000000L) + 1000000000L;
        return String.valueOf(rand);
    }

    /**
     * Reads the whole file into a buffer sized from its length and decodes it with the platform
     * default charset. The int cast limits the size to what fits in an int.
     */
    private String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }

    /**
     * True when the package carries FLAG_SYSTEM, meaning it is part of the system image. If the
     * package lookup fails, the stack trace is printed and false is returned.
     */
    private boolean isPreinstalled() {
        boolean preInstalled = false;

        PackageManager packageManager = mContext.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                preInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return preInstalled;
    }
}
