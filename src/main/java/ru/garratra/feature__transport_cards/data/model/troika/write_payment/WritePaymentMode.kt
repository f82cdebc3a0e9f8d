/*
 * Lists the four modes in which a payment write can run.
 */
package ru.garratra.feature__transport_cards.data.model.troika.write_payment

enum class WritePaymentMode {
    Bind,
    Unbound,
    Transfer,
    SimpleWrite
}
