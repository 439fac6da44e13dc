package com.lanvonex.jalnenix

import android.content.Context
import ixrero.CastComponent
import ixrero.CastComponentProvider

/**
 * Resolves the component from the application context, which must implement CastComponentProvider;
 * a null context also throws.
 */
fun getJalnenixComponent(context: Context?): CastComponent {
    return (context?.applicationContext as? CastComponentProvider)?.castComponent
        ?: throw IllegalArgumentException("Easy Cast Component is not available !")
}
