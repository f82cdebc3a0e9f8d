/*
 * Provides a bottom-sheet card for naming and saving a favorite place at the point under the map
 * camera. On init it geocodes the camera target into selectedAddress and shows it in an overlay on
 * the map. The check button is enabled only once both a name and an address exist. Expanding the
 * sheet switches to a street search fed by editSearchText, and collapsing returns to the name
 * field. Pressing check sends either an update, for a place loaded by setData, or an add;
 * addProcessFinish then resets the progress views and refreshes favorites on the map and the
 * dashboard.
 */
package ru.garratra.card.view.favorites

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.data.favorites.AddFavoriteBody
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.data.routes.Address
import ru.garratra.data.search.SearchResults
import ru.garratra.databinding.CardSspFavoriteAddBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class FavoriteCardView(context: Context, attrs: AttributeSet?) : MainCardView(context, attrs) {

    /**
     * Assigned in initCardView; the three getters below look the child up on every access, so
     * touching any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewAddressOnMap: View
    private val manualAction: Button
        get() = viewAddressOnMap.findViewById(R.id.manualAction)

    private val addressArea: TextView
        get() = viewAddressOnMap.findViewById(R.id.addressArea)

    private val searchFavoriteSearchProgress: FrameLayout
        get() = viewAddressOnMap.findViewById(R.id.searchFavoriteSearchProgress)

    /**
     * Holds only the last settled state, collapsed or expanded, so the dragging branch of
     * onChangeState knows where a drag began.
     */
    private var currentCardPosition = BottomSheetBehavior.STATE_COLLAPSED
    /**
     * "home" and "work" pick a preset name and their own analytics events; any other value is
     * treated as an other place.
     */
    private var currentType: String = "default"
    private lateinit var favoritePlace : FavoritePlace
    private val searchFavoriteAdapter:SearchFavoriteAdapter = SearchFavoriteAdapter()
    /**
     * Filled only by a successful geocoder response; while it is null, updateActionImage keeps the
     * check button disabled.
     */
    var selectedAddress: Address? = null
    /**
     * viewAddressOnMap must be assigned before setListeners, searchPosition and setViewSettings,
     * because all three read the getters that depend on it; the hideable flag is posted so it
     * applies after the sheet is set up.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        post { setBehaviorHideable(false) }
        viewAddressOnMap = (context as Activity).findViewById(R.id.viewAddressOnMap)
        setListeners()
        searchPosition()
        setViewSettings()
        initSearchRecycler()
    }

    private fun initSearchRecycler(){
        binding.searchFavoriteResult.layoutManager = LinearLayoutManager(context)
        binding.searchFavoriteResult.adapter = searchFavoriteAdapter
    }

    private fun setViewSettings() {
        setVisibilityOnMap(View.VISIBLE)
        val imageMarker = (context as Activity).findViewById<ImageView>(R.id.showOnMapMarkerView)
        if(imageMarker!=null){
            imageMarker.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.pin_round_favorite))
        }
        updateMarkerView()
    }

    /**
     * Runs in a posted task so the marker already has a measured height; the bottom margin becomes
     * half that height, e.g. 80 px gives a 40 px margin.
     */
    private fun updateMarkerView() {
        Handler(Looper.getMainLooper()).post {
            val imageMarker = (context as Activity).findViewById<ImageView>(R.id.showOnMapMarkerView)
            val params = imageMarker.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = imageMarker.height/2
            imageMarker.layoutParams = params
        }
    }

    /**
     * Toggles only the button and address text of the overlay; the progress frame is handled
     * separately by its callers.
     */
    private fun setVisibilityOnMap(visible: Int) {
        manualAction.visibility = visible
        addressArea.visibility = visible
    }

    /**
     * Tapping the overlay expands the sheet, each edit of the name re-checks whether saving is
     * allowed, and each edit of the search field sends a new street search.
     */
    private fun setListeners(){
        manualAction.setOnClickListener { showSearchPlaceCard() }
        addressArea.setOnClickListener{showSearchPlaceCard()}
        binding.editPlaceText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?){
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateActionImage()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        binding.checkImage.setOnClickListener { addFavoritePlace() }
        binding.closeSearch.setOnClickListener { binding.editSearchText.text.clear() }
        binding.editSearchText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?){
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchPlace(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
    }

    /**
     * Acts on whatever card the card manager holds as current, not necessarily this instance.
     */
    private fun showSearchPlaceCard() {
        MapHelpersKit.cardManager.currentCard?.setBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
    }

    /**
     * Collapsed is the naming mode, and expanded is the search mode, where the name field is
     * disabled and check cannot be clicked.
     */
    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        when (state) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                // A drag started from the collapsed position snaps back to collapsed
                if(currentCardPosition==BottomSheetBehavior.STATE_COLLAPSED){
                    setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                currentCardPosition = state
                Utils.hideKeyboard(context as Activity)
                binding.checkImage.isClickable = true
                binding.editPlaceText.isEnabled = true
                // Clearing the text fires the search watcher, so collapsing also sends a search
                // with an empty query.
                binding.editSearchText.text.clear()
                binding.expandLayout.expandIcon.visibility = View.GONE
            }
            BottomSheetBehavior.STATE_EXPANDED -> {
                currentCardPosition = state
                Utils.showKeyboard(context)
                binding.editPlaceText.isEnabled = false
                binding.checkImage.isClickable = false
                binding.editSearchText.requestFocus()
                // setText fires the search watcher, so expanding at once searches for the selected
                // address name, or for empty text when none is selected.
                binding.editSearchText.setText(selectedAddress?.getNameWithLocale(context))
                binding.expandLayout.expandIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Cross-fades the two modes; at offset 0.25 the short view is at alpha 0.75, while the search
     * list and expand icon are at 0.25.
     */
    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        binding.shortView.alpha = 1 - slideOffset
        binding.searchFavoriteContainer.alpha = slideOffset
        binding.expandLayout.expandIcon.alpha = slideOffset
    }

    /**
     * Left empty; this card receives its data through setData, setDefaultName and source.
     */
    override fun setCardData(mapObject: BaseData?) {}

    /**
     * A non-null value makes addFavoritePlace send an update instead of an add; only setData sets
     * it, and nothing in this class clears it.
     */
    private var updateDataId: String?=null
    /**
     * Looks up the favorite by id in the favorite layer's list; a null id, a null list or no match
     * leaves the card in add mode. On a match the camera moves to the place and its name fills the
     * name field.
     */
    fun setData(initialId: String?) {
        if(initialId!=null) {
            val places = MapHelpersKit.favoriteLayerHelper.favoritePlaces
            val filteredPlaces = places?.filter{place -> place.id == initialId }
            if(filteredPlaces?.isNotEmpty() == true){
                updateDataId = initialId
                favoritePlace = filteredPlaces[0]
                val latLng = LatLng(favoritePlace.lat,favoritePlace.lon)
                MapHelpersKit.mapUiHelper.moveCameraToPosition(context,latLng,false)
                binding.editPlaceText.setText(favoritePlace.name)
            }
        }
    }

    /**
     * Selects the analytics event in addFavoritePlace; the default 0 matches no constant and falls
     * into the deep-link branch.
     */
    var source = 0
    companion object {
        const val DASHBOARD_SOURCE = 1
        const val FAVORITE_ACTIVITY_SOURCE = 2
        const val ROUTE_SOURCE = 3
    }

    /**
     * Any type other than "home" or "work" clears the name field; setting the text also re-runs
     * updateActionImage through the watcher.
     */
    fun setDefaultName(type: String) {
        currentType = type
        val namePlaceResId: Int = when (type) {
            "home" -> R.string.favorite_place_home
            "work" -> R.string.favorite_place_work
            else -> 0
        }
        binding.editPlaceText.setText(if (namePlaceResId != 0) context.getString(namePlaceResId) else "")
    }

    /**
     * For example, a name "Gym" with selectedAddress still null gives ic_check_off and an
     * unclickable button.
     */
    private fun updateActionImage() {
        val isEnable = binding.editPlaceText.text.toString() != "" && selectedAddress != null
        binding.checkImage.setImageResource(if (isEnable) R.drawable.ic_check else R.drawable.ic_check_off)
        binding.checkImage.isClickable = isEnable
    }

    /**
     * Hides the overlay text, shows the spinner and reverse-geocodes the current camera target.
     */
    fun searchPosition() {
        setVisibilityOnMap(View.INVISIBLE)
        searchFavoriteSearchProgress.visibility = View.VISIBLE
        binding.checkImage.setImageResource(R.drawable.ic_check_off) //Update check image after show search
        (context.applicationContext as MGPApplication).map?.cameraPosition?.target.let { target ->
            (context.applicationContext as MGPApplication).defaultRequestService.getAddressByGeocoder(Utils.getLatLngString(target))
                .enqueue(object : Callback<Address> {
                    override fun onResponse(call: Call<Address>, response: Response<Address>) {
                        // An empty body returns early and keeps the previous selectedAddress.
                        val address = response.body() ?: return
                        selectedAddress = address
                        searchFavoriteSearchProgress.visibility = View.GONE
                        updateActionImage()
                        // Once dispose has set the overlay to GONE, a late response no longer
                        // writes to it or shows it again.
                        if(manualAction.visibility!= View.GONE) {
                            addressArea.text = address.getNameWithLocale(context)
                            setVisibilityOnMap(View.VISIBLE)
                        }
                    }

                    // selectedAddress keeps its earlier value, so the check button may still
                    // reflect an older address.
                    override fun onFailure(call: Call<Address>, t: Throwable) {
                        t.printStackTrace()
                        searchFavoriteSearchProgress.visibility = View.GONE
                        binding.checkImage.setImageResource(R.drawable.ic_check_off)
                    }
                })
        }
    }

    /**
     * Needs the address name, its transliteration and a camera target; if any is missing, it
     * returns without feedback. The saved coordinates come from the camera target, not from
     * selectedAddress.
     */
    private fun addFavoritePlace() {
        var currentLatLng = (context.applicationContext as MGPApplication).map?.cameraPosition?.target
        val placeName = binding.editPlaceText.text.toString()
        val addressName = selectedAddress?.name
        val addressTrinslit = selectedAddress?.getTrinslit()
        if(addressName !=null && addressTrinslit != null && currentLatLng!=null) {
            val body = AddFavoriteBody(currentType, placeName,
                addressName, addressTrinslit, currentLatLng.latitude, currentLatLng.longitude)
            searchProgress(true)
            binding.favoriteAddProgress.root.visibility = View.VISIBLE
            // The check button stays hidden until addProcessFinish shows it again, so it cannot be
            // pressed while a request is running.
            binding.checkImage.visibility = View.GONE
            if(updateDataId!=null){
                updatePlace(body)
            } else {
                // For example, ROUTE_SOURCE with type "work" gives
                // "add_favorite_work_routes_card", and source 0 with type "gym" gives
                // "add_favorite_otherplace_deep_link"; updates send no event.
                var event =
                        when (source) {
                            DASHBOARD_SOURCE -> when (currentType) {
                                "home" -> "add_favorite_home_dashboard"
                                "work" -> "add_favorite_work_dashboard"
                                else -> "add_favorite_otherplace_dashboard"
                            }
                            FAVORITE_ACTIVITY_SOURCE -> when (currentType) {
                                "home" -> "add_favorite_home"
                                "work" -> "add_favorite_work"
                                else -> "add_favorite_address_bottom_button"
                            }
                            ROUTE_SOURCE -> when (currentType) {
                                "home" -> "add_favorite_home_routes_card"
                                "work" -> "add_favorite_work_routes_card"
                                else -> "add_favorite_otherplace_routes_card"
                            }
                            else -> when (currentType) {
                                "home" -> "add_favorite_home_deep_link"
                                "work" -> "add_favorite_work_deep_link"
                                else -> "add_favorite_otherplace_deep_link"
                            }
                        }
                Analytics.reportEvent(event,"${body.lat},${body.lon}")
                addPlace(body)
            }
        }
    }

    /**
     * A non-2xx response shows the failure toast and stops. On success it shows the success toast,
     * finishes, and sets RATING_SHOW when checkShowRating returns true.
     */
    private fun addPlace(favoriteAddBody: AddFavoriteBody){
        applicationContext.defaultRequestService.favoritePlaceAdd(favoriteAddBody).enqueue(object : Callback<Address> {
            override fun onResponse(call: Call<Address>, response: Response<Address>) {
                if (!response.isSuccessful) {
                    Toast.makeText(applicationContext, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show()
                    addProcessFinish()
                    return
                }
                Toast.makeText(applicationContext, R.string.favorite_add_success, Toast.LENGTH_SHORT).show()
                addProcessFinish()
                if (applicationContext.checkShowRating()) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("RATING_SHOW", true).apply()
                }
            }

            override fun onFailure(call: Call<Address>, t: Throwable) {
                Toast.makeText(applicationContext, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show()
                addProcessFinish()
                t.printStackTrace()
            }
        })
    }

    /**
     * Finishes the same way whatever the response status, with no toast in either callback.
     */
    private fun updatePlace(favoriteAddBody: AddFavoriteBody){
        applicationContext.defaultRequestService.favoritePlaceUpdate(updateDataId, favoriteAddBody).enqueue(object : Callback<Address> {
            override fun onResponse(call: Call<Address>, response: Response<Address>) {
                addProcessFinish()
            }
            override fun onFailure(call: Call<Address>, t: Throwable) {
                addProcessFinish()
                t.printStackTrace()
            }
        })
    }

    /**
     * Reverses the progress state set by addFavoritePlace and redraws the favorites layer; when
     * the dashboard is the current card, its favorite holder is re-initialized so it shows the
     * change.
     */
    private fun addProcessFinish() {
        Utils.hideKeyboard(context as Activity)
        binding.favoriteAddProgress.root.visibility = View.GONE
        binding.checkImage.visibility = View.VISIBLE
        searchProgress(false)
        MapHelpersKit.mapButtonsHelper.singleModeDisable()
        MapHelpersKit.favoriteLayerHelper.updateFavoritePlacesOnMap()
        if (MapHelpersKit.cardManager.currentCard is DashBoardCardView){
            val holder = (MapHelpersKit.cardManager.currentCard as DashBoardCardView).dashBoardFullAdapter.favoriteHolder
            holder?.init()
        }
    }

    /**
     * The results list is made INVISIBLE, not GONE, so it keeps its space while the spinner shows.
     */
    private fun searchProgress(show:Boolean){
        binding.searchProgress.root.visibility= if(show) View.VISIBLE else View.GONE
        binding.searchFavoriteResult.visibility= if(show) View.INVISIBLE else View.VISIBLE
    }
    /**
     * Replaces the adapter contents with the new results; a response with no body or no data
     * leaves the previous list in place.
     */
    private fun searchPlace(query: String) {
        searchProgress(true)
        (context.applicationContext as MGPApplication).let {
            it.defaultRequestService.getSearchSuggestStreet(query,it.currentLocationString)
                    .enqueue(object : Callback<SearchResults> {
                        override fun onResponse(call: Call<SearchResults>, response: Response<SearchResults>) {
                            searchProgress(false)
                            response.body()?.data?.let { data ->
                                    searchFavoriteAdapter.resultItem.clear()
                                    searchFavoriteAdapter.resultItem.addAll(data)
                                    searchFavoriteAdapter.notifyDataSetChanged()
                            }
                        }

                        override fun onFailure(call: Call<SearchResults>, t: Throwable) {
                            searchProgress(false)
                            t.printStackTrace()
                        }
                    })
        }
    }

    /**
     * Looks the overlay up again from the activity instead of using the lateinit field, then
     * clears the marker image and address text and hides the overlay and its spinner.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container,disposeExtraAction)
        (context as Activity).findViewById<ImageView>(R.id.showOnMapMarkerView).setImageBitmap(null)
        val viewAddressOnMap = (context as Activity).findViewById<View>(R.id.viewAddressOnMap)
        viewAddressOnMap.findViewById<TextView>(R.id.addressArea).text=""
        setVisibilityOnMap(View.GONE)
        viewAddressOnMap.findViewById<FrameLayout>(R.id.searchFavoriteSearchProgress).visibility = View.GONE
    }

    /**
     * Binds lazily on first use against this view's own children, so the inflated layout must
     * already contain the binding's views by then.
     */
    private val binding: CardSspFavoriteAddBinding by lazy { CardSspFavoriteAddBinding.bind(this) }
}
