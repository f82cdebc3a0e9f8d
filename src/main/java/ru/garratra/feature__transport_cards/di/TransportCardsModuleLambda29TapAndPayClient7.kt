/*
 * Kodein type token for TapAndPayClient, kept readable at runtime by subclassing.
 */
package ru.garratra.feature__transport_cards.di

import com.google.android.gms.tapandpay.TapAndPayClient

import org.kodein.type.TypeReference

class TransportCardsModuleLambda29TapAndPayClient7 :
    TypeReference<TapAndPayClient>() {}
