/*
 * A singleton PlayerAction with no data; `is` checks and `==` checks agree.
 */
package com.lanvonex.mobile.components.mediaplayer

object IdleState : PlayerAction()
