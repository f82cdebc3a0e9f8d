package ru.garratra.core__android.resources

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * Text for the UI kept without a Context; [asString] resolves it with the view's resources.
 */
sealed class TextResource {

    data class SimpleTextResource(val text: String) : TextResource()

    class IdTextResource(@StringRes val id: Int, vararg val args: Any) : TextResource()

    data class PluralTextResource(@PluralsRes val pluralId: Int, val quantity: Int) : TextResource()

    companion object {
        fun fromStringId(@StringRes id: Int, vararg args: Any): TextResource = IdTextResource(id, *args)
    }
}
