/*
 * Sealed result type for PIN requests. Each failure case wraps the throwable that caused it, and
 * NoError carries none.
 */
package zapi.errors

sealed class PinError {

    /**
     * Null only for NoError; every failure subclass requires a non-null Throwable.
     */
    abstract val throwable: Throwable?

    class PinAttemptsLockedError(
        private val attemptsLeft: Int,
        private val lockedTotal: Int,
        override val throwable: Throwable
    ) : PinError()

    class PinAttemptsLeftError(private val attemptsLeft: Int, override val throwable: Throwable) : PinError()

    class PinLockedUntilError(private val lockedUntil: Long, override val throwable: Throwable) : PinError()

    class GenericError(override val throwable: Throwable) : PinError()

    object NoError : PinError() {
        override val throwable: Throwable?
            get() = null
    }

}
