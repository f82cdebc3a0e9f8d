/*
 * Shows a geolocation banner that startActivity opens with a fade animation. trueButton writes
 * false under GEO_BANNER_PREF in the default shared preferences and closes; close only finishes,
 * leaving the preference untouched.
 */
package ru.garratra.main.geobanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.preference.PreferenceManager
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityBannerGeolocationBinding

class GeoBannerActivity : BaseActivity() {
    private lateinit var binding: ActivityBannerGeolocationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBannerGeolocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setOnClickListener()
    }

    private fun setOnClickListener(){
        binding.trueButton.setOnClickListener {
            val sp = PreferenceManager.getDefaultSharedPreferences(this)
            // apply() writes asynchronously, so finish() runs without waiting for the disk write.
            sp.edit()
                .putBoolean(GEO_BANNER_PREF, false)
                .apply()
            finish()
            // Called right after finish() so the closing transition uses the same fade pair as the
            // opening one.
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }
        binding.close.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }
    }

    companion object {

        /**
         * Within this file, this key is only ever written, and only with the value false.
         */
        const val GEO_BANNER_PREF = "GEO_BANNER_PREF"
        fun startActivity(ctx: Activity) {
            val intent = Intent(ctx, GeoBannerActivity::class.java)
            ctx.startActivity(intent)
            ctx.overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }
    }
}
