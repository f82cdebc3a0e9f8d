package ru.garratra.core

/**
 * A value that may be absent, for streams that can't carry null.
 */
sealed class Nullable<out T> {
    data class Some<out T>(val value: T) : Nullable<T>()

    object Null : Nullable<Nothing>()

    fun getOrNull(): T? = (this as? Some)?.value

    fun unwrap(): T? = getOrNull()
}

fun <T> T?.toNullable(): Nullable<T> = if (this == null) Nullable.Null else Nullable.Some(this)
