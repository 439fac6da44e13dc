/*
 * Helpers for Long millisecond timestamps: comparisons against the current clock, and calendar-day
 * checks in the default time zone through Joda-Time.
 */
@file:JvmName("TimeUtilsKt")

package app.media

import org.joda.time.DateTime
import org.joda.time.field.FieldUtils

/**
 * Returns end minus start; safeSubtract throws ArithmeticException on overflow instead of
 * wrapping.
 */
fun differenceMillis(start: Long, end: Long) = FieldUtils.safeSubtract(end, start)

fun Long.isInFuture() = this > System.currentTimeMillis()

fun Long.isInPast() = this < System.currentTimeMillis()

fun Long.isNow() = this == System.currentTimeMillis()

fun Long.isAfter(dateTime: Long) = this > dateTime

fun Long.isBefore(dateTime: Long) = this < dateTime

fun Long.isSameDay() = DateTime().toLocalDate().isEqual(DateTime(this).toLocalDate())

fun Long.isToday() = DateTime().toLocalDate().isEqual(DateTime(this).toLocalDate())

fun Long.isTomorrow() = DateTime().plusDays(1).toLocalDate().isEqual(DateTime(this).toLocalDate())

fun Long.isYesterday() = DateTime().minusDays(1).toLocalDate().isEqual(DateTime(this).toLocalDate())

/**
 * Uses 60000 ms per minute, so 5 adds 300000.
 */
fun Long.addMinutes(numberOfMinutes: Long) = this + (numberOfMinutes * 60000)

fun Long.addOneMinute() = addMinutes(1)

/**
 * True once this moment is more than a minute old.
 */
fun Long.isPastInOneMinute() = (this + 60000).isInPast()
