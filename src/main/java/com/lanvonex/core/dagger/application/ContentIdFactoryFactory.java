/*
 * Supplies ContentIdFactory from MediaInfoModule.provideContentIdFactory, which takes no
 * arguments; nothing is cached here, so get() calls it again each time, and a null return becomes
 * an exception.
 */
package com.lanvonex.core.dagger.application;

import contentid.ContentIdFactory;

public final class ContentIdFactoryFactory implements dagger.internal.Factory<ContentIdFactory> {
  private final MediaInfoModule module;

  public ContentIdFactoryFactory(MediaInfoModule module) {
    this.module = module;
  }

  public static ContentIdFactoryFactory create(MediaInfoModule module) {
    return new ContentIdFactoryFactory(module);
  }

  public static ContentIdFactory provideInstance(MediaInfoModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContentIdFactory());
  }

  @Override
  public ContentIdFactory get() {
    return provideInstance(module);
  }
}
