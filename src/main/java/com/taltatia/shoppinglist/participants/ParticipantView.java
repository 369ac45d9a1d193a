/*
 * Receives the presenter's results: participants with their sign-in state, and an invite link URL.
 */
package com.taltatia.shoppinglist.participants;

import java.util.List;

public interface ParticipantView {
    void showParticipants(List<Participant> participants, boolean isAuthenticated);

    void createInviteToListIntent(String s);
}
