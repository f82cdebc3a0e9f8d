/*
 * Opens a help page inside an embedded browser screen under a toolbar whose title and optional
 * back icon come from intent extras. The companion's newInstance packs the title, address and icon
 * into an intent, and onCreate reads them back, sets up the web view and loads the page with a
 * locale header. newInstanceDefault picks the test or production help host from a stored
 * preference before delegating to newInstance. Fullscreen content from the page swaps the web view
 * for a separate container through the chrome client.
 */
package ru.garratra.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityFaqWebViewBinding

class FAQWebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFaqWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaqWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val title = intent.getStringExtra(WEB_VIEW_TITLE)
        val url = intent.getStringExtra(WEB_VIEW_URL)
        // Zero stands for no icon passed, so the toolbar keeps whatever arrow the layout already
        // has.
        val toolbarBackArrow = intent.getIntExtra(WEB_VIEW_BACK_IMAGE, 0)
        if (toolbarBackArrow != 0) {
            binding.includeToolbar.toolbarBackArrow.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            toolbarBackArrow
                    ))
        }
        binding.includeToolbar.toolbarTitle.text = title
        // The toolbar arrow acts like the system back action and closes this screen.
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }
        // Scripts and DOM storage are turned on so that pages needing them can run.
        binding.webViewActivity.settings.javaScriptEnabled = true
        binding.webViewActivity.settings.domStorageEnabled = true
        binding.webViewActivity.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

            override fun onPageFinished(view: WebView?, url: String?) {
                // The spinner is hidden on the first finished page and nothing in this class shows
                // it again.
                binding.webViewProgress.visibility = View.GONE
            }
        }
        // Fullscreen content (e.g. video) is shown in a separate container in place of the web view
        binding.webViewActivity.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                binding.run {
                    webViewActivity.visibility = View.GONE
                    customViewContainer.visibility = View.VISIBLE
                    customViewContainer.addView(view)
                }
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                binding.run {
                    // Leaving fullscreen makes the web view visible again and hides the container.
                    webViewActivity.visibility = View.VISIBLE
                    customViewContainer.visibility = View.GONE
                }
            }
        }
        var headers: HashMap<String, String> = HashMap()
        val locale = (application as MGPApplication).locale
        // The application's locale is sent as a header, falling back to "ru" when the application
        // has none set.
        headers["locale"] = locale ?: "ru"
        if (url != null) {
            // With no address extra nothing is loaded and the spinner stays visible.
            binding.webViewActivity.loadUrl(url, headers)
        }
    }

    companion object {
        /**
         * newInstanceDefault chooses between these two hosts.
         */
        private val URL_TEST: String = "https://help-test.transit.example"
        private val URL_PROD: String = "https://help.transit.example"
        const val WEB_VIEW_TITLE = "WEB_VIEW_TITLE"
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val WEB_VIEW_BACK_IMAGE = "WEB_VIEW_BACK_IMAGE"

        @JvmStatic
        fun newInstance(
                activity: Activity,
                title: String,
                url: String,
                toolbarBackArrow: Int? = null
        ) {
            val intent = Intent(activity, FAQWebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_TITLE, title)
            intent.putExtra(WEB_VIEW_URL, url)
            // A null icon is stored as an empty value, so getIntExtra in onCreate returns 0 and
            // the layout arrow is kept.
            intent.putExtra(WEB_VIEW_BACK_IMAGE, toolbarBackArrow)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun newInstanceDefault(activity: Activity) {
            val prefs: SharedPreferences = activity.getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)
            // A missing key defaults to "prod", so only a stored value other than "prod", such as
            // "test", selects the test host.
            val url: String = if (prefs.getString("API_ENVIRONMENT", "prod") == "prod") URL_PROD else URL_TEST
            // The help screen always opens with the localized FAQ title and the gray close icon in
            // place of the back arrow.
            FAQWebViewActivity.newInstance(
                activity,
                activity.getString(R.string.microtransit_profile_faq),
                url,
                R.drawable.ic_close_gray
            )

        }
    }
}
