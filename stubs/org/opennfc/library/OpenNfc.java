/*
 * Stand-in for the OpenNFC MIFARE helper library (org.opennfc.library), a vendor jar that no
 * reachable registry serves. Called members only, done on the platform's android.nfc.tech classes.
 */
package org.opennfc.library;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

public final class OpenNfc {
    private static Tag lastTag;
    private static TagTechnology lastTech;

    private OpenNfc() {
    }

    public static MifareClassic getMifareClassic(Tag tag) {
        return MifareClassic.get(tag);
    }

    /**
     * Whether the card of the intent's tag is still in the field. forceRecreate drops the
     * technology object kept from the last call; processAttempt opens and closes a connection
     * to check it, otherwise only an already open connection counts.
     */
    public static boolean isConnected(Intent intent, boolean processAttempt, boolean forceRecreate) {
        Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return false;
        }
        if (forceRecreate || lastTech == null || lastTag != tag) {
            lastTag = tag;
            TagTechnology classic = MifareClassic.get(tag);
            lastTech = classic != null ? classic : NfcA.get(tag);
        }
        if (lastTech == null) {
            return false;
        }
        if (lastTech.isConnected() || !processAttempt) {
            return lastTech.isConnected();
        }
        try {
            lastTech.connect();
            return lastTech.isConnected();
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            try {
                lastTech.close();
            } catch (IOException ignored) {
                // Closing a connection that is already gone changes nothing.
            }
        }
    }

    public static boolean authenticateSectorWithKeyA(MifareClassic mifareClassic, int sectorIndex, byte[] key) throws IOException {
        return mifareClassic.authenticateSectorWithKeyA(sectorIndex, key);
    }

    public static boolean authenticateSectorWithKeyB(MifareClassic mifareClassic, int sectorIndex, byte[] key) throws IOException {
        return mifareClassic.authenticateSectorWithKeyB(sectorIndex, key);
    }

    public static byte[] readBlock(MifareClassic mifareClassic, int blockIndex) throws IOException {
        return mifareClassic.readBlock(blockIndex);
    }

    public static void writeBlock(MifareClassic mifareClassic, int blockIndex, byte[] data) throws IOException {
        mifareClassic.writeBlock(blockIndex, data);
    }
}
