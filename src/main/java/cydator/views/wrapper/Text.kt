/*
 * Represents UI text as a raw string, a string resource with or without format args, a plural
 * resource or a SpannableString, and resolves it only when toString gets a Context.
 */
package cydator.views.wrapper

import android.content.Context
import android.text.SpannableString
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
sealed interface Text {

    class Raw(val text: String) : Text

    class Resource(@StringRes val resourceId: Int) : Text

    class ResourceWithArgs(@StringRes val resourceId: Int, vararg val args: Any?) : Text

    /**
     * quantity only picks the plural form, and args fill the placeholders separately, so a string
     * that shows the count needs it in args as well.
     */
    class ResourcePlural(
        @StringRes val resourceId: Int,
        val quantity: Int,
        vararg val args: Any?,
    ) : Text

    class Spannable(val text: SpannableString) : Text

    /**
     * A Spannable throws here instead of losing its spans, so callers must branch on it first, as
     * the TextView adapter does.
     */
    fun toString(context: Context): String {
        return when (this) {
            is Resource -> context.getString(resourceId)
            is ResourceWithArgs -> context.getString(resourceId, *args)
            is ResourcePlural -> context.resources.getQuantityString(
                resourceId,
                quantity,
                *args
            )

            is Spannable -> throw IllegalStateException("Spannable not support toString().")
            is Raw -> text
        }
    }
}
