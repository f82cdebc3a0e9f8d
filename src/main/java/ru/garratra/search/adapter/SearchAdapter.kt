/*
 * Binds SearchResult items into suggest_view rows with name, description, distance and icon, and
 * passes taps to a SearchItemClickListener. updateData replaces the whole list and stores whether
 * it came from a search. That flag later decides whether picking a non-"osm" result is reported to
 * Analytics. A tap on an "osm" result opens a results listing through showSearchResults, and any
 * other result opens singly through showSearchResult. Subclasses can override updateData to filter
 * what reaches searchResults.
 */
package ru.garratra.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.garratra.R
import ru.garratra.data.search.SearchResult
import ru.garratra.search.listeners.SearchItemClickListener
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

open class SearchAdapter(ctx : Context, private val clickListener: SearchItemClickListener) :
    RecyclerView.Adapter<SearchAdapter.SearchHolder>() {

    private var onSearch = false
    protected val searchResults = ArrayList<SearchResult>()
    /**
     * Icon edge in pixels, read once from resources; Glide scales each remote icon to fit inside
     * this square.
     */
    private val size: Int = ctx.resources.getDimension(R.dimen.search_result_subway_icon_size).toInt()

    /**
     * Replaces the list instead of merging it, and redraws every row.
     */
    open fun updateData(results : MutableList<SearchResult>, search: Boolean = false){
        onSearch = search
        searchResults.clear()
        searchResults.addAll(results)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.suggest_view,
            parent,
            false)
        return SearchHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        // Holders are recycled, so visibilities changed by an earlier bind are reset first. A
        // group object skips the description check and so keeps its description visible.
        holder.clear()
        val result = searchResults[position]
        if (result.isGroupObject()) {
            holder.orgsView?.visibility = View.VISIBLE
            holder.distance.visibility = View.INVISIBLE
        } else {
            // A distance of zero or less hides the label and frees its space. A group object
            // instead hides it with INVISIBLE, which keeps the space.
            holder.distance.visibility = if (result.distance > 0) View.VISIBLE else View.GONE
            holder.description.visibility = if (result.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        holder.description.text = result.description
        holder.name.text = result.name
        holder.distance.text = Utils.getDistanceString(holder.itemView.context, result.distance)

        // The lambda captures the result for this bind; rebinding the holder replaces it with the
        // new item.
        holder.itemView.setOnClickListener {
            if (result.type == "osm") {
                clickListener.showSearchResults(result)
            } else {
                clickListener.showSearchResult(result)
                // onSearch is read at tap time, so it reflects the latest updateData call, not the
                // one that supplied this row.
                if (onSearch) {
                    Analytics.reportEvent("search_select_object", result.name, result.type)
                }
            }
        }
        if (result.icon != null) {
            Glide.with(holder.itemView.context.applicationContext)
                .load(result.icon)
                .fitCenter()
                .override(size, size)
                .into(holder.icon)
        } else {
            holder.icon.setImageResource(R.drawable.ic_osm_search)
        }
    }

    override fun getItemCount() = searchResults.size

    fun isNotEmpty() = searchResults.isNotEmpty()

    fun isEmpty() = searchResults.isEmpty()

    class SearchHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var name: TextView = view.findViewById(R.id.suggest_name)
        internal var description: TextView = view.findViewById(R.id.suggest_description)
        internal var icon: ImageView = view.findViewById(R.id.suggest_icon)
        internal var distance: TextView = view.findViewById(R.id.suggest_distance)
        // Nullable, and each use goes through a safe call, so a layout without this view is still
        // bound.
        internal var orgsView: ImageView? = view.findViewById(R.id.orgsDisclosureView)

        fun clear() {
            description.visibility = View.VISIBLE
            orgsView?.visibility = View.INVISIBLE
        }
    }
}
