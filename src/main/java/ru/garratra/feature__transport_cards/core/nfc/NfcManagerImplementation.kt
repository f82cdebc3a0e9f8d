/*
 * Reads and writes MIFARE-based transport cards over NFC, with the repository supplying the
 * sectors and keys to use and taking back the raw data. Reading asks the repository for sectors by
 * card UID, authenticates and reads MIFARE Classic sectors (or 16 Ultralight pages when the SAK
 * bits allow it), then sends that data back to get card info, paired with the session id. Writing
 * authenticates each sector, writes its blocks, checks them by reading back and reports per-sector
 * or per-block statuses. A transfer chains a read, a repository request for new sector data, and a
 * write. Each tag technology is closed if already open, connected fresh, and closed when done.
 */
package ru.garratra.feature__transport_cards.core.nfc

import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.util.Base64

import com.google.android.gms.common.util.Hex

import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException
import java.util.HashMap

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.exception.ContractException
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.feature__transport_cards.data.model.api.NfcCardWriteResultType
import ru.garratra.feature__transport_cards.data.model.nfc.MifareType
import ru.garratra.feature__transport_cards.data.model.nfc.NfcBlock
import ru.garratra.feature__transport_cards.data.model.nfc.NfcKey
import ru.garratra.feature__transport_cards.data.model.nfc.NfcSector
import ru.garratra.feature__transport_cards.data.model.nfc_read.TransportCardsNfcReadResult
import ru.garratra.feature__transport_cards.data.repository.TransportCardsRepository

/**
 * Keeps no mutable state of its own: every call works on a Tag taken from the Intent, and all card
 * data and keys come from the repository.
 */
internal class NfcManagerImplementation(
    private val _repository: TransportCardsRepository,
    private val _analyticManager: AnalyticManager
) : NfcManager {

    /**
     * Runs the full read flow, so the number is already normalized, and drops the session id.
     */
    override fun readCardNumber(intent: Intent): Single<String> {
        return readCard(intent).map { it.first.cardNumber }
    }

    /**
     * Only the read path patches the tag; writeToCard and writeTransferToCard use the Tag from the
     * Intent as it is.
     */
    override fun readCard(intent: Intent): Single<Pair<TransportCardsNfcReadResult, String>> {
        val nfcTagFromIntent = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)?.patchTag()
        return if (nfcTagFromIntent != null) {
            readCard(nfcTagFromIntent)
        } else {
            Single.error(RuntimeException("Error read nfc tag"))
        }
    }

    /**
     * Serializes the Tag, ORs the SAK of every NfcA entry into the first NfcA entry, and fills an
     * empty MifareClassic extras slot with the first NfcA extras. If neither change is needed, the
     * same Tag instance is returned instead of a rebuilt one.
     */
    private fun Tag.patchTag(): Tag? {
        // Patching Tag objects with the MIFARE tech and SAK.
        // The SAKs of all NfcA entries are simply ORed.

        // Get technologies present in Tag
        val techList = this.techList

        // Get Parcel object from Tag
        val parcel: Parcel = Parcel.obtain()
        // The reads below follow the field order a Tag writes to a Parcel: id length and bytes,
        // tech ids, one extras Bundle per tech, service handle, the cookie (Android 14 on), mock flag, then the binder only
        // when the flag is 0. The rewrite further down must keep the same order, or Tag.CREATOR
        // will misread it.
        writeToParcel(parcel, 0)
        // Reset position to beginning to read from Parcel
        var pos = 0
        parcel.setDataPosition(pos)

        // A negative length leaves id as an empty array and reads no bytes.
        var len: Int = parcel.readInt()
        var id = ByteArray(0)
        if (len >= 0) {
            id = ByteArray(len)
            parcel.readByteArray(id)
        }

        len = parcel.readInt()
        // techCnt receives the tech id array, one int per entry of techList, and is written back
        // unchanged.
        val techCnt = IntArray(len)
        parcel.readIntArray(techCnt)

        // The array can hold null entries, which is why the loop checks b for null and why the
        // MifareClassic slot can be found empty.
        val techLst = parcel.createTypedArray(Bundle.CREATOR)!!

        val serviceHandle = parcel.readInt()
        // The cookie is read only on Android 14 and later, and the rewrite writes it only when it
        // was read here.
        val cookie = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) parcel.readLong() else null

        val isMock = parcel.readInt()
        var tagService: IBinder? = null
        if (isMock == 0) {
            tagService = parcel.readStrongBinder()
        }
        parcel.recycle()

        // Collect the SAK from the NfcA techs.
        // And while looping through the techs find where MIFARE
        // and the first NfcA entry are in the tech list

        var sak: Short = 0
        // sakFlag starts at 1, so nothing is patched when no NfcA entry has a sak. It ends as 0
        // only when the last NfcA entry with a sak is not the first NfcA entry. For example, [NfcA
        // sak 0x08, MifareClassic, NfcA sak 0x10] gives sak 0x18 and sakFlag 0.
        var sakFlag = 1
        // Any nonzero value makes the method rebuild the Tag from a new Parcel.
        var patchTechFlag = 0

        // Find NfcA and MIFARE indices
        var isodepPos = -1
        // If MifareClassic appears more than once, the last index wins.
        var mifarePos = -1

        for (i in techList.indices) {
            if (techList[i] == NfcA::class.java.name) {
                if (isodepPos == -1) {
                    isodepPos = i
                }
                val b = techLst[i]
                if (b != null && b.containsKey("sak")) {
                    // The ORed SAK accumulates across entries, so 0x08 then 0x10 gives 0x18.
                    sak = (b.getShort("sak").toInt() or sak.toInt()).toShort()
                    sakFlag = if (isodepPos == i) 1 else 0
                }
            } else if (techList[i] == MifareClassic::class.java.name) {
                mifarePos = i
            }
        }
        // Patch SAK into the first NfcA entry
        if (sakFlag == 0) {
            // isodepPos is always set when sakFlag is 0, because sakFlag only changes inside the
            // NfcA branch after isodepPos is assigned.
            techLst[isodepPos]!!.putShort("sak", sak)
            patchTechFlag = patchTechFlag or 1
        }

        // Patch MIFARE into Tech list
        if (isodepPos != -1 && mifarePos != -1 && techLst[mifarePos] == null) {
            // Both slots now refer to the same Bundle, so MifareClassic sees the NfcA extras,
            // including the patched sak.
            techLst[mifarePos] = techLst[isodepPos]
            patchTechFlag = patchTechFlag or 1
        }

        var mTech: Tag? = null
        if (patchTechFlag != 0) {
            // Recreate tag with new Tech list and provide SAK as the byte array
            val parcelWrite = Parcel.obtain()
            parcelWrite.writeInt(id.size)
            parcelWrite.writeByteArray(id)
            parcelWrite.writeInt(techCnt.size)
            parcelWrite.writeIntArray(techCnt)
            parcelWrite.writeTypedArray(techLst, 0)
            parcelWrite.writeInt(serviceHandle)
            // The cookie is written only when it was read, so the layout matches what Tag.CREATOR
            // expects on this API level.
            cookie?.let(parcelWrite::writeLong)
            parcelWrite.writeInt(isMock)
            if (isMock == 0) {
                parcelWrite.writeStrongBinder(tagService)
            }
            pos = 0
            parcelWrite.setDataPosition(pos)
            // The position reset above is required so that CREATOR reads from the start of the
            // rebuilt data.
            mTech = Tag.CREATOR.createFromParcel(parcelWrite) as Tag
            parcelWrite.recycle()
        } else {
            // When nothing was patched, the original Tag is returned untouched.
            mTech = this
        }

        return mTech
    }

    /**
     * Writes the sectors the caller supplies, using the unpatched tag, and confirms the result per
     * sector (isTransfer false).
     */
    override fun writeToCard(
        intent: Intent,
        sectors: PersistentList<NfcSector>,
        sessionId: String
    ): Completable {
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        return if (tag != null) {
            // The UID is the tag id in uppercase hex, so the bytes 0x0A 0xFF become "0AFF".
            val cardUid = Hex.bytesToStringUppercase(tag.id)
            writeToCardProcess(
                tag = tag,
                sectors = sectors,
                cardUid = cardUid,
                sessionId = sessionId,
                isTransfer = false
            )
        } else {
            // A missing EXTRA_TAG becomes an error Completable instead of an exception.
            Completable.error(RuntimeException("Error read nfc tag"))
        }
    }

    /**
     * Starts the transfer flow on the unpatched tag from the Intent.
     */
    override fun writeTransferToCard(
        intent: Intent
    ): Completable {
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
        return if (tag != null) {
            transferCard(tag)
        } else {
            Completable.error(RuntimeException("Error read nfc tag"))
        }
    }

    /**
     * Fetches the sectors to read, reads them from the card, sends the read data to get the
     * sectors to write, then writes them with isTransfer true so the confirmation is per block.
     */
    private fun transferCard(
        tag: Tag
    ): Completable {
        val cardUid = Hex.bytesToStringUppercase(tag.id)
        return _repository.getTransferCardNfcSectors(
            cardUid = cardUid
        )
            .flatMapCompletable { sectorsResponse ->
                if (sectorsResponse.sectors.isEmpty()) {
                    // An empty sector list ends the chain before the card is touched.
                    Completable.error(ContractException("Ошибка получения секторов"))
                } else {
                    // Если MIFARE Classic
                    val techListFromTag = tag.techList
                    if (techListFromTag.contains(MifareClassic::class.java.name)) {
                        val mifareTag = MifareClassic.get(tag)
                        // Card I/O here runs synchronously inside the flatMap, on whichever thread
                        // delivers the repository result.
                        val readResult = readSectorsMifareClassic(
                            mifareClassic = mifareTag,
                            sectors = sectorsResponse.sectors
                        )

                        // Sectors that no key could read are missing from readResult, so the
                        // repository receives only the sectors that were read.
                        _repository.getWriteTransferCardNfcSectorsAsync(
                            cardUid = cardUid,
                            sessionId = sectorsResponse.sessionId,
                            sectors = readResult
                        )
                            .flatMapCompletable {
                                writeToCardProcess(
                                    tag = tag,
                                    sectors = it.sectors,
                                    cardUid = cardUid,
                                    sessionId = sectorsResponse.sessionId,
                                    isTransfer = true
                                )
                            }
                    } else {
                        // A throw inside the flatMapCompletable mapper is delivered by RxJava as
                        // an error of the returned Completable.
                        throw ContractException("Не поддерживаемая технология карты")
                    }
                }
            }
    }

    /**
     * Fetches sectors by UID, then chooses MIFARE Classic if the tag lists that tech, or
     * Ultralight if NfcA is present and its SAK passes isUlBySak. It sends the read data to the
     * repository and pairs the returned card info with the session id.
     */
    private fun readCard(
        tag: Tag
    ): Single<Pair<TransportCardsNfcReadResult, String>> {
        val cardUid = Hex.bytesToStringUppercase(tag.id)
        return _repository.getCardNfcSectors(
            cardUid = cardUid
        )
            .flatMap { sectorsResponse ->
                if (sectorsResponse.sectors.isEmpty()) {
                    Single.error(ContractException("Ошибка получения секторов"))
                } else {
                    // Если MIFARE Classic
                    val techListFromTag = tag.techList
                    if (techListFromTag.contains(MifareClassic::class.java.name)) {
                        val mifareTag = MifareClassic.get(tag)
                        val result = readSectorsMifareClassic(
                            mifareClassic = mifareTag,
                            sectors = sectorsResponse.sectors
                        )
                        // The session id from the sectors response ties this request to the
                        // earlier sector lookup.
                        _repository.getCardInfoByNfcMifareSectors(
                            cardUid = cardUid,
                            sessionId = sectorsResponse.sessionId,
                            sectors = result
                        )
                            .map {
                                it to sectorsResponse.sessionId
                            }
                    }
                    // или Mifare Ultralight
                    else {
                        if (tag.techList.contains(NfcA::class.java.name)) {
                            val nfcA = NfcA.get(tag)
                            // Example: SAK 0x00 selects the Ultralight read, and SAK 0x08 sets the
                            // 0x08 bit and falls through to the unsupported branch.
                            if (nfcA.sak.isUlBySak()) {
                                val result = readPagesMfUltraLight(nfcA)
                                _repository.getCardInfoByNfcUltraLightSectors(
                                    cardUid = cardUid,
                                    sessionId = sectorsResponse.sessionId,
                                    data = result
                                )
                                    .map {
                                        it to sectorsResponse.sessionId
                                    }
                            } else {
                                // The analytics event is reported in both unsupported branches
                                // before the error is thrown.
                                _analyticManager.reportEvent("transport_cards_nfc_read_no_tech_error", false)
                                throw ContractException("Не поддерживаемая технология карты")
                            }
                        } else {
                            _analyticManager.reportEvent("transport_cards_nfc_read_no_tech_error", false)
                            throw ContractException("Не поддерживаемая технология карты")
                        }
                    }
                }
            }.map {
                // Normalization is applied after both the Classic and the Ultralight paths, so
                // every caller of readCard gets the normalized number.
                it.first.copy(cardNumber = it.first.cardNumber.normalizeTroikaNumber()) to it.second
            }
    }

    /**
     * For each requested sector, tries its keys in order of type name, and keeps the first sector
     * that both authenticates and reads. Sectors where no key works are left out, so the result
     * can be shorter than the input. Each returned sector lists only the key that worked.
     */
    private fun readSectorsMifareClassic(
        mifareClassic: MifareClassic,
        sectors: PersistentList<NfcSector>
    ): PersistentList<NfcSector> {
        // A stale open connection is closed first, because connecting an already connected
        // technology would fail.
        if (mifareClassic.isConnected) {
            mifareClassic.close()
        }
        // Enable I/O operations to the tag from this TagTechnology object.
        mifareClassic.connect()
        return mutableListOf<NfcSector>().apply {
            sectors.forEach { sector ->
                val sortedKeys = sector.keys
                    .sortedBy {
                        // Sorting by enum name puts keys of type A before keys of type B.
                        it.type.name
                    }
                for (key in sortedKeys) {
                    val isAuthSuccess = tryAuthMfClassic(
                        mifareClassic = mifareClassic,
                        sectorNumber = sector.number,
                        key = key
                    )
                    // A failed read after a successful authentication is swallowed by the catch
                    // below, and the loop moves on to the next key.
                    if (isAuthSuccess) {
                        try {
                            val sectorResponse = readSectorMfClassic(
                                mifareClassic = mifareClassic,
                                sectorNumber = sector.number,
                                key = key
                            )
                            add(
                                sectorResponse
                            )
                            // Если удалось прочесть сектор - выходим
                            break
                        } catch (_: Exception) {
                            // ignored
                        }
                    }
                }
            }
        }.toPersistentList()
            .also {
                // Disable I/O operations to the tag from this TagTechnology object, and close all resources associated with the tag.
                if (mifareClassic.isConnected) {
                    mifareClassic.close()
                }
            }
    }

    /**
     * Reads pages 0 to 15 with raw NfcA commands and returns the 64 collected bytes as Base64,
     * which is an 88-character string.
     */
    private fun readPagesMfUltraLight(nfcA: NfcA): String {
        if (nfcA.isConnected) {
            nfcA.close()
        }
        nfcA.connect()
        try {
            val pages = ByteArray(16 * 4) // pages
            // The first byte is the READ opcode and the second is the page number, which the loop
            // overwrites on each pass.
            val except = byteArrayOf(0x30.toByte(), 0x00.toByte()) // READ command
            var offset = 0
            // Read the pages one by one, copying the first 4 bytes of every answer
            for (pagesNum in 0 until 16) {
                except[1] = pagesNum.toByte()
                // A READ (0x30) answer covers four pages, 16 bytes, starting at the requested
                // page. Only its first 4 bytes, the requested page, are kept. Pages 0 to 15 fill
                // offsets 0 to 63.
                System.arraycopy(nfcA.transceive(except), 0, pages, offset, 4)
                offset += 4
            }
            // The connection is closed on success before returning, and also in the IOException
            // branch.
            if (nfcA.isConnected) {
                nfcA.close()
            }
            return pages.toBase64()
        } catch (e: IOException) {
            if (nfcA.isConnected) {
                nfcA.close()
            }
            // An IOException from transceive is replaced by a RuntimeException, which fails the
            // Single in readCard.
            throw RuntimeException("Error while reading Mifare ultralight")
        }
    }

    /**
     * Expects the sector to be authenticated already, and returns data blocks 0 to 2 of it as
     * Base64 along with the key used.
     */
    private fun readSectorMfClassic(
        mifareClassic: MifareClassic,
        sectorNumber: Int,
        key: NfcKey
    ): NfcSector {
        val blocks = mutableListOf<NfcBlock>()
        try {
            if (mifareClassic.isConnected) {
                // Read the first 3 blocks of the sector
                for (i in 0 until 3) {
                    // The block address is sectorToBlock(sectorNumber) + i, so sector 2 reads blocks 8, 9 and
                    // 10. Block 3, the sector trailer holding the keys, is not read.
                    val blockData = mifareClassic.readBlock(
                        mifareClassic.sectorToBlock(sectorNumber) + i
                    ).let {
                        // Block data longer than 16 bytes is cut to 16, so every encoded block
                        // comes from exactly 16 bytes.
                        if (it.size > 16) {
                            it.copyOf(16)
                        } else if (it.size < 16) {
                            // This ContractException is not caught by the IOException handler
                            // below, so it reaches readSectorsMifareClassic, which moves on to the
                            // next key.
                            throw ContractException("Mifare block data length less then 16 bytes")
                        } else {
                            it
                        }
                    }.toBase64()
                    blocks.add(
                        NfcBlock(
                            number = i,
                            data = blockData
                        )
                    )
                }
            } else {
                throw RuntimeException("Can't connect to card")
            }
            // Block numbers are relative to the sector (0 to 2), not absolute block addresses.
            return NfcSector(
                number = sectorNumber,
                keys = persistentListOf(key),
                blocks = blocks
            )
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException is rewrapped. Other exceptions pass through unchanged.
            throw ContractException("Error while reading Mifare classic")
        }
    }

    /**
     * Decodes the Base64 key value and passes it to authMfClassic with the key type.
     */
    private fun tryAuthMfClassic(
        mifareClassic: MifareClassic,
        sectorNumber: Int,
        key: NfcKey
    ): Boolean {
        // Зная ключ A или B
        val keyValue = key.value.fromBase64()
        // и используя соответствующую команду
        return authMfClassic(
            mifareClassic = mifareClassic,
            sectorNumber = sectorNumber,
            keyType = key.type,
            keyValue = keyValue
        )
    }

    /**
     * Chooses key A or key B authentication. Any exception is turned into false, so callers cannot
     * tell an I/O failure from a wrong key.
     */
    private fun authMfClassic(
        mifareClassic: MifareClassic,
        sectorNumber: Int,
        keyType: MifareType,
        keyValue: ByteArray
    ): Boolean {
        // Зная ключ A или B
        return try {
            when (keyType) {
                MifareType.A -> {
                    mifareClassic.authenticateSectorWithKeyA(
                        sectorNumber,
                        keyValue
                    )
                }
                MifareType.B -> {
                    mifareClassic.authenticateSectorWithKeyB(
                        sectorNumber,
                        keyValue
                    )
                }
            }
        } catch (ignored: Exception) {
            // ignored
            false
        }
    }

    /**
     * Для каждого сектора пробуем по очереди все ключи
     * Если ключ не подошел, то переходим к следующему
     * Затем отправляем результат записи на сервер
     * */
    private fun writeToCardProcess(
        tag: Tag,
        sectors: PersistentList<NfcSector>,
        cardUid: String,
        sessionId: String,
        isTransfer: Boolean
    ): Completable {
        // These checks throw directly instead of returning Completable.error, so in writeToCard
        // the exception leaves the call itself, while in transferCard it happens inside the Rx
        // chain.
        val techListFromTag = tag.techList
        if (!techListFromTag.contains(MifareClassic::class.java.name)) {
            throw ContractException("Не поддерживаемая технология карты")
        }
        if (sectors.isEmpty()) {
            throw ContractException("Ошибка получения секторов")
        }
        val mifareTag = MifareClassic.get(tag)
        if (mifareTag.isConnected) {
            mifareTag.close()
        }
        mifareTag.connect()
        // Every sector starts as NO_WRITE, so sectors 1 and 2 give {1: NO_WRITE, 2: NO_WRITE}. A
        // duplicate sector number keeps one map entry.
        val statuses = sectors.map { it.number to NfcCardWriteResultType.NO_WRITE }.toTypedArray()
        val sectorStatuses = mutableMapOf(
            *statuses
        )
        val blockStatuses = mutableMapOf<Int, Boolean>()
        try {
            // If writeSectorMfClassic throws, the finally still closes the tag, but the exception
            // leaves the method and no confirmation is sent.
            sectors.forEach { sector ->
                val writeResult = writeSectorMfClassic(
                    mifareClassic = mifareTag,
                    sectorNumber = sector.number,
                    blocks = sector.blocks,
                    keys = sector.keys
                )
                // A single false block marks the whole sector WRITE_ERROR.
                sectorStatuses[sector.number] = if (writeResult.containsValue(false)) {
                    NfcCardWriteResultType.WRITE_ERROR
                } else {
                    NfcCardWriteResultType.DONE
                }
                // Keys are absolute block indices, so blocks from different sectors do not
                // collide.
                blockStatuses.putAll(writeResult)
                NfcCardWriteResultType.DONE
            }
        } finally {
            if (mifareTag.isConnected) {
                mifareTag.close()
            }
        }
        // Transfers confirm per block, and ordinary writes confirm per sector.
        return if (isTransfer) {
            blockStatuses
                .let { result ->
                    _repository.confirmWriteTransferCardNfcAsync(
                        cardUid = cardUid,
                        sessionId = sessionId,
                        results = result
                    )
                }
        } else {
            sectorStatuses
                .let { result ->
                    _repository.confirmWriteCardNfcAsync(
                        cardUid = cardUid,
                        sessionId = sessionId,
                        results = result
                    )
                }
        }
    }

    /**
     * Returns a map from absolute block index to success. Unlike reading, it does not stop at the
     * first key that authenticates: each such key writes all blocks again and verifies them, so
     * the final map reflects the last successful key's pass.
     */
    private fun writeSectorMfClassic(
        mifareClassic: MifareClassic,
        sectorNumber: Int,
        blocks: List<NfcBlock>,
        keys: PersistentList<NfcKey>
    ): MutableMap<Int, Boolean> {
        var blockPos: Int
        val result = HashMap<Int, Boolean>(blocks.size).apply {
            // Заполняем блоки как неуспешно записанные
            blocks.forEach { block ->
                blockPos = mifareClassic.sectorToBlock(sectorNumber) + block.number
                // Every block starts as failed, keyed by sectorToBlock(sectorNumber) + block.number; for
                // example, sector 1, block 2 gives 6. A sector whose keys all fail keeps every
                // block false.
                this[blockPos] = false
            }
        }
        if (mifareClassic.isConnected) {
            // Пробуем все ключи
            // При успешной авторизации записываем блоки и проверяем запись чтением
            keys
                .sortedBy {
                    it.type.name
                }
                .forEach { key ->
                    val keyValue = key.value.fromBase64()
                    // If no key authenticates, no block is written and every entry stays false.
                    if (authMfClassic(
                            mifareClassic = mifareClassic,
                            sectorNumber = sectorNumber,
                            keyType = key.type,
                            keyValue = keyValue
                        )
                    ) {
                        blocks.forEach { block ->
                            val blockIndex = mifareClassic.sectorToBlock(sectorNumber) + block.number
                            val blockData = block.data.fromBase64()
                            // Any exception from writeBlock, not just an I/O error, marks only
                            // that block false and the loop continues.
                            try {
                                mifareClassic.writeBlock(
                                    blockIndex,
                                    blockData
                                )
                                result[blockIndex] = true
                            } catch (e: Exception) {
                                result[blockIndex] = false
                            }
                        }
                        // Verification runs after all blocks of the sector are written with this
                        // key, and it can only turn entries to false.
                        controlReading(
                            mifareClassic = mifareClassic,
                            blocks = blocks,
                            sectorNumber = sectorNumber,
                            type = key.type,
                            keyValue = keyValue,
                            writeBlocksResults = result
                        )
                    }
                }
        } else {
            // A connection lost before the sector starts ends the whole write through
            // writeToCardProcess's finally.
            throw RuntimeException("Can't connect to card")
        }
        return result
    }

    /**
     * Authenticates again with the same key, then reads each block back and marks any block whose
     * bytes differ from the intended data as false. A failed authentication throws instead of
     * returning, which aborts the whole write.
     */
    private fun controlReading(
        mifareClassic: MifareClassic,
        blocks: List<NfcBlock>,
        sectorNumber: Int,
        type: MifareType,
        keyValue: ByteArray,
        writeBlocksResults: MutableMap<Int, Boolean>
    ) {
        if (authMfClassic(mifareClassic, sectorNumber, type, keyValue)) {
            blocks.forEach { block ->
                val blockIndex = mifareClassic.sectorToBlock(sectorNumber) + block.number
                // Despite its name, tagBlockBytes is a Boolean: true when the decoded data equals
                // the bytes read back.
                val tagBlockBytes = block.data.fromBase64().contentEquals(mifareClassic.readBlock(blockIndex))
                if (!tagBlockBytes) {
                    writeBlocksResults[blockIndex] = false
                }
            }
        } else {
            throw RuntimeException("Can't auth with sector")
        }
    }

    private fun ByteArray.toBase64(): String {
        // NO_WRAP keeps the output on one line, so the result has no embedded newlines.
        return Base64.encodeToString(this, Base64.NO_WRAP).trim()
    }

    private fun String.fromBase64(): ByteArray {
        // Input is trimmed before decoding, which is the counterpart of the trim in toBase64.
        return Base64.decode(this.trim(), Base64.NO_WRAP)
    }

    /**
     * b1 to b4 extract SAK bits 1, 3, 4 and 5 as 0 or 1. For example, 0x18 gives b2 = 1 and b3 =
     * 1.
     */
    private val Short.b1: Int
        get() = (toInt() and 0x02).ushr(1)

    private val Short.b2: Int
        get() = (toInt() and 0x08).ushr(3)

    private val Short.b3: Int
        get() = (toInt() and 0x10).ushr(4)

    private val Short.b4: Int
        get() = (toInt() and 0x20).ushr(5)

    /**
     * True only when all four bits are clear: 0x00 and 0x04 pass, while 0x08, 0x10 and 0x20 fail.
     */
    private fun Short.isUlBySak() = b1 == 0 && b2 == 0 && b3 == 0 && b4 == 0
}
