/*
 * Pager adapter whose pages come from PageItem entries: each item makes its page's fragment, and
 * each title is the item's string resource in upper case for the provider's locale.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.platform.LocaleProvider;
import app.platform.StringProvider;

import java.util.ArrayList;
import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private final StringProvider resourceProvider;
    private final LocaleProvider locale;

    private final List<PageItem> pages ;

    public ChannelPagerAdapter(StringProvider resourceProvider, FragmentManager fm, LocaleProvider locale) {
        super(fm);
        this.resourceProvider = resourceProvider;
        this.locale = locale;
        this.pages = new ArrayList<>();
    }

    /**
     * Calls the adapter's instantiateItem with no container and casts the result to Fragment.
     */
    public Fragment getFragment(int pos) {
        return (Fragment) this.instantiateItem(null, pos);
    }

    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list, and
     * returns this for chaining.
     */
    public ChannelPagerAdapter setPages(List<PageItem> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        return this;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).createFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return resourceProvider.getString(pages.get(position).getTitleRes()).toUpperCase(locale.getLocale());
    }
}
