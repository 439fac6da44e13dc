/*
 * Serializable base for tracked events; serialization skips the name field, and subclasses may
 * override its getter.
 */
package com.lanvonex.ztracker.elvavia.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
abstract class ElvaviaEvent {

    @Transient
    private val eventName: String = ""

    open fun getEventName(): String {
        return this.eventName
    }
}
