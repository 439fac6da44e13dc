package app.evsano

/**
 * Passed to EvsaNoManager.create and handed on unchanged to SessionManagerImpl.
 */
class AppConfig(
    val enabled: Boolean
)
