/*
 * Builds a new ChannelPresenterImpl on each call and returns it as a ChannelPresenter.
 */
package com.lanvonex.mobile.components.channel

import com.lanvonex.core.component.channel.ChannelPresenter

class ChannelPresenterFactory {
    fun createPresenter(): ChannelPresenter {
        return ChannelPresenterImpl()
    }
}
