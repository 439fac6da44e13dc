/*
 * Reads the CastComponent from a Context's application, throwing IllegalArgumentException if the
 * context is null or its application isn't a CastComponentProvider.
 */
package com.lanvonex.jalnenix

import android.content.Context
import ixrero.CastComponent
import ixrero.CastComponentProvider

val Context?.jalnenixComponent: CastComponent get() {
    return (this?.applicationContext as? CastComponentProvider)?.castComponent
        ?: throw IllegalArgumentException("Easy Cast Component is not available !")
}
