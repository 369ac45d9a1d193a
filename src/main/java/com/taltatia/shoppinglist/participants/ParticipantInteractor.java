/*
 * Declares data access for the participants screen: participant and group lookups by foreign id as
 * RxJava Observables, plus a synchronous authentication check.
 */
package com.taltatia.shoppinglist.participants;

import com.taltatia.shoppinglist.model.ShoppingListGroup;

import java.util.List;

import rx.Observable;

public interface ParticipantInteractor {
    Observable<List<Participant>> getParticipants(long foreignListId);

    Observable<ShoppingListGroup> getShoppingListGroup(long foreignGroupId);

    boolean isAuthenticated();
}
