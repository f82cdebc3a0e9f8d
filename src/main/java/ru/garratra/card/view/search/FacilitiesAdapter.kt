/*
 * Shows a list of SearchResult.Facility rows in a RecyclerView and turns a tap on a row into a map
 * action. Each row is inflated from SuggestViewBinding and filled by the inner holder with name,
 * address, distance and icon. On a tap the holder converts the facility to a SearchResult and
 * stores it in a cache of at most ten entries. It then either opens the facility's card and
 * selects its marker, or feeds it into the route toolbar and builds a route. The public facilities
 * list is read both when a row is bound and again by adapterPosition when it is tapped.
 */
package ru.garratra.card.view.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import com.vk.stat.R
import java.util.ArrayList
import ru.garratra.MGPApplication
import ru.garratra.core__android.images
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.SuggestViewBinding
import ru.garratra.main.helpers.SearchLayerHelper
import ru.garratra.search.dao.SearchCacheDao
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class FacilitiesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are bound and clicked by index into this list, so changing it without notifying the
     * adapter makes positions point at the wrong facility.
     */
    val facilities = ArrayList<SearchResult.Facility>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FacilityHolder(
            SuggestViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }


    override fun getItemCount(): Int = facilities.size

    /**
     * The cast holds because onCreateViewHolder only ever creates FacilityHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FacilityHolder).bindItem(facilities[position])
    }

    private inner class FacilityHolder(private val binding: SuggestViewBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun bindItem(facility: SearchResult.Facility) {
            binding.item.suggestName.text = facility.name
            binding.item.suggestDescription.text = facility.address
            // The distance goes through toInt before formatting, which truncates a fractional
            // value, so 152.9 is shown as 152.
            binding.item.suggestDistance.text = Utils.getDistanceString(itemView.context, facility.distance.toInt())
            images.load(facility.icon).into(binding.item.suggestIcon)
            // The holder itself is the click listener, and onClick looks the facility up again by
            // position instead of keeping the bound one.
            itemView.setOnClickListener(this)
        }

        /**
         * Results with an empty id and group objects are never cached. With ten entries stored,
         * one is removed before the insert, so the count stays at ten. A result already in the
         * cache is deleted and inserted again rather than stored twice.
         */
        private fun saveToCache(searchResult: SearchResult) { //TODO Не очень красивое решение
            if (searchResult.id.length == 0 || searchResult.isGroupObject()) {
                return
            }
            val app = itemView.context.applicationContext as MGPApplication?
            val searchCacheDao: SearchCacheDao = app?.database?.searchCacheDao() ?: return
            // keep the cache small by evicting the oldest entry
            if (searchCacheDao.getAll().size >= 10) {
                searchCacheDao.delete(searchCacheDao.getAll().first())
            }
            if (searchCacheDao.getById(searchResult.id) != null) {
                searchCacheDao.delete(searchResult)
            }
            searchCacheDao.insert(searchResult)
        }

        /**
         * The facility is converted once, and the same SearchResult is used for caching and for
         * the correction branch below.
         */
        override fun onClick(v: View) {
            val facility = facilities[adapterPosition]
            val convertedResult = SearchResult(facility)

            saveToCache(convertedResult)

            // The search-active flag decides between showing the facility as a card with its
            // marker and using it as a route point.
            if (MapHelpersKit.searchHelper.searchActive) { //подсказки через searchview (компонент поис)
                MapHelpersKit.cardManager.showCommercialObjectCard(facilities[adapterPosition])
                SearchLayerHelper.deleteLayer(itemView.context)
                MapHelpersKit.selectedLayerHelper.selectMarker(
                    Point.fromLngLat(
                        facilities[adapterPosition].lon,
                        facilities[adapterPosition].lat
                    )
                )
            } else {
                // The route branch shows the route toolbar, sets the facility as a query and
                // point, builds the route, then clears the search layer, buttons and current card.
                MapHelpersKit.toolbarHelper.setRouteToolbarVisibility(View.VISIBLE)
                MapHelpersKit.toolbarHelper.setQueriesAndPoints(facilities[adapterPosition].toSearchResult())
                MapHelpersKit.routeHelper.buildRoute("route_by_ab_search")
                SearchLayerHelper.deleteLayer(v.context)
                MapHelpersKit.mapButtonsSearchManager.setOrgsSearchButtonsVisibility(View.GONE)
                MapHelpersKit.cardManager.removeCard(MapHelpersKit.cardManager.currentCard!!)
                // In correction mode the route is built a second time: correction is disposed, the
                // event position is updated and focus returns to the search field first.
                if (MapHelpersKit.routeHelper.onCorrect) {
                    Analytics.reportEvent("calendar_address_new_selected")
                    MapHelpersKit.routeHelper.disposeCorrect()
                    MapHelpersKit.routeHelper.routeFragment?.updateEventPosition(convertedResult)
                    MapHelpersKit.toolbarHelper.searchViewTo?.findViewById<EditText>(R.id.search_src_text)?.requestFocus()
                    MapHelpersKit.toolbarHelper.setQueriesAndPoints(convertedResult)
                    MapHelpersKit.routeHelper.buildRoute("route_by_ab_search")
                }
            }
        }
    }
}
