/*
 * Wraps an Android NFC Tag as a transport card and reads or writes it through OpenNfc and Android
 * tag technology calls. On construction it classifies the tag as MIFARE Classic or, by its SAK
 * byte, as an Ultralight-style NfcA tag. readFromCard and writeToCard each open the connection
 * with openConnectionWithCard and close it in a finally block. The lazily created tagTechnology
 * field is shared by the low-level helpers, which cast it to MifareClassic or NfcA and need it
 * connected. For Classic cards each sector is tried with its keys in order, and the first key that
 * authenticates is used. Writes can first re-read and skip blocks that already hold the data, a
 * control read then marks any differing block as failed, and per-block booleans are collapsed into
 * a WriteResult per sector and then for the whole write.
 */
package ru.prilania.garratra.utils.cards;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opennfc.library.OpenNfc;

import ru.prilania.garratra.data.merchapi.Base64Config;
import ru.prilania.garratra.data.merchapi.Sector;
import ru.prilania.garratra.exceptions.TransportCardException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.utils.BaseUtil;

public class TransportCard {
    /**
     * Null until the first openConnectionWithCard, then reused for every later connection of this
     * card; its runtime type follows mTech.
     */
    private TagTechnology tagTechnology;

    /**
     * Each name is the Android technology class name matched against Tag.getTechList();
     * defineCardType only ever yields MIFARE_CLASSIC, NFC_A or TYPE_UNKNOWN.
     */
    public enum NfcTech {
        ISO_DEP("android.nfc.tech.IsoDep"),
        MIFARE_CLASSIC("android.nfc.tech.MifareClassic"),
        NFC_A("android.nfc.tech.NfcA"),
        NDEF_FORMATABLE("android.nfc.tech.NdefFormatable"),
        TYPE_UNKNOWN("unknown tech");

        private String mTechName;

        NfcTech(String tech) {
            this.mTechName = tech;
        }

        private String getTechName() {
            return mTechName;
        }
    }

    public enum KeyType {
        TYPE_A,
        TYPE_B
    }

    private Tag mTag;
    private NfcTech mTech;

    /**
     * Флаг определяющий является ли карта ULтранспортной или нет
     */
    private boolean mFlagUl;

    private TransportCard(Tag tag) throws TransportCardException {
        // mFlagUl must be cleared before defineCardType runs, because defineCardType sets it to
        // true for an Ultralight-style tag; swapping these lines would always leave it false.
        mFlagUl = false;
        mTag = tag;
        mTech = defineCardType(tag);

        // Construction fails with UNSUPPORTED_CARD_TECHNOLOGY, so every TransportCard is created
        // with mTech set to MIFARE_CLASSIC or NFC_A.
        if (mTech == NfcTech.TYPE_UNKNOWN) {
            throw new TransportCardException("Неподдерживаем технология карты",
                    TransportCardException.UNSUPPORTED_CARD_TECHNOLOGY);
        }
    }

    static TransportCard createTransportCard(Tag tag) throws TransportCardException {
        return new TransportCard(tag);
    }

    /**
     * Метод проверяет является ли карта ULтранспортной или нет
     */
    boolean isUltralight(){
        return mFlagUl;
    }

    public byte[] getByteUid() {
        return mTag.getId();
    }

    public String getStringUid() {
        // Gives the same bytes as getByteUid rendered as hex; getId returns this string, and
        // ReadNfcDataTask compares it with the session UID.
        return BaseUtil.byteArrayToHexString(mTag.getId());
    }

    public TransportCardResponse readFromCard(List<Sector> requestedSectors)
            throws TransportCardException {
        switch (mTech) {
            case MIFARE_CLASSIC:
                List<Sector> list;
                try {
                    // A null or empty request throws inside the try, so closeConnection still
                    // runs, possibly with tagTechnology still null.
                    if (requestedSectors == null || requestedSectors.isEmpty()) {
                        throw new TransportCardException("Empty list of sectors");
                    }
                    list = new ArrayList<>(requestedSectors.size());
                    openConnectionWithCard();
                    for (Sector requestedSector : requestedSectors) {
                        int sectorNumber = requestedSector.getNumber();
                        List<Sector.Key> requestedKeys = requestedSector.getKeys();
                        // Keys are tried in list order. A key that fails authentication yields
                        // null and the next key is tried; a TransportCardException while
                        // authenticating or reading is logged and the next key is tried. The first
                        // key whose sector read succeeds ends the loop for that sector.
                        for (Sector.Key requestedKey : requestedKeys) {
                            try {
                                Sector.Key handledKey = tryAuthMfClassic(sectorNumber, requestedKey);
                                if (handledKey != null) {
                                    Sector readSector = readSectorMfClassic(sectorNumber, handledKey);
                                    list.add(readSector);
                                    break;
                                }
                            } catch (TransportCardException e) {
                                LogManager.addRecord(this, "Can't handle sector " + sectorNumber);
                            }
                        }
                    }
                    // Sectors that no key could open are simply left out; for example, requesting
                    // sectors 1 and 2 when only sector 1 authenticates returns a one-sector
                    // response. Only an empty result is an error.
                    if (list.isEmpty()) {
                        throw new TransportCardException("Couldn't read any sectors",
                                TransportCardException.READ_ERROR);
                    }
                    return new TransportCardResponse(list);
                } finally {
                    closeConnection();
                }
            case NFC_A:
                try {
                    openConnectionWithCard();
                    // Pages 0 to 15 at 4 bytes each give 64 bytes, which are returned
                    // Base64-encoded with the shared Base64Config flags.
                    byte[] pages = readPagesMfUltraLight(0, 16);
                    return new TransportCardResponse(Base64.encodeToString(pages,
                            Base64Config.getCodingParams()));
                } finally {
                    closeConnection();
                }
            default:
                throw new TransportCardException("Unknown tag technology");
        }
    }

    /**
     * Пишет на карту (или тегу) битмэп.
     * @param sectorsToSave {@link List} битмэп, содержит номер сектора, ключи доступа,
     *                                                    список блоков с данными.
     * @return {@link TransportCard.WriteResult}
     * @throws TransportCardException отсутствует соединение с носителем, битмэп пуст.
     */
    public WriteResult writeToCard(List<Sector> sectorsToSave, boolean checkByReading)
            throws TransportCardException {
        switch (mTech) {
            case MIFARE_CLASSIC:
                // The empty check is made before any connection is opened, so this path closes
                // nothing.
                if (sectorsToSave == null || sectorsToSave.isEmpty()) {
                    throw new TransportCardException("Empty list of sectors");
                }
                Map<Integer, WriteResult> blockResultMap;
                blockResultMap = new HashMap<>(sectorsToSave.size());
                try {
                    openConnectionWithCard();
                    for (Sector sector : sectorsToSave) {
                        int sectorNumber = sector.getNumber();
                        List<Sector.Block> blocksList = sector.getBlocks();
                        List<Sector.Key> keysList = sector.getKeys();
                        // checkByReading becomes writeButWait: when true, each block is read first
                        // and written only if it differs.
                        Map<Integer, Boolean> writeResult =
                                writeSectorMfClassic(sectorNumber, blocksList, keysList, checkByReading);
                        blockResultMap.put(sectorNumber, getBlocksWriteResult(writeResult));
                        // сохраним полученный результат, но при первой же ошибке дальше не продолжаем
                        if (blockResultMap.get(sectorNumber) == WriteResult.UNSUCCESS_WRITE)
                            break;
                    }
                } finally {
                    closeConnection();
                }
                // Only attempted sectors are in the map, so the result covers the sectors up to
                // the first failure. For example, with sectors 8, 9 and 10 where 9 fails, the map
                // is {8: SUCCESS_WRITE, 9: UNSUCCESS_WRITE}, sector 10 is not written and the
                // result is UNSUCCESS_WRITE.
                return getSectorsResults(blockResultMap);
            default:
                throw new TransportCardException("Trying to write to unknown tech");
        }
    }

    public String getId() {
        return getStringUid();
    }

    /**
     * MifareClassic in the tech list takes precedence over NfcA. An NfcA tag counts as NFC_A only
     * when its SAK passes isUlBySak; otherwise the result stays TYPE_UNKNOWN. Besides returning
     * the type, it sets mFlagUl and logs the SAK and ATQA of any NfcA tag.
     */
    private NfcTech defineCardType(Tag tag) {
        NfcTech tech = NfcTech.TYPE_UNKNOWN;
        List<String> techList = Arrays.asList(tag.getTechList());
        if (techList.contains(NfcTech.MIFARE_CLASSIC.getTechName())) {
            tech = NfcTech.MIFARE_CLASSIC;
        } else if (techList.contains(NfcTech.NFC_A.getTechName())) {
            NfcA nfcA = NfcA.get(tag);

            short sak = nfcA.getSak();
            if (isUlBySak(sak)) {
                tech = NfcTech.NFC_A;
                mFlagUl = true;
            }
            LogManager.addRecord(this, "NFC A SAK = " + sak);
            LogManager.addRecord(this, "NFC A ATQA = " + BaseUtil.byteArrayToHexString(nfcA.getAtqa()));
        }
        return tech;
    }

    private byte[] readPagesMfUltraLight(int firstPage, int numberOfPages)
            throws TransportCardException {
        try {
            byte[] response = new byte[numberOfPages * 4];
            // The second command byte is overwritten with each page number in turn. Only the first
            // 4 bytes of each reply are copied, so page i lands at offset 4 * (i - firstPage); for
            // example, page 3 lands at offset 12 when reading from page 0.
            byte[] cmd = {0x30, (byte) 0};
            // Relies on openConnectionWithCard having set tagTechnology to a connected NfcA.
            NfcA nfcA = (NfcA) tagTechnology;
            short offset = 0;
            for (int pageIndex = firstPage; pageIndex < firstPage + numberOfPages; pageIndex++) {
                cmd[1] = (byte) pageIndex;
                byte[] rsp = nfcA.transceive(cmd);
                System.arraycopy(rsp, 0, response, offset, 4);
                offset += 4;
            }
            return response;
        } catch (IOException e) {
            // An IOException becomes READ_ERROR, keeping its message when it has one.
            throw new TransportCardException(
                    TextUtils.isEmpty(e.getMessage())
                            ? "Error while reading Mifare ultralight"
                            : e.getMessage(),
                    TransportCardException.READ_ERROR);
        }
    }

    private Sector readSectorMfClassic(int sectorNumber, Sector.Key key) throws TransportCardException {
        // Builds a new Sector holding only the key that authenticated and the data blocks read
        // with it.
        Sector sector = new Sector();
        sector.setNumber(sectorNumber);
        List<Sector.Key> keys = new ArrayList<>();
        keys.add(Sector.Key.copyOfKeyId(key));
        sector.setKeys(keys);
        List<Sector.Block> blocks = new ArrayList<>(3);
        try {
            MifareClassic mifareClassic = (MifareClassic) tagTechnology;
            if (mifareClassic == null || !mifareClassic.isConnected()) {
                throw new TransportCardException("Can't connect to card");
            }
            // Reads offsets 0, 1 and 2 from the sector's first block number; for example, sector 2
            // starts at block 8 in Android's sectorToBlock layout, so blocks 8, 9 and 10 are read.
            // Each Sector.Block keeps the relative offset 0 to 2, not the absolute number.
            for (int block = 0; block < 3; block++) {
                byte[] read = OpenNfc.readBlock(mifareClassic,
                        mifareClassic.sectorToBlock(sectorNumber) + block);
                // Replies longer than 16 bytes are cut to 16, and shorter ones fail with
                // READ_ERROR, so every stored block is exactly 16 bytes.
                if (read.length > 16) {
                    LogManager.addRecord("Размер считанных данных блока Mifare > 16 байт. Отсекаем лишнее");
                    read = Arrays.copyOf(read, 16);
                } else if (read.length < 16) {
                    throw new TransportCardException("Mifare block data length less then 16 bytes",
                            TransportCardException.READ_ERROR);
                }
                blocks.add(new Sector.Block(block, read, true));
            }
            sector.setBlocks(blocks);
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.addRecord("readSectorMfClassic: " + e.getMessage());
            throw new TransportCardException(
                    TextUtils.isEmpty(e.getMessage())
                            ? "Error while reading Mifare classic"
                            : e.getMessage(),
                    TransportCardException.READ_ERROR);
        }
        return sector;
    }

    private Sector.Key tryAuthMfClassic(int sectorNumber, Sector.Key key) throws TransportCardException {
        // Key type parsing and Base64 decoding happen outside the try, so an unknown key type
        // throws TransportCardException to the caller. Any failure inside authentication is only
        // printed and counted as not authenticated.
        KeyType type = parseKeyType(key.getKeyType());
        byte[] value = BaseUtil.fromBase64(key.getKeyValue());

        boolean auth = false;
        try {
            auth = authMfClassic(sectorNumber, type, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the caller's own key object on success, so callers test for null.
        return auth ? key : null;
    }

    private boolean authMfClassic(int sectorNumber, KeyType type, byte[] value)
            throws TransportCardException, IOException {
        MifareClassic mifareClassic = (MifareClassic) tagTechnology;
        // The key type selects key A or key B authentication on the already connected
        // MifareClassic.
        switch (type) {
            case TYPE_A:
                return OpenNfc.authenticateSectorWithKeyA(mifareClassic, sectorNumber, value);
            case TYPE_B:
                return OpenNfc.authenticateSectorWithKeyB(mifareClassic, sectorNumber, value);
            default:
                throw new TransportCardException("Unknown type of key");

        }
    }

    private KeyType parseKeyType(String type) throws TransportCardException {
        // Accepts "a" or "b" in either case; anything else throws.
        if (type.equalsIgnoreCase("a")) {
            return KeyType.TYPE_A;
        } else if (type.equalsIgnoreCase("b")) {
            return KeyType.TYPE_B;
        } else {
            throw new TransportCardException("Unknown type of key");
        }
    }

    /**
     * Keys are tried in order until one authenticates. That key writes all blocks, and the map is
     * returned after controlReading, so later keys are not tried.
     */
    private Map<Integer, Boolean> writeSectorMfClassic(int sectorNumber,
                                                       List<Sector.Block> blocks,
                                                       List<Sector.Key> keys,
                                                       boolean writeButWait)
            throws TransportCardException {
        MifareClassic mifareClassic = (MifareClassic) tagTechnology;
        if (mifareClassic == null || !mifareClassic.isConnected()) {
            throw new TransportCardException("Can't connect to card");
        }
        // Maps absolute block number to whether the block counts as written. It is pre-filled with
        // false so that blocks no key could write report failure; for example, sector 4 with
        // blocks 0 and 1 starts as {16: false, 17: false}.
        Map<Integer, Boolean> blocksMap = new HashMap<>(blocks.size());
        for (Sector.Block block : blocks) {
            blocksMap.put(mifareClassic.sectorToBlock(sectorNumber) + block.getNumber(), false);
        }
        //проходимся по ключам
        for (Sector.Key key : keys) {
            //проверяем поля ключа
            if (key.getKeyType() == null || key.getKeyValue() == null) continue;
            //создаём исходный массив данных
            KeyType type = parseKeyType(key.getKeyType());
            byte[] value = BaseUtil.fromBase64(key.getKeyValue());
            // The key type parsing above sits outside this try, so an unknown type aborts the
            // whole write; failures inside the try only move on to the next key.
            try {
                //аутентифицируемся в соответствии с ключом
                if (!authMfClassic(sectorNumber, type, value)) continue;
                //если аутентифицировались, то проходимся по блокам
                for (Sector.Block block : blocks) {
                    //создаём перменную хранящую нынешний блок
                    int currentBlock = mifareClassic.sectorToBlock(sectorNumber) + block.getNumber();
                    //базовый64 в исходный массив
                    byte[] blockData = BaseUtil.fromBase64(block.getData());
                    //считываем блок и дозаписываем, только если данные отличаются
                    if (writeButWait) {
                        // In writeButWait mode, blocks are compared as hex strings and rewritten
                        // only when the card differs. Either way the block is marked true below,
                        // and only controlReading can set it back to false.
                        byte[] actual = OpenNfc.readBlock(mifareClassic, currentBlock);
                        String hexActual = BaseUtil.byteArrayToHexString(actual);
                        String hexExpected = BaseUtil.byteArrayToHexString(blockData);

                        if (!hexActual.equals(hexExpected)) {
                            LogManager.addRecord("Данные не записаны. Дозаписываю");
                            OpenNfc.writeBlock(mifareClassic, currentBlock, blockData);
                        }
                    } else {
                        //стандартная запись
                        LogManager.addRecord("Стандартная запись");
                        OpenNfc.writeBlock(mifareClassic, currentBlock, blockData);
                    }
                    blocksMap.put(currentBlock, true);
                }
                // controlReading reconnects and re-authenticates. If that authentication fails,
                // its TransportCardException is caught by the generic catch below and the loop
                // goes on with the next key.
                controlReading(blocks, sectorNumber, type, value, blocksMap);
                return blocksMap;
            } catch (IOException e) {
                // An IOException reopens the connection, which also drops any authentication,
                // before the next key is tried; any other exception just moves on to the next key.
                openConnectionWithCard();
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return blocksMap;
    }

    /**
     * Any failed sector makes the whole write UNSUCCESS_WRITE; writeToCard never passes an empty
     * map, because it rejects an empty sector list.
     */
    private static WriteResult getSectorsResults(Map<Integer, WriteResult> blockResultMap) {
        if (blockResultMap.containsValue(WriteResult.UNSUCCESS_WRITE))
            return WriteResult.UNSUCCESS_WRITE;
        else return WriteResult.SUCCESS_WRITE;
    }

    /**
     * Any false block makes the sector fail; an empty map, from a sector with no blocks, counts as
     * success.
     */
    private static WriteResult getBlocksWriteResult(Map<Integer, Boolean> blockResult) {
        if (blockResult.containsValue(false))
            return WriteResult.UNSUCCESS_WRITE;
        else return WriteResult.SUCCESS_WRITE;
    }

    /**
     * On first use it re-runs defineCardType to pick the technology object. It then closes any
     * open connection before connecting again, so each call starts a fresh connection and any
     * earlier sector authentication is lost; this is why controlReading authenticates again after
     * calling it.
     */
    private void openConnectionWithCard() throws TransportCardException {
        try {
            if (tagTechnology == null) {
                mTech = defineCardType(mTag);
                switch (mTech) {
                    case MIFARE_CLASSIC:
                        MifareClassic classic = OpenNfc.getMifareClassic(mTag);
                        tagTechnology = classic;
                        break;
                    case NFC_A:
                        NfcA nfcA = NfcA.get(mTag);
                        tagTechnology = nfcA;
                        break;
                    default:
                        throw new TransportCardException("Unknown tag technology");
                }
            }
            if (tagTechnology.isConnected()) {
                tagTechnology.close();
            }
            tagTechnology.connect();
        } catch (IOException e) {
            // Connection I/O failures carry CARD_CONNECTION_PROBLEM, which
            // ReadNfcDataTask.forceReadCard rethrows without retrying.
            throw new TransportCardException(e.toString(), TransportCardException.CARD_CONNECTION_PROBLEM);
        }
    }

    private void closeConnection() throws TransportCardException {
        try {
            // tagTechnology is null until openConnectionWithCard has run.
            if (tagTechnology != null && tagTechnology.isConnected()) tagTechnology.close();
        } catch (IOException e) {
            // Because closeConnection runs in finally blocks, an exception thrown here replaces
            // any exception from the read or write it follows.
            throw new TransportCardException("Can't close connection with the card",
                    TransportCardException.CARD_CONNECTION_PROBLEM);
        }
    }

    /**
     * Пытается прочитать данные пройденного сектора. Сравнивает блоки битмэпа с тем, что считали.
     *
     * @param blocks         Блоки
     * @param sectorNumber   Номер сектора
     * @param type           {@link KeyType} Тип ключа
     * @param value          {byte[]} Ключ
     * @param writtenBlocks  {@link java.util.Map} Записанные блоки
     * @throws TransportCardException не удалось аутентифицироваться в секторе
     * @throws IOException ошибка обмена с картой
     */
    private void controlReading(List<Sector.Block> blocks, int sectorNumber,
                                KeyType type, byte[] value, Map<Integer, Boolean> writtenBlocks)
            throws TransportCardException, IOException {
        //открываем непосредственно соединение с картой
        openConnectionWithCard();
        // The reconnect just made drops earlier authentication, so the sector is authenticated
        // again with the key that wrote it before reading back.
        MifareClassic mifareClassic = (MifareClassic) tagTechnology;
        //если не удалось аутентифицировать с ключом
        if (!authMfClassic(sectorNumber, type, value)){
            throw new TransportCardException("Can't auth with sector");
        }
        //получение блоков в секторе
        for (Sector.Block block : blocks) {
            int currentBlock = mifareClassic.sectorToBlock(sectorNumber) + block.getNumber();

            //сравнение значений блоков записанных и считанных
            byte[] actual = OpenNfc.readBlock(mifareClassic, currentBlock);
            byte[] expected = BaseUtil.fromBase64(block.getData());
            // The comparison is byte by byte: a mismatch sets the block to false, and a match
            // leaves the true set by the write loop.
            if (!Arrays.equals(expected, actual)) {
                writtenBlocks.put(currentBlock, false);
            } else LogManager.addRecord(this, "Block " + currentBlock + " was already successful written");
        }
    }

    /**
     * For example, SAK 0x00 and 0x44 have none of these bits set and pass, while 0x08 has bit 3
     * set and fails, which leaves such an NfcA tag TYPE_UNKNOWN.
     */
    private boolean isUlBySak(short sak){
        // у Ultralight биты 1, 3, 4 и 5 в SAK сброшены
        return (((sak & 0x02) >> 1) == 0 &&
                ((sak & 0x08) >> 3) == 0 &&
                ((sak & 0x10) >> 4) == 0 &&
                ((sak & 0x20) >> 5) == 0);
    }

    /**
     * These are the sector and whole-write outcomes that getBlocksWriteResult and
     * getSectorsResults build from the per-block maps.
     */
    enum WriteResult {
        SUCCESS_WRITE, UNSUCCESS_WRITE
    }
}
