/*
 * A field-free singleton PlayerAction; every use shares the same instance.
 */
package com.lanvonex.mobile.components.mediaplayer

object EndedState : PlayerAction()
