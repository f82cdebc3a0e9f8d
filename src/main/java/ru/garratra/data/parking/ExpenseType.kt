package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

/**
 * Kind of a parking payment. SerializedName pins the JSON values, so renaming a constant keeps
 * parsing intact; the parcel keeps the constant's name.
 */
enum class ExpenseType {
    @SerializedName("start")
    Start,

    @SerializedName("extend")
    Extend,

    @SerializedName("return")
    Return,

    @SerializedName("ticket")
    Ticket,

    @SerializedName("edit")
    Edit
}
