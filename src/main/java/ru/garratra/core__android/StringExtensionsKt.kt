/*
 * String helpers for checking email format with a regex and left-padding Troika numbers with
 * zeros.
 */
package ru.garratra.core__android

private const val TROIKA_NUMBER_LENGTH = 10

val String.isEmailValid get() = matches("^[A-Za-z0-9]([A-Za-z0-9_\\-.]*[A-Za-z0-9_]+)?([@]{1})([a-zA-Z0-9\\-]{1,})(\\.)(.{1,})".toRegex())

fun String.normalizeTroikaNumber(): String {
    return length.let {
        // For example, "12345" becomes "0000012345"; strings of ten or more chars come back
        // unchanged.
        if (it < TROIKA_NUMBER_LENGTH) "0".repeat(TROIKA_NUMBER_LENGTH - it) + this else this
    }
}
