/*
 * Describes how one dialog row is displayed, with each subclass fixing where the title and icon
 * come from and whether a subtitle exists. Common mixes a string or resource title with a Uri or
 * resource icon.
 */
package ru.garratra.base.common.single_select_dialog

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class Property {

    sealed class Title {
        data class StringItem(val title: String) : Title()
        data class Resource(@StringRes val title: Int) : Title()
    }

    sealed class Icon {
        data class UriItem(val icon: Uri) : Icon()
        data class Resource(@DrawableRes val icon: Int) : Icon()
    }

    data class Common(
        val titleItem: Title,
        val iconItem: Icon
    ) : Property()

    data class FromResources(
        @StringRes val title: Int,
        @DrawableRes val icon: Int
    ) : Property()


    /**
     * The subtitle defaults to null here, while FromItemBottom requires callers to pass one
     * explicitly.
     */
    data class FromItemRight(
        val title: String,
        val subtitle: String? = null,
        val icon: Uri
    ) : Property()


    data class FromItemBottom(
        val title: String,
        val subtitle: String?,
        val icon: Uri
    ) : Property()
}
