/*
 * Shows a certificate link in a WebView and closes the screen when the page navigates anywhere
 * after the first load. When Google API availability passes, it also asks the request service
 * about the same link. On a successful reply it shows an add-to-wallet button. That button either
 * hands the certificate data to GooglePayPassHelper or opens the store page for the wallet app.
 * Results arriving under request code 888 are reported to Analytics, and a successful save hides
 * the button.
 */
package ru.garratra.ui.info.vaccination

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.immune.ImmuneCert
import ru.garratra.databinding.ActivityVaccinationCertificateWebviewBinding
import ru.garratra.ui.quarantine.helpers.GooglePayPassHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils

class VaccinationCertificateWebViewActivity : AppCompatActivity() {

    companion object {
        private const val CERTIFICATE_LINK = "CERTIFICATE_LINK"

        /**
         * Starts the activity directly and returns nothing; the link travels as the
         * CERTIFICATE_LINK extra.
         */
        fun newInstance(context: Activity, link: String) {
            val intent = Intent(context, VaccinationCertificateWebViewActivity::class.java)
            intent.putExtra(CERTIFICATE_LINK, link)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityVaccinationCertificateWebviewBinding

    /**
     * Read and cleared by onPageStarted, so the first page start counts as the initial load and
     * every later one counts as navigation.
     */
    private var isFirstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVaccinationCertificateWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs before the link check, so the back button works even when onCreate returns early.
        setListeners()

        // Without the extra, the WebView stays empty and no certificate request is sent.
        val link = intent.getStringExtra(CERTIFICATE_LINK) ?: return
        initWebView(link)

        if (CommonUtils.isGoogleApiAvailability(this)) {
            (application as MGPApplication).defaultRequestService.checkImmuneCert(link)
                .enqueue(object : Callback<ImmuneCert> {
                    override fun onResponse(
                        call: Call<ImmuneCert>,
                        response: Response<ImmuneCert>
                    ) {
                        if (response.isSuccessful) {
                            // A successful response with no body leaves the button untouched.
                            val body = response.body() ?: return
                            val isGPInstalled = GooglePayPassHelper.isGPInstalled(this@VaccinationCertificateWebViewActivity)
                            binding.addQrToWallet.visibility = View.VISIBLE

                            // Keeps the first ten characters of endDate; a null endDate stays null
                            // and switches the pass fields below to the birthdate.
                            val shortEndDate = body.endDate?.substring(0,10)

                            // Wallet installation is checked once, when the response arrives, so
                            // the click handler chosen here stays fixed afterwards.
                            if (isGPInstalled) {
                                binding.addQrToWallet.setOnClickListener {
                                    // The label and value form a pair: with no end date, the
                                    // profile_birthday label goes with body.birthdate; otherwise
                                    // the velobike_contract_info_6 label goes with shortEndDate.
                                    GooglePayPassHelper.toGooglePass(
                                        this@VaccinationCertificateWebViewActivity,
                                        link,
                                        body.number,
                                        getString(R.string.immune_certificate),
                                        if (shortEndDate==null)getString(R.string.profile_birthday)else getString(R.string.velobike_contract_info_6),
                                        if (shortEndDate==null)body.birthdate else shortEndDate,
                                        body.fio
                                    )
                                }
                            } else {
                                binding.addQrToWallet.setOnClickListener {
                                    // If nothing handles the market: URI, startActivity throws and
                                    // the catch opens the web store page instead.
                                    try {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.google.android.apps.walletnfcrel")
                                            )
                                        )
                                    } catch (e: Exception) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.walletnfcrel")
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // A failed request is ignored, so the button keeps the visibility it already
                    // had.
                    override fun onFailure(call: Call<ImmuneCert>, t: Throwable) {

                    }
                })
        }
    }

    private fun initWebView(link: String) {
        binding.certificateWebView.settings.javaScriptEnabled = true
        binding.certificateWebView.settings.loadWithOverviewMode = true
        binding.certificateWebView.settings.useWideViewPort = true
        binding.certificateWebView.settings.domStorageEnabled = true
        // The client is set before loadUrl, so the initial page start reaches onPageStarted and
        // consumes isFirstLoad.
        binding.certificateWebView.webViewClient = object : WebViewClient() {
            // isFirstLoad is never set back to true, so any second page start finishes the
            // activity, a reload included.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Any navigation after the initial page load closes the screen
                if (isFirstLoad) isFirstLoad = false
                else finish()
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }
        }
        binding.certificateWebView.loadUrl(link)
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    /**
     * Only request code 888 is handled; any other request code does nothing beyond the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            888 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Analytics.reportEvent("save_immune_cert_success")
                        GooglePayPassHelper.alertAddedModal(
                            this
                        )
                        // Hiding the button after a successful save stops the wallet flow from
                        // being started again on this screen.
                        binding.addQrToWallet.visibility = View.GONE
                    }
                    // A cancellation reports no event; any result code other than OK or CANCELED
                    // reports an unsuccessful save.
                    Activity.RESULT_CANCELED -> {
                    }
                    else -> {
                        Analytics.reportEvent("save_immune_cert_unsuccess")
                    }
                }
            }
        }
    }
}
