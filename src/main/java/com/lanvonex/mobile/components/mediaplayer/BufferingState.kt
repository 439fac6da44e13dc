/*
 * A singleton PlayerAction with no fields; there is only one instance, so comparing by identity
 * works.
 */
package com.lanvonex.mobile.components.mediaplayer

object BufferingState : PlayerAction()
