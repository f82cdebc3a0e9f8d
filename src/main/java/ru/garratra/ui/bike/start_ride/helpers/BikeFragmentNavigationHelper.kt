/*
 * Swaps the single fragment in R.id.bottomPanelContainer between four bike screens: the main
 * screen before a ride, the access screen, the active ride screen and the stop-ride screen. Each
 * show method checks a guard first, so calling it again while that screen is showing does nothing,
 * except for the active ride screen, which receives the new data instead. currentScreen tags the
 * main, access and stop screens, and activeRideFragment marks the active ride screen. Every switch
 * clears the other marker, so only one of them describes what is on screen. Commits allow state
 * loss, so calls made after the activity saves its state do not throw, but that change may be
 * missing after a restore.
 */
package ru.garratra.ui.bike.start_ride.helpers

import androidx.fragment.app.FragmentManager
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.ui.bike.common.fragments.BikeEnableFragment
import ru.garratra.ui.bike.start_ride.active_ride_fragment.ActiveRideFragment
import ru.garratra.ui.bike.start_ride.main_fragment.RideMainFragment
import ru.garratra.ui.bike.start_ride.stop_ride_fragment.StopRideFragment
import ru.garratra.utils.Analytics

class BikeFragmentNavigationHelper(private val fm: FragmentManager) {

    /**
     * Holds one of the companion tags, or null while the active ride screen is showing or before
     * the first switch.
     */
    private var currentScreen: String? = null
    private var activeRideFragment: ActiveRideFragment? = null

    fun showRideMainFragment(bikeFullUserInfo: BikeFullUserInfo) {
        // While the main screen is showing, a new bikeFullUserInfo is ignored, because the
        // fragment only reads its arguments once.
        if (currentScreen != BIKE_USER_iNFO) {
            Analytics.reportEvent("velobike_login_screen")
            currentScreen = BIKE_USER_iNFO
            // Clearing the reference makes the next showActiveRideFragment build a new fragment
            // rather than update one that has been replaced.
            activeRideFragment = null
            val transaction = fm.beginTransaction()
            transaction.replace(
                R.id.bottomPanelContainer,
                RideMainFragment.newInstance(bikeFullUserInfo)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    fun showActiveRideFragment(bikeRental: BikeRental) {
        // A non-null activeRideFragment means the active ride screen is showing. Repeat calls only
        // push new rental data into it. Showing it clears currentScreen.
        if (activeRideFragment == null) {
            Analytics.reportEvent("velobike_active_trip_screen")
            val transaction = fm.beginTransaction()
            val fragment = ActiveRideFragment.newInstance(bikeRental)
            activeRideFragment = fragment
            // If newInstance gives null, activeRideFragment stays null and nothing is committed,
            // so the old screen stays and the next call tries again.
            if (fragment == null) return
            // Clearing the tag lets any later tagged screen pass its guard, even if it was the
            // screen shown before the active ride.
            currentScreen = null
            transaction.replace(R.id.bottomPanelContainer, fragment)
            transaction.commitAllowingStateLoss()
        } else {
            activeRideFragment?.updateData(bikeRental)
        }
    }

    fun showEnableFragment(onBikeAccess: BikeEnableFragment.OnBikeAccess) {
        if (currentScreen != BIKE_ACCESS) {
            currentScreen = BIKE_ACCESS
            activeRideFragment = null
            val transaction = fm.beginTransaction()
            transaction.replace(
                R.id.bottomPanelContainer,
                BikeEnableFragment.newInstance(false, onBikeAccess)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    fun showStopFragment(bikeLastRental: BikeLastRental) {
        if (currentScreen != BIKE_STOP_RENTAL) {
            Analytics.reportEvent("velobike_finish_trip_screen")
            currentScreen = BIKE_STOP_RENTAL
            activeRideFragment = null
            val transaction = fm.beginTransaction()
            transaction.replace(
                R.id.bottomPanelContainer,
                StopRideFragment.newInstance(bikeLastRental)
            )
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Reflects only what this helper last committed: true from a successful showActiveRideFragment
     * until any other show method runs.
     */
    fun isActiveRideFragmentVisible() = activeRideFragment != null

    private companion object {
        const val BIKE_USER_iNFO = "BIKE_USER_iNFO"
        const val BIKE_ACCESS = "BIKE_ACCESS"
        const val BIKE_STOP_RENTAL = "BIKE_STOP_RENTAL"
    }
}
