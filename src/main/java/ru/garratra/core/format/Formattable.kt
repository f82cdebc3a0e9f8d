/*
 * Lets a value render itself through any formatter that accepts its type or a supertype.
 */
package ru.garratra.core.format

import javax.annotation.CheckReturnValue

interface Formattable<Data> {

    @CheckReturnValue
    fun format(formatter: Formatter<in Data>): String
}
