/*
 * Re-exports the how-to dialog's view ids as mutable static fields.
 */
package com.lanvonex.jalnenix;

/**
 * View ids of the cast how-to dialog.
 */
public final class TitleAndSize {

    public static int backgroundContainer = R.id.backgroundContainer;
    /**
     * Holds the same id value as JalnenixViewIds.closeButton.
     */
    public static int closeButton = R.id.closeButton;
    public static int firstStepText = R.id.firstStepText;
    public static int secondStepText = R.id.secondStepText;
    public static int thirdStepText = R.id.thirdStepText;

}
