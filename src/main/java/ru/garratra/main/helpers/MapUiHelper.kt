/*
 * Drives the map camera held by the application object. It frames stored polylines, centres on the
 * user's location or a marker, rotates, steps the zoom between fixed limits, and reads back the
 * visible bounds, zoom and bearing. Encoded polylines come in through setPointList, which files
 * each one under a plain or a route list depending on the flag set by setRouteMode.
 * moveCameraToPolyline then decodes them and fits the camera, with padding taken from the route
 * app bar, the "on way" flag and how far the current card is expanded. The click, marker,
 * user-location and zoom-step paths all go through one private moveCameraToPosition, which does
 * nothing while CameraLock is locked or when the target lies outside mapBoundaries.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.preference.PreferenceManager

import com.google.android.material.appbar.AppBarLayout
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap

import kotlin.math.max
import kotlin.math.min

import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.core.Coordinates
import ru.garratra.utils.CameraLock
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.Utils

/**
 * Holds one activity plus per-instance polyline state; the map itself lives on the application,
 * and most methods read it from there on each call.
 */
class MapUiHelper(private val ctx: Activity) {

    private var progressBar : ProgressBar? = null

    private var progressBarContainer : FrameLayout? = null

    /**
     * Decides which list setPointList writes to, and whether moveCameraToPolyline lowers the
     * minimum zoom to ROUTE_ZOOM.
     */
    private var routeMode = false

    /**
     * Both lists hold encoded polyline strings that are decoded only when framing; a non-empty
     * route list takes precedence over the plain list.
     */
    private var polylineList = arrayListOf<String>()
    private var polylineRouteList = arrayListOf<String>()

    /**
     * Scratch buffer, cleared and rebuilt on every moveCameraToPolyline call.
     */
    private var pointList = arrayListOf<LatLng>()

    /**
     * Index into polylineList, used only while the route helper reports onWay; it is reset to 0
     * when the plain list is cleared.
     */
    private var position = 0

    private val markerIdList = ArrayList<String>()

    /**
     * Captured once at construction, so it keeps the map present at that moment, while methods
     * that re-read the application see its current map.
     */
    val map = (ctx.applicationContext as MGPApplication).map

    val mgpApplication = ctx.applicationContext as MGPApplication

    fun setCongestionMode(activated: Boolean) {
        // Stored under CONGESTION_MODE_ACTIVATED; apply() writes to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(ctx)
            .edit()
            .putBoolean(CONGESTION_MODE_ACTIVATED, activated)
            .apply()
    }

    /**
     * Текущая граница видимой карты
     */
    fun getCurrentBoundsString(): String {
        val map = (ctx.applicationContext as MGPApplication).map
        // Throws NullPointerException if the application has no map yet.
        val bounds = map!!.projection.visibleRegion.latLngBounds
        // Format is "north,west;south,east", e.g. north 55.9, west 37.3, south 55.5, east 37.9
        // gives "55.9,37.3;55.5,37.9".
        return "${bounds.latNorth},${bounds.lonWest};${bounds.latSouth},${bounds.lonEast}"
    }

    fun getCurrentBounds(): LatLngBounds {
        val map = (ctx.applicationContext as MGPApplication).map
        return map!!.projection.visibleRegion.latLngBounds
    }

    /**
     * Установить данные о полилиниях для зума камеры
     */
    fun setPointList(polyline: String?) {
        // A non-null string is appended to the list chosen by routeMode, and null clears that same
        // list.
        if(polyline!=null && !routeMode) {
            polylineList.add(polyline)
        } else if(polyline!=null && routeMode) {
            polylineRouteList.add(polyline)
        } else if(polyline==null && routeMode) {
            polylineRouteList.clear()
        } else if(polyline==null && !routeMode) {
            // Clearing the plain list also sets the minimum zoom back to 7.0, the same floor that
            // zoom stepping uses.
            map?.setMinZoomPreference(7.0)
            polylineList.clear()
            position = 0
        }
    }

    /**
     * Установить индекс текущей полилинии
     */
    fun setPosition(positionPolyline: Int) {
        position = positionPolyline
    }

    /**
     * Режим маршрута
     */
    fun setRouteMode(saveRoute: Boolean) {
        routeMode = saveRoute
    }

    /**
     * Переместить камеру к полилинии на карте
     */
    fun moveCameraToPolyline(slide: Float) {
        // With no plain polylines nothing is framed, even if route polylines are stored.
        if(polylineList.size==0) { return }
        //Список точек с +
        pointList.clear()
        // Source order: every route polyline; otherwise every plain polyline when not on the way;
        // otherwise only the one at position.
        if(polylineRouteList.size>0) {
            for (point in 0..(polylineRouteList.size - 1?: 0)) {
                pointList.addAll(Utils.decodeCoordinates(polylineRouteList[point]))
            }
        } else {
            if (! MapHelpersKit.routeHelper.onWay) {
                for (point in 0..(polylineList.size - 1?: 0)) {
                    pointList.addAll(Utils.decodeCoordinates(polylineList[point]))
                }
            } else {
                // An out-of-range position leaves pointList empty, so the size check below
                // returns.
                if(position in polylineList.indices) {
                    pointList.addAll(Utils.decodeCoordinates(polylineList[position]))
                }
            }
        }
        // At least two points are required, so one point cannot produce a zero-size box to fit.
        if(pointList.size <= 1) { return }
        //Строится экран "обрамляющий" маршрут
        val latLngBounds = LatLngBounds.Builder()
        for (point in 0 until pointList.size) {
            latLngBounds.include(pointList[point])
        }
        val bounds = latLngBounds.build()
        //Верхний отступ зависит от видимости панели маршрутов и режима "в пути"
        var indentPadding = INDENT_TOP
        val layoutPadding = ctx.findViewById<AppBarLayout>(R.id.view_routes_action_bar__routeAppBar)
        // Top padding: 600 when the route app bar is visible, else 400 when on the way, else 200.
        if(layoutPadding!=null && layoutPadding.visibility == View.VISIBLE) {
            indentPadding = INDENT_TOP_ROUTE
        } else if( MapHelpersKit.routeHelper.onWay) {
            indentPadding = INDENT_TOP_WAY
        }
        //Расчет минимального и максимального бекграунда
        val cameraPadding = INDENT
        //y - экран устройства
        val realSizeDisplay: DisplayMetrics
        realSizeDisplay = DisplayMetrics()
        ctx.getWindowManager().getDefaultDisplay().getMetrics(realSizeDisplay)
        val screenIndex = realSizeDisplay.heightPixels
        // A NaN or negative slide counts as a fully collapsed card.
        val _slide = if (slide.isNaN() || slide < 0) { 0f } else { slide }
        //Нижний отступ растет вместе с раскрытием карточки
        val minIndex =  if(MapHelpersKit.cardManager.currentCard!=null) {
            // Bottom padding grows from the peek height to the full card height. For example, peek
            // 300, height 1000 and slide 0.5 give 300 + 700*0.5 + 150 = 800.
            MapHelpersKit.cardManager.currentCard!!.getBehaviorPeekHeight() + ((MapHelpersKit.cardManager.currentCard!!.height -
                    MapHelpersKit.cardManager.currentCard!!.getBehaviorPeekHeight()) * _slide).toInt() + INDENT
        } else {
            INDENT
        }
        val currentIndex = if(MapHelpersKit.cardManager.currentCard!=null) {
            // Caps the bottom padding so that 300 px plus the top padding stay free. For example,
            // a screen of 2000 with top 200 caps it at 1500, so 800 is kept.
            min(screenIndex - indentPadding - 150*2, minIndex.toInt())
        } else {
            // Without a card, minIndex is INDENT (150), so the result is 150.
            max(minIndex, 150)
        }

        // In route mode the minimum zoom drops to ROUTE_ZOOM so that long routes can fit.
        if(routeMode) {
            (ctx.application as MGPApplication).map?.setMinZoomPreference(ROUTE_ZOOM)
        }
        //Камера охватывает границы маршрута с рассчитанными отступами
        val _position = CameraUpdateFactory.newLatLngBounds(bounds, cameraPadding, indentPadding, cameraPadding, currentIndex)
        (ctx.application as MGPApplication).map?.animateCamera(_position)
    }

    /**
     * Позиционирование карты на текущую геолокацию пользователя
     */
    fun setCameraPosition(context: Context) {
        val latLng = (context.applicationContext as MGPApplication).currentLocation
        // Skipped when there is no location, the location is outside mapBoundaries, or a shuttle
        // card is showing. Otherwise it sets the camera instantly, without animation, at zoom 15.
        if(latLng!=null && mapBoundaries.contains(latLng) && MapHelpersKit.cardManager.currentCard !is ShuttleCardView) {
            val kekUserPosition = (context.applicationContext as MGPApplication).currentLocation
            if(kekUserPosition!=null) {
                val position = (context.applicationContext as MGPApplication).map
                if(position!=null) {
                    position.cameraPosition = CameraPosition.Builder()
                        .target((context.applicationContext as MGPApplication).currentLocation)
                        .zoom(15.0)
                        .build()
                }
            }
        }
    }

    /**
     * Переместить камеру к границам, указанным в переменной latLngBounds
     */
    fun moveCameraToBounds(context: Context, latLngBounds: LatLngBounds?) {
        // Falls back to the whole mapBoundaries when bounds are null or not fully inside it.
        val bounds = if (latLngBounds != null && mapBoundaries.contains(latLngBounds)) {
            latLngBounds
        } else {
            mapBoundaries
        }
        // Runs 500 ms later on the main thread, so the card and its peek height are read at that
        // time, not at call time.
        Handler(Looper.getMainLooper()).postDelayed({
            (context.applicationContext as MGPApplication).map?.easeCamera(
                CameraUpdateFactory.newLatLngBounds(bounds,
                    CAMERA_ROUTE_PADDING_SIDE,
                    CAMERA_ROUTE_PADDING_TOP,
                    CAMERA_ROUTE_PADDING_SIDE,
                    if(MapHelpersKit.cardManager.currentCard!=null) {
                        MapHelpersKit.cardManager.currentCard!!.getBehaviorPeekHeight() + CAMERA_ROUTE_PADDING_SIDE
                    } else {
                        CAMERA_ROUTE_PADDING_BOTTOM
                    }
                )
            )
        }, 500L)
    }

    /**
     * Переместить камеру к следующей позиции, с callback'ом
     */
    fun moveCameraToPosition(
        context: Context,
        latLng: LatLng?,
        needToRegisterClick: Boolean,
        padding: DoubleArray = doubleArrayOf(0.0, 0.0, 0.0, 0.0)
    ) {
        // Zoom 16 over 300 ms. latLng is non-null in onFinish because the private method only
        // eases, and so only finishes, for a non-null target inside bounds.
        moveCameraToPosition(
            ctx,
            latLng,
            16,
            300,
            object : MapboxMap.CancelableCallback {
                override fun onFinish() {
                    if (needToRegisterClick) {
                        // The click lookup waits a further 500 ms after the animation ends.
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.findFeaturesAndRegisterClick(latLng!!)
                        }, 500L)
                    }
                }

                override fun onCancel() { }
            },
            padding
        )
    }

    /**
     * Переместить камеру к следующей позиции, с callback'ом
     */
    fun moveCameraToPosition(
        context: Context,
        latLng: LatLng?,
        needToRegisterClick: Boolean,
        zoom: Int
    ) {
        // Same as the overload above, but with the caller's zoom and zero padding.
        moveCameraToPosition(
            ctx,
            latLng,
            zoom,
            300,
            object : MapboxMap.CancelableCallback {
                override fun onFinish() {
                    if (needToRegisterClick) {
                        Handler(Looper.getMainLooper()).postDelayed({
                            MapHelpersKit.mapListener.findFeaturesAndRegisterClick(latLng!!)
                        }, 500L)
                    }
                }

                override fun onCancel() { }
            }
        )
    }

    /**
     * Переместить камеру к выбранному маркеру
     */
    fun moveCameraToSelectedMarker(latLng: LatLng?) {
        // Routed through the shared MapHelpersKit instance, with the map-centre offset passed as
        // camera padding.
        MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, latLng, false, MapUtils.getMapCenterOffset(ctx))
    }

    /**
     * Переводит камеру на текущую геолокацию
     */
    fun moveToUserPosition(context: Context = ctx) {
        // Zoom 15 over 500 ms. Finishing or cancelling both hide the location button; if the move
        // is blocked, neither fires and the button stays as it was.
        moveCameraToPosition(
            ctx,
            (ctx.applicationContext as MGPApplication).currentLocation,
            15,
            500,
            object : MapboxMap.CancelableCallback {
                override fun onCancel() {
                    MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
                }

                override fun onFinish() {
                    MapHelpersKit.mapButtonLocationManager.setUserLocationVisibility(View.GONE)
                }
            })
    }

    /**
     * Повернуть камеру на заданный угол
     */
    fun moveCameraToAngle(context: Context, angle: Double) {
        val position = (context.applicationContext as MGPApplication).map?.cameraPosition
        // Copies the current camera, so only the bearing changes.
        val newCameraPosition =  CameraPosition.Builder(position)
        newCameraPosition.bearing(angle)
        val camera = newCameraPosition.build()
        val map = (context.applicationContext as MGPApplication).map
        if(map!=null) {
            map.easeCamera(
                CameraUpdateFactory.newCameraPosition(camera)
            )
        }
        // The location button reset is passed to runTimeWithOut with 500 ms, whether or not a map
        // was present.
        runTimeWithOut({MapHelpersKit.mapButtonLocationManager.initLocationButtonDefault()}, 500L)
    }

    /**
     * Переместить камеру к следующей позиции, с callback'ом
     */
    private fun moveCameraToPosition(
        context: Context,
        latLng: LatLng?,
        zoom: Int,
        animationTime: Int,
        callback: MapboxMap.CancelableCallback,
        padding: DoubleArray = doubleArrayOf(0.0, 0.0, 0.0, 0.0)
    ) {
        // The lock is checked first, so no move and no callback happen while it is held.
        if (CameraLock.locked) return
        // Targets outside mapBoundaries are ignored silently; the callback is then never called.
        if (latLng != null && mapBoundaries.contains(latLng)) {
            val kekUserPosition = (context.applicationContext as MGPApplication).map
            if(kekUserPosition!=null) {
                val position = CameraPosition.Builder()
                    .target(latLng)
                    .zoom(zoom.toDouble())
                    .padding(padding)
                    .build()
                val map = (context.applicationContext as MGPApplication).map
                if(map!=null) {
                    map.easeCamera(
                        CameraUpdateFactory.newCameraPosition(position),
                        animationTime,
                        callback
                    )
                }
            }
        }
    }

    /**
     * Переместить камеру к следующей позиции по зуму в рамках доступного масштаба [7.0 , 20.0]
     */
    private fun moveCameraToZoom(context: Context, newZoom: Int, zoomUpdatedCallback: (() -> Unit)?) {
        // Only whole zoom levels from 7 to 20 are accepted; the target is the current centre, so
        // only the zoom changes.
        if(newZoom in 7..20) {
            moveCameraToPosition(
                ctx, (ctx.applicationContext as MGPApplication).map?.cameraPosition?.target, newZoom, 150, object: MapboxMap.CancelableCallback {
                    override fun onCancel() {}

                    override fun onFinish() {
                        zoomUpdatedCallback?.invoke()
                    }
                }
            )
        }
    }

    /**
     * Переместить камеру к позиции с дробным зумом
     */
    fun moveCameraToPositionWithFloatZoom(latLng: LatLng, zoom: Float) {
        // Unlike the private mover, this ignores CameraLock and mapBoundaries and uses the map
        // captured at construction.
        val position = CameraPosition.Builder()
            .target(latLng)
            .zoom(zoom.toDouble())
            .build()
        map?.easeCamera(
            CameraUpdateFactory.newCameraPosition(position),
            300,
            object : MapboxMap.CancelableCallback {
                override fun onCancel() {}
                override fun onFinish() {}
            }
        )
    }

    /**
     * Переместить камеру к следующей позиции по полю (зуму)
     */
    fun updateZoom(context: Context, zoomIncrementValue: Int, zoomUpdatedCallback: (() -> Unit)? = null) {
        // The result is truncated before moving. For example, 14.6 + 1 = 15.6 moves to 15, while
        // 19.5 + 1 = 20.5 is out of range and invokes the callback at once without moving.
        val newZoom = getZoom(ctx) + zoomIncrementValue
        // In range, the callback runs only after the animation finishes, and not at all if the
        // move is cancelled or blocked.
        if(newZoom in 7.0..20.0) {
            moveCameraToZoom(ctx, newZoom.toInt(), zoomUpdatedCallback)
        } else {
            zoomUpdatedCallback?.invoke()
        }
    }

    /**
     * Возвращает текущий зум
     */
    fun getZoom(context: Context): Double {
        // Throws NullPointerException if the map is not set.
        return (ctx.applicationContext as MGPApplication).map!!.cameraPosition.zoom
    }

    /**
     * Разворот
     */
    fun getCameraBearing(): Double {
        // Throws NullPointerException if the map is not set.
        return (ctx.applicationContext as MGPApplication).map!!.cameraPosition.bearing
    }

    /**
     * Получает родительский [FrameLayout], в котором расположена карта
     *
     * @return родительский [FrameLayout]
     * @throws Exception если не удалось получить родительский [FrameLayout]
     */
    fun getFragmentView(activity: Activity): FrameLayout {
        // Throws an Exception if the activity has no R.id.container view.
        return (activity.findViewById<FrameLayout>(R.id.container)
                ?: throw java.lang.Exception("No view R.id.container was found"))
    }

    /**
     *  Центр экрана
     */
    fun getCurrentTargetPosition(): LatLng {
        // Throws NullPointerException if the map is not set.
        return (ctx.applicationContext as MGPApplication).map!!.cameraPosition.target
    }

    fun inMapBoundsInclude(coordinates: Coordinates) : Boolean {
        // Converts to LatLng so the same bounds check as the camera moves applies.
        val altitude = LatLng( coordinates.latitude, coordinates.longitude )
        return mapBoundaries.contains(altitude)
    }

    fun congestionModeIsActive(): Boolean {
        return false
    }

    companion object {

        /**
         * Preference key written by setCongestionMode.
         */
        const val CONGESTION_MODE_ACTIVATED = "congestion_mode_activated"

        //Граница карты
        val mapBoundaries: LatLngBounds = LatLngBounds.from(56.958511, 40.203970, 54.255982, 35.148973)

        //отступ зума для колекций точек по полилайну
        const val CAMERA_ROUTE_PADDING_SIDE = 50
        /**
         * Top and bottom padding for moveCameraToBounds; with a card, the bottom becomes peek
         * height plus 50.
         */
        const val CAMERA_ROUTE_PADDING_TOP = 400
        const val CAMERA_ROUTE_PADDING_BOTTOM = 600

        //Параметры отступа для окружности
        const val INDENT_TOP = 200
        /**
         * Top padding choices for moveCameraToPolyline, picked by app bar visibility and the
         * on-way flag.
         */
        const val INDENT_TOP_ROUTE = 600
        const val INDENT_TOP_WAY = 400
        /**
         * Side padding and bottom base for moveCameraToPolyline.
         */
        const val INDENT = 150

        //"Зум маршрутов"
        const val ROUTE_ZOOM = 6.3

        const val ZOOM = 15

    }

    /**
     * Shows or hides the screen loader of the activity, through the UiManager its DI holds.
     */
    fun setLoaderVisible(activity: Activity, visible: Boolean) {
        // Wraps the activity's DI; the cast throws ClassCastException if the activity is not a
        // BaseActivity.
        val di = LateInitDI()
        di.baseDI = (activity as BaseActivity).di
        // The delegated UiManager is resolved from the activity-scoped DI when it is read on the
        // next line.
        val uiManager: UiManager by di.baseDI.on(activity).instance()
        uiManager.setLoaderVisible(visible)
    }
}
