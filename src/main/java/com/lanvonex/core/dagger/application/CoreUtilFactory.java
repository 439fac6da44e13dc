/*
 * Static helper that gets a HashGenerator from ApplicationModule.provideCoreUtil and fails on a
 * null result.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.android.coremodule.util.HashGenerator;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreUtilFactory {
  public static HashGenerator provideValue(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoreUtil());
  }
}
