package ru.garratra.core.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Выполнить [block], только если текущее значение имеет тип [R].
 */
inline fun <reified R> StateFlow<*>.withTyped(block: R.() -> Unit) {
    val currentValue = value
    if (currentValue is R) {
        currentValue.block()
    }
}

/**
 * Обновить значение через [mutation], только если текущее значение имеет тип [R].
 */
inline fun <T, reified R : T> MutableStateFlow<T>.updateTyped(crossinline mutation: R.() -> T) {
    // Reading value once makes the check and mutation use one snapshot; a mismatched type leaves
    // the flow untouched.
    val currentValue = value
    if (currentValue is R) {
        value = currentValue.mutation()
    }
}

/**
 * Обновить значение через [mutation], только если текущее значение имеет тип [R];
 * новое значение также имеет тип [R].
 */
inline fun <reified R> MutableStateFlow<in R>.updateTypedStrict(crossinline mutation: R.() -> R) {
    // Returning R keeps the state in the same subtype.
    val currentValue = value
    if (currentValue is R) {
        value = currentValue.mutation()
    }
}
