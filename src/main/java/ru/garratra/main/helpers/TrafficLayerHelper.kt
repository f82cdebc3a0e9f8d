/*
 * Draws a traffic congestion line layer from a vector tile source on the shared map, and fetches
 * the current congestion level for the traffic button. showLayer sets the flag that
 * createTrafficLayer and handleCameraMove both check, so it must be called with true before the
 * layer can appear. On each zoom change the layer and source are removed at once and rebuilt 200
 * ms after the last change. Every build fades opacity from 0 to 1 over 600 ms, and
 * _layerRemoveProcess links the removal to the delayed rebuild.
 */
package ru.garratra.main.helpers

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mapbox.mapboxsdk.style.expressions.Expression.exponential
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.interpolate
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.match
import com.mapbox.mapboxsdk.style.expressions.Expression.stop
import com.mapbox.mapboxsdk.style.expressions.Expression.zoom
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.Property.NONE
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillAntialias
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOffset
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import com.mapbox.mapboxsdk.style.sources.TileSet
import com.mapbox.mapboxsdk.style.sources.VectorSource
import java.math.BigDecimal
import java.math.RoundingMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.traffic_congestion.TrafficCongestion
import ru.garratra.utils.MapHelpersKit

class TrafficLayerHelper (private val context: Activity) {

    private var _isLayerVisible = false
    /**
     * Zoom floored to 10 decimals by roundOffDecimal. It stays null until the first camera move,
     * which neither removes nor rebuilds the layer.
     */
    private var _lastKnownZoom: Double? = null
    private var _animator: ValueAnimator? = null
    /**
     * Main-thread handler used only to debounce the rebuild after zoom changes.
     */
    private var _addLayerChecker: Handler = Handler(Looper.getMainLooper())
    /**
     * True from removeLayerSource until the next build finishes. It blocks repeated removals and
     * is the only thing that lets createTrafficLayer(false) build.
     */
    private var _layerRemoveProcess = false
    /**
     * One source instance is reused for every rebuild, and its tile URL is read only once, at
     * construction, from the stored API environment.
     */
    private val _vectorSource = VectorSource(TRAFFIC_LAYER, TileSet("", getTrafficTileUrl()))

    /**
     * Asynchronous. A successful response passes its body, which may be null, to the traffic
     * button, while an error status or a network failure passes null.
     */
    fun loadTrafficCongestion(){
        (context.applicationContext as MGPApplication)
            .defaultRequestService
            .getTrafficCongestion().apply {
                enqueue(object : Callback<TrafficCongestion> {
                    override fun onResponse(
                        call: Call<TrafficCongestion>,
                        response: Response<TrafficCongestion>
                    ) {
                        when (response.isSuccessful){
                            true -> {
                                val level = response.body()
                                MapHelpersKit.mapButtonTrafficManager.setTrafficLevel(level)
                            } else -> {
                                MapHelpersKit.mapButtonTrafficManager.setTrafficLevel(null)
                            }
                        }
                    }

                    override fun onFailure(call: Call<TrafficCongestion>, t: Throwable) {
                        MapHelpersKit.mapButtonTrafficManager.setTrafficLevel(null)
                    }
                })
            }
    }

    /**
     * "dev" and "test-2" select the dev tiles; "prod", any other value and a missing key all
     * select the default URL.
     */
    private fun getTrafficTileUrl(): String = when (context.run {
        getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)
            .getString("API_ENVIRONMENT", "prod")
    }) {
        "prod" -> context.getString(R.string.mapbox_traffic_url)
        "dev", "test-2" -> context.getString(R.string.mapbox_traffic_url_dev)
        else -> context.getString(R.string.mapbox_traffic_url)
    }

    fun createTrafficLayer(initialRun: Boolean = true) {
        // With the default true, any call builds while the flag is on. The debounced call passes
        // false, so it builds only after removeLayerSource has actually run.
        if (_isLayerVisible && (initialRun || _layerRemoveProcess)) {
            val mapboxMap = (context.applicationContext as MGPApplication).map
            val style = mapboxMap?.style
            // The source id doubles as the layer id, so a present source means the layer is
            // already built.
            val layerExist = style?.getSource(TRAFFIC_LAYER) != null
            if (layerExist){
                return
            }

            style?.addSource(_vectorSource)

            // Lines come from the "traffic" source layer, and the same "traffic" feature property
            // picks the color: values 1 to 4 each get their own color, and anything else falls
            // back to the color for 1.
            val trafficLayer = LineLayer(TRAFFIC_LAYER, TRAFFIC_LAYER).apply {
                sourceLayer = TRAFFIC_SOURCE
                // Width is interpolated exponentially with base 2 and clamps outside the stops: it
                // is 1 at zoom 7 or below, peaks at 3 at zoom 10 and is 2 from zoom 15. The offset
                // grows from 1 at zoom 7 to 3 at zoom 15. Opacity starts at 0 for the fade-in.
                setProperties(
                    lineJoin(Property.LINE_JOIN_ROUND),
                    lineCap(Property.LINE_CAP_ROUND),
                    lineWidth(interpolate(
                        exponential(2f), zoom(),
                        stop(7f, 1f),
                        stop(8f, 2f),
                        stop(10f, 3f),
                        stop(12f, 2.5f),
                        stop(15f, 2f)
                    )),
                    lineColor(
                        match(get(TRAFFIC_SOURCE),
                            literal(1), literal("#04b20b"),
                            literal(2), literal("#ffb800"),
                            literal(3), literal("#de0c00"),
                            literal(4), literal("#981910"),
                            literal("#04b20b")
                        )
                    ),
                    lineOffset(interpolate(
                        exponential(0.5f), zoom(),
                        stop(7f, 1f),
                        stop(12.5f, 2f),
                        stop(15f, 3f)
                    )),
                    fillAntialias(true), lineOpacity(0f)
                )
            }

            // The fade starts only after the layer is in the style, because setOpacityTrafficLayer
            // looks the layer up once, at its start.
            style?.addLayerBelow(trafficLayer, "road-label")
            setOpacityTrafficLayer(0f, 1f)

            // Reset even when the style was null, so a later zoom change can remove again.
            _layerRemoveProcess = false
        }
    }

    /**
     * Only flips visibility when the layer exists. Turning the flag off also stops
     * handleCameraMove from removing or rebuilding.
     */
    fun showLayer(isVisible: Boolean) {
        _isLayerVisible = isVisible

        (context.applicationContext as MGPApplication)
            .map?.style?.getLayer(TRAFFIC_LAYER).also {
                it?.setProperties(visibility(if (isVisible) Property.VISIBLE else NONE))
            }
    }

    private fun setOpacityTrafficLayer(
        startOpacity: Float,
        endOpacity: Float,
        doOnEndAction: () -> Unit = {}
    ){
        // Listeners are detached before cancel, because cancel would otherwise report an end and
        // run the old doOnEndAction.
        _animator?.removeAllListeners()
        _animator?.cancel()

        // If the layer is absent, the animation still runs but changes nothing.
        val layer = (context.applicationContext as MGPApplication).map?.style?.getLayer(TRAFFIC_LAYER)

        val anim = ValueAnimator.ofFloat(startOpacity, endOpacity)
        anim.duration = 600L
        anim.addUpdateListener { animator ->
            layer?.setProperties(lineOpacity(animator.animatedValue as Float))
        }
        anim.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) = Unit
            // Runs only on natural completion, since listeners are detached here before any
            // cancel.
            override fun onAnimationEnd(animation: Animator) = doOnEndAction()
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        anim.start()
        _animator = anim
    }

    private fun removeLayerSource(){
        // Set first, so overlapping zoom changes skip removal and the pending rebuild knows it may
        // run.
        _layerRemoveProcess = true

        // Stops a running fade that would otherwise keep writing opacity to the removed layer.
        _animator?.removeAllListeners()
        _animator?.cancel()

        (context.applicationContext as MGPApplication).map?.style.also {
            it?.removeLayer(TRAFFIC_LAYER)
            it?.removeSource(TRAFFIC_LAYER)
        }
    }

    fun handleCameraMove(originZoom: Double) {
        if (!_isLayerVisible) return

        // Example: 12.34567890123 becomes 12.3456789012, so jitter below 10 decimals does not
        // count as a zoom change.
        val checkedZoom = roundOffDecimal(originZoom)

        if (checkedZoom != _lastKnownZoom){
            // Example: zoom 10 to 10.5 to 11 within 200 ms removes the layer once, at 10.5, and a
            // single rebuild runs 200 ms after 11.
            if (_lastKnownZoom != null && !_layerRemoveProcess) {
                removeLayerSource()
            }

            // Rebuild the layer only once the zoom stops changing
            _addLayerChecker.removeCallbacksAndMessages(null)
            _addLayerChecker.postDelayed({
                    createTrafficLayer(false)
            }, 200)

            _lastKnownZoom = checkedZoom
        }
    }

    private fun roundOffDecimal(number: Double): Double {
        // Parsing toString keeps the printed decimal digits rather than the full binary expansion,
        // and FLOOR rounds toward negative infinity.
        return BigDecimal(number.toString()).setScale(10, RoundingMode.FLOOR).toDouble()
    }

    companion object {
        /**
         * Name of the vector tile source layer and of the feature property that holds the
         * congestion value.
         */
        const val TRAFFIC_SOURCE = "traffic"
        /**
         * Id shared by the traffic source and the line layer.
         */
        const val TRAFFIC_LAYER = "megapolis"
    }
}
