package ru.garratra.core

import java.util.Locale

/**
 * Проверка всех заданных параметров на наличие значения.
 */
fun checkNotNullAllParams(
    string1: String?,
    string2: String? = "",
    string3: String? = ""
): Boolean = string1 != null && string2 != null && string3 != null

fun CharSequence?.isNullOrEmpty(): Boolean {
    return this == null || this.length == 0
}

/**
 * Обрезание [CharSequence] с указанием максимальной длины.
 *
 * @param maxLength максимальная длина.
 * @return обрезанную строку в виде [CharSequence].
 */
fun CharSequence?.ellipsizeEnd(maxLength: Int): CharSequence? {
    return if (this != null) {
        if (this.length <= maxLength) {
            this.subSequence(0, this.length)
        } else {
            // The result is always exactly maxLength long, e.g. maxLength 10 turns "Hello, world!"
            // into "Hello, ...". maxLength below 3 gives a negative end index and throws.
            this.subSequence(0, maxLength - String.Ellipsis.length).toString() + String.Ellipsis
        }
    } else {
        null
    }
}

/**
 * Замена спецсимволов в строке.
 *
 * @param text строка для замены.
 * @return Обработанную строку.
 */
fun formatDoubleEscaping(text: String): String {
    // Each backslash sequence is turned into its character in a single left-to-right pass.
    return Regex("""\\([nrtbf"'\\])""").replace(text) { match ->
        when (val c = match.groupValues[1]) {
            "n" -> "\n"
            "r" -> "\r"
            "t" -> "\t"
            "b" -> "\b"
            "f" -> "\u000C"
            else -> c
        }
    }
}

/**
 * Добавление префикса к строке.
 * При наличии префикса просто вернет исходную строку.
 *
 * @receiver Исходная строка.
 * @param prefix Префикс.
 * @param checkCurrentPrefix Если требуется провести проверку на наличие текущего префикса.
 */
fun String.addPrefix(
    prefix: String,
    checkCurrentPrefix: Boolean = true
): String {
    // An empty prefix always matches, so the string comes back unchanged. With the check off, "+7"
    // with prefix "+" becomes "++7".
    return if (checkCurrentPrefix && startsWith(prefix)) {
        this
    } else {
        prefix + this
    }
}

/**
 * Функция приводит первый символ строки к верхнему регистру.
 *
 * @return Строка с первой заглавной буквой.
 */
fun String.uppercaseFirstChar() = if (this.isNotEmpty()) {
    StringBuilder()
        .append(if (this[0].isLowerCase()) this[0].titlecase(Locale.getDefault()) else this[0].toString())
        .append(this.substring(1))
        .toString()
} else {
    this
}

val String.Companion.Empty: String
    get() = ""

val String.Companion.Space: String
    get() = " "

/**
 * The leading no-break space keeps the sign on the same line as the amount.
 */
val String.Companion.RoubleSign: String
    get() = "\u00A0₽"

val String.Companion.NBSP: String
    get() = "\u00A0"

val String.Companion.NewLine: String
    get() = "\n"

val String.Companion.BreakAndNewLine: String
    get() = "\n\n"

val String.Companion.Dot: String
    get() = "."

val String.Companion.Comma: String
    get() = ","

val String.Companion.Zero: String
    get() = "0"

val String.Companion.Ellipsis: String
    get() = "..."

val String.Companion.Asterisk: String
    get() = "*"

/**
 * A single ellipsis character plus a space, unlike the three-dot Ellipsis.
 */
val String.Companion.Triplet: String
    get() = "… "

val String.Companion.ShortDash: String
    get() = "–"

val String.Companion.Dash: String
    get() = "—"

val String.Companion.Semicolon: String
    get() = ";"

val String.Companion.Plus: String
    get() = "+"

val String.Companion.Tilde: String
    get() = "~"

val String.Companion.MiddleDot: String
    get() = "•"

val String.Companion.MiddleSmallDot: String
    get() = "·"

val String.Companion.Percentage: String
    get() = "%"
