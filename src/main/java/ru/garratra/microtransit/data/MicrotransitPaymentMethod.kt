/*
 * Lists the three payment method values used for microtransit.
 */
package ru.garratra.microtransit.data

enum class MicrotransitPaymentMethod {
    GooglePay,
    Card,
    Fake
}
