/*
 * Shows the end-of-rent screen for a scooter. Callers start it through a newInstance overload,
 * which puts the parcelable ScooterInfo, and optionally a rent time, into the intent. onCreate
 * reads those extras back and fills the header with the organisation name, scooter code and logo.
 * It then asks ScooterActivationFragmentNavigationHelper to show the booking-ended fragment, so
 * the helper has to be built before that call.
 */
package ru.garratra.ui.scooters.urent.rent

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo

class ScooterRentActivity : AppCompatActivity() {

    companion object {
        private const val SCOOTER_FULL_DATA = "scooter_full_data"
        private const val TIME_OF_RENT = "time_of_rent"

        /**
         * Starts the screen without a rent time, so onCreate passes 0 to the ended fragment.
         */
        fun newInstance(context: Context, scooterInfo: ScooterInfo) {
            val intent = Intent(context, ScooterRentActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            context.startActivity(intent)
        }

        fun newInstance(context: Context, scooterInfo: ScooterInfo, timeOfRent: Long) {
            val intent = Intent(context, ScooterRentActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            intent.putExtra(TIME_OF_RENT, timeOfRent)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the intent has no ScooterInfo extra. In that case the header is still filled, but
     * no fragment is shown.
     */
    private var scooterInfo: ScooterInfo? = null

    /**
     * Assigned in onCreate before its first use; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scooterActivationFragmentNavigationHelper: ScooterActivationFragmentNavigationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scooter_booking)
        scooterActivationFragmentNavigationHelper =
            ScooterActivationFragmentNavigationHelper(supportFragmentManager, findViewById(R.id.scooterPaintImageView))
        scooterInfo = intent?.extras?.getParcelable(SCOOTER_FULL_DATA)
        setServiceForScooterView()
        scooterInfo?.let {
            // Falls back to 0 both when the extra is missing and when the intent has no extras at
            // all.
            // This screen has no rent session id, so the ended page polls no session.
            scooterActivationFragmentNavigationHelper.showScooterBookingEndedFragment(it, null, intent?.extras?.getLong(TIME_OF_RENT) ?: 0)
        }
        findViewById<ImageView>(R.id.closeButton).setOnClickListener { finish() }
    }

    private fun setServiceForScooterView() {
        val scooterModelView = findViewById<TextView>(R.id.scooterModelView)
        scooterModelView.text = "${scooterInfo?.organisation?.name} ${scooterInfo?.code}"
        // The logo loads asynchronously. When it is ready, it becomes the leading compound
        // drawable of the model text at its intrinsic size; if loading fails, nothing is set.
        Glide.with(this).load(scooterInfo?.organisation?.smallLogo).into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                findViewById<TextView>(R.id.scooterModelView)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
            }
        })
    }
}
