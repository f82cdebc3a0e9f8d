/*
 * Shows a full-screen panel where the user accepts the public offer before registration. The
 * checkbox enables the continue button. Two links open the bank and metro offer documents: a PDF
 * goes to an external viewer, and anything else loads into an embedded WebView overlay tracked by
 * isOfferShowing. Continue saves the checkbox state and, when online, runs the token request on an
 * IO thread behind a progress dialog. On success it routes to NFC processing or a start screen; on
 * error it offers a retry. The back key and the close icon dismiss the overlay first and only then
 * leave the screen.
 */
package ru.prilania.garratra.screens.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.base.CaseFormat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.R;
import ru.prilania.garratra.activities.TroikaActivity;
import ru.prilania.garratra.data.merchapi.request.GetTokenRequest;
import ru.prilania.garratra.data.merchapi.response.GetTokenResponse;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApi;
import ru.prilania.garratra.managers.MerchantApiActivationManager;
import ru.prilania.garratra.managers.Properties;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;
import ru.prilania.garratra.screens.fragments.base.ClosableFullScreenFragment;
import ru.prilania.garratra.utils.AppUtil;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.OfferHelper;

/**
 * Плашка с принятием оферты
 */

public class OfferFragment extends ClosableFullScreenFragment {
    /**
     * Derived from the class name: "OfferFragment" becomes "offer_fragment", then "_tag" is
     * appended, giving "offer_fragment_tag".
     */
    public static final String FRAGMENT_TAG = CaseFormat.UPPER_CAMEL.to(CaseFormat.LOWER_UNDERSCORE, OfferFragment.class.getSimpleName()) + "_tag";

    private CheckBox cbOffer;
    private FrameLayout content;
    private TextView tvOfferTitle;
    /**
     * True only while the WebView overlay (content) is visible. onBackPressed and the close icon
     * check it to decide whether to hide the overlay or leave the screen.
     */
    private boolean isOfferShowing = false;
    /**
     * Holds the token-request subscription so that onDestroy can dispose it and the result
     * handlers do not run on a destroyed fragment.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Read once when the fragment is constructed. In getTokenResponseObservable the type decides
     * whether extRegValue is sent as a phone number or as an email.
     */
    private MerchantApiActivationManager.RegistrationType extRegisterType = Properties.getKeyExtRegType(mContext);
    private String extRegValue = Properties.getKeyExtRegValue(mContext);
    private static final String GARRATRA_AUTH_CODE = "115599";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer, null, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        cbOffer = v.findViewById(R.id.offer_check_box);
        content = v.findViewById(R.id.content);
        tvOfferTitle = v.findViewById(R.id.tvOfferTitle);

        Button btnConfirm = v.findViewById(R.id.btnConfirm);
        WebView webView = v.findViewById(R.id.webView);
        Button btnOfferContinue = v.findViewById(R.id.btnOfferContinue);
        // The checked-change listener below enables this button only while the box is checked. The
        // saved acceptance therefore follows the checkbox at the moment of the click.
        btnOfferContinue.setOnClickListener(view -> {
            Properties.setPublicOffersAccepted(MgpApplication.app, cbOffer.isChecked());
            if (AppUtil.isOnline(mContext)) {
                // The request runs on the IO scheduler and the handlers run on the main thread.
                // The progress dialog is opened inside the observable, so both handlers close it.
                Disposable disposable = getTokenResponseObservable().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            closeDialog();
                            registerApp();
                        }, error -> {
                            closeDialog();
                            showErrorDialog(getString(R.string.sdk_error),
                                    getString(R.string.sdk_error_text_get_token),
                                    new ButtonDialog(btnOfferContinue::callOnClick, getString(R.string.sdk_btn_repeat)));
                            error.printStackTrace();
                        });
                mCompositeDisposable.add(disposable);
            } else {
                // When offline, no request is made and only a toast is shown, but the acceptance
                // flag has already been saved above.
                BaseFragment.showToast(MgpApplication.app, getString(R.string.sdk_no_internet_connection), Toast.LENGTH_SHORT);
            }
        });
        // Hides the overlay through onBackPressed and then ticks the checkbox; ticking it fires
        // the checkbox listener, which enables the continue button.
        btnConfirm.setOnClickListener(view -> {
            onBackPressed();
            if (!cbOffer.isChecked()) {
                cbOffer.setChecked(true);
            }
        });

        LinearLayout llProgress = v.findViewById(R.id.llProgress);
        // The cache and history are cleared once, when the view is created, so the overlay does
        // not open on a stale copy or back-navigate into earlier pages.
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // While a page loads, only the progress layout is visible; onPageFinished swaps
                // them back.
                llProgress.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                llProgress.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // PDF links are passed to an external viewer through ACTION_VIEW and are not
                // loaded by the WebView.
                if (url.endsWith(".pdf")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Returning false lets the WebView load any non-PDF link itself.
                return false;
            }
        });

        cbOffer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnOfferContinue.setEnabled(true);
            } else {
                btnOfferContinue.setEnabled(false);
            }
        });

        TextView offerBank = v.findViewById(R.id.offer_bank);
        offerBank.setOnClickListener(view -> {
            Context context = Objects.requireNonNull(getContext());

            if (AppUtil.isOnline(context)) {
                // Same routing as the metro link, except this branch does not show the offer
                // title.
                String bankUrl = OfferHelper.getBankUrl();
                if (bankUrl.endsWith(".pdf")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bankUrl)));
                } else {
                    isOfferShowing = true;
                    content.setVisibility(View.VISIBLE);
                    webView.loadUrl(bankUrl);
                }
            } else {
                BaseFragment.showToast(context, getString(R.string.sdk_no_internet_connection), Toast.LENGTH_SHORT);
            }
        });

        TextView offerMetro = v.findViewById(R.id.offer_metro);
        offerMetro.setOnClickListener(view -> {
            Context context = Objects.requireNonNull(getContext());
            if (AppUtil.isOnline(context)) {
                String metroUrl = OfferHelper.getMetroUrl();
                if (metroUrl.endsWith(".pdf")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(metroUrl)));
                } else {
                    isOfferShowing = true;
                    showOfferTitle();
                    content.setVisibility(View.VISIBLE);
                    webView.loadUrl(metroUrl);
                }
            } else {
                BaseFragment.showToast(context, getString(R.string.sdk_no_internet_connection), Toast.LENGTH_SHORT);
            }
        });

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Only the key-down event is handled. The result of onBackPressed decides
                        // whether the event is consumed, and any other key returns false.
                        return onBackPressed();
                }
            }

            return false;
        });

        // A first tap while the overlay is open only closes the overlay; otherwise the hosting
        // activity's back handling runs.
        ivClose.setOnClickListener(view -> {
            if (isOfferShowing) {
                content.setVisibility(View.GONE);
                isOfferShowing = false;
                hideOfferTitle();
            } else {
                MgpApplication.get(TroikaActivity.class).onBackPressed();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when it dismissed the overlay, so the key listener consumes the event;
        // false lets the default back handling proceed.
        if (isOfferShowing) {
            content.setVisibility(View.GONE);
            isOfferShowing = false;
            hideOfferTitle();
            return true;
        }
        return false;
    }

    /**
     * Переход после регистрации: обработка NFC-интента или показ обычного экрана
     */
    private void registerApp() {
        try {
            // Routing depends on the intent that launched the activity. A tech, tag or NDEF
            // discovery intent with a connected card goes to TroikaFragment; every other case
            // shows the usual screen. Any exception is logged and not rethrown, so the user simply
            // stays on this screen.
            Intent intent = Objects.requireNonNull(mActivity.getIntent());
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED) || action.equals(NfcAdapter.ACTION_TAG_DISCOVERED) || action.equals(NfcAdapter.ACTION_NDEF_DISCOVERED))) {
                    if (NfcUtil.isCardConnected(intent, true, true)) {
                        TroikaFragment.processFragmentByNfc(intent);
                    } else {
                        showUsualScreen();
                    }
                } else {
                    showUsualScreen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.addRecord(this, e.toString());
        }
    }

    private void showUsualScreen() {
        // A device with an NFC adapter and MIFARE Classic support gets NfcTutorFragment, which
        // replaces the whole back stack; otherwise YellowTermStartFragment is pushed on top.
        if (NfcUtil.isNfcAdapterExist(MgpApplication.app) && NfcUtil.isSupportMifareClassic(getContext())) {
            replaceAllPreviousFragments(new NfcTutorFragment(), R.string.sdk_app_name, NfcTutorFragment.FRAGMENT_TAG);
        } else {
            pushFragment(new YellowTermStartFragment(), R.string.sdk_app_name, YellowTermStartFragment.FRAGMENT_TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a token request still in flight so its handlers never touch the destroyed view.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private Observable<Boolean> getTokenResponseObservable() {
        // Emits a single true once the token is stored and the menu settings are requested. Every
        // step runs synchronously on the subscribing thread (IO here).
        return Observable.create(emitter -> {
            try {
                showProgressDialog(getString(R.string.sdk_please_waiting_dialog),
                        AppModalDialog.CancelableType.NON_CANCELABLE);

                GetTokenRequest.Builder tokenRequest = new GetTokenRequest.Builder()
                        .appName(AppUtil.getAppName())
                        .appNameVersion(AppUtil.getAppNameVer())
                        .appOs(AppUtil.getAppOs())
                        .appOsVer(AppUtil.getAppOsVer())
                        .authCode(GARRATRA_AUTH_CODE)
                        .url("cott://result")
                        .deviceModel(AppUtil.getDeviceModel())
                        .isMifarePkgSupport(NfcUtil.isSupportMifareClassic(mContext));
                // Only PHONE sends the value as a phone number; any other type, including null,
                // sends it as an email.
                if (extRegisterType == MerchantApiActivationManager.RegistrationType.PHONE) {
                    tokenRequest.phone(extRegValue);
                } else {
                    tokenRequest.email(extRegValue);
                }

                GetTokenResponse getTokenResponse = MerchantApi.getToken(tokenRequest.build());
                // The token is stored with the registration type before the menu settings are
                // fetched.
                MerchantApiActivationManager.getInstance(mContext).setToken(getTokenResponse.getToken(), extRegisterType);
                ExternalSettingsManager.getMerchantApiGetMenuFromServer();
                emitter.onNext(true);
            } catch (Exception e) {
                // Activation is reset before the error is passed on, so the error handler's retry
                // starts a fresh activation.
                MerchantApiActivationManager.resetActivation(mContext);
                emitter.onError(e);
            }
        });
    }

    private void showOfferTitle() {
        tvOfferTitle.setVisibility(View.VISIBLE);
    }

    private void hideOfferTitle() {
        tvOfferTitle.setVisibility(View.GONE);
    }
}
