/*
 * Extension helpers wrap any value into either Validated case and read a Valid value back,
 * yielding null for Invalid.
 */
@file:JvmName("ValidatedKt")

package ru.garratra.core

fun <A> A.valid(): Validated<Nothing, A> {
    return Validated.Valid(this)
}

fun <E> E.invalid(): Validated<E, Nothing> {
    return Validated.Invalid(this)
}

fun <E, A> Validated<E, A>.getOrNull(): A? = when (this) {
    is Validated.Valid -> a
    is Validated.Invalid -> null
}
