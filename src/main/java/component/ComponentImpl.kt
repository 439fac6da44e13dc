package component

import android.os.Build
import app.titled.Titled

/**
 * The device's serial number, as far as the platform hands it out.
 */
class ComponentImpl : Titled {
    @Suppress("DEPRECATION")
    override val title: String
        get() = Build.SERIAL
}
