/*
 * Click handler for a card's favorite button: it swaps the button for a progress view and tells a
 * card listener the card's position and whether it was already a favorite. The listener and the
 * progress view are held through weak references, so this handler does not keep them from being
 * collected.
 */
package com.taltatia.common.ui_common;

import android.content.Context;
import android.view.View;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.settings.SettingsStorage;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class FavoriteButtonListener implements View.OnClickListener{

    @Inject
    SettingsStorage mSettingsStorage;

    private boolean         mIsInFavorite;

    private int             mPosition;
    private WeakReference<CardButtonListener> mListener;
    private WeakReference<View> mProgressBar;

    public FavoriteButtonListener(Context context, CardButtonListener listener, int position,
                                  boolean isInTicker, View progressBar) {
        // Injection comes first so that mSettingsStorage is set before any click can use it.
        CommonDependencyInjection.getComponent(context).inject(this);
        mIsInFavorite = isInTicker;
        mListener = new WeakReference<>(listener);
        mProgressBar = new WeakReference<>(progressBar);
        mPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Once the isOptedOut setting is true, the button stays visible and no progress view is
        // shown, but the listener is still told about the click.
        if (!mSettingsStorage.readBooleanValue("isOptedOut", false)) {
            view.setVisibility(View.GONE);
            mProgressBar.get().setVisibility(View.VISIBLE);
        }

        // The listener is only weakly held and may already be gone, in which case the click is not
        // reported.
        if (mListener.get() != null) {
            mListener.get().onCardFavoriteClick(mPosition, mIsInFavorite);
        }
    }
}
