/*
 * Lets the user pick an origin (A) and a destination (B) metro station and shows the route between
 * them. getStations loads the station list, marks closed and attention stations on the map and
 * picks the nearest station as the origin. Until that load succeeds, search taps do nothing and no
 * label can be set, because every lookup goes through subwayStationList. A selection goes from
 * setSelectedFromStation or setSelectedToStation to a label setter, which stores the id, and then
 * to buildRoute, which asks the server for a route and hands it to CardManager. The two selected
 * ids are shared state: clearing, swapping, back handling and route building all read them.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.cards

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.R
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.databinding.MetroBottomStickMainOldBinding
import ru.garratra.metro_old.data.ClosedStatus
import ru.garratra.metro_old.data.SubwayRoute
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.metro_old.ui.metro_activity.helpers.SubwayHelper
import ru.garratra.metro_old.ui.metro_activity.metro_map.MetroMapManager
import ru.garratra.metro_old.ui.search_activity.SearchStationActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.Utils

class MainStickCard (
    private val binding: MetroBottomStickMainOldBinding
) {
    /**
     * Set only by the nearest-station lookup in getStations; passed to the search screen.
     */
    private var nearSubway: SubwayNearItem? = null
    /**
     * Assigned only by the label setters, and only when the id matches a loaded station that has a
     * name; set back to null by the clear methods.
     */
    private var selectedFromStationId: String? = null
    private var selectedToStationId: String? = null

    /**
     * Ids whose status is without_transit or only_transit; replaced on every successful load.
     */
    private var closedStationList: ArrayList<String> = ArrayList()
    /**
     * Ids that are partially_closed or carry a message. A station that is only_transit and has a
     * message lands only in closedStationList.
     */
    private var attentionStationList: ArrayList<String> = ArrayList()

    /**
     * Null until the first successful station response; getStationFromArray returns null until
     * then.
     */
    private var subwayStationList: ArrayList<SubwayStation>? = null

    /**
     * Only wires the click listeners; stations are loaded separately through getStations.
     */
    fun initCard() {
        setListeners()
    }

    private fun setListeners() {

        binding.fromStation.setOnClickListener {
            Analytics.reportEvent("metro_scheme_input_A_tap")
            startSearchActivity(true)
        }

        binding.toStation.setOnClickListener {
            Analytics.reportEvent("metro_scheme_input_B_tap")
            startSearchActivity(false)
        }

        // Passing false makes clearFromLabel put point B back on the map after the route is
        // cleared.
        binding.closeFrom.setOnClickListener {
            clearFromLabel(false)
        }

        binding.closeTo.setOnClickListener {
            clearToLabel(false)
        }

        binding.changeStationButton.setOnClickListener {
            // Disabled before a swap of both ends, which requests a route; in this class only the
            // route callbacks pass this button to tempDisabledView afterwards.
            if (checkClearAvailable()) binding.changeStationButton.isEnabled = false
            changeStation()
        }
    }

    /**
     * Async request; both callbacks hide the progress bar. A response with a null body does
     * nothing more, so the list stays unset and the card is not slid up.
     */
    fun getStations()
    {
        val subwayStation = RetrofitClientInstance.requestService.getSubwayStation()
        subwayStation?.enqueue(object : Callback<List<SubwayStation>> {
            override fun onResponse(
                call: Call<List<SubwayStation>>,
                response: Response<List<SubwayStation>>
            ) {
                MapInterfaceHelper.obj.progressBarVisible(false)

                response.body()?.let { stationList: List<SubwayStation> ->
                    subwayStationList = ArrayList(stationList)
                    StickCardManager.cardAnimationHelper.slideUpView()

                    // Closed stations are drawn as closed on the map, and selecting one opens its
                    // subway card instead.
                    closedStationList = ArrayList(stationList.filter { it.closedStatus == ClosedStatus.without_transit ||
                            it.closedStatus == ClosedStatus.only_transit}.map { it.id })
                    // && binds tighter than ||, so this reads: partially_closed, or (not closed
                    // and haveMessage is true).
                    attentionStationList = ArrayList(stationList.filter{
                        it.closedStatus == ClosedStatus.partially_closed ||
                        it.closedStatus != ClosedStatus.without_transit &&
                                it.closedStatus != ClosedStatus.only_transit && it.haveMessage == true
                        }.map { it.id })

                    MetroMapManager.obj.setClosedStations(closedStationList)
                    MetroMapManager.obj.setAttentionStations(attentionStationList)

                    // The nearest station is selected through the instance held by
                    // StickCardManager. If that station is closed, its subway card opens and no
                    // origin is set.
                    SubwayHelper().apply {
                        getNearSubwayStation(binding.root.context){subwayNearItem ->
                            val nearStationId: String? = subwayNearItem?.id

                            if(subwayNearItem != null && nearStationId != null){
                                nearSubway = subwayNearItem
                                StickCardManager.mainStickCard.setSelectedFromStation(nearStationId)
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<SubwayStation>>, t: Throwable) {
                MapInterfaceHelper.obj.progressBarVisible(false)

                // The failure is shown in a toast, and the card stays down.
                Toast.makeText(binding.root.context, R.string.metro__map___cannot_build_route, Toast.LENGTH_LONG).show()
                t.fillInStackTrace()
            }
        })
    }

    /**
     * Does nothing before the station list has loaded. The root context must be an Activity
     * because the search screen is started for a result.
     */
    private fun startSearchActivity(isSelectedFromStation: Boolean) {
        subwayStationList?.let { list ->
            SearchStationActivity.newInstanceForResult(
                (binding.root.context as Activity),
                list,nearSubway, isSelectedFromStation)
        }
    }

    /**
     * onlyClear defaults to true for clearAllStations and back handling. Only the close button
     * passes false, which puts point B back on the map.
     */
    private fun clearFromLabel(onlyClear:Boolean = true){
        binding.let {
            it.fromStationText.text = binding.root.context.getString(R.string.metro_old__map___search_main)
            it.fromStationText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textSecondColor))
            it.fromIconStation.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.metro_old_ic_icon_a))
            it.closeFrom.visibility = View.INVISIBLE
        }

        selectedFromStationId = null

        MetroMapManager.obj.clearPointA()
        MetroMapManager.obj.clearRoute()

        if(!onlyClear){
            if(selectedToStationId != null) MetroMapManager.obj.setPointB(selectedToStationId!!)
        }
    }

    /**
     * Mirror of clearFromLabel for the destination; with onlyClear false, point A is placed back
     * on the map.
     */
    private fun clearToLabel(onlyClear:Boolean = true){
        binding.let {
            it.toStationText.text = binding.root.context.getString(R.string.metro_old__map___search_main_second)
            it.toStationText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textSecondColor))
            it.toIconStation.setImageDrawable(ContextCompat.getDrawable(binding.root.context, R.drawable.metro_old_ic_icon_b))
            it.closeTo.visibility = View.INVISIBLE
        }

        selectedToStationId = null

        MetroMapManager.obj.clearPointB()
        MetroMapManager.obj.clearRoute()

        if(!onlyClear){
            if(selectedFromStationId != null) MetroMapManager.obj.setPointA(selectedFromStationId!!)
        }
    }

    /**
     * Needs both ids. The current card is hidden before the request so the route card can replace
     * it.
     */
    private fun buildRoute(){
        if(selectedFromStationId != null && selectedToStationId != null){
            CardManager.obj.hideCurrentCard()
            buildSubwayRoute(selectedFromStationId!!, selectedToStationId!!)
        }
    }

    /**
     * Every callback outcome hides the progress bar and passes changeStationButton to
     * tempDisabledView, re-enabling the swap control that was disabled before a swap.
     */
    private fun buildSubwayRoute(from: String, to: String) {
        MapInterfaceHelper.obj.progressBarVisible(true)

        val buildSubwayRoute = RetrofitClientInstance.requestService.getSubwayRoute(from,to)

        buildSubwayRoute?.enqueue(object: Callback<SubwayRoute?>{
            override fun onResponse(call: Call<SubwayRoute?>, response: Response<SubwayRoute?>) {
                Analytics.reportEvent("metro_scheme_build_route")
                MapInterfaceHelper.obj.progressBarVisible(false)
                val body: SubwayRoute? = response.body()

                fun showError(){
                    Toast.makeText(binding.root.context, R.string.metro__map___cannot_build_route, Toast.LENGTH_LONG).show()

                    CommonUtils.tempDisabledView(binding.changeStationButton)
                }

                // A body with null or empty results counts as a failure, like a network error, and
                // shows the same toast.
                if(body == null || body.results.isNullOrEmpty()){
                    Analytics.reportEvent("metro_scheme_route_fail")

                    showError()

                    return
                }

                // Only routes that returned results are saved; setLastStation reads these ids
                // back.
                SharedPreferencesManager.setLastRouteIdsData(binding.root.context, from, to)

                CardManager.obj.showRouteCard(body.results)
                CommonUtils.tempDisabledView(binding.changeStationButton)
            }

            override fun onFailure(call: Call<SubwayRoute?>, t: Throwable) {
                Analytics.reportEvent("metro_scheme_route_fail")

                Toast.makeText(binding.root.context, R.string.metro__map___cannot_build_route, Toast.LENGTH_LONG).show()

                MapInterfaceHelper.obj.progressBarVisible(false)

                t.fillInStackTrace()

                CommonUtils.tempDisabledView(binding.changeStationButton)
            }
        })
    }

    fun clearAllStations(){
        clearFromLabel()
        clearToLabel()
    }

    /**
     * True only when both ends are selected; the swap listener uses it to decide whether to
     * disable the button.
     */
    fun checkClearAvailable(): Boolean{
        return selectedFromStationId != null && selectedToStationId != null
    }

    /**
     * A closed station opens its subway card and leaves the selection and history unchanged. An id
     * missing from the list still reaches the history, but its label setter stores nothing, so
     * buildRoute does not fire. When setPoint is true, point A is placed only while no destination
     * is set; once both are set, buildRoute draws the route.
     */
    fun setSelectedFromStation(id: String, setPoint: Boolean = true){
        run domainLogic@{
            val stationFromArray: SubwayStation? = getStationFromArray(id)

            if(stationFromArray?.closedStatus == ClosedStatus.without_transit ||
                stationFromArray?.closedStatus == ClosedStatus.only_transit){
                CardManager.obj.showSubwayCard(id)
                return@domainLogic
            }

            saveLastStation(id)

            setSelectedFromStationText(id)

            if (setPoint && selectedToStationId == null) MetroMapManager.obj.setPointA(id)

            buildRoute()
        }
    }

    /**
     * Stores the id only after the station and its name are found. MCC stations get a fixed 12dp
     * circle drawable; others get a filled circle in their line colour, or white when the colour
     * is null.
     */
    fun setSelectedFromStationText(id: String){
        val stationFromArray: SubwayStation? = getStationFromArray(id)

        stationFromArray?.name?.let {
            binding.fromStationText.text = it
            binding.fromStationText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textColor))

            if(!stationFromArray.isMCC()){
                binding.fromIconStation.setImageDrawable(
                    circleDraw(stationFromArray.lineColor ?: "#FFFFFF"))
            }else{
                binding.fromIconStation.layoutParams.height = Utils.dp2px(binding.root.context.resources, 12f).toInt()
                binding.fromIconStation.layoutParams.width = Utils.dp2px(binding.root.context.resources, 12f).toInt()
                binding.fromIconStation.setImageDrawable(ContextCompat.getDrawable(binding.root.context,
                    R.drawable.metro_old_ic_icon_station_circle))
            }

            binding.closeFrom.visibility = View.VISIBLE
            selectedFromStationId = id
        }
    }

    /**
     * Unlike the origin setter there is no setPoint flag; point B is placed only while no origin
     * is selected.
     */
    fun setSelectedToStation(id: String){
        run domainLogic@{
            val stationFromArray: SubwayStation? = getStationFromArray(id)

            if(stationFromArray?.closedStatus == ClosedStatus.without_transit ||
                stationFromArray?.closedStatus == ClosedStatus.only_transit){
                CardManager.obj.showSubwayCard(id)
                return@domainLogic
            }

            saveLastStation(id)

            setSelectedToStationText(id)

            if(selectedFromStationId == null)MetroMapManager.obj.setPointB(id)

            buildRoute()
        }
    }

    private fun setSelectedToStationText(id: String){
        val stationFromArray: SubwayStation? = getStationFromArray(id)

        stationFromArray?.name?.let {
            binding.toStationText.text = it
            binding.toStationText.setTextColor(ContextCompat.getColor(binding.root.context, R.color.textColor))

            if(!stationFromArray.isMCC()){
                binding.toIconStation.setImageDrawable(
                    circleDraw(stationFromArray.lineColor ?: "#FFFFFF"))
            }else{
                binding.toIconStation.layoutParams.height = Utils.dp2px(binding.root.context.resources, 12f).toInt()
                binding.toIconStation.layoutParams.width = Utils.dp2px(binding.root.context.resources, 12f).toInt()
                binding.toIconStation.setImageDrawable(ContextCompat.getDrawable(binding.root.context,
                    R.drawable.metro_old_ic_icon_station_circle))
            }

            binding.closeTo.visibility = View.VISIBLE
            selectedToStationId = id
        }
    }

    /**
     * Sets only labels and ids, with no map points and no route request. With no saved data the
     * empty-string lookup finds nothing and the labels stay as they are; with a one-element list
     * both ends get the same id.
     */
    fun setLastStation(){
        val lastRouteData: List<String>? =
            SharedPreferencesManager.getLastRouteIdsData(binding.root.context)

        setSelectedFromStationText(lastRouteData?.first() ?: "")
        setSelectedToStationText(lastRouteData?.last() ?: "")
    }

    /**
     * Linear scan by id; the first match wins.
     */
    fun getStationFromArray(id: String): SubwayStation? {
        return subwayStationList?.firstOrNull{it.id == id}
    }

    /**
     * The ids are copied first because clearAllStations sets them to null. Example: A=X, B=Y.
     * After the clear, Y becomes the origin and point A goes on Y, since no destination is set.
     * Then X becomes the destination, both ids are set, and buildRoute requests Y→X.
     */
    private fun changeStation(){
        val tempFrom = selectedFromStationId
        val tempTo = selectedToStationId

        clearAllStations()

        Handler(Looper.getMainLooper()).post { // the destination is set 250 ms after the origin
            if(tempTo != null) setSelectedFromStation(tempTo)

            Handler(Looper.getMainLooper()).postDelayed({
                if(tempFrom != null) setSelectedToStation(tempFrom)
            }, 250)
        }
    }

    /**
     * Keeps a most-recent-first history with no duplicates, capped at 15. Example: saved [a, b, c]
     * and b is selected gives [b, a, c]; selecting a new d with 15 saved entries drops the oldest
     * one.
     */
    private fun saveLastStation(stationId: String){
        val lastStationsData: List<String>? =
            SharedPreferencesManager.getLastStationsIdsData(binding.root.context)

        var tempList: ArrayList<String> = ArrayList()

        tempList.add(stationId)
        lastStationsData?.forEach { item ->
            if(stationId != item) tempList.add(item)
        }
        if(tempList.size > 15) tempList = tempList.take(15) as ArrayList<String>

        SharedPreferencesManager.setLastStationsIdsData(binding.root.context, tempList)
    }

    /**
     * Each press clears one end, the origin first. clearFromLabel and clearToLabel run with
     * onlyClear true here, so the other end's point is not placed back on the map. Returns false
     * only when nothing is selected, so the caller can handle back itself.
     */
    fun onBackPressed():Boolean{
        if (selectedFromStationId != null){
            clearFromLabel()
            return true
        }

        if (selectedToStationId != null){
            clearToLabel()
            return true
        }

        return false
    }

    /**
     * Builds an anti-aliased filled oval with a 12dp intrinsic size, matching the size given to
     * MCC icons.
     */
    private fun circleDraw(lineColor: String): ShapeDrawable {
        val shapeDrawable = ShapeDrawable(OvalShape())

        with(shapeDrawable) {
            shapeDrawable.paint.style = Paint.Style.FILL
            shapeDrawable.paint.isAntiAlias = true
            shapeDrawable.paint.color = Color.parseColor(lineColor)
            shapeDrawable.intrinsicHeight =
                Utils.dp2px(binding.root.context.resources, 12f).toInt()
            shapeDrawable.intrinsicWidth =
                Utils.dp2px(binding.root.context.resources, 12f).toInt()
        }

        return shapeDrawable
    }

    /**
     * Checks membership in the last loaded attention list; false for every id before a successful
     * load.
     */
    fun isAttantionStation(stationId: String): Boolean{
        return attentionStationList.contains(stationId)
    }
}
