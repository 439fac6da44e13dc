/*
 * Read-only description of the running app that implementations supply.
 */
package common

interface AppInfo {
    val platform: String
    val version: String
    val isDebug: Boolean
    val isEnabled: Boolean
    val code: Int
}
