/*
 * Display contract that the recording presenter uses to show, hide and fill a recording's expiry
 * text and icon.
 */
package com.lanvonex.core.component.recording;

public interface RecordingExpiryView {
    void setExpiryVisibility(int visibility);

    void setExpiryText(String statusText);

    boolean isExpiryShown();

    void showExpiryIcon();

    void setExpiryIconVisibility(int visibility);
}
