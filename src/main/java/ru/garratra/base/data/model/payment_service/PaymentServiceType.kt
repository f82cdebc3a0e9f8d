/*
 * Names two payment services, Google Pay and Samsung Pay.
 */
package ru.garratra.base.data.model.payment_service

enum class PaymentServiceType {
    GooglePay,
    SamsungPay,
}
