/*
 * Installs a global RxJava error handler for errors that RxJava hands to its plugin hook. When the
 * wrapped cause is an IllegalStateException, it logs that cause and passes the whole wrapper to
 * the current thread's uncaught exception handler, if one is set. Every other error is only
 * logged. Nothing takes effect until install is called.
 */
package rxerrors

import common.Logger
import io.reactivex.plugins.RxJavaPlugins

class RxErrorHandlerInstaller {

    object RxErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            val cause = throwable.cause
            if (cause is IllegalStateException) { // forward to UncaughtExceptionHandler
                Logger.error("RxErrorHandler", "", cause)
                Thread.currentThread().let {
                    it.uncaughtExceptionHandler?.uncaughtException(it, throwable)
                }
            } else {
                Logger.error("RxErrorHandler", "RxJava were not able to deliver this error", throwable)
            }
        }
    }

    fun install() {
        RxJavaPlugins.setErrorHandler(RxErrorHandler)
    }

}
