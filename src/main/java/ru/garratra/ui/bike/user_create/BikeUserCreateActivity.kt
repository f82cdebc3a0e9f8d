/*
 * Shows a profile creation form bound to BikeUserCreateViewModel and reacts to three of its
 * LiveData values: the create button's enabled state, a progress indicator and the registration
 * outcome. A successful registration launches TutorialActivity, and a failure shows the view
 * model's errorText as a toast. When an activity result arrives, the IS_NEXT_SCREEN_PROFILE extra
 * set by newInstance decides whether BikeProfileActivity is opened or the BikeUtils start-ride
 * flag is set. The screen then finishes.
 */
package ru.garratra.ui.bike.user_create

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import ru.garratra.R
import ru.garratra.databinding.ActivityBikeUserCreateBinding
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.profile.BikeProfileActivity
import android.app.Activity

class BikeUserCreateActivity : BaseBikeActivity() {
    private var bikeUserCreateViewModel: BikeUserCreateViewModel? = null
    private lateinit var binding: ActivityBikeUserCreateBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_bike_user_create
        )
        // The view model is constructed directly here, so each onCreate, including one after
        // recreation, gets a fresh instance with fields reloaded from the stored user.
        bikeUserCreateViewModel = BikeUserCreateViewModel(application)
        binding.viewModel = bikeUserCreateViewModel
        setBikeToolbar(
                stringInt = R.string.velobike_user_create_title,
                leftButton = R.drawable.ic_close_gray
        )
        setListeners()
    }

    private fun setListeners() {
        // The button starts disabled because createButtonVisible has no value until one of the
        // form fields changes.
        setCreateProfileButtonVisible(false)
        bikeUserCreateViewModel?.createButtonVisible?.observe(this) { isAvailable ->
            setCreateProfileButtonVisible(isAvailable)
        }
        bikeUserCreateViewModel?.progressButtonVisible?.observe(this) { visible ->
            setProgressButton(visible)
        }
        // errorText is read inside this observer, so the view model must assign it before it posts
        // false.
        bikeUserCreateViewModel?.registrationSuccess?.observe(this) { success ->
            if (success) {
                TutorialActivity.startActivity(this, 3)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } else {
                Toast.makeText(
                        this,
                        bikeUserCreateViewModel?.errorText ?: getString(R.string.error_occurred),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setProgressButton(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.createProfileButton.isClickable = !visible
        // While the request runs, resource 0 leaves the button with no image, so only the progress
        // bar shows, and the button ignores clicks.
        binding.createProfileButton.setImageResource(if (!visible) R.drawable.ic_chevron_right_24px else 0)
    }

    private fun setCreateProfileButtonVisible(visible: Boolean) {
        binding.createProfileButton.isEnabled = visible
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // This reads the intent this activity was started with, so the branch follows the flag
            // passed to newInstance and treats a missing extra as false.
            if (intent.extras?.getBoolean(IS_NEXT_SCREEN_PROFILE) == true) {
                BikeProfileActivity.newInstance(this)
            } else {
                BikeUtils.setStartRideActivityFromMain(true)
            }
        }
        // Posting defers finish to a later main-loop pass, after this callback and any launch
        // above have completed. It runs for every result code, including a cancelled one.
        Handler(Looper.getMainLooper()).post { finish() }
    }

    companion object {
        const val IS_NEXT_SCREEN_PROFILE = "IS_NEXT_SCREEN_PROFILE"

        @JvmStatic
        fun newInstance(ctx: Activity, isProfileNext: Boolean = false) {
            val intent = Intent(ctx, BikeUserCreateActivity::class.java)
            intent.putExtra(IS_NEXT_SCREEN_PROFILE, isProfileNext)
            ctx.startActivity(intent)
        }
    }
}
