/*
 * Hosts the rent flow for one scooter: it reads the launch extras, shows the matching stage panel
 * through the navigation helper and reports back to the caller through the result intent. A photo
 * id in the extras leads to the turn-off inspection; otherwise a payment token, insurance flag and
 * scooter lead to activation. Child fragments call the public methods to finish with RESULT_OK,
 * switch to the ended panel or toggle whether leaving is allowed. The result sent back is the
 * launch intent itself with flags added, so the caller sees the original extras plus
 * SUCCESS_ACTIVATION_FLAG or RENT_ENDED_FLAG.
 */
package ru.garratra.ui.scooters.urent.rent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ru.garratra.BaseActivity
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.databinding.ActivityScooterBookingBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.ActivityRequestHandler

class ScooterRentStatusActivity : BaseActivity() {

    private lateinit var binding: ActivityScooterBookingBinding
    private var scooterInfo: ScooterInfo? = null
    private var scooterPhotoId: String? = null
    private var withInsurance: Boolean? = null
    /**
     * When true, back press does nothing and the close button is hidden; it changes only through
     * isActivityAvailableForExit.
     */
    private var blockCloseActivityFlag = false
    private var gPayToken: String? = null
    /**
     * Set in onCreate; a fragment calling into it before then would hit an uninitialized lateinit.
     */
    lateinit var scooterActivationFragmentNavigationHelper: ScooterActivationFragmentNavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScooterBookingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        scooterActivationFragmentNavigationHelper = ScooterActivationFragmentNavigationHelper(supportFragmentManager, binding.scooterPaintImageView)
        scooterInfo = intent?.getParcelableExtra(SCOOTER_FULL_DATA)
        scooterPhotoId = intent?.getStringExtra("SCOOTER_PHOTO_DATA_ID")
        // getBooleanExtra returns false when the extra is absent, so this is null only if the
        // intent itself is null.
        withInsurance = intent?.getBooleanExtra(WITH_INSURANCE, false)
        gPayToken = intent?.getStringExtra(G_PAY_TOKEN)
        setServiceForScooterView()

        // Local copies let the null checks smart-cast, which the mutable properties themselves do
        // not allow.
        val info = scooterInfo
        val photoId = scooterPhotoId
        if (info != null && photoId != null) {
            // A missing TIME_OF_RENT reads as 0.
            val timeOfRent = intent?.getLongExtra(TIME_OF_RENT, 0) ?: 0L
            scooterActivationFragmentNavigationHelper.showScooterTurnOffFragment(
                info,
                timeOfRent,
                photoId
            )
        } else {
            // getStringExtra yields null when no token was put, so launches without G_PAY_TOKEN
            // skip activation; the empty-string default from newInstance still passes this check.
            gPayToken?.let { token ->
                withInsurance?.let { insuranceStatus ->
                    scooterInfo?.let { scooter ->
                        scooterActivationFragmentNavigationHelper.showScooterActivationFragment(
                            scooter,
                            insuranceStatus,
                            token
                        )
                    }

                }
            }
        }

        binding.closeButton.setOnClickListener {
            // Sends back the launch intent with any flags added so far.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results from screens started with this request code. RESULT_OK forwards their
        // data upward; RESULT_CANCELED closes without setting a result here; any other code keeps
        // this screen open.
        if (requestCode == ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While blocked, back is swallowed rather than passed to super.
        if (!blockCloseActivityFlag) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun endSuccessScooterActivation(scooterInfo: ScooterInfo) {
        // Replaces the scooter extra with the object passed in, so the caller receives this
        // version.
        intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
        intent.putExtra(SUCCESS_ACTIVATION_FLAG, true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun showScooterBookingEnded(sessionId: String) {
        // If no scooter was read, the panel stays as it is, but the ended flag below is still set.
        scooterInfo?.let {
            scooterActivationFragmentNavigationHelper.showScooterBookingEndedFragment(
                it,
                sessionId,
                intent?.getLongExtra(TIME_OF_RENT, 0) ?: 0
            )
        }
        // The flag reaches the caller only when a later close or back press returns this intent.
        intent.putExtra(RENT_ENDED_FLAG, true)
    }


    private fun setServiceForScooterView() {
        binding.scooterModelView.text = scooterInfo?.organisation?.name + " " + scooterInfo?.code
        // Glide is bound to this activity, and the loaded logo becomes the start drawable of the
        // model label.
        Glide.with(this)
            .load(scooterInfo?.organisation?.smallLogo)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    binding.scooterModelView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        resource,
                        null,
                        null,
                        null
                    )
                }
            })
    }

    /**
     * Shows the close button and allows back when true; hides it and blocks back when false.
     */
    fun isActivityAvailableForExit(canCloseActivity: Boolean) {
        if (canCloseActivity) {
            blockCloseActivityFlag = false
            binding.closeButton.visibility = View.VISIBLE
        } else {
            blockCloseActivityFlag = true
            binding.closeButton.visibility = View.GONE
        }
    }

    companion object {

        const val TIME_OF_RENT = "time_of_rent"
        const val SCOOTER_FULL_DATA = "scooter_full_data"
        const val SUCCESS_ACTIVATION_FLAG = "SUCCESS_ACTIVATION_FLAG"
        const val RENT_ENDED_FLAG = "RENT_ENDED_FLAG"
        const val WITH_INSURANCE = "WITH_INSURANCE"
        const val G_PAY_TOKEN = "gPayToken"
        /**
         * Started with startActivity, so no result comes back to the caller.
         */
        fun newInstance(context: Context, scooterInfo: ScooterInfo) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            context.startActivity(intent)
        }

        fun newInstance(context: Context, scooterInfo: ScooterInfo, timeOfRent: Long) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            intent.putExtra(TIME_OF_RENT, timeOfRent)
            context.startActivity(intent)
        }

        fun newInstance(
            context: Context,
            scooterInfo: ScooterInfo,
            timeOfRent: Long,
            scooterPhotoId: String
        ) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            intent.putExtra(TIME_OF_RENT, timeOfRent)
            intent.putExtra("SCOOTER_PHOTO_DATA_ID", scooterPhotoId)
            (context as MainActivity).startActivityForResult(intent, ActivityRequestHandler.URENT_CANCEL_RENT_ACTIVITY)
        }

        fun newInstance(
            context: Context,
            scooterInfo: ScooterInfo,
            withInsurance: Boolean,
            gPayToken: String = ""
        ) {
            val intent = Intent(context, ScooterRentStatusActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            intent.putExtra(WITH_INSURANCE, withInsurance)
            intent.putExtra(G_PAY_TOKEN, gPayToken)
            (context as MainActivity).startActivityForResult(
                intent,
                ActivityRequestHandler.URENT_START_RENT_ACTIVITY
            )
        }
    }

}
