package ru.garratra.ui.favorites

import android.content.Context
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
import ru.garratra.data.favorites.FavoriteStopWithRoutes
import ru.garratra.utils.BitmapBuilder

/**
 * The favourite stops of the user as pins on the main map, beside the favourite places of
 * FavoriteLayerHelper.
 */
class FavoriteStopsMapIcon(private val ctx: Context) {

    companion object {
        private const val FAVORITE_STOPS_LAYER = "favorite-stops-layer"
        private const val FAVORITE_STOPS_SOURCE = "favorite-stops-source"
        private const val FAVORITE_STOP_IMAGE_ID = "favorite-stop-image"
    }

    @get:JvmName("favoriteStopsList")
    var favoriteStops: List<FavoriteStopWithRoutes>? = null

    private val app get() = ctx.applicationContext as MGPApplication

    /**
     * Loads the favourite stops and draws them; the layer is recreated on every load.
     */
    fun getFavoriteStops() {
        app.defaultRequestService.getFavoriteStopsWithRoutes(app.currentLocationString, null)
            .enqueue(object : Callback<List<FavoriteStopWithRoutes>> {
                override fun onResponse(call: Call<List<FavoriteStopWithRoutes>>, response: Response<List<FavoriteStopWithRoutes>>) {
                    response.body()?.let { addSource(it) }
                }

                override fun onFailure(call: Call<List<FavoriteStopWithRoutes>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    private fun addSource(stops: List<FavoriteStopWithRoutes>) {
        favoriteStops = stops
        val style = app.map?.style ?: return
        val features = stops.map { stop ->
            Feature.fromGeometry(Point.fromLngLat(stop.latLng.longitude, stop.latLng.latitude)).apply {
                addStringProperty("type", stop.type)
                addStringProperty("id", stop.id)
            }
        }
        clearFavoriteIcon()
        style.addImage(
            FAVORITE_STOP_IMAGE_ID,
            BitmapBuilder.getInstance().fromVectorDrawable(ctx, R.drawable.ic_pin_favorite_default, 60, 60)
        )
        style.addSource(GeoJsonSource(FAVORITE_STOPS_SOURCE, FeatureCollection.fromFeatures(features)))
        style.addLayer(
            SymbolLayer(FAVORITE_STOPS_LAYER, FAVORITE_STOPS_SOURCE).withProperties(
                PropertyFactory.iconImage(FAVORITE_STOP_IMAGE_ID),
                PropertyFactory.iconAllowOverlap(false),
                PropertyFactory.iconOffset(arrayOf(0f, -9f)))
        )
    }

    /**
     * The layer goes first because the style will not remove a source that a layer still uses.
     */
    fun clearFavoriteIcon() {
        app.map?.style?.removeLayer(FAVORITE_STOPS_LAYER)
        app.map?.style?.removeSource(FAVORITE_STOPS_SOURCE)
        app.map?.style?.removeImage(FAVORITE_STOP_IMAGE_ID)
    }

    /**
     * Expects a Mapbox visibility value such as "visible" or "none".
     */
    fun setVisibilityLayer(visible: String) {
        app.map?.style?.getLayer(FAVORITE_STOPS_LAYER)?.setProperties(PropertyFactory.visibility(visible))
    }
}
