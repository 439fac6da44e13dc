/*
 * Round-trips a map through JsonParamsCodec. Known keys read back with their values, an absent key
 * reads null, and the unrecognised key "other" is not kept after decoding.
 */
package json

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class JsonParamsCodecTest {

    @Test
    fun storedEventParamsReadBackUnderTheirKeys() {
        val codec = JsonParamsCodec(Json)

        val stored = codec.encodeParams(mapOf("program_id" to "42", "mode" to "live", "other" to "x"))
        val params = codec.decodeParams(stored)

        assertEquals("42", params["program_id"])
        assertEquals("live", params["mode"])
        assertNull(params["channel_id"])
        assertFalse(params.containsKey("other"))
    }
}
