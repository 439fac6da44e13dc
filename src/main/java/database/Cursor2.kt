/*
 * Closeable cursor stepped by next that reads nullable long and string columns by index.
 */
package database

import java.io.Closeable

interface Cursor2 : Closeable {
    operator fun next(): Boolean

    fun getLong(index: Int): Long?

    fun getString(index: Int): String?
}
