package com.lanvonex.core.model.watchintent

/**
 * Outcome of [WatchIntentParamsValidator.validate].
 */
sealed class ValidationResult

object Successful : ValidationResult()

/**
 * The channel is restricted to a connection the device is not on.
 */
object WifiNeededError : ValidationResult()

/**
 * The channel is not in the user's package; a higher one is needed.
 */
object HiQNeededError : ValidationResult()

/**
 * The channel is unknown or cannot be watched now.
 */
object ChannelUnavailableError : ValidationResult()

/**
 * The program cannot be replayed.
 */
object ReplayIsNotAllowed : ValidationResult()
