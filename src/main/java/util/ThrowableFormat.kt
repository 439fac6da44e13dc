package util

/**
 * One line for the logs: the exception class and its message.
 */
fun Throwable.format(): String = "${this::class.simpleName}: $message"
