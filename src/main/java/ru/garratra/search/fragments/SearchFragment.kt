/*
 * Drives a search screen. Typed or submitted queries, plus an optional initial query taken from
 * the arguments, go to processQuery, and the results are cached and passed to the shared map
 * search helper. When the view is created it also requests a list of compilations. If the response
 * has a body, they appear in a horizontal row after four fixed local entries. Clicking one of
 * those four fixed aliases opens a map card directly; any other compilation starts a facilities
 * request near the current location, whose answer is wrapped in a SearchResult for the same
 * helper. The resultSelected flag decides whether an exit event is reported on destroy.
 */
package ru.garratra.search.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.search.Compilation
import ru.garratra.data.search.SearchResult
import ru.garratra.data.search.SearchResults
import ru.garratra.search.adapter.CompilationsAdapter
import ru.garratra.search.adapter.SearchAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class SearchFragment : BaseSearchFragment(true), CompilationsAdapter.CompilationClickListener {

    /**
     * Kept so onDestroy can cancel a compilations request that is still in flight.
     */
    private var loadCompilationsCall: Call<List<Compilation>>? = null
    /**
     * Set once any results list is handled; if it is still false in onDestroy, "search_exit" is
     * reported.
     */
    private var resultSelected: Boolean = false

    companion object {
        /**
         * A null searchResult is allowed: no initial query runs, but the arguments bundle still
         * exists, so compilations still load.
         */
        fun newInstance(searchResult: SearchResult?): SearchFragment {
            val args = Bundle()
            val fragment = SearchFragment()

            args.putParcelable(SEARCH_RESULT, searchResult)

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both result overrides behave the same way: cache the result first, then forward it to the
     * map helper.
     */
    override fun showSearchResult(searchResult: SearchResult) {
        saveToCache(searchResult)
        searchFinished(searchResult)
    }

    override fun showSearchResults(searchResult: SearchResult) {
        saveToCache(searchResult)
        searchFinished(searchResult)
    }

    /**
     * Only the name is reused, so the search runs again from scratch rather than restoring the
     * stored result.
     */
    override fun rerunSearch(searchResult: SearchResult) {
        processQuery(searchResult.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The adapter is created before delegating to the base onCreateView; this throws
        // IllegalStateException when the fragment has no activity.
        searchAdapter = SearchAdapter(activity ?: throw IllegalStateException(), this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.reportEvent("search_open")

        binding.searchViewToolbar.requestFocus()
        Utils.showKeyboard(context)
        // The listener is attached before the setQuery call below, so setting the initial query
        // also passes through the query-text callbacks, and each of them calls processQuery.
        binding.searchViewToolbar.setOnQueryTextListener(this)

        // Only a non-null name stored in the arguments starts an initial search.
        arguments?.getParcelable<SearchResult?>(SEARCH_RESULT)?.name?.let {
            binding.searchViewToolbar.setQuery(it, true)
            processQuery(it)
        }

        // Compilations load whenever arguments exist, whether or not an initial query was given.
        arguments?.let {
            loadCompilations()
        }

        binding.searchAppbar.visibility = View.VISIBLE
        // Moves the app bar below the status bar by setting its top margin to the status bar
        // height.
        val params = binding.searchAppbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = Utils.getStatusBarHeight(context)
        binding.searchAppbar.layoutParams = params
        binding.searchToolbar.setNavigationIcon(R.drawable.ic_back_arrow_gray)
        binding.searchToolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loadCompilationsCall?.cancel()
        if (!resultSelected) {
            Analytics.reportEvent("search_exit")
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        processQuery(query)
        return false
    }

    /**
     * Every text change runs processQuery; returning false leaves the SearchView's default
     * handling in place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        processQuery(newText)
        return false
    }

    /**
     * Replaces the adapter data and scrolls to the top. Empty data hides the list and shows only
     * the not-found view; otherwise the reverse.
     */
    override fun handleSearchResults(results: SearchResults) {
        resultSelected = true
        searchAdapter.updateData(results.data, true)
        binding.searchResults.layoutManager?.scrollToPosition(0)

        binding.searchResults.visibility = if (results.data.isNotEmpty())
            View.VISIBLE
        else
            View.GONE

        binding.notFound.visibility = if (results.data.isEmpty())
            View.VISIBLE
        else
            View.GONE
    }

    private fun searchFinished(searchResult: SearchResult) {
        MapHelpersKit.searchHelper.handleSearchResult(searchResult)
    }

    private fun loadCompilations() {
        // Assumes the application object is MGPApplication. If getCompilations returns null,
        // nothing is enqueued and the row stays hidden.
        val compilations = (context?.applicationContext as MGPApplication).defaultRequestService.getCompilations()
        loadCompilationsCall = compilations
        compilations?.apply {
            enqueue(object : Callback<List<Compilation>> {
                override fun onResponse(call: Call<List<Compilation>>, response: Response<List<Compilation>>) {
                    // A missing body, such as on an error response, leaves the compilations row
                    // hidden.
                    val data = response.body() ?: return

                    binding.compilationsRecyclerView.visibility = View.VISIBLE

                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.compilationsRecyclerView.layoutManager = layoutManager

                    val adapter = CompilationsAdapter()
                    adapter.callback = this@SearchFragment
                    // These local entries carry only an alias and a display name;
                    // onCompilationClicked intercepts exactly these aliases.
                    val nearbyEChargerCompilation = Compilation("e-station")
                    nearbyEChargerCompilation.name = getString(R.string.echarger_places_nerby)

                    val nearbyParkingCompilation = Compilation("parkings")
                    nearbyParkingCompilation.name = getString(R.string.parking_search)

                    val nearbyDockCompilation = Compilation("dock")
                    nearbyDockCompilation.name = getString(R.string.water_transport_main_title)

                    val nearbyMetroStationsCompilation = Compilation("subway")
                    nearbyMetroStationsCompilation.name = getString(R.string.dashboard_near_object_metro)

                    // Display order is dock, e-station, parkings, subway, followed by the server
                    // items in the order received.
                    adapter.compilations.add(nearbyDockCompilation)
                    adapter.compilations.add(nearbyEChargerCompilation)
                    adapter.compilations.add(nearbyParkingCompilation)
                    adapter.compilations.add(nearbyMetroStationsCompilation)
                    adapter.compilations.addAll(data)

                    binding.compilationsRecyclerView.adapter = adapter
                    adapter.notifyDataSetChanged()
                }

                override fun onFailure(call: Call<List<Compilation>>, t: Throwable) {
                    t.printStackTrace()
                }
            })
        }
    }

    override fun onCompilationClicked(compilation: Compilation) {
        // Matching aliases return early, so they never start a facilities request or the
        // "search_nearby_" event; "dock" and "subway" report no analytics event at all.
        when (compilation.alias) {
            "e-station" -> {
                Analytics.reportEvent("ezs_search_button")
                MapHelpersKit.searchHelper.showElectricStationsCard()
                return
            }

            "parkings" -> {
                Analytics.reportEvent("search_nearby_parking")
                MapHelpersKit.searchHelper.showParkingsCard()
                return
            }

            "dock" -> {
                MapHelpersKit.searchHelper.showWaterStationsCard()
                return
            }

            "subway" -> {
                MapHelpersKit.searchHelper.showSubwayStationsCard()
                return
            }
        }

        loadCompilationFacilities(compilation)
    }

    private fun loadCompilationFacilities(compilation: Compilation) {
        // A null alias is reported as "search_nearby_unknown".
        Analytics.reportEvent("search_nearby_${compilation.alias ?: "unknown"}")

        binding.progressBar.visibility = View.VISIBLE

        val application = context?.applicationContext as MGPApplication
        // Without a known location, both coordinates are sent as empty strings.
        val lat = application.currentLocation?.latitude?.toString() ?: ""
        val lon = application.currentLocation?.longitude?.toString() ?: ""
        application.defaultRequestService.getCompilationFacilities(compilation.id, lat, lon, "")
            .enqueue(object : Callback<List<SearchResult.Facility>> {
                override fun onResponse(
                    call: Call<List<SearchResult.Facility>>,
                    response: Response<List<SearchResult.Facility>>
                ) {
                    // The spinner is hidden before the body check, so a null body does not leave
                    // it showing.
                    binding.progressBar.visibility = View.GONE

                    val facilities = response.body() ?: return
                    // The facilities are wrapped as a result of type "compilation". Its icon is
                    // taken from the first facility, or from the compilation when the list is
                    // empty: an empty list gives compilation.icon.
                    val searchResult = SearchResult(
                        compilation.id,
                        compilation.name ?: "",
                        "compilation",
                        compilation.lat,
                        compilation.lon,
                        listOf(),
                        facilities,
                        if (facilities.isNotEmpty()) facilities[0].icon else compilation.icon,
                        null,
                        0
                    )

                    MapHelpersKit.searchHelper.handleSearchResult(searchResult)
                }

                override fun onFailure(call: Call<List<SearchResult.Facility>>, t: Throwable) {
                    // On failure the spinner is hidden and the error is only logged; the user is
                    // not notified.
                    binding.progressBar.visibility = View.GONE
                    t.printStackTrace()
                }
            })
    }
}
