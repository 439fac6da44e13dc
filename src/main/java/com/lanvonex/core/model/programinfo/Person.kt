package com.lanvonex.core.model.programinfo

/**
 * Someone who took part in a program, as the credits list shows them.
 */
sealed class Person {
    abstract val name: String?
    abstract val role: String?
    abstract val imageUrl: String?
}
