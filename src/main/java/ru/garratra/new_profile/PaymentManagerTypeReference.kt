/*
 * Captures PaymentManager as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.base.payment.PaymentManager

class PaymentManagerTypeReference : TypeReference<PaymentManager>()
