/*
 * Gson wire shape of a bind-variants response: the raw link-type names under "linkTypes".
 */
package ru.garratra.feature__transport_cards.data.serialization

import com.google.gson.annotations.SerializedName

import kotlinx.collections.immutable.PersistentList

internal data class BindVariantsByUidResponseBody(
    @SerializedName("linkTypes")
    val linkTypes: PersistentList<String>,
)
