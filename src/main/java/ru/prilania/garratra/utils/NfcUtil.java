/*
 * Coordinates NFC card handling. It starts at most one ReadNfcDataTask at a time, keeps a global
 * flag that blocks reacting to new cards, and keeps two counters, READ and WRITE. It reports
 * adapter state and decides from a tag's technologies and SAK byte whether MIFARE Classic can be
 * used, recording the result through Properties. It also rewrites a Tag's parcel so its NfcA SAK
 * values and MifareClassic extras agree. State lives in static fields and a lazily created
 * singleton, so every caller shares the flag and counters.
 */
package ru.prilania.garratra.utils;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.opennfc.library.OpenNfc;

import ru.prilania.garratra.exceptions.NfcException;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.Properties;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.cards.ReadNfcDataTask;

public class NfcUtil {

    /**
     * Selects which of the two static counters incrementCounter, getCounter and resetCounter act
     * on.
     */
    public enum Counter {READ, WRITE}

    private static final String TAG = "NfcPlugin";
    /**
     * incrementCounter and getCounter return this from their default branches.
     */
    public static final int SESSION_MAX_READ_WRITE_COUNT = 5;

    /**
     * Created lazily by getInstance; the static cleanup methods act on it only if it exists.
     */
    private static NfcUtil instance;
    private ReadNfcDataTask readNfcTask;

    /**
     * Volatile, so a change made on one thread is seen by other threads without locking.
     */
    private static volatile boolean isNfcCardReactionDisabled;
    private static volatile int unReadCounter;
    private static volatile int unWriteCounter;

    /**
     * Cancels and drops any running read task so a later startReadNfcTask can start a new one;
     * cleanUpNfcTask does the same.
     */
    public static void destroy() {
        if (instance != null) {
            if (instance.readNfcTask != null) {
                instance.readNfcTask.cancel(true);
                instance.readNfcTask = null;
            }

        }
    }

    public static void cleanUpNfcTask() {
        if (instance != null) {
            if (instance.readNfcTask != null) {
                instance.readNfcTask.cancel(true);
                instance.readNfcTask = null;
            }

        }
    }

    /**
     * Starts a task only when none is held and the reaction flag is clear. It then sets the flag
     * itself, which stays set until enableNfcAction is called, so further cards are ignored
     * meanwhile.
     */
    public void startReadNfcTask(Intent intent, ReadNfcDataTask.ResultListener resultListener) {
        // Сбрасываем интент
        intent.setAction(null);
        // The intent's action above is cleared even when this check fails and no task starts.
        if (readNfcTask == null && !NfcUtil.isNfcActionDisabled()) {
            NfcUtil.disableNfcAction();
            readNfcTask = new ReadNfcDataTask(intent, resultListener);
            readNfcTask.execute();
        } else LogManager.addRecord(this, "readNfcTask not started");
    }

    /**
     * Synchronized so concurrent increments are not lost. It returns the value after the
     * increment, so the first call after a reset gives 1.
     */
    public static synchronized int incrementCounter(Counter counterName) {
        switch (counterName) {
            case READ:
                ++unReadCounter;
                return unReadCounter;
            case WRITE:
                ++unWriteCounter;
                return unWriteCounter;
            // Unreachable for the two enum constants; a null argument fails at the switch instead.
            default:
                return SESSION_MAX_READ_WRITE_COUNT;
        }
    }

    /**
     * Not synchronized, but the volatile fields still give the latest written value.
     */
    public static int getCounter(Counter counterName) {
        switch (counterName) {
            case READ:
                return unReadCounter;
            case WRITE:
                return unWriteCounter;
            default:
                return SESSION_MAX_READ_WRITE_COUNT;
        }
    }

    /**
     * A null argument throws at the switch, as in the other counter methods.
     */
    public static synchronized void resetCounter(Counter counterName) {
        switch (counterName) {
            case READ:
                unReadCounter = 0;
                break;
            case WRITE:
                unWriteCounter = 0;
                break;
        }
    }

    private NfcUtil() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static NfcUtil getInstance() {
        if (instance == null) {
            instance = new NfcUtil();
        }

        return instance;
    }

    public static void disableNfcActionTemporarily(long seconds) {
        // Converts seconds to milliseconds for postDelayed, so 3 becomes 3000.
        final long milliseconds = TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS);
        NfcUtil.disableNfcAction();
        // Needs the activity returned by UIHelper to exist. The flag is set before the delayed
        // runnable is posted, so card reaction is blocked from this moment.
        UIHelper.getTroikaActivity().getHandler().postDelayed(new BaseFragment.EnableNfcActionRunnable(), milliseconds);
    }

    public static boolean isNfcActionDisabled() {
        return isNfcCardReactionDisabled;
    }

    public static boolean isNfcActionEnabled() {
        return !isNfcCardReactionDisabled;
    }

    public static void disableNfcAction() {
        isNfcCardReactionDisabled = true;
    }

    public static void enableNfcAction() {
        isNfcCardReactionDisabled = false;
    }

    public static NfcStatus getNfcStatus(Context context) {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // A null default adapter means the device has no NFC hardware.
        if (mNfcAdapter == null) {
            return NfcStatus.NOT_AVAILABLE;
        }

        if (!mNfcAdapter.isEnabled()) {
            // The adapter is present but turned off.
            return NfcStatus.OF;
        }

        return NfcStatus.ON;
    }

    public static boolean isNfcAdapterExist(Context context) {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        // Same null test as getNfcStatus, reached through NfcManager instead of the static lookup.
        NfcAdapter adapter = manager.getDefaultAdapter();
        return adapter != null;
    }

    public static boolean isSupportMifareClassic(Context context) {
        // A result already saved through Properties takes priority; otherwise the platform feature
        // flag decides.
        if (!Properties.isMifareSupportKeyExist(context))
            return context.getPackageManager().hasSystemFeature("com.nxp.mifare");
        else
            return Properties.getMifareSupportedKey(context);
    }

    // тут все изменяем, чтобы mifareclasic всегда поддерживалась.
    // поэтому берем все nfca из нее, объединяем sak из всех nfca в sak одной nfca, переписываем массив nfca с добавленным необходимым sak
    // берем первую запись из nfca сохранившую в себе все sak и пишем ее mifare с тем же sak.
    public static Tag patchTag(Tag oTag) {
        if (oTag == null) {
            return null;
        }
        // Tech names from getTechList are index-aligned with the int tech list and the extras
        // bundles read below, and the loop relies on that.
        String[] sTechList = oTag.getTechList();
        Parcel oParcel, nParcel;
        oParcel = Parcel.obtain();
        // The Tag is flattened and read field by field. The read order must match the Tag's own
        // parcel layout exactly, or every later field is misread.
        oTag.writeToParcel(oParcel, 0);
        oParcel.setDataPosition(0);
        int len = oParcel.readInt();
        byte[] id = new byte[0];
        // A negative length means no id bytes follow; the id then stays empty and is rebuilt with
        // length 0.
        if (len >= 0) {
            id = new byte[len];
            oParcel.readByteArray(id);
        }
        int[] oTechList = new int[oParcel.readInt()];
        oParcel.readIntArray(oTechList);
        Bundle[] oTechExtras = oParcel.createTypedArray(Bundle.CREATOR);
        int serviceHandle = oParcel.readInt();
        // A Tag writes its cookie after the service handle from Android 14 on.
        Long cookie = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? oParcel.readLong() : null;
        // A nonzero value marks a mock tag, which carries no service binder in the parcel.
        int isMock = oParcel.readInt();
        IBinder tagService;
        if (isMock == 0) {
            tagService = oParcel.readStrongBinder();
        } else {
            tagService = null;
        }
        // Recycled once all fields are copied out; only the copies are used from here on.
        oParcel.recycle();
        int nfcaIdx = -1;
        int mcIdx = -1;
        short newSak = 0;
        boolean sakAllSame = true;
        // Records the first NfcA index, ORs every NfcA sak into newSak, and remembers the last
        // MifareClassic index. For example, NfcA with sak 0x08 at index 0 and another NfcA with
        // sak 0x20 at index 2 give newSak 0x28 and clear sakAllSame.
        for (int idx = 0; idx < sTechList.length; idx++) {
            if (sTechList[idx].equals(NfcA.class.getName())) {
                if (nfcaIdx == -1) {
                    nfcaIdx = idx;
                }
                if (oTechExtras[idx] != null && oTechExtras[idx].containsKey("sak")) {
                    newSak |= oTechExtras[idx].getShort("sak");
                    // Turns false as soon as a sak appears on any NfcA entry other than the first.
                    // The values are not compared, so two entries both holding 0x08 still trigger
                    // a rewrite.
                    sakAllSame = sakAllSame && (nfcaIdx == idx);
                }
            } else if (sTechList[idx].equals(MifareClassic.class.getName())) {
                mcIdx = idx;
            }
        }
        boolean modified = false;
        // sakAllSame can turn false only inside the NfcA branch, so nfcaIdx is set whenever this
        // runs.
        if (!sakAllSame) {
            oTechExtras[nfcaIdx].putShort("sak", newSak);
            modified = true;
        }
        if (nfcaIdx != -1 && mcIdx != -1 && oTechExtras[mcIdx] == null) {
            // The MifareClassic entry gets the same Bundle object as the first NfcA entry, so both
            // carry the merged sak.
            oTechExtras[mcIdx] = oTechExtras[nfcaIdx];
            modified = true;
        }
        // An unchanged tag is returned as the same object, without building a new parcel.
        if (!modified) {
            return oTag;
        }
        // Writes the fields back in exactly the order they were read: the cookie only when it was
        // present, and the binder only for non-mock tags.
        nParcel = Parcel.obtain();
        nParcel.writeInt(id.length);
        nParcel.writeByteArray(id);
        nParcel.writeInt(oTechList.length);
        nParcel.writeIntArray(oTechList);
        nParcel.writeTypedArray(oTechExtras, 0);
        nParcel.writeInt(serviceHandle);
        if (cookie != null) nParcel.writeLong(cookie);
        nParcel.writeInt(isMock);
        if (isMock == 0) {
            nParcel.writeStrongBinder(tagService);
        }
        // Rewind so the CREATOR reads the parcel from the start.
        nParcel.setDataPosition(0);
        Tag nTag = Tag.CREATOR.createFromParcel(nParcel);
        nParcel.recycle();
        return nTag;
    }

    /**
     * Returns the live result of getMifareClassicSupport and persists it through Properties. A
     * stored true is never changed, and a stored false is raised to true on SUPPORTED. With
     * nothing stored, SUPPORTED saves true and DEVICE_NOT_SUPPORTED saves false. TAG_NOT_SUPPORTED
     * never writes anything.
     */
    public static MfClassicSupportStatus checkMifareClassicSupport(Tag newTag, Context context) throws NfcException {
        MfClassicSupportStatus status = getMifareClassicSupport(newTag, context);

        if (Properties.isMifareSupportKeyExist(context)) {
            if (!Properties.getMifareSupportedKey(context)) {

                switch (status) {

                    case SUPPORTED:
                        Properties.setMifareSupportedKey(context, true);
                        break;

                    default:
                        break;

                }
            }
        } else {
            switch (status) {

                case DEVICE_NOT_SUPPORTED:
                    Properties.setMifareSupportedKey(context, false);
                    break;

                case SUPPORTED:
                    Properties.setMifareSupportedKey(context, true);
                    break;

                default:
                    break;
            }
        }

        return status;
    }

    private static MfClassicSupportStatus getMifareClassicSupport(Tag newTag, Context context) throws NfcException {
        if (newTag == null || context == null) {
            throw new NfcException("Tag or context is null");
        }

        List<String> techList = Arrays.asList(newTag.getTechList());
        // A tag that already lists MifareClassic, for example after patchTag, counts as supported.
        if (techList.contains(MifareClassic.class.getName())) {
            return MfClassicSupportStatus.SUPPORTED;
        } else {
            NfcA nfcA = NfcA.get(newTag);
            if (nfcA == null) {
                return MfClassicSupportStatus.TAG_NOT_SUPPORTED;
            }
            // The SAK is tested bit by bit. Bit 1 set gives TAG_NOT_SUPPORTED; otherwise bit 3 set
            // gives DEVICE_NOT_SUPPORTED whatever bits 4 and 0 hold; anything else gives
            // TAG_NOT_SUPPORTED. So 0x08 gives DEVICE_NOT_SUPPORTED, 0x0A gives TAG_NOT_SUPPORTED
            // through bit 1, and 0x20 gives TAG_NOT_SUPPORTED.
            byte sak = (byte) nfcA.getSak();

            if (((sak >> 1) & 0x01) == 0x01) {
                return MfClassicSupportStatus.TAG_NOT_SUPPORTED;
            }

            if (((sak >> 3) & 0x01) == 0x01) {
                if (((sak >> 4) & 0x01) == 0x01
                        || (sak & 0x01) == 0x01) {
                    return MfClassicSupportStatus.DEVICE_NOT_SUPPORTED;
                } else {
                    return MfClassicSupportStatus.DEVICE_NOT_SUPPORTED;
                }
            } else {
                return MfClassicSupportStatus.TAG_NOT_SUPPORTED;
            }
        }
    }

    /**
     * Any exception from OpenNfc.isConnected is printed and logged, and the card is then reported
     * as not connected.
     */
    public static boolean isCardConnected(Intent intent, boolean processAttempt, boolean forceRecreate) {
        boolean cardConnected = false;
        try {
            cardConnected = OpenNfc.isConnected(intent, processAttempt, forceRecreate);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.addRecord("NfcUtil: " + e.toString());
        }

        return cardConnected;
    }

    public enum NfcStatus {
        NOT_AVAILABLE, ON, OF
    }

    public enum MfClassicSupportStatus {
        SUPPORTED, DEVICE_NOT_SUPPORTED, TAG_NOT_SUPPORTED
    }
}
