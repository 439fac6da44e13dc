/*
 * Singleton ad type identified by the fixed name "hub".
 */
package com.lanvonex.core.provider

object HubAdProvider : AdType("hub")
