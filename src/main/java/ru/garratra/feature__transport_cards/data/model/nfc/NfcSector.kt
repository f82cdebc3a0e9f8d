/*
 * Groups a sector number, its persistent key list and a mutable block list that starts empty
 * unless one is given.
 */
package ru.garratra.feature__transport_cards.data.model.nfc

import kotlinx.collections.immutable.PersistentList

data class NfcSector(
    val number: Int,
    val keys: PersistentList<NfcKey>,
    val blocks: MutableList<NfcBlock> = mutableListOf(),
)
