@file:JvmName("TimeUtilsKt")

package app.media

import org.joda.time.DateTime as b_2
import org.joda.time.field.FieldUtils as h_2

fun differenceMillis(start: Long, end: Long) = h_2.safeSubtract(end, start)

/**
 * All three clock checks read the current time on each call.
 */
fun Long.isInFuture() = this > System.currentTimeMillis()

fun Long.isInPast() = this < System.currentTimeMillis()

/**
 * True only on an exact millisecond match, so it rarely holds.
 */
fun Long.isNow() = this == System.currentTimeMillis()

fun Long.isAfter(dateTime: Long) = this > dateTime

fun Long.isBefore(dateTime: Long) = this < dateTime

fun Long.isSameDay() = b_2().toLocalDate().isEqual(b_2(this).toLocalDate())

fun Long.isToday() = b_2().toLocalDate().isEqual(b_2(this).toLocalDate())

fun Long.isTomorrow() = b_2().plusDays(1).toLocalDate().isEqual(b_2(this).toLocalDate())

fun Long.isYesterday() = b_2().minusDays(1).toLocalDate().isEqual(b_2(this).toLocalDate())

/**
 * One minute is 60000 ms, so addMinutes(2) adds 120000.
 */
fun Long.addMinutes(numberOfMinutes: Long) = this + (numberOfMinutes * 60000)

fun Long.addOneMinute() = addMinutes(1)

/**
 * True once at least a full minute has passed since this time.
 */
fun Long.isPastInOneMinute() = (this + 60000).isInPast()
