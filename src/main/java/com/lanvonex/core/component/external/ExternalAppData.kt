/*
 * Sealed parent shared by the installed and not-installed app dialog payloads.
 */
package com.lanvonex.core.component.external

sealed class ExternalAppData
