/*
 * Describes a compilation item whose name and icon come either from runtime values or from Android
 * resources. Each factory fills one pair and leaves the other null, and the getters resolve
 * whichever pair is set.
 */
package ru.garratra.feature__main.data.model.search

import android.content.Context
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import ru.garratra.base.data.model.CompilationItemId

data class CompilationResult(
    val id: CompilationItemId,
    private val name: String?,
    private val icon: Uri?,
    @StringRes private val nameRes: Int?,
    @DrawableRes private val iconRes: Int?,
) {

    companion object {
        fun create(id: CompilationItemId, name: String, icon: Uri): CompilationResult {
            return CompilationResult(id, name, icon, null, null)
        }

        fun create(id: CompilationItemId, name: Int, icon: Int): CompilationResult {
            return CompilationResult(id, null, null, name, icon)
        }
    }

    fun getCompilationName(context: Context): String {
        // A resource name wins over the plain name, and an empty string is returned when both are
        // null.
        return nameRes?.let { context.getString(it) } ?: (name ?: "")
    }

    fun getCompilationIcon(): Any {
        // The result may be an Int drawable id, a Uri, or Uri.EMPTY, so callers must handle both
        // types.
        return iconRes ?: icon ?: Uri.EMPTY
    }
}
