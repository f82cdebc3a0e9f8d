/*
 * Turns a scooter session status into one banner state: a server message, a pause notice with
 * per-minute price, an out-of-zone pause notice, a speed-limit notice, or a hidden banner. update
 * chooses the state and calls one private mode method, and each mode method sets visibility, text,
 * colors and background on the shared binding views, since the same view is reused between
 * updates. A session with no messages and no rent returns without any change, so the previous
 * state stays on screen.
 */
package ru.garratra.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import ru.garratra.R
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.ViewScooterAlertViewBinding
import ru.garratra.utils.CommonUtils

class ScooterAlertView : FrameLayout {

    val binding: ViewScooterAlertViewBinding

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        // Inflates the alert layout into this frame layout; every mode method works on these
        // binding views.
        binding = ViewScooterAlertViewBinding.inflate(LayoutInflater.from(context), this)
    }

    fun update(session: ScooterSessionStatusResponse.Session) {
        // Messages take precedence over rent state, and only the first one is shown; with a
        // message present the rent is not looked at.
        if (!session.messages.isNullOrEmpty()) {
            val message = session.messages?.get(0) ?: return
            showHoldWarningMode(message) // TODO: Добавить priority для showMessage, чтобы можно было выбирать сообщение
            return
        }

        val rent = session.rent ?: return

        // A paused rent in a NoRentPause area gets the red out-of-zone banner, any other paused
        // rent the pause banner; an unpaused rent shows a banner only in a SpeedLimit area and
        // otherwise hides it.
        if (rent.status == ScooterSessionStatusResponse.Session.Rent.Status.Paused) {
            if (rent.area.type == ScooterSessionStatusResponse.Session.Rent.ScooterArea.Type.NoRentPause) {
                showOutOfParkingZoneMode(rent)
            } else {
                showPauseMode(rent)
            }
        } else {
            when (rent.area.type) {
                ScooterSessionStatusResponse.Session.Rent.ScooterArea.Type.SpeedLimit -> showLimitSpeedMode(rent)
                else -> dismissMessageMode()
            }
        }
    }

    private fun showOutOfParkingZoneMode(rent: ScooterSessionStatusResponse.Session.Rent) {
        binding.backgroundLayout.visibility = View.VISIBLE
        binding.alertTextTitle.visibility = View.VISIBLE
        binding.alertTextBody.visibility = View.GONE
        binding.alertPrice.visibility = View.VISIBLE

        binding.alertTextTitle.text =
            context.getString(R.string.urent_profile_pause_outside_zone)
        binding.alertIcon.visibility = View.GONE
        // pauseMinutePrice is divided by 100 before formatting, so a value of 500 is shown as 5.
        binding.alertPrice.text =
            context.getString(
                R.string.urent_book_per_min, CommonUtils.nicelyFormatPrice((rent.pauseMinutePrice / 100).toFloat())
            )

        binding.backgroundLayout.setBackgroundResource(R.drawable.bg_rent_alert_red)
        binding.alertTextTitle.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        binding.alertPrice.setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    private fun showPauseMode(rent: ScooterSessionStatusResponse.Session.Rent) {
        binding.backgroundLayout.visibility = View.VISIBLE
        binding.alertTextTitle.visibility = View.VISIBLE
        binding.alertTextBody.visibility = View.GONE
        binding.alertPrice.visibility = View.VISIBLE

        binding.alertTextTitle.text = context.getString(R.string.urent_profile_scooter_paused)
        binding.alertPrice.text =
            context.getString(
                R.string.urent_book_per_min, CommonUtils.nicelyFormatPrice((rent.pauseMinutePrice / 100).toFloat())
            )
        binding.alertIcon.visibility = View.GONE

        binding.backgroundLayout.setBackgroundResource(R.drawable.bg_rent_pause)
        binding.alertTextTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        binding.alertPrice.setTextColor(ContextCompat.getColor(context, android.R.color.black))
    }

    private fun showLimitSpeedMode(rent: ScooterSessionStatusResponse.Session.Rent) {
        binding.backgroundLayout.visibility = View.VISIBLE
        binding.alertTextTitle.visibility = View.VISIBLE
        binding.alertTextBody.visibility = View.GONE

        // The price view keeps its visibility from earlier modes, so its text is cleared to avoid
        // showing a stale price.
        binding.alertPrice.text = ""

        binding.alertTextTitle.text =
            context.getString(R.string.urent_profile_speed_limit, rent.area.speedLimit)
        binding.alertIcon.visibility = View.VISIBLE

        binding.backgroundLayout.setBackgroundResource(R.drawable.bg_message_yellow)
        binding.alertTextTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        binding.alertPrice.setTextColor(ContextCompat.getColor(context, android.R.color.black))
    }

    /**
     * Shows server text with empty strings for a null header or body; the price view is emptied
     * but its visibility is left unchanged.
     */
    private fun showHoldWarningMode(rentMessage: ScooterSessionStatusResponse.Session.RentMessage) {
        binding.backgroundLayout.visibility = View.VISIBLE
        binding.alertTextTitle.visibility = View.VISIBLE
        binding.alertTextBody.visibility = View.VISIBLE
        binding.alertIcon.visibility = View.VISIBLE

        binding.alertPrice.text = ""
        binding.alertTextTitle.text = rentMessage.header ?: ""
        binding.alertTextBody.text = rentMessage.body ?: ""

        binding.backgroundLayout.setBackgroundResource(R.drawable.bg_message_yellow)
        binding.alertTextTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        binding.alertTextBody.setTextColor(ContextCompat.getColor(context, android.R.color.black))
    }

    /**
     * Hides the banner views and clears title and price; the body is hidden but keeps its last
     * text.
     */
    private fun dismissMessageMode() {
        binding.backgroundLayout.visibility = View.GONE
        binding.alertTextTitle.visibility = View.GONE
        binding.alertTextBody.visibility = View.GONE

        binding.alertTextTitle.text = ""
        binding.alertPrice.text = ""
        binding.alertIcon.visibility = View.GONE

        binding.alertTextTitle.setTextColor(ContextCompat.getColor(context, android.R.color.black))
        binding.alertPrice.setTextColor(ContextCompat.getColor(context, android.R.color.black))

        // A resource id of 0 removes the background, undoing the colored drawable of the previous
        // mode.
        binding.backgroundLayout.setBackgroundResource(0)
    }

}
