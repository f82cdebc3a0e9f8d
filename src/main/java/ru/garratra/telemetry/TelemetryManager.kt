/*
 * Keeps live public-transport markers on the map in step with server telemetry, with separate
 * stores for ground and water vehicles. A lifecycle owner drives it: resume starts an immediate
 * request, and each ground update reschedules the next request 10 seconds later on the main
 * looper, while pause and destroy stop loading and wipe every marker. Ground items carry timed
 * instructions, and each redraw places the marker on the instruction active at the current server
 * time. Route-filter changes, camera moves and animation resume all restart drawing from the
 * stored collections. Water items are drawn once per update at their reported location.
 */
package ru.garratra.telemetry

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.time.temporal.ChronoUnit
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.base.data.model.TelemetryMapId
import ru.garratra.core.Color
import ru.garratra.data.telemetry.TelemetryVisibilityMode
import ru.garratra.telemetry.data.model.TelemetryDrawData
import ru.garratra.telemetry.data.model.TelemetryHighlightData
import ru.garratra.telemetry.data.model.api.TelemetryMapItem
import ru.garratra.telemetry.data.model.api.TelemetryMapSubtypes
import ru.garratra.telemetry.data.model.api.TelemetryMapTypes
import ru.garratra.telemetry.data.model.api.TelemetryWaterItem
import ru.garratra.telemetry.data.repository.TelemetryMapRepository
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.ServerTimeHelper
import timber.log.Timber

class TelemetryManager(val context: Context) : TelemetryFilterData(), DIAware, DefaultLifecycleObserver {

    /**
     * Creates a child DI container from the one nearest to the context, with no extra bindings;
     * the repository below is resolved from it.
     */
    override val di: DI by subDI(closestDI(context)) {}

    private val _repository: TelemetryMapRepository by instance()
    private val telemetryMapDrawer = TelemetryMapDrawer(context)
    /**
     * Reading _repository here resolves it during construction, so the DI container must already
     * provide TelemetryMapRepository when the manager is created.
     */
    private val telemetryLoader = TelemetryLoader(_repository)

    private var telemetryVisibilityMode = TelemetryVisibilityMode.VISIBLE

    /**
     * Bound to the main looper, so the delayed polling request always runs on the main thread, and
     * every removeCallbacksAndMessages(null) call cancels the pending poll.
     */
    private val requestTelemetryHandler = Handler(Looper.getMainLooper())

    /**
     * Checked on every step of the loop in animateTelemetryNow; setting it to false ends a running
     * pass early, which restartTimer, resumeAnimation, setActualTelemetry and createTransportMap
     * all do.
     */
    private var animateProcess = false

    /** Коллекция исходных данных для наземного транспорта. Заполняется при каждом событии setActualTelemetry. */
    private var telemetryCollection: MutableMap<TelemetryMapId, TelemetryMapItem> = mutableMapOf()

    /** Коллекция исходных данных для водного транспорта. Заполняется при каждом событии setActualWaterTelemetry. */
    private var telemetryWaterCollection: MutableMap<TelemetryMapId, TelemetryWaterItem> = mutableMapOf()

    // интервал между запросами телеметрии к серверу
    private val telemetryHandleTime = 10000L // 10 sec

    // подписываемся на перемещение карты
    private val onCameraMoveListener = MapboxMap.OnCameraMoveListener {
        // Every camera move redraws all ground markers from the stored collection, so their
        // positions match the current server time.
        animateTelemetryNow()
    }

    /**
     * Настройка слушателей результатов от фрагментов
     */
    @SuppressLint("TimberArgCount")
    fun setupFragmentResultListeners(
        fragmentManager: FragmentManager,
        lifecycleOwner: LifecycleOwner,
    ) {
        // The listener is tied to lifecycleOwner, so it is only delivered while that owner is
        // started and is dropped when it is destroyed.
        fragmentManager.setFragmentResultListener(
            "public_transport_card_closed",
            lifecycleOwner
        ) { _, _ ->
            handlePublicTransportCardClosed()
        }

        Timber.d("[TelemetryManager] Fragment result listener setup completed")
    }

    /**
     * Обработка закрытия карточки общественного транспорта
     */
    @SuppressLint("TimberArgCount")
    private fun handlePublicTransportCardClosed() {
        // Closing the card clears the route filter only when one is active; otherwise the
        // displayed telemetry stays unchanged.
        if (isTelemetryFiltered()) {
            clearFilteredRouteIds()
        } else {
            Timber.d("[TelemetryManager] Telemetry not filtered, skipping clear")
        }
    }

    /**
     * Подписка на перемещение камеры карты
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Uses the map held by the application object; if it is null at this point, no camera
        // listener is registered and camera moves never trigger a redraw.
        super.onCreate(owner)
        (context.applicationContext as MGPApplication).map?.addOnCameraMoveListener(
            onCameraMoveListener
        )
    }

    /**
     * Загрузка данных
     */
    override fun onResume(owner: LifecycleOwner) {
        // Drops any pending poll, redraws stored markers and requests fresh data right away.
        restartTimer()
    }

    /**
     * Остановка загрузки данных и анимации
     */
    override fun onPause(owner: LifecycleOwner) {
        // cancelTimer also clears both collections and all markers, so every resume starts from an
        // empty map.
        cancelTimer()
    }

    /**
     * Остановка загрузки данных и анимации
     */
    override fun onDestroy(owner: LifecycleOwner) {
        cancelTimer()
        (context.applicationContext as MGPApplication).map?.removeOnCameraMoveListener(
            onCameraMoveListener
        )
    }

    /**
     * Установить список рейтов для фильтра
     */
    override fun setFilteredRouteIds(routeIdList: ArrayList<String>) {
        super.setFilteredRouteIds(routeIdList)
        // Restarts immediately so the next request already carries the new route filter instead of
        // waiting up to 10 seconds.
        restartTimer()
    }

    /**
     * Очистить выбранные рейты
     */
    override fun clearFilteredRouteIds() {
        if (isTelemetryFiltered()) {
            // Markers of the filtered routes are removed before the filter is dropped, so the
            // unfiltered data from the restarted request is drawn onto an empty map.
            clearTelemetry()
        }
        super.clearFilteredRouteIds()
        restartTimer()
    }

    /**
     * Установить список сохраненных рейтов для фильтра
     */
    override fun setFilteredFavoriteRouteIds(routeIdList: ArrayList<String>) {
        super.setFilteredFavoriteRouteIds(routeIdList)
        restartTimer()
    }

    /**
     * Очистить выбранные сохраненные рейты
     */
    override fun clearFilteredFavoriteRouteIds() {
        if (isTelemetryFiltered()) {
            clearTelemetry()
        }
        super.clearFilteredFavoriteRouteIds()
        restartTimer()
    }

    /**
     * Запрос данных телеметрии общественного транспорта
     * */
    fun requestTelemetry() {
        // Transport is shown only when the "prefs_transport" preference (default true) is on and
        // the visibility mode is VISIBLE; either one being off clears everything.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val showTransports =
            prefs.getBoolean("prefs_transport", true) && telemetryVisibilityMode == TelemetryVisibilityMode.VISIBLE
        if (showTransports) {
            // The low-floor preference (default false) is converted to an int before it is passed
            // to the loader.
            val lowFloorInt = CommonUtils.toInt(prefs.getBoolean("pref_low_floor", false))
            // The plain route filter wins; favourite routes are used only when it yields null, and
            // null for both means no route filter.
            val filteredRouteIdList =
                getFilteredRouteIdsToString() ?: getFilteredFavoriteRouteIdsToString()
            // Inside this branch showTransports is always true, so both visibility flags are
            // always sent as true.
            telemetryLoader.runLoad(
                bounds = MapHelpersKit.mapUiHelper.getCurrentBoundsString(),
                lowFloor = lowFloorInt,
                routeId = filteredRouteIdList,
                isWaterShipVisible = showTransports,
                isTelemetryEnabled = showTransports
            )
        } else {
            telemetryLoader.disposeLoader()
            clearTelemetry()
        }
    }

    /**
     * Очищаем телеметрию наземного транспорта
     */
    fun clearTelemetry() {
        // Removing callbacks here also stops polling; it resumes only after restartTimer or the
        // next setActualTelemetry call.
        requestTelemetryHandler.removeCallbacksAndMessages(null)
        telemetryCollection.clear()
        telemetryWaterCollection.clear()
        telemetryMapDrawer.clearAllTransports()
    }

    /**
     * Поиск телеметрии транспорта по id маркера
     */
    fun findTelemetry(markerId: Long, clicked: Boolean): TelemetryMapItem? {
        // Returns null without touching click state when the marker id does not map to a transport
        // id; otherwise the click state changes even if no stored item matches.
        val transportId: String = telemetryMapDrawer.getTransportIdsOnMap(markerId) ?: return null
        val result: TelemetryMapItem? =
            telemetryCollection.values.firstOrNull { it.id.stringValue == transportId }
        telemetryMapDrawer.changeMarkerClickedState(transportId, clicked)
        return result
    }

    /**
     * Поиск телеметрии транспорта по id маркера
     */
    fun findWaterTelemetry(markerId: Long, clicked: Boolean): TelemetryWaterItem? {
        val transportId: String = telemetryMapDrawer.getTransportIdsOnMap(markerId) ?: return null
        val result: TelemetryWaterItem? =
            telemetryWaterCollection.values.firstOrNull { it.id.stringValue == transportId }
        telemetryMapDrawer.changeMarkerClickedState(transportId, clicked)
        return result
    }

    /**
     * Установить видимость телеметрии
     */
    fun setVisibleTelemetry(telemetryVisibilityMode: TelemetryVisibilityMode) {
        // Only stored here; it takes effect on the next requestTelemetry call.
        this.telemetryVisibilityMode = telemetryVisibilityMode
    }

    /**
     * Анимация маркеров телеметрии транспорта в реальном времени (для наземного типа)
     */
    private fun animateTelemetryNow() {
        // Launched on GlobalScope on the main dispatcher, so the coroutine is not cancelled with
        // the lifecycle; only animateProcess stops a pass.
        GlobalScope.launch(Dispatchers.Main) {
            val iterator = telemetryCollection.iterator()
            animateProcess = true
            // The flag is checked before each next() call, so a pass that removed an item
            // (createTransportMap clears the flag) ends before advancing the iterator over the
            // changed map.
            while (iterator.hasNext() && animateProcess) {
                val item = iterator.next()
                createTransportMap(item.value)
            }
            animateProcess = false
        }
    }

    /**
     * Анимация маркера телеметрии транспорта (для наземного типа)
     */
    fun animationOneInstruction(transportId: TelemetryMapId) {
        // Redraws one tracked vehicle; an id no longer in the collection has its marker removed
        // instead.
        if (telemetryCollection.containsKey(transportId)) {
            createTransportMap(telemetryCollection[transportId]!!)
        } else {
            telemetryMapDrawer.removeTransport(transportId.stringValue)
        }
    }

    /**
     * Обновить в хранилище данные телеметрии транспорта (для наземного типа)
     */
    fun setActualTelemetry(telemetryMap: List<TelemetryMapItem>) {
        // Keyed by id, so for duplicate ids in the incoming list the last item wins.
        val actualTelemetry = mutableMapOf<TelemetryMapId, TelemetryMapItem>()
        for (item in telemetryMap) {
            actualTelemetry[item.id] = item
        }
        val itemsForRemove =
            telemetryCollection.filter { !actualTelemetry.containsKey(it.key) }
        // Stops any running animation pass before the collection is modified and replaced.
        animateProcess = false
        // Only vehicles missing from the new response lose their markers; vehicles still present
        // keep theirs and are redrawn below.
        itemsForRemove.keys.forEach { transportId ->
            telemetryMapDrawer.removeTransport(transportId.stringValue)
            telemetryCollection.remove(transportId)
        }
        telemetryCollection = actualTelemetry
        if (actualTelemetry.isEmpty()) {
            actualTelemetry.values.forEach { item ->
                createTransportMap(item)
            }
        } else {
            // telemetryCollection is now actualTelemetry itself, so this keeps every entry and
            // each current vehicle is redrawn.
            val filtered = telemetryCollection.filter { actualTelemetry.containsKey(it.key) }
            filtered.values.forEach { item ->
                createTransportMap(item)
            }
        }
        // Replaces any pending poll with one 10 seconds (telemetryHandleTime) after this update,
        // which keeps polling going while ground updates keep arriving.
        requestTelemetryHandler.removeCallbacksAndMessages(null)
        requestTelemetryHandler.postDelayed({ requestTelemetry() }, telemetryHandleTime)
    }

    /**
     * Останавливаем таймер
     */
    private fun cancelTimer() {
        // Stops the loader, drops the pending poll and wipes both collections and all markers.
        telemetryLoader.disposeLoader()
        requestTelemetryHandler.removeCallbacksAndMessages(null)
        clearTelemetry()
    }

    /**
     * Стартуем таймер
     */
    private fun restartTimer() {
        // Order matters: the pending poll is dropped first so the immediate request below does not
        // end up with a second timer chain.
        requestTelemetryHandler.removeCallbacksAndMessages(null)
        animateProcess = false
        animateTelemetryNow()
        requestTelemetry()
    }

    /** Паузим анимацию */
    fun pauseAnimation() = telemetryMapDrawer.pauseAllAnimation()

    /** Включаем анимацию */
    fun resumeAnimation() {
        telemetryMapDrawer.resumeAllAnimation()
        // The flag is cleared before a new pass starts, so a pass already in progress stops at its
        // next step.
        animateProcess = false
        animateTelemetryNow()
    }

    /**
     * Получаем обработанные данные телеметрии для наземного транспорта и отправляем их для отрисовки
     */
    private fun createTransportMap(telemetryMapItem: TelemetryMapItem) {
        // Every time comparison below uses server time, not device time.
        val serverCurrentDateTime = ServerTimeHelper.getServerLocalDateTime()
        // Mutates the stored item, so expired instructions stay gone on later redraws of the same
        // vehicle.
        telemetryMapItem.instructions.removeIf { serverCurrentDateTime.isAfter(it.to) }
        // With no instructions left the vehicle leaves both the collection and the map, and the
        // running animation pass is stopped.
        if (telemetryMapItem.instructions.isEmpty()) {
            animateProcess = false
            telemetryCollection.remove(telemetryMapItem.id)
            telemetryMapDrawer.removeTransport(telemetryMapItem.id.stringValue)
            return
        }
        // Chooses the first instruction with from <= now < to; for example, at 12:00:30 an
        // instruction from 12:00:00 to 12:02:00 matches, and seconds below becomes 30.
        val currentInstruction =
            telemetryMapItem.instructions.firstOrNull { (it.from.isEqual(serverCurrentDateTime) || it.from.isBefore(serverCurrentDateTime)) && it.to.isAfter(serverCurrentDateTime) }
        if (currentInstruction != null) {
            val seconds = ChronoUnit.SECONDS.between(currentInstruction.from, serverCurrentDateTime)
            // A stop instruction draws a stationary marker: start and end are the same point, and
            // the duration is the remaining time (duration minus elapsed seconds).
            if (currentInstruction.stop != null) {
                val telemetryData = TelemetryDrawData(
                    id = telemetryMapItem.id,
                    type = telemetryMapItem.type,
                    subtype = null,
                    number = telemetryMapItem.number,
                    color = telemetryMapItem.color,
                    fontColor = telemetryMapItem.fontColor,
                    congestion = telemetryMapItem.congestion,
                    duration = currentInstruction.duration - seconds,
                    startPoint = Point.fromLngLat(
                        currentInstruction.stop.lon,
                        currentInstruction.stop.lat
                    ),
                    endPoint = Point.fromLngLat(
                        currentInstruction.stop.lon,
                        currentInstruction.stop.lat
                    ),
                    transportDirection = currentInstruction.stop.transportDirection + 180,
                    isStop = true,
                    isNewYear = telemetryMapItem.newYear,
                )
                telemetryMapDrawer.drawTransportOnMap(telemetryDrawData = telemetryData)
            } else {
                // With no geometry the method returns without drawing, leaving any existing marker
                // as it was.
                val sourcePoint = currentInstruction.geometry?.let {
                    MapUtils.decodePolyline(
                        it
                    )
                } ?: return
                // Example: length 600 over duration 120 gives 5 per second, so after 30 seconds
                // the vehicle has covered 150 along the polyline.
                val averageSpeed =
                    currentInstruction.length / currentInstruction.duration

                var newMovingPoint: Point? = null
                var anchorPoint: Point? = null
                // With zero progress the marker sits on the first segment, pointing to the second
                // point; a polyline with fewer than two points draws nothing.
                if ((averageSpeed * seconds.toFloat()) == 0.0f) {
                    if (sourcePoint.size > 1) {
                        newMovingPoint = sourcePoint.firstOrNull()
                        anchorPoint = sourcePoint[1]
                    }
                } else {
                    // Sums segment lengths from the start; the first segment whose running total
                    // reaches the covered distance supplies the moving point (its start) and the
                    // anchor (its end). With segments of 100 and 80 and a target of 150, the
                    // second segment is chosen.
                    var distance = 0.0
                    sourcePoint.forEachIndexed { i, point ->
                        if (i + 1 < sourcePoint.size) {
                            distance += MapUtils.distance(point, sourcePoint[i + 1])
                            if (distance >= averageSpeed * seconds.toFloat()) {
                                if (newMovingPoint == null) {
                                    newMovingPoint = point
                                    anchorPoint = sourcePoint[i + 1]
                                }
                            }
                        }
                    }
                }
                // If the covered distance exceeds the whole polyline, no segment qualifies and
                // nothing is drawn.
                if (newMovingPoint == null || anchorPoint == null) {
                    return
                }
                // The heading is computed from the anchor to the moving point, in that argument
                // order.
                val angle = MapUtils.getAngleBetweenTwoPoints(anchorPoint!!, newMovingPoint!!)
                val telemetryData = TelemetryDrawData(
                    id = telemetryMapItem.id,
                    type = telemetryMapItem.type,
                    subtype = null,
                    number = telemetryMapItem.number,
                    color = telemetryMapItem.color,
                    fontColor = telemetryMapItem.fontColor,
                    congestion = telemetryMapItem.congestion,
                    duration = currentInstruction.duration - seconds,
                    startPoint = newMovingPoint!!,
                    endPoint = anchorPoint!!,
                    transportDirection = angle,
                    isStop = false,
                    isNewYear = telemetryMapItem.newYear,
                )
                telemetryMapDrawer.drawTransportOnMap(telemetryDrawData = telemetryData)
            }
        } else {
            // When every remaining instruction starts in the future, the marker is hidden but the
            // item stays stored and is redrawn once an instruction becomes current.
            telemetryMapDrawer.removeTransport(telemetryMapItem.id.stringValue)
        }
    }

    /**
     * Обновить в хранилище данные телеметрии водного транспорта
     */
    fun setActualWaterTelemetry(
        telemetryWaterItem: PersistentList<TelemetryWaterItem>,
    ) {
        // убираем отрисовку всех объектов, если включена фильтрация по рейтам
        if (getFilteredRouteIdsToString() ?: getFilteredFavoriteRouteIdsToString() != null) {
            // While any route filter is set, all water markers and stored items are removed and
            // the new list is ignored; iterating over a copy of the keys lets entries be removed
            // inside the loop.
            telemetryWaterCollection.keys.toList().forEach { transportId ->
                telemetryMapDrawer.removeTransport(transportId.stringValue)
                telemetryWaterCollection.remove(transportId)
            }
            return
        }
        val actualTelemetry = mutableMapOf<TelemetryMapId, TelemetryWaterItem>()
        for (item in telemetryWaterItem) {
            actualTelemetry[item.id] = item
        }
        val itemsForRemove =
            telemetryWaterCollection.filter { !actualTelemetry.containsKey(it.key) }
        itemsForRemove.keys.forEach { transportId ->
            telemetryMapDrawer.removeTransport(transportId.stringValue)
            telemetryWaterCollection.remove(transportId)
        }
        // Unlike ground updates, water updates never schedule the next poll.
        telemetryWaterCollection = actualTelemetry
        if (actualTelemetry.isEmpty()) {
            actualTelemetry.values.forEach { item ->
                createWaterTransportMap(item)
            }
        } else {
            val filtered = telemetryWaterCollection.filter { actualTelemetry.containsKey(it.key) }
            filtered.values.forEach { item ->
                createWaterTransportMap(item)
            }
        }
    }

    /**
     * Получаем данные телеметрии для водного транспорта и отправляем их для отрисовки
     */
    private fun createWaterTransportMap(stop: TelemetryWaterItem) {
        val currentPointCoordinates =
            Point.fromLngLat(stop.telemetry.location.lon, stop.telemetry.location.lat)
        // The electric-ship subtype is drawn with the WaterPassengerElectric type; every other
        // item uses its own type alias.
        val type = if (stop.subtype?.alias == TelemetryMapSubtypes.ElectroShip) {
            TelemetryMapTypes.WaterPassengerElectric
        } else {
            stop.type.alias
        }
        // Water markers are static: fixed white fill and black text, zero duration, start equal to
        // end at the reported location, and the direction value with 180 added.
        val telemetryData = TelemetryDrawData(
            id = stop.id,
            type = type,
            subtype = stop.subtype?.alias,
            number = stop.name,
            color = "#ffffff",
            fontColor = "#000000",
            congestion = null,
            duration = 0,
            startPoint = currentPointCoordinates,
            endPoint = currentPointCoordinates,
            transportDirection = stop.telemetry.transportDirection + 180,
            isStop = false,
            isWaterTransport = true,
            isNewYear = stop.newYear
        )
        telemetryMapDrawer.drawTransportOnMap(telemetryDrawData = telemetryData)
    }

    /**
     * Выделить объект водной телеметрии
     */
    fun highlightWaterTelemetryItem(context: Context, waterItemId: Long, color: Color) {
        requestTelemetry()
    }

    /**
     * Выделить водную телеметрию
     */
    fun highlightWaterTelemetry(
        context: Context,
        telemetryIds: Iterable<Long>,
        color: Color
    ) {
        persistentListOf<TelemetryHighlightData>().builder().apply {
            telemetryIds.forEach { id ->
                this@apply.add(TelemetryHighlightData(TelemetryMapId.restore(id.toString()), color))
            }
        }.build()
        requestTelemetry()
    }

    /**
     * Восстановить первоначальные цвета, даже если были удалены выделения
     */
    fun restoreWaterTelemetry() {
        // Resets selection state in the bitmap builder, wipes the current markers and requests
        // fresh data so everything is redrawn without highlights.
        TelemetryBitmapBuilder.deselectAll()
        clearTelemetry()
        requestTelemetry()
    }

    companion object {
        private const val TAG = "TelemetryManager"
    }
}
