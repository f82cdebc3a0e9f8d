/*
 * Shows the license agreement as HTML in a WebView, fetched through the application's request
 * service. A progress bar stays visible until the page finishes rendering or the request yields
 * nothing. The language taken from the JVM default locale is applied through Utils.setLanguage
 * both on creation and again on every stop.
 */
package ru.garratra.ui.settings

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.AboutData
import ru.garratra.databinding.ActivityLicenseAgreementBinding
import ru.garratra.utils.Utils

class LicenseAgreementActivity : BaseActivity() {
    private lateinit var binding: ActivityLicenseAgreementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLicenseAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val languageLocale = Locale.getDefault().language
        val lang = languageLocale.lowercase()
        Utils.setLanguage(lang, this)

        binding.progressBar.root.visibility = View.VISIBLE

        setDefaultToolbar(R.string.menu_settings_user_agreement)

        (application as MGPApplication).defaultRequestService.getLicense()
            .enqueue(object : Callback<AboutData> {
                // Retrofit on Android delivers enqueue callbacks on the main thread, so the views
                // can be touched directly. On success the bar is left visible here and is hidden
                // later by onPageFinished.
                override fun onResponse(call: Call<AboutData>, response: Response<AboutData>) {
                    // A missing body or content is handled like a failed request.
                    val content = response.body()?.content
                    if (content == null) {
                        binding.progressBar.root.visibility = View.GONE
                        return
                    }
                    // With a null encoding argument, the charset comes from the MIME type string.
                    binding.webView.loadData(
                        content.toString(),
                        "text/html; charset=UTF-8",
                        null,
                    )
                }

                override fun onFailure(call: Call<AboutData>, t: Throwable) {
                    binding.progressBar.root.visibility = View.GONE
                    t.printStackTrace()
                }
            })
        // This client is installed after enqueue, but the response is posted to the main thread
        // and cannot run before onCreate returns. The client is therefore in place before loadData
        // is called.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.root.visibility = View.GONE
            }
        }
    }

    /**
     * Re-applies the default locale's lowercased language, just as onCreate does.
     */
    override fun onStop() {
        super.onStop()
        val languageLocale = Locale.getDefault().language
        val lang = languageLocale.lowercase()
        Utils.setLanguage(lang, this)
    }
}
