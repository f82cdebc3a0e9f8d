/*
 * Formats numbers as ruble prices with a non-breaking space before the symbol. The spaced variant
 * fixes both separators, so 1234.5 becomes "1 234.5 ₽". The plain variant uses the default
 * locale's symbols.
 */
package cydator.android

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

const val SymbolRuble = "₽"

fun Number.toPriceString(pattern: String = "#.##\u00A0${SymbolRuble}"): String {
    return DecimalFormat(pattern).format(this)
}

fun Number.toPriceStringWithSpaces(pattern: String = "#,###.##\u00A0${SymbolRuble}"): String {
    val symbols: DecimalFormatSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
        groupingSeparator = ' '
    }
    return DecimalFormat(pattern, symbols).format(this)
}

/**
 * Removes only ordinary spaces; non-breaking spaces from the price formats stay.
 */
fun String.removeWhitespaces(): String = this.replace(" ", "")
