/*
 * Adds a payment card through a web page shown in a WebView. The activity asks the server to start
 * a session, and if that succeeds it loads the returned URL, hiding the progress bar once a page
 * finishes. When the page navigates to the callback prefix, the activity sends that full URL to
 * the server to finish the session and returns RESULT_OK if that call succeeds. Any failed call
 * shows an error toast and finishes with no result set, which callers receive as RESULT_CANCELED.
 * The static launcher uses ADD_CARD_REQUEST_CODE.
 */
package ru.garratra.ui.facepay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.graphics.Bitmap
import android.widget.Toast
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.facepay.FacePayCardData
import ru.garratra.data.facepay.FacePayStatus
import ru.garratra.data.facepay.FacePayUrlData
import ru.garratra.utils.Utils
import android.view.View
import android.widget.ProgressBar

class FacePayAddCardActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.facepay_card)

        Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)
        initWebView()
    }

    private fun initWebView() {
        val webView = findViewById<WebView>(R.id.facepayWebView)
        val webSettings = webView.settings
        // Set before any page loads; the suppression on onCreate covers this line.
        webSettings.javaScriptEnabled = true

        (applicationContext as MGPApplication).defaultRequestService.facepayStartSession()
            .enqueue(object : Callback<FacePayCardData> {
                override fun onResponse(call: Call<FacePayCardData>, response: Response<FacePayCardData>) {
                    if (response.isSuccessful) {
                        // A successful response with no body returns here without loading a page
                        // or finishing.
                        val url = response.body() ?: return
                        // The client is installed only once the session answers, so interception
                        // covers the session page and every page it navigates to.
                        webView.webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                                // The prefix is 46 characters long and the URL must be longer, so
                                // a URL equal to the bare prefix takes the else branch.
                                if (url?.length!! > 46 && url?.substring(0, 46) == "https://operation-callback-marker.best2pay.net") {
                                    // The full URL, query included, goes to the server, and
                                    // stopLoading keeps the WebView from loading the callback page
                                    // itself.
                                    getBackUrl(url!!)

                                    findViewById<WebView>(R.id.facepayWebView).stopLoading()
                                } else {
                                    super.onPageStarted(view, url, favicon)
                                }
                            }

                            override fun onPageFinished(view: WebView?, url: String?) {
                                // Runs for every finished page; repeating it after the first page
                                // changes nothing.
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<WebView>(R.id.facepayWebView).visibility = View.VISIBLE
                            }
                        }

                        // Here url is the response body, and its url field is the session page
                        // address.
                        findViewById<WebView>(R.id.facepayWebView).loadUrl(url.url)
                    } else {
                        Toast.makeText(this@FacePayAddCardActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                override fun onFailure(call: Call<FacePayCardData>, t: Throwable) {
                    Toast.makeText(this@FacePayAddCardActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
    }

    /**
     * Wraps the callback URL in FacePayUrlData; the empty result Intent carries no data, so
     * callers learn only success through RESULT_OK.
     */
    fun getBackUrl(url: String) {
        (applicationContext as MGPApplication).defaultRequestService.facepayFinishSession(FacePayUrlData(url))
            .enqueue(object : Callback<FacePayStatus> {
                override fun onResponse(call: Call<FacePayStatus>, response: Response<FacePayStatus>) {
                    if (response.isSuccessful) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    }
                    else {
                        Toast.makeText(this@FacePayAddCardActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
                override fun onFailure(call: Call<FacePayStatus>, t: Throwable) {
                    Toast.makeText(this@FacePayAddCardActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    finish()
                }
            })
    }

    companion object {
        /**
         * The caller matches this in onActivityResult.
         */
        const val ADD_CARD_REQUEST_CODE = 1111

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, FacePayAddCardActivity::class.java)
            (context as Activity).startActivityForResult(intent, ADD_CARD_REQUEST_CODE)
        }
    }
}
