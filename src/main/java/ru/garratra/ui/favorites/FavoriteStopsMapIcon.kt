package ru.garratra.ui.favorites

import android.content.Context
import androidx.preference.PreferenceManager
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.bike.BikeData
import ru.garratra.data.favorites.FavoriteStopWithRoutes
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit

/**
 * Marks the user's favorite stops (and favorite bike stations, when bikes are shown on the map)
 * with favorite icons in a layer of their own. Each feature carries the type and the id property
 * that MapListener reads for a tap, so a tap opens the object's card.
 */
class FavoriteStopsMapIcon(private val ctx: Context) {

    companion object {
        private const val FAVORITE_STOPS_LAYER = "favorite-stops-layer"
        private const val FAVORITE_STOPS_SOURCE = "favorite-stops-source"
        private const val FAVORITE_STOP_IMAGE_ID = "favorite-stop-image"
    }

    private val app get() = ctx.applicationContext as MGPApplication

    /**
     * Reloads the favorites and redraws the layer; does nothing while the "pref_favorite"
     * preference (default true) is off or the user is a guest.
     */
    fun getFavoriteStops() {
        if (!PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("pref_favorite", true)) return
        if (app.userIsGuestOrNotExist()) return
        app.defaultRequestService.getFavoriteStopsWithRoutes(app.currentLocationString, null)
            .enqueue(object : Callback<List<FavoriteStopWithRoutes>> {
                override fun onResponse(call: Call<List<FavoriteStopWithRoutes>>, response: Response<List<FavoriteStopWithRoutes>>) {
                    // An error response leaves the layer as it was.
                    val stops = response.body() ?: return
                    if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) {
                        getFavoriteBikeStops(stops)
                    } else {
                        showFavorites(stops)
                    }
                }

                override fun onFailure(call: Call<List<FavoriteStopWithRoutes>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    private fun getFavoriteBikeStops(stops: List<BaseData>) {
        app.defaultRequestService.getFavoriteBikeStops().enqueue(object : Callback<List<BikeData>> {
            override fun onResponse(call: Call<List<BikeData>>, response: Response<List<BikeData>>) {
                showFavorites(stops + (response.body() ?: listOf()))
            }

            override fun onFailure(call: Call<List<BikeData>>, t: Throwable) {
                t.printStackTrace()
                showFavorites(stops)
            }
        })
    }

    /**
     * Adding a layer or source whose id already exists fails, so both are removed and made anew.
     */
    private fun showFavorites(favorites: List<BaseData>) {
        val style = app.map?.style ?: return
        clearFavoriteIcon()
        val features = favorites.map { favorite ->
            val type = if (favorite is BikeData) "bike" else favorite.type
            val image = getFavoriteDrawableId(type)
            // Each drawable is its own style image, named by its resource id.
            if (style.getImage(image.toString()) == null) {
                style.addImage(image.toString(), BitmapBuilder.getInstance().fromVectorDrawable(ctx, image, 60, 60))
            }
            Feature.fromGeometry(Point.fromLngLat(favorite.latLng.longitude, favorite.latLng.latitude)).apply {
                addStringProperty("type", type)
                addStringProperty(MapHelpersKit.mapListener.getObjectId(type), favorite.id)
                addStringProperty(FAVORITE_STOP_IMAGE_ID, image.toString())
            }
        }
        style.addSource(GeoJsonSource(FAVORITE_STOPS_SOURCE, FeatureCollection.fromFeatures(features)))
        style.addLayerBelow(
            SymbolLayer(FAVORITE_STOPS_LAYER, FAVORITE_STOPS_SOURCE).withProperties(
                PropertyFactory.iconImage("{$FAVORITE_STOP_IMAGE_ID}"),
                PropertyFactory.iconAllowOverlap(true)
            ),
            "selected-marker-layer"
        )
    }

    /**
     * The favorite variant of a stop's icon, as Stop picks it; other types get the round favorite
     * pin.
     */
    private fun getFavoriteDrawableId(type: String?): Int {
        return when (type) {
            "trolleybus" -> R.drawable.ic_transport_t_bus_favorite
            "tram" -> R.drawable.ic_transport_tram_favorite
            "train" -> R.drawable.train_stop_favorite
            "public_transport", "bus" -> R.drawable.ic_transport_bus_favorite
            else -> R.drawable.pin_round_favorite
        }
    }

    /**
     * The layer goes first because the style will not remove a source that a layer still uses.
     */
    fun clearFavoriteIcon() {
        app.map?.style?.removeLayer(FAVORITE_STOPS_LAYER)
        app.map?.style?.removeSource(FAVORITE_STOPS_SOURCE)
    }

    /**
     * Expects a Mapbox visibility value such as "visible" or "none". It does nothing before the
     * layer exists.
     */
    fun setVisibilityLayer(visible: String) {
        app.map?.style?.getLayer(FAVORITE_STOPS_LAYER)?.setProperties(PropertyFactory.visibility(visible))
    }
}
