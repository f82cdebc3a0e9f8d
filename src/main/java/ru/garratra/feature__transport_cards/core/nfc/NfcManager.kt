/*
 * Declares the NFC card operations. Each method takes the Intent that delivered the card and
 * reports its outcome through an RxJava Single or Completable.
 */
package ru.garratra.feature__transport_cards.core.nfc

import android.content.Intent

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.Pair

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult

interface NfcManager {

    fun readCard(intent: Intent) : Single<Pair<TransportCardsNfcReadResult, String>>

    /**
     * Completes without a value, so the caller learns only whether the sectors were written.
     */
    fun writeToCard(
        intent: Intent, sectors: PersistentList<NfcSector>, sessionId: String
    ): Completable

    fun readCardNumber(intent: Intent): Single<String>

    fun writeTransferToCard(intent: Intent): Completable
}
