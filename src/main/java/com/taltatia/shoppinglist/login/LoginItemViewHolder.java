/*
 * Holds the views of a login list row and forwards clicks on its Facebook, Google and skip buttons
 * to a Callback. The constructor looks up each view once and attaches the listeners, so the
 * callback given there receives every click for the life of the holder.
 */
package com.taltatia.shoppinglist.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;

public class LoginItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so outside code can set the title, which the holder itself never writes.
     */
    public TextView loginTitleTextView;
    /**
     * Kept as a field, unlike the two login buttons, which are looked up only to attach listeners.
     */
    public View loginSkipButton;

    public LoginItemViewHolder(View itemView, final LoginItemViewHolder.Callback callback) {
        super(itemView);
        loginTitleTextView = (TextView) itemView.findViewById(R.id.loginTitleTextView);
        // The callback is not null-checked, so a null callback fails only when a button is
        // clicked.
        itemView.findViewById(R.id.loginWithFacebookButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLoginWithFacebookClicked();
            }
        });
        itemView.findViewById(R.id.loginWithGooglePlusButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onLoginWithGoogleClicked();
            }
        });

        loginSkipButton = itemView.findViewById(R.id.loginSkipButton);
        loginSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSkipClicked();
            }
        });
    }

    /**
     * Each method corresponds to exactly one button in the row.
     */
    public interface Callback {
        void onLoginWithFacebookClicked();

        void onLoginWithGoogleClicked();

        void onSkipClicked();
    }
}
