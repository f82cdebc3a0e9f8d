// Stand-in for a transport card's chip, which is a device: a MIFARE Classic 1K tag that keeps its 16 sectors of 4
// blocks (16 bytes each). It answers the reader's commands as the chip does: authenticate a sector with the key A or B
// of its trailer block, then read or write the blocks of that sector. The app's NFC read, write and transfer code runs
// on it under Robolectric through android.nfc.Tag. Where the issuer keeps the card's number and balance (sector 8) is
// this stand-in's own layout, which the backend stand-in reads and writes through the app.
package standin.nfc;

import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TransportCardTag extends INfcTag.Stub {
    /** The sector that holds the card number (its block 0), the balance in kopecks (its block 1) and the ticket's id (its block 2). */
    public static final int SECTOR = 8;

    private final byte[] uid;
    private final byte[][] blocks = new byte[64][16];
    private int authenticatedSector = -1;

    /** A card as the issuer hands it out: every sector locked with this key as key A and B. */
    public TransportCardTag(byte[] uid, byte[] key, String number, int balance) {
        this.uid = uid.clone();
        for (int sector = 0; sector < 16; sector++) {
            byte[] trailer = blocks[sector * 4 + 3];
            System.arraycopy(key, 0, trailer, 0, 6);
            System.arraycopy(new byte[] {(byte) 0xFF, 0x07, (byte) 0x80, 0x69}, 0, trailer, 6, 4);
            System.arraycopy(key, 0, trailer, 10, 6);
        }
        System.arraycopy(number.getBytes(StandardCharsets.US_ASCII), 0, blocks[SECTOR * 4], 0, number.length());
        blocks[SECTOR * 4 + 1] = balanceBlock(balance);
    }

    public static String number(byte[] block) {
        return new String(block, StandardCharsets.US_ASCII).trim();
    }

    /** The balance as the card top-up SDK reads it (CardSession): a quarter of the kopecks in bytes 4 to 6. */
    public static int balance(byte[] block) {
        return (ByteBuffer.wrap(block).getInt(3) & 0xFFFFFF) << 2;
    }

    public static byte[] balanceBlock(int balance) {
        return ByteBuffer.allocate(16).putInt(3, balance >> 2).array();
    }

    public static byte[] ticketBlock(String ticketId) {
        return Arrays.copyOf(ticketId.getBytes(StandardCharsets.US_ASCII), 16);
    }

    /** The id of the ticket the card holds now, empty for none. */
    public String ticket() {
        return number(blocks[SECTOR * 4 + 2]);
    }

    /** The balance the card holds now. */
    public int balance() {
        return balance(blocks[SECTOR * 4 + 1]);
    }

    /** The tag as the NFC service hands it to the app when the card is held to the phone. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x08);
        nfcA.putByteArray("atqa", new byte[] {0x04, 0x00});
        Tag tag = new Tag(uid, new int[] {TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC}, new Bundle[] {nfcA, nfcA}, 1, 0L, this);
        // Robolectric's BasicTagTechnology.connect() does not tell the tag; a real connect leaves MIFARE Classic connected.
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    @Override
    public TransceiveResult transceive(int handle, byte[] data, boolean raw) {
        int command = data[0] & 0xFF;
        int block = data[1] & 0xFF;
        byte[] answer = null;
        if (command == 0x60 || command == 0x61) {
            byte[] trailer = blocks[block / 4 * 4 + 3];
            byte[] key = command == 0x60 ? Arrays.copyOfRange(trailer, 0, 6) : Arrays.copyOfRange(trailer, 10, 16);
            authenticatedSector = Arrays.equals(key, Arrays.copyOfRange(data, 6, 12)) ? block / 4 : -1;
            answer = authenticatedSector >= 0 ? new byte[0] : null;
        } else if (command == 0x30 && block / 4 == authenticatedSector) {
            answer = blocks[block].clone();
        } else if (command == 0xA0 && block / 4 == authenticatedSector) {
            blocks[block] = Arrays.copyOfRange(data, 2, 18);
            answer = new byte[0];
        }
        return new TransceiveResult(answer != null ? TransceiveResult.RESULT_SUCCESS : TransceiveResult.RESULT_FAILURE, answer);
    }

    @Override
    public int connect(int handle, int technology) {
        return 0;
    }

    @Override
    public int reconnect(int handle) {
        authenticatedSector = -1;
        return 0;
    }

    @Override
    public int[] getTechList(int handle) {
        return new int[] {TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC};
    }

    @Override
    public boolean isNdef(int handle) {
        return false;
    }

    @Override
    public boolean isPresent(int handle) {
        return true;
    }

    @Override
    public NdefMessage ndefRead(int handle) {
        return null;
    }

    @Override
    public int ndefWrite(int handle, NdefMessage message) {
        return -1;
    }

    @Override
    public int ndefMakeReadOnly(int handle) {
        return -1;
    }

    @Override
    public boolean ndefIsWritable(int handle) {
        return false;
    }

    @Override
    public int formatNdef(int handle, byte[] key) {
        return -1;
    }

    @Override
    public Tag rediscover(int handle) {
        return tag();
    }

    @Override
    public int setTimeout(int technology, int timeout) {
        return 0;
    }

    @Override
    public int getTimeout(int technology) {
        return 0;
    }

    @Override
    public void resetTimeouts() {
    }

    @Override
    public boolean canMakeReadOnly(int ndefType) {
        return false;
    }

    @Override
    public int getMaxTransceiveLength(int technology) {
        return 253;
    }

    @Override
    public boolean getExtendedLengthApdusSupported() {
        return false;
    }

    @Override
    public boolean isTagUpToDate(long cookie) {
        return true;
    }
}
