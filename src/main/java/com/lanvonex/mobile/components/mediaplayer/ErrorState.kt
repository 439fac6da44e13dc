/*
 * A singleton PlayerAction that carries no detail about what went wrong.
 */
package com.lanvonex.mobile.components.mediaplayer

object ErrorState : PlayerAction()
