/*
 * Draws the favorite places as pins on the application's shared map. updateFavoritePlacesOnMap
 * runs only when the favorites preference is on. It first rebuilds the icon images, the GeoJSON
 * source and the symbol layer. It then fetches the places for the current location and passes them
 * to addSource, which turns each place into a point feature and loads the features into the
 * source. Map calls do nothing while the map or its style is null.
 */
package ru.garratra.main.helpers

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
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.utils.BitmapBuilder

class FavoriteLayerHelper(private val ctx: Context) {

    companion object {
        private const val FAVORITE_MARKER_LAYER = "favorite-marker-layer"
        private const val FAVORITE_MARKER_SOURCE = "favorite-marker-source"
        private const val FAVORITE_IMAGE_ID = "favorite-marker-image"
    }

    /**
     * Holds the last list given to addSource and stays null until the first load.
     */
    var favoritePlaces: List<FavoritePlace>? = null

    /**
     * iconImage reads each feature's property named by FAVORITE_IMAGE_ID, which addSource fills
     * with the place type. A "work" place therefore uses the image registered as "work". With
     * overlap off, icons that collide are hidden.
     */
    private fun createFavoriteLayer() {
        addIcon("default", R.drawable.ic_pin_favorite_default)
        addIcon("work", R.drawable.ic_pin_favorite_work)
        addIcon("home", R.drawable.ic_pin_favorite_home)
        (ctx.applicationContext as MGPApplication).map?.style?.addSource(GeoJsonSource(FAVORITE_MARKER_SOURCE))

        (ctx.applicationContext as MGPApplication).map?.style?.addLayerBelow(
            SymbolLayer(FAVORITE_MARKER_LAYER, FAVORITE_MARKER_SOURCE).withProperties(
                PropertyFactory.iconImage("{$FAVORITE_IMAGE_ID}"),
                PropertyFactory.iconAllowOverlap(false),
                PropertyFactory.iconOffset(arrayOf(0f, -9f))),
            "selected-marker-layer")
    }

    fun clearFavoriteIcon() {
        (ctx.applicationContext as MGPApplication).map?.style?.removeLayer(FAVORITE_MARKER_LAYER)
        (ctx.applicationContext as MGPApplication).map?.style?.removeSource(FAVORITE_MARKER_SOURCE)
        (ctx.applicationContext as MGPApplication).map?.style?.removeImage(FAVORITE_IMAGE_ID)
    }

    /**
     * Registers the drawable as a 60 by 60 bitmap under the given id. A place type must match that
     * id for the layer to use the image.
     */
    private fun addIcon(type: String,
                        drawableIcon: Int) {
        (ctx.applicationContext as MGPApplication).map?.style?.addImage(
            type, BitmapBuilder.getInstance().fromVectorDrawable(ctx, drawableIcon, 60, 60)
        )
    }

    fun addSource(places: List<FavoritePlace>) {
        favoritePlaces = places
        val features = mutableListOf<Feature>()
        favoritePlaces?.forEach{
            Feature.fromGeometry(Point.fromLngLat(it.lon, it.lat)).apply {
                addStringProperty("type", "favorite")
                addStringProperty("favoriteId", it.id)
                addStringProperty(FAVORITE_IMAGE_ID, it.type)
                features.add(this)
            }
        }
        // An existing source only has its data replaced. The elvis adds a new source only when
        // none is registered under the id, because setGeoJson otherwise yields a non-null Unit.
        if ((ctx.applicationContext as MGPApplication).map != null) {
            (((ctx.applicationContext as MGPApplication).map?.style?.getSource(FAVORITE_MARKER_SOURCE)) as? GeoJsonSource)?.setGeoJson(FeatureCollection.fromFeatures(features))
                ?: (ctx.applicationContext as MGPApplication).map?.style?.addSource(GeoJsonSource(FAVORITE_MARKER_SOURCE, FeatureCollection.fromFeatures(features)))
        }
    }

    fun updateFavoritePlacesOnMap() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        // Favorites are shown unless the preference is explicitly false. When it is off, nothing
        // is cleared or fetched.
        if (sharedPreferences.getBoolean("pref_favorite", true)) {
            clearFavoriteIcon()
            createFavoriteLayer()
            (ctx.applicationContext as MGPApplication).let { app ->
                (ctx.applicationContext as MGPApplication).defaultRequestService.getFavoritePlaces(app.currentLocationString).enqueue(object : Callback<List<FavoritePlace>> {
                    // A response without a body, such as an error status, leaves the map as it
                    // was.
                    override fun onResponse(call: Call<List<FavoritePlace>>, response: Response<List<FavoritePlace>>) {
                        response.body()?.let {
                            addSource(it)
                        }
                    }

                    override fun onFailure(call: Call<List<FavoritePlace>>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
            }
        }
    }

    /**
     * Expects a visibility value such as "visible" or "none", and does nothing if the layer has
     * not been created.
     */
    fun setVisibilityLayer(visible: String) {
        (ctx.applicationContext as MGPApplication).map?.style?.getLayer(FAVORITE_MARKER_LAYER)?.setProperties(PropertyFactory.visibility(visible))
    }
}
