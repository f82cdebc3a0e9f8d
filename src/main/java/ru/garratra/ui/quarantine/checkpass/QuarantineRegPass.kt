/*
 * Shows a pass registration web form in a WebView and offers a button to the pass list once the
 * form reaches its result page. onCreate builds the layout and toolbar, then wires the button and
 * loads the page. The WebViewClient hides the WebView behind a progress bar while each page loads,
 * and keeps the button hidden until a finished page matches the result URL.
 */
package ru.garratra.ui.quarantine.checkpass

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import java.net.URL
import java.util.Locale
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityQuarantineRegPassBinding
import ru.garratra.ui.quarantine.getpass.PassListActivity
import ru.garratra.utils.Utils

class QuarantineRegPass : BaseActivity() {
    private lateinit var binding: ActivityQuarantineRegPassBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuarantineRegPassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)

        setSupportActionBar(binding.toolbarInc.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            binding.toolbarInc.toolbarTitle.text = getString(R.string.reg_pass_title)
        }

        setListeners()
        initWebView()
    }

    private fun setListeners() {
        binding.myPassButton.setOnClickListener {
            startActivity(Intent(this, PassListActivity::class.java))
            // Finishing removes this screen, so going back from the pass list does not return to
            // the form.
            finish()
        }
    }

    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.domStorageEnabled = true

        val customHeaders: MutableMap<String, String> = mutableMapOf()
        // Without a stored token the header is still sent, with an empty value.
        customHeaders["XAuthToken"] = ((super.getApplication()) as MGPApplication).getUserToken() ?: ""

        // A missing key or unknown value falls through to the prod URL below; stage and dev share
        // the test host.
        val environment =
                getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE).getString("API_ENVIRONMENT", "prod")

        val pageUrl: String =
                when (environment) {
                    "prod" -> "https://api.passapp.example/v8.2/pass-form"
                    "stage" -> "https://api-test.passapp.example/v8.2/pass-form"
                    "dev" -> "https://api-test.passapp.example/v8.2/pass-form"
                    else -> "https://api.passapp.example/v8.2/pass-form"
                }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setProgressVisible(true)
                binding.myPassButton.isVisible = false
            }
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                setProgressVisible(false)

                // The pass list button is only shown on the form's result page
                val queryPart = URL(url).query ?: return
                // Example: pageUrl + "/result?id=5" has query "id=5", and stripping it leaves
                // pageUrl + "/result?", which matches.
                val switchToPassList = url.replace(queryPart, "") == pageUrl + "/result?"
                binding.myPassButton.isVisible = switchToPassList
            }
        }

        binding.webView.loadUrl(pageUrl, customHeaders)
    }

    /**
     * Exactly one of the WebView and the progress bar is visible at a time.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        binding.webView.isVisible = !isVisible
        binding.progressBar.isVisible = isVisible
    }
}
