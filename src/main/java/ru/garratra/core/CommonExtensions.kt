/*
 * Shared helpers: an unreachable marker that throws, a lazy delegate in publication mode, defaults
 * for null values, and decimal rounding.
 */
package ru.garratra.core

import java.util.Locale

import ru.garratra.core.exception.UnreachableException

fun unreachable(): Nothing {
    throw UnreachableException()
}

/**
 * In PUBLICATION mode, racing threads may each run the initializer, but every caller gets the
 * first value stored.
 */
fun <T : Any> lazyGet(initializer: () -> T) = lazy(LazyThreadSafetyMode.PUBLICATION, initializer)

fun <T : Any> T?.getOrElse(defaultValue: () -> T): T {
    return this ?: defaultValue()
}

fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

fun Boolean?.orTrue(): Boolean {
    return this ?: true
}

fun Double.roundTo(decimalPlaces: Int): Double {
    return String.format(Locale.ENGLISH, "%." + decimalPlaces + "f", this).toDouble()
}
