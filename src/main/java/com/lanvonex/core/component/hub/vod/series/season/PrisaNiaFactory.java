package com.lanvonex.core.component.hub.vod.series.season;

import android.content.res.Resources;

import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker;
import app.media.ImageUrlBuilder;
import app.media.ProgramDateFormatter;

import ql.a_2;
import vj.e_2;

/**
 * Produces a VodEpisodeViewStateFactory, the object that builds episode view states, from image,
 * resource, date-formatting and VOD-terms dependencies.
 */
public final class PrisaNiaFactory implements e_2<VodEpisodeViewStateFactory> {
  private final a_2<ImageUrlBuilder> imageLoader;
  private final a_2<Resources> resources;
  private final a_2<ProgramDateFormatter> textFormatter;
  private final a_2<VodTermsChecker> vodSubscriptions;

  public PrisaNiaFactory(
      a_2<ImageUrlBuilder> imageLoader,
      a_2<Resources> resources,
      a_2<ProgramDateFormatter> textFormatter,
      a_2<VodTermsChecker> vodSubscriptions) {
    this.imageLoader = imageLoader;
    this.resources = resources;
    this.textFormatter = textFormatter;
    this.vodSubscriptions = vodSubscriptions;
  }

  public static PrisaNiaFactory create(
      a_2<ImageUrlBuilder> imageLoader,
      a_2<Resources> resources,
      a_2<ProgramDateFormatter> textFormatter,
      a_2<VodTermsChecker> vodSubscriptions) {
    return new PrisaNiaFactory(imageLoader, resources, textFormatter, vodSubscriptions);
  }

  /**
   * Order must match the VodEpisodeViewStateFactory constructor; all four parameter types differ,
   * so a mismatch shows up at compile time.
   */
  public static VodEpisodeViewStateFactory newInstance(
      ImageUrlBuilder imageLoader,
      Resources resources,
      ProgramDateFormatter textFormatter,
      VodTermsChecker vodSubscriptions) {
    return new VodEpisodeViewStateFactory(imageLoader, resources, textFormatter, vodSubscriptions);
  }

  @Override
  public VodEpisodeViewStateFactory get() {
    return newInstance(
        imageLoader.get(), resources.get(), textFormatter.get(), vodSubscriptions.get());
  }
}
