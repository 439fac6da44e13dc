/*
 * Lists the three fast forward states that ad break resolution returns.
 */
package com.lanvonex.core.views.ads

sealed class FastForwardState {
    object Blocked : FastForwardState()
    object Unknown : FastForwardState()
    object Allowed : FastForwardState()
}
