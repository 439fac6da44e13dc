/*
 * A field-free PlayerAction with exactly one shared instance.
 */
package com.lanvonex.mobile.components.mediaplayer

object PausedState : PlayerAction()
