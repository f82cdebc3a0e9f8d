/*
 * Gson model for the two bike contract variants a response may carry, one with insurance and one
 * without. Each variant is a ContractItem whose nested Content groups the display texts: required
 * details, plus an optional note, extended access and additional info.
 */
package ru.garratra.data.bike

import com.google.gson.annotations.SerializedName

data class BikeContractInfo(
	@SerializedName("contractWithInsurance")
	val contractWithInsurance: ContractItem?,
	@SerializedName("contractWithoutInsurance")
	val contractWithoutInsurance: ContractItem?
) {
	/**
	 * Numeric fields other than id are nullable, so a missing key leaves them null instead of
	 * zero.
	 */
	data class ContractItem(
		@SerializedName("id")
		val id: Int,
		@SerializedName("name")
		val name: String?,
		@SerializedName("withInsurance")
		val withInsurance: Boolean,
		@SerializedName("cost")
		val cost: Int?,
		@SerializedName("freeMinutes")
		val freeMinutes: Int?,
		@SerializedName("workToDate")
		val workToDate: Int?,
		@SerializedName("content")
		val content: Content,
		@SerializedName("insuranceCost")
		val insuranceCost: Int?
	){
		data class Content(
			@SerializedName("details")
			val details: Details,
			@SerializedName("note")
			val note: Note?,
			@SerializedName("extendedAccess")
			val extendedAccess: ExtendedAccess?,
			@SerializedName("additionalInfo")
			val additionalInfo: AdditionalInfo?
		){
			data class Details(
				@SerializedName("title")
				val title: String,
				@SerializedName("description")
				val description: String,
				@SerializedName("bikeDifferences")
				val bikeDifferences: String,
				@SerializedName("bikesIcon")
				val bikesIcon: String
			)

			data class Note(
				@SerializedName("title")
				val title: String,
				@SerializedName("description")
				val description: String
			)

			/**
			 * The JSON key insurancePolicyLink is read into the property link.
			 */
			data class ExtendedAccess(
				@SerializedName("title")
				val title: String,
				@SerializedName("description")
				val description: String,
				@SerializedName("insurancePolicyLink")
				val link: String
			)

			data class AdditionalInfo(
				val content: String

			)
		}
	}
}
