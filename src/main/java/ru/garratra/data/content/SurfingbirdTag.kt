/*
 * Parcelable tag with an id, a display title and a separate internal id.
 */
package ru.garratra.data.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SurfingbirdTag(
        var id: String,
        var title: String,
        var internalId: String
) : Parcelable
