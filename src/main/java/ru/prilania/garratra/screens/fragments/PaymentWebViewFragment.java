/*
 * Hosts a bank payment page in a WebView described by a Redirect. The first request is either a
 * POST of the redirect's form fields, a POST of order and session ids plus a cryptogram to a
 * configured URL, or a plain GET. The client then watches every URL: the callback schemes or a
 * "success"/"fail" substring end the flow through PaymentManager (polling or cancellation) and pop
 * back to the first fragment. Non-HTTPS links, load errors and SSL errors show a warning and
 * cancel the payment. currentUrl is rechecked in onResume, so a result reached while paused is
 * acted on when the screen returns.
 */
package ru.prilania.garratra.screens.fragments;

import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import ru.prilania.garratra.R;
import ru.prilania.garratra.data.Payment;
import ru.prilania.garratra.data.merchapi.Redirect;
import ru.prilania.garratra.managers.LocaleManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.PaymentManager;
import ru.prilania.garratra.managers.UIHelper;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.screens.dialogs.AppModalDialog;
import ru.prilania.garratra.screens.dialogs.ButtonDialog;
import ru.prilania.garratra.screens.fragments.base.BaseFragment;

public class PaymentWebViewFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "payment_webview_tag";
    private static final String KEY_REDIRECT_PARAMS = "redirect_params";
    public static final String MOBI_CALLBACK_URL = "cott://result"; //Ссылка для Redirect обратного возврата в приложение
    public static final String PREFIX_HTTPS = "https";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String MULTICARD_SUCCESS_URL = "payment://success";
    public static final String MULTICARD_FAIL_URL = "payment://fail";
    /**
     * Set through the setter before the view is created. When non-empty, the redirect URL's query
     * is parsed and sent as a POST to a configured URL.
     */
    private String multicardCryptogram;

    /**
     * The redirect is held in a field and in arguments, so it survives recreation. An argument
     * under KEY_REDIRECT_PARAMS overrides it in onCreateView.
     */
    public static PaymentWebViewFragment newInstance(Redirect redirect) {
        PaymentWebViewFragment paymentWebViewFragment = new PaymentWebViewFragment();
        paymentWebViewFragment.redirectParams = redirect;
        Bundle args = new Bundle();
        args.putSerializable(KEY_REDIRECT_PARAMS, redirect);
        paymentWebViewFragment.setArguments(args);
        return paymentWebViewFragment;
    }

    public void setMulticardCryptogram(String multicardCryptogram) {
        this.multicardCryptogram = multicardCryptogram;
    }

    private WebView wvPayment;
    private Redirect redirectParams;

    /**
     * Starts empty, so an onResume before any load matches neither "success" nor "fail".
     */
    private String currentUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate, so resources loaded afterwards use it.
        LocaleManager.setLocale(mContext);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment_web_view, null, false);
        wvPayment = rootView.findViewById(R.id.wv_payment);
        wvPayment.clearCache(true);
        wvPayment.getSettings().setJavaScriptEnabled(true);
        wvPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvPayment.setWebViewClient(new PaymentWebViewClient());

        Bundle bundle = getArguments();
        // An argument under KEY_REDIRECT_PARAMS replaces whatever the field holds.
        if (bundle != null && bundle.containsKey(KEY_REDIRECT_PARAMS)) {
            redirectParams = (Redirect) getArguments().getSerializable(KEY_REDIRECT_PARAMS);
        }
        if (redirectParams != null) {
            // Closed by the client in onPageFinished or onReceivedError, but only while the
            // fragment is resumed.
            showProgressDialog(getString(R.string.sdk_please_waiting_dialog),
                    AppModalDialog.CancelableType.NON_CANCELABLE);

            currentUrl = redirectParams.getUrl();

            // Stays null unless a cryptogram was set, which keeps the middle branch below
            // unreachable without one.
            List<UrlQuerySanitizer.ParameterValuePair> ps = null;
            if (!TextUtils.isEmpty(multicardCryptogram)) {
                final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
                // Without this, the sanitizer would drop every parameter not registered
                // beforehand, and ORDERID and SESSIONID would be lost.
                sanitizer.setAllowUnregisteredParamaters(true);
                sanitizer.parseUrl(currentUrl);
                ps = sanitizer.getParameterList();
            }
            List<Redirect.PostParam> postParams = redirectParams.getPostParams();
            // Redirect POST parameters take priority; the cryptogram path is used only when there
            // are none and the parsed query is non-empty.
            if (postParams != null) {
                wvPayment.postUrl(currentUrl, mobiUrlEncodedParams(postParams));
            } else if (ps != null && !ps.isEmpty()) {
                // The target URL comes from the external settings, replacing the redirect URL;
                // currentUrl follows it for the later checks.
                currentUrl = ExternalSettingsManager.getStringValue("multicard_cryptogramm_url_key");
                wvPayment.postUrl(currentUrl, multicardUrlEncodedParams(ps));
            } else {
                wvPayment.loadUrl(currentUrl);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.addRecord(this, "current url = " + currentUrl);
        // These are substring checks, so any URL containing "success" or "fail" anywhere matches,
        // and "success" wins when both appear. Either way the stack is replaced with
        // CardRootFragment.
        if (currentUrl.contains(SUCCESS) || currentUrl.contains(FAIL)) {
            if (currentUrl.contains(SUCCESS)) {
                PaymentManager.startPolling();
            } else {
                PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
            }
            try {
                UIHelper.replaceAllPreviousFragments(new CardRootFragment(),
                        R.string.sdk_title_transport_card_top_up, CardRootFragment.FRAGMENT_TAG);
            } catch (Exception e) {
                LogManager.addRecord(this, e.toString());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // wvPayment is assigned in onCreateView, so this teardown relies on the view having been
        // created.
        wvPayment.clearCache(true);
        wvPayment.setWebViewClient(null);
        wvPayment.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history. Only at the first page does it ask whether to
        // cancel the payment; yes pops to the first fragment and, if a last payment exists, posts
        // the cancellation through the activity's handler.
        if (wvPayment.canGoBack()) {
            wvPayment.goBack();
        } else {
            showDialog(getString(R.string.sdk_payment_title_dialog),
                    getString(R.string.sdk_merchantApi_cancel_payment_question),
                    new ButtonDialog(() -> {
                        try {
                            UIHelper.popBackToFirstFragment();
                        } catch (Exception e) {
                            LogManager.addRecord(this, e.toString());
                        }
                        if (PaymentManager.loadLastPayment() != null) {
                            getTroikaActivity().getHandler().post(() -> PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED));
                        }
                    }, getString(android.R.string.yes))
                    , new ButtonDialog(this::closeDialog, getString(android.R.string.no)));
        }
        return false;
    }

    /**
     * Обработка ошибки в ответе вебвью
     */
    private void handleError() {
        // The dialog's button does nothing. The payment is reported as canceled and this fragment
        // is popped whatever the user taps.
        showErrorDialog(getString(R.string.sdk_dialog_title_warning),
                getString(R.string.sdk_merchantApi_payment_page_not_available),
                new ButtonDialog(() -> {
                }, getString(R.string.sdk_continue_str)));
        PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
        UIHelper.popBackStackFragment();
    }

    private byte[] mobiUrlEncodedParams(List<Redirect.PostParam> postParams) {
        // Names are appended raw and values URL-encoded, each pair followed by "&". For example,
        // [(a,"1 2"),(b,"x")] gives "a=1+2&b=x&". If encoding fails, the value is left out but
        // "name=" stays.
        StringBuilder builder = new StringBuilder();
        for (Redirect.PostParam param : postParams) {
            builder.append(param.getPostParamName());
            builder.append("=");
            try {
                builder.append(URLEncoder.encode(param.getPostParamValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogManager.addRecord("Bad encoding in post params");
            }
            builder.append("&");
        }
        return builder.toString().getBytes();
    }

    private byte[] multicardUrlEncodedParams(List<UrlQuerySanitizer.ParameterValuePair> qqList) {
        // Only ORDERID and SESSIONID are kept, renamed to orderId and sessionId; other names are
        // skipped. For example, "?ORDERID=12&SESSIONID=ab&X=1" with cryptogram "t=" gives
        // "orderId=12&sessionId=ab&paymentToken=t%3D", and the token comes last with no trailing
        // "&".
        StringBuilder params = new StringBuilder();
        for (UrlQuerySanitizer.ParameterValuePair pair : qqList) {
            if (pair.mParameter.equals("ORDERID")) {
                params.append("orderId=");
            } else if (pair.mParameter.equals("SESSIONID")) {
                params.append("sessionId=");
            } else {
                continue;
            }
            try {
                params.append(URLEncoder.encode(pair.mValue, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogManager.addRecord("Bad encoding in post params");
            }
            params.append("&");
        }
        if (multicardCryptogram != null) {
            params.append("paymentToken=");
            try {
                params.append(URLEncoder.encode(multicardCryptogram, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LogManager.addRecord("Bad encoding in post params");
            }
        }
        return params.toString().getBytes();
    }

    private class PaymentWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Recorded before the resumed check, so a page that finishes while paused is still
            // handled by onResume.
            currentUrl = url;
            super.onPageFinished(view, url);
            // While paused, nothing here runs; onResume repeats the same success/fail decision on
            // return.
            if (isResumed()) {
                closeDialog();
                // "success" is tested before "fail", so a URL containing both counts as success.
                if (url.contains(SUCCESS)) {
                    PaymentManager.startPolling();
                    try {
                        UIHelper.popBackToFirstFragment();
                    } catch (Exception e) {
                        LogManager.addRecord(this, e.toString());
                    }
                } else if (url.contains(FAIL)) {
                    PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
                    try {
                        UIHelper.popBackToFirstFragment();
                    } catch (Exception e) {
                        LogManager.addRecord(this, e.toString());
                    }
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isResumed()) {
                closeDialog();
            }
            //code -10 (unsupported scheme) игнорируем
            if (isResumed() && errorCode != WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                handleError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Updated before the decision, so onResume also sees URLs that were intercepted here.
            currentUrl = url;
            LogManager.addRecord(this, "shouldOverrideUrlLoading");
            // The callback URL, or the return or fail URL a ticket payment gives the bank, ends the
            // flow. Polling starts instead of loading the URL.
            if (url.startsWith(MOBI_CALLBACK_URL) || url.startsWith(MULTICARD_SUCCESS_URL) || url.startsWith(MULTICARD_FAIL_URL)) {
                closeDialog();
                UIHelper.popBackToFirstFragment();
                PaymentManager.startPolling();
                return true;
            } else if (!url.startsWith(PREFIX_HTTPS)) {
                showErrorDialog(getString(R.string.sdk_dialog_title_warning),
                        getString(R.string.sdk_err_unsafe_http),
                        new ButtonDialog(() -> {
                            PaymentManager.handlePaymentAndNotifyStatusListener(Payment.Status.CANCELED);
                            UIHelper.popBackStackFragment();
                            UIHelper.popBackToFirstFragment();
                        }, getString(R.string.sdk_close)));
                return true;
            } else {
                // The URL is loaded by this same WebView. Returning true keeps the default
                // handling from loading it a second time.
                view.loadUrl(url);
                return true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error closes the dialog and goes through handleError, which cancels the
            // payment and leaves the page.
            LogManager.addRecord("SSL Error in WebView");
            UIHelper.closeDialog();
            handleError();
        }
    }
}
