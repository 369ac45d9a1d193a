package com.taltatia.common.navigation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;

/**
 * Helper to support different ways of up navigation.
 */
public class NavigationHelper {

    /**
     * When the parent is not below this activity in the current task, or this activity is the task
     * root, this starts a new task with a synthesized back stack. Otherwise it returns to the
     * existing parent.
     */
    public static void handleUp(Activity activity) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (NavUtils.shouldUpRecreateTask(activity, upIntent) || activity.isTaskRoot()) {
            // This activity is NOT part of this app's task (or is its root), so create a new task
            // when navigating up, with a synthesized back stack.
            TaskStackBuilder.create(activity)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            // This activity is part of this app's task, so navigate up to the parent activity.
            NavUtils.navigateUpTo(activity, upIntent);
        }
    }
}
