/*
 * Parcelable stories-viewer outcomes: a default with no data, or a request to show a near object
 * identified by a type string.
 */
package ru.garratra.feature__main.data.model.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class StoriesViewerResult : Parcelable {

    @Parcelize
    object Default : StoriesViewerResult()

    @Parcelize
    data class ShowNearObject(val objectType: String) : StoriesViewerResult()
}
