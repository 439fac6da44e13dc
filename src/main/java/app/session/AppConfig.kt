package app.session

/**
 * What the app tells the backend when it asks for a session (hello): who the app and the device
 * are, and the tokens it may log in with.
 */
class AppConfig(
    val appId: String?,
    val uuid: String?,
    val language: String?,
    val format: String,
    val appVersion: String,
    val deviceType: String?,
    val customToken: String?,
    val rememberMe: String,
    val sessionSetting: String?,
    val authToken: String?,
)
