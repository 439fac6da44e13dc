/*
 * Hands out the Application that ApplicationModule.getApplication returns and reads it through the
 * module again on every get(); a null from that getter raises an exception rather than reaching
 * the caller.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;

public final class ApplicationFactory implements dagger.internal.Factory<Application> {
  private final ApplicationModule module;

  public ApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationFactory create(ApplicationModule module) {
    return new ApplicationFactory(module);
  }

  public static Application provideInstance(ApplicationModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getApplication());
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }
}
