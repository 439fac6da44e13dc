/*
 * Builds an identifier by appending the current clock reading to the serial source's title (empty
 * when null) and returning that text's SHA-512 hash, so calls at different times hash different
 * inputs.
 */
package device.identity

import app.platform.Clock
import app.titled.Titled
import com.lanvonex.android.coremodule.util.HashAlgorithm
import com.lanvonex.android.coremodule.util.HashGenerator

class DeviceIdentifierGenerator(
    private val serialNumberDataSource: Titled,
    private val timeProvider: Clock,
    private val hashGenerator: HashGenerator
) : IdentifierProvider {

    override fun execute(): String {
        val hashInput = StringBuilder()
        hashInput.append(serialNumberDataSource.title ?: "")
        hashInput.append(timeProvider.now())
        return hashGenerator.hash(hashInput.toString(), HashAlgorithm.SHA512)
    }
}
