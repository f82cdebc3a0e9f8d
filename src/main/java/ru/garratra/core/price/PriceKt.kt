/*
 * Formats a Price as whole rubles via PriceRublesFormatter.
 */
@file:JvmName("PriceKt")

package ru.garratra.core.price

import javax.annotation.CheckReturnValue

@CheckReturnValue
fun Price.formatRubles(): String = format(PriceRublesFormatter)
