/*
 * Shows the user's favorites in one RecyclerView: stops with routes, subway stations,
 * aeroexpresses and bike stations, all fetched with Retrofit and merged into one adapter list.
 * onViewCreated builds four Call objects and starts a chain in which each callback enqueues the
 * next request, whether it succeeded or failed. The last step hides the progress bar and either
 * refreshes the adapter or shows the empty-state text. Taps and menu actions come back here from
 * the adapter and either finish the hosting activity with a result code and extras, share the item
 * or delete it. onDestroyView cancels all four calls, and a cancelled failure stops the chain.
 */
package ru.garratra.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.BottomPanelHelper
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.aeroexpress.AeroExpressData
import ru.garratra.data.bike.BikeData
import ru.garratra.data.favorites.FavoriteStopWithRoutes
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.FragmentFavoriteElementsBinding
import ru.garratra.metro_old.data.SubwayFavorite
import ru.garratra.ui.favorites.adapter.FavoriteStopsAdapter
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.Utils

/**
 * Implements both adapter listener interfaces so that onViewCreated can register this fragment as
 * the adapter's menu and click listener.
 */
class FavoriteStopsFragment :
    Fragment(),
    FavoriteStopsAdapter.ActionMenuCalledListener,
    FavoriteStopsAdapter.FavoriteStopClickListener {
    private var binding: FragmentFavoriteElementsBinding by onDestroyNullable()
    private val favoriteStopsAdapter = FavoriteStopsAdapter()
    /**
     * The four calls are lateinit and built in onViewCreated, so onDestroyView depends on
     * onViewCreated having run before it.
     */
    private lateinit var stopsCall: Call<List<FavoriteStopWithRoutes>>
    private lateinit var aeroCall: Call<List<AeroExpressData>>
    private lateinit var bikeCall: Call<List<BikeData>>
    private lateinit var subwayCall: Call<List<SubwayFavorite>>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = FragmentFavoriteElementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Casts the application context to MGPApplication to reach the shared request service and the
     * current location string, so it needs an attached context.
     */
    private fun getApp() = context?.applicationContext as MGPApplication

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            favoriteStopsRecyclerView.adapter = favoriteStopsAdapter
            favoriteStopsRecyclerView.layoutManager = LinearLayoutManager(context)
            favoriteStopsRecyclerView.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            )
        }

        // Listeners are set before any data arrives, so rows added later already report clicks and
        // menu calls to this fragment.
        favoriteStopsAdapter.listener = this
        favoriteStopsAdapter.stopClickListener = this
        // The stops, aeroexpress and subway requests send the current location string, the stops
        // request also sends a literal 1, and the bike request takes no arguments.
        stopsCall = getApp().defaultRequestService.getFavoriteStopsWithRoutes(
            getApp().currentLocationString,
            1
        )
        aeroCall = getApp().defaultRequestService.getFavoritesAeroexpresses(
            getApp().currentLocationString
        )
        bikeCall = getApp().defaultRequestService.getFavoriteBikeStops()
        subwayCall = getApp().defaultRequestService.getFavoriteSubway(
            getApp().currentLocationString
        )

        // Only the stops call is enqueued here, and its callback starts the rest of the chain.
        getFavoriteStopsWithRoutes()
    }

    override fun onDestroyView() {
        // Cancelling makes Retrofit call onFailure with isCanceled true, and each callback checks
        // that flag so the chain stops once the view is gone.
        stopsCall.cancel()
        subwayCall.cancel()
        aeroCall.cancel()
        bikeCall.cancel()
        super.onDestroyView()
    }

    // Favorites are loaded one after another: stops, subway, aeroexpresses, then bike stations
    private fun getFavoriteStopsWithRoutes() {
        // The shared adapter list is cleared before the chain refills it, so items from an earlier
        // load are not shown twice.
        binding.progress.progressBar.visibility = View.VISIBLE
        favoriteStopsAdapter.favoriteStopsWithRoutes.clear()
        stopsCall.enqueue(object : Callback<List<FavoriteStopWithRoutes>> {
            override fun onResponse(call: Call<List<FavoriteStopWithRoutes>>, response: Response<List<FavoriteStopWithRoutes>>) {
                val list = response.body()
                // A null body, as on a non-2xx response, and an empty list both leave the list
                // unchanged, and in either case the chain moves on to subway.
                if (!list.isNullOrEmpty())
                    favoriteStopsAdapter.favoriteStopsWithRoutes.addAll(list)
                getFavoriteSubway()
            }
            override fun onFailure(call: Call<List<FavoriteStopWithRoutes>>, t: Throwable) {
                // A cancelled call ends the chain here. Any other failure is only logged and the
                // next request still runs, so one failing source does not hide the others.
                if (call.isCanceled) return
                t.printStackTrace()
                getFavoriteSubway()
            }
        })
    }

    private fun getFavoriteSubway(){
        subwayCall.enqueue(object : Callback<List<SubwayFavorite>> {
            override fun onResponse(call: Call<List<SubwayFavorite>>, response: Response<List<SubwayFavorite>>) {
                val list = response.body()
                if (!list.isNullOrEmpty())
                    // Subway items are appended after stops, so the list order follows the order
                    // of the chain.
                    favoriteStopsAdapter.favoriteStopsWithRoutes.addAll(list)
                getFavoritesAeroexpresses()
            }
            override fun onFailure(call: Call<List<SubwayFavorite>>, t: Throwable) {
                if (call.isCanceled) return
                t.printStackTrace()
                getFavoritesAeroexpresses()
            }
        })
    }

    private fun getFavoritesAeroexpresses() {
        aeroCall.enqueue(object : Callback<List<AeroExpressData>> {
            override fun onResponse(call: Call<List<AeroExpressData>>, response: Response<List<AeroExpressData>>) {
                val list = response.body()
                if (!list.isNullOrEmpty())
                    favoriteStopsAdapter.favoriteStopsWithRoutes.addAll(list)
                // Bike stations are fetched only when the velobike switch exists and has showOnMap
                // true. A null switch counts as off and ends the chain at this step.
                if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) {
                    getFavoriteBikeStops()
                } else {
                    binding.progress.progressBar.visibility = View.GONE
                    updateAdapter()
                }
            }
            override fun onFailure(call: Call<List<AeroExpressData>>, t: Throwable) {
                if (call.isCanceled) return
                t.printStackTrace()
                // Same branch as in onResponse, so a failed aeroexpress request still leads either
                // to bike stations or to the final update.
                if (FunctionSwitcherHelper.getVelobikeFunctions()?.showOnMap == true) {
                    getFavoriteBikeStops()
                } else {
                    binding.progress.progressBar.visibility = View.GONE
                    updateAdapter()
                }
            }
        })
    }

    private fun getFavoriteBikeStops() {
        bikeCall.enqueue(object : Callback<List<BikeData>> {
            override fun onResponse(call: Call<List<BikeData>>, response: Response<List<BikeData>>) {
                // The bike step is the last link of the chain, so the progress bar is hidden
                // before the merged list is shown.
                binding.progress.progressBar.visibility = View.GONE
                val list = response.body()
                if (!list.isNullOrEmpty())
                    favoriteStopsAdapter.favoriteStopsWithRoutes.addAll(list)
                updateAdapter()
            }
            override fun onFailure(call: Call<List<BikeData>>, t: Throwable) {
                if (call.isCanceled) return
                t.printStackTrace()
                binding.progress.progressBar.visibility = View.GONE
                updateAdapter()
            }
        })
    }

    private fun updateAdapter() {
        // Runs only at the end of the chain. If the merged list is empty, the no-favorites text is
        // shown instead of a refresh.
        if (favoriteStopsAdapter.favoriteStopsWithRoutes.isEmpty()) {
            initErrorText()
        } else {
            favoriteStopsAdapter.notifyDataSetChanged()
        }
    }

    private fun initErrorText() {
        with(binding) {
            // The text view is made visible only here and on the last successful delete, and
            // nothing in this fragment hides it again.
            notFoundTextView.visibility = View.VISIBLE
            notFoundTextView.text = requireContext().getString(R.string.no_fav_stops)
        }
    }

    /**
     * position is the adapter row of the item, and a successful delete later uses it to notify the
     * removal.
     */
    override fun onMenuCalled(baseData: BaseData, position: Int) {
        FavoriteItemActionMenuBuilder().apply {
            setHeaderViewBuildingListener(object : FavoriteItemActionMenuBuilder.HeaderViewBuildingListener {
                override fun onHeaderBuilt(headerView: View) {
                    // Bike stations are titled by address and every other item by name, while
                    // every item's icon is loaded into the header.
                    if (baseData is BikeData) {
                        headerView.findViewById<TextView>(R.id.favoriteStopHeaderTitle).text = baseData.address
                    } else {
                        headerView.findViewById<TextView>(R.id.favoriteStopHeaderTitle).text = baseData.name
                    }
                    images.load(baseData.icon).into(headerView.findViewById<ImageView>(R.id.favoriteStopHeaderIcon))
                }
            })
            setItemActionsListener(object : FavoriteItemActionMenuBuilder.FavoriteItemActionsListener {
                    override fun onRouteFromClicked() {
                        // Both route actions go through startRoute: route-from passes result code
                        // 5 and route-to passes 4.
                        startRoute(baseData, 5)
                    }

                    override fun onRouteToClicked() {
                        startRoute(baseData, 4)
                    }

                    override fun onShareClicked() {
                        // Sharing uses the item's shareUrl when it is set. Without one, only
                        // subway favorites get a fallback, built from a type string and the id,
                        // and other types do nothing. isMCD is checked before isMcc, so an item
                        // with both flags is shared as "mcd".
                        if (baseData.shareUrl.isNullOrEmpty()) {
                            if (baseData is SubwayFavorite) {
                                val type = if (baseData.isMCD) "mcd"
                                else if (baseData.isMcc) "mcc"
                                else "subway"

                                BottomPanelHelper.commonShareButtonAction(
                                    requireContext(),
                                    type,
                                    baseData.getId()
                                )
                            }
                        } else share(baseData.shareUrl)
                    }

                    override fun onEditClicked() {}

                    override fun onDeleteClicked() {
                        removeStopFromFavorites(baseData, position)
                    }
                })
            // The last flag is true for every item that is not a FavoriteStopWithRoutes, such as a
            // BikeData or SubwayFavorite, and the two flags before it are always false.
            build(
                context as AppCompatActivity,
                R.layout.view_favorite_stop_popup_header,
                false,
                false,
                baseData !is FavoriteStopWithRoutes
            )
            show()
        }
    }

    /**
     * Builds a SearchResult from the item's coordinates and a label, which is the address for bike
     * stations and the name otherwise. It returns the SearchResult to the calling activity under
     * clicked_stop_search_result with the given result code and finishes that activity.
     */
    private fun startRoute(favoriteStopWithRoutes: BaseData, resultCode: Int) = Intent().apply {
        val searchResult = SearchResult(
            favoriteStopWithRoutes.getLat(),
            favoriteStopWithRoutes.getLon(),
            if (favoriteStopWithRoutes is BikeData)
                favoriteStopWithRoutes.address
            else
                favoriteStopWithRoutes.getName()
        )
        putExtra("clicked_stop_search_result", searchResult)
        (context as AppCompatActivity).setResult(resultCode, this)
        (context as AppCompatActivity).finish()
    }

    private fun removeStopFromFavorites(baseData: BaseData, position: Int) {
        // The item is deleted on the server first. Only a successful response removes it locally,
        // notifies the removal at the menu's position and shows the empty text once the last item
        // is gone. A failure is only logged and leaves the list as it was.
        getCall(baseData).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) return
                favoriteStopsAdapter.favoriteStopsWithRoutes.remove(baseData)
                favoriteStopsAdapter.notifyItemRemoved(position)
                if (favoriteStopsAdapter.favoriteStopsWithRoutes.isEmpty()) {
                    initErrorText()
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Bike stations use their own removal endpoint. Everything else goes through
     * removeFromFavorite, with the kind "airport_express" when getType() equals that string and
     * "default" for any other type value.
     */
    private fun getCall(baseData: BaseData): Call<ResponseBody> {
        return if (baseData is BikeData) getApp().defaultRequestService.removeBikeStationFromFavorite(baseData.getId())
        else getApp().defaultRequestService.removeFromFavorite(
            baseData.getId(),
            if (baseData.getType() != "airport_express")
                "default"
            else
                "airport_express"
        )
    }

    private fun share(shareUrl: String?) {
        // A null or empty URL shows a generic error toast instead of starting a share intent.
        if (shareUrl.isNullOrEmpty()) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            return
        }
        context?.startActivity(Utils.getShareIntent(shareUrl))
    }

    override fun onStopClicked(baseData: BaseData, type: String) {
        // Reports the tap with the type supplied by the adapter. It then returns the item id under
        // clicked_stop_id, with a result code chosen by the item's class, and finishes the
        // activity.
        Analytics.reportEvent("tap_favorite_stop", type)
        Intent().apply {
            putExtra("clicked_stop_id", baseData.getId())
            (context as AppCompatActivity).setResult(getStopResultCode(baseData), this)
            (context as AppCompatActivity).finish()
        }
    }

    private fun getStopResultCode(baseData: BaseData): Int {
        // Stops and any unmatched class keep 8, bike stations give 9 and subway gives 13.
        // Aeroexpresses give 10 when their type is "default" and 11 otherwise, so an aeroexpress
        // with type "airport_express" gives 11.
        var resultCode = 8
        if (baseData is FavoriteStopWithRoutes)
            resultCode = 8
        else
            when (baseData) {
                is BikeData -> resultCode = 9
                is AeroExpressData -> {
                    resultCode = if (baseData.type == "default") {
                        10
                    } else
                        11
                }
                is SubwayFavorite -> resultCode = 13
            }
        return resultCode
    }

    override fun onRouteClicked(favoriteStopWithRoutes: FavoriteStopWithRoutes, index: Int) {
        showStopCard(favoriteStopWithRoutes, index)
    }

    /**
     * Returns the chosen route path id and the stop id with result code 2, then finishes the
     * activity. index must lie within routePath, or the lookup throws.
     */
    private fun showStopCard(favoriteStopWithRoutes: FavoriteStopWithRoutes, index: Int) {
        Intent().apply {
            putExtra("clicked_route_path_id", favoriteStopWithRoutes.routePath[index].id)
            putExtra("clicked_stop_id", favoriteStopWithRoutes.getId())
            (context as AppCompatActivity).setResult(2, this)
            (context as AppCompatActivity).finish()
        }
    }
}
