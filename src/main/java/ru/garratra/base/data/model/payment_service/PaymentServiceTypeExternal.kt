/*
 * The same two payment services, plus an Unsupported value.
 */
package ru.garratra.base.data.model.payment_service

enum class PaymentServiceTypeExternal {
    GooglePay,
    SamsungPay,
    Unsupported,
}
