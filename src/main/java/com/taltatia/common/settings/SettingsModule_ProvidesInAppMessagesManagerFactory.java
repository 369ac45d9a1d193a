/*
 * Dagger factory for the InAppMessagesManager binding. get() asks the provider for an
 * InAppMessagesManagerImpl, hands it to SettingsModule.providesInAppMessagesManager and returns
 * the result as the interface. The module and provider are fixed when the factory is built, and
 * every get() call repeats this lookup.
 */
package com.taltatia.common.settings;

import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsModule_ProvidesInAppMessagesManagerFactory implements Factory<InAppMessagesManager> {
  private final SettingsModule module;
  private final Provider<InAppMessagesManagerImpl> inAppMessagesManagerImplProvider;

  public SettingsModule_ProvidesInAppMessagesManagerFactory(
      SettingsModule module,
      Provider<InAppMessagesManagerImpl> inAppMessagesManagerImplProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null slips through and fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert inAppMessagesManagerImplProvider != null;
    this.inAppMessagesManagerImplProvider = inAppMessagesManagerImplProvider;
  }

  @Override
  public InAppMessagesManager get() {  
    // The provider is queried on each call, so whether the same instance comes back depends on
    // that provider's binding.
    InAppMessagesManager provided = module.providesInAppMessagesManager(inAppMessagesManagerImplProvider.get());
    // The provides method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static alternative to the constructor that returns the factory typed as
   * Factory<InAppMessagesManager>.
   */
  public static Factory<InAppMessagesManager> create(
      SettingsModule module,
      Provider<InAppMessagesManagerImpl> inAppMessagesManagerImplProvider) {  
    return new SettingsModule_ProvidesInAppMessagesManagerFactory(module, inAppMessagesManagerImplProvider);
  }
}
