/*
 * Display contract for the text and visibility of the recording level label.
 */
package com.lanvonex.core.component.recording;

public interface RecordingLabelView {
    void setLevelVisibility(int visibility);

    void setLevelText(CharSequence text);
}
