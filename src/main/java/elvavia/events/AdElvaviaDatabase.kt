/*
 * Database interface that exposes the ad event DAO. Its companion supplies the schema and builds
 * an instance over a given SqlDriver.
 */
package elvavia.events

import com.squareup.sqldelight.db.SqlDriver
import com.lanvonex.ztracker.elvavia.ad.db.adzolagustracker.databaseFor
import com.lanvonex.ztracker.elvavia.ad.db.adzolagustracker.schemaFor

interface AdElvaviaDatabase {
    fun eventDao(): AdElvaviaEventDao

    companion object {
        val schema: SqlDriver.Schema
            get() = AdElvaviaDatabase::class.schemaFor()

        fun create(driver: SqlDriver): AdElvaviaDatabase =
            AdElvaviaDatabase::class.databaseFor(driver)
    }
}
