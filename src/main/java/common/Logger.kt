package common

import android.util.Log

/**
 * App-wide logging to logcat. The short names (d, e, w, i) and the long ones write at the same
 * levels; a missing message is logged as an empty line.
 */
object Logger {

    @JvmStatic
    fun d(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    @JvmStatic
    fun debug(tag: String, message: String?) = d(tag, message)

    @JvmStatic
    fun i(tag: String, message: String?) {
        Log.i(tag, message.orEmpty())
    }

    /**
     * Messages marked isProduction are written at info level, the rest at debug level.
     */
    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: String?, isProduction: Boolean = false) {
        if (isProduction) i(tag, message) else d(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String?) {
        Log.w(tag, message.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String, message: String?) = w(tag, message)

    @JvmStatic
    fun warning(tag: String, message: String?) = w(tag, message)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String?, throwable: Throwable? = null) {
        Log.e(tag, message.orEmpty(), throwable)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, message: String?, throwable: Throwable? = null) = e(tag, message, throwable)

    @JvmStatic
    fun logError(tag: String, message: String?, throwable: Throwable?) = e(tag, message, throwable)

    @JvmStatic
    fun report(tag: String, message: String?, throwable: Throwable?) = e(tag, message, throwable)

    @JvmStatic
    fun reportError(tag: String, message: String?, throwable: Throwable?) = e(tag, message, throwable)
}
