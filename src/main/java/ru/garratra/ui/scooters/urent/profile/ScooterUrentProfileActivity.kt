/*
 * Shows a scooter-service profile screen whose content depends on a settings request. onCreate
 * inflates the layout and starts the request. It also hides the full-screen overlay unless the
 * history extra is set. When the response arrives, an enabled service gets the profile fragment
 * and a disabled one gets the access-denied fragment, both placed in one container with replace.
 * Afterwards the two fragments can swap each other through the listener callbacks this activity
 * implements. The pending call is kept so onDestroy can cancel it, and activity results are passed
 * on to whatever fragment is in the container.
 */
package ru.garratra.ui.scooters.urent.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.invisible
import ru.garratra.data.scooters.GetScooterServiceSettings
import ru.garratra.databinding.ActivityScooterUrentProfileBinding
import ru.garratra.ui.BaseProfileActivity
import ru.garratra.ui.scooters.urent.profile.profile_fragment.UrentProfileAccessDeniedFragment
import ru.garratra.ui.scooters.urent.profile.profile_fragment.UrentProfileFragment
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils
import java.util.Locale

class ScooterUrentProfileActivity : BaseProfileActivity(), UrentProfileAccessDeniedFragment.AccessGrantedListener,
        UrentProfileFragment.AccessDeniedListener {

    /**
     * Null until getUrentSettings runs; kept so onDestroy can cancel a request still in flight.
     */
    private var getUrentSettingsCall: Call<GetScooterServiceSettings>? = null
    private val _paymentHelper: PaymentManager by instance()
    private val _scooterReserveHelper: ScooterReserveHelper by instance()

    private lateinit var binding: ActivityScooterUrentProfileBinding

    companion object {
        const val SHOW_NEAR_SCOOTERS_RESULT_CODE = -50
        const val SHOW_NEAR_SCOOTERS_RESULT_CODE_URENT_ONLY = -51
        const val SHOW_SCOOTER_REQUEST_CODE = 2009

        fun newInstance(activity: Activity) {
            activity.startActivity(Intent(activity, ScooterUrentProfileActivity::class.java))
        }

        fun newInstance(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                    Intent(activity, ScooterUrentProfileActivity::class.java),
                    requestCode
            )
        }

        /**
         * Stores one Boolean extra under the caller's key; the code here reads only the key
         * "GO_TO_SCOOTER_HISTORY", both to pick the fragment and to keep the overlay.
         */
        fun newInstance(activity: Activity, requestCode: Int, key: String, data: Boolean) {
            val intent = Intent(activity, ScooterUrentProfileActivity::class.java)
            intent.putExtra(key, data)
            activity.startActivityForResult(intent, requestCode)
        }

        enum class Scooters(val alias: String) {
            URENT("urent")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(this.window)
        super.onCreate(savedInstanceState)
        val lang = Locale.getDefault().language.lowercase()
        Utils.setLanguage(lang, this)

        binding = ActivityScooterUrentProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request is asynchronous, so the progress bar stays visible and the container stays
        // empty until a response or failure arrives.
        getUrentSettings()

        checkIfNeedToShowFullProfile()

        binding.toolbarBackArrow.setOnClickListener {
            finish()
        }
        _paymentHelper.getPaymentList()
        _scooterReserveHelper.checkoutScooterSessionsOnStartOrLogin(this)
    }

    /**
     * Unlike showProfileFragment, this never passes the history extra and does not touch the
     * progress bar.
     */
    override fun onAccessGranted() {
        supportFragmentManager.beginTransaction().replace(
                R.id.contentContainer,
                UrentProfileFragment.newInstance()
        ).commitAllowingStateLoss()
    }

    override fun onAccessDenied() {
        supportFragmentManager.beginTransaction().replace(
                R.id.contentContainer,
                UrentProfileAccessDeniedFragment.newInstance()
        ).commitAllowingStateLoss()
    }

    private fun showProfileFragment() {
        binding.progressBar.visibility = View.GONE
        // Uses replace so a fragment restored after recreation is swapped out rather than stacked.
        // The listener callbacks below also use replace to swap it afterwards.
        supportFragmentManager.beginTransaction().replace(
                R.id.contentContainer,
                if (intent.getBooleanExtra("GO_TO_SCOOTER_HISTORY", false)) {
                    UrentProfileFragment.newInstance("GO_TO_SCOOTER_HISTORY", true)
                } else {
                    UrentProfileFragment.newInstance()
                }
        ).commitAllowingStateLoss()
    }

    private fun showProfileAccessDeniedFragment() {
        binding.progressBar.visibility = View.GONE
        supportFragmentManager.beginTransaction().replace(
                R.id.contentContainer,
                UrentProfileAccessDeniedFragment.newInstance()
        ).commitAllowingStateLoss()
    }

    private fun getUrentSettings() {
        binding.progressBar.visibility = View.VISIBLE
        getUrentSettingsCall = (applicationContext as MGPApplication)
                .defaultRequestService.getScooterSettings(Scooters.URENT.alias)

        getUrentSettingsCall?.enqueue(object : Callback<GetScooterServiceSettings> {
            override fun onResponse(call: Call<GetScooterServiceSettings>, response: Response<GetScooterServiceSettings>) {
                binding.progressBar.visibility = View.GONE
                // A null body leaves the container empty with only the spinner hidden; otherwise
                // the enabled flag alone chooses between the two fragments.
                response.body()?.let {
                    if (it.enabled) {
                        showProfileFragment()
                    } else {
                        showProfileAccessDeniedFragment()
                    }
                }
            }

            // Nothing is placed in the container on failure, and the request is not retried.
            override fun onFailure(call: Call<GetScooterServiceSettings>, t: Throwable) {
                binding.progressBar.visibility = View.GONE
                t.printStackTrace()
            }

        })
    }


    /**
     * Every result is also handed to the fragment currently in contentContainer, if there is one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.contentContainer)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Retrofit reports a cancelled call to onFailure, which only hides the spinner, so no
        // fragment transaction follows destruction.
        getUrentSettingsCall?.cancel()
    }

    /**
     * Public, so code outside this class can remove the overlay; besides hiding it, this gives
     * commonProfileContainer a fixed background colour.
     */
    fun hideFullScreenProgressBar() {
        binding.progressBarAllScreen.invisible()
        findViewById<ConstraintLayout>(R.id.commonProfileContainer).setBackgroundColor(Color.parseColor("#804aff"))

    }

    /**
     * With the extra true the overlay stays up after onCreate until hideFullScreenProgressBar is
     * called elsewhere; if the extra is missing or false, it is hidden at once.
     */
    private fun checkIfNeedToShowFullProfile() {
        val needToShowFullProfile = intent.getBooleanExtra("GO_TO_SCOOTER_HISTORY", false)
        if (!needToShowFullProfile) hideFullScreenProgressBar()
    }
}
