package ru.garratra.ui.ecoo.data.model

import android.content.res.Resources

/**
 * Text given either as a string resource id or as a literal string.
 */
sealed class StringOrResource {
    /**
     * These names shadow kotlin.Int and kotlin.String, hence the fully qualified types here.
     */
    class Int(val value: kotlin.Int) : StringOrResource()
    class String(val value: kotlin.String) : StringOrResource()

    /**
     * An unknown resource id makes getString throw Resources.NotFoundException.
     */
    fun getValue(res: Resources): kotlin.String {
        return when (this) {
            is Int -> res.getString(this.value)
            is String -> this.value
        }
    }
}
