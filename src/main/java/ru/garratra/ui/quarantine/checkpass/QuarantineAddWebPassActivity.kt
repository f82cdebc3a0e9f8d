/*
 * Loads an external pass page in a WebView and scrapes a pass number from its HTML so the user can
 * save it. After each resource load, a delayed script logs the page HTML with a "GET_HTML" prefix.
 * The chrome client catches that console message, extracts a number made of four dash-separated
 * groups of four letters or digits, and shows the save button only when one is found. Tapping the
 * button posts the number through the application's request service. A non-null response opens
 * PassInfoActivity and closes this screen; anything else shows an error toast.
 */
package ru.garratra.ui.quarantine.checkpass

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityNedomaBinding
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.data.PassPostData
import ru.garratra.ui.quarantine.getpass.PassInfoActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class QuarantineAddWebPassActivity : BaseActivity() {
    private lateinit var binding: ActivityNedomaBinding
    /**
     * Holds the number from the latest HTML dump, or null when that dump had none; qrCodeCheck
     * reads it.
     */
    private var passNumber: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNedomaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)
        setSupportActionBar(binding.include5.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        setListeners()
        initWebView()
    }

    private fun initWebView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(cmsg: ConsoleMessage): Boolean {
                // Page HTML dumped to the console: pick the pass number out of it
                if (cmsg.message().startsWith("GET_HTML")) {
                    // Matching runs in two steps. The first pattern requires the number to sit
                    // just before a closing strong tag, as in ">AB12-CD34-EF56-GH78</strong>". The
                    // second pattern strips the surrounding markup, leaving "AB12-CD34-EF56-GH78".
                    passNumber = Regex(">([A-Za-z0-9]){4}(-([A-Za-z0-9]){4}){3}</strong>").find(cmsg.message())?.value
                    if (passNumber != null) {
                        passNumber = Regex("([A-Za-z0-9]){4}(-([A-Za-z0-9]){4}){3}").find(passNumber!!)?.value
                    }
                    // This is re-evaluated on every dump, so a later dump without a number hides
                    // the button again.
                    binding.savePassButton.visibility =
                        if (passNumber != null) View.VISIBLE else View.GONE
                }
                // Returning true marks every console message as handled, including those without
                // the prefix.
                return true
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The page stays hidden behind the spinner until onPageFinished reverses both.
                view?.visibility = View.INVISIBLE
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                view.visibility = View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                // Each loaded resource schedules its own dump two seconds later on the main
                // thread. A page with many resources therefore runs the check many times, and the
                // last dump decides passNumber.
                super.onLoadResource(view, url)
                // Log the page HTML to the console so onConsoleMessage can inspect it
                Handler(Looper.getMainLooper()).postDelayed(
                    { view?.loadUrl("javascript:console.log('GET_HTML'+document.getElementsByTagName('html')[0].innerHTML);") },
                    2000
                )
            }
        }
        binding.webView.loadUrl("https://nedoma.mos.ru/")
    }

    private fun setListeners() {
        binding.savePassButton.setOnClickListener {
            Analytics.reportEvent("digital_pass_save")
            qrCodeCheck()
        }
    }

    private fun qrCodeCheck() {
        binding.progressBar.visibility = View.VISIBLE
        // The button stays disabled until one of the callbacks re-enables it.
        binding.savePassButton.isEnabled = false
        val request = (application as MGPApplication).defaultRequestService
        val number = passNumber ?: return
        request.setPassItem(PassPostData(number)).enqueue(
            object : Callback<PassListItem> {
                override fun onResponse(
                    call: Call<PassListItem>,
                    response: Response<PassListItem>
                ) {
                    binding.progressBar.visibility = View.GONE
                    binding.savePassButton.isEnabled = true
                    // A response with no body, such as one with an error status, is handled the
                    // same way as a network failure.
                    val passItem = response.body()
                    if (passItem != null) {
                        startPassInfo(passItem)
                    } else {
                        showServerError()
                    }
                }

                override fun onFailure(call: Call<PassListItem>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    binding.savePassButton.isEnabled = true
                    showServerError()
                    t.printStackTrace()
                }
            }
        )
    }

    private fun showServerError() {
        Toast.makeText(this, R.string.pass_add_error, Toast.LENGTH_SHORT).show()
    }

    private fun startPassInfo(passItem: PassListItem) {
        val intent = Intent(this, PassInfoActivity::class.java)
        // A missing valid flag counts as valid; only an explicit false sends "failed_action".
        val action = if (passItem.valid == null || passItem.valid == true) {
            "save_action"
        } else {
            "failed_action"
        }
        intent.putExtra("action", action)
        intent.putExtra("pass_id", passItem.id)
        startActivity(intent)
        // Finishing here means pressing back from the pass details does not return to the web
        // page.
        finish()
    }
}
