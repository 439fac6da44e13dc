/*
 * Member-less PlayerUtils singleton, so every use shares one instance.
 */
package com.lanvonex.core.player

object UnknownWatchError : PlayerUtils()
