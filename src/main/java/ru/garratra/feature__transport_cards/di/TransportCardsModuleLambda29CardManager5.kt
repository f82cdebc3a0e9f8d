/*
 * Kodein type token for a nullable CardManager, read from the superclass signature.
 */
package ru.garratra.feature__transport_cards.di

import com.samsung.android.sdk.samsungpay.v2.card.CardManager

import org.kodein.type.TypeReference

class TransportCardsModuleLambda29CardManager5 :
    TypeReference<CardManager?>() {}
