/*
 * Forms a search-suggestion request body; Gson writes the session UUID as a string and the type
 * property under the JSON key objectType.
 */
package ru.garratra.feature__main.data.model.api

import com.google.gson.annotations.SerializedName
import ru.garratra.base.data.model.SearchItemId
import java.util.UUID

data class SearchSuggestBody(
    @SerializedName("sessionId")
    val sessionId: UUID,
    @SerializedName("objectId")
    val objectId: SearchItemId,
    @SerializedName("objectType")
    val type: String
)
