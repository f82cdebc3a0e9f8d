/*
 * Shows a map button that toggles, for signed-in users, a filter limiting transport telemetry to
 * the user's favorite route ids. The on/off state lives in default SharedPreferences, so it
 * survives restarts, and setEnableTransport applies it: it stores the flag, swaps the icon, then
 * installs or clears the id filter on the telemetry manager. Favorite routes are fetched through
 * Retrofit and cached in favoriteRoutes. setVisibleButton decides visibility on the main thread
 * from the open card, search, single mode and layer preferences, and fetches routes when none are
 * cached.
 */
package ru.garratra.main.map.buttons

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.parking.ActiveParkingCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.scooter.NewScooterCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.card.view.stop.StopCardView
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.data.favorites.FavoriteRoute
import ru.garratra.databinding.ViewMapButtonFavoriteTransportBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class FavoriteTransportButtonView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    companion object {
        private const val TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF = "TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF"
    }

    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    private val binding = ViewMapButtonFavoriteTransportBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Checked by updateVisibleFavoriteTransportButton and after a load, but setVisibleButton
     * itself ignores it when called directly.
     */
    private var isFavoriteTransportButtonAllowedToShow = true

    /**
     * Null until a successful response; null and empty are both treated as having no favorites.
     */
    private var favoriteRoutes: List<FavoriteRoute>? = null

    init {
        setListener()
    }

    private fun setListener() {
        with(binding.favoriteTransportButton) {
            setOnClickListener {
                // The state is read before it is toggled, so the event is reported only when the
                // filter is being switched on.
                if (!isEnableFavoriteTransportButton()) {
                    Analytics.reportEvent("favourite_transport_button")
                }
                setEnableTransport(!isEnableFavoriteTransportButton())
            }
        }
    }

    fun loadFavoriteRoute() {
        val app = context.applicationContext as MGPApplication
        if (!app.userIsGuestOrNotExist()) {
            app.defaultRequestService.favoriteRoutes
                .enqueue(object :
                    Callback<List<FavoriteRoute>?> {
                    override fun onResponse(
                        call: Call<List<FavoriteRoute>?>,
                        response: Response<List<FavoriteRoute>?>
                    ) {
                        // Failed HTTP codes and network failures leave the cached routes and the
                        // button unchanged.
                        if (!response.isSuccessful) return
                        favoriteRoutes = response.body()
                        if (!favoriteRoutes.isNullOrEmpty()) {
                            setVisibleButton(isVisibleFavoriteButton() && isFavoriteTransportButtonAllowedToShow)
                        } else {
                            // With no favorites, the stored flag is also reset, so the button
                            // starts disabled once favorites exist again.
                            binding.favoriteTransportButton.visibility = GONE
                            MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
                            resetEnableButton()
                        }
                    }

                    override fun onFailure(call: Call<List<FavoriteRoute>?>, t: Throwable) {}
                })
        } else
            binding.favoriteTransportButton.visibility = GONE
    }

    private fun setFavoriteRoute() {
        val routeIds = arrayListOf<String>()
        // map is used only for its side effect of collecting ids into routeIds.
        favoriteRoutes?.map { routeIds.add(it.id) }
        MapHelpersKit.telemetryManager?.setFilteredFavoriteRouteIds(routeIds)
    }

    fun setVisibleButton(visible: Boolean) {
        // Posting moves the view work onto the main thread and defers it until after the current
        // message.
        Handler(Looper.getMainLooper()).post {
            val app = context.applicationContext as MGPApplication
            val currentCard = MapHelpersKit.cardManager.currentCard
            // While any of these cards is open, the button is hidden and the filter cleared.
            val isNeedNotShow = currentCard is PublicTransportRouteCard || currentCard is StopCardView
                    || currentCard is TransportCardView || currentCard is ShuttleCardView
                    || currentCard is NewScooterCardView || currentCard is ActiveParkingCardView

            if (app.userIsGuestOrNotExist() || isNeedNotShow ||
                MapHelpersKit.cardManager.singleMode || MapHelpersKit.searchHelper.searchActive ||
                !isVisibleFavoriteButton()
            ) {
                binding.favoriteTransportButton.visibility = GONE
                MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
                return@post
            }
            // With cached routes, reapplying the stored state reinstalls the filter, or clears it
            // if the state is off.
            if (visible && !favoriteRoutes.isNullOrEmpty()) {
                with(binding.favoriteTransportButton) {
                    visibility = VISIBLE
                    setEnableTransport(isEnableFavoriteTransportButton())
                }
                return@post
            }
            // Visible with nothing cached triggers a fetch, and a non-empty response calls back
            // into setVisibleButton.
            if (visible) loadFavoriteRoute() else {
                binding.favoriteTransportButton.visibility = GONE
                MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
            }
        }
    }

    private fun setEnableTransport(isEnable: Boolean) {
        val app = context.applicationContext as MGPApplication
        if (!app.userIsGuestOrNotExist()) {
            setEnableFavoriteTransportButton(isEnable)

            binding.favoriteTransportButton.setImageResource(
                if (isEnable) R.drawable.ic_icon_favourite_transport_enabled
                else R.drawable.ic_icon_favourite_transport_disabled
            )
            // Example: enabling with no cache calls loadFavoriteRoute, whose response calls
            // setVisibleButton, which calls this again with routes cached, so setFavoriteRoute
            // runs on that second pass.
            if (!isEnable) {
                MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
            } else {
                if (!favoriteRoutes.isNullOrEmpty()) {
                    setFavoriteRoute()
                } else
                    loadFavoriteRoute()
            }
        } else {
            // Guests never get the button or the filter.
            binding.favoriteTransportButton.visibility = GONE
            MapHelpersKit.telemetryManager?.clearFilteredFavoriteRouteIds()
        }
    }

    fun updateVisibleFavoriteTransportButton() =
        setVisibleButton(isVisibleFavoriteButton() && isFavoriteTransportButtonAllowedToShow)

    /**
     * True only when this button's flag (default false) and the transport layer preference
     * (default true) are both set.
     */
    private fun isEnableFavoriteTransportButton(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return prefs.getBoolean(TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF, false)
                && prefs.getBoolean("prefs_transport", true)
    }

    /**
     * Visible when the parking layer is off and the transport layer is on.
     */
    private fun isVisibleFavoriteButton(): Boolean {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        return (!prefs.getBoolean("pref_layer_parking", false)
                && prefs.getBoolean("prefs_transport", true))
    }

    private fun setEnableFavoriteTransportButton(isEnable: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF, isEnable).apply()
    }

    /**
     * Only writes the flag; the icon and the telemetry filter stay as they are until
     * setEnableTransport runs.
     */
    fun resetEnableButton() {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(TRANSPORT_FAVORITE_BUTTON_ENABLE_PREF, false).apply()
    }

    /**
     * Takes effect on the next updateVisibleFavoriteTransportButton call or route load, not
     * immediately.
     */
    fun allowToShowFavoriteTransportButton(flag: Boolean) {
        isFavoriteTransportButtonAllowedToShow = flag
    }
}
