/*
 * Drives the bottom card where the user picks a start station A and an end station B on the metro
 * map, then requests and shows a route between them. getStations loads the station list, derives
 * the closed and attention ID lists, hands them to MetroMapManager and preselects as A the station
 * returned by SubwayHelper.getNearSubwayStation. Taps on the fields open SearchStationActivity;
 * chosen IDs come back through setSelectedFromStation and setSelectedToStation, which update the
 * labels and map points, remember recent stations and, once both IDs are set, call the route
 * service. The two selected-ID fields are the state every method reads, and station lookups only
 * succeed after getStations has filled subwayStationList.
 */
package ru.garratra.metro.ui.metro_activity.bottom_stick_card.cards

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import java.io.Serializable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.R
import ru.garratra.metro.data.ClosedStatus
import ru.garratra.metro.data.SubwayRoute
import ru.garratra.metro.data.SubwayStation
import ru.garratra.metro.server.RetrofitClientInstance
import ru.garratra.metro.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro.ui.metro_activity.helpers.SubwayHelper
import ru.garratra.metro.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.metro.ui.search_activity.SearchStationActivity
import ru.garratra.metro.utils.SharedPreferencesManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class MainStickCard(
        private val view: View
) {

    /**
     * Stays null until getStations gets a response body; while null, getStationFromArray returns
     * null, so the label setters do nothing and the closed-station checks let every ID through.
     */
    private var subwayStationList: ArrayList<SubwayStation>? = null
    /**
     * Set only by the label setters, and only after the station and its name are found. They are
     * cleared by the clear methods; a route is requested once both are non-null.
     */
    private var selectedFromStationId: String? = null
    private var selectedToStationId: String? = null

    /**
     * ID всех закрытых станций
     * С закрытыми станциями не даем строить маршрут
     */
    private var closedStationList = arrayListOf<String>()

    /**
     * ID всех станций для которых нужно будет показывать Badge на карте
     */
    private var attentionStationList = arrayListOf<String> ()

    /**
     * Only attaches the click listeners; stations are loaded separately through getStations.
     */
    fun initCard() {
        setListeners()
    }

    /**
     * Вешаем интерактив
     */
    private fun setListeners() {
        view.findViewById<LinearLayout>(R.id.fromStation).setOnClickListener {
            Analytics.reportEvent("metro_scheme_input_A_tap")
            startSearchActivity(true)
        }

        view.findViewById<LinearLayout>(R.id.toStation).setOnClickListener {
            Analytics.reportEvent("metro_scheme_input_B_tap")
            startSearchActivity(false)
        }

        // The close buttons pass false, so clearing one field puts the other field's point back on
        // the map.
        view.findViewById<ImageView>(R.id.closeFrom).setOnClickListener {
            clearFromLabel(false)
        }

        view.findViewById<ImageView>(R.id.closeTo).setOnClickListener {
            clearToLabel(false)
        }

        view.findViewById<ImageView>(R.id.changeStationButton).setOnClickListener {
            changeStation()
        }
    }

    /**
     * Получаем все станции
     */
    fun getStations() {
        val request = RetrofitClientInstance.requestService.getSubwayStation()
        // The safe call means that when the service returns no Call object, no request is sent and
        // neither callback runs.
        request?.enqueue(object : Callback<List<SubwayStation>> {
            override fun onFailure(call: Call<List<SubwayStation>>, t: Throwable) {
                MapInterfaceHelper.obj.progressBarVisible(false)
                Toast.makeText(view.context, R.string.cannot_build_route, Toast.LENGTH_LONG).show()
                t.fillInStackTrace()
            }

            override fun onResponse(call: Call<List<SubwayStation>>, response: Response<List<SubwayStation>>) {
                MapInterfaceHelper.obj.progressBarVisible(false)
                // When the body is null, nothing is stored and the card is not slid up; only the
                // progress bar is hidden.
                response.body()?.let {
                    subwayStationList = ArrayList(it)
                    StickCardManager.cardAnimationHelper.slideUpView()

                    // закрытые станции
                    closedStationList = ArrayList(it
                            .filter { station ->
                                station.closedStatus == ClosedStatus.without_transit
                                        || station.closedStatus == ClosedStatus.only_transit
                            }
                            .map { station ->
                                station.id
                            })

                    // станции для которых нужно будет показывать Badge на карте
                    attentionStationList = ArrayList(it
                            .filter { station ->
                                    station.closedStatus == ClosedStatus.partially_closed
                                            || (station.closedStatus != ClosedStatus.without_transit
                                            && station.closedStatus != ClosedStatus.only_transit
                                            && station.haveMessage == true)
                            }
                            .map { station ->
                                station.id
                            })

                    // Closed means without_transit or only_transit. Attention means
                    // partially_closed, or haveMessage == true on a station that is not closed.
                    // For example, an only_transit station with a message goes only to the closed
                    // list, while a partially_closed station always goes to the attention list.
                    MetroMapManager.obj.setClosedStations(closedStationList)
                    MetroMapManager.obj.setAttentionStations(attentionStationList)

                    // Получаем геолокацию
                    val subwayHelper = SubwayHelper()
                    // The nearest station goes through setSelectedFromStation, so a closed station
                    // opens its subway card instead of becoming A.
                    subwayHelper.getNearSubwayStation(view.context) { response ->
                        response?.let { station ->
                            station.id?.let { stationId ->
                                StickCardManager.mainStickCard.setSelectedFromStation(stationId)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Старт экрана поиска станции для подстановки в выбранное место = А или Б
     */
    private fun startSearchActivity(ofFrom: Boolean) {
        val intent = Intent(view.context, SearchStationActivity::class.java)
        // Passes null when the stations are not loaded yet. The boolean extra tells the search
        // screen which field the result fills; request code 12 identifies the result.
        intent.putExtra("subway_list", subwayStationList as Serializable?)
        intent.putExtra("subway_is_from", ofFrom)
        (view.context as Activity).startActivityForResult(intent, 12)
    }

    /**
     * Очистка label "А" и точки на карте
     */
    private fun clearFromLabel(onlyClear: Boolean = true) {
        // Restores the placeholder text, the secondary color and the default A icon.
        view.findViewById<TextView>(R.id.fromStationText).text = view.context.getString(R.string.metro_scheme_where_from)
        view.findViewById<TextView>(R.id.fromStationText).setTextColor(ContextCompat.getColor(view.context, R.color.textSecondColor))
        view.findViewById<ImageView>(R.id.fromIconStation).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.metro_ic_from_label) )

        selectedFromStationId = null
        view.findViewById<ImageView>(R.id.closeFrom).visibility = View.INVISIBLE

        // The route is cleared as well, because a drawn route needs both ends.
        MetroMapManager.obj.clearPointA()
        MetroMapManager.obj.clearRoute()
        // The close button and the back press pass false. clearRoute removed the drawn route, so
        // the remaining B point is placed back on the map.
        if (!onlyClear) {
            if (selectedToStationId != null) {
                MetroMapManager.obj.setPointB(selectedToStationId!!)
            }
        }
    }

    /**
     * Очистка label "Б" и точки на карте
     */
    private fun clearToLabel(onlyClear: Boolean = true) {
        // Mirrors clearFromLabel for the B field.
        view.findViewById<TextView>(R.id.toStationText).text = view.context.getString(R.string.metro_scheme_where_to_go)
        view.findViewById<TextView>(R.id.toStationText).setTextColor(ContextCompat.getColor(view.context, R.color.textSecondColor))
        view.findViewById<ImageView>(R.id.toIconStation).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.metro_ic_to_label) )

        selectedToStationId = null
        view.findViewById<ImageView>(R.id.closeTo).visibility = View.INVISIBLE

        MetroMapManager.obj.clearPointB()
        MetroMapManager.obj.clearRoute()
        // With false, the remaining A point is placed back on the map after clearRoute.
        if (!onlyClear) {
            if (selectedFromStationId != null) {
                MetroMapManager.obj.setPointA(selectedFromStationId!!)
            }
        }
    }

    /**
     * Если заполнены обе метки ("А" и "Б") - начать построение маршрута
     */
    private fun buildRoute() {
        // Runs after each selection; it hides the current card and sends the request only when
        // both ends are set.
        if (selectedFromStationId != null && selectedToStationId != null) {
            CardManager.obj.hideCurrentCard()
            buildSubwayRoute(selectedFromStationId!!, selectedToStationId!!)
        }
    }

    /**
     * Строим маршрут
     */
    private fun buildSubwayRoute(from: String, to: String){
        // The progress bar is shown here and hidden in both callbacks.
        MapInterfaceHelper.obj.progressBarVisible(true)
        val request = RetrofitClientInstance.requestService.getSubwayRoute(from, to)
        request?.enqueue(object : Callback<SubwayRoute> {
            override fun onFailure(call: Call<SubwayRoute>, t: Throwable) {
                Analytics.reportEvent("metro_scheme_route_fail")
                Toast.makeText(view.context, R.string.cannot_build_route, Toast.LENGTH_LONG).show()
                MapInterfaceHelper.obj.progressBarVisible(false)
                t.fillInStackTrace()
            }

            override fun onResponse(call: Call<SubwayRoute>, response: Response<SubwayRoute>) {
                Analytics.reportEvent("metro_scheme_build_route")
                MapInterfaceHelper.obj.progressBarVisible(false)
                // A null body, or one whose results are null or empty, is treated as a failure
                // with the same toast as a network error.
                response.body().let { subway ->
                    if (response.body() == null || subway?.results.isNullOrEmpty()) {
                        Analytics.reportEvent("metro_scheme_route_fail")
                        Toast.makeText(view.context, R.string.cannot_build_route, Toast.LENGTH_LONG).show()
                    } else {
                        // The pair is saved only after a successful response, so setLastStation
                        // can only restore a route that was built.
                        SharedPreferencesManager.setLastRouteIdsData(view.context, from, to)
                        CardManager.obj.showRouteCard(subway!!.results!!)
                    }
                }
            }
        })
    }

    /**
     * Очистка всех локальных данных по А и Б
     */
    fun clearAllStations() {
        // Both calls use onlyClear = true, so neither point is put back and the map ends with no
        // points or route.
        clearFromLabel()
        clearToLabel()
    }

    /**
     * Есть ли А и Б? - для корректной работы кнопки очистки
     */
    fun checkClearAvailable(): Boolean {
        // True only when both A and B are selected.
        return selectedFromStationId != null && selectedToStationId != null
    }

    /**
     * Выбор первой станции для построения маршрута
     */
    fun setSelectedFromStation(id: String, setPoint: Boolean = true) {
        val subwayStation = getStationFromArray(id)
        // A closed station opens its subway card instead of being selected. An ID that is not in
        // the list (or any ID before loading) gives null here and passes as open.
        if (subwayStation?.closedStatus == ClosedStatus.without_transit
                || subwayStation?.closedStatus == ClosedStatus.only_transit) {
            CardManager.obj.showSubwayCard(id)
        } else {
            saveLastStation(id)
            setSelectedFromStationText(id)
            // A is drawn as a lone point only when B is empty; with B set, buildRoute requests the
            // route that covers both. changeStation gets no extra point from this.
            if (setPoint && selectedToStationId == null) {
                MetroMapManager.obj.setPointA(id)
            }
            // buildRoute reads selectedFromStationId, which setSelectedFromStationText has just
            // set if the station was found.
            buildRoute()
        }
    }

    /**
     * Отображение первой станции маршрута
     */
    fun setSelectedFromStationText(id: String) {
        getStationFromArray(id)?.let { stationById ->
            stationById.name?.let { stationName ->
                // set station name
                view.findViewById<TextView>(R.id.fromStationText).text = stationName
                view.findViewById<TextView>(R.id.fromStationText).setTextColor(ContextCompat.getColor(view.context, R.color.textColor))

                if (!stationById.isMCC) {
                    // A missing lineColor falls back to white for the circle.
                    view.findViewById<ImageView>(R.id.fromIconStation).setImageDrawable(circleDraw(stationById.lineColor ?: "#FFFFFF"))
                } else {
                    // MCC stations get a drawable icon whose view size is forced to 12dp, matching
                    // the circle size from circleDraw.
                    view.findViewById<ImageView>(R.id.fromIconStation).layoutParams.height = Utils.dp2px(view.context.resources, 12f).toInt()
                    view.findViewById<ImageView>(R.id.fromIconStation).layoutParams.width = Utils.dp2px(view.context.resources, 12f).toInt()
                    view.findViewById<ImageView>(R.id.fromIconStation).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.mcc_circle_bg))
                }

                // показываем крестик
                view.findViewById<ImageView>(R.id.closeFrom).visibility = View.VISIBLE
                // Stored only after the name is found, so an unknown ID leaves the previous
                // selection in place.
                selectedFromStationId = id.toString()
            }
        }
    }

    /**
     * Выбор второй станции для построения маршрута
     */
    fun setSelectedToStation(id: String) {
        // Follows the same closed-station rule and order of steps as setSelectedFromStation.
        val subwayStation = getStationFromArray(id)
        if (subwayStation?.closedStatus == ClosedStatus.without_transit
                || subwayStation?.closedStatus == ClosedStatus.only_transit) {
            CardManager.obj.showSubwayCard(id)
        } else {
            saveLastStation(id)
            setSelectedToStationText(id)
            // B is drawn alone only while A is empty; otherwise the route request covers it.
            if (selectedFromStationId == null) {
                MetroMapManager.obj.setPointB(id)
            }
            buildRoute()
        }
    }

    /**
     * Отображение второй станции маршрута
     */
    private fun setSelectedToStationText(id: String) {
        getStationFromArray(id)?.let { stationById ->
            stationById.name?.let { stationName ->
                // set station name
                view.findViewById<TextView>(R.id.toStationText).text = stationName
                view.findViewById<TextView>(R.id.toStationText).setTextColor(ContextCompat.getColor(view.context, R.color.textColor))

                if (!stationById.isMCC) {
                    view.findViewById<ImageView>(R.id.toIconStation).setImageDrawable(circleDraw(stationById.lineColor ?: "#FFFFFF"))
                } else {
                    view.findViewById<ImageView>(R.id.toIconStation).layoutParams.height = Utils.dp2px(view.context.resources, 12f).toInt()
                    view.findViewById<ImageView>(R.id.toIconStation).layoutParams.width = Utils.dp2px(view.context.resources, 12f).toInt()
                    view.findViewById<ImageView>(R.id.toIconStation).setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.mcc_circle_bg))
                }

                // показываем крестик
                view.findViewById<ImageView>(R.id.closeTo).visibility = View.VISIBLE
                selectedToStationId = id.toString()
            }
        }
    }

    /**
     * Если есть последний маршрут - нужно вставить данные в поля from и to
     */
    fun setLastStation() {
        // Restores only the labels and IDs, not map points or a route. Without a saved route both
        // setters get a fallback ID, and only IDs found in the loaded list change anything.
        val lastStationsIds = SharedPreferencesManager.getLastRouteIdsData(view.context)
        setSelectedFromStationText(lastStationsIds?.first() ?: "")
        setSelectedToStationText(lastStationsIds?.last() ?: "")
    }

    /**
     * Получаем данные о станции, для подстановки корректных данных (цвет и лого линии и тд)
     */
    fun getStationFromArray(id: String) : SubwayStation? {
        // Linear search that returns the first station with a matching ID, or null.
        return subwayStationList?.firstOrNull { value: SubwayStation -> value.id == id }
    }

    /**
     * Меняем местами А и Б
     */
    private fun changeStation() {
        // Copied before clearing, because clearAllStations nulls both fields.
        val tempFrom = selectedFromStationId
        val tempTo = selectedToStationId
        clearAllStations()

        // The new A is set on the next main-loop pass and the new B 250 ms later, so A is already
        // in place when B triggers buildRoute. For example, A=X and B=Y becomes a request for Y→X.
        // With only A=X set, the swap leaves A empty and B=X.
        Handler(Looper.getMainLooper()).post(Runnable {
            tempTo?.let { to ->
                setSelectedFromStation(to)
            }
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                tempFrom?.let { from ->
                    setSelectedToStation(from)
                }
            }, 250)

        })
    }

    /**
     * Сохранение последних выбранных станций
     */
    private fun saveLastStation(newId: String) {
        // Keeps a most-recent-first list: the new ID goes first, followed by the saved IDs without
        // it, capped at 15. For example, saved [a, b, c] plus b gives [b, a, c].
        val savedIds = SharedPreferencesManager.getLastStationsIdsData(view.context)
        var ids = arrayListOf<String>()
        ids.add(newId)
        savedIds?.let { saved ->
            saved.forEach { savedId ->
                if (newId != savedId)
                    ids.add(savedId)
            }
        }
        // Capping after the merge drops the oldest entries; for example, 16 IDs lose the last one.
        if (ids.size > 15) {
            ids = ArrayList(ids.take(15))
        }

        SharedPreferencesManager.setLastStationsIdsData(view.context, ids)
    }

    /**
     * Обрабатываем, нужно ли закрывать карту при клике назад, или чистим выбор станций
     */
    fun onBackPressed(): Boolean {
        // A is cleared first with false, so B's point is restored. B alone is cleared with the
        // default true, since no A point is left to restore. Returns false when there is nothing
        // to clear, leaving the back press to the caller.
        when {
            selectedFromStationId != null -> {
                clearFromLabel(false)
                return true
            }

            selectedToStationId != null -> {
                clearToLabel()
                return true
            }

            else -> return false
        }
    }

    /**
     * Рисуем цветной кружочек в зависимости от цвета линии транспорта
     */
    private fun circleDraw(color: String): ShapeDrawable {
        // Builds a filled, anti-aliased circle with a 12dp intrinsic size.
        val oval = ShapeDrawable(OvalShape())
        oval.paint.style = Paint.Style.FILL
        oval.paint.isAntiAlias = true
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or known color names; any
        // other string throws IllegalArgumentException.
        oval.paint.color = Color.parseColor(color)
        oval.intrinsicHeight  = Utils.dp2px(view.context.resources, 12f).toInt()
        oval.intrinsicWidth  = Utils.dp2px(view.context.resources, 12f).toInt()
        return oval
    }

    /**
     * Проверка, нужно ли для станции показывать attention marker
     */
    fun isAttantionStation(stationId: String): Boolean {
        // The list is empty until getStations succeeds, so this returns false before then.
        return attentionStationList.contains(stationId)
    }
}
