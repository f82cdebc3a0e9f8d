/*
 * Shows one SearchResult as a map card with its name, an optional description, an icon and a
 * build-route button. setData has to run first, because it looks up the child views through
 * fillViewInfo and stores the result that onClick later reads. The icon comes from Glide when the
 * result has one, otherwise from a fixed drawable. The button either passes the place to the route
 * helper while it is in search mode, or builds a route through the inherited listener and removes
 * the current card. dispose also restores the map buttons.
 */
package ru.garratra.card.view.search

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.data.search.SearchResult
import ru.garratra.utils.MapHelpersKit

class SearchCardView(context: Context, attrs: AttributeSet?) : MainCardView(context, attrs), View.OnClickListener {
    private var searchName: TextView? = null
    private var surName: TextView? = null
    private var iconType: ImageView? = null
    private var iconGroup: Drawable? = null
    private var shortContent: LinearLayout? = null

    var searchResult: SearchResult? = null
    private var buildRouteButton: Button? = null

    /**
     * Whatever offset is passed, the superclass always gets 0. Turning off hideable behaviour is
     * deferred to the view's message queue with post.
     */
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, 0, singleCheckAction)
        post { setBehaviorHideable(false) }
    }

    /**
     * The views are looked up again on each call. A null result only hides the short content and
     * keeps the previous searchResult, and buttonEnabled is then not applied.
     */
    fun setData(searchResult: SearchResult?, buttonEnabled: Boolean) {
        fillViewInfo()
        if (searchResult == null) {
            shortContent!!.visibility = GONE
            return
        }

        this.searchResult = searchResult

        this.searchName!!.text = this.searchResult!!.name

        // The icon background, image and description are reset first so nothing from a previously
        // shown result remains before chooseIcon fills them.
        iconType!!.setBackgroundColor(Color.WHITE)
        iconType!!.setImageDrawable(null)
        surName!!.visibility = GONE

        chooseIcon()
        buildRouteButton!!.isEnabled = buttonEnabled
    }

    /**
     * setData dereferences these views with !!, so the inflated layout must contain these ids.
     * Only the button is checked for null before use.
     */
    private fun fillViewInfo() {
        searchName = findViewById(R.id.search_name)
        surName = findViewById(R.id.search_surname)
        iconType = findViewById(R.id.search_card_image)
        iconGroup = resources.getDrawable(R.drawable.ic_osm_search)
        shortContent = findViewById(R.id.short_content)
        buildRouteButton = findViewById(R.id.organization_build_route)
        if (buildRouteButton != null) {
            buildRouteButton!!.setOnClickListener(this)
        }
    }

    /**
     * The description row is shown only for non-empty text: null or "" hides it, while "Cafe"
     * shows it. The text is set in either case.
     */
    private fun chooseIcon() {
        if (searchResult == null) {
            return
        }

        if (searchResult!!.icon != null) {
            Glide.with(context).load(searchResult!!.icon).into(iconType!!)
        } else {
            iconType!!.setImageResource(R.drawable.ic_osm_search)
        }

        if (searchResult!!.description == null || searchResult!!.description!!.length == 0) {
            surName!!.visibility = GONE
        } else {
            surName!!.visibility = VISIBLE
        }

        surName!!.text = searchResult!!.description
    }

    /**
     * In search mode the flag is cleared before the lat/lng check, so a result without a lat/lng
     * still ends search mode. Otherwise the search helper is disposed before the coordinates are
     * checked, and a missing lat or lon then returns without building a route.
     */
    override fun onClick(view : View) {
        if (MapHelpersKit.routeHelper.onSearch) {
            MapHelpersKit.routeHelper.onSearch = false
            MapHelpersKit.routeHelper.searchPlace(searchResult?.latLng ?: return, searchResult?.name)
            return
        }
        MapHelpersKit.searchHelper.dispose()
        listener?.buildRoute(LatLng(searchResult?.lat ?: return, searchResult?.lon ?: return), searchResult?.name, "route_by_search" )
        MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard ?: return)
    }

    /**
     * After the superclass teardown, the map buttons are made visible again and the open-drawer
     * button is restored.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(true)
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
    }

    //TODO это надо вынести по-человечески
    companion object {
        /**
         * Plain string keys naming kinds of search results, such as route, subway, stop or
         * organization.
         */
        const val SEARCH_RESULT_2GIS_SINGLE = "2gis_single_org"
        const val SEARCH_RESULT_ROUTE = "route"
        const val SEARCH_RESULT_TYPE_EVENT = "event"
        const val SEARCH_RESULT_TYPE_PB = "public_transport"
        const val SEARCH_RESULT_TYPE_POI = "poi"
        const val SEARCH_RESULT_TYPE_TRAIN = "train"
        const val SEARCH_RESULT_TYPE_TRAM = "tram"
        const val SEARCH_RESULT_TYPE_MONORAIL = "monorail"
        const val SEARCH_RESULT_TYPE_MCC = "mcc"
        const val SEARCH_RESULT_TYPE_SUBWAY = "subway"
        const val SEARCH_RESULT_TYPE_SUBWAYHALL = "subwayHall"
        const val SEARCH_RESULT_TYPE_STOP = "stop"
        const val SEARCH_RESULT_TYPE_OSM = "osm"
        const val SEARCH_RESULT_TYPE_STREET = "street"
        const val SEARCH_RESULT_TYPE_HOUSE = "house"
        const val SEARCH_RESULT_TYPE_ORGANIZATION = "organization"
    }
}
