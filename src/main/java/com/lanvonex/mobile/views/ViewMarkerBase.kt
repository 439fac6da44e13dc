/*
 * A sealed root, so `when` over its subtypes can be exhaustive without an else branch.
 */
package com.lanvonex.mobile.views

sealed class ViewMarkerBase
