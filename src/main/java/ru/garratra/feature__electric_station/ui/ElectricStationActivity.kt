/*
 * Hosts the electric station navigation graph and starts it at whichever destination the launching
 * intent names. The companion builds intents that carry a destination id and, for the profile, an
 * arguments bundle from ElectricStationProfileFragment.newInstanceArgs. On first creation,
 * onCreate inflates the graph, sets its start destination from the intent and installs the graph
 * with that bundle. The three profile intents differ only in the LaunchMode they pass, and the
 * history intent carries no arguments at all.
 */
package ru.garratra.feature__electric_station.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.feature__electric_station.R
import ru.garratra.feature__electric_station.di.electricStationModule
import ru.garratra.feature__main.di.mainModule
import ru.garratra.feature__electric_station.ui.profile.ElectricStationProfileFragment
import ru.garratra.feature__electric_station.ui.profile.ElectricStationProfileFragment.LaunchMode

/**
 * Host of the charging-service profile graph: the profile in one of its launch modes, or the
 * charging history on its own.
 */
class ElectricStationActivity : BaseActivity(
    R.layout.activity_electric_station,
    screenName = "electric_station",
    navHostFragmentId = R.id.electric_station___navigation_host_fragment,
    diModule = {
        importOnce(electricStationModule)
        // the charging session interactor the profile uses is bound with the main screen's
        importOnce(mainModule)
    }
) {

    override val defaultCustomToolbar = ElectricStationActivityDefaultCustomToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph is set only on first creation; calling setGraph again on recreation would
        // restart navigation at the start destination.
        if (savedInstanceState == null) {
            val graph = navigation.navInflater.inflate(R.navigation.electric_station)
            // With no destination extra, the graph starts at the profile, so a plain intent to
            // this activity opens the profile.
            graph.setStartDestination(intent.getIntExtra(EXTRA_DESTINATION, R.id.electric_station___profile))
            // getBundleExtra returns null when no args extra was put. For the history intent, the
            // start destination then gets no arguments.
            navigation.setGraph(graph, intent.getBundleExtra(EXTRA_ARGS))
        }
    }

    companion object {
        /**
         * Intent extra keys written by the companion's builders and read back in onCreate.
         */
        private const val EXTRA_DESTINATION = "electric_station_destination"
        private const val EXTRA_ARGS = "electric_station_args"

        /**
         * Shared by the profile builders: it fixes the destination to the profile and packs
         * launchMode into the args bundle the profile receives as its start arguments.
         */
        private fun newProfileIntent(ctx: Context, launchMode: LaunchMode) =
            Intent(ctx, ElectricStationActivity::class.java)
                .putExtra(EXTRA_DESTINATION, R.id.electric_station___profile)
                .putExtra(EXTRA_ARGS, ElectricStationProfileFragment.newInstanceArgs(launchMode))

        @JvmStatic
        fun newActiveProfileIntent(ctx: Context): Intent = newProfileIntent(ctx, LaunchMode.ActiveProfile)

        /**
         * Same deactivated launch mode as newActivateProfileIntent, but with
         * closeAfterProfileActivation false.
         */
        @JvmStatic
        fun newDeactivatedProfileIntent(ctx: Context, chargeServiceInfo: ChargeServiceInfo): Intent =
            newProfileIntent(ctx, LaunchMode.DeactivatedProfile(chargeServiceInfo, closeAfterProfileActivation = false))

        /**
         * The profile closes with its activation result once the service is activated.
         */
        @JvmStatic
        fun newActivateProfileIntent(ctx: Context, chargeServiceInfo: ChargeServiceInfo): Intent =
            newProfileIntent(ctx, LaunchMode.DeactivatedProfile(chargeServiceInfo, closeAfterProfileActivation = true))

        /**
         * Puts no EXTRA_ARGS, so onCreate starts the charging history destination with a null
         * arguments bundle.
         */
        @JvmStatic
        fun newHistoryProfileIntent(ctx: Context): Intent =
            Intent(ctx, ElectricStationActivity::class.java)
                .putExtra(EXTRA_DESTINATION, R.id.electric_station___charging_history)
    }
}
