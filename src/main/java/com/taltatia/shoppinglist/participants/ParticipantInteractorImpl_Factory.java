/*
 * Builds a new ParticipantInteractorImpl on every get call. The manager and settings storage are
 * taken from their providers at that moment, not when the factory is built. The static create
 * wraps the two providers; the constructor asserts apply only when assertions are enabled.
 */
package com.taltatia.shoppinglist.participants;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParticipantInteractorImpl_Factory implements Factory<ParticipantInteractorImpl> {
  private final Provider<ShoppingListManager> shoppingListManagerProvider;
  private final Provider<SettingsStorage> settingsStorageProvider;

  public ParticipantInteractorImpl_Factory(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    assert shoppingListManagerProvider != null;
    this.shoppingListManagerProvider = shoppingListManagerProvider;
    assert settingsStorageProvider != null;
    this.settingsStorageProvider = settingsStorageProvider;
  }

  @Override
  public final ParticipantInteractorImpl get() {
    // Each call asks both providers again and returns a fresh instance.
    return new ParticipantInteractorImpl(
        shoppingListManagerProvider.get(), settingsStorageProvider.get());
  }

  public static Factory<ParticipantInteractorImpl> create(
      Provider<ShoppingListManager> shoppingListManagerProvider,
      Provider<SettingsStorage> settingsStorageProvider) {
    return new ParticipantInteractorImpl_Factory(
        shoppingListManagerProvider, settingsStorageProvider);
  }
}
