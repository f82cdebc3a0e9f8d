/*
 * Shows a web page in a WebView and passes JSON events between the page and the app. newInstance
 * only opens the screen for a signed-in user with a verified phone, and it passes the URL and the
 * Gson-serialized body and params as intent extras. onCreate reads the URL and params, enables
 * JavaScript, and loads the page. After each page finishes loading, it injects a script whose
 * window.mostrans.postMessage forwards to the object registered as AnalyticsWebInterface. setEvent
 * sends JSON back to the page and logs each message to a console list, which is shown only when
 * the payment manager's getTaxiConsole flag is true.
 */
package ru.garratra.ui.taxi

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptyDataSource
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.gson.Gson

import java.util.Random

import org.json.JSONObject
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.databinding.ActivityTaxiWebViewBinding
import ru.garratra.databinding.ViewTaxiConsoleItemBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.taxi.data.model.ParamsTaxi
import ru.garratra.ui.taxi.data.model.TaxiCreateWebViewBody

class TaxiWebViewActivity : AppCompatActivity(), DIAware {

    companion object {
        const val TAG = "AnalyticsWebInterface"

        /**
         * Intent extra keys: newInstance writes all four, and onCreate reads the URL and params
         * keys.
         */
        const val WEB_VIEW_URL = "WEB_VIEW_URL"
        const val WEB_VIEW_JSON = "WEB_VIEW_JSON"
        const val WEB_VIEW_IS_ACTIVE = "WEB_VIEW_IS_ACTIVE"
        const val WEB_VIEW_JSON_PARAMS_TAXI = "WEB_VIEW_JSON_PARAMS_TAXI"

        @JvmStatic
        fun newInstance(
            activity: Activity,
            url: String,
            body: TaxiCreateWebViewBody,
            isActive: Boolean = false,
            paramsTaxi: ParamsTaxi? = null,
        ) {
            val app = activity.applicationContext as MGPApplication
            // The guest check runs before the phone check, so a guest never reaches phone entry.
            // Both auth screens use the RC_TAXI_LOGIN request code.
            if (app.userIsGuestOrNotExist()) {
                AuthActivity.showAuth(
                    activity,
                    ActivityRequestHandler.RC_TAXI_LOGIN,
                    R.string.microtransit_login_profile_title,
                    R.string.microtransit_auth,
                )
            } else if (!app.userPhoneIsVerified()) {
                AuthActivity.showAuthPhoneAdd(
                    activity,
                    ActivityRequestHandler.RC_TAXI_LOGIN,
                    R.string.add_phone_number,
                    R.string.microtransit_auth_phone,
                )
            } else {
                val intent = Intent(activity, TaxiWebViewActivity::class.java)
                val json = Gson().toJson(body)
                // A null paramsTaxi becomes the JSON text null, which onCreate parses back to
                // null.
                val jsonParams = Gson().toJson(paramsTaxi)
                intent.putExtra(WEB_VIEW_URL, url)
                intent.putExtra(WEB_VIEW_JSON, json)
                intent.putExtra(WEB_VIEW_JSON_PARAMS_TAXI, jsonParams)
                intent.putExtra(WEB_VIEW_IS_ACTIVE, isActive)
                activity.startActivity(intent)
            }
        }
    }

    private lateinit var binding: ActivityTaxiWebViewBinding

    /**
     * Assigned only when the params extra parses to a non-null object; otherwise it stays unset
     * and must not be read.
     */
    lateinit var paramsTaxi: ParamsTaxi
    /**
     * Backs the console RecyclerView; setEvent appends one row per message.
     */
    private val data = emptyDataSource()
    private val parentDI by closestDI()
    private val _paymentHelper: PaymentManager by instance()
    /**
     * Extends the closest parent container, from which _paymentHelper is resolved on first access
     * in supportConsole.
     */
    override val di: DI by DI.lazy {
        extend(parentDI, copy = Copy.NonCached)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaxiWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val url = intent.getStringExtra(WEB_VIEW_URL)
        val json = intent.getStringExtra(WEB_VIEW_JSON_PARAMS_TAXI)
        Gson().fromJson(json, ParamsTaxi::class.java)?.let { paramsTaxi = it }

        binding.webViewActivity.settings.javaScriptEnabled = true
        binding.webViewActivity.settings.domStorageEnabled = true

        binding.webViewActivity.webViewClient = object : WebViewClient() {
            // Runs after every finished page, so the helper script is injected again after each
            // navigation. getMTEvent wraps a payload in an mt_event CustomEvent, and postMessage
            // stringifies its message before handing it to the native interface.
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.webViewProgress.visibility = View.GONE
                binding.webViewActivity.evaluateJavascript(
                    "function getMTEvent(jsonPayload) {" +
                            "var event = new CustomEvent('mt_event', {detail: jsonPayload}); " +
                            "return event};" +
                            "window.mostrans = { " +
                            "postMessage: function (msg) { " +
                            "window.AnalyticsWebInterface.postMessage(JSON.stringify(msg))" +
                            " }" +
                            "};",
                    null
                )
            }
        }
        binding.webViewActivity.webChromeClient = WebChromeClient()

        // nextInt(998) + 1 gives a number from 1 to 998. For example, a URL ending in /order
        // becomes /order?w=57, so each launch requests a varying URL.
        val number = Random().nextInt(998) + 1
        binding.webViewActivity.loadUrl("$url?w=$number")
        // The name must match window.AnalyticsWebInterface in the injected script.
        binding.webViewActivity.addJavascriptInterface(AnalyticsWebInterface(), "AnalyticsWebInterface")
        supportConsole()
    }

    private fun supportConsole() {
        binding.console.setOnClickListener {
            // The console button toggles the list between shown and hidden.
            binding.consoleWebView.visibility = if (binding.consoleWebView.visibility == View.VISIBLE)
                View.GONE else View.VISIBLE
        }
        binding.console.visibility = if (_paymentHelper.getTaxiConsole()) View.VISIBLE else View.GONE
        binding.consoleWebView.setup {
            withDataSource(data)
            withLayoutManager(LinearLayoutManager(this@TaxiWebViewActivity, LinearLayoutManager.VERTICAL, false))
            // Each item is a plain String written into the row's text view.
            withItem<String, TaxiViewHolder>(R.layout.view_taxi_console_item) {
                onBind(::TaxiViewHolder) { index, item ->
                    itemBinding.text.text = item
                }
            }
        }
    }

    class TaxiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewTaxiConsoleItemBinding.bind(itemView)
    }

    inner class AnalyticsWebInterface

    /**
     * The work is posted to the WebView's thread because evaluateJavascript must run there.
     * JSONObject.quote turns the JSON into a JavaScript string literal, so {"a":1} arrives as the
     * string "{\"a\":1}", and the page's event detail is text rather than a parsed object.
     */
    private fun setEvent(json: String) {
        binding.webViewActivity.post {
            data.add(json.toString())
            binding.webViewActivity.evaluateJavascript("window.dispatchEvent(getMTEvent(${JSONObject.quote(json)}));", null)
        }
    }

    /**
     * Back steps through the page's own history first, and the activity closes only when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        if (binding.webViewActivity.canGoBack()) {
            binding.webViewActivity.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
