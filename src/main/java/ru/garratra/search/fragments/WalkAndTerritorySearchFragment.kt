/*
 * Shows a search list of either walk addresses or territories, chosen once from the fragment
 * argument, and turns a picked result into a card on the map. Each query change or submit goes
 * through processQuery. It debounces the text on the main-thread handler, cancels the previous
 * request of the same kind and starts a Retrofit call whose response fills the adapter or shows
 * the not-found view. A click on a result fetches its details, hands them to MapHelpersKit and
 * asks it to remove this fragment.
 */
package ru.garratra.search.fragments

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.mapbox.geojson.Point

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.base.data.BaseData
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.coronavirus.Territory
import ru.garratra.data.coronavirus.WalkAddress
import ru.garratra.data.coronavirus.WalkAddressSchedule
import ru.garratra.databinding.ActivitySearchBinding
import ru.garratra.search.adapter.WalkAndTerritorySearchAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

/**
 * Acts as its own listener for SearchView text, adapter clicks and scroll events of the results
 * scroll view.
 */
class WalkAndTerritorySearchFragment : Fragment(), SearchView.OnQueryTextListener,
    WalkAndTerritorySearchAdapter.OnAddressClickListener,
    NestedScrollView.OnScrollChangeListener {

    private var binding: ActivitySearchBinding by onDestroyNullable()
    private val adapter = WalkAndTerritorySearchAdapter()
    /**
     * Main-looper handler used for the 500 ms query debounce; removeCallbacksAndMessages(null)
     * drops every pending search on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Assigned only when onViewCreated registers the keyboard listener, so every use checks
     * isInitialized first to avoid an UninitializedPropertyAccessException.
     */
    private lateinit var keyboardEvent: Unregistrar

    /**
     * Stays 0, equal to WALK, when no argument is given; any value other than WALK selects
     * territory search.
     */
    private var objectType = 0
    /**
     * Latest in-flight searches, kept so a newer query or onDestroyView can cancel them.
     */
    private var walkAddressCall: Call<List<WalkAddress>>? = null
    private var territoryCall: Call<List<Territory>>? = null

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Any scroll of the results closes the keyboard.
        Utils.hideKeyboard(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        objectType = arguments?.getInt(OBJECT_TYPE) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivitySearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scrollView.setOnScrollChangeListener(this)
        initSearch()
        // Keyboard padding needs the host window; without an activity the list still works, only
        // unpadded.
        val activity = activity ?: return
        setTypefaceToSearchView()
        val attributes = activity.window.attributes
        // Pad the results above the keyboard only when the window is unspecified or resizes for it
        if ((attributes.softInputMode == 0) || ((attributes.softInputMode >= 16) &&
                    (attributes.softInputMode < 32)))
            // For example, modes 0 and 18 pass the check and mode 32 does not. The bottom padding
            // is the covered part of the window minus the navigation bar. A decor height of 2000,
            // a visible bottom of 1200 and a bar of 100 give 700 pixels, which keeps the last
            // results above the keyboard.
            keyboardEvent =
                KeyboardVisibilityEvent.registerEventListener(activity) { isOpen ->
                    if (isOpen) {
                        val rect = Rect()
                        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
                        binding.scrollView.setPadding(
                            0, 0, 0,
                            (activity.window.decorView.height - rect.bottom) -
                                    Utils.getNavigationBarHeight(context)
                        )
                    } else
                        binding.scrollView.setPadding(0, 0, 0, 0)
                }
    }

    override fun onDestroyView() {
        // Dropping the pending debounce means a queued query never starts. Cancelled searches end
        // in onFailure, which returns early without touching the views.
        handler.removeCallbacksAndMessages(null)
        walkAddressCall?.cancel()
        territoryCall?.cancel()
        if (::keyboardEvent.isInitialized)
            keyboardEvent.unregister()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::keyboardEvent.isInitialized)
            keyboardEvent.unregister()
    }

    private fun initSearch() {
        binding.searchResults.isVisible = true
        binding.searchResults.adapter = adapter
        // Routes result clicks back to onAddressClicked and onTerritoryClicked.
        adapter.callback = this
        binding.searchResults.layoutManager = LinearLayoutManager(activity)
        binding.searchResults.isNestedScrollingEnabled = true
    }

    /**
     * Loads the schedule for the clicked address by unom. On success the card is placed at the
     * clicked point, not at a point from the response, and the search fragment is removed. An
     * error body is turned into a message by Utils.checkNetworkError and shown as a toast, and the
     * search stays open.
     */
    override fun onAddressClicked(unom: Int, point: Point) {
        binding.progressBar.isVisible = true
        Utils.hideKeyboard(requireActivity())
        val mContext = requireContext().applicationContext
        (mContext as MGPApplication).getDefaultRequestService().getWalkAddressSchedule(unom)
            .enqueue(object : Callback<WalkAddressSchedule> {
                override fun onResponse(
                    call: Call<WalkAddressSchedule>,
                    response: Response<WalkAddressSchedule>
                ) {
                    binding.progressBar.isVisible = false
                    val body = response.body()
                    if (body == null) {
                        val error = Utils.checkNetworkError(response.errorBody()?.string())
                        Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                        return
                    }
                    MapHelpersKit.cardManager.showWalkAddressScheduleCard(body, point)
                    MapHelpersKit.searchHelper.removeWalkAndTerritorySearchFragment()
                }

                // A network failure only hides the spinner; the list stays so another result can
                // be picked.
                override fun onFailure(call: Call<WalkAddressSchedule>, t: Throwable) {
                    t.printStackTrace()
                    binding.progressBar.isVisible = false
                }
            })
    }

    /**
     * Loads the clicked territory by id and centres the map on it. A missing body hides the
     * spinner and leaves the search as it is.
     */
    override fun onTerritoryClicked(id: String, point: Point) {
        binding.progressBar.isVisible = true
        Utils.hideKeyboard(requireActivity())
        val mContext = requireContext().applicationContext
        (mContext as MGPApplication).getDefaultRequestService().getTerritoryById(id)
            .enqueue(object : Callback<Territory> {
                override fun onResponse(
                    call: Call<Territory>,
                    response: Response<Territory>
                ) {
                    binding.progressBar.isVisible = false
                    val territory = response.body() ?: return
                    // Point.fromLngLat takes longitude first, so lon comes before lat.
                    MapHelpersKit.selectedLayerHelper.selectMarker(
                        Point.fromLngLat(
                            territory.lon,
                            territory.lat
                        )
                    )
                    val position = territory.latLng
                    Analytics.reportEvent("tap_coronavirus_parks_find_search", position.toString())
                    MapHelpersKit.mapUiHelper.moveCameraToPosition(requireContext(), position, false)
                    // Any open card is removed first so the park card replaces it.
                    if (MapHelpersKit.cardManager.currentCard != null)
                        MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard!!)
                    MapHelpersKit.cardManager.showParkFullnessCard(territory)
                    MapHelpersKit.searchHelper.removeWalkAndTerritorySearchFragment()
                }

                override fun onFailure(call: Call<Territory>, t: Throwable) {
                    t.printStackTrace()
                    binding.progressBar.isVisible = false
                }
            })
    }

    /**
     * Called for both text changes and submits, so a submit right after typing collapses into one
     * request.
     */
    private fun processQuery(query: String?) {
        // Debounce typing: only the last query within the delay is sent
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Cancelling before sending keeps a slower response to an older query from overwriting
            // newer results.
            if (objectType == WALK)
                walkAddressCall?.cancel()
            else territoryCall?.cancel()
            // A null query sends nothing: the spinner and the not-found view are hidden and the
            // current list stays.
            binding.progressBar.isVisible = false
            query?.let {
                binding.progressBar.isVisible = true
                val mContext = requireContext().applicationContext
                val application = mContext as MGPApplication
                if (objectType == WALK)
                    loadWalkAddresses(it, application)
                else loadTerritories(it, application)
            } ?: kotlin.run { binding.notFound.isVisible = false }
        }, 500L)
    }

    private fun loadWalkAddresses(text: String, application: MGPApplication) {
        // Stored before enqueue so the next debounce tick or onDestroyView can cancel it.
        walkAddressCall = application.getDefaultRequestService()
            .getWalkAddresses(text, application.getCurrentLocationString())
        walkAddressCall?.enqueue(object : Callback<List<WalkAddress>> {
            override fun onResponse(
                call: Call<List<WalkAddress>>,
                response: Response<List<WalkAddress>>
            ) {
                binding.progressBar.isVisible = false
                val items = response.body()
                // A null body, as on an error status, and an empty list both clear the results and
                // show the not-found view.
                if (items == null || items.isEmpty()) {
                    initNotFoundView()
                    return
                }
                showContent(items)
            }

            override fun onFailure(call: Call<List<WalkAddress>>, t: Throwable) {
                t.printStackTrace()
                // A call cancelled by a newer query returns here because the newer request has
                // already turned the spinner back on, and hiding it would be wrong.
                if (call.isCanceled) return
                binding.progressBar.isVisible = false
            }
        })
    }

    private fun loadTerritories(text: String, application: MGPApplication) {
        territoryCall = application.getDefaultRequestService()
            .searchTerritories(application.getCurrentLocationString(), text)
        territoryCall?.enqueue(object : Callback<List<Territory>> {
            override fun onResponse(
                call: Call<List<Territory>>,
                response: Response<List<Territory>>
            ) {
                binding.progressBar.isVisible = false
                val items = response.body()
                if (items == null || items.isEmpty()) {
                    initNotFoundView()
                    return
                }
                showContent(items)
            }

            override fun onFailure(call: Call<List<Territory>>, t: Throwable) {
                t.printStackTrace()
                if (call.isCanceled) return
                binding.progressBar.isVisible = false
            }
        })
    }

    /**
     * Clears the list as well, so stale results from an earlier query never show under the
     * not-found view.
     */
    private fun initNotFoundView() {
        binding.notFound.isVisible = true
        adapter.objects.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Replaces the whole list in place. WalkAddress and Territory items both pass as BaseData, so
     * one adapter shows either kind.
     */
    private fun showContent(objects: List<BaseData>) {
        binding.notFound.isVisible = false
        adapter.objects.clear()
        adapter.objects.addAll(objects)
        adapter.notifyDataSetChanged()
    }

    private fun setTypefaceToSearchView() {
    }

    /**
     * Returning false lets the SearchView go on with its default handling after the debounced
     * search is queued.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        processQuery(query)
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        processQuery(newText)
        return false
    }

    companion object {
        const val WALK = 0
        const val TERRITORY = 1
        private const val OBJECT_TYPE = "object_type"

        /**
         * The type is stored in the arguments rather than passed to a constructor, so onCreate
         * reads it back when the system recreates the fragment.
         */
        fun newInstance(objectType: Int): WalkAndTerritorySearchFragment {
            val fragment = WalkAndTerritorySearchFragment()
            val args = Bundle()
            args.putInt(OBJECT_TYPE, objectType)
            fragment.arguments = args
            return fragment
        }
    }
}
