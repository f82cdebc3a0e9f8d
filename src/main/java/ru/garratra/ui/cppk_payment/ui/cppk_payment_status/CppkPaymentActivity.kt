/*
 * Runs a ticket payment either by querying a known payment id or by hosting the payment page in a
 * WebView, which hands bank-app links to other apps and turns return links into a payment id. Both
 * paths end in the view model's getTicketPaymentStatus, and each status it delivers opens
 * CppkPaymentStatusActivity for a result. When that screen returns, onActivityResult copies the
 * stored status and three boolean flags into this activity's result and finishes. View model
 * errors appear as toasts. The PAYMENT_ID extra is checked first, and newInstance never sets it.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_status

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import java.util.HashMap
import java.util.regex.Pattern

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.direct
import org.kodein.di.instance

import androidx.lifecycle.ViewModelProvider

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.ActivityCppkPaymentBinding
import ru.garratra.ui.cppk_payment.data.model.vo.PaymentStatus
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.CppkProcessPaymentViewModel
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.utils.CommonUtils

class CppkPaymentActivity : BaseActivity(screenName = "cppkPayment") {

    private lateinit var binding: ActivityCppkPaymentBinding
    var isStopExist = false
    /**
     * Cached by the observer so onActivityResult can return its name; if it is still null, the
     * PAYMENT_STATUS extra is null.
     */
    private var paymentStatus: PaymentStatus? = null

    // Activity-scoped view model, factory resolved through Kodein
    private val cppkPaymentViewModel: CppkProcessPaymentViewModel by ViewModelLazy(
        CppkProcessPaymentViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    /**
     * Holds the last URL the page tried to open, or empty when the WebView passed null.
     */
    var redirectUrl: String = ""

    var callbackUrl: String = ""

    /**
     * Non-blank only when the activity was started with PAYMENT_ID, and then onResume queries the
     * status on every resume, including the first.
     */
    var paymentId: String = ""

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
            return HasCustomToolbar.CustomToolbar.None
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCppkPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cppkPaymentViewModel.let {
            // Each emission opens a new status screen with request code 1111 and passes the status
            // as its enum name.
            it.isPaymentStatusSucceed.observe(this@CppkPaymentActivity) { paymentStatus ->
                this@CppkPaymentActivity.paymentStatus = paymentStatus
                CppkPaymentStatusActivity.newInstance(this, paymentStatus.name, CPPK_PAYMENT_ON_ACTIVITY_RESULT)
            }

            it.dataError.observe(this@CppkPaymentActivity) { errorModel ->
                handleDataLoadError(errorModel)
            }
        }

        // With a payment id, the WebView, the back arrow and the page load are all skipped, so the
        // screen only waits for the status.
        intent.getStringExtra(PAYMENT_ID)?.let {
            paymentId = it
        } ?: run {
            val startUrl = intent.getStringExtra(REDIRECT_URL)
            callbackUrl = intent.getStringExtra(CALLBACK_URL) ?: ""

            binding.includeToolbar.toolbarBackArrow.setOnClickListener {
                onBackPressed()
            }

            // The payment page gets JavaScript and DOM storage, while file URL access stays off
            // and content URLs stay allowed.
            binding.webViewActivity.settings.javaScriptEnabled = true
            binding.webViewActivity.settings.domStorageEnabled = true
            binding.webViewActivity.settings.allowUniversalAccessFromFileURLs = false
            binding.webViewActivity.settings.allowFileAccess = false
            binding.webViewActivity.settings.allowFileAccessFromFileURLs = false
            binding.webViewActivity.settings.allowContentAccess = true

            binding.webViewActivity.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.webViewProgress.visibility = View.GONE
                }

                // Returning true stops the WebView from loading the URL itself, and false lets it
                // navigate normally.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    redirectUrl = url ?: ""

                    // App-scheme links are handed to an external app. If no app handles the link,
                    // a toast is shown and the link is still consumed, so the WebView never tries
                    // to load the unknown scheme.
                    if (redirectUrl.startsWith("sberpay://")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(intent)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(this@CppkPaymentActivity, getString(R.string.sberbank_popup_app_not_installed), Toast.LENGTH_SHORT).show()
                            return true
                        }
                    }

                    // The match can appear anywhere in the URL. If no id can be extracted, the
                    // link is still consumed but no status request is made.
                    if (redirectUrl.contains("https://moscowtransport.app/payment")) {
                        extractIdFromLink(redirectUrl)?.let {
                            getPaymentStatus(it)
                        }
                        return true
                    }

                    return false
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                }
            }

            val headers: MutableMap<String, String> = HashMap()
            // The locale header falls back to "ru" when the application has no locale. It is sent
            // only with this first load.
            val locale: String = (application as MGPApplication).locale ?: "ru"
            headers["locale"] = locale

            // If no REDIRECT_URL was passed, nothing loads and the progress view stays visible.
            startUrl?.let {
                binding.webViewActivity.loadUrl(it, headers)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        if (paymentId.isNotBlank()) {
            getPaymentStatus(paymentId)
        }
    }

    override fun onStop() {
        super.onStop()
        isStopExist = true
    }

    /**
     * Any returning child finishes this screen with RESULT_OK, whatever the request and result
     * codes are. If the child sent no data, all three flags become false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val result = Intent()
        result.putExtra(PAYMENT_STATUS, paymentStatus?.name)
        result.putExtra("CPPK_WRITE_TO_SUPPORT", data?.getBooleanExtra("CPPK_WRITE_TO_SUPPORT", false) ?: false)
        result.putExtra("CPPK_REDIRECT_TO_TICKET", data?.getBooleanExtra("CPPK_REDIRECT_TO_TICKET", false) ?: false)
        result.putExtra("CPPK_REOPEN_PAYMENT_CARD", data?.getBooleanExtra("CPPK_REOPEN_PAYMENT_CARD", false) ?: false)

        setResult(RESULT_OK, result)
        finish()
    }

    private fun getPaymentStatus(id: String) {
        cppkPaymentViewModel.getTicketPaymentStatus(id)
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel) {
        Toast.makeText(
            this@CppkPaymentActivity,
            EscortErrorMessageExtractor.getErrorMessage(error, this),
            Toast.LENGTH_SHORT
        ).show()
    }

    fun extractIdFromLink(link: String): String? {
        val pattern = Pattern.compile("/payment/([a-fA-F0-9-]+)")
        val matcher = pattern.matcher(link)
        return if (matcher.find()) {
            matcher.group(1)
        } else {
            null
        }
    }

    companion object {
        const val CALLBACK_URL = "CALLBACK_URL"
        const val REDIRECT_URL = "REDIRECT_URL"
        const val PAYMENT_STATUS = "PAYMENT_STATUS"
        const val PAYMENT_ID = "PAYMENT_ID"
        /**
         * Request code for the status screen, which onActivityResult does not check.
         */
        private const val CPPK_PAYMENT_ON_ACTIVITY_RESULT = 1111

        @JvmStatic
        fun newInstance(activity: Activity, redirectUrl: String, callbackUrl: String, requestCode: Int) {
            val intent = Intent(activity, CppkPaymentActivity::class.java)
            intent.putExtra(REDIRECT_URL, redirectUrl)
            intent.putExtra(CALLBACK_URL, callbackUrl)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
