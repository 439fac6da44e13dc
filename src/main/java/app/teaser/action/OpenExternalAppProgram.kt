/*
 * Action carrying an external app's program URI and app name, and its equality, hash and text form
 * are all built from those two values alone.
 */
package app.teaser.action

class OpenExternalAppProgram protected constructor() : CollectionAction() {
    lateinit var programUri: String
        private set
    lateinit var appName: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OpenExternalAppProgram) {
            return false
        }
        return programUri == other.programUri && appName == other.appName
    }

    override fun hashCode(): Int {
        // Combines the two string hashes with a multiplier of 31, using the same two fields that
        // equals compares.
        return programUri.hashCode() * 31 + appName.hashCode()
    }

    override fun toString(): String {
        return "OpenExternalAppProgram(programUri=$programUri, appName=$appName)"
    }
}
