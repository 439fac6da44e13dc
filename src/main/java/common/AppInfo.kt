package common

/**
 * Platform and build details, as read through this interface.
 */
interface AppInfo {
    fun getPlatform(): String
    fun getVersion(): String
    fun isDebug(): Boolean
    fun isEnabled(): Boolean
    fun getCode(): Int
}
