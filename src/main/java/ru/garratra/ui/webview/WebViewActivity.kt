/*
 * Shows a web page in an embedded browser under a toolbar, and can hand certain links to an
 * outside app instead. Each of the two newInstance overloads fills the title and address extras
 * and adds either a back icon or a download marker string. onCreate reads those extras, sets up
 * the toolbar and the web view client, and loads the page with a locale header. The client's
 * shouldOverrideUrlLoading checks each navigation against the download marker and passes matching
 * links to the system.
 */
package ru.garratra.ui.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ru.garratra.MGPApplication
import ru.garratra.databinding.ActivityWebViewBinding

class WebViewActivity : AppCompatActivity() {
        private lateinit var binding: ActivityWebViewBinding

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                binding = ActivityWebViewBinding.inflate(layoutInflater)
                setContentView(binding.root);

                val title = intent.getStringExtra(WEB_VIEW_TITLE);
                val url = intent.getStringExtra(WEB_VIEW_URL);
                val toolbarBackArrow = intent.getIntExtra(WEB_VIEW_BACK_IMAGE, 0);
                // Without the extra the marker is empty, and no link is intercepted.
                val downloadUrl = intent.getStringExtra(WEB_VIEW_DOWNLOAD_URL) ?: "";
                // Zero means no icon was given, so the arrow defined in the layout stays.
                if (toolbarBackArrow != 0) {
                        binding.includeToolbar.toolbarBackArrow.setImageDrawable(ContextCompat.getDrawable(this, toolbarBackArrow))
                }
                binding.includeToolbar.toolbarTitle.text = title;
                binding.includeToolbar.toolbarBackArrow.setOnClickListener {
                        onBackPressed();
                }
                // Scripts and DOM storage are enabled for pages that rely on them.
                binding.webViewActivity.settings.javaScriptEnabled = true;
                binding.webViewActivity.settings.domStorageEnabled = true;
                binding.webViewActivity.setWebViewClient(object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

                        override fun onPageFinished(view: WebView?, url: String?) {
                                // The spinner is hidden after the first page finishes and is never
                                // shown again here.
                                binding.webViewProgress.visibility = View.GONE
                        }

                        // Links containing the download address are handed to an external app
                        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                                // For example, with the marker "report", a link whose text
                                // includes "report" goes to the system viewer, while any other
                                // link stays in the web view.
                                if (downloadUrl.length > 0 && url != null && url!!.contains(downloadUrl)) {
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                        // Returning true stops the web view from loading this link
                                        // itself.
                                        return true;
                                }
                                return false;
                        }
                })
                var headers: HashMap<String, String> = HashMap();
                val locale = (application as MGPApplication).locale;
                // The header carries the application locale, or "ru" when none is set.
                headers["locale"] = locale ?: "ru";
                if (url != null) {
                        // Nothing is loaded if the address extra is missing, and the spinner stays
                        // on screen.
                        binding.webViewActivity.loadUrl(url, headers);
                }
        }

        companion object {
                const val WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
                const val WEB_VIEW_URL = "WEB_VIEW_URL";
                const val WEB_VIEW_BACK_IMAGE = "WEB_VIEW_BACK_IMAGE";
                const val WEB_VIEW_DOWNLOAD_URL = "WEB_VIEW_DOWNLOAD_URL";
                @JvmStatic
                fun newInstance(activity: Activity, title: String, url: String, toolbarBackArrow: Int? = null) {
                        val intent = Intent(activity, WebViewActivity::class.java);
                        intent.putExtra(WEB_VIEW_TITLE, title);
                        intent.putExtra(WEB_VIEW_URL, url);
                        intent.putExtra(WEB_VIEW_BACK_IMAGE, toolbarBackArrow);
                        activity.startActivity(intent);
                }
                @JvmStatic
                fun newInstance(activity: Activity, title: String, url: String, downloadUrl: String) {
                        val intent = Intent(activity, WebViewActivity::class.java);
                        intent.putExtra(WEB_VIEW_TITLE, title);
                        intent.putExtra(WEB_VIEW_URL, url);
                        intent.putExtra(WEB_VIEW_DOWNLOAD_URL, downloadUrl);
                        activity.startActivity(intent);
                }
        }
}
