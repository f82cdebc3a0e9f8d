/*
 * Hosts the tickets navigation graph in a screen opened through the companion's startActivity,
 * which passes three boolean extras that onCreate reads back into state. Back presses either pop
 * the back stack nested two fragment levels inside the host, or finish the screen, with or without
 * an exit animation depending on the stored flag. Successful activity results, keyed by the
 * request codes declared here, either reset navigation to the main tickets destination or open a
 * service through the injected routers.
 */
package ru.garratra.feature__tickets.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.bumptech.glide.manager.SupportRequestManagerFragment

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.instance

import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.di.ticketsModule
import ru.garratra.feature__tickets.ui.fragments.TicketsServicesFragment

class TicketsActivity : BaseActivity(
    R.layout.tickets,
    screenName = "tickets",
    navHostFragmentId = R.id.tickets___navigation_host_fragment,
    diModule = {
        import(ticketsModule)
    }
) {
    companion object {
        /**
         * Request codes matched in onActivityResult; results are acted on only when the result
         * code is RESULT_OK, so cancelled flows do nothing.
         */
        const val RC_TICKETS_AUTH = 1
        const val RC_Y_TAXI_SDK_AUTH = 1013
        const val RC_UNIVERSAL_SCOOTER_AFTER_AUTH = 1020
        const val RC_CARSHARING_SERVICE_AFTER_AUTH = 1021
        private const val OPEN_LAST_TICKET = "OPEN_LAST_TICKET"
        private const val NAVBAR_VISIBLE = "NAVBAR_VISIBLE"
        private const val SHOW_EXIT_ANIM = "SHOW_EXIT_ANIM"

        /**
         * When animate is false, ctx is cast to Activity to cancel the transition, so callers must
         * then pass an Activity context or the cast throws ClassCastException.
         */
        @JvmStatic
        fun startActivity(
            ctx: Context,
            openLastBoughtTicketFlag: Boolean,
            navbarVisible: Boolean,
            animate: Boolean = false
        ) {
            val i = Intent(ctx, TicketsActivity::class.java)
            i.putExtra(OPEN_LAST_TICKET, openLastBoughtTicketFlag)
            i.putExtra(NAVBAR_VISIBLE, navbarVisible)
            i.putExtra(SHOW_EXIT_ANIM, animate)
            ctx.startActivity(i)
            if (!animate) {
                (ctx as Activity).overridePendingTransition(0, 0)
            }
        }
    }

    // Filled only in onCreate from the launch intent; each flag defaults to false when its extra
    // is absent.
    var isNeedToOpenLastBoughtTicket = false
        private set
    var isNavbarVisible = false
        private set
    private val _navigation: NavController by instance()
    private val _customBackNavigationManager: CustomBackNavigationManager by instance()
    private val _yaTaxiRouter: YaTaxiRouter by instance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isNeedToOpenLastBoughtTicket = intent.getBooleanExtra(OPEN_LAST_TICKET, false)
        isNavbarVisible = intent.getBooleanExtra(NAVBAR_VISIBLE, false)
        // Decides in onBackPressed whether finishing keeps the default exit animation.
        showExitAnim = intent.getBooleanExtra(SHOW_EXIT_ANIM, false)
        setTransparentSystemUI()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so both custom back chains are cleared each time this screen
        // returns to the foreground.
        _customBackNavigationManager.discardNavigationSberChain()
        _customBackNavigationManager.discardNavigationCityShuttleChain()
    }

    private var showExitAnim = false
    override fun onBackPressed() {
        // Glide's request-manager fragment is dropped so that lastOrNull lands on the real host
        // fragment rather than Glide's bookkeeping fragment.
        val fragments = supportFragmentManager.fragments
            .filter { it.javaClass != SupportRequestManagerFragment::class.java }
        // Walks last host fragment, then its last child, then that child's back stack; any missing
        // link gives 0, e.g. count 2 pops one entry while count 1 or a broken chain finishes the
        // screen.
        val backstackSize = fragments.lastOrNull()
            ?.childFragmentManager
            ?.fragments
            ?.lastOrNull()
            ?.childFragmentManager
            ?.backStackEntryCount ?: 0
        if (backstackSize > 1) {
            fragments.lastOrNull()
                ?.childFragmentManager
                ?.fragments?.lastOrNull()
                ?.childFragmentManager
                ?.popBackStack()
        } else {
            if (showExitAnim) {
                finish()
            } else {
                finishActivityWithNoAnimation()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                RC_TICKETS_AUTH -> {
                    //место в стеке, куда совершается возврат при назажтии назад
                    _navigation.navigate(
                        R.id.tickets__main, null,
                        NavOptions.Builder().setPopUpTo(R.id.tickets__main, true)
                            .build()
                    )
                }

                RC_Y_TAXI_SDK_AUTH -> openYandexTaxiProfile()
                RC_UNIVERSAL_SCOOTER_AFTER_AUTH -> {
                    // After the scooter service opens, the lambda searches the nav host's current
                    // fragment for a TicketsServicesFragment and refreshes its services; if none
                    // is found, nothing happens.
                    _router.openScooterService(this) {
                        supportFragmentManager
                            .findFragmentById(R.id.tickets___navigation_host_fragment)
                            ?.childFragmentManager?.fragments?.lastOrNull()
                            ?.childFragmentManager?.fragments?.filterIsInstance<TicketsServicesFragment>()
                            ?.firstOrNull()?.getUserServices()
                    }
                }

                RC_CARSHARING_SERVICE_AFTER_AUTH -> {
                    _router.openCarsharingService(this)
                }
            }
        }
    }

    fun finishActivityWithNoAnimation() {
        // Calling overridePendingTransition with zeros right after finish suppresses the exit
        // animation.
        finish()
        overridePendingTransition(0, 0)
    }

    // Only tickets__main is treated as a top-level destination.
    override val topLevelDestinationIds: PersistentSet<Int> =
        persistentSetOf(R.id.tickets__main)
    override val defaultCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar() = HasCustomToolbar.CustomToolbar.None
    }

    private fun openYandexTaxiProfile() {
        _yaTaxiRouter.openYaTaxiProfile(
            activity = this,
            loader = null,
            entryPointType = YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE
        )
    }

    // Makes the same router call as the carsharing branch of onActivityResult.
    fun showCarSharingOrganisationsBottomList() {
        _router.openCarsharingService(this)
    }
}
