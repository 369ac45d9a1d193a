/*
 * Supplies a LoginScreenPresenter by taking a LoginScreenPresenterImpl from the injected provider
 * and passing it through the module's providesLoginScreenPresenter, so callers get the interface
 * type; create is a static shortcut to the constructor.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.needed.login.LoginScreenPresenter;
import com.taltatia.needed.login.LoginScreenPresenterImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NeededModule_ProvidesLoginScreenPresenterFactory implements Factory<LoginScreenPresenter> {
  private final NeededModule module;
  private final Provider<LoginScreenPresenterImpl> screenPresenterProvider;

  public NeededModule_ProvidesLoginScreenPresenterFactory(NeededModule module, Provider<LoginScreenPresenterImpl> screenPresenterProvider) {  
    // These assert checks only run when the JVM has assertions enabled, and without them a null
    // argument is stored and fails later inside get.
    assert module != null;
    this.module = module;
    assert screenPresenterProvider != null;
    this.screenPresenterProvider = screenPresenterProvider;
  }

  @Override
  public final LoginScreenPresenter get() {    
    LoginScreenPresenter provided = module.providesLoginScreenPresenter(screenPresenterProvider.get());
    // A null from the module method is turned into a NullPointerException here rather than being
    // handed on to the code that asked for the presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LoginScreenPresenter> create(NeededModule module, Provider<LoginScreenPresenterImpl> screenPresenterProvider) {  
    return new NeededModule_ProvidesLoginScreenPresenterFactory(module, screenPresenterProvider);
  }
}
