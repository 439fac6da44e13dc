package com.lanvonex.core.model.watchintent

/**
 * Result of [WatchIntentFactory.createWatchIntent]: the intent, or why the params were refused.
 */
sealed class WatchIntentResult

data class WatchIntentCreated(val watchIntent: WatchIntent) : WatchIntentResult()

data class ValidationError(val validationResult: ValidationResult) : WatchIntentResult()
