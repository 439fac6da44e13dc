package common

class LongDivider {
    /**
     * Divides the input by the divisor, which defaults to 40960.
     */
    fun divide(input: Long, divisor: Long = 1024L * 40): Long = input / divisor
}
