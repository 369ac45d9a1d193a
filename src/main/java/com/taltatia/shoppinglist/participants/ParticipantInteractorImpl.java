/*
 * Implements participant data access on top of ShoppingListManager and SettingsStorage.
 * getParticipants passes each list emitted by the manager through a sort that moves names starting
 * with "You" to the end. getShoppingListGroup wraps a synchronous manager lookup in a deferred
 * Observable, so the lookup runs only when someone subscribes, on the subscriber's scheduler.
 * isAuthenticated only checks whether a value is stored under a fixed settings key.
 */
package com.taltatia.shoppinglist.participants;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class ParticipantInteractorImpl implements ParticipantInteractor {

    private ShoppingListManager shoppingListManager;
    private SettingsStorage settingsStorage;

    public ParticipantInteractorImpl(ShoppingListManager shoppingListManager, SettingsStorage settingsStorage) {
        this.shoppingListManager = shoppingListManager;
        this.settingsStorage = settingsStorage;
    }

    @Override
    public Observable<List<Participant>> getParticipants(final long foreignListId) {
        return shoppingListManager.getAllParticipants(foreignListId)
                .map(new Func1<List<Participant>, List<Participant>>() {
                    @Override
                    public List<Participant> call(List<Participant> participants) {
                        // Sorts the emitted list in place, so the manager's list object itself is
                        // reordered. Collections.sort is stable, so order is kept within each
                        // group. Example: [You, Ann, Bob] has keys 1, 0, 0 and becomes [Ann, Bob,
                        // You].
                        Collections.sort(participants, new Comparator<Participant>() {
                            @Override
                            public int compare(Participant lhs, Participant rhs) {
                                // drop owner to last position
                                return (lhs.getName().startsWith("You") ? 1 : 0) - (rhs.getName().startsWith("You") ? 1 : 0);
                            }
                        });
                        return participants;
                    }
                });
    }

    @Override
    public Observable<ShoppingListGroup> getShoppingListGroup(final long foreignGroupId) {
        return Observable.defer(new Func0<Observable<ShoppingListGroup>>() {
            @Override
            public Observable<ShoppingListGroup> call() {
                // Inside defer, the manager is queried once for each subscription, not when
                // getShoppingListGroup is called.
                return Observable.just(shoppingListManager.getListGroupByForeignId(foreignGroupId));
            }
        });
    }

    @Override
    public boolean isAuthenticated() {
        // Any non-null stored value counts as authenticated; what the value is does not matter.
        return settingsStorage.readStringValue("key_AuthenticatedCognitoId") != null;
    }
}
