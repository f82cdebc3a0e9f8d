/*
 * Lets the user pick a metro station as the start or end of a route and returns the choice to the
 * calling activity as a result intent. The full station list and a from/to flag arrive as intent
 * extras and are read in onCreate before any section is filled, since every section looks stations
 * up by id in that list. Typed text filters the list, with prefix matches first and substring
 * matches after, showing at most ten. With an empty query the screen shows the last route, recent
 * stations from shared preferences and favorites fetched from the server. A station tap or the
 * last-route row sets the result and closes through dispose.
 */
package ru.garratra.metro.ui.search_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.metro_activity_search_station.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.R
import ru.garratra.metro.base.BaseActivity
import ru.garratra.metro.data.ClosedStatus
import ru.garratra.metro.data.SubwayStation
import ru.garratra.metro.server.RetrofitClientInstance
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.RouteHelper
import ru.garratra.metro.utils.SharedPreferencesManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class SearchStationActivity : BaseActivity(),
    StationAdapter.StationAdapterListeners {

    /**
     * Full station list from the intent; recent, favorite and last-route ids are resolved against
     * it, and ids not found in it are dropped.
     */
    private var subwayList: ArrayList<SubwayStation>? = null
    /**
     * Recent stations in stored order, filled once by getLastStations.
     */
    private val lastStationsList = arrayListOf<SubwayStation>()

    /**
     * All three adapters take this activity as listener, so a tap in any list ends up in
     * onItemClick.
     */
    private val lastStationAdapter: StationAdapter = StationAdapter(this)
    private val favoriteStationAdapter: StationAdapter = StationAdapter(this)

    private val searchStationAdapter: StationAdapter = StationAdapter(this)

    /**
     * Null means the query is empty and the main sections are shown; an empty list means the query
     * matched nothing.
     */
    private var filteredSubwayList: MutableList<SubwayStation>? = null

    /**
     * True when picking the route start (the default if the extra is absent); it is sent back in
     * the result and picks "A" or "B" in the analytics event name.
     */
    private var isFrom: Boolean = true

    /**
     * Starts true and is kept current by the keyboard listener; dispose reads it to decide whether
     * to delay finishing.
     */
    private var isVisibleKeyboard: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.metro_activity_search_station)

        KeyboardVisibilityEvent.setEventListener(this, KeyboardVisibilityEventListener { visible ->
            isVisibleKeyboard = visible
        })
        isFrom = intent.getBooleanExtra(INTENT_IS_FROM, true)
        subwayList = intent.getSerializableExtra(INTENT_SUBWAY_LIST) as ArrayList<SubwayStation>

        // These calls must follow the reads above, because each one resolves ids against
        // subwayList.
        setListeners()
        getLastRoute()
        getLastStations()
        getFavoriteStations()
    }

    private fun setListeners() {
        searchStationRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        searchStationRV.adapter = searchStationAdapter
        searchTextEdit.requestFocus()
        searchTextEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Prefix matches, ignoring case: for query "ar", a station "Arbat" matches
                    // because its first two characters equal "ar".
                    filteredSubwayList =
                        subwayList?.filter { s.toString().equals(it.name?.take(s.length), true) }
                            ?.toMutableList()
                    // Substring matches that are not prefix matches, so no station appears twice;
                    // for "ar", "Park" lands here and is listed after "Arbat".
                    subwayList?.filter {
                        it.name?.contains(s.toString(), true) == true &&
                                !s.toString().equals(it.name?.take(s.length), true)
                    }?.toMutableList()?.let {
                        if (filteredSubwayList == null) {
                            filteredSubwayList = it
                        } else {
                            filteredSubwayList?.addAll(it)
                        }
                    }
                } else {
                    filteredSubwayList = null
                }
                // The adapter is emptied on every change before the new matches are added.
                searchStationAdapter.subwayStations.clear()
                filteredSubwayList.let {
                    if (it != null) {
                        clearInput.visibility = View.VISIBLE
                        if (it.isNotEmpty()) {
                            notFoundVisible(false)
                            // At most the first ten matches are shown, prefix matches first.
                            searchStationAdapter.subwayStations.addAll(it.take(10))
                            searchStationAdapter.notifyDataSetChanged()
                        } else {
                            notFoundVisible(true)
                        }
                    } else {
                        notFoundVisible(false)
                        clearInput.visibility = View.GONE
                        mainStationsVisible()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // Clearing the text fires afterTextChanged with an empty value, which restores the main
        // sections.
        clearInput.setOnClickListener {
            searchTextEdit.text.clear()
        }
        backButton.setOnClickListener {
            dispose()
        }
    }

    override fun onBackPressed() {
        dispose()
    }

    /**
     * If the keyboard is showing, it is hidden and finish is posted 200 ms later on the main
     * looper; otherwise the activity finishes at once.
     */
    private fun dispose() {
        if (isVisibleKeyboard) {
            Utils.hideKeyboard(this)
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    finish()
                }

            }, 200L)
        } else {
            finish()
        }
    }

    /**
     * Always hides the main sections; true shows the not-found block, false shows the search
     * results.
     */
    private fun notFoundVisible(b: Boolean) {
        mainStations.visibility = View.GONE
        notFoundContainer.visibility = if (b) View.VISIBLE else View.GONE
        searchStations.visibility = if (!b) View.VISIBLE else View.GONE
    }

    private fun mainStationsVisible() {
        mainStations.visibility = View.VISIBLE
        notFoundContainer.visibility = View.GONE
        searchStations.visibility = View.GONE
    }

    /**
     * The station is looked up through the main stick card, not subwayList. Stations whose closed
     * status is without_transit or only_transit only produce a toast and the activity stays open;
     * any other status, including a station not found, returns the id and the from/to flag.
     */
    override fun onItemClick(id: String) {
        val station = StickCardManager.getMainStickCard().getStationFromArray(id)
        if (station?.closedStatus == ClosedStatus.without_transit || station?.closedStatus == ClosedStatus.only_transit) {
            Toast.makeText(this, R.string.metro_scheme_closed_for_routing, Toast.LENGTH_SHORT)
                .show()
        } else {
            val intent = Intent()
            intent.putExtra(INTENT_SUBWAY_SELECTED_ITEM, id)
            intent.putExtra(INTENT_IS_FROM, isFrom)
            Analytics.reportEvent("metro_scheme_select_" + (if (isFrom) "A" else "B") + "_station")
            setResult(Activity.RESULT_OK, intent)
            dispose()
        }
    }

    private fun getLastStations() {
        lastStationRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        lastStationRV.adapter = lastStationAdapter
        // map is used only for its side effect; each stored id is matched in subwayList, order is
        // kept and unmatched ids are skipped.
        SharedPreferencesManager.getLastStationsIdsData(this)?.map {
            val station = subwayList?.find { station ->
                station.id == it
            }
            if (station != null) {
                lastStationsList.add(station)
            }
        }
        // Only the first two recent stations are shown at first; with more than two, the load-more
        // button replaces them with the whole list and hides itself. For example, five recent
        // stations show two, and one tap shows all five.
        if (lastStationsList.size != 0) {
            if (lastStationsList.size > 2) {
                loadMoreLastStation.visibility = View.VISIBLE
                loadMoreLastStation.setOnClickListener {
                    loadMoreLastStation.visibility = View.GONE
                    lastStationAdapter.subwayStations.clear()
                    lastStationAdapter.subwayStations.addAll(lastStationsList.toMutableList())
                    lastStationAdapter.notifyDataSetChanged()
                }
            }
            lastStationLabel.visibility = View.VISIBLE
            lastStationAdapter.subwayStations.addAll(lastStationsList.toMutableList().take(2))
            lastStationAdapter.notifyDataSetChanged()
        } else {
            lastStationLabel.visibility = View.GONE
        }
    }

    private fun getLastRoute() {
        // The first stored id is the start and the last is the end; a one-element list gives the
        // same station for both.
        val lastRoute = SharedPreferencesManager.getLastRouteIdsData(this)
        if (lastRoute != null) {
            val from = subwayList?.find {
                it.id == lastRoute.firstOrNull()
            }
            val to = subwayList?.find {
                it.id == lastRoute.lastOrNull()
            }
            // The row stays hidden unless both ends are found in subwayList.
            if (from != null && to != null) {
                val list = arrayListOf(from, to)
                lastRouteLabel.visibility = View.VISIBLE
                lastRouteLineContainer.visibility = View.VISIBLE
                RouteHelper(this).generateRouteLine(lastRouteLine, list)
                lastRouteLine.setOnClickListener {
                    val intent = Intent()
                    // This result carries the two route ids instead of a single selected id and
                    // has no from/to flag.
                    intent.putExtra(INTENT_SUBWAY_SELECTED_FROM, from.id)
                    intent.putExtra(INTENT_SUBWAY_SELECTED_TO, to.id)
                    setResult(Activity.RESULT_OK, intent)
                    dispose()
                }
            }
        }
    }

    private fun getFavoriteStations() {
        // The request is asynchronous. A null body changes nothing, and a failure is only logged,
        // so the favorites label keeps its layout state.
        RetrofitClientInstance.getRequestService().getFavoriteSubwayStation()?.enqueue(object : Callback<List<SubwayStation>> {
            override fun onResponse(call: Call<List<SubwayStation>>, response: Response<List<SubwayStation>>) {
                response.body()?.let {
                    if (it.isNotEmpty()) {
                        val list = arrayListOf<SubwayStation>()
                        val allSubwayList = subwayList
                        // Each server station is swapped for the matching object from subwayList
                        // by id; favorites missing from that list are skipped.
                        it.map {
                            val station = allSubwayList?.find { station ->
                                station.id == it.id
                            }
                            if (station != null) {
                                list.add(station)
                            }
                        }
                        // The favorites list gets its layout manager and adapter only once a
                        // non-empty response arrives.
                        favoriteStationRV.layoutManager = LinearLayoutManager(this@SearchStationActivity, RecyclerView.VERTICAL, false)
                        favoriteStationRV.adapter = favoriteStationAdapter
                        // Same collapse rule as recent stations: two shown, and the button expands
                        // to the full list when there are more than two.
                        if (list.size > 2) {
                            loadMoreFavoriteStation.visibility = View.VISIBLE
                            loadMoreFavoriteStation.setOnClickListener {
                                loadMoreFavoriteStation.visibility = View.GONE
                                favoriteStationAdapter.subwayStations.clear()
                                favoriteStationAdapter.subwayStations.addAll(list.toMutableList())
                                favoriteStationAdapter.notifyDataSetChanged()
                            }
                        }
                        favoriteStationLabel.visibility = View.VISIBLE
                        favoriteStationAdapter.subwayStations.addAll(list.toMutableList().take(2))
                        favoriteStationAdapter.notifyDataSetChanged()
                    } else {
                        favoriteStationLabel.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(call: Call<List<SubwayStation>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Intent extra keys shared with the caller, both for the input extras and for the returned
     * result.
     */
    companion object {
        const val INTENT_SUBWAY_SELECTED_ITEM = "subway_selected_item"
        const val INTENT_SUBWAY_SELECTED_FROM = "INTENT_SUBWAY_SELECTED_FROM"
        const val INTENT_SUBWAY_SELECTED_TO = "INTENT_SUBWAY_SELECTED_TO"
        const val INTENT_SUBWAY_LIST = "subway_list"
        const val INTENT_IS_FROM = "subway_is_from"
    }
}
