/*
 * Resolves a TextResource into display text, using the given Resources for the id-based and plural
 * cases.
 */
package ru.garratra.core__android.resources

import android.content.res.Resources

fun TextResource.asString(resources: Resources): String {
    // The when has no else branch, so it must cover every subtype to compile.
    return when (this) {
        is TextResource.SimpleTextResource -> text
        is TextResource.IdTextResource -> resources.getString(id, *args)
        is TextResource.PluralTextResource -> resources.getQuantityString(pluralId, quantity)
    }
}
