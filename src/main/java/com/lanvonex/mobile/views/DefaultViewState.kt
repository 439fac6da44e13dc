/*
 * The single-instance subtype of the sealed ViewMarkerBase, with no data.
 */
package com.lanvonex.mobile.views

object DefaultViewState : ViewMarkerBase()
