/*
 * Shows a web page in a WebView, at the application's base URL joined to a string resource, with a
 * progress overlay visible until a page finishes loading. onCreate turns on JavaScript, enables
 * pinch zoom without on-screen buttons and switches to a desktop user agent before it attaches a
 * client and loads the page. The client opens mailto links in another app and loads every other
 * link inside the same WebView. onResume and onPause pass the activity lifecycle on to the
 * WebView, so the page's processing pauses and resumes with the screen.
 */
package ru.garratra.ui.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R

class DepTransFromWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deptrans_webview)
        val progress = findViewById<FrameLayout>(R.id.progressBar)
        progress.visibility=View.VISIBLE
        // The two parts are joined with no separator, so any slash between them must come from the
        // base URL or from the resource.
        val url = "${(application as MGPApplication).baseUrl}${getString(R.string.deptrans_link)}"
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webview).settings.displayZoomControls = false
        // This runs before the client is set and before loadUrl, so its reload acts on an empty
        // WebView, and the later loadUrl already sends the changed user agent.
        setDesktopMode(findViewById(R.id.webview), true)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The check uses contains, not a prefix test, so any URL with "mailto:" anywhere
                // in it is handed to another app instead of being loaded.
                if (url.contains("mailto:")) {
                    try {
                        view?.context?.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                    // The page shown is reloaded whether or not an app was found for the link.
                    view?.reload()
                    return true
                }
                // Returning true after loadUrl keeps navigation in this WebView and stops the
                // WebView from also handling the URL itself.
                view.loadUrl(url)
                return true

            }

            // This fires for every finished page, so the overlay is hidden after the first load
            // and stays hidden.
            override fun onPageFinished(view: WebView?, url: String?) {
                findViewById<FrameLayout>(R.id.progressBar).visibility=View.GONE
            }
        }
        findViewById<WebView>(R.id.webview).loadUrl(url)
    }

    private fun sendEmail(
        context: Context,
        email: String,
        subject: String,
        content: String
    ): Intent {
        return Intent(Intent.ACTION_SENDTO).apply {
            putExtra(Intent.EXTRA_EMAIL, email)
            putExtra(Intent.EXTRA_TEXT, content)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            type = "text/plain"
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<WebView>(R.id.webview).onResume()
    }

    override fun onPause() {
        findViewById<WebView>(R.id.webview).onPause()
        super.onPause()
    }

    /**
     * With enabled true, it replaces the first parenthesised segment of the current user agent
     * with a desktop platform string. It also turns on wide viewport and overview mode, so pages
     * lay out at desktop width and are scaled to fit. With enabled false, the user agent is set to
     * null, which gives back the WebView default.
     */
    private fun setDesktopMode(webView: WebView, enabled: Boolean) {
        val webSettings = webView.settings
        var newUserAgent: String? = webSettings.userAgentString
        if (enabled) {
            try {
                val ua = webSettings.userAgentString
                val uaCheck = webSettings.userAgentString
                // For example, with "Mozilla/5.0 (Linux; Android 10; X) AppleWebKit" index points
                // at "(" and luanch points one past ")", so platform is "(Linux; Android 10; X)".
                // If either bracket is missing, substring throws.
                val index = ua.indexOf("(")
                val luanch = ua.indexOf(")") + 1
                var platform = uaCheck.substring(index, luanch)

                newUserAgent = webSettings.userAgentString

                // Replace the platform part of the user agent with a desktop one
                newUserAgent = newUserAgent!!.replace(platform, "(X11; Linux x86_64)")
            } catch (e: Exception) {
                // On failure, newUserAgent still holds the original string read earlier, so the
                // user agent is written back unchanged.
                e.printStackTrace()
            }

        } else {
            newUserAgent = null
        }

        webSettings.userAgentString = newUserAgent
        webSettings.useWideViewPort = enabled
        webSettings.loadWithOverviewMode = enabled
        webView.reload()
    }
}
