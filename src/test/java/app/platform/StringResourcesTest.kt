package app.platform

import app.config.StringIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StringResourcesTest {

    @Test
    fun quantityPicksThePluralFormOfTheAppResource() {
        val resources = StringResources(RuntimeEnvironment.getApplication().resources)

        assertEquals("hour", resources.getPluralString(StringIds.hours, 1))
        assertEquals("hours", resources.getPluralString(StringIds.hours, 3))
    }
}
