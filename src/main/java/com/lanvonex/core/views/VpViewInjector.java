/*
 * Static setters that write VpView's package-private injected fields directly, which works only
 * because this class shares its package; each call replaces the previous value.
 */
package com.lanvonex.core.views;

import com.lanvonex.core.component.player.StreamInfoOverlayPresenter;
import com.lanvonex.core.model.DeviceIdentifier;

public final class VpViewInjector {

    public static void setDeviceIdentifier(VpView instance, DeviceIdentifier deviceIdentifier) {
        instance.deviceIdentifier = deviceIdentifier;
    }

    public static void setPresenter(VpView instance, StreamInfoOverlayPresenter presenter) {
        instance.presenter = presenter;
    }
}
