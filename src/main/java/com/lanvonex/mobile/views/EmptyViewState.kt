/*
 * The single-instance SwipeResult that carries no data.
 */
package com.lanvonex.mobile.views

object EmptyViewState : SwipeResult()
