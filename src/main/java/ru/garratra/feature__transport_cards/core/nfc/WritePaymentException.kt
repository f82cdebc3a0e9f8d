/*
 * One shared RuntimeException instance with no message, matchable by identity.
 */
package ru.garratra.feature__transport_cards.core.nfc

object WritePaymentException : RuntimeException()
