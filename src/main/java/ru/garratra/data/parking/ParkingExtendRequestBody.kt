/*
 * Gson request payload for extending a parking session by a duration; the payment fields are
 * mutable and may be set after construction.
 */
package ru.garratra.data.parking

import com.google.gson.annotations.SerializedName

import ru.garratra.base.payment.PaymentMethod

data class ParkingExtendRequestBody(
	@SerializedName("duration")
	val duration: Int,

	@SerializedName("sessionId")
	val sessionId: String,

	@SerializedName("pastAction")
	val pastAction: Boolean = false,

	@SerializedName("paymentMethod")
	var paymentMethod: PaymentMethod? = null,

	@SerializedName("meansOfPayment")
	var meansOfPayment: String? = null,

	@SerializedName("refillSum")
	var refillSum: Int? = null,
) {
	fun hasRefillSum(): Boolean {
		// Copies the mutable refillSum to a local so it can be smart-cast; null, zero and negative
		// sums all give false.
		val sum = refillSum
		return sum != null && sum > 0
	}
}
