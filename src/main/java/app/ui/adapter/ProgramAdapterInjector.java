/*
 * Member-injection helpers that write the adapter's package-private collaborator fields directly;
 * they must run before getView, which reads formatter and settings.
 */
package app.ui.adapter;

import app.media.ImageUrlBuilder;
import connectivity.ConnectivityProvider;
import factory.ChannelFieldProvider;

public final class ProgramAdapterInjector {
  public static void setFormatter(ProgramAdapter instance, ChannelFieldProvider formatter) {
    instance.formatter = formatter;
  }

  public static void setSettings(ProgramAdapter instance, ImageUrlBuilder settings) {
    instance.settings = settings;
  }

  public static void setImageLoader(ProgramAdapter instance, ConnectivityProvider imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
