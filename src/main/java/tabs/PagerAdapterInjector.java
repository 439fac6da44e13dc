/*
 * Sets the package-private adapter field of a tabbed fragment from outside.
 */
package tabs;

import pager.ChannelPagerAdapter;

public final class PagerAdapterInjector {

  public static void injectAdapter(BaseTabbedFragment fragment, ChannelPagerAdapter adapter) {
    fragment.adapter = adapter;
  }
}
