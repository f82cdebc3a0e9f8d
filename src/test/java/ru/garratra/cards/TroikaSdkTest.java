package ru.garratra.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import ru.garratra.AppRun;
import ru.prilania.garratra.R;
import ru.garratra.ui.troika.TroikaMenuActivity;
import ru.garratra.ui.troika.TroikaVTBActivity;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import standin.nfc.TransportCardTag;

/** The card top-up SDK's own flow, as the app opens it from its top-up menu, as far as it runs: up to the new bank card form. */
@RunWith(RobolectricTestRunner.class)
public class TroikaSdkTest {
    private static final byte[] KEY = {(byte) 0xA0, (byte) 0xA1, (byte) 0xA2, (byte) 0xA3, (byte) 0xA4, (byte) 0xA5};
    private Application app;
    private ActivityController<TroikaVTBActivity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppRun.useLocalBackend(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(app.getPackageManager()).setSystemFeature("com.nxp.mifare", true);
        // The SDK's settings point it at the stand-in.
        ExternalSettingsManager.setValue(ExternalSettingsManager.MOBILE_SETTINGS_JSON, AppRun.backend.baseUrl() + "troika-sdk/settings.json");
        ExternalSettingsManager.setValue(ExternalSettingsManager.MERCHANT_API_URL_KEY, AppRun.backend.baseUrl() + "merchant_api/");
    }

    private View find(int id) {
        View view = activity.findViewById(id);
        return view != null || ShadowDialog.getLatestDialog() == null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    private View waitFor(int id) {
        for (int waited = 0; waited < 120 && (find(id) == null || !find(id).isShown() || !find(id).isEnabled()); waited++) AppRun.settle(500);
        return find(id);
    }

    private void click(int id) {
        waitFor(id).performClick();
        AppRun.settle(1500);
    }

    private static String shown(FragmentActivity activity) {
        StringBuilder names = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            names.append(fragment.getClass().getSimpleName()).append('[');
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) names.append(child.getClass().getSimpleName()).append(' ');
            names.append(']');
        }
        return names.toString();
    }

    @Test
    public void aCardReadInTheSdkLeadsThroughTheTopUpChoiceToTheNewBankCardForm() {
        Activity menu = Robolectric.buildActivity(TroikaMenuActivity.class).setup().get();
        menu.findViewById(ru.garratra.R.id.bankCard).performClick();
        Intent sdk;
        do sdk = shadowOf(menu).getNextStartedActivity(); while (sdk != null && !TroikaVTBActivity.class.getName().equals(sdk.getComponent().getClassName()));
        assertNotNull(sdk);
        controller = Robolectric.buildActivity(TroikaVTBActivity.class, sdk).setup();
        activity = controller.get();
        AppRun.settle(2000);

        ((EditText) waitFor(ru.garratra.R.id.emailEditText)).setText("rider@example.com");
        click(ru.garratra.R.id.sendEmailButton);
        ((CheckBox) waitFor(R.id.offer_check_box)).setChecked(true);
        click(R.id.btnOfferContinue);
        AppRun.settleUntil(() -> shown(controller.get()).equals("TroikaFragment[NfcTutorFragment ]"));
        assertEquals("TroikaFragment[NfcTutorFragment ]", shown(controller.get()));

        TransportCardTag card = new TransportCardTag(new byte[] {4, 1, 2, 3}, KEY, "0001234567", 10000);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, card.tag()));
        click(R.id.btnTopUp);
        ListView tariffs = (ListView) waitFor(R.id.lvTariffs);
        tariffs.performItemClick(tariffs.getAdapter().getView(0, null, tariffs), 0, 0);
        AppRun.settle(2000);
        // The number read from the card and the registration e-mail fill the payment form.
        assertEquals("0001 234 567", ((EditText) waitFor(R.id.edtPrintedNumber)).getText().toString());
        assertEquals("rider@example.com", ((EditText) find(R.id.edtFiscalEmail)).getText().toString());
        type(R.id.edtSum, "150");
        ListView payItems = (ListView) waitFor(R.id.lvPayItems);
        View item = payItems.getAdapter().getView(payItems.getAdapter().getCount() - 1, null, payItems);
        item.findViewById(R.id.layoutNewCard).performClick();
        AppRun.settleUntil(() -> shown(controller.get()).endsWith("AddNewBankCardFragment ]"));
        assertEquals("TroikaFragment[CardRootFragment MyCardFragment HistoryFragment ChooseTicketFragment PayTypeFragment AddNewBankCardFragment ]",
                shown(controller.get()));
    }

    private void type(int id, String text) {
        ((EditText) waitFor(id)).setText(text);
        AppRun.settle(1000);
    }
}
