/*
 * Records one paid scooter debt with its cost, paidAt time and payment method, plus an optional
 * pan and ride receipt.
 */
package ru.garratra.data.scooters

data class ScooterDebtItem(
	val cost: Int,
	val paidAt: Long,
	val paymentMethod: PaymentMethod,
	val pan: String?,
	val receipt: ScooterRideHistoryItem.Receipt?
) {

	override fun toString(): String {
		return "ScooterDebtItem(cost=$cost, paidAt=$paidAt, paymentMethod=$paymentMethod, pan=$pan, receipt=$receipt)"
	}

}
