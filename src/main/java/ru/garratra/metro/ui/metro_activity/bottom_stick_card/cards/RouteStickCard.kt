/*
 * Wires the route card's report button so that a guest or absent user is sent to the auth screen,
 * and any other user opens the feedback screen.
 */
package ru.garratra.metro.ui.metro_activity.bottom_stick_card.cards

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.feedback.FeedbackActivity

class RouteStickCard(private val view: View) {
    fun initCard() {
        setListeners()
    }

    private fun setListeners() {
        view.findViewById<ImageButton>(R.id.toReportRoute).setOnClickListener { navReportButton() }
    }

    private fun navReportButton() {
        if ((view.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            // The auth screen is launched only from an Activity context, so with any other context
            // the click does nothing.
            if (view.context is Activity) {
                AuthActivity.showAuth(view.context as Activity, 122)
            }
        } else {
            view
                .context
                .startActivity(Intent(view.context, FeedbackActivity::class.java))
        }
    }
}
