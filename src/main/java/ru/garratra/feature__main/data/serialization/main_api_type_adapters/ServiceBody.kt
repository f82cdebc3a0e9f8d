/*
 * Gson-mapped service entry holding an alias and title, plus icon and smallIcon URIs that are both
 * nullable.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName

data class ServiceBody(
    @SerializedName("alias") val alias: String,
    @SerializedName("title") val title: String,
    @SerializedName("icon") val icon: Uri?,
    @SerializedName("smallIcon") val smallIcon: Uri?
)
