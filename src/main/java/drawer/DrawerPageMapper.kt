/*
 * Turns a selected drawer entry into a new fragment instance to display. Three entries share
 * HubFragment and differ only in which hub the injected HubProvider supplies; the others each
 * build their own screen type.
 */
package drawer

import base.BaseFragment
import app.channels.LivePreviewScreen
import com.lanvonex.core.component.hub.HubProvider
import com.lanvonex.mobile.components.channel.ChannelPagerFragment
import com.lanvonex.mobile.components.guide.GuideFragment
import com.lanvonex.mobile.components.hub.HubFragment
import com.lanvonex.mobile.components.hub.UpsellRecordingsFragment
import com.lanvonex.mobile.components.settings.SettingsFragment
import com.lanvonex.mobile.models.DrawerItem
import onboarding.ShopFragment

/**
 * Maps drawer pages to actual fragments.
 */
class DrawerPageMapper(
    private val hubFactory: HubProvider
) {

    /**
     * The when has no else branch, so it must cover every DrawerItem value, and a new value won't
     * compile until it is mapped here; NONE yields null, so callers must handle having no
     * fragment.
     */
    fun createFragment(drawerItem: DrawerItem): BaseFragment? {
        return when (drawerItem) {
            DrawerItem.HIGHLIGHTS -> HubFragment.newInstance(hubFactory.highlightsHub())
            DrawerItem.CHANNELS -> ChannelPagerFragment.newInstance()
            DrawerItem.LIVE_PREVIEW -> LivePreviewScreen.newInstance()
            DrawerItem.GUIDE -> GuideFragment.newInstance()
            DrawerItem.HUBTYPE_RECORDINGS -> HubFragment.newInstance(hubFactory.recordingsHub())
            DrawerItem.UPSELL_RECORDINGS -> UpsellRecordingsFragment.newInstance()
            DrawerItem.VOD -> HubFragment.newInstance(hubFactory.vodHub())
            DrawerItem.SHOP -> ShopFragment()
            DrawerItem.SETTINGS -> SettingsFragment.newInstance()
            DrawerItem.NONE -> null
        }
    }
}
