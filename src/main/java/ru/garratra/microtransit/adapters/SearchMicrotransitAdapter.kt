/*
 * Lists search results and hands the tapped result's latLng to a ClickAddress listener.
 * ClickAddress is declared here and is also taken by SearchAddressMicrotransitAdapter, so one
 * listener can serve both lists.
 */
package ru.garratra.microtransit.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.ArrayList
import ru.garratra.data.search.SearchResult
import ru.garratra.databinding.CardSspFavoriteSearchItemBinding

class SearchMicrotransitAdapter(
    private val clickAddress: ClickAddress
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickAddress {
        fun setAddress(coordinates: LatLng)
    }

    /**
     * Starts empty, so getItemCount is 0 until the owner fills this list and notifies the adapter,
     * because the adapter never changes the list itself.
     */
    val resultItem: ArrayList<SearchResult> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CardSspFavoriteSearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = resultItem.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bindItem(resultItem[position], clickAddress)
    }

    private class ViewHolder(
        private val binding: CardSspFavoriteSearchItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(
            item: SearchResult,
            clickAddress: ClickAddress
        ) {
            // Name and description go straight to the two labels with no locale handling.
            binding.searchPlaceText.text = item.name
            binding.searchPlaceCity.text = item.description
            // The listener is set again on each bind, so a recycled row reports the result it now
            // shows.
            binding.root.setOnClickListener {
                clickAddress.setAddress(item.latLng)
            }
        }

    }

}
