package ru.garratra.core__android.span

import javax.annotation.CheckReturnValue

/**
 * Appends something to some string builder
 */
interface StringAppender {

    /**
     * Appends given char to resulting string
     */
    @CheckReturnValue
    fun append( c: Char ): StringAppender

    /**
     * Appends given chars to resulting string
     */
    @CheckReturnValue
    fun append( chars: CharSequence? ): StringAppender

    /**
     * Appends given chars from [start] to [end] to resulting string
     */
    @CheckReturnValue
    fun append( chars: CharSequence?, start: Int, end: Int ): StringAppender

    /**
     * Appends [value] formatted with [formatArgs] to resulting string
     */
    @CheckReturnValue
    fun append( value: String, vararg formatArgs: Any? ): StringAppender
}
