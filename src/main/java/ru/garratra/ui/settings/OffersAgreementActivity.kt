/*
 * Displays an offer or agreement in a WebView under a custom toolbar title. Callers use
 * newInstance, which sends http(s) content as the intent's data URI. Any other content is written
 * to a cache HTML file, and that file's URI travels as the CONTENT extra. onCreate picks the path:
 * web URLs load with JavaScript and DOM storage on and file and content access off, while the
 * cached file loads with file access enabled. The language is reapplied from the default locale
 * both on create and on stop.
 */
package ru.garratra.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.garratra.BaseActivity
import ru.garratra.databinding.ActivityOffersBinding
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.Utils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

class OffersAgreementActivity : BaseActivity() {

    private lateinit var binding: ActivityOffersBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOffersBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets the app language from the default locale's lowercased code, for example "ru".
        Utils.setLanguage(Locale.getDefault().language.lowercase(), this)

        setSupportActionBar(binding.toolbar)
        val title = intent.extras?.getString(TITLE) ?: ""
        binding.toolbarTitle.text = title
        supportActionBar?.also { ab ->
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(false)
            binding.toolbarTitle.text = title
            // Titles longer than 25 characters drop to an 18sp font, so a 30-character title
            // shrinks but a 25-character one does not.
            if (title.length > 25) {
                binding.toolbarTitle.textSize = 18f
            }
        }

        if (intent.data != null &&
            (URLUtil
                .isHttpUrl(intent.data.toString()) || URLUtil.isHttpsUrl(intent.data.toString()))
        ) {
            binding.webView.settings.allowContentAccess = false
            binding.webView.settings.allowFileAccess = false
            binding.webView.settings.javaScriptEnabled = true
            binding.webView.settings.domStorageEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                // Keeps every link navigation inside this WebView by loading the URL here and
                // reporting it as handled.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null) {
                        view?.loadUrl(url)
                    }
                    return true
                }
            }
            if (intent.data != null &&
                (URLUtil
                    .isHttpUrl(intent.data.toString()) || URLUtil
                    .isHttpsUrl(intent.data.toString()))
            ) {
                binding.webView.loadUrl(intent.data.toString())
            } else {
                intent.extras?.getString(CONTENT)?.let { content ->
                    binding.webView.loadUrl(content)
                }
            }
            binding.webView.webChromeClient = WebChromeClient()
            binding.webView.loadUrl(intent.data.toString())
        } else {
            // CONTENT holds the cache file URI written by newInstance, so file access is enabled
            // to read it. If CONTENT is absent, nothing is loaded.
            intent.extras?.getString(CONTENT)?.let { content ->
                binding.webView.settings.allowContentAccess = true
                binding.webView.settings.allowFileAccess = true
                binding.webView.webChromeClient = WebChromeClient()
                binding.webView.loadUrl(content)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        Utils.setLanguage(Locale.getDefault().language.lowercase(), this)
    }

    /**
     * The bundle is cleared after the superclass fills it, so nothing saved in it is restored when
     * the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    companion object {

        private const val TITLE: String = "title"
        private const val CONTENT: String = "content"

        /**
         * Starts the activity rather than returning an instance. Null content adds neither data
         * nor CONTENT, so the screen loads nothing. Title defaults to null, which leaves the
         * toolbar title empty.
         */
        fun newInstance(context: Context, content: String?, title: String? = null) {
            val intent = Intent(context, OffersAgreementActivity::class.java)
            content?.let {
                if (URLUtil.isHttpUrl(it) || URLUtil.isHttpsUrl(it)) {
                    intent.data = Uri.parse(it)
                } else {
                    // Non-URL content is written to a cache file whose file URI is passed on
                    val file = File(context.cacheDir, "offer.html");
                    val file_stream = FileOutputStream(file);
                    val html_resource = it;
                    // Content containing the BIG_POLICY_INFO marker is replaced entirely by the
                    // policy text stored in SharedPreferencesManager; otherwise the string itself
                    // is written as UTF-8. Each call overwrites the same offer.html.
                    file_stream.write(
                        (if (html_resource.contains("BIG_POLICY_INFO")) SharedPreferencesManager
                            .getBigPolicyInfo(context) else html_resource).toByteArray()
                    );
                    file_stream.close();
                    intent.putExtra(CONTENT, Uri.fromFile(file).toString());
                }
            }
            title?.let { intent.putExtra(TITLE, it) }
            context.startActivity(intent)
        }
    }
}
