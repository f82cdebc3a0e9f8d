/*
 * Shows a card that asks the user to rate the app and dims the screen behind it with the
 * activity's overlayBackground view. initCardView wires the buttons, resets stored usage counters
 * and shows the overlay. onSlide fades the overlay as the card moves, and dispose hides it again.
 * Every button hides the current card, and all except close store RATING_NOT_SHOW as true.
 */
package ru.garratra.card.view.rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import im.threads.ui.activities.ChatActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.databinding.CardSspRatingCardBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class RatingCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs) {

    private val binding by lazy {
        CardSspRatingCardBinding.bind(this)
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        setListeners()
        setInitialLaunchCount()

        // The context must be an Activity, and the !! throws if its layout has no
        // overlayBackground.
        val overlayBackground = (context as Activity).findViewById<View>(R.id.overlayBackground)!!
        overlayBackground.visibility = View.VISIBLE
    }

    private fun setListeners() {
        binding.closeRating.setOnClickListener {
            // Close is the only button that leaves RATING_NOT_SHOW unset.
            Analytics.reportEvent("rating_close")
            MapHelpersKit.cardManager.currentCard?.hide()
        }

        binding.ratingLike.setOnClickListener {
            Analytics.reportEvent("rating_like")
            setRatingNotShow()
            Utils.launchMarket(context)
            MapHelpersKit.cardManager.currentCard?.hide()
        }

        binding.ratingDislike.setOnClickListener {
            val context = context
            Analytics.reportEvent("rating_dislike")
            setRatingNotShow()
            // Signed-in users open the chat directly; guests, or a missing user, are sent to
            // authentication with the RC_LOGIN_CHAT request code instead.
            if (!(context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                context.startActivity(Intent(context, ChatActivity::class.java))
            } else {
                AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_LOGIN_CHAT)
            }
            MapHelpersKit.cardManager.currentCard?.hide()
        }

        binding.ratingNotShow.setOnClickListener {
            Analytics.reportEvent("rating_not_show")
            MapHelpersKit.cardManager.currentCard?.hide()
            setRatingNotShow()
        }
    }

    private fun setRatingNotShow() {
        // apply() writes to disk asynchronously, so the method returns before the write finishes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("RATING_NOT_SHOW", true).apply()
    }

    private fun setInitialLaunchCount() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Each card initialization resets these values: launches to 1, RATING_SHOW to false, and
        // both counts to 0. Each value uses its own edit().apply() call.
        sharedPreferences.edit().putInt("LAUNCHES_COUNT", 1).apply()
        sharedPreferences.edit().putBoolean("RATING_SHOW", false).apply()
        sharedPreferences.edit().putInt("FAVORITE_STOP_COUNT", 0).apply()
        sharedPreferences.edit().putInt("BUILD_ROUTE_COUNT", 0).apply()
    }


    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
		// A NaN offset would make alpha NaN, so that frame is skipped.
		if (!slideOffset.isNaN()) {
            // Example: offset 0 gives alpha 0.5, offset -0.5 gives 0.25, and offset ±1 gives 0, so
            // the overlay fades out as the card slides away.
            val alpha = 0.5 * (1 - Math.abs(slideOffset))
            val overlayBackground = (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground)
            overlayBackground.alpha = alpha.toFloat()
        }
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        val overlayBackground =
            (context as Activity).findViewById<ViewGroup>(R.id.overlayBackground)
        // Undoes the VISIBLE state set in initCardView and any alpha left by onSlide.
        overlayBackground.alpha = 0f
        overlayBackground.visibility = View.GONE
    }

}
