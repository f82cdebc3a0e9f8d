/*
 * Puts points of interest along a route onto the Mapbox map held by the application object. Each
 * item with both coordinates becomes a GeoJSON feature whose "poi_image" property holds its id.
 * For every collected icon, a Glide load draws a labelled view into a bitmap and registers it as a
 * style image under that same id, so the symbol layer resolves each feature's icon by id. The
 * layer and source are created on the first call, and later calls only swap the source's features.
 * setVisibility and removePoiOnRouteLayer act on the same layer and source ids.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textview.MaterialTextView
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.data.model.route.PoiOnRouteStruct

object PoiOnRouteLayerHelper {

    private const val IMAGE_SIZE = 23f
    private const val POI_IMAGE_ID = "poi_image"
    /**
     * Entries are kept across calls and never removed, so each call reloads every icon seen so
     * far, not only the current route's icons.
     */
    private val mapIcons: MutableList<NamedIcon> = ArrayList()

    fun buildPoiOnRouteLayer(poiOnRouteList: PoiOnRouteStruct, context: Context) {

        val map = (context.applicationContext as MGPApplication).map

        val features = ArrayList<Feature>()
        poiOnRouteList.forEach {
            val namedIcon = NamedIcon(it.icon, it.name, it.id)
            // Coordinates come as [lat, lng]; items without both are skipped
            Feature.fromGeometry(Point.fromLngLat(it.coordinate.getOrNull(1) ?: return@forEach, it.coordinate.getOrNull(0) ?: return@forEach)).run {
                this.addStringProperty("type", "poi")
                this.addStringProperty("poiId", it.id)
                this.addStringProperty(POI_IMAGE_ID, it.id)
                // Data-class equality compares icon, name and id, so the same id with a different
                // icon or name adds a second entry. Both loads then register an image under that
                // one id.
                if (!mapIcons.contains(namedIcon))
                    mapIcons.add(namedIcon)
                features.add(this)
            }

        }

        // The 23 dp size is converted to pixels, and Glide fits each icon inside a px by px square
        // before it is placed in the label view.
        val px = context.dpToPx(IMAGE_SIZE)
        // Loads are asynchronous and may finish after the layer below is added, so a symbol shows
        // its image only once that image is registered.
        mapIcons.distinct().map { namedIcon ->
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(namedIcon.icon)
                .override(px,px)
                .fitCenter()
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // The view is inflated without a parent; loadBitmapFromView measures it
                        // unconstrained, so the label length sets the bitmap width.
                        val inflatedView = View.inflate(context,R.layout.poi__on_route__layout,null)
                        val image = inflatedView.findViewById<ImageView>(R.id.poi_on_route__image)
                        val label = inflatedView.findViewById<MaterialTextView>(R.id.poi_on_route_label)
                        label.text = namedIcon.name
                        image.setImageBitmap(resource)
                        loadBitmapFromView(inflatedView).let {
                            map?.style?.addImage(namedIcon.id, it)
                        }
                    }

                })
        }

        val layer = map?.style?.getLayer("poi-on-route-layer")
        // When the layer is missing, any source left under the id is removed first, so addSource
        // does not meet a duplicate id.
        if (layer == null) {
            map?.style?.removeLayer("poi-on-route-layer")
            map?.style?.removeSource("poi-on-route-source")
            map?.style?.addSource(
                GeoJsonSource(
                    "poi-on-route-source",
                    FeatureCollection.fromFeatures(features)
                )
            )

            // The layer is inserted below the location shadow layer, so the user's location marker
            // draws over these POIs. The offset of -9 raises icons upward, and overlapping symbols
            // are hidden.
            map?.style?.addLayerBelow(
                SymbolLayer("poi-on-route-layer", "poi-on-route-source")
                    .withProperties(
                        PropertyFactory.iconImage("{$POI_IMAGE_ID}"),
                        PropertyFactory.iconAllowOverlap(false),
                        PropertyFactory.iconSize(0.85f),
                        PropertyFactory.iconOffset(
                            arrayOf(
                                0f,
                                -9f
                            )
                        )
                    ), "mapbox-location-shadow-layer"
            )
        } else {
            // The layer already exists, so only its data is replaced and its properties stay as
            // set. Nothing happens if the source is absent.
            map?.style?.getSourceAs<GeoJsonSource>("poi-on-route-source")?.let { source ->
                source.setGeoJson(
                    FeatureCollection.fromFeatures(
                        features
                    )
                )
            }
        }
    }

    /**
     * The visible argument is passed straight to Mapbox, which expects "visible" or "none". This
     * is a no-op while the layer is absent.
     */
    fun setVisibility(context: Context, visible: String) {

        val map = (context.applicationContext as MGPApplication).map
        map?.style?.getLayer("poi-on-route-layer")?.setProperties(PropertyFactory.visibility(visible))
    }

    fun removePoiOnRouteLayer(context: Context) {
        val map = (context.applicationContext as MGPApplication).map
        // Returns early if the layer is absent, leaving any source and registered images in place.
        map?.style?.getLayer("poi-on-route-layer") ?: return
        (context.applicationContext as MGPApplication).map?.style?.removeLayer("poi-on-route-layer")
        (context.applicationContext as MGPApplication).map?.style?.removeSource("poi-on-route-source")
    }

    internal data class NamedIcon(val icon: String, val name: String, val id: String)


    /**
     * Measuring with UNSPECIFIED gives the view its natural size, and layout must run before draw.
     * If the measured size is zero, createBitmap throws.
     */
    internal fun loadBitmapFromView(v: View): Bitmap {
        val measureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(measureSpec, measureSpec)
        val b =
            Bitmap.createBitmap(v.measuredWidth, v.measuredHeight, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.layout(0, 0, v.measuredWidth, v.measuredHeight)
        v.draw(c)
        return b
    }
}
