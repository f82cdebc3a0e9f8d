/*
 * Swaps the fragment in the host's bottom panel container for one of the electric station booking
 * states: timer, cancel, time over, error, activation or charging summary. Every method opens its
 * own transaction on the supplied FragmentManager, replaces whatever occupies bottomPanelContainer
 * and commits allowing state loss. No back stack entry is added, so Back does not return to the
 * previous panel. The three error overloads differ only in the argument handed to the error
 * fragment: none, an Int or a String from the server.
 */
package ru.garratra.ui.electro_stations.helpers

import androidx.fragment.app.FragmentManager

import ru.garratra.R
import ru.garratra.ui.electro_stations.ElectricStationActivationFragment
import ru.garratra.ui.electro_stations.ElectricStationBookingErrorFragment
import ru.garratra.ui.electro_stations.ElectricStationBookingTimeIsOver
import ru.garratra.ui.electro_stations.ElectricStationBookingTimerFragment
import ru.garratra.ui.electro_stations.ElectricStationCancelBookingFragment
import ru.garratra.ui.electro_stations.ElectricStationChargingSummaryFragment

class ElectricStationFragmentNavigationHelper(
    private val fm: FragmentManager
) {
    fun showBookingTimerFragment(timeRemain: Int) {
        val transaction = fm.beginTransaction()
        with(transaction) {
            // Replace removes every fragment currently in the container before adding the new one,
            // so at most one of these panels is ever shown there.
            replace(R.id.bottomPanelContainer, ElectricStationBookingTimerFragment.newInstance(timeRemain))
            // Committing allowing state loss avoids the IllegalStateException thrown after the
            // host has saved its state, but the change can be lost if that state is restored.
            commitAllowingStateLoss()
        }
    }

    fun showCancelBookingFragment() {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationCancelBookingFragment())
            commitAllowingStateLoss()
        }
    }

    fun showBookingTimeIsOverFragment() {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationBookingTimeIsOver())
            commitAllowingStateLoss()
        }
    }

    fun showBookingErrorFragment() {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationBookingErrorFragment())
            commitAllowingStateLoss()
        }
    }

    /**
     * Kotlin chooses between this overload and the String one by the argument's static type.
     */
    fun showBookingErrorFragment(errorText: Int) {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationBookingErrorFragment.newInstance(errorText))
            commitAllowingStateLoss()
        }
    }

    fun showBookingErrorFragment(errorTextFromServer: String) {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(
                R.id.bottomPanelContainer,
                ElectricStationBookingErrorFragment.newInstance(errorTextFromServer)
            )
            commitAllowingStateLoss()
        }
    }

    fun showElectricStationActivationFragment() {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationActivationFragment())
            commitAllowingStateLoss()
        }
    }

    fun showElectricChargingSummaryFragment() {
        val transaction = fm.beginTransaction()
        with(transaction) {
            replace(R.id.bottomPanelContainer, ElectricStationChargingSummaryFragment())
            commitAllowingStateLoss()
        }
    }
}
