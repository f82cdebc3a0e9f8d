/*
 * Binds the share, favorite and route actions of one BaseData object to the first children of a
 * card's button row. The constructor finds the buttons by child position, sets their labels,
 * attaches click handlers and draws the starting favorite icon. A route click reports analytics
 * and passes the coordinates to the hosting context, which must implement
 * DefaultBaseCardView.BuildRouteToCardListener. A favorite click flips data.isFavorite and the
 * icon before the network request, and onFailure reverts both. A share click calls DeepLinkHelper
 * with a type mapped from data.type.
 */
package ru.garratra.custom

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.base.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

import timber.log.Timber

class StopActionsButtons(
    private val buttonsLayout: LinearLayout,
    val data: BaseData,
    private val collapseCard: Boolean = false
) {
    private val btnShare = buttonsLayout.getChildAt(0) as TextView
    /**
     * With three or more children the favorite button is the second child. With fewer there is no
     * favorite button and this is null, so every favorite call uses safe calls.
     */
    private val btnFavorite = if (buttonsLayout.childCount > 2) buttonsLayout.getChildAt(1) as TextView else null
    /**
     * Route is the third child when a favorite button exists and the second otherwise. For
     * example, a two-child row gives share at index 0 and route at index 1.
     */
    private val btnRoute = (if (buttonsLayout.childCount > 2) buttonsLayout.getChildAt(2) else buttonsLayout.getChildAt(1)) as TextView

    init {
        // Scooter cards hide the share button, but it still gets its label and listener below.
        if (data.type == "scooter") {
            btnShare.visibility = View.GONE
        }
        btnShare.setText(R.string.application___share)
        btnShare.compoundDrawablePadding = 16
        btnRoute.setText(R.string.mapview___route)
        btnFavorite?.setText(ru.garratra.R.string.favorites)

        btnRoute.setOnClickListener {
            // The card collapses only when the object was constructed with collapseCard set to
            // true.
            if (collapseCard) MapHelpersKit.cardManager.currentCard?.setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
            MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.GONE)
            MapHelpersKit.cardManager.singleModeActive(false)
            // Types not listed report no event.
            when (data.type) {
                "subway", "subwayHall", "mcc", "mccHall" -> "metro_stop_route_to_selected_station"
                "stop", "tram", "public_transport" -> "stop_route_to_selected_station"
                "train" -> "railway_stop_route_to_selected_station"
                else -> null
            }?.let { Analytics.reportEvent(it) }
            // The cast below throws ClassCastException if the layout's context does not implement
            // the listener. A null routeEvent falls back to route_by_object.
            MapHelpersKit.searchHelper.searchActive = false
            (buttonsLayout.context as DefaultBaseCardView.BuildRouteToCardListener).buildRoute(
                    LatLng(data.lat, data.lon), data.name, data.routeEvent ?: "route_by_object"
            )
        }
        btnShare.setOnClickListener {
            // An empty shareUrl shows an error toast instead. The shared link is built from the
            // mapped type and data.id, not from shareUrl. Types that are not listed pass an empty
            // type string.
            if (data.shareUrl.isNotEmpty()) {
                getShortLink(buttonsLayout.context, when (data.type) {
                    "public_transport" -> "stop"
                    "airport-express-new" -> "aeroexpress"
                    "facility" -> "facility"
                    "train" -> "train"
                    else -> ""
                }, data.id)
                when (data.type) {
                    "subway", "subwayHall", "mcc", "mccHall" -> "metro_stop_sharing"
                    "stop", "tram", "public_transport" -> "stop_sharing"
                    "train" -> "railway_stop_sharing"
                    else -> null
                }?.let { Analytics.reportEvent(it) }
            } else Toast.makeText(buttonsLayout.context, ru.garratra.R.string.error, Toast.LENGTH_SHORT).show()
        }

        btnFavorite?.setOnClickListener {
            // Guests and missing users are sent to AuthActivity with RC_FAVORITE_CARD instead of
            // toggling, so the context must be an Activity.
            if ((buttonsLayout.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(buttonsLayout.context as Activity, ActivityRequestHandler.RC_FAVORITE_CARD)
            }else {
                when (data.type) {
                    "stop" -> "stop_favorites"
                    "public_transport" -> "stop_favorites"
                    "tram" -> "stop_favorites"
                    "train" -> "railway_stop_favorite"
                    "airport-express-new" -> "airport-express-new-favorite"
                    else -> null
                }?.let { Analytics.reportEvent(it) }
                changesFavorite()
            }
        }

        setFavoriteIcon()
    }

    private fun getShortLink(context: Context, type: String, id : String) {
        DeepLinkHelper.shareWithShortLink(context, type, id)
    }

    /**
     * findViewById searches the whole subtree under the row, not only its direct children. It
     * returns null when no view has the id.
     */
    private fun getButton(id: Int): TextView? = buttonsLayout.findViewById(id)

    /**
     * weightSum drops by one so the remaining buttons still fill the row when each carries weight
     * 1.
     */
    fun removeButton(id: Int) {
        buttonsLayout.removeView(getButton(id))
        buttonsLayout.weightSum -= 1f
    }

    val container get() = buttonsLayout

    /**
     * Replaces all compound drawables with a single top icon given as a resource id.
     */
    fun setButtonIcon(id: Int, icon: Int) {
        getButton(id)?.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
    }

     /**
      * Toggles according to the current isFavorite. Each add increments the persisted
      * FAVORITE_STOP_COUNT, and removal never lowers it. For example, a stored 1 becomes 2, which
      * sets RATING_SHOW if checkShowRating allows it.
      */
     fun changesFavorite() {
        if (!data.isFavorite) {
            val preferences = PreferenceManager.getDefaultSharedPreferences(buttonsLayout.context)
            var favoriteStopCount = preferences.getInt("FAVORITE_STOP_COUNT", 0) + 1
            preferences.edit().putInt("FAVORITE_STOP_COUNT", favoriteStopCount).apply()
            if (favoriteStopCount >= 2 && (buttonsLayout.context.applicationContext as MGPApplication).checkShowRating()) {
                preferences.edit().putBoolean("RATING_SHOW", true).apply()
            }
            addStopToFavorites(data.type)
        } else {
            removeStopFromFavorites(data.type)
        }
    }

    fun setFavoriteIcon() {
        // Picks one of two drawables by isFavorite. Without a favorite button nothing is drawn.
        val drawable = if (data.isFavorite) ru.garratra.R.drawable.ic_favorite else ru.garratra.R.drawable.icon_favorite
        btnFavorite?.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(buttonsLayout.context, drawable)
                , null, null)

    }

    /**
     * State and icon change before the request. The server type is airport_express for
     * airport-express-new and default for every other type.
     */
    private fun addStopToFavorites(type: String?) {
        data.isFavorite = true
        setFavoriteIcon()

        (buttonsLayout.context.applicationContext as MGPApplication).defaultRequestService.addToFavorite(data.id, when (type) {
            "airport-express-new" -> "airport_express"
            else -> "default"
        }).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit calls onResponse for any HTTP status, so analytics and the map refresh
                // run even for error codes.
                Analytics.reportEvent(getEventName(type), data.id)
                MapHelpersKit.favoriteStopsMapIcon.getFavoriteStops()
                Timber.d("")
            }

            // Only a transport failure reaches this branch, and it undoes the optimistic change.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                data.isFavorite = false
                setFavoriteIcon()
                t.printStackTrace()
            }
        })
    }

    /**
     * Types that are not listed, including stop and tram, report add_favorite_error.
     */
    private fun getEventName(type: String?): String {
        return when (type) {
            "public_transport" -> "add_favorite_stop"
            "train" -> "add_favorite_station"
            "airport-express-new" -> "add_favorite_aeroexpress"
            else -> "add_favorite_error"
        }
    }

    /**
     * Mirrors addStopToFavorites: it clears the state first and restores it if the request fails.
     */
    private fun removeStopFromFavorites(type: String?) {
        data.isFavorite = false
        setFavoriteIcon()
        (buttonsLayout.context.applicationContext as MGPApplication).defaultRequestService
            .removeFromFavorite(data.id, when (type) {
                "airport-express-new" -> "airport_express"
                else -> "default"
            }).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                MapHelpersKit.favoriteStopsMapIcon.getFavoriteStops()
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                data.isFavorite = true
                setFavoriteIcon()
                t.printStackTrace()
            }
        })
    }
}
