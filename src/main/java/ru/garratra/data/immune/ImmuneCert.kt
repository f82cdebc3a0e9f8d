/*
 * Gson fills each immutable string field from its JSON key.
 */
package ru.garratra.data.immune

import com.google.gson.annotations.SerializedName

/**
 * Only number is non-null; fio, birthdate, doc and endDate may hold null.
 */
data class ImmuneCert (
    @SerializedName("fio")
    val fio: String?,
    @SerializedName("birthdate")
    val birthdate: String?,
    @SerializedName("doc")
    val doc: String?,
    @SerializedName("endDate")
    val endDate: String?,
    @SerializedName("number")
    val number: String
)
