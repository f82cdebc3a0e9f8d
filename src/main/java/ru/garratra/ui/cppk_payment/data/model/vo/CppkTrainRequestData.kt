/*
 * Bundles a date string, two station ids, a number and two flags into one immutable value.
 */
package ru.garratra.ui.cppk_payment.data.model.vo

data class CppkTrainRequestData(
	val dateYYYYMMDD: String,
	val stationIdFrom: String,
	val stationIdTo: String,
	val number: String,
	val isExpress: Boolean,
	val isStrictScheduleEnabled: Boolean)
