/*
 * Declares wallet operations for Google Pay and Samsung Pay: narrowing the enabled services to the
 * supported ones, charging a Price, saving a card payload to a wallet, and checking whether a card
 * is already there. Results come back as RxJava Single or Completable, except the Google token
 * lookup, which is synchronous and may return null.
 */
package ru.garratra.feature__transport_cards.core.payment_service

import android.app.Activity

import com.google.android.gms.wallet.PaymentData

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core.price.Price

interface PaymentServicesManager {
    fun getSupportedWallets(enabledServices: PersistentList<PaymentServiceType>): Single<PersistentList<PaymentServiceType>>
    fun getSupportedPaymentServices(enabledServices: PersistentList<PaymentServiceType>): Single<PersistentList<PaymentServiceType>>
    fun payByGooglePay(activity: Activity, price: Price): Completable
    fun getGooglePaymentToken(paymentData: PaymentData): String?
    fun payBySamsungPay(price: Price): Completable
    fun saveCardToGooglePay(payload: String, activity: Activity): Completable
    fun saveCardToSamsungPay(payload: String, samsungPayTicketData: String): Completable
    fun checkCardInWallet(paymentServiceType: PaymentServiceType, referenceId: String, walletId: String): Single<Boolean>
    fun getWalletId(paymentServiceType: PaymentServiceType): Single<String>
}
