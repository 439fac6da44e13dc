/*
 * Builds VodEpisodeViewStateFactory objects from an ImageUrlBuilder, Android Resources, a
 * ProgramDateFormatter and a VodTermsChecker. Nothing is resolved when the factory is constructed.
 * Each get() asks all four providers for an instance and passes them, in that fixed order, through
 * newInstance() to the VodEpisodeViewStateFactory constructor. Because Resources comes from a
 * provider, the resulting object uses whatever Resources instance that provider returns at the
 * moment get() runs.
 */
package com.lanvonex.core.component.hub.vod.series.season;

import android.content.res.Resources;

import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker;
import app.media.ImageUrlBuilder;
import app.media.ProgramDateFormatter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PrisaNiaFactory implements Factory<VodEpisodeViewStateFactory> {
  private final Provider<ImageUrlBuilder> imageLoader;
  private final Provider<Resources> resources;
  private final Provider<ProgramDateFormatter> textFormatter;
  private final Provider<VodTermsChecker> vodSubscriptions;

  public PrisaNiaFactory(
      Provider<ImageUrlBuilder> imageLoader,
      Provider<Resources> resources,
      Provider<ProgramDateFormatter> textFormatter,
      Provider<VodTermsChecker> vodSubscriptions) {
    this.imageLoader = imageLoader;
    this.resources = resources;
    this.textFormatter = textFormatter;
    this.vodSubscriptions = vodSubscriptions;
  }

  public static PrisaNiaFactory create(
      Provider<ImageUrlBuilder> imageLoader,
      Provider<Resources> resources,
      Provider<ProgramDateFormatter> textFormatter,
      Provider<VodTermsChecker> vodSubscriptions) {
    return new PrisaNiaFactory(imageLoader, resources, textFormatter, vodSubscriptions);
  }

  public static VodEpisodeViewStateFactory newInstance(
      ImageUrlBuilder imageLoader,
      Resources resources,
      ProgramDateFormatter textFormatter,
      VodTermsChecker vodSubscriptions) {
    // Arguments are forwarded unchanged and by position, so reordering these parameters requires
    // the same change in get().
    return new VodEpisodeViewStateFactory(imageLoader, resources, textFormatter, vodSubscriptions);
  }

  @Override
  public VodEpisodeViewStateFactory get() {
    return newInstance(
        imageLoader.get(), resources.get(), textFormatter.get(), vodSubscriptions.get());
  }
}
