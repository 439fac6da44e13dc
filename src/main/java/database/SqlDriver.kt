package database

import java.io.Closeable

interface SqlDriver: Closeable {
    interface SqlSchema {
        /**
         * The version of this schema.
         */
        val version: Int

        /**
         * Create this schema.
         */
        fun create(driver: SqlDriver)

        /**
         * Migrate the schema from [oldVersion] to [newVersion].
         *
         * @param oldVersion the current schema version
         * @param newVersion the version to migrate to
         */
        fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int)
    }
    /**
     * Callers passing no binders must use 0 for parameters.
     */
    fun currentTransaction(): com.squareup.sqldelight.Transacter.Transaction?
    /**
     * The returned cursor is Closeable and should be closed by the caller.
     */
    fun executeQuery(identifier: Int?, sql: String, parameters: Int, binders: ((SqlStatement.() -> Unit)?) = null
    ): Cursor2
    fun execute(identifier: Int?, sql: String, parameters: Int, binders: ((SqlStatement.() -> Unit)?) = null
    )
}
