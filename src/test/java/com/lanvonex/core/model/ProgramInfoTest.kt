/*
 * Checks that a programme's progress is the share of its airtime already passed while it is on
 * air, and null before it starts or after it ends.
 */
package com.lanvonex.core.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.TimeUnit

class ProgramInfoTest {

    /**
     * Only the start, the end and the duration (end minus start) change between calls; every other
     * argument is the same for each programme built here.
     */
    private fun program(startInMillis: Long, endInMillis: Long) = ProgramInfo(
        1L, "News", null, startInMillis, endInMillis, "ard", emptyList(), emptyList(), false, null, null,
        -1, null, null, null, -1, false, false, null, -1, -1, false, false, endInMillis - startInMillis,
        null, null, -1L, -1L, false, emptyList()
    )

    @Test
    fun progressIsTheAiredFractionOnlyWhileOnAir() {
        val now = System.currentTimeMillis()
        val halfHour = TimeUnit.MINUTES.toMillis(30)

        // The programme started 30 minutes ago and ends in 30, so 30 of 60 minutes have aired,
        // giving 0.5; the 0.01 tolerance absorbs the clock moving between calls.
        assertEquals(0.5f, program(now - halfHour, now + halfHour).progress!!, 0.01f)
        assertNull(program(now - 2 * halfHour, now - halfHour).progress)
        assertNull(program(now + halfHour, now + 2 * halfHour).progress)
    }
}
