/*
 * Kodein type token for a nullable PaymentManager, captured by subclassing TypeReference.
 */
package ru.garratra.feature__transport_cards.di

import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager

import org.kodein.type.TypeReference

class TransportCardsModuleLambda29PaymentManager6 :
    TypeReference<PaymentManager?>() {}
