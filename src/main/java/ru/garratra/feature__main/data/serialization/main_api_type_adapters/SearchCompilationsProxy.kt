/*
 * Gson-mapped shape of one compilation in a search response, binding the JSON keys id, name, icon
 * and alias to typed fields.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import android.net.Uri
import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.CompilationItemId

internal data class SearchCompilationsProxy(
    @SerializedName("id") val id: CompilationItemId,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: Uri,
    @SerializedName("alias") val alias: String
)
