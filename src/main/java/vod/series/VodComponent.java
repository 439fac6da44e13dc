package vod.series;

import app.di.module.AppComponent;
import app.vod.season.SeasonFragment;
import di.fields.VodSeriesDetailsFragment;

/**
 * Graph of the VOD series pages, built on the activity's AppComponent.
 */
public interface VodComponent {

  void injectSeasonFragment(SeasonFragment fragment);

  void injectDetailsFragment(VodSeriesDetailsFragment fragment);

  interface Builder {
    Builder dependencies(AppComponent dependencies);

    VodComponent build();
  }
}
