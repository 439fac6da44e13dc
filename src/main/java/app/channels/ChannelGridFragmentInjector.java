/*
 * Field setters for ChannelGridFragment's injected members. They write the package-private
 * adapter, presenter and header adapter fields directly.
 */
package app.channels;

import app.ui.adapter.ProgramAdapter;
import app.ui.SnackBarProvider;

public final class ChannelGridFragmentInjector {
  public static void injectAdapter(ChannelGridFragment $this, ProgramAdapter adapter) {
    $this.adapter = adapter;
  }

  public static void injectPresenter(ChannelGridFragment $this, LivePreviewPresenter presenter) {
    $this.presenter = presenter;
  }

  public static void injectHeaderAdapter(ChannelGridFragment $this,
      SnackBarProvider headerAdapter) {
    $this.headerAdapter = headerAdapter;
  }
}
