/*
 * Subclassing TypeReference gives Kodein a type token for PaymentManager.
 */
package ru.garratra.feature__electric_station.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.base.payment.PaymentManager

class PaymentManagerTypeReference : TypeReference<PaymentManager>()
