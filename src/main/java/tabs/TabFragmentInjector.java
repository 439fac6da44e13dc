/*
 * Fills the settings field that TabFragment reads from onViewCreated onward.
 */
package tabs;

import app.config.AppPreferences;

public final class TabFragmentInjector {
  public static void injectSettings(TabFragment instance, AppPreferences appPreferences) {
    instance.settings = appPreferences;
  }
}
