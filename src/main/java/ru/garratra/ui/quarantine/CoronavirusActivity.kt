/*
 * Offers two actions, returns the chosen one to the caller as a result code, and closes with a
 * fade animation. Every click ends the screen, and only the two action buttons set a result first.
 */
package ru.garratra.ui.quarantine

import android.os.Bundle
import android.view.View
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityCoronavirusBinding
import ru.garratra.utils.Analytics

class CoronavirusActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCoronavirusBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoronavirusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.coronavirusActivityBack.setOnClickListener(this)
        binding.coronaWalkButton.setOnClickListener(this)
        binding.parkFullnessButton.setOnClickListener(this)
    }

    /**
     * A tap on the back view matches no branch, so finish runs with any result set earlier, which
     * by default is cancelled.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.coronaWalkButton -> {
                Analytics.reportEvent("tap_coronavirus_find_address")
                setResult(RESULT_CORONA_WALK)
            }
            R.id.parkFullnessButton -> {
                Analytics.reportEvent("tap_coronavirus_parks")
                setResult(RESULT_PARK_FULLNESS)
            }
        }

        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    companion object {
        /**
         * A caller compares the returned resultCode with these values; for example, the parks
         * button yields 9013.
         */
        const val RESULT_CORONA_WALK = 9012
        const val RESULT_PARK_FULLNESS = 9013
    }
}
