/*
 * Lets the user choose a departure and an arrival bus terminal by typing into two search views,
 * shows matching terminals from a server search, and lists the races between them once both are
 * known, optionally for a chosen day. Focusing either view records it in lastChangePoint, cancels
 * any pending terminal search and resets the other view to its chosen name. Typed text starts
 * searchStations, and a clicked result goes to setDeparture or setArrival according to
 * lastChangePoint. Each setter calls getRaces only when the other terminal id is already set, and
 * otherwise moves focus to the other field. The date picker stores a day start in seconds, with 0
 * meaning today, and getRaces reads it.
 */
package ru.garratra.search.busterminals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.base.R
import ru.garratra.data.busterminal.BusTerminalSearch
import ru.garratra.data.busterminal.Races
import ru.garratra.databinding.ActivityBusTerminalsSearchBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.TimePickerDialogFragment
import ru.garratra.utils.Utils

class BusTerminalsSearchActivity : BaseActivity(),
    SearchView.OnQueryTextListener {
    private lateinit var binding: ActivityBusTerminalsSearchBinding
    private val DEPARTURE = "departure"
    private val ARRIVAL = "arrival"
    /**
     * An empty string means no terminal has been chosen yet, and the race loading and visibility
     * checks all test against it.
     */
    private var departureTerminalId = ""
    var departureTerminalName = ""
    private var arrivalTerminalId = ""
    private var arrivalTerminalName = ""
    /**
     * Tells the result click which field to fill; the two focus listeners overwrite it whenever a
     * field gains focus.
     */
    private var lastChangePoint: String = ARRIVAL
    /**
     * Seconds since the epoch at local midnight of the picked day, or 0 when no day was picked; 0
     * is shown as today and sent to getRaces as null.
     */
    private var timestampSelected: Long = 0
    /**
     * Holds the latest terminal search so that a new keystroke or a focus change can cancel it
     * before a stale response refills the list.
     */
    private var callbackSearch: Call<List<BusTerminalSearch>>? = null
    /**
     * The recycler's params from the inflated layout, captured at the end of setupUI and restored
     * by setHeightRacesRecycler when a race result is empty.
     */
    private lateinit var defaultRacesLayoutParams: ViewGroup.LayoutParams

    private val busTerminalsSearchAdapter = BusTerminalsSearchAdapter(object :
        BusTerminalsSearchAdapter.OnItemClickedListener {
        override fun itemClick(id: String, name: String) {
            // Clearing first also runs showLastRacesResult, which may show the previous races
            // again until the setter's own getRaces hides them.
            clearBusTerminalsSearchAdapter()
            if (lastChangePoint == DEPARTURE) {
                setDeparture(id, name)
            } else if (lastChangePoint == ARRIVAL) {
                setArrival(id, name)
            }
        }
    })

    private val racesSearchAdapter = RacesSearchAdapter()

    companion object {
        private const val TERMINAL_ID = "terminalId"
        private const val TERMINAL_NAME = "terminalName"

        @JvmStatic
        fun startActivity(ctx: Context, terminalId: String, terminalName: String) {
            val intent = Intent(ctx, BusTerminalsSearchActivity::class.java)
            intent.putExtra(TERMINAL_ID, terminalId)
            intent.putExtra(TERMINAL_NAME, terminalName)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBusTerminalsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are asserted non-null, so the activity must be started with them, as
        // startActivity does.
        departureTerminalId = intent.getStringExtra(TERMINAL_ID)!!
        departureTerminalName = intent.getStringExtra(TERMINAL_NAME)!!
        setupUI()
    }

    private fun setupUI() {
        setupSearchView(binding.pointA)
        setupSearchView(binding.pointB)
        // The text is set before any query listener is attached, so this prefill does not start a
        // search.
        binding.pointA.setQuery(departureTerminalName, false)
        binding.pointA.setOnQueryTextListener(this)
        binding.pointB.setOnQueryTextListener(this)
        binding.pointA.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                Analytics.reportEvent("bus_terminal_A_point")
                lastChangePoint = DEPARTURE
                callbackSearch?.cancel()
                // Detaching the listener while B's text is reset keeps setQuery from starting a
                // search for the old name; any half-typed text in B is replaced by the last chosen
                // arrival name.
                binding.pointB.setOnQueryTextListener(null)
                binding.pointB.setQuery(arrivalTerminalName, false)
                binding.pointB.setOnQueryTextListener(this@BusTerminalsSearchActivity)
                clearBusTerminalsSearchAdapter()
            }
        }
        binding.pointB.setOnQueryTextFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                Analytics.reportEvent("bus_terminal_B_point", departureTerminalName)
                lastChangePoint = ARRIVAL
                callbackSearch?.cancel()
                binding.pointA.setOnQueryTextListener(null)
                binding.pointA.setQuery(departureTerminalName, false)
                binding.pointA.setOnQueryTextListener(this@BusTerminalsSearchActivity)
                clearBusTerminalsSearchAdapter()
            }
        }
        binding.backArrow.setOnClickListener {
            finish()
        }

        binding.searchRecycler.layoutManager = LinearLayoutManager(this)
        binding.searchRecycler.adapter = busTerminalsSearchAdapter
        binding.racesRecycler.layoutManager = LinearLayoutManager(this)
        binding.racesRecycler.adapter = racesSearchAdapter

        val onSuccessButtonClickedListener =
            object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                override fun onSuccessButtonClick(
                    timestamp: Long,
                    arrivalOrDepartureValue: Int?
                ) {
                    // A picked time is rounded down to local midnight, while 0 passes through
                    // unchanged; races are reloaded only when both terminals are already chosen.
                    timestampSelected = if (timestamp != 0L) startOfDay(timestamp) else timestamp
                    setChangedDate()
                    if (departureTerminalId != "" && arrivalTerminalId != "") {
                        getRaces()
                    }
                }
            }

        binding.changeDate.setOnClickListener {
            Analytics.reportEvent("bus_terminal_selection_date")
            Utils.hideKeyboard(this@BusTerminalsSearchActivity)
            TimePickerDialogFragment
                .newInstance(
                    onSuccessButtonClickedListener,
                    timestampSelected,
                    null,
                    null,
                    false
                )
                .show(supportFragmentManager.beginTransaction(), null)
        }
        defaultRacesLayoutParams = binding.racesRecycler.layoutParams
    }

    /**
     * The label shows today for 0, otherwise the day in dd.MM.yyyy, converting the seconds to
     * milliseconds for Date.
     */
    private fun setChangedDate() {
        if (timestampSelected == 0L) {
            binding.changeDate.text = getString(R.string.today)
        } else {
            val formatter = SimpleDateFormat("dd.MM.yyyy")
            val date = Date(timestampSelected * 1000L)
            binding.changeDate.text = formatter.format(date)
        }
    }

    // Timestamps are in seconds
    private fun startOfDay(time: Long): Long {
        // Uses the default time zone; for example, a time of 14:35:20 becomes 00:00:00 of the same
        // day, and milliseconds are already zero because the input is whole seconds.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time * 1000
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis / 1000
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Any earlier search is cancelled on every change, so only the newest query can fill the
        // list.
        callbackSearch?.cancel()
        if (newText.isNotEmpty()) {
            // The search type follows the focused field; when neither has focus, as after
            // setDeparture or setArrival clears it before calling setQuery, no search starts.
            val type = when {
                binding.pointA.hasFocus() -> DEPARTURE
                binding.pointB.hasFocus() -> ARRIVAL
                else -> null
            }
            if (type != null) {
                searchStations(newText, type)
            }
        } else {
            clearBusTerminalsSearchAdapter()
        }
        // Returning false leaves the SearchView's own handling of the change in place.
        return false
    }

    private fun clearBusTerminalsSearchAdapter() {
        busTerminalsSearchAdapter.busTerminals.clear()
        busTerminalsSearchAdapter.notifyDataSetChanged()
        showLastRacesResult()
    }

    private fun searchStations(nameSearchString: String, type: String) {
        // The race list is hidden while terminal suggestions are on screen.
        binding.racesRecycler.visibility = View.GONE
        callbackSearch = (application as MGPApplication).defaultRequestService
            .searchStation(nameSearchString, type)
        callbackSearch?.enqueue(object : Callback<List<BusTerminalSearch>> {
            override fun onResponse(
                call: Call<List<BusTerminalSearch>>,
                response: Response<List<BusTerminalSearch>>
            ) {
                // A response with no body leaves the current suggestions as they are.
                val busTerminals = response.body() ?: return
                busTerminalsSearchAdapter.busTerminals.clear()
                busTerminalsSearchAdapter.busTerminals.addAll(busTerminals)
                busTerminalsSearchAdapter.notifyDataSetChanged()
            }

            override fun onFailure(call: Call<List<BusTerminalSearch>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    private fun setupSearchView(v: SearchView) {
        val typeface = ResourcesCompat.getFont(this, R.font.moscow_sans_font_family)
        // If the inner text view is not found, the method returns before expanding the view, so
        // the font change and the expansion are both skipped.
        val txtSearch: TextView = v.findViewById(androidx.appcompat.R.id.search_src_text) ?: return
        txtSearch.typeface = typeface
        // Expanding the view and turning off iconified mode shows it as an open text field instead
        // of a search icon.
        v.onActionViewExpanded()
        v.isIconified = false
    }

    private fun setDeparture(id: String, name: String) {
        departureTerminalId = id
        departureTerminalName = name
        // Focus is cleared before the name is written back, so onQueryTextChange finds no focused
        // field and does not search for the chosen name.
        binding.pointA.clearFocus()
        binding.pointA.setQuery(departureTerminalName, false)
        if (arrivalTerminalId != "") {
            getRaces()
        } else {
            // With no arrival chosen yet, the user is moved straight on to the arrival field.
            binding.pointB.requestFocus()
            Utils.showKeyboard(this@BusTerminalsSearchActivity)
        }
    }

    private fun setArrival(id: String, name: String) {
        arrivalTerminalId = id
        arrivalTerminalName = name
        binding.pointB.clearFocus()
        binding.pointB.setQuery(arrivalTerminalName, false)
        if (departureTerminalId != "") {
            getRaces()
        } else {
            // With no departure chosen yet, focus goes back to the departure field.
            binding.pointA.requestFocus()
            Utils.showKeyboard(this@BusTerminalsSearchActivity)
        }
    }

    private fun getRaces() {
        // The list stays hidden behind the progress bar until the request finishes.
        binding.racesRecycler.visibility = View.GONE
        binding.contentProgressBar.visibility = View.VISIBLE
        (application as MGPApplication).defaultRequestService
            .getRaces(
                departureTerminalId,
                arrivalTerminalId,
                if (timestampSelected != 0L) timestampSelected else null
            )
            .enqueue(object : Callback<Races> {
                override fun onResponse(call: Call<Races>, response: Response<Races>) {
                    binding.contentProgressBar.visibility = View.GONE
                    // A missing body is shown the same way as a result with no races.
                    val races = response.body() ?: Races(listOf(), listOf())
                    setHeightRacesRecycler(races.racesFromDefaultStation.isEmpty() && races.racesFromSelectedStation.isEmpty())
                    racesSearchAdapter.races = races
                    racesSearchAdapter.notifyDataSetChanged()
                    binding.racesRecycler.visibility = View.VISIBLE
                    // Scrolling to the top keeps the view from staying at the position of the
                    // previous result.
                    binding.racesRecycler.scrollToPosition(0)
                }

                override fun onFailure(call: Call<Races>, t: Throwable) {
                    binding.contentProgressBar.visibility = View.GONE
                    // On failure the adapter keeps its previous races, and the list is shown
                    // again.
                    racesSearchAdapter.notifyDataSetChanged()
                    binding.racesRecycler.visibility = View.VISIBLE
                }
            })
    }

    private fun setHeightRacesRecycler(isEmptyRaces: Boolean) {
        // When races exist, the recycler gets a copy of the original params with zero height and
        // its bottom tied to the parent, so it stretches down to the parent's bottom; an empty
        // result restores the original params.
        binding.racesRecycler.layoutParams = if (isEmptyRaces) {
            defaultRacesLayoutParams
        } else {
            ConstraintLayout.LayoutParams(defaultRacesLayoutParams as ConstraintLayout.LayoutParams).apply {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                height = 0
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
    }

    private fun showLastRacesResult() {
        binding.racesRecycler.visibility =
            if (racesSearchAdapter.races != null && departureTerminalId != "" && arrivalTerminalId != "") {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }
}
