/*
 * Supplies the two pages of the channel screen to a ViewPager: position 0 is the full channel list
 * and any other position is the favorites list. Both pages are wired to one shared listener. Page
 * fragments are kept in fields so callers reach the live instances, whether the adapter created
 * them in getItem or the fragment manager restored them through instantiateItem. Tab titles are
 * localized strings, uppercased with the locale the locale provider returns.
 */
package com.lanvonex.mobile.components.channel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.config.PlayerMessages;
import app.platform.LocaleProvider;
import app.platform.StringProvider;

import com.lanvonex.mobile.components.channel.list.BaseChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment;
import com.lanvonex.mobile.components.channel.list.ChannelListFragment2;

class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private final StringProvider stringProvider;
    private final LocaleProvider localeProvider;

    ChannelPagerAdapter(StringProvider stringProvider, FragmentManager fm, LocaleProvider localeProvider,
                        BaseChannelListFragment.Listener listener) {

        super(fm);
        this.stringProvider = stringProvider;
        this.localeProvider = localeProvider;
        this.listener = listener;
    }

    @Override public int getCount() {
        // Fixed at two. getItem, instantiateItem and getPageTitle treat every position other than
        // 0 as the favorites page.
        return 2;
    }

    /**
     * Fragments are cached on first request so getItem returns the same instance each time, which
     * lets the host fragment call methods on the live page; pages the fragment manager restores
     * skip getItem and are cached in instantiateItem instead.
     */
    private ChannelListFragment channelListFragment;
    private ChannelListFragment2 favoritesFragment;
    private BaseChannelListFragment.Listener listener;

    @Override public Fragment getItem(int position) {
        if (position == 0) {
            if (channelListFragment == null) {
                channelListFragment = ChannelListFragment.newInstance();
                channelListFragment.setListener(listener);
            }
            return channelListFragment;
        } else {
            if (favoritesFragment == null) {
                favoritesFragment = ChannelListFragment2.newInstance();
                favoritesFragment.setListener(listener);
            }
            return favoritesFragment;
        }
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state without calling
        // getItem. The listener is therefore set again here, and the matching field is overwritten
        // with that instance.
        BaseChannelListFragment fragment = (BaseChannelListFragment) super.instantiateItem(container, position);
        fragment.setListener(listener);
        if (position == 0) {
            channelListFragment = (ChannelListFragment) fragment;
        } else {
            favoritesFragment = (ChannelListFragment2) fragment;
        }
        return fragment;
    }

    @Override public CharSequence getPageTitle(int position) {
        if (position == 0) {
            // Case mapping follows the provider's locale rather than the device default, so the
            // same title can uppercase differently per locale.
            return stringProvider.getString(PlayerMessages.titleAllChannels).toUpperCase(localeProvider.getLocale());
        } else {
            return stringProvider.getString(PlayerMessages.titleFavorites).toUpperCase(localeProvider.getLocale());
        }
    }
}
