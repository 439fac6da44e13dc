package com.lanvonex.core.views;

import com.lanvonex.core.component.player.StreamInfoOverlayPresenter;
import com.lanvonex.core.model.DeviceIdentifier;

/**
 * Field setters the application graph uses to fill VpView after it is inflated.
 */
public final class VpViewMembersInjector {
    public static void injectDeviceIdentifier(VpView instance, DeviceIdentifier deviceIdentifier) {
        instance.deviceIdentifier = deviceIdentifier;
    }

    public static void injectPresenter(VpView instance, StreamInfoOverlayPresenter presenter) {
        instance.presenter = presenter;
    }
}
