/*
 * Makes an ExoPlayerFactory from an Android Context. get() resolves the Context provider on each
 * call and passes it to newInstance(), so every call returns a distinct ExoPlayerFactory while the
 * Context's lifetime is set by its provider.
 */
package com.lanvonex.core.player;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerStateFactory implements Factory<ExoPlayerFactory> {
  private final Provider<Context> contextProvider;

  public PlayerStateFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayerFactory get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerStateFactory create(Provider<Context> contextProvider) {
    return new PlayerStateFactory(contextProvider);
  }

  public static ExoPlayerFactory newInstance(Context context) {
    return new ExoPlayerFactory(context);
  }
}
