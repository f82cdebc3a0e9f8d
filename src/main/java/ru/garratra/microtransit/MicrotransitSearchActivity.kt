/*
 * Full-screen picker that lets the user choose a microtransit pickup or drop-off point and hands
 * it back to the caller as a LatLng in the activity result. A caller starts it through
 * newInstanceForResult with FROM or TO. onCreate reads that mode, slides the search card up from
 * below the screen, and wires the text field so that each edit sends a street-suggestion request
 * whose results fill the search list. Tapping a suggestion, the current-location row, back or the
 * card closes the search: the card slides down, and shortly after, finish() returns latLon with
 * RESULT_OK.
 */
package ru.garratra.microtransit

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.mapbox.mapboxsdk.geometry.LatLng
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.routes.Address
import ru.garratra.data.search.SearchResults
import ru.garratra.databinding.FragmentMicroDepartureFullBinding
import ru.garratra.microtransit.adapters.SearchAddressMicrotransitAdapter
import ru.garratra.microtransit.adapters.SearchMicrotransitAdapter
import ru.garratra.microtransit.adapters.SearchStationMicrotransitAdapter
import ru.garratra.microtransit.adapters.StationMicrotransitAdapter
import ru.garratra.utils.CacheStorage
import ru.garratra.utils.Utils

class MicrotransitSearchActivity(
) : BaseActivity(), SearchMicrotransitAdapter.ClickAddress, StationMicrotransitAdapter.ClickStation {
    private lateinit var binding: FragmentMicroDepartureFullBinding
    /**
     * The point returned by finish(). It stays null if the user closes without choosing, so the
     * result extra is then null.
     */
    private var latLon: LatLng? = null
    private val searchAdapter = SearchMicrotransitAdapter(this)
    private lateinit var addressAdapter: SearchAddressMicrotransitAdapter
    /**
     * Off-screen offset of the card. 2000 is only a starting value; onCreate replaces it with the
     * display height before any animation runs.
     */
    private var animate = 2000f
    /**
     * Set from the starting intent. A missing extra becomes the text "null", which matches neither
     * FROM nor TO, so onCreate then sets up neither branch.
     */
    private var mode = FROM
    /**
     * The most recent suggestion request. onResponse compares each response's call with it and
     * drops older ones, so results from earlier keystrokes cannot overwrite newer results.
     */
    private var searchCall: Call<SearchResults>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentMicroDepartureFullBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mode = intent.getStringExtra(STARTED_FOR_SEARCH).toString()

        // Display height in pixels. For example, with a height of 1920 the card starts 1920 px
        // down and slides to 0, fully off screen at the start.
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        animate = size.y.toFloat()

        binding.searchCard.translationY = animate
        animate(animate, 0f)
        setClickListeners()
        // The FROM and TO branches set up the same views and differ only in hint, icon and station
        // title.
        if (mode == FROM){
            binding.pointA.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding.clearPoint.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.fastSearchLayout.visibility = if (s.isNotEmpty()) View.GONE else View.VISIBLE
                }

                // searchPlace is called only here, so each edit sends exactly one request,
                // including an edit that leaves the field empty.
                override fun afterTextChanged(s: Editable) {
                    binding.clearPoint.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.fastSearchLayout.visibility = if (s.isNotEmpty()) View.GONE else View.VISIBLE
                    searchPlace(s.toString())
                }
            })
            binding.searchResult.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.searchResult.adapter = searchAdapter

            // Recent addresses are cached as a JSON string. If the cache is empty, the section is
            // hidden and addressAdapter stays uninitialized.
            val address = CacheStorage().readObjectFromCache(this, "address_microtransit_result_cache") as String?

            if (address != null){
                val lastAddress = Gson().fromJson(address, Address.ListAddressDetails::class.java)
                addressAdapter = SearchAddressMicrotransitAdapter(this, lastAddress)
                binding.lastAddressRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                binding.lastAddressRV.adapter = addressAdapter
            } else binding.addressLinearLayout.visibility = View.GONE

            binding.pointA.hint = getString(R.string.route_where_hint_a)
            binding.imgA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_point_from))

            binding.stationTitle.text = getString(R.string.microtransit_possible_pickup)
            binding.stationRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            // The !! throws if MicrotransitObject.station has not been set before this activity
            // starts.
            binding.stationRecycler.adapter = SearchStationMicrotransitAdapter(this, MicrotransitObject.station!!)

        } else if (mode == TO) {
            binding.pointA.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    binding.clearPoint.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.fastSearchLayout.visibility = if (s.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable) {
                    binding.clearPoint.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.fastSearchLayout.visibility = if (s.isNotEmpty()) View.GONE else View.VISIBLE
                    searchPlace(s.toString())
                }
            })
            binding.searchResult.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.searchResult.adapter = searchAdapter
            binding.pointA.hint = getString(R.string.route_where_hint_b)
            binding.imgA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_ellipse_point_to))

            binding.stationTitle.text = getString(R.string.microtransit_possible_dropoff)
            val address = CacheStorage().readObjectFromCache(this, "address_microtransit_result_cache") as String?

            if (address != null){
                val lastAddress = Gson().fromJson(address, Address.ListAddressDetails::class.java)
                addressAdapter = SearchAddressMicrotransitAdapter(this, lastAddress)
                binding.lastAddressRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                binding.lastAddressRV.adapter = addressAdapter
            } else binding.addressLinearLayout.visibility = View.GONE
            binding.stationRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            binding.stationRecycler.adapter = SearchStationMicrotransitAdapter(this, MicrotransitObject.station!!)
        }
    }

    private fun setClickListeners() {
        with(binding) {
            btnBack.setOnClickListener {
                closeSearch()
            }
            clearPoint.setOnClickListener {
                // Clearing fires the text watcher, which hides this button, shows the fast search
                // panel again and sends a search with an empty pattern.
                pointA.editableText.clear()
            }
            cardItem.setOnClickListener {
                closeSearch()
            }
            locationItem.setOnClickListener {
                // Returns the application's current location as the result, without a search.
                latLon = (application as MGPApplication).currentLocation
                closeSearch()
            }
        }
    }

    // Slides the search card vertically between the given offsets
    private fun animate(from: Float, to: Float) {
        // Runs for 500 ms. The listener is attached after start(), but frames are delivered on
        // later main-thread callbacks, so every update still reaches the card.
        val va = ValueAnimator.ofFloat(from, to)
        val durationMillis = 500
        va.duration = durationMillis.toLong()
        va.start()
        va.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.searchCard.translationY = value
        }
    }

    private fun searchProgress(start: Boolean) {
        with(binding) {
            searchProgress.root.visibility = if (start) View.VISIBLE else View.GONE
            // Results stay hidden while loading or while the quick search panel is shown
            searchResult.visibility = if (start.not() && fastSearchLayout.visibility != View.VISIBLE) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun searchPlace(pattern: String){
        // The progress view stays up until the latest call answers. onFailure also hides it, for
        // any call.
        searchProgress(true)
        val mgpApplication = application as MGPApplication
        val call = mgpApplication.defaultRequestService
            .getSearchSuggestStreet(pattern, mgpApplication.currentLocationString)
        searchCall = call
        call.enqueue(object : Callback<SearchResults> {
                override fun onResponse(call: Call<SearchResults>, response: Response<SearchResults>) {
                    // A stale response returns before searchProgress(false), so it leaves the
                    // progress view up while the newer request is still pending.
                    if (call != searchCall) return
                    searchProgress(false)
                    response.body()?.let {
                        val data = it.data
                        // A null data field keeps the previous list. An empty list clears it.
                        if(data != null){
                            searchAdapter.resultItem.clear()
                            searchAdapter.resultItem.addAll(data)
                            searchAdapter.notifyDataSetChanged()
                        }
                    }
                }

                // Failures are not checked against searchCall, so a failing older call hides the
                // progress view even while the newer call is still loading.
                override fun onFailure(call: Call<SearchResults>, t: Throwable) {
                    searchProgress(false)
                    t.printStackTrace()
                }
            })
    }

    /**
     * Called from a suggestion row. It stores the chosen point and then closes the same way the
     * other exits do.
     */
    override fun setAddress(latLng: LatLng) {
        latLon = latLng
        closeSearch()
    }

    private fun closeSearch() {
        Utils.hideKeyboard(this)
        animate(0f, animate)
        // The 450 ms delay is a little shorter than the 500 ms slide, so the activity finishes
        // near the end of the downward animation.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            finish()
        }, 450)
    }

    /**
     * Overriding finish makes every finish, including one from the default back handling, return
     * RESULT_OK with the current latLon, which may be null.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra(LAT_LON_ADDRESS, latLon)
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    companion object{
        private const val STARTED_FOR_SEARCH = "started_for_search"
        /**
         * The request code that the caller matches in onActivityResult.
         */
        const val SEARCH_MICROTRANSIT_ACTIVITY = 123
        const val LAT_LON_ADDRESS = "lat_lon"


        /**
         * startedForRouteSettings should be FROM or TO. Any other value, including null, leaves
         * onCreate with neither branch set up.
         */
        fun newInstanceForResult(activity: Activity, startedForRouteSettings: String?) {
            val intent = Intent(activity, MicrotransitSearchActivity::class.java)
            intent.putExtra(STARTED_FOR_SEARCH, startedForRouteSettings)
            activity.startActivityForResult(intent, SEARCH_MICROTRANSIT_ACTIVITY)
        }

        const val FROM = "from"
        const val TO = "to"

    }
}
