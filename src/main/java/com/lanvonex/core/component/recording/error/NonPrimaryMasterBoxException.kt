package com.lanvonex.core.component.recording.error

/**
 * The account's recorder is known but is not its default one, so it takes no new schedules.
 */
object NonPrimaryMasterBoxException : IllegalStateException("Recorder is not the primary box")
