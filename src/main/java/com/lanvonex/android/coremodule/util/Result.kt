/*
 * Sealed outcome type in which Success carries a non-null value and Error carries an Exception;
 * toString prints the variant with its payload.
 */
package com.lanvonex.android.coremodule.util

sealed class Result<out T> {

    data class Success<out T : Any>(val data: T): Result<T>()

    data class Error(val exception: Exception): Result<Nothing>()

    override fun toString(): String {
        return when(this) {
            is Success -> "Success(${this.data})"
            is Error -> "Error(${this.exception})"
        }
    }

}
