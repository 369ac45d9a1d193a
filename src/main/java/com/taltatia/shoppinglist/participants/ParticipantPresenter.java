/*
 * Declares the participants screen presenter: lifecycle hooks, the group id to work on,
 * invite-link creation and post-login sync handling.
 */
package com.taltatia.shoppinglist.participants;

import android.content.Context;

public interface ParticipantPresenter {
    void onCreate(ParticipantView participantView);

    void onPause();

    void onResume();

    void setForeignGroupId(long foreignId);

    void generateInviteLink(Context context);

    void handleLoggedInInterface();
}
