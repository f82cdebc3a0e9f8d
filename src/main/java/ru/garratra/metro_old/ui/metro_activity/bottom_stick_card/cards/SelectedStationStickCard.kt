/*
 * Handles the selected-station card of the older metro scheme. The station comes from the subway
 * card that CardManager currently shows. That station can be set as the route's start or end, or
 * toggled as a favorite. Favorite changes are optimistic: the icon and isFavorite flip at once,
 * then the add or remove request is sent, and a missing body or a failure flips both back.
 * isClosed chooses which favorite widget gets the icon.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.metro_old.data.SubwayDetailInfo
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.SubwayCardView
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics

class SelectedStationStickCard(private val view: View) {
    private var isFavorite: Boolean = false
    private var isClosed: Boolean = false

    fun initCard() {
        setListeners()
    }

    private fun setListeners() {
        view
            .findViewById<LinearLayout>(R.id.setFromStation)
            .setOnClickListener { getSelectedStation()?.id?.let {
                Analytics.reportEvent("metro_scheme_from_button")
                StickCardManager.mainStickCard.setSelectedFromStation(it)
                CardManager.obj.hideCurrentCard()
            }}

        view
            .findViewById<LinearLayout>(R.id.setToStation)
            .setOnClickListener {  getSelectedStation()?.id?.let {
                Analytics.reportEvent("metro_scheme_to_button")
                StickCardManager.mainStickCard.setSelectedToStation(it)
                CardManager.obj.hideCurrentCard()
            }}

        // Both favorite buttons share one handler, and setClosedStatus keeps only one of them
        // visible.
        view
            .findViewById<ImageButton>(R.id.toFavorite)
            .setOnClickListener { updateFavoriteAction() }

        view
            .findViewById<Button>(R.id.toFavoriteFull)
            .setOnClickListener { updateFavoriteAction() }
    }

    private fun updateFavoriteAction() {
        // A guest or absent user is sent to sign in, and no request is made.
        if ((view.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(view.context as Activity)
            return
        }

        getSelectedStation()?.let {
            // The icon is switched right away and reverted in updateFavoriteFailResponse
            val drawerId: Int = if (isFavorite) R.drawable.metro_favorite_disable
            else R.drawable.metro_favorite_enable
            val drawable = ContextCompat.getDrawable(view.context, drawerId)

            if (isClosed)
                view
                    .findViewById<Button>(R.id.toFavoriteFull)
                    .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            else
                view
                    .findViewById<ImageButton>(R.id.toFavorite)
                    .setImageDrawable(drawable)

            // The request is chosen from the state before the flip: a current favorite is removed,
            // anything else is added.
            val call: Call<ResponseBody>? = if (isFavorite)
                RetrofitClientInstance.requestService.removeSubwayFromFavorite(it.id)
            else
                RetrofitClientInstance.requestService.addSubwayToFavorite(it.id)

            // adding keeps the direction from before the flip, so the callback still knows it was
            // an add if later clicks change isFavorite.
            val adding = !isFavorite
            isFavorite = !isFavorite

            call?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // A response with no body counts as a failure and reverts the flip. Only a
                    // successful add is reported to analytics, with the station name.
                    if (response.body() == null) {
                        updateFavoriteFailResponse()
                    } else if (adding) {
                        Analytics.reportEvent("metro_scheme_add_to_favorite", it.name)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    updateFavoriteFailResponse()
                }
            })
        }
    }

    /**
     * Sets the known state without a request. Call this after setClosedStatus so the icon lands on
     * the button that is visible.
     */
    fun setInitialFavoriteIcon(isFavorite: Boolean) {
        this.isFavorite = isFavorite
        updateFavoriteIcon()
    }

    fun setClosedStatus(isClosed: Boolean) {
        this.isClosed = isClosed
        // The newly visible favorite button keeps whatever drawable it last had until the icon is
        // redrawn.
        view.findViewById<LinearLayout>(R.id.setFromStation).visibility = if (isClosed) View.GONE else View.VISIBLE
        view.findViewById<LinearLayout>(R.id.setToStation).visibility = if (isClosed) View.GONE else View.VISIBLE
        view.findViewById<ImageButton>(R.id.toFavorite).visibility = if (isClosed) View.GONE else View.VISIBLE
        view.findViewById<Button>(R.id.toFavoriteFull).visibility = if (isClosed) View.VISIBLE else View.GONE
    }

    private fun updateFavoriteFailResponse() {
        // Undoes the optimistic flip. For example, a failed add takes isFavorite from true back to
        // false and redraws the disabled icon.
        isFavorite = !isFavorite
        updateFavoriteIcon()
    }

    private fun updateFavoriteIcon() {
        val drawerId: Int = if (isFavorite) R.drawable.metro_favorite_enable
        else R.drawable.metro_favorite_disable

        val drawable = ContextCompat.getDrawable(view.context, drawerId)

        if (isClosed)
            view
                .findViewById<Button>(R.id.toFavoriteFull)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        else
            view
                .findViewById<ImageButton>(R.id.toFavorite)
                .setImageDrawable(drawable)
    }

    /**
     * Reads CardManager at the time of the click, so the result follows whichever card is shown at
     * that moment.
     */
    private fun getSelectedStation(): SubwayDetailInfo? =
        if (CardManager.obj.currentCard is SubwayCardView)
            (CardManager.obj.currentCard as SubwayCardView).selectedSubwayDetail
        else
            null
}
