/*
 * Fills the profile screen's electric charge card from a nullable session, or hides the card when
 * the session is null. It sets the image, the connector sticker, the status text and the remaining
 * time. The session title visibility is refreshed after the card visibility in both branches.
 * Tapping the card closes the activity with a fade, but only while the session is activating,
 * waiting to connect, accepted or pending.
 */
package ru.garratra.new_profile

import android.view.View

import ru.garratra.R
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.utils.DateUtils

internal fun NewProfileActivity.bindElectricChargeSession(session: ElectricStationSession?) {
    if (session != null) {
        binding.electricChargeItem.root.visibility = View.VISIBLE
        updateSessionTitleVisibility()

        binding.electricChargeItem.sessionImage.setImageResource(session.imageForProfile)
        binding.electricChargeItem.connectorNumber.text = session.connectorStickerId.orEmpty()
        // The first matching flag wins, so a session that is both reserved and reserve-ended shows
        // booking-over. A session with none of these flags gets an empty status.
        binding.electricChargeItem.sessionStatus.text = when {
            session.isReserveEnded -> getString(R.string.echarger_booking_is_over)
            session.isReserved -> getString(R.string.echarger_reservation_remain)
            session.isChargeEnded || session.isChargeStopped -> getString(R.string.echarger_charging_completed)
            session.isActivate -> getString(R.string.echarger_station_activate)
            session.isPending -> getString(R.string.echarger_charging)
            else -> ""
        }

        binding.electricChargeItem.sessionTimeHeader.text = getString(
            if (session.isReserved) R.string.echarger_reservation_time
            else R.string.echarger_charging_time
        )
        // Hide the session time while activating and once charging has finished
        if (session.isActivate || session.isChargeEnded || session.isChargeStopped) {
            binding.electricChargeItem.sessionTimeHeader.visibility = View.GONE
            binding.electricChargeItem.sessionTime.visibility = View.GONE
        } else {
            binding.electricChargeItem.sessionTimeHeader.visibility = View.VISIBLE
            binding.electricChargeItem.sessionTime.visibility = View.VISIBLE
        }


        // This check runs after the block above, so a null or zero secondsRemain hides both time
        // views even where that block showed them. For example, 90 seconds gets formatted text,
        // while 0 hides the time.
        if ((session.secondsRemain ?: 0) > 0) {
            binding.electricChargeItem.sessionTime.text = DateUtils.timeIntToString(this, session.secondsRemain ?: 0)
        } else {
            binding.electricChargeItem.sessionTime.visibility = View.GONE
            binding.electricChargeItem.sessionTimeHeader.visibility = View.GONE
        }

        // The listener keeps this session object, and a tap in any other state does nothing.
        binding.electricChargeItem.root.setOnClickListener {
    if (session.isActivate || session.isWaitingConnect || session.isAccepted || session.isPending) {
                finish()
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }
        }
    } else {
        // The title update runs only after the card is hidden, as in the branch above.
        binding.electricChargeItem.root.visibility = View.GONE
        updateSessionTitleVisibility()
    }
}
