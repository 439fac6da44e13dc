/*
 * Ties the selected tab to a stored favorites flag. Selecting page 1 turns the flag on and any
 * other page turns it off; when the flag is already set, the view reopens on page 1.
 */
package tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.config.AppPreferences;

public abstract class TabFragment extends BaseTabbedFragment {

  AppPreferences settings;

  @Override
  public void onPageSelected(int position) {
    settings.setShowOnlyFavorites(position == 1);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (settings.isShowOnlyFavorites()) {
      setCurrentPage(1);
    }
  }
}
