/*
 * Re-exports the dialog's view ids from this module's R as mutable static fields. The
 * default-device and preselected-device groups each have their own container, icon and name.
 */
package com.lanvonex.jalnenix;

/**
 * View ids of the cast device dialog.
 */
public final class JalnenixViewIds {

    /**
     * closeButton shares its R.id name with TitleAndSize.closeButton, so both fields hold the same
     * id value.
     */
    public static int closeButton = R.id.closeButton;
    public static int defaultDeviceContainer = R.id.defaultDeviceContainer;
    public static int defaultDeviceIcon = R.id.defaultDeviceIcon;
    public static int defaultDeviceName = R.id.defaultDeviceName;
    public static int devicesList = R.id.devicesList;
    public static int howToButton = R.id.howToButton;
    public static int overlayContainer = R.id.overlayContainer;
    public static int overlayDivider = R.id.overlayDivider;
    /**
     * Only the preselected row has connecting and status views; the default row has none.
     */
    public static int preselectedDeviceConnecting = R.id.preselectedDeviceConnecting;
    public static int preselectedDeviceContainer = R.id.preselectedDeviceContainer;
    public static int preselectedDeviceIcon = R.id.preselectedDeviceIcon;
    public static int preselectedDeviceName = R.id.preselectedDeviceName;
    public static int preselectedDeviceStatus = R.id.preselectedDeviceStatus;

}
