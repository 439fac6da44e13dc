/*
 * Computes the last value that a stepped progression from start actually reaches without passing
 * end, for both Int and Long. It does this by subtracting the leftover distance modulo the step,
 * and it rejects a zero step.
 */
package support

fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // For example, start 0, end 10, step 3 gives mod(1 - 0, 3) = 1, so 10 - 1 = 9. Step -3 from 10
    // down to 0 gives 0 + 1 = 1.
    step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

fun getProgressionLastElementLong(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - differenceModuloLong(end, start, step)
    step < 0 -> if (start <= end) end else end + differenceModuloLong(start, end, -step)
    else -> throw IllegalArgumentException("Step is zero.")
}

private fun differenceModulo(first: Int, second: Int, modulus: Int): Int {
    return mod(mod(first, modulus) - mod(second, modulus), modulus)
}

private fun differenceModuloLong(first: Long, second: Long, modulus: Long): Long {
    return modLong(modLong(first, modulus) - modLong(second, modulus), modulus)
}

/**
 * The Kotlin % can return a negative result, for example -1 % 3 = -1. Adding b in that case gives
 * 2, which keeps the result in the range 0 until b.
 */
private fun mod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}

private fun modLong(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod >= 0) mod else mod + b
}
