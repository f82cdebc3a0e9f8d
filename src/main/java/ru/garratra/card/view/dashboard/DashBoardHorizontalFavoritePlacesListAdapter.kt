/*
 * Feeds a horizontal dashboard row of favorite places, one item per entry in favoritePlacesList.
 * Each bound item picks its icon, title and analytics event from its type, with home and work
 * handled apart and any other type treated as a generic place. An item with an address opens the
 * place card on tap, and one without it sends guests to sign in and lets signed-in users start
 * adding that favorite. Items with no type are cleared so a recycled view keeps nothing from its
 * last item.
 */
package ru.garratra.card.view.dashboard

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.geojson.Point
import java.util.ArrayList
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.databinding.ViewDashboardFavoriteItemBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class DashBoardHorizontalFavoritePlacesListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The item count and every bind read this list directly, and its order is the display order.
     */
    var favoritePlacesList: ArrayList<FavoritePlace> = arrayListOf()

    private class DashBoardHorizontalListViewHolder(
        private val binding: ViewDashboardFavoriteItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(
            favoritePlaceList: ArrayList<FavoritePlace>,
            position: Int
        ) {
            // run exposes the entry's fields, so type, name, address, lat, lon and id below all
            // belong to this position.
            favoritePlaceList[position].run {
                // Items with a null or blank type are shown empty, with no click action.
                if (!type.isNullOrBlank()) {
                    with(binding) {
                        favoriteImage.setImageDrawable(
                            ContextCompat.getDrawable(itemView.context, getIcon(type!!))
                        )
                        // A saved name wins, and without one the title falls back to the type's
                        // default label.
                        favoriteTitle.text = name ?: itemView.context.getString(getTitle(type!!))
                        favoriteAddress.text =
                            if (address.isNullOrBlank()) itemView.context.getString(R.string.add_address) else address

                        // Only a non-blank address makes the item active. A blank address shows
                        // the add-address prompt and takes the inactive branch.
                        if (!address.isNullOrBlank()) {
                            favoriteAddress.setTextColor(Color.parseColor("#9b9b9b"))
                            favoriteTitle.alpha = 1.0f
                            favoriteImage.alpha = 1.0f
                            // The tap uses the place's own coordinates and id, highlighting it on
                            // the map before opening its card.
                            favoriteContainer.setOnClickListener {
                                MapHelpersKit.selectedLayerHelper.selectMarker(
                                    Point.fromLngLat(lon, lat)
                                )
                                MapHelpersKit.cardManager.showFavoritePlaceCard(id)
                            }
                        } else {
                            favoriteAddress.setTextColor(Color.parseColor("#0078bf"))
                            favoriteTitle.alpha = 0.5f
                            favoriteImage.alpha = 0.5f
                            favoriteContainer.setOnClickListener {
                                // Guests and users with no account go to sign-in with the
                                // add-favorite request code, while others log the type's event and
                                // open the favorite card for this type.
                                if ((itemView.context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                                    AuthActivity.showAuth(
                                        itemView.context as Activity,
                                        ActivityRequestHandler.RC_ADD_FAVORITE
                                    )
                                } else {
                                    Analytics.reportEvent(getAnalyticsEvent(type!!))
                                    MapHelpersKit.cardManager.showFavoriteCard(type!!, 1)
                                }
                            }
                        }
                    }
                } else {
                    // Every view and the listener are reset because view holders are reused, and a
                    // previous item's icon or click action would otherwise stay.
                    with(binding) {
                        favoriteImage.setImageDrawable(null)
                        favoriteTitle.text = ""
                        favoriteAddress.text = ""
                        favoriteContainer.setOnClickListener(null)
                    }
                }
            }
        }

        // Any type other than home or work, DEFAULT_TYPE included, maps to the other-place value
        // here and in the two lookups below.
        private fun getAnalyticsEvent(type: String): String =
            when (type) {
                HOME_TYPE -> "dashboard_home_selected"
                WORK_TYPE -> "dashboard_work_selected"
                else -> "dashboard_otherplace_selected"
            }

        private fun getIcon(type: String): Int =
            when (type) {
                HOME_TYPE -> R.drawable.ic_icon_favorites_home
                WORK_TYPE -> R.drawable.ic_icon_favorites_work
                else -> R.drawable.ic_icon_favorites_other
            }

        private fun getTitle(type: String): Int =
            when (type) {
                HOME_TYPE -> R.string.favorite_place_home
                WORK_TYPE -> R.string.favorite_place_work
                else -> R.string.favorite_place_default
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ViewDashboardFavoriteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DashBoardHorizontalListViewHolder(binding)
    }

    override fun getItemCount(): Int = favoritePlacesList.size

    /**
     * The cast holds because onCreateViewHolder only creates this holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DashBoardHorizontalListViewHolder).bindItem(favoritePlacesList, position)
    }

    companion object {
        const val HOME_TYPE = "home"
        const val WORK_TYPE = "work"
        const val DEFAULT_TYPE = "default"
    }
}
