/*
 * Lists four payment method kinds, with ordinals following declaration order.
 */
package ru.garratra.data.scooters

enum class PaymentMethod { GooglePay, ApplePay, Card, Fake }
