/*
 * Fills the injectable field of BlockingInAppMessageDialogFragment for Dagger: the supertype
 * injector runs first, then mInstallationManager is taken from its provider. The two collaborators
 * are checked with assert when constructed, which only has an effect when assertions are enabled.
 */
package com.taltatia.common.installation.in_app_message;

import android.support.v4.app.Fragment;

import com.taltatia.common.installation.InstallationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockingInAppMessageDialogFragment_MembersInjector
    implements MembersInjector<BlockingInAppMessageDialogFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<InstallationManager> mInstallationManagerProvider;

  public BlockingInAppMessageDialogFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<InstallationManager> mInstallationManagerProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mInstallationManagerProvider != null;
    this.mInstallationManagerProvider = mInstallationManagerProvider;
  }

  @Override
  public final void injectMembers(BlockingInAppMessageDialogFragment instance) {
    // A null instance fails with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Assigns the field directly, which is why that field cannot be private in the fragment.
    instance.mInstallationManager = mInstallationManagerProvider.get();
  }

  public static MembersInjector<BlockingInAppMessageDialogFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<InstallationManager> mInstallationManagerProvider) {
    return new BlockingInAppMessageDialogFragment_MembersInjector(
        supertypeInjector, mInstallationManagerProvider);
  }
}
