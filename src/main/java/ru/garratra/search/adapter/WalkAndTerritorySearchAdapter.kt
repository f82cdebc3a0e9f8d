/*
 * Shows search suggestions that are either walk addresses or territories, rendering name, distance
 * and a type-specific icon for each. The adapter holds the items in the public objects list and
 * hands clicks to callback, passing a WalkAddress's unom or otherwise the item's id together with
 * its coordinates as a Mapbox Point. Callers fill objects and must notify the adapter themselves.
 */
package ru.garratra.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import ru.garratra.R
import ru.garratra.base.data.BaseData
import ru.garratra.data.coronavirus.Territory
import ru.garratra.data.coronavirus.WalkAddress
import ru.garratra.databinding.SuggestViewBinding
import ru.garratra.utils.Utils

class WalkAndTerritorySearchAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callback: OnAddressClickListener? = null
    /**
     * Every entry that is not a WalkAddress is treated as a Territory when bound, so other
     * BaseData types fail the cast in bindView.
     */
    val objects = mutableListOf<BaseData>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = WalkSearchViewHolder(
        SuggestViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount(): Int = objects.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as WalkSearchViewHolder).bindView(objects[position])

    private inner class WalkSearchViewHolder(private val binding: SuggestViewBinding) :
        RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        override fun onClick(v: View) {
            // getOrNull turns a stale or missing adapter position (such as -1 after removal) into
            // a silently ignored click instead of an index exception.
            val data: BaseData = objects.getOrNull(adapterPosition) ?: return
            when(data) {
                is WalkAddress -> callback?.onAddressClicked(data.unom, Point.fromLngLat(data.lon, data.lat))
                else -> callback?.onTerritoryClicked(data.id, Point.fromLngLat(data.lon, data.lat))
            }
        }

        fun bindView(data: BaseData) {
            // The holder itself is the listener, so the click resolves its item from
            // adapterPosition at tap time rather than capturing data here.
            binding.root.setOnClickListener(this)
            val name = when(data) {
                is WalkAddress -> data.address
                else -> data.name
            }
            binding.item.suggestName.text = name


            val distance = when(data) {
                is WalkAddress -> data.distance
                else -> (data as Territory).distance
            }
            binding.item.suggestDistance.text = Utils.getDistanceString(itemView.context, distance)

            // The description line is always hidden, as neither type fills it.
            binding.item.suggestDescription.visibility = View.GONE
            binding.item.suggestIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context,
                when(data) {
                    is WalkAddress -> R.drawable.ic_icon_house
                    else -> R.drawable.ic_icon_park
                }
            ))
        }
    }

    /**
     * Walk addresses are reported with an integer unom, territories with a string id, each with
     * the item's lon/lat as a Point.
     */
    interface OnAddressClickListener {
        fun onTerritoryClicked(id: String, point: Point)
        fun onAddressClicked(unom: Int, point: Point)
    }
}
