/*
 * Lets the user pick a metro station, or a whole recent route, and hands the choice back to the
 * activity that started it. The caller passes the full station list, an optional nearest station
 * and an isFrom flag. The screen shows a nearest-station card, the last route, recent stations and
 * server-side favourites, all resolved against the passed list. Typing swaps those sections for a
 * filtered search list. Any selection ends in setResult followed by dispose, which hides the
 * keyboard before finishing.
 */
package ru.garratra.metro_old.ui.search_activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.R
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core__android.enqueueSuspend
import ru.garratra.data.stop.subway.SubwayNearItem
import ru.garratra.databinding.MetroActivitySearchStationOldBinding
import ru.garratra.metro_old.base.BaseActivity
import ru.garratra.metro_old.data.ClosedStatus
import ru.garratra.metro_old.data.SubwayStation
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.Utils

class SearchStationActivity : BaseActivity(), StationAdapter.StationAdapterListeners {

    companion object {

        const val INTENT_SUBWAY_LIST = "subway_list"
        const val INTENT_NEAR_SUBWAY = "near_subway"
        const val INTENT_IS_FROM = "subway_is_from"
        const val INTENT_SUBWAY_SELECTED_ITEM = "subway_selected_item"

        const val INTENT_SUBWAY_SELECTED_FROM = "INTENT_SUBWAY_SELECTED_FROM"
        const val INTENT_SUBWAY_SELECTED_TO = "INTENT_SUBWAY_SELECTED_TO"

        /**
         * Starts this screen with request code 12, so the caller gets the choice in
         * onActivityResult. The cast to Parcelable? picks the Parcelable putExtra overload, so a
         * null nearest station can still be passed.
         */
        fun newInstanceForResult(
            activity: Activity,
            subwayStationList: ArrayList<SubwayStation>,
            nearSubway: SubwayNearItem?,
            isFrom: Boolean,
        ) {
            val intent = Intent(activity, SearchStationActivity::class.java)
            intent.putExtra(INTENT_SUBWAY_LIST, subwayStationList)
            intent.putExtra(INTENT_IS_FROM, isFrom)
            intent.putExtra(INTENT_NEAR_SUBWAY, nearSubway as Parcelable?)
            activity.startActivityForResult(intent, 12)
        }
    }

    /**
     * Supplies the last known location used by getNearStation.
     */
    private val _applicationRepository by instance<ApplicationRepository>()

    lateinit var binding: MetroActivitySearchStationOldBinding

    /**
     * Starts true and is then kept current by the keyboard listener set in onCreate; dispose reads
     * it to decide whether to delay finishing.
     */
    private var isVisibleKeyboard = true

    /**
     * Filled once in onCreate from the intent; every id shown or returned on this screen is looked
     * up in this list.
     */
    private var subwayList: ArrayList<SubwayStation>? = null
    /**
     * Null means the query is empty and the main sections are shown; an empty list means the query
     * matched nothing.
     */
    private var filteredSubwayList: MutableList<SubwayStation>? = null
    private val lastStationsList = ArrayList<SubwayStation>()
    /**
     * The three adapters share this activity as their listener, so a tap in any list ends up in
     * onItemClick.
     */
    private val lastStationAdapter = StationAdapter(this)
    private val favoriteStationAdapter = StationAdapter(this)
    private val searchStationAdapter = StationAdapter(this)
    private var isFrom = true

    var nearSubway: SubwayNearItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MetroActivitySearchStationOldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            isVisibleKeyboard = isOpen
        }

        isFrom = intent.getBooleanExtra(INTENT_IS_FROM, true)
        // Throws when the extras or the station list are missing, so the screen must be started
        // with those extras, as newInstanceForResult does. API 33+ uses the typed getter; older
        // versions use the deprecated one.
        subwayList = (intent?.extras ?: throw IllegalArgumentException("arguments bundle is null")).let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(INTENT_SUBWAY_LIST, SubwayStation::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelableArrayList<SubwayStation>(INTENT_SUBWAY_LIST)
            }
        } ?: throw IllegalArgumentException("argument for $INTENT_SUBWAY_LIST is null")

        // Optional; when absent, the card stays empty until getNearStation finds a station.
        nearSubway =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                intent?.getParcelableExtra(INTENT_NEAR_SUBWAY, SubwayNearItem::class.java)
            else
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(INTENT_NEAR_SUBWAY)
        // Listeners and the search adapter are set up before the sections load, so typing works
        // while the network calls are still pending.
        setListeners()
        getNearStation()
        getLastRoute()
        getLastStations()
        getFavoriteStations()
    }

    private fun setListeners() {
        binding.searchStationRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.searchStationRV.adapter = searchStationAdapter

        binding.searchTextEdit.requestFocus()
        binding.searchTextEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Prefix matches are listed before substring matches. With the query "park", "Park
                // Kultury" lands in the first group and "Gorky Park" in the second. Stations with
                // a null name never match.
                if (s.isNotEmpty()) {
                    // Stations whose name starts with the query come first, then those that only contain it
                    filteredSubwayList = subwayList?.filter {
                        // take(s.length) returns the whole name when the name is shorter than the
                        // query, so those names fail the comparison unless both are the same
                        // length.
                        s.toString().equals(it.name?.take(s.length), ignoreCase = true)
                    }?.toMutableList()
                    subwayList?.filter { subwayStation ->
                        subwayStation.name?.let {  name->
                            name.contains(s.toString(), ignoreCase = true) &&
                                    !s.toString().equals(name.take(s.length), ignoreCase = true)
                        } ?: false
                    }?.toMutableList()?.let {
                        // filteredSubwayList is null here only when subwayList itself is null.
                        if (filteredSubwayList == null) {
                            filteredSubwayList = it
                        } else {
                            filteredSubwayList?.addAll(it)
                        }
                    }
                } else {
                    filteredSubwayList = null
                }
                // When nothing matches, the cleared adapter is not refreshed, but
                // notFoundVisible(true) hides the search list anyway.
                searchStationAdapter.subwayStations.clear()
                if (filteredSubwayList != null) {
                    binding.clearInput.visibility = View.VISIBLE
                    if (!filteredSubwayList.isNullOrEmpty()) {
                        notFoundVisible(false)

                        // At most ten results are shown.
                        searchStationAdapter.subwayStations.addAll(filteredSubwayList!!.take(10))
                        searchStationAdapter.notifyDataSetChanged()
                    } else {
                        notFoundVisible(true)
                    }
                } else {
                    notFoundVisible(false)
                    binding.clearInput.visibility = View.GONE
                    // An empty query brings back the near, last-route, recent and favourite
                    // sections.
                    mainStationsVisible()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }
        })
        // Clearing the text fires afterTextChanged with an empty value, which restores the main
        // sections.
        binding.clearInput.setOnClickListener {
            binding.searchTextEdit.text.clear()
        }
        binding.backButton.setOnClickListener {
            dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume retries the lookup while no nearest station has been found.
        if (nearSubway == null) getNearStation()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        dispose()
    }

    /**
     * When the keyboard is open, finish waits 200 ms after the hide request; otherwise it finishes
     * at once.
     */
    private fun dispose() {
        if (isVisibleKeyboard) {
            Utils.hideKeyboard(this)
            // Give the keyboard time to hide before closing
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    finish()
                },
                200)
        } else {
            finish()
        }
    }

    /**
     * The main sections are hidden in both cases; only one of the not-found message and the result
     * list is visible.
     */
    private fun notFoundVisible(isVisible: Boolean) {
        binding.mainStations.visibility = View.GONE
        binding.notFoundContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.searchStations.visibility = if (!isVisible) View.VISIBLE else View.GONE
    }

    private fun mainStationsVisible() {
        binding.mainStations.visibility = View.VISIBLE
        binding.notFoundContainer.visibility = View.GONE
        binding.searchStations.visibility = View.GONE
    }

    /**
     * The status comes from StickCardManager.mainStickCard, not from subwayList. Stations marked
     * without_transit or only_transit are refused with a toast. An id with no match there gives a
     * null station, fails both checks and is accepted. The result carries the id plus isFrom, and
     * the analytics event ends in A for a start station and B for an end station.
     */
    override fun onItemClick(id: String) {
        val station = StickCardManager.mainStickCard.getStationFromArray(id)
        if (station?.closedStatus == ClosedStatus.without_transit ||
            station?.closedStatus == ClosedStatus.only_transit) {
            Toast.makeText(this, R.string.station_disabled, Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent()
            intent.putExtra(INTENT_SUBWAY_SELECTED_ITEM, id)
            intent.putExtra(INTENT_IS_FROM, isFrom)
            Analytics.reportEvent("metro_scheme_select_${if (isFrom) "A" else "B"}_station")
            setResult(Activity.RESULT_OK, intent)
            dispose()
        }
    }

    /**
     * Stored ids are resolved in stored order, and ids missing from subwayList are dropped. Two
     * stations are shown at first. With more than two, the load-more button reveals the full list
     * and then hides itself. For example, five stored ids with four found shows two stations, then
     * all four.
     */
    private fun getLastStations() {
        binding.lastStationRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.lastStationRV.adapter = lastStationAdapter
        val ids = SharedPreferencesManager.getLastStationsIdsData(this)
        if (ids != null) {
            for (id in ids) {
                val stationId = subwayList?.find { it.id == id }
                if (stationId != null) {
                    lastStationsList.add(stationId)
                }
            }
        }
        // With no resolved stations the label is hidden, while the list simply stays empty.
        if (lastStationsList.size != 0) {
            if (lastStationsList.size > 2) {
                binding.loadMoreLastStation.visibility = View.VISIBLE
                binding.loadMoreLastStation.setOnClickListener {
                    binding.loadMoreLastStation.visibility = View.GONE
                    lastStationAdapter.subwayStations.clear()
                    lastStationAdapter.subwayStations.addAll(ArrayList(lastStationsList))
                    lastStationAdapter.notifyDataSetChanged()
                }
            }
            binding.lastStationLabel.visibility = View.VISIBLE
            lastStationAdapter.subwayStations.addAll(ArrayList(lastStationsList).take(2))
            lastStationAdapter.notifyDataSetChanged()
        } else {
            binding.lastStationLabel.visibility = View.GONE
        }
    }

    /**
     * Uses only the first and last stored ids, and both must resolve for the card to show. A tap
     * returns both ids under the FROM and TO keys and does not include isFrom. When nothing is
     * stored, the card's visibility is left as the layout sets it.
     */
    private fun getLastRoute() {
        val ids = SharedPreferencesManager.getLastRouteIdsData(this)
        if (ids != null) {
            val stationIdFrom = subwayList?.find { it.id == ids.firstOrNull() }
            val stationIdTo = subwayList?.find { it.id == ids.lastOrNull() }
            if (stationIdFrom != null && stationIdTo != null) {
                binding.lastRouteView.setContentData(listOf(stationIdFrom, stationIdTo))
                binding.lastRouteView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra(INTENT_SUBWAY_SELECTED_FROM, stationIdFrom.id)
                    intent.putExtra(INTENT_SUBWAY_SELECTED_TO, stationIdTo.id)
                    setResult(Activity.RESULT_OK, intent)
                    dispose()
                }
                binding.lastRouteView.visibility = View.VISIBLE
            } else binding.lastRouteView.visibility = View.GONE
        }
    }

    /**
     * The request runs asynchronously. Each returned item is replaced by the matching object from
     * subwayList by id, and items without a match are skipped. The same two-then-load-more rule as
     * recent stations applies. A response with a null body changes nothing.
     */
    private fun getFavoriteStations() {
        RetrofitClientInstance.requestService.getFavoriteSubwayStation()?.enqueue(object :
            Callback<List<SubwayStation>> {
            override fun onResponse(call: Call<List<SubwayStation>>, response: Response<List<SubwayStation>>) {
                response.body()?.let {  list->
                    if (list.isNotEmpty()) {
                        val outList = ArrayList<SubwayStation>()
                        list.forEach { item ->
                            subwayList?.find { it.id == item.id }?.let {
                                outList.add(it)
                            }
                        }
                        binding.favoriteStationRV.layoutManager =
                            LinearLayoutManager(this@SearchStationActivity, RecyclerView.VERTICAL, false)
                        binding.favoriteStationRV.adapter = favoriteStationAdapter
                        if (outList.size > 2) {
                            binding.loadMoreFavoriteStation.visibility = View.VISIBLE
                            binding.loadMoreFavoriteStation.setOnClickListener {
                                binding.loadMoreFavoriteStation.visibility = View.GONE
                                favoriteStationAdapter.subwayStations.clear()
                                favoriteStationAdapter.subwayStations.addAll(ArrayList(outList))
                                favoriteStationAdapter.notifyDataSetChanged()
                            }
                        }
                        binding.favoriteStationLabel.visibility = View.VISIBLE
                        binding.favoriteStationRV.visibility = View.VISIBLE
                        favoriteStationAdapter.subwayStations.addAll(outList.take(2))
                        favoriteStationAdapter.notifyDataSetChanged()
                    } else {
                        binding.favoriteStationLabel.visibility = View.GONE
                        binding.favoriteStationRV.visibility = View.GONE
                    }
                }
            }

            // A network failure hides the favourites section.
            override fun onFailure(call: Call<List<SubwayStation>>, t: Throwable) {
                t.printStackTrace()
                binding.favoriteStationLabel.visibility = View.GONE
                binding.favoriteStationRV.visibility = View.GONE
            }
        })
    }

    /**
     * Any station already known is shown at once, and then a fresh lookup runs in lifecycleScope.
     * A location is used only when one is known and location services are enabled; the server is
     * then asked for a single nearest station. A null response makes requireNotNull throw and an
     * empty list makes first() throw. Either way the exception handler logs it and hides both
     * near-station views, launching a new coroutine to touch them.
     */
    private fun getNearStation() {
        nearSubway?.let(::setNearStation)
        lifecycleScope.launch(CoroutineExceptionHandler { _, thr ->
            lifecycleScope.launch {
                Log.e("loadNearStation", thr.stackTraceToString())
                binding.nearStationView.visibility = View.GONE
                binding.nearStationUnavailableView.visibility = View.GONE
            }
        }) {
            val lastLocation = _applicationRepository.getLastKnownLocation(this@SearchStationActivity).getOrNull()?.unwrap()
            if (lastLocation != null && CommonUtils.isLocationEnabled(applicationContext)) {
                val list = RetrofitClientInstance.requestService.getNearSubwayLimit(lastLocation.formatString(), 1)
                    .enqueueSuspend()
                setNearStation(requireNotNull(list?.first()))
            } else {
                // An already shown station is kept rather than replaced by the unavailable notice.
                if (nearSubway == null) {
                    binding.nearStationView.visibility = View.GONE
                    binding.nearStationUnavailableView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Taps go through onItemClick, so the closed-status check also covers the nearest station.
     * Storing the station here stops onResume from repeating the lookup.
     */
    private fun setNearStation(near: SubwayNearItem) {
        nearSubway = near
        binding.nearStationView.setContentData(near)
        binding.nearStationView.setOnClickListener {
            onItemClick(near.id)
        }
        binding.nearStationUnavailableView.visibility = View.GONE
        binding.nearStationView.visibility = View.VISIBLE
    }
}
