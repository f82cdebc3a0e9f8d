/*
 * Models a pass looked up by its code, which Gson fills from the snake_case JSON keys named in the
 * annotations. Each property mirrors one key, and the key names match the property names.
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

import ru.garratra.base.data.BaseData

/**
 * Only code, status and pass_status are declared non-null. Every other property is nullable,
 * including permission, so a key that is missing or null leaves that property null. status,
 * pass_status and permission are var, so they can be changed in place after parsing. The other
 * properties are read-only.
 */
data class PassCodeData(
    @SerializedName("code")
    val code: String,
    @SerializedName("status")
    var status: String,
    @SerializedName("pass_status")
    var pass_status: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("permission")
    var permission: Boolean?,
    @SerializedName("valid_from")
    val valid_from: String?,
    @SerializedName("valid_to")
    val valid_to: String?,
    @SerializedName("auto_number")
    val auto_number: String?,
    @SerializedName("first_name")
    val first_name: String?,
    @SerializedName("last_name")
    val last_name: String?,
    @SerializedName("organization_inn")
    val organization_inn: String?,
    @SerializedName("organization_name")
    val organization_name: String?,
    @SerializedName("patronymic_name")
    val patronymic_name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("purpose")
    val purpose: String?,
    @SerializedName("social_number")
    val social_number: String?,
    @SerializedName("strelka_number")
    val strelka_number: String?,
    @SerializedName("troika_number")
    val troika_number: String?,
    @SerializedName("validation_message")
    val validation_message: String?
) : BaseData()
