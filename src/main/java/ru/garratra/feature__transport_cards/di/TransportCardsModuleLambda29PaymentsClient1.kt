/*
 * Type token capturing PaymentsClient through its generic superclass for Kodein.
 */
package ru.garratra.feature__transport_cards.di

import com.google.android.gms.wallet.PaymentsClient

import org.kodein.type.TypeReference

class TransportCardsModuleLambda29PaymentsClient1 :
    TypeReference<PaymentsClient>() {}
