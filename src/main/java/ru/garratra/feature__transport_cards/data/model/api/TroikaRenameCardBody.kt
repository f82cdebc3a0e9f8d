/*
 * Gson-serialized body holding a single string under the JSON key "name".
 */
package ru.garratra.feature__transport_cards.data.model.api

import com.google.gson.annotations.SerializedName

data class TroikaRenameCardBody(
    @SerializedName("name")
    val name: String
)
