/*
 * Shows a bike user's profile screen whose content depends on a two-step server check driven by
 * BikeProfileViewModel. Each onResume clears any fragment already added and calls getData, which
 * shows the progress bar and requests the base user info. The bikeEnabled observer then either
 * closes the screen with an error, asks for the full info, or adds BikeEnableFragment. The
 * full-info observer fills the login and PIN views and adds BikeProfileFragment, and both
 * fragments' callbacks restart the same cycle. The PIN row can request an SMS restore, whose
 * result arrives through restorePin.
 */
package ru.garratra.ui.bike.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import ru.garratra.R
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.databinding.ActivityBikeProfileBinding
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.common.fragments.BikeEnableFragment
import ru.garratra.ui.bike.common.fragments.BikeEnableFragment.OnBikeAccess
import ru.garratra.ui.bike.profile.profile_fragment.BikeProfileFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.dihelpers.DiDependencyResolver

class BikeProfileActivity : BaseBikeActivity() {

    private var bikeEnableFragment: BikeEnableFragment? = null
    private var bikeProfileFragment: BikeProfileFragment? = null
    private lateinit var binding: ActivityBikeProfileBinding
    private var bikeProfileViewModel: BikeProfileViewModel? = null

    companion object {
        /**
         * Returns nothing: it turns off the caller's loader through the UI manager, then starts
         * this screen with a plain intent.
         */
        @JvmStatic
        fun newInstance(activity: Activity) {
            DiDependencyResolver.getUiManager(activity).setLoaderVisible(false)
            val intent = Intent(activity, BikeProfileActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = ActivityBikeProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBikeToolbar(R.string.velobike_profile_title, R.drawable.ic_white_arrow)
        // Built directly instead of through a ViewModelProvider, so each onCreate gets a new
        // instance that is not kept across recreation; onDestroy cancels its calls.
        bikeProfileViewModel = BikeProfileViewModel(application)
        // Runs after the binding is inflated because setListeners reads ridePin's text size.
        setListeners()
        setUI()
    }

    private fun setUI() {
    }

    override fun onResume() {
        super.onResume()
        // Every response path adds a new fragment to contentContainer, so both are removed before
        // refetching to keep a resume from stacking a second one.
        removeEnableFragment()
        removeProfileFragment()
        getData()
    }

    private fun setListeners() {
        // Null means the request failed or returned an empty body; true leads to the full user
        // info request, false to the enable screen.
        bikeProfileViewModel?.bikeEnabled?.observe(this, object : Observer<Boolean?> {
            override fun onChanged(bikeEnable: Boolean?) {
                if (bikeEnable == null) {
                    binding.progressBikeProfileBar.visibility = View.GONE
                    Toast.makeText(this@BikeProfileActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    finish()
                } else {
                    if (bikeEnable)
                        bikeProfileViewModel?.getFullUserInfo(false)
                    else {
                        showAccessProfileFragment()
                    }
                }
            }
        })

        // Captured in pixels before any change, so a later response with a PIN can restore the
        // layout size after the 16sp SMS prompt has replaced it.
        val pinTextSize = binding.ridePin.textSize
        bikeProfileViewModel?.bikeFullUserInfo?.observe(this, object : Observer<BikeFullUserInfo?> {
            override fun onChanged(bikeFullUserInfo: BikeFullUserInfo?) {
                binding.progressBikeProfileBar.visibility = View.GONE
                if (bikeFullUserInfo!= null) {
                    binding.profileTitle.visibility = View.VISIBLE
                    binding.rideLogin.text = bikeFullUserInfo.login.toString()
                    if (bikeFullUserInfo.pin_code != null) {
                        // Clears the SMS-request listener that an earlier response without a PIN
                        // may have set.
                        binding.ridePin.setOnClickListener(null)
                        binding.ridePin.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinTextSize)
                        binding.ridePin.text = bikeFullUserInfo.pin_code.toString()
                    } else {
                        binding.ridePin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        binding.ridePin.text = getString(R.string.velobike_get_from_sms)
                        // Reports the tap, shows the PIN spinner and disables the view; the
                        // restorePin observer undoes both whatever the outcome.
                        binding.ridePin.setOnClickListener {
                            Analytics.reportEvent("velobike_sms_order")
                            binding.pinProgressBar.visibility = View.VISIBLE
                            binding.ridePin.isClickable = false
                            bikeProfileViewModel?.restoreUserPin()
                        }
                    }
                    // A new fragment is added on every emission; onResume and disableSuccess
                    // remove the previous one first.
                    showProfileFragment(bikeFullUserInfo)
                }else {
                    Toast.makeText(this@BikeProfileActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        })

        // Receives true on success and null on every error; restoreErrorTime is either null or the
        // minute count from an error response.
        bikeProfileViewModel?.restorePin?.observe(this, Observer { isRestore ->
            binding.pinProgressBar.visibility = View.GONE
            binding.ridePin.isClickable = true
            BikeUtils.showRestoredPinDialog(this@BikeProfileActivity, isRestore, bikeProfileViewModel?.restoreErrorTime)
        })
    }

    /**
     * Shows the progress bar, which each observer path hides again, then starts the first request
     * of the chain.
     */
    private fun getData() {
        binding.progressBikeProfileBar.visibility = View.VISIBLE
        bikeProfileViewModel?.getBaseUserInfo()
    }

    private fun showAccessProfileFragment() {
        binding.progressBikeProfileBar.visibility = View.GONE
        val fm = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        // enableSuccess removes this fragment and restarts the chain from the first request, so
        // the enabled state is fetched again.
        bikeEnableFragment = BikeEnableFragment.newInstance(true, object : OnBikeAccess {
            override fun enableSuccess() {
                removeEnableFragment()
                getData()
            }
        })
        if (bikeEnableFragment == null) return
        fragmentTransaction.add(R.id.contentContainer, bikeEnableFragment!!)
        // commitAllowingStateLoss lets the commit run when a network result arrives after the
        // state has been saved, where commit would throw.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun showProfileFragment(info: BikeFullUserInfo) {
        binding.progressBikeProfileBar.visibility = View.GONE
        val fm = supportFragmentManager
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        bikeProfileFragment = BikeProfileFragment.newInstance(info, object : OnBikeAccess {
            // Also hides the profile title, which the full-info observer shows again when data
            // returns.
            override fun disableSuccess() {
                removeProfileFragment()
                binding.profileTitle.visibility = View.GONE
                getData()
            }
        })
        if (bikeProfileFragment == null) return
        fragmentTransaction.add(R.id.contentContainer, bikeProfileFragment!!)
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun removeEnableFragment() {
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        // Does nothing until a fragment has been shown; the field still holds the reference after
        // removal.
        if (bikeEnableFragment == null) return
        fragmentTransaction.remove(bikeEnableFragment!!).commitAllowingStateLoss()
    }

    private fun removeProfileFragment() {
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        if (bikeProfileFragment == null) return
        fragmentTransaction.remove(bikeProfileFragment!!).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Cancels the view model's pending calls before the activity and its observers go away.
        bikeProfileViewModel?.dispose()
        super.onDestroy()
    }
}
