/*
 * Three distinct payment outcomes: SUCCESS, FAIL and ERROR.
 */
package ru.garratra.ui.cppk_payment.data.model.vo

enum class PaymentStatus {
	SUCCESS, FAIL, ERROR
	}
