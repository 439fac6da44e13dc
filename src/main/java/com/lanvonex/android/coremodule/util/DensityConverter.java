/*
 * Converts pixel counts to density-independent and scale-independent units using the display
 * metrics of the Context it was built with.
 */
package com.lanvonex.android.coremodule.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityConverter {

    private final Context context;

    public DensityConverter(final Context context) {
        this.context = context;
    }

    public int pxToDp(final int px) {
        // Negative pixel counts yield -1 instead of a conversion.
        if (px < 0) {
            return -1;
        }
        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Metrics are read on each call and the quotient truncates toward zero: 45 px at density
        // 2.0 gives 22.
        return (int) (px / displayMetrics.density);
    }

    public int pxToSp(final int px) {
        if (px < 0) {
            return -1;
        }
        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        return (int) (px / displayMetrics.scaledDensity);
    }
}
