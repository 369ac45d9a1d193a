/*
 * Turns incoming push broadcasts into app actions. A broadcast with no message text only marks
 * that a sync is needed, and it starts NeededShoppingListMainActivity when
 * ShoppingListMainActivity reports itself active. A broadcast with a message and an "ll" extra
 * becomes a system notification that opens HomeActivity. onReceive stores the context and intent
 * in fields before branching, and the notification helpers read them from there, so those helpers
 * depend on onReceive having run first.
 */
package com.taltatia.needed.tracking.platforms.localytics;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;

import com.taltatia.needed.R;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NeededBroadcastReceiver extends WakefulBroadcastReceiver {

    private static final String MESSAGE_EXTRA_TITLE = "message";
    private static final String DEEP_LINK_URL = "ll_deep_link_url";

    /**
     * Overwritten by every onReceive call; the private helpers read these fields instead of taking
     * parameters.
     */
    private Context context;
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;

        String message = intent.getStringExtra(MESSAGE_EXTRA_TITLE);
        // Empty or missing message text means a silent push, so only the sync path runs.
        if (TextUtils.isEmpty(message)) {
            sync(context);
        } else {
            Bundle bundle = intent.getExtras();

            // A message without the "ll" extra shows nothing.
            if (bundle != null && bundle.containsKey("ll")) {
                showAppNotification();
            }
        }
    }

    private void showAppNotification() {
        String notificationMessage = intent.getStringExtra(MESSAGE_EXTRA_TITLE);
        showMessageIfExists(notificationMessage);
    }

    private void showMessageIfExists(String message) {
        if (!TextUtils.isEmpty(message)) {
            Intent launchIntent = new Intent(context, HomeActivity.class);
            launchIntent.putExtras(intent);
            // A receiver's context is not an activity, so NEW_TASK is required to start one.
            // CLEAR_TOP reuses a running HomeActivity by clearing whatever sits above it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            if (intent.hasExtra(DEEP_LINK_URL)) {
                String dataStr = intent.getStringExtra(DEEP_LINK_URL);
                Uri data = Uri.parse(dataStr);
                if (data != null) {
                    launchIntent.setData(data);
                }
            }

            // Distinct request codes keep a separate pending intent for each message. With
            // FLAG_UPDATE_CURRENT, a repeated code replaces the extras of the existing pending
            // intent instead.
            int requestCode = getRequestCode(intent.getExtras());
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_stat_logo)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(contentIntent)
                    .setDefaults(-1)
                    .setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 0 makes each new notification replace the one already shown.
            notificationManager.notify(0, builder.build());
        }
    }

    private int getRequestCode(Bundle updatedBundle) {

        // Stays 1 when there are no extras, no "ll" key, or the JSON can't be read. Example: an
        // "ll" of {"ca":42} gives 42, while {"ca":"x"} throws JSONException, is logged, and leaves
        // 1.
        int requestCode = 1;

        if (updatedBundle != null) {
            if (updatedBundle.containsKey("ll")) {

                try {
                    JSONObject jsonObj = new JSONObject(updatedBundle.getString("ll"));
                    requestCode = jsonObj.getInt("ca");
                } catch (JSONException e) {
                    Timber.e(e, "Exception");
                }
            }
        }
        return requestCode;
    }

    public void sync(Context context) {
        ShoppingListLibDependencyInjection.getComponent(context).settingsStorage().saveBooleanValue("syncNeeded", true);

        if (ShoppingListMainActivity.active) {
            Intent syncIntent = new Intent(context, NeededShoppingListMainActivity.class);
            syncIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(syncIntent);
        }

    }
}
