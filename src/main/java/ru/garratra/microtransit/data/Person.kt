/*
 * Holds a person's full name from JSON; only the patronymic may be null.
 */
package ru.garratra.microtransit.data

import com.google.gson.annotations.SerializedName

data class Person(
    @SerializedName(value = "name")
    val name: String,

    @SerializedName(value = "patronymic")
    val patronymic: String?,

    @SerializedName(value = "surname")
    val surname: String
)
