/*
 * Holds one pass entry decoded by Gson from a JSON object, with each property bound to its
 * snake_case key through @SerializedName. Five string fields are declared non-null, and the rest,
 * including both Boolean flags, are nullable.
 */
package ru.garratra.ui.quarantine.data

import com.google.gson.annotations.SerializedName

data class PassListItem(
	@SerializedName("code")
	val code: String,
	@SerializedName("created_at")
	val created_at: String,
	@SerializedName("id")
	val id: String,
	@SerializedName("qr_file")
	val qr_file: String,
	@SerializedName("pass_status")
	val pass_status: String,
	@SerializedName("validation_status")
	val validation_status: String?,
	@SerializedName("valid_from")
	val valid_from: String?,
	@SerializedName("valid_to")
	val valid_to: String?,
	@SerializedName("valid")
	val valid: Boolean?,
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
	val validation_message: String?,
	@SerializedName("annulled")
	val annulled: Boolean?
)
