/*
 * Holds either an error or a value; fold calls the callback matching the present case and returns
 * that callback's result.
 */
package ru.garratra.core

sealed class Validated<out E, out A> {
    data class Invalid<out E>(val e: E) : Validated<E, Nothing>()
    data class Valid<out A>(val a: A) : Validated<Nothing, A>()

    val isValid = this is Valid
    val isInvalid = this is Invalid

    inline fun <B> fold(
        fe: (E) -> B,
        fa: (A) -> B
    ): B {
        return when (this) {
            is Invalid -> fe(e)
            is Valid -> fa(a)
        }
    }
}
