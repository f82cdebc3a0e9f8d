package ru.prilania.garratra.screens.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.CaseFormat;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.utils.NfcUtil;

/**
 * Start screen on a phone that reads MIFARE Classic: asks the user to hold the card to the phone.
 * The tap reaches TroikaActivity, which opens the card screen.
 */
public class NfcTutorFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE,
            NfcTutorFragment.class.getSimpleName()) + "_tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MgpApplication.sendCallBackEvent(MgpApplication.TroikaSdkCallback.Event.CALL_PREPAID_WRITE_SCREEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nfc_tutor, null, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar();
        NfcUtil.enableNfcAction();
    }
}
