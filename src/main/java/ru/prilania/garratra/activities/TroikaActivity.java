/*
 * Hosts the main fragment, registers itself in the application registry, and catches NFC tags
 * while in the foreground. Foreground dispatch is enabled on resume and disabled on pause, so tags
 * read while the activity is visible arrive through onNewIntent. That method passes the intent to
 * the TroikaFragment once merchant activation is confirmed. Activity results are forwarded to the
 * last child fragment.
 */
package ru.prilania.garratra.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import java8.util.Optional;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.managers.LocaleManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApiActivationManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.pays.google.GooglePayHelper;
import ru.prilania.garratra.screens.fragments.TroikaFragment;
import ru.prilania.garratra.utils.NfcUtil;

@dagger.Module
public class TroikaActivity extends BaseActivity {

    private Menu menu = null;
    public static final String TAG_TROIKA_FRAGMENT = "TroikaFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and again in onResume, so the locale is applied at creation
        // and each time the activity returns to the foreground.
        LocaleManager.setLocale(this);
        super.onCreate(savedInstanceState);

        super.init();
        // Lets other code reach this activity through MgpApplication.get; onDestroy clears the
        // whole registry, not only this entry.
        MgpApplication.injectObject(TroikaActivity.class, this);
        GooglePayHelper.newInstance(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Android requires foreground dispatch to be disabled before onPause returns; this is
        // skipped on devices without an NFC adapter.
        if (NfcAdapter.getDefaultAdapter(this) != null) {
            NfcAdapter.getDefaultAdapter(this).disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NfcUtil.getNfcStatus(this) == NfcUtil.NfcStatus.ON) {
            // The PendingIntent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a tag
            // read while it is on top reaches this instance through onNewIntent instead of
            // starting a new one; null filters and tech lists dispatch every tag here.
            PendingIntent intent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            NfcAdapter.getDefaultAdapter(this).enableForegroundDispatch(this, intent, null, null);
        }
        LocaleManager.setLocale(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MgpApplication.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment;
        if (UIHelper.getTroikaActivity() != null) {
            Optional<List<Fragment>> childFragmentsList = UIHelper.getChildFragmentsList();
            if (childFragmentsList.isPresent()) {
                List<Fragment> fragmentList = childFragmentsList.get();
                if (!fragmentList.isEmpty()) {
                    // Only the last child fragment receives the result, and only while it is not
                    // resumed; an absent or empty list leaves the result unhandled here.
                    fragment = fragmentList.get(fragmentList.size() - 1);
                    if (fragment != null && !fragment.isResumed()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent below and later calls see the tag intent, not
        // the launch intent.
        setIntent(intent);

        if (getIntent().getAction() == null) {
            LogManager.addRecord(this,"Intent action is null");
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment troikaFragment = fragmentManager.findFragmentByTag(TAG_TROIKA_FRAGMENT);

        if (troikaFragment == null) {
            // With no tagged fragment, falls back to whatever sits in the root placeholder and
            // stops unless it is a TroikaFragment.
            troikaFragment = fragmentManager.findFragmentById(R.id.root_fragment_placeholder);
            if (!(troikaFragment instanceof TroikaFragment)) {
                LogManager.addRecord(this,"troikaFragment is null");
                return;
            }
        }
        // Without confirmed activation the intent is dropped without a log record.
        if (MerchantApiActivationManager.getInstance(this).isActivationConfirmed()) {
            ((TroikaFragment) troikaFragment).showRequiredFragment(getIntent());
        }
    }
}
