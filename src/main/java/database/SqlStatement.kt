/*
 * Binds nullable long and string parameters to a statement by index.
 */
package database

interface SqlStatement {
    fun bindLong(index: Int, long: Long?)

    fun bindString(index: Int, string: String?)
}
