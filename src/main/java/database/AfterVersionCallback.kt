package database

/**
 * A callback within the [SqlDriver.SqlSchema] migration to be called after specific migration, using the [version]
 * to determine when the callback is called.
 */

class AfterVersionCallback(
        val version: Int,
        val callback: (SqlDriver) -> Unit,
)
