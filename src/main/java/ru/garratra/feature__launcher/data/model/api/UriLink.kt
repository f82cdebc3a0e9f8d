/*
 * Holds a full link, read by Gson from the JSON key "link".
 */
package ru.garratra.feature__launcher.data.model.api

import android.net.Uri
import com.google.gson.annotations.SerializedName

data class UriLink(
    @SerializedName("link") val link: Uri
)
