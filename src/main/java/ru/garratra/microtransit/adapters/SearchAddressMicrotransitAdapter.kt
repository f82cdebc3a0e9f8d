/*
 * Lists Address entries given by the caller and reports the tapped one's coordinates through the
 * ClickAddress callback declared in SearchMicrotransitAdapter. The resultItem list is read on
 * every count and bind, so changes to it need a matching notify call on the adapter. Row text
 * depends on the device locale read through Utils.
 */
package ru.garratra.microtransit.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.ArrayList
import ru.garratra.data.routes.Address
import ru.garratra.databinding.CardSspMicrotransitSearchItemBinding
import ru.garratra.utils.Utils

class SearchAddressMicrotransitAdapter(
    private val clickAddress: SearchMicrotransitAdapter.ClickAddress,
    val resultItem: ArrayList<Address>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = CardSspMicrotransitSearchItemBinding.inflate(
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
        private val binding: CardSspMicrotransitSearchItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(
            item: Address,
            clickAddress: SearchMicrotransitAdapter.ClickAddress
        ) {
            // With locale "ru" the row shows item.name, otherwise the result of getTrinslit(), and
            // the city label follows the same test with a fixed Russian or English word.
            binding.searchPlaceText.text =
                if (Utils.getLocaleString(itemView.context) == "ru") item.name else item.getTrinslit()
            binding.searchPlaceCity.text =
                if (Utils.getLocaleString(itemView.context) == "ru") "Москва" else "Moscow"
            // Only lat and lon reach the callback, wrapped in a new LatLng on each tap.
            binding.root.setOnClickListener {
                clickAddress.setAddress(
                    LatLng(
                        item.lat,
                        item.lon
                    )
                )
            }
        }

    }

}
