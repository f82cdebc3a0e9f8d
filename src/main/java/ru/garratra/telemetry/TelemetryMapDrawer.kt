/*
 * Draws live vehicle positions on a Mapbox map as markers that glide from point to point. Each
 * drawTransportOnMap call first turns the reported heading into one relative to the camera bearing
 * and finds or creates the vehicle's TransportMarker. It then either adds a new map marker, places
 * it straight at the new point, or runs a LatLng animator toward it. Three maps keyed by transport
 * id or marker id tie vehicles, markers and running animators together, and removal, clearing,
 * pause and resume work through them. Icons are built from preloaded bitmaps that are scaled,
 * rotated to the heading and optionally merged with a number label.
 */
package ru.garratra.telemetry

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.annotations.Icon
import com.mapbox.mapboxsdk.annotations.IconFactory
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

import kotlin.math.abs

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.telemetry.data.model.TelemetryDrawData
import ru.garratra.telemetry.data.model.api.TelemetryMapCongestion
import ru.garratra.telemetry.data.model.api.TelemetryMapTypes
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.MapHelpersKit

import timber.log.Timber

class TelemetryMapDrawer(private val context: Context) {

    /**
     * Running movement animator per transport id; an entry is removed when its animation ends, is
     * replaced, or the transport is removed.
     */
    private val animationOnMap: HashMap<String, ValueAnimator> = HashMap()
    /**
     * TransportMarker state per transport id, kept across updates so redraw flags, click state and
     * the map marker id survive between calls.
     */
    private val transportMarkersOnMap: HashMap<String, TransportMarker> = HashMap()
    /**
     * Reverse index from map marker id to transport id, filled when a marker is added, so a tapped
     * marker can be resolved to its vehicle.
     */
    private val transportIdsOnMap: HashMap<Long, String> = HashMap()

    /**
     * Fixed holiday theme; the getScaled*Image methods read it only when the vehicle's isNewYear
     * flag is set.
     */
    private val holidayType = TelemetryHolidayType.NewYear

    /**
     * Scale factors applied to the source drawables: a 100x60 px drawable becomes 30x18 at full
     * size and 20x12 at short size.
     */
    private val scaleSizeFull = 0.3
    private val scaleSizeShort = 0.2

    /**
     * All base drawables are decoded once when the drawer is created and reused for every icon
     * built afterwards.
     */
    private val bitmapBus: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_bus)
    private val bitmapBusNewYear: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_bus_new_year)
    private val bitmapBus9May: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_bus_9_may)
    private val bitmapElectrobusNewYear: Bitmap =
        CommonUtils.getBitmap(context, R.drawable.ic_telemetry_electrobus_new_year)
    private val bitmapTram: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_tram)
    private val bitmapTramNewYear: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_tram_new_year)
    private val bitmapTram9May: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_tram_9_may)
    private val bitmapRiverTram: Bitmap = CommonUtils.getBitmap(context, R.drawable.ic_telemetry_river_tram)

    /**
     * Interpolates latitude and longitude in a straight line, in degrees: start 55.00, end 55.10,
     * fraction 0.5 gives 55.05.
     */
    private val latLngEvaluator: TypeEvaluator<LatLng> =
        object : TypeEvaluator<LatLng> {

            // One instance is overwritten and returned on every frame, so the update listener
            // copies its fields into a new LatLng before giving it to the marker.
            private val latLng = LatLng()

            override fun evaluate(fraction: Float, startValue: LatLng, endValue: LatLng): LatLng {
                latLng.latitude = startValue.latitude + (endValue.latitude - startValue.latitude) * fraction
                latLng.longitude = startValue.longitude + (endValue.longitude - startValue.longitude) * fraction
                return latLng
            }
        }


    /* ---------------------------- DRAW ON MAP ---------------------------- */

    fun drawTransportOnMap(telemetryDrawData: TelemetryDrawData) {
        // повернуть стрелку
        if (telemetryDrawData.transportDirection < 0) {
            // Negative headings are moved into the positive range first: -30 becomes 330.
            telemetryDrawData.transportDirection = 360 - abs(telemetryDrawData.transportDirection)
        }
        // Adds 360 minus the camera bearing so the arrow stays correct when the map is rotated.
        // With heading 330 and bearing 90 this gives 600, which the next step brings down to 240.
        telemetryDrawData.transportDirection =
            telemetryDrawData.transportDirection + (360 - MapHelpersKit.getMapUiHelper().getCameraBearing().toInt())
        // Only one wrap is applied; a sum of exactly 360 stays 360, which getBitmapSizeData still
        // handles.
        if (telemetryDrawData.transportDirection > 360) {
            telemetryDrawData.transportDirection = telemetryDrawData.transportDirection - 360
        }

        // сам маркер на карте
        val transportMarker: TransportMarker?
        if (transportMarkersOnMap.containsKey(telemetryDrawData.id.stringValue)) {
            // For a known vehicle, a changed heading (or no transport data) marks the icon for
            // rebuilding and stores the new heading so the next update compares against it.
            transportMarker = transportMarkersOnMap[telemetryDrawData.id.stringValue]
            if (transportMarker?.transport == null ||
                transportMarker.transport?.transportDirection != telemetryDrawData.transportDirection
            ) {
                transportMarker?.needRedraw = true
                transportMarker?.transport?.transportDirection = telemetryDrawData.transportDirection
            }
        } else {
            // A vehicle not seen before gets fresh marker state; it is stored only after its map
            // marker is added below.
            transportMarker = TransportMarker(telemetryDrawData)
        }

        // If nothing else asked for a redraw, the current zoom decides whether the icon must
        // change size; a true result from needToChangeIconOnZoomChange sets the flag.
        if (transportMarker?.needRedraw == false) {
            transportMarker.needRedraw = transportMarker.needToChangeIconOnZoomChange(
                MapHelpersKit.getMapUiHelper().getZoom(context.applicationContext)
            )
        }

        // A stop update leaves the flag set, so a pending click or zoom change is applied to the
        // icon on a later call instead of this one.
        val redrawNow = !telemetryDrawData.isStop

        if (transportMarker?.needRedraw == true) {

        }

        // A null result means the vehicle has no marker on the map yet, or it was removed from the
        // map, so the else branch adds one.
        val mapMarker = findMarkerOnMap(transportMarker?.markerId)
        if (mapMarker != null) {
            // Without a current position there is nothing to animate from, so the update is
            // dropped.
            var point = Point.fromLngLat(
                mapMarker.position?.longitude ?: return,
                mapMarker.position?.latitude ?: return
            )
            // смена иконки, если надо
            if (transportMarker?.needRedraw == true && redrawNow) {
                mapMarker.icon = attachMapIcon(transportMarker)
                transportMarker.needRedraw = false
            }

            // Water transport is never animated: the marker jumps to the end point and any running
            // animator is left as it is.
            if (telemetryDrawData.isWaterTransport) {
                mapMarker.position =
                    LatLng(telemetryDrawData.endPoint.latitude(), telemetryDrawData.endPoint.longitude())
                return
            }

            // сброс анимации
            if (animationOnMap.containsKey(telemetryDrawData.id.stringValue)) {
                val currAnimator = animationOnMap[telemetryDrawData.id.stringValue]
                if (currAnimator != null && currAnimator.isStarted) {
                    currAnimator.removeAllListeners()
                    currAnimator.cancel()
                    animationOnMap.remove(telemetryDrawData.id.stringValue)
                }
            }

            // The visible area is widened by 0.002 degrees on every side, so a vehicle just off
            // screen still counts as visible.
            val currentMapBounds = MapHelpersKit.getMapUiHelper().getCurrentBounds()
            var correctBounds = LatLngBounds.from(
                currentMapBounds.latNorth + 0.002,
                currentMapBounds.lonEast + 0.002,
                currentMapBounds.latSouth - 0.002,
                currentMapBounds.lonWest - 0.002
            )

            // The duration is multiplied by 1000 into the milliseconds setDuration expects: a
            // duration of 10 gives a 10000 ms glide.
            val animator = ObjectAnimator.ofObject(
                latLngEvaluator, LatLng(point.latitude(), point.longitude()),
                LatLng(telemetryDrawData.endPoint.latitude(), telemetryDrawData.endPoint.longitude())
            ).setDuration(telemetryDrawData.duration * 1000)
            // Animation is shown only when both the start and end points lie inside the widened
            // bounds; otherwise the frames change nothing.
            val correctAnimationBounds =
                correctBounds.contains(LatLng(point.latitude(), point.longitude())) && correctBounds.contains(
                    LatLng(telemetryDrawData.endPoint.latitude(), telemetryDrawData.endPoint.longitude())
                )
            // Runs on each frame. The zoom is checked again on every frame so the icon can switch
            // size mid-glide without waiting for the next update.
            animator.addUpdateListener {
                if (correctAnimationBounds) {
                    val offsetPosition = it.animatedValue as LatLng
                    if (transportMarker?.needToChangeIconOnZoomChange(
                            MapHelpersKit.getMapUiHelper().getZoom(context.applicationContext)
                        ) == true
                    ) {
                        mapMarker.icon = attachMapIcon(transportMarker)
                    }

                    mapMarker.position =
                        LatLng(offsetPosition.latitude, offsetPosition.longitude)
                }
            }
            animator.start()
            // When the glide finishes, the animator is dropped from the map and the telemetry
            // manager, if present, is told that this id has finished its animation.
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animator.removeAllListeners()
                    animator.cancel()
                    animationOnMap.remove(telemetryDrawData.id.stringValue)
                    MapHelpersKit.getTelemetryManager()
                        ?.animationOneInstruction(telemetryDrawData.id)
                }
            })

            // Registered so the next update, removeTransport, pause, resume and clearAllTransports
            // can reach this animator.
            animationOnMap[telemetryDrawData.id.stringValue] = animator

            // Past this check the marker is set to the end point at once. This happens when the
            // path leaves the widened view or the marker is drawn as a dot, so only in-view,
            // non-dot vehicles glide.
            if (correctAnimationBounds && transportMarker?.sizeState != TransportMarker.TransportMarkerSizeState.DOT) return

            mapMarker.position =
                LatLng(telemetryDrawData.endPoint.latitude(), telemetryDrawData.endPoint.longitude())
        } else {
            // Any failure while adding, including the cast to MGPApplication or addMarker itself,
            // is logged with the transport id and not rethrown.
            try {
                transportMarker ?: return
                // The marker starts at startPoint. The snippet tag is what clearAllTransports uses
                // to tell telemetry markers from other markers on the same map.
                val newMarker = (context.applicationContext as MGPApplication).map?.addMarker(
                    MarkerOptions()
                        .position(
                            LatLng(
                                telemetryDrawData.startPoint.latitude(),
                                telemetryDrawData.startPoint.longitude()
                            )
                        )
                        .icon(attachMapIcon(transportMarker))
                        .title("ID ${telemetryDrawData.id.stringValue}")
                        .snippet("TELEMETRY_MARKER")
                )

                // State is stored even when no map is available; markerId is then null, so the
                // next call finds no map marker and tries to add one again.
                transportMarkersOnMap[telemetryDrawData.id.stringValue] = transportMarker.also {
                    it.markerId = newMarker?.id
                }
                // For land vehicles the method calls itself once more. Now that the marker exists,
                // that call takes the animation branch and moves it from startPoint toward
                // endPoint.
                if (newMarker != null) {
                    transportIdsOnMap[newMarker.id] = telemetryDrawData.id.stringValue
                    if (!telemetryDrawData.isWaterTransport) {
                        drawTransportOnMap(telemetryDrawData)
                    }
                }
            } catch (e: Exception) {
                Timber.e("error on transport %s; %s", telemetryDrawData.id.stringValue, e.message)
            }
        }
    }

    /**
     * Linear scan over every marker on the map; a null id or a missing map gives null.
     */
    private fun findMarkerOnMap(markerId: Long?): Marker? {
        markerId ?: return null
        val markers = (context.applicationContext as MGPApplication).map?.markers
        markers?.forEach {
            if (it.id == markerId) return it
        }

        return null
    }

    fun clearAllTransports() {
        // Posted to the main looper so markers are removed and animators cancelled on the UI
        // thread, whatever thread the caller is on.
        Handler(Looper.getMainLooper()).post {
            (context.applicationContext as MGPApplication).map?.markers?.forEach {
                // Only markers tagged by drawTransportOnMap are removed; other markers stay on the
                // map.
                if (it.snippet == "TELEMETRY_MARKER") {
                    (context.applicationContext as MGPApplication).map?.removeMarker(it)
                }
            }
            // Listeners are removed before cancel so that no onAnimationEnd callback reports
            // completion for a cleared vehicle.
            animationOnMap.map { animEntry ->
                animEntry.value.removeAllListeners()
                animEntry.value.cancel()
            }
            // All three indices are emptied together, so the next update for any id is treated as
            // a new vehicle.
            animationOnMap.clear()
            transportMarkersOnMap.clear()
            transportIdsOnMap.clear()
            animationOnMap.map { it.value.cancel() }
        }
    }

    /**
     * Stops the animator without callbacks, removes the map marker, then removes the id from both
     * indices. An id with no stored marker state stops after the animator step.
     */
    fun removeTransport(transportId: String) {
        if (animationOnMap.containsKey(transportId)) {
            animationOnMap[transportId]?.removeAllListeners()
            animationOnMap[transportId]?.cancel()
            animationOnMap.remove(transportId)
        }

        val transport = transportMarkersOnMap[transportId] ?: return
        findMarkerOnMap(transport.markerId)?.remove()
        transport.markerId?.let { transportIdsOnMap.remove(it) }
        transportMarkersOnMap.remove(transportId)
    }

    /**
     * Pauses each running animator in place; resumeAllAnimation continues it from the same
     * fraction.
     */
    fun pauseAllAnimation() {
        animationOnMap.map { it.value.pause() }
    }

    fun resumeAllAnimation() {
        animationOnMap.map { it.value.resume() }
    }

    /**
     * Only ids that already have marker state are affected; unknown ids are ignored.
     */
    fun changeMarkerClickedState(id: String, clicked: Boolean) {
        transportMarkersOnMap[id]?.clicked = clicked
        // The new icon is built on the next drawTransportOnMap call for this id that is not a
        // stop.
        transportMarkersOnMap[id]?.needRedraw = true
    }

    /**
     * Resolves a map marker id, such as that of a tapped marker, back to its transport id, or null
     * for markers this drawer did not add.
     */
    fun getTransportIdsOnMap(markerId: Long): String? =
        if (transportIdsOnMap.containsKey(markerId)) transportIdsOnMap[markerId] else null


    /* ---------------------------- BITMAP ---------------------------- */

    private fun resizedBitmapFull(bitmapTransport: Bitmap): Bitmap {
        // Filtered scaling keeps the reduced icon smooth; a new bitmap is created on every call.
        return Bitmap.createScaledBitmap(
            bitmapTransport,
            (bitmapTransport.width * scaleSizeFull).toInt(),
            (bitmapTransport.height * scaleSizeFull).toInt(),
            true
        )
    }

    private fun resizedBitmapShort(bitmapTransport: Bitmap): Bitmap {
        return Bitmap.createScaledBitmap(
            bitmapTransport,
            (bitmapTransport.width * scaleSizeShort).toInt(),
            (bitmapTransport.height * scaleSizeShort).toInt(),
            true
        )
    }

    /**
     * The holiday flag picks themed art by holidayType. Size states other than FULL and SHORT,
     * such as DOT, use the short scale.
     */
    private fun getScaledBusImage(
        tsSizeState: TransportMarker.TransportMarkerSizeState,
        isElectrobus: Boolean,
        isHoliday: Boolean
    ): Bitmap =
        (if (isHoliday) {
            when (holidayType) {
                TelemetryHolidayType.NewYear -> {
                    if (isElectrobus) bitmapElectrobusNewYear
                    else bitmapBusNewYear
                }
                TelemetryHolidayType.May9 -> bitmapBus9May
            }
        } else bitmapBus)
            .let {
                when (tsSizeState) {
                    TransportMarker.TransportMarkerSizeState.FULL -> resizedBitmapFull(it)
                    TransportMarker.TransportMarkerSizeState.SHORT -> resizedBitmapShort(it)
                    else -> resizedBitmapShort(it)
                }
            }

    /**
     * Same selection as the bus, but with no electric variant.
     */
    private fun getScaledTramImage(tsSizeState: TransportMarker.TransportMarkerSizeState, isHoliday: Boolean): Bitmap =
        (if (isHoliday) {
            when (holidayType) {
                TelemetryHolidayType.NewYear -> bitmapTramNewYear
                TelemetryHolidayType.May9 -> bitmapTram9May
            }
        } else bitmapTram)
            .let {
                when (tsSizeState) {
                    TransportMarker.TransportMarkerSizeState.FULL -> resizedBitmapFull(it)
                    TransportMarker.TransportMarkerSizeState.SHORT -> resizedBitmapShort(it)
                    else -> resizedBitmapShort(it)
                }
            }

    /**
     * River trams have no holiday art; only the size state changes the result.
     */
    private fun getScaledTramRiverImage(tsSizeState: TransportMarker.TransportMarkerSizeState): Bitmap =
        bitmapRiverTram
            .let {
                when (tsSizeState) {
                    TransportMarker.TransportMarkerSizeState.FULL -> resizedBitmapFull(it)
                    TransportMarker.TransportMarkerSizeState.SHORT -> resizedBitmapShort(it)
                    else -> resizedBitmapShort(it)
                }
            }


    /**
     * Water types get their whole rotated bitmap from TelemetryBitmapBuilder. Other types are
     * scaled by size state, rotated and, when needLabel is set, merged with a number label.
     */
    private fun attachMapIcon(transportMarker: TransportMarker): Icon =
        if (transportMarker.transport.type == TelemetryMapTypes.WaterPassenger ||
            transportMarker.transport.type == TelemetryMapTypes.WaterPassengerElectric) {
            IconFactory.getInstance(context)
                .fromBitmap(
                    TelemetryBitmapBuilder.getTSBitmapWithRotation(
                        transportMarker.transport, context
                    )
                )
        } else {
            // Electrobus and every type not named here fall back to the bus art, the electrobus
            // getting its own New Year variant.
            val bitmapTransport = when (transportMarker.transport.type) {
                TelemetryMapTypes.Tram -> {
                    getScaledTramImage(transportMarker.sizeState, transportMarker.transport.isNewYear)
                }
                TelemetryMapTypes.Electrobus -> {
                    getScaledBusImage(transportMarker.sizeState, true, transportMarker.transport.isNewYear)
                }
                else -> {
                    getScaledBusImage(transportMarker.sizeState, false, transportMarker.transport.isNewYear)
                }
            }

            // поворотить пиктограмму транспорта под направление движения
            val transportDirection = transportMarker.transport.transportDirection.toFloat()
            // postRotate turns the icon clockwise by the heading. createBitmap then grows the
            // output so that corners are not cut off at angles that are not right angles.
            val matrix = Matrix().apply { postRotate(transportDirection) }
            val rotatedBitmapTransport = Bitmap.createBitmap(
                bitmapTransport, 0, 0,
                bitmapTransport.getWidth(), bitmapTransport.getHeight(), matrix, true
            )

            // обработка с номером
            if (transportMarker.needLabel) {
                // получить бмп с номером
                val transportNumber = generateLabelView(
                    transportMarker.transport.number,
                    transportMarker.transport.congestion,
                    transportMarker.transport.color,
                    transportMarker.transport.fontColor
                )

                // The label is placed around the rotated icon on the side chosen by the heading,
                // so it does not cover the vehicle.
                IconFactory.getInstance(context)
                    .fromBitmap(
                        bitmapOverlayToCenter(
                            bm = rotatedBitmapTransport,
                            overlayBm = transportNumber,
                            transportDirection = transportDirection
                        )
                    )
            } else {
                IconFactory.getInstance(context)
                    .fromBitmap(rotatedBitmapTransport)
            }
        }


    /**
     * Builds the label from a layout, sets number and colours, then renders the view to a bitmap
     * for use in a map icon.
     */
    private fun generateLabelView(
        number: String,
        congestion: TelemetryMapCongestion?,
        color: String,
        fontColor: String
    ): Bitmap {
        val view = View.inflate(context, R.layout.telemetry_label_view, null)
        val numberTextView = view.findViewById<TextView>(R.id.transportNumber)
        val labelLayout = view.findViewById<LinearLayout>(R.id.transportLabelContainer)
        val congestionIcon = view.findViewById<ImageView>(R.id.transportCongestion)

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        val colorTransport = Color.parseColor(fontColor)
        numberTextView.text = number
        numberTextView.setTextColor(colorTransport)
        labelLayout.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))

        // Without a congestion value the icon keeps the visibility set in the layout. With one, it
        // is shown and tinted with the font colour through SRC_IN, so only its shape takes the
        // colour.
        congestion?.let {
            congestionIcon.visibility = View.VISIBLE
            congestionIcon.setImageBitmap(getCongestionIcon(it))
            congestionIcon.setColorFilter(colorTransport, PorterDuff.Mode.SRC_IN)
        }

        return ImageHelper().run {
            loadBitmapFromView(view)
        }
    }

    /**
     * The when is exhaustive over TelemetryMapCongestion, so adding a level requires a new branch
     * here.
     */
    private fun getCongestionIcon(congestion: TelemetryMapCongestion): Bitmap {
        val iconCongestion =
            when (congestion) {
                TelemetryMapCongestion.LowCongestion -> R.drawable.ic_icons_man_1
                TelemetryMapCongestion.MiddleCongestion -> R.drawable.ic_icons_man_2
                TelemetryMapCongestion.HighCongestion -> R.drawable.ic_icons_man_full
            }
        return BitmapBuilder.getInstance().fromVectorDrawable(context, iconCongestion, 34, 20)
    }

    /* ---------------------------- MERGE LABEL AND TRANSPORT BITMAP ---------------------------- */

    private fun bitmapOverlayToCenter(
        bm: Bitmap,
        overlayBm: Bitmap,
        transportDirection: Float
    ): Bitmap {
        // The canvas leaves room for a label on any side of the icon, plus a margin. A 40x40 icon
        // and a 60x30 label give a 170x110 canvas.
        val margin = 5
        // высчитать итоговую высоту и ширину
        val widthFull = bm.width + (overlayBm.width * 2) + margin * 2
        val heightFull = bm.height + (overlayBm.height * 2) + margin * 2

        // пустой, пока что битмап
        val fullBitmap = Bitmap.createBitmap(widthFull, heightFull, requireNotNull(bm.config))

        // рисовалка
        val canvas = Canvas(fullBitmap)


        val bitmapSizeData = getBitmapSizeData(transportDirection, fullBitmap, overlayBm)

        // The icon is drawn centred. In the 170x110 example its top-left corner is at (65, 35).
        canvas.drawBitmap(
            bm,
            ((widthFull / 2) - (bm.width / 2)).toFloat(),
            ((heightFull / 2) - (bm.height / 2)).toFloat(),
            null
        )

        canvas.drawBitmap(
            overlayBm,
            bitmapSizeData.labelMarginLeft,
            bitmapSizeData.labelMarginTop,
            null
        )

        return fullBitmap
    }

    /**
     * Turns a heading in degrees into the label's top-left corner on the canvas. Branches are
     * tested in order, so a shared bound such as 10 falls to the first range.
     */
    private fun getBitmapSizeData(
        transportDirection: Float,
        fullBitmap: Bitmap,
        overlayBm: Bitmap
    ): BitmapSizeData {
        // Offsets that centre the label on each axis: for a 170x110 canvas and a 60x30 label,
        // marginTop is 40 and marginLeft is 55.
        val marginTop = (fullBitmap.height / 2 - overlayBm.height / 2).toFloat()
        val marginLeft = (fullBitmap.width / 2 - overlayBm.width / 2).toFloat()

        // The label walks round the edge as the heading grows: 0 places it at the left middle (5,
        // 40), 90 at the top centre (55, 5), 180 at the right middle (105, 40) and 270 at the
        // bottom centre (55, 75).
        return when (transportDirection) {
            in 0F..10F -> {
                BitmapSizeData(5F, marginTop)
            }
            in 10F..20F -> {
                BitmapSizeData(18F, marginTop - 10)
            }
            in 20F..40F -> {
                BitmapSizeData(28F, marginTop - 25)
            }
            in 40F..55F -> {
                BitmapSizeData(38F, marginTop - 38)
            }
            in 55F..70F -> {
                BitmapSizeData(marginLeft - 35, 18F)
            }
            in 70F..110F -> {
                BitmapSizeData(marginLeft, 5F)
            }
            in 110F..125F -> {
                BitmapSizeData(marginLeft + 35, 18F)
            }
            in 125F..140F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 38F, marginTop - 38)
            }
            in 140F..160F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 28F, marginTop - 25)
            }
            in 160F..170F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 18F, marginTop - 10)
            }
            in 170F..190F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 5F, marginTop)
            }
            in 190F..200F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 18F, marginTop + 10)
            }
            in 200F..220F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 28F, marginTop + 25)
            }
            in 220F..235F -> {
                BitmapSizeData(fullBitmap.width - overlayBm.width - 38F, marginTop + 38)
            }
            in 235F..250F -> {
                BitmapSizeData(marginLeft + 35, fullBitmap.height - overlayBm.height - 18F)
            }
            in 250F..290F -> {
                BitmapSizeData(marginLeft, fullBitmap.height - overlayBm.height - 5F)
            }
            in 290F..305F -> {
                BitmapSizeData(marginLeft - 35, fullBitmap.height - overlayBm.height - 18F)
            }
            in 305F..320F -> {
                // The 305 to 350 branches step back toward the left edge, mirroring the 10 to 55
                // branches below the centre line.
                BitmapSizeData(38F, marginTop + 38F)
            }
            in 320F..340F -> {
                BitmapSizeData(28F, marginTop + 25F)
            }
            in 340F..350F -> {
                BitmapSizeData(18F, marginTop + 10F)
            }
            in 350F..360F -> {
                BitmapSizeData(5F, marginTop)
            }
            else -> {
                // A heading outside 0 to 360, or NaN, puts the label at the top-left corner.
                BitmapSizeData(0F, 0F)
            }
        }
    }

    /**
     * Holiday art themes; holidayType picks one for every vehicle whose isNewYear flag is set.
     */
    enum class TelemetryHolidayType {
        NewYear,
        May9
    }
}
