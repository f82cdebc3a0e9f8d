/*
 * Rebuilds the launcher's dynamic shortcuts. It first removes all existing ones, then adds a
 * transport-cards shortcut and a metro shortcut, followed by route shortcuts chosen from the
 * favourite places. With no favourites, two shortcuts invite the user to add home and work. With
 * one favourite, it adds a route to that place plus an invitation for the missing counterpart.
 * With more, each place gets a route shortcut. Route intents open MainActivity with a VIEW action
 * and a data URI that carries either the place type to add or the coordinates to route to. If
 * getSystemService returns no ShortcutManager, nothing is removed or added.
 */
package ru.garratra.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import ru.garratra.R
import ru.garratra.data.favorites.FavoritePlace
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.main.MainActivity
import ru.garratra.metro_old.ui.metro_activity.MetroActivity

object ShortcutsManager {

    fun initShortcuts(context: Context, favoritePlaces: List<FavoritePlace>?) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        shortcutManager?.removeAllDynamicShortcuts()

        val shortcuts: MutableList<ShortcutInfo> = ArrayList()
        shortcuts.add(generateTroikaShortcut(context))
        shortcuts.add(generateSubwayShortcut(context))
        // The fixed ids are "id1" for transport cards and "id4" for metro. The add-place shortcuts
        // use "id2" and "id3", and each saved place gets an id built from its address.
        if (favoritePlaces.isNullOrEmpty()) {
            shortcuts.add(generateRouteShortcut(context, R.string.shortcut_route_home, "id2", R.drawable.ic_icon_favorites_home, "home"))
            shortcuts.add(generateRouteShortcut(context, R.string.shortcut_route_work, "id3", R.drawable.ic_icon_favorites_work, "work"))
            shortcutManager?.addDynamicShortcuts(shortcuts)
        } else if (favoritePlaces.size == 1) {
            // Offer the missing counterpart of the single saved place
            val homeExists = favoritePlaces[0].type == "home"
            shortcuts.add(generateRouteShortcut(context, favoritePlaces[0]))
            // If the single place is home, this adds an add-work shortcut under id3; for any other
            // type it adds an add-home shortcut. For example, [home] gives transport cards, metro,
            // route home and add work.
            shortcuts.add(generateRouteShortcut(context, if (homeExists) R.string.shortcut_route_work else R.string.shortcut_route_home, "id3", if (homeExists) R.drawable.ic_icon_favorites_work else R.drawable.ic_icon_favorites_home, if (homeExists) "work" else "home"))
            shortcutManager?.addDynamicShortcuts(shortcuts)
        } else {
            for (favPlace in favoritePlaces) {
                shortcuts.add(generateRouteShortcut(context, favPlace))
            }
            shortcutManager?.addDynamicShortcuts(shortcuts)
        }
    }

    /**
     * Builds a shortcut that asks MainActivity to add a favourite of the given type, for example a
     * query of type=home.
     */
    private fun generateRouteShortcut(context: Context, textId: Int, id: String, iconId: Int, type: String): ShortcutInfo {
        val shortcutIntent = Intent(context, MainActivity::class.java)
        shortcutIntent.apply {
            data = Uri.parse("http://shortcuts.example/add_favorite?type=$type")
            action = Intent.ACTION_VIEW
        }
        return ShortcutInfo.Builder(context, id)
            .setShortLabel(context.getString(textId))
            .setIcon(Icon.createWithResource(context, iconId))
            .setIntent(shortcutIntent)
            .build()
    }

    /**
     * The shortcut id is "id" plus the address. Label and icon are home when type equals "home"
     * and work for any other type. The point query carries the coordinates as "lat,lon", for
     * example point=55.75,37.62.
     */
    private fun generateRouteShortcut(context: Context, favoritePlace: FavoritePlace): ShortcutInfo {
        val shortcutIntent = Intent(context, MainActivity::class.java)
        shortcutIntent.apply {
            data = Uri.parse("http://shortcuts.example/route?point=${favoritePlace.lat},${favoritePlace.lon}")
            action = Intent.ACTION_VIEW
        }
        return ShortcutInfo.Builder(context, "id${favoritePlace.address}")
            .setShortLabel(
                context.getString(
                    if (favoritePlace.type == "home") R.string.shortcut_route_home
                        else R.string.shortcut_route_work
                )
            )
            .setIcon(
                Icon.createWithResource(
                    context,
                    if (favoritePlace.type == "home") R.drawable.ic_icon_favorites_home
                        else R.drawable.ic_icon_favorites_work
                )
            )
            .setIntent(shortcutIntent)
            .build()
    }

    /**
     * Transport-cards shortcut with the fixed id "id1". It opens TransportCardsActivity with a
     * VIEW action and no data.
     */
    private fun generateTroikaShortcut(context: Context): ShortcutInfo {
        val shortcut = ShortcutInfo.Builder(context, "id1")
            .setShortLabel(context.getString(R.string.navdrawer_troika))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_icon_troika))
        val shortcutInfo = Intent(context, TransportCardsActivity::class.java)
        shortcutInfo.apply {
            action = Intent.ACTION_VIEW
        }
        return shortcut.setIntent(shortcutInfo).build()
    }

    /**
     * Metro shortcut with the fixed id "id4". It opens MetroActivity with a VIEW action and no
     * data.
     */
    private fun generateSubwayShortcut(context: Context): ShortcutInfo {
        val shortcutIntent = Intent(context, MetroActivity::class.java)
        shortcutIntent.apply {
            action = Intent.ACTION_VIEW
        }
        return ShortcutInfo.Builder(context, "id4")
            .setShortLabel(context.getString(R.string.desktop_metro_button))
            .setIcon(Icon.createWithResource(context, R.drawable.ic_icon_metro_shortcut))
            .setIntent(shortcutIntent)
            .build()
    }
}
