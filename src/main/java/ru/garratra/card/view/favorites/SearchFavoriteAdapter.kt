/*
 * RecyclerView adapter that lists search results in a favourites card. Tapping a row moves the map
 * camera to that result and collapses the current card. Each holder keeps the position of the item
 * last bound to it, and rebinding overwrites it.
 */
package ru.garratra.card.view.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.CardSspFavoriteSearchItemBinding
import ru.garratra.utils.MapHelpersKit

open class SearchFavoriteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public mutable list; callers fill it and must notify the adapter themselves, since nothing
     * here does.
     */
    val resultItem = ArrayList<SearchResult>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView attaches item views itself.
        val item = CardSspFavoriteSearchItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)

        return ViewHolder(item)
    }

    override fun getItemCount(): Int = resultItem.size

    /**
     * The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(resultItem[position] )
    }

    private class ViewHolder(private val binding: CardSspFavoriteSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        /**
         * Assigned in bindItem before the click listener is set, so a click always has a position.
         */
        private lateinit var currentPosition: LatLng

        override fun onClick(v: View) {
            MapHelpersKit.getMapUiHelper().moveCameraToPosition(
                itemView.context,
                currentPosition,
                false
            )
            // Safe call: if no card is showing, only the camera moves.
            MapHelpersKit.getCardManager().currentCard?.setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
        }

        fun bindItem(item: SearchResult) {
            currentPosition = item.latLng
            binding.root.setOnClickListener(this)
            binding.searchPlaceText.text = item.name
            binding.searchPlaceCity.text = item.description
        }
    }

}
