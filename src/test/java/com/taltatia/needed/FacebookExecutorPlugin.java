package com.taltatia.needed;

import com.facebook.FacebookSdk;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.concurrent.Executors;

/**
 * Host setup run before each test's application starts. The Facebook SDK waits, on its executor,
 * for the Play services advertising-id service; Robolectric's device binds that service but never
 * connects it, so each app start leaves one task waiting for good. On the SDK's default executor
 * (AsyncTask's pool) those tasks would in time stall every AsyncTask of the app: the SDK gets
 * threads of its own here.
 */
public class FacebookExecutorPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        FacebookSdk.setExecutor(Executors.newCachedThreadPool());
    }
}
