// Stand-in for the vendor's org.opennfc.library.OpenNfc MIFARE helper, which no reachable registry
// serves (a device helper: kept plain). Written from the app's calls: it hands each call to Android's
// own MifareClassic technology of the tag.
package org.opennfc.library;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

public final class OpenNfc {
    private OpenNfc() {
    }

    public static MifareClassic getMifareClassic(Tag tag) {
        return MifareClassic.get(tag);
    }

    /**
     * Whether the tag in the intent still answers. With processAttempt a closed tag is probed by
     * connecting (and closing again); forceRecreate is accepted for the caller's sake, each probe uses a
     * fresh technology object.
     */
    public static boolean isConnected(Intent intent, boolean processAttempt, boolean forceRecreate) {
        Tag tag = intent == null ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return false;
        TagTechnology tech = MifareClassic.get(tag);
        if (tech == null) tech = NfcA.get(tag);
        if (tech == null) return false;
        if (tech.isConnected() || !processAttempt) return tech.isConnected();
        try {
            tech.connect();
            tech.close();
            return true;
        } catch (IllegalStateException e) {
            // Another technology object of this tag holds the connection, so the tag is there.
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    public static byte[] readBlock(MifareClassic card, int block) throws IOException {
        return card.readBlock(block);
    }

    public static void writeBlock(MifareClassic card, int block, byte[] data) throws IOException {
        card.writeBlock(block, data);
    }

    public static boolean authenticateSectorWithKeyA(MifareClassic card, int sector, byte[] key) throws IOException {
        return card.authenticateSectorWithKeyA(sector, key);
    }

    public static boolean authenticateSectorWithKeyB(MifareClassic card, int sector, byte[] key) throws IOException {
        return card.authenticateSectorWithKeyB(sector, key);
    }
}
