/*
 * Supplies a SystemWrapper by taking a SystemWrapperImpl from its provider and passing it through
 * the module's providesSystemWrapper, so injection sites receive the interface type while the
 * implementation is built by the provider.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.SystemWrapperImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesSystemWrapperFactory implements Factory<SystemWrapper> {
  private final NeededModule module;
  private final Provider<SystemWrapperImpl> systemWrapperProvider;

  public NeededModule_ProvidesSystemWrapperFactory(NeededModule module, Provider<SystemWrapperImpl> systemWrapperProvider) {  
    assert module != null;
    this.module = module;
    assert systemWrapperProvider != null;
    this.systemWrapperProvider = systemWrapperProvider;
  }

  @Override
  public final SystemWrapper get() {    
    // The provider is asked on each get, before the module method runs; if the module returns
    // null, the check below throws a NullPointerException.
    SystemWrapper provided = module.providesSystemWrapper(systemWrapperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SystemWrapper> create(NeededModule module, Provider<SystemWrapperImpl> systemWrapperProvider) {  
    return new NeededModule_ProvidesSystemWrapperFactory(module, systemWrapperProvider);
  }
}
