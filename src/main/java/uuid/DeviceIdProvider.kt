package uuid

import android.os.Build
import java.util.UUID

class DeviceIdProvider(
    private var currentFlavor: String,
    private val currentSerial: String,
    private val uuidGenerator: RandomUuidGenerator
) {
    // On this flavor a known serial gives a stable id; otherwise a random one is used
    val deviceId: String
        get() = if ("lanvonexAmazonUiTvApp" == currentFlavor &&
            currentSerial.isNotBlank() && currentSerial != Build.UNKNOWN
        ) {
            // Name-based UUID, so the same serial always gives the same id.
            UUID.nameUUIDFromBytes(
                currentSerial.toByteArray(charset = Charsets.UTF_8)
            ).toString()
        } else {
            // Random, so a new id is produced on every read of this property.
            uuidGenerator.generate()
        }
}
