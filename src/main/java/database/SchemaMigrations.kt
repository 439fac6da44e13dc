package database

/**
 * Calls each of [callbacks] after migrating to the version following its [AfterVersionCallback.version].
 *
 * Example:
 *
 * ```kt
 * schema.migrate(
 *   driver,
 *   oldVersion = 0,
 *   newVersion = 3,
 *   AfterVersionCallback(2) { driver -> ... },
 *   AfterVersionCallback(1) { driver -> ... },
 * )
 * ```
 * Callbacks will be called in order of increasing version.
 *
 * @param driver The [SqlDriver] instance used to execute both schema migrations and 'after' callbacks.
 */

fun SqlDriver.SqlSchema.migrate(
        driver: SqlDriver,
        oldVersion: Int,
        newVersion: Int,
        vararg callbacks: AfterVersionCallback,
) {
    // Tracks the version reached so far; each callback advances it past its own version.
    var currentVersion = oldVersion
    callbacks
        // Filter out any callbacks that are outside of the migration window.
        .filter { afterVersion -> afterVersion.version in oldVersion until newVersion }
        // Sort so we migrate to each version in order.
        .sortedBy { it.version }
        .forEach { afterVersion ->
            migrate(driver, currentVersion, afterVersion.version + 1)
            afterVersion.callback(driver)
            currentVersion = afterVersion.version + 1
        }
    // Covers the remainder after the last callback, or the whole range when no callback fell in
    // the window.
    if (currentVersion < newVersion) {
        migrate(driver, currentVersion, newVersion)
    }
}
