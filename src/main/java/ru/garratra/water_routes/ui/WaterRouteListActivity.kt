/*
 * Hosts the water route list screen: it passes the layout and navigation host id to the base
 * activity, then loads the water_route_list graph and navigates to its waterRouteList destination.
 */
package ru.garratra.water_routes.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar

class WaterRouteListActivity : BaseActivity(
    layoutRes = R.layout.main__water_routes_list,
    screenName = "",
    navHostFragmentId = R.id.main__water_routes_list__navigation_host_fragment,
) {
    companion object {
        /**
         * The intent carries no extras, so the screen needs no arguments.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, WaterRouteListActivity::class.java)

            context.startActivity(intent)
        }
    }

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.WHITE

        super.onCreate(savedInstanceState)

        setupNavigation()
    }

    private fun setupNavigation() {
        // Runs after super.onCreate, so the base setup finishes first; the explicit navigate opens
        // waterRouteList whether or not it is the graph's start destination.
        navigation.setGraph(R.navigation.water_route_list)
        navigation.navigate(R.id.waterRouteList)
    }
}
