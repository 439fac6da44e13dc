/*
 * A PlayerAction with an untyped payload that receivers must cast. Instances compare by reference.
 */
package com.lanvonex.mobile.components.mediaplayer

class PayloadState(val payload: Any) : PlayerAction()
