/*
 * Turns colour resource ids into colour ints through the context, and formats numeric colours as
 * hex strings using the injected formatter.
 */
package com.lanvonex.core.provider;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import app.platform.StringProvider;

public class ColorHelper {

    private final Context context;
    private final StringProvider formatter;

    public ColorHelper(Context context, StringProvider formatter) {
        this.context = context;
        this.formatter = formatter;
    }

    @ColorInt
    public int getColor(@ColorRes int resource) {
        return ContextCompat.getColor(context, resource);
    }

    /**
     * Values up to 0xFFFFFF use the six-digit pattern, and values up to 0xFFFFFFFF use the
     * eight-digit pattern with alpha. Anything larger returns the fixed string. A negative value
     * also takes the first branch, where the mask keeps only its low 24 bits, so -1 becomes
     * FFFFFF.
     */
    public String toHexColor(long color) {
        if (color <= 0x00FFFFFFL) {
            long colorValue = color & 0x00FFFFFFL;
            return formatter.format("#%06X", colorValue);
        } else if (color <= 0xFFFFFFFFL) {
            return formatter.format("#%08X", color);
        }
        // fallback case
        return "#FFFFFFFF";
    }
}
