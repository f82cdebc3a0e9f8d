/*
 * Parcelable content item whose tags can be joined into one display string.
 */
package ru.garratra.data.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class SurfingbirdContent(
        var id: String,
        var title: String,
        var shortText: String,
        var text: String,
        var photo: String,
        var source: String,
        var postDateTime: String,
        var tags: ArrayList<SurfingbirdTag>
) : Parcelable {

    /**
     * Appends each tag title, adding ", " only between titles, so tags A and B give "A, B".
     */
    fun getTagsListString(): String {
        val string = StringBuilder()
        for (i in tags.indices) {
            string.append(tags[i].title)
            if (i < tags.size - 1) string.append(", ")
        }
        return string.toString()
    }
}
