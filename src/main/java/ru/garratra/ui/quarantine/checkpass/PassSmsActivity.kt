/*
 * Shows a web page inside this screen. onCreate inflates the layout, applies the device language
 * and sets up a toolbar with an up arrow and no title. initWebView then picks a page address from
 * the stored environment setting and loads it with JavaScript enabled.
 */
package ru.garratra.ui.quarantine.checkpass

import android.content.Context
import android.os.Bundle
import java.util.Locale
import ru.garratra.BaseActivity
import ru.garratra.databinding.ActivitySmsBinding
import ru.garratra.utils.Utils

class PassSmsActivity: BaseActivity() {

    private lateinit var binding: ActivitySmsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            binding.toolbarTitle.text = ""
        }
        initWebView()
    }

    private fun initWebView() {
        binding.smsWebView.settings.javaScriptEnabled = true
        // A missing "API_ENVIRONMENT" entry reads as "prod", which falls to the else branch below.
        val environmentMode = getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE).getString(
            "API_ENVIRONMENT", "prod")

        // "stage" and "dev" both map to the same test host. Any other value, including an
        // unrecognised one, loads the production page.
        val mPostUrl = when (environmentMode) {
            "stage" -> {
                "http://admin-test.app.example/new/quarantine/sms-generator"
            }
            "dev" -> {
                "http://admin-test.app.example/new/quarantine/sms-generator"
            }
            else -> "https://nedoma.app.example/sms-generator"
        }
        binding.smsWebView.loadUrl(mPostUrl)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
