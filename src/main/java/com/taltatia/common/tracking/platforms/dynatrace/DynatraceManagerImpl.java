/*
 * Wraps the Dynatrace CompuwareUEM agent so callers can open named actions, attach values to them,
 * close them and report errors. This only happens when the flavor enables it. The constructor
 * reads that flag before attempting startup, so a disabled flavor never starts the agent and every
 * public method does nothing. Open actions live in a map keyed by name, so enterAction must come
 * before reportValueForAction and leaveAction for those calls to reach an action. The three action
 * methods are synchronized on this instance because they share the map.
 */
package com.taltatia.common.tracking.platforms.dynatrace;

import android.content.Context;

import com.taltatia.common.R;
import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.installation.InstallationManager;
import com.compuware.apm.uem.mobile.android.CompuwareUEM;
import com.compuware.apm.uem.mobile.android.UemAction;
import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class DynatraceManagerImpl implements DynatraceManager {

    private InstallationManager mInstallationManager;
    /**
     * Holds one open action per name; entering a name that is already open overwrites its map
     * entry.
     */
    private Map<String, UemAction> mActionMap = new HashMap<>();

    private boolean mEnabled = false;

    @Inject
    public DynatraceManagerImpl(InstallationManager installationManager, FlavorFeatureResolver flavorFeatureResolver, Context context) {
        mInstallationManager = installationManager;
        // Must be assigned before initDynatrace runs, because startup is skipped when this is
        // false.
        mEnabled = flavorFeatureResolver.hasDynatrace();
        initDynatrace(context, context.getString(R.string.dynatrace_app_name), context.getString(R.string.dynatrace_server));
    }

    private void initDynatrace(Context context, String appName, String dynatraceAgentUrl) {
        if(mEnabled) {
            try {
                Timber.d("Init Dynatrace [%s]", dynatraceAgentUrl);
                CompuwareUEM.startup(context, appName, dynatraceAgentUrl, true, null);
            } catch (RuntimeException rex) {
                Crashlytics.logException(rex);
                Timber.e("Dynatrace failed to start");
            }

        }
    }

    @Override
    public synchronized void enterAction(String actionName) {
        if(mEnabled) {
            Timber.d("Dynatrace | enter action: %s", actionName);
            mActionMap.put(actionName, CompuwareUEM.enterAction(actionName));
            // Each new action is tagged with the installation or session id at once; this calls
            // the synchronized reportValueForAction while holding the same lock, which Java allows
            // because monitors are reentrant.
            reportValueForAction(actionName,"InstallID",mInstallationManager.getInstallationOrSessionId());
        }
    }

    @Override
    public void reportError(String errName, Throwable error) {
        if(mEnabled) {
            CompuwareUEM.reportError(errName, error);
        }
    }

    @Override
    public synchronized void reportValueForAction(String actionName, String paramKey, String value) {
        if(mEnabled) {
            Timber.d("Dynatrace | %s |Attribute: %s->%s", actionName, paramKey, value);
            UemAction action = getAction(actionName);
            // Values for a name that was never entered, or was already left, are dropped without
            // error.
            if (action != null) {
                action.reportValue(paramKey, value);
            }
        }
    }

    @Override
    public synchronized void leaveAction(String actionName) {
        if(mEnabled) {
            Timber.d("Dynatrace | leave action: %s", actionName);
            UemAction actionToLeave = getAction(actionName);
            if (actionToLeave != null) {
                actionToLeave.leaveAction();
            }
            // The entry is removed even when no action was found, so leaving the same name twice
            // does nothing the second time.
            mActionMap.remove(actionName);
        }
    }

    private UemAction getAction(String actionName){
        return mActionMap.get(actionName);
    }

}
