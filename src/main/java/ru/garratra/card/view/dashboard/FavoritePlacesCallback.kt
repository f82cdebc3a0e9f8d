package ru.garratra.card.view.dashboard

import android.view.View

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.utils.ShortcutsManager

/**
 * Shows the user's favourite places in the dashboard row: home and work first (an empty one to
 * fill in when the user has none), the other places after them, and an empty "default" place last
 * for adding a new one. The home screen shortcuts follow the same places.
 */
class FavoritePlacesCallback(
    private val holder: DashBoardFullAdapter.DashBoardFavoritePlacesViewHolder,
    private val places: ArrayList<FavoritePlace>
) : Callback<List<FavoritePlace>> {

    override fun onResponse(call: Call<List<FavoritePlace>>, response: Response<List<FavoritePlace>>) {
        holder.binding.favoritePlacesProgressBar.visibility = View.GONE
        val loaded = response.body() ?: return
        places.clear()
        listOf(DashBoardHorizontalFavoritePlacesListAdapter.HOME_TYPE, DashBoardHorizontalFavoritePlacesListAdapter.WORK_TYPE)
            .forEach { type -> places.add(loaded.firstOrNull { it.type == type } ?: FavoritePlace(type)) }
        places.addAll(loaded.filter { place -> places.none { it === place } })
        places.add(FavoritePlace(DashBoardHorizontalFavoritePlacesListAdapter.DEFAULT_TYPE))
        holder.dashBoardHorizontalFavoritePlacesListAdapter.favoritePlacesList = places
        holder.dashBoardHorizontalFavoritePlacesListAdapter.notifyDataSetChanged()
        ShortcutsManager.initShortcuts(holder.itemView.context, loaded)
    }

    override fun onFailure(call: Call<List<FavoritePlace>>, t: Throwable) {
        holder.binding.favoritePlacesProgressBar.visibility = View.GONE
        t.printStackTrace()
    }
}
