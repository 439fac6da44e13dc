/*
 * Base for one pager page: holds a title string resource and makes the page's fragment on demand.
 */
package pager;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

public abstract class PageItem {

    @StringRes
    public int titleRes;

    public PageItem(@StringRes int titleRes) {
        this.titleRes = titleRes;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    public abstract Fragment createFragment();
}
