/*
 * Reuses SearchAdapter rows and click handling for route suggestions, but keeps only results whose
 * type is not "osm".
 */
package ru.garratra.search.adapter

import android.content.Context
import ru.garratra.data.search.SearchResult
import ru.garratra.search.listeners.SearchItemClickListener

class RouteSuggestAdapter(ctx: Context, listener: SearchItemClickListener) :
    SearchAdapter(ctx, listener) {

    /**
     * This override ignores search, so onSearch stays false and a selection here sends no
     * analytics event.
     */
    override fun updateData(results: MutableList<SearchResult>, search: Boolean) {
        searchResults.clear()
        searchResults.addAll(results.filter { it.type != "osm" })
        notifyDataSetChanged()
    }
}
