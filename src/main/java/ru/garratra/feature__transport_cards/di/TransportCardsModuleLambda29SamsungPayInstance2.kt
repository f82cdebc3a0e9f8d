/*
 * Type token capturing SamsungPay in its generic superclass for Kodein's type-keyed lookups.
 */
package ru.garratra.feature__transport_cards.di

import com.samsung.android.sdk.samsungpay.v2.SamsungPay

import org.kodein.type.TypeReference

class TransportCardsModuleLambda29SamsungPayInstance2 :
    TypeReference<SamsungPay>() {}
