/*
 * Holds one transport card status as the JSON body carries it, mapping displayName, icon,
 * textColor, backgroundColor and description onto differently named Kotlin properties through
 * Gson.
 */
package ru.garratra.feature__transport_cards.data.serialization

import android.net.Uri
import com.google.gson.annotations.SerializedName
import ru.garratra.core.Color

internal data class TransportCardStatusBody(
    @SerializedName("displayName") val title: String,
    @SerializedName("icon") val icon: Uri,
    @SerializedName("textColor") val color: Color,
    @SerializedName("backgroundColor") val backgroundColor: Color,
    @SerializedName("description") val description: String,
)
