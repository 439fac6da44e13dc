/*
 * A singleton PlayerAction holding no data, so only its type matters.
 */
package com.lanvonex.mobile.components.mediaplayer

object LoadingState : PlayerAction()
