/*
 * Builds a DetailFragment with its show id, channel cid and layout type as arguments.
 * DetailsActivity passes layout type 1 and DetailsPresenter passes type 0.
 */
package com.lanvonex.mobile.components.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

class DetailsFragmentFactory {

    fun createFragment(channelCid: String, showId: Long, layoutType: Int): Fragment {
        return DetailFragment().apply {
            setArguments(Bundle().apply {
                putLong("details_bundle_show_id", showId)
                putString("details_bundle_channel_cid", channelCid)
                putInt("details_bundle_type", layoutType)
            })
        }
    }
}
