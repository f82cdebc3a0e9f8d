/*
 * Hosts the redesigned carsharing profile flow in one activity, whose navigation host builds its
 * graph at startup. Two static starters put different extras on the intent: one passes a whole
 * CarsharingOrganisation, the other a service name plus a flag asking to open ride history.
 * onCreate reads that flag to pick the start destination, and the public getters let hosted
 * screens read the other extras.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.fragment.NavHostFragment

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import javax.annotation.CheckReturnValue

import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.data.carsharing.CarsharingOrganisation

class CarsharingRedesignProfileActivity: BaseActivity(
    layoutRes = R.layout.activity__carsharing__redesign_profile,
    screenName = "",
    navHostFragmentId = R.id.carsharingProfileNavigationHostFragment
) {
    /**
     * Only the main profile screen is in this set, even when ride history is the start
     * destination.
     */
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf(
        R.id.carsharing__profile__main__id
    )

    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the layout has no fragment with this id or if that fragment is not a
        // NavHostFragment.
        val fragment = supportFragmentManager.findFragmentById(
            R.id.carsharingProfileNavigationHostFragment
        ) as NavHostFragment
        val navController = fragment.navController

        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.carsharing_profile_navigation)

        // The start destination must be chosen before navController.graph is assigned below,
        // because that assignment is what opens the start screen.
        if (getOpenRideHistoryFlagOptional()) {
            graph.setStartDestination(R.id.carsharing__profile__ride_history__id)
        } else {
            graph.setStartDestination(R.id.carsharing__profile__main__id)
        }

        navController.graph = graph
    }

    fun getServiceNameOptional(): String? {
        // Returns null when the intent has no extras, and "" when extras exist but lack this key,
        // as happens after the organisation-only starter.
        return intent.extras?.getString(CARSHARING_SERVICE_NAME_OPTIONAL, "")
    }

    fun getOrganisationOptional(): CarsharingOrganisation? {
        return intent.extras?.getParcelable<CarsharingOrganisation>(CARSHARING_ORGANISATION_DATA_OPTIONAL)
    }

    private fun getOpenRideHistoryFlagOptional(): Boolean {
        // Comparing with true turns missing extras into false, so the organisation-only starter
        // always opens the main screen.
        return intent.extras?.getBoolean(CARSHARING_OPEN_RIDE_HISTORY_OPTIONAL, false) == true
    }

    companion object {
        private const val CARSHARING_SERVICE_NAME_OPTIONAL = "CARSHARING_SERVICE_NAME_OPTIONAL"
        private const val CARSHARING_ORGANISATION_DATA_OPTIONAL = "CARSHARING_ORGANISATION_DATA_OPTIONAL"
        private const val CARSHARING_OPEN_RIDE_HISTORY_OPTIONAL = "CARSHARING_OPEN_RIDE_HISTORY_OPTIONAL"

        @JvmStatic
        fun startActivity(
            context: Context,
            carsharingOrganisation: CarsharingOrganisation
        ) = context.startActivity(
            Intent(context, CarsharingRedesignProfileActivity::class.java).apply {
                putExtra(CARSHARING_ORGANISATION_DATA_OPTIONAL, carsharingOrganisation)
            }
        )

        @JvmStatic
        fun startActivity(
            context: Context,
            service: String,
            openRideHistoryFlag: Boolean
        ) = context.startActivity(
            Intent(context, CarsharingRedesignProfileActivity::class.java).apply {
                // This starter never puts an organisation, so getOrganisationOptional returns null
                // for screens opened this way.
                putExtra(CARSHARING_SERVICE_NAME_OPTIONAL, service)
                putExtra(CARSHARING_OPEN_RIDE_HISTORY_OPTIONAL, openRideHistoryFlag)
            }
        )
    }
}
