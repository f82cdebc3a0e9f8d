/*
 * A bottom-sheet card lists the facilities of one search result and mirrors them as a map layer.
 * setData fills the adapter, draws the layer, starts an icon download and fits the camera to the
 * facilities. After that, camera changes reload facilities for the visible area through one of two
 * requests, chosen by whether the result is a compilation, and each reply replaces the list, the
 * count text and the layer. Hiding the sheet cancels pending requests and marks the card disposed.
 * Collapsing it again then redraws the layer from the adapter and refits the camera.
 */
package ru.garratra.card.view.search

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.core__android.images
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.CardSearchOrganizationsBinding
import ru.garratra.main.helpers.SearchLayerHelper
import ru.garratra.utils.MapHelpersKit

class SearchOrganizationsCardView(context: Context, attrs: AttributeSet) :
        MainCardView(context, attrs) {

    /**
     * bind(this) looks up the child views, so the first access must come after the card's layout
     * is inflated.
     */
    private val binding: CardSearchOrganizationsBinding by lazy {
        CardSearchOrganizationsBinding.bind(this)
    }

    /**
     * Set by setData and replaced by each regular facility reply; the load methods read it, so
     * camera updates must only arrive after a setData call with a non-null id.
     */
    private lateinit var searchResultId: String
    private var isCompilation: Boolean = false

    private val facilitiesAdapter = FacilitiesAdapter()

    /**
     * These calls are cleared in onResponse but not in onFailure, so after a failure the field
     * still holds the finished call.
     */
    private var callback: Call<SearchResult>? = null
    private var callBackCompilation: Call<List<SearchResult.Facility>>? = null

    /**
     * Raised when the sheet is hidden and consumed by the next collapse in onChangeState.
     */
    private var disposed = false

    /**
     * Null until downloadIcon finishes, so earlier layer draws get no custom icon.
     */
    private var searchResultIcon: Bitmap? = null

    /**
     * Making the sheet non-hideable is posted to run after the current layout pass; the map layers
     * hidden here are shown again in dispose.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        post {
            setBehaviorHideable(false)
        }
        MapHelpersKit.mapListener.hideMapLayers()
    }

    override fun showDashboardButtons() {}

    override fun onChangeState(
            state: Int,
            stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions
    ) {
        super.onChangeState(state, stateExtraActions)
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            callback?.cancel()
            callBackCompilation?.cancel()
            disposed = true
        }
        // needToMove is reset so that the next camera change only re-arms reloading instead of
        // sending a request.
        if (state == BottomSheetBehavior.STATE_COLLAPSED && disposed) {
            callback?.cancel()
            callBackCompilation?.cancel()
            needToMove = false
            disposed = false
            drawLayer(facilitiesAdapter.facilities)
            moveCameraToBounds()
        }
    }

    /**
     * Cancels both requests and restores the drawer button and the map layers hidden in
     * initCardView.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        callback?.cancel()
        callBackCompilation?.cancel()
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
        MapHelpersKit.mapListener.showMapLayers()
    }

    /**
     * False until the first camera change after setData or after a collapse that follows a hide.
     */
    private var needToMove = false

    fun setData(searchResult: SearchResult?) {
        // A null result or a null id leaves the card unchanged.
        searchResult?.id?.let { id ->
            searchResultId = id
            // This flag picks the endpoint that updateDataOnCameraChange uses for all later
            // reloads.
            isCompilation = searchResult.type == "compilation"
            // The count is both the plural selector and the format argument, so 3 facilities picks
            // the form for 3 and prints 3.
            binding.countOfPlacesOnMap.text = context.resources.getQuantityString(
                    R.plurals.places_on_map_placeholder,
                    searchResult.facilities.size,
                    searchResult.facilities.size
            )
            binding.orgsRecyclerView.adapter = facilitiesAdapter
            binding.orgsRecyclerView.layoutManager = LinearLayoutManager(context)
            facilitiesAdapter.facilities.addAll(searchResult.facilities)
            facilitiesAdapter.notifyDataSetChanged()
            drawLayer(facilitiesAdapter.facilities)
            // The download is asynchronous, so the layer drawn just above first gets a null icon.
            downloadIcon(searchResult.icon)
            moveCameraToBounds()
        }
    }

    private fun downloadIcon(iconLink: String?) {
        this.images
                .asBitmap()
                .load(iconLink ?: "")
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                    ) {
                        // The layer is already drawn with the default pin, and a redraw only
                        // swaps its data, so it is removed and drawn again with the bitmap.
                        searchResultIcon = resource
                        SearchLayerHelper.deleteLayer(context)
                        drawLayer(facilitiesAdapter.facilities)
                    }
                })
    }

    fun updateDataOnCameraChange(latLng: LatLng, bounds: String) {
        // The first camera change after showing the card only enables reloading
        if (callback != null && callBackCompilation != null || !needToMove) {
            if (!needToMove) {
                needToMove = true
            }
        } else if (isCompilation) {
            loadCompilationFacilities(latLng, bounds)
        } else {
            loadFacilities(latLng, bounds)
        }
    }

    private fun loadFacilities(latLng: LatLng, bounds: String) {
        // Cancelling the previous call keeps an older area's reply from overwriting the list.
        callback?.cancel()
        callback = (context.applicationContext as MGPApplication).defaultRequestService.getFacilities(
                searchResultId,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                bounds
        )
        callback?.enqueue(object : Callback<SearchResult> {
            override fun onResponse(call: Call<SearchResult>, response: Response<SearchResult>) {
                // Clearing the field marks that no regular request is pending.
                callback = null
                // A missing body leaves the list, the count and the layer as they were.
                val searchResult = response.body() ?: return
                // The reply's id is used by the following reloads.
                searchResultId = searchResult.id
                binding.countOfPlacesOnMap.text = context.resources.getQuantityString(
                        R.plurals.places_on_map_placeholder,
                        searchResult.facilities.size,
                        searchResult.facilities.size
                )
                // Clearing before addAll makes the reply replace the list instead of extending it.
                facilitiesAdapter.facilities.clear()
                facilitiesAdapter.facilities.addAll(searchResult.facilities)
                facilitiesAdapter.notifyDataSetChanged()
                drawLayer(searchResult.facilities)
            }

            override fun onFailure(call: Call<SearchResult>, t: Throwable) {
                // Failures, including cancellations, are only logged, and the displayed data stays
                // unchanged.
                t.printStackTrace()
            }
        })
    }

    /**
     * Mirrors loadFacilities, but the reply is a bare facility list, so searchResultId stays the
     * same.
     */
    private fun loadCompilationFacilities(latLng: LatLng, bounds: String) {
        callBackCompilation?.cancel()
        callBackCompilation =
                (context.applicationContext as MGPApplication).defaultRequestService.getCompilationFacilities(
                        searchResultId,
                        latLng.latitude.toString(),
                        latLng.longitude.toString(),
                        bounds
                )
        callBackCompilation?.enqueue(object : Callback<List<SearchResult.Facility>> {
            override fun onResponse(
                    call: Call<List<SearchResult.Facility>>,
                    response: Response<List<SearchResult.Facility>>
            ) {
                callBackCompilation = null
                val facilities = response.body() ?: return
                binding.countOfPlacesOnMap.text = context.resources.getQuantityString(
                        R.plurals.places_on_map_placeholder,
                        facilities.size,
                        facilities.size
                )
                facilitiesAdapter.facilities.clear()
                facilitiesAdapter.facilities.addAll(facilities)
                facilitiesAdapter.notifyDataSetChanged()
                drawLayer(facilities)
            }

            override fun onFailure(call: Call<List<SearchResult.Facility>>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Passes whatever icon has been downloaded so far, or null.
     */
    private fun drawLayer(facilities: List<SearchResult.Facility>) {
        SearchLayerHelper.buildSearchLayer(
                context,
                facilities,
                searchResultIcon
        )
    }

    /**
     * With zero or one facility it returns before building bounds, and the camera stays where it
     * is.
     */
    private fun moveCameraToBounds() {
        val latLngBounds = LatLngBounds.Builder()
        if (facilitiesAdapter.facilities.size < 2) {
            return
        }
        facilitiesAdapter.facilities.forEach { latLngBounds.include(it.latLng) }
        MapHelpersKit.mapUiHelper.moveCameraToBounds(context, latLngBounds.build())
    }
}
