/*
 * Pairs an integer debt amount with the payment info type defined in ScooterRentRequest.
 */
package ru.garratra.data.scooters

data class ScooterDebtPaymentInfo(
	val amount: Int,
	val paymentInfo: ScooterRentRequest.ScooterPaymentInfo
) {

	override fun toString(): String {
		return "ScooterDebtPaymentInfo(amount=$amount, paymentInfo=$paymentInfo)"
	}

}
