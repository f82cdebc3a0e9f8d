/*
 * Hosts a card-adding payment page in a WebView and turns its outcome into an activity result.
 * onCreate takes one of two paths. It either asks AddPaymentViewModel for the page URL, whose
 * observer in setListeners then configures and loads the WebView, or, when started with B2P
 * operation info, it hands straight to onNewIntent for a server-side callback check. When a page
 * on the result host finishes, injected JavaScript passes its body to MyJavaScriptInterface, and
 * the PaymentInterface callback parses that body as JSON to show the error view or to refresh the
 * payment list and return the card id. The shared resultPageLoaded flag keeps bodies from other
 * pages from being read as results.
 */
package ru.garratra.ui.payment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import androidx.core.text.HtmlCompat

import com.google.gson.annotations.SerializedName

import java.nio.charset.Charset

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.ActivityAddPaymentBinding
import ru.garratra.ui.webview.WebViewActivity

/**
 * Started for a result with RC_PAYMENT_CARD_ADD_SUCCESS by the first newInstance, or brought to
 * the front with operation info by the second one.
 */
class AddPaymentActivity : BaseActivity() {
    private lateinit var binding: ActivityAddPaymentBinding

    private var bikeTicketPayViewModel: AddPaymentViewModel? = null

    /**
     * Kept so that onDestroy can cancel a B2P check that is still in flight.
     */
    private var b2pRequest: Call<ResponseBody>? = null

    /**
     * The last payment page URL delivered by the view model. The retry button reloads it, and
     * while it is null the retry click does nothing.
     */
    private var url: String? = null

    /**
     * Set only on the URL path of onCreate. When onCreate forwards a B2P intent it is still null,
     * so the VTB early return in onNewIntent does not apply there.
     */
    private var paymentProcessing: PaymentManager.PaymentProcessing? = null

    @Volatile
    private var resultPageLoaded = false

    /**
     * Injected through Kodein. Both success paths refresh its payment list before returning
     * RESULT_OK.
     */
    private val _paymentHelper: PaymentManager by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bikeTicketPayViewModel = AddPaymentViewModel(application)
        setListeners()

        // The presence of this extra alone decides between the server callback check and loading a
        // payment page.
        if (intent.getParcelableExtra<Parcelable>("B2P_OPERATION_INFO_KEY") != null) {
            onNewIntent(intent)
        } else {
            val sector = intent.getStringExtra(SECTOR)
            // Both newInstance overloads put this extra, so it is present whenever the activity is
            // started through them.
            val processing =
                intent.getSerializableExtra(PAYMENT_PROCESSING) as PaymentManager.PaymentProcessing
            paymentProcessing = processing
            bikeTicketPayViewModel?.getPaymentUrl(sector, processing)
        }
    }

    private fun setListeners() {
        // The spinner stays up until the first page outside the result host finishes loading.
        binding.addPaymentProgressBar.progressBar.visibility = View.VISIBLE

        // A null URL counts as failure: a toast is shown, RESULT_CANCELED is set and the activity
        // closes.
        bikeTicketPayViewModel?.paymentUrl?.observe(this) {
            if (it != null) {
                url = it
                // Configuration waits for the URL because setWebViewSettings loads it as its last
                // step.
                setWebViewSettings()
            } else {
                Toast.makeText(
                    application,
                    R.string.error_occurred,
                    Toast.LENGTH_SHORT
                ).show()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        binding.againPaymentButton.setOnClickListener {
            with(binding) {
                errorPaymentView.visibility = View.GONE
                addPaymentProgressBar.progressBar.visibility = View.VISIBLE
                paymentWebView.loadUrl(url ?: return@setOnClickListener)
            }
        }

        binding.closePaymentButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun setWebViewSettings() {
        with(binding) {
            // JavaScript must be on for the injected javascript: call and for the HtmlViewer
            // bridge to work.
            paymentWebView.settings.javaScriptEnabled = true
            paymentWebView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (url == null) return
                    // On the result host the page body is handed to the HtmlViewer interface
                    if (isResultHost(url)) {
                        // Set before injecting the script so that sendResponse accepts the body it
                        // is about to receive.
                        resultPageLoaded = true
                        paymentWebView.loadUrl(
                            "javascript:HtmlViewer.showHTML" +
                                    "(document.getElementsByTagName('body')[0].innerHTML);"
                        )
                    } else {
                        // Any other page is a normal payment page: the flag is cleared and the
                        // page is shown in place of the spinner.
                        resultPageLoaded = false
                        addPaymentProgressBar.progressBar.visibility = View.GONE
                        paymentWebView.visibility = View.VISIBLE
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // Cleared at every page start, so a body that arrives while navigation moves
                    // away from the result page is ignored.
                    resultPageLoaded = false
                    super.onPageStarted(view, url, favicon)
                    addPaymentProgressBar.progressBar.visibility = View.VISIBLE
                    paymentWebView.visibility = View.GONE
                }

                // Legacy overload, used on older API levels. It returns false in every case, so
                // the WebView still loads url itself after any extra load or viewer launch.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url?.contains("oferts") == true)
                        paymentWebView.loadUrl("https://docs.google.com/viewer?url=$url")
                    if (url?.endsWith(".pdf") == true)
                        WebViewActivity.newInstance(
                            this@AddPaymentActivity, "",
                            "https://docs.google.com/viewer?url=$url"
                        )
                    return false
                }


                // Newer overload that gets the request object. Only the sberpay branch returns
                // true, which stops the WebView from loading that scheme.
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()

                    if (url.contains("oferts")) {
                        paymentWebView.loadUrl("https://docs.google.com/viewer?url=${request.url}")
                    } else if (url.startsWith(SBERPAY_REDIRECT_TRIGGER)) {
                        try {
                            val packageManager = packageManager
                            // If the package is installed, the URL is handed to the system with
                            // ACTION_VIEW. Otherwise the WebView steps back in its history, if it
                            // can.
                            if (isPackageInstalled("ru.sberbankmobile", packageManager)) {
                                val sberPayOpenIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                startActivity(sberPayOpenIntent)
                            } else {
                                if (paymentWebView.canGoBack()) {
                                    paymentWebView.goBack()
                                }
                            }
                            return true
                        } catch (activityNotFoundException: ActivityNotFoundException) {
                            val appInstallToast = getString(R.string.sberbank_popup_app_not_installed)
                            Toast.makeText(this@AddPaymentActivity, appInstallToast, Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }
                    else if (url.endsWith(".pdf")) {
                        // PDF links open in WebViewActivity through the online document viewer,
                        // and false still lets this WebView load them too.
                        WebViewActivity.newInstance(
                            this@AddPaymentActivity, "", "https://docs.google.com/viewer?url=$url"
                        )
                    }
                    return false
                }
            }

            // A null URL returns from the method before the bridge is registered.
            paymentWebView.loadUrl(url ?: return)
            paymentWebView.addJavascriptInterface(
                MyJavaScriptInterface(
                    object : PaymentInterface {
                        @Throws(JSONException::class)
                        override fun sendResponse(json: String?) {
                            // Bodies that arrive while resultPageLoaded is false are dropped, so
                            // only a finished result-host page can produce a result.
                            if (json != null && resultPageLoaded) {
                                // The body text arrives as markup, so entities such as &amp; are
                                // turned back into plain characters before JSON parsing. Text that
                                // is not JSON throws JSONException.
                                val decodedResponse = HtmlCompat.fromHtml(
                                    json,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY
                                )
                                val jsonObject = JSONObject(decodedResponse.toString())

                                // A code or message key marks an error. For example,
                                // {"code":1,"message":"x"} shows the error view with text x,
                                // unless a description key is also present.
                                if (jsonObject.has("code") || jsonObject.has("message")) {
                                    // The bridge thread cannot touch views, so the UI change is
                                    // posted to the main looper.
                                    Handler(Looper.getMainLooper()).post {
                                        addPaymentProgressBar.progressBar.visibility = View.GONE
                                        paymentWebView.visibility = View.GONE
                                        errorPaymentView.visibility = View.VISIBLE

                                        // The error text prefers description, then message, and is
                                        // hidden when neither key exists.
                                        if (jsonObject.has("description")) errorPaymentText.text = jsonObject["description"].toString()
                                        else if (jsonObject.has("message")) errorPaymentText.text = jsonObject["message"].toString()
                                        else errorPaymentText.visibility = View.GONE
                                    }

                                } else {
                                    // JSON with an id and no error keys counts as success. JSON
                                    // with none of these keys changes nothing, and the page stays
                                    // open.
                                    if (jsonObject.has("id")) {
                                        // The result is set and the activity finished only inside
                                        // the list-refresh callback.
                                        _paymentHelper.getPaymentList {
                                            val intent = Intent()
                                            intent.putExtra(
                                                "PAYMENT_CARD_SUCCESS_ID",
                                                jsonObject["id"].toString()
                                            )
                                            setResult(RESULT_OK, intent)
                                            finish()
                                        }
                                    }
                                }
                            }
                        }
                    }),
                "HtmlViewer"
            )
        }
    }

    private fun isResultHost(url: String): Boolean {
        // A URL that cannot be parsed is never a result host. The leading dot in the suffix check
        // means only true subdomains match, not hosts that merely end in the same letters.
        val host = url.toHttpUrlOrNull()?.host ?: return false
        return host == "moscowapp.mos.ru" || host.endsWith(".moscowapp.mos.ru")
    }

    private fun isPackageInstalled(
        packageName: String,
        packageManager: PackageManager
    ): Boolean {
        return try {
            // Flags 0 only checks existence; a missing package throws NameNotFoundException and
            // gives false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and closes the activity only when there is none
        // left.
        if (binding.paymentWebView.canGoBack()) {
            binding.paymentWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Cancelling stops the enqueued callback from running after the activity is destroyed.
        b2pRequest?.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With VTB processing, incoming operation info is ignored.
        if (paymentProcessing == PaymentManager.PaymentProcessing.VTB) {
            return
        }
        val b2pOperationInfo = intent.getParcelableExtra<B2POperationInfo>("B2P_OPERATION_INFO_KEY")
        if (b2pOperationInfo != null) {
            // This spinner covers the page until the callback check below finishes or fails.
            binding.progressBarManualPaymentCheck.root.visible()
            b2pRequest =
                (applicationContext as MGPApplication).defaultRequestService.getB2PCallback(
                    b2pOperationInfo.id,
                    b2pOperationInfo.operation,
                    b2pOperationInfo.reference
                )
            b2pRequest?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val responseBody = response.body()
                    // Failure here hides the check spinner and closes the activity without setting
                    // a result.
                    if (!response.isSuccessful || responseBody == null) {
                        finishManualPaymentCheck(this@AddPaymentActivity)
                        return
                    }

                    val source = responseBody.source()
                    // Requesting Long.MAX_VALUE buffers the whole body, and the clone is read so
                    // that the source buffer itself stays unconsumed.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer().clone()
                    val json = buffer.readString(Charset.forName("UTF-8"))

                    // A body that is not JSON ends the check the same way as a failed response.
                    val jsonObject = try {
                        JSONObject(json)
                    } catch (e: JSONException) {
                        finishManualPaymentCheck(this@AddPaymentActivity)
                        return
                    }

                    // An id leads to the same success path as the web flow. Without one, the
                    // activity simply finishes with no result set.
                    if (jsonObject.has("id")) {
                        _paymentHelper.getPaymentList {
                            val intent = Intent()
                            intent.putExtra("PAYMENT_CARD_SUCCESS_ID", jsonObject["id"].toString())
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    } else {
                        finish()
                    }
                }

                override fun onFailure(
                    call: Call<ResponseBody>,
                    t: Throwable
                ) {
                    // A network or conversion failure also hides the spinner and closes the
                    // activity before the trace is printed.
                    finishManualPaymentCheck(this@AddPaymentActivity)
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Registered on the WebView under the name HtmlViewer. The injected script calls showHTML,
     * which runs on the bridge thread and forwards the text unchanged.
     */
    class MyJavaScriptInterface(private val callback: PaymentInterface) {
        @JavascriptInterface
        @Throws(JSONException::class)
        fun showHTML(response: String?) {
            callback.sendResponse(response)
        }
    }

    interface PaymentInterface {
        @Throws(JSONException::class)
        fun sendResponse(json: String?)
    }

    /**
     * Carried as a Parcelable intent extra. writeToParcel and CREATOR must keep the same field
     * order: id, operation, reference.
     */
    data class B2POperationInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("operation")
        val operation: String,
        @SerializedName("reference")
        val reference: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(operation)
            writeString(reference)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<B2POperationInfo> =
                object : Parcelable.Creator<B2POperationInfo> {
                    override fun createFromParcel(parcel: Parcel): B2POperationInfo = with(parcel) {
                        // Reads back in write order. A null string in the parcel fails at the !!
                        // assertion.
                        return B2POperationInfo(readString()!!, readString()!!, readString()!!)
                    }

                    override fun newArray(size: Int): Array<B2POperationInfo?> = arrayOfNulls(size)
                }
        }
    }

    companion object {

        /**
         * Starts the page flow for a result. The sector defaults to the MT_APP sector name.
         */
        @JvmStatic
        fun newInstance(
            context: Activity,
            sector: String = PaymentManager.PaymentSector.MT_APP.sectorName,
            paymentProcessing: PaymentManager.PaymentProcessing
        ) {
            val newInstance = Intent(context, AddPaymentActivity::class.java)
            newInstance.putExtra(SECTOR, sector)
            newInstance.putExtra(PAYMENT_PROCESSING, paymentProcessing)
            context.startActivityForResult(newInstance, RC_PAYMENT_CARD_ADD_SUCCESS)
        }

        /**
         * Always uses B2P processing. With REORDER_TO_FRONT, an instance already in the task is
         * brought forward and receives the info through onNewIntent. When the info is null, no key
         * is put, so onCreate takes the URL path.
         */
        @JvmStatic
        fun newInstance(
            context: Activity,
            b2POperationInfo: B2POperationInfo?
        ) {
            val newInstance = Intent(context, AddPaymentActivity::class.java)
            newInstance.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            newInstance.putExtra(SECTOR, PaymentManager.PaymentSector.MT_APP.sectorName)
            newInstance.putExtra(PAYMENT_PROCESSING, PaymentManager.PaymentProcessing.B2P)
            b2POperationInfo?.let { newInstance.putExtra("B2P_OPERATION_INFO_KEY", it) }
            context.startActivity(newInstance)
        }

        private const val PAYMENT_PROCESSING = "PAYMENT_PROCESSING"

        const val RC_PAYMENT_CARD_ADD_SUCCESS = 1

        const val RC_PAYMENT_CARD_LOGIN = 2

        /**
         * Same text as the literal extra name used on both success paths, so callers can read the
         * card id with this key.
         */
        const val PAYMENT_CARD_SUCCESS_ID = "PAYMENT_CARD_SUCCESS_ID"

        const val SECTOR = "SECTOR"

        /**
         * Prefix matched in the newer shouldOverrideUrlLoading overload to hand the URL to an
         * external app.
         */
        const val SBERPAY_REDIRECT_TRIGGER = "sberpay://"

        /**
         * Lives in the companion, so it takes the activity explicitly. The Retrofit callbacks call
         * it to hide the check spinner and close.
         */
        private fun finishManualPaymentCheck(activity: AddPaymentActivity) = with(activity) {
            binding.progressBarManualPaymentCheck.root.gone()
            finish()
        }
    }
}
