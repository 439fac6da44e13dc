/*
 * A field-free singleton PlayerAction, shared as one instance wherever it is used.
 */
package com.lanvonex.mobile.components.mediaplayer

object FullscreenAction : PlayerAction()
