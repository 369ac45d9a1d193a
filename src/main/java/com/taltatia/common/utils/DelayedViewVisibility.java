package com.taltatia.common.utils;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

/**
 * Hides a view on the UI thread when the timer task runs
 */
public class DelayedViewVisibility extends TimerTask {

    private View mView;
    private Activity mActivity;

    /**
     * @param view View to set visibility
     * @param activity Activity this was called from
     */
    public DelayedViewVisibility(View view, Activity activity){
        mView = view;
        mActivity = activity;
    }

    /**
     * Runs on the Timer thread. The visibility change is posted to the UI thread, and mActivity
     * must be non-null whenever mView is.
     */
    @Override
    public void run(){
        if(mView != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mView.setVisibility(View.GONE);
                }
            });
        }
    }

}
