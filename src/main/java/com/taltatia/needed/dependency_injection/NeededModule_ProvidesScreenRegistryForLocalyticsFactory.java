/*
 * Supplies the module's TrackingHandlerRegistry of LocalyticsScreenHandler entries; with no other
 * dependency, get just calls providesScreenRegistryForLocalytics and returns a non-null result.
 */
package com.taltatia.needed.dependency_injection;

import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;

import dagger.internal.Factory;

public final class NeededModule_ProvidesScreenRegistryForLocalyticsFactory implements Factory<TrackingHandlerRegistry<LocalyticsScreenHandler>> {
  private final NeededModule module;

  public NeededModule_ProvidesScreenRegistryForLocalyticsFactory(NeededModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public final TrackingHandlerRegistry<LocalyticsScreenHandler> get() {    
    // The module method runs on every get call, so whether callers share one registry depends on
    // what that method returns, not on this factory.
    TrackingHandlerRegistry<LocalyticsScreenHandler> provided = module.providesScreenRegistryForLocalytics();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TrackingHandlerRegistry<LocalyticsScreenHandler>> create(NeededModule module) {  
    return new NeededModule_ProvidesScreenRegistryForLocalyticsFactory(module);
  }
}
