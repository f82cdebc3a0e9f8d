/*
 * Swaps the bottom panel of the rent status screen between three stages: activation, turn-off
 * inspection and ended trip. All three use the single container scooterFragmentLayout, and each
 * call also sets a matching illustration on the shared background image. Every show method builds
 * one transaction and commits it with commitAllowingStateLoss. A call made after the activity has
 * saved its state therefore still runs, but that change may be lost when the state is restored.
 */
package ru.garratra.ui.scooters.urent.rent

import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments.ScooterActivationFragment
import ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments.ScooterEndedRentFragment
import ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments.ScooterTurnOffFragment

class ScooterActivationFragmentNavigationHelper(private val fm: FragmentManager, private val backgroundView: ImageView) {

    /**
     * Only this method checks the container first; the other two replace whatever is there. The
     * background image is set even when the transaction is empty.
     */
    fun showScooterActivationFragment(scooterInfo: ScooterInfo, withInsurance: Boolean, gPayToken: String) {
        val transaction = fm.beginTransaction()
        // A fragment restored with the activity stays, so the rent request is not sent again.
        if (fm.findFragmentById(R.id.scooterFragmentLayout) == null)
            transaction.replace(R.id.scooterFragmentLayout, ScooterActivationFragment.newInstance(scooterInfo, withInsurance, gPayToken))
        transaction.commitAllowingStateLoss()
        backgroundView.setImageResource(R.drawable.illustration_scooter_activation)
    }

    /**
     * timeOfRent and scooterPhotoId are passed through unchanged to the new fragment.
     */
    fun showScooterTurnOffFragment(scooterInfo: ScooterInfo, timeOfRent: Long, scooterPhotoId: String) {
        val transaction = fm.beginTransaction()
        transaction.replace(
            R.id.scooterFragmentLayout, ScooterTurnOffFragment.newInstance(
                scooterInfo, timeOfRent, scooterPhotoId
            )
        )
        transaction.commitAllowingStateLoss()
        backgroundView.setImageResource(R.drawable.illustration_scooter_inspection)
    }

    fun showScooterBookingEndedFragment(scooterInfo: ScooterInfo, sessionId: String?, timeOfRent: Long) {
        val transaction = fm.beginTransaction()
        transaction.replace(
            R.id.scooterFragmentLayout, ScooterEndedRentFragment.newInstance(
                scooterInfo, sessionId, timeOfRent
            )
        )
        transaction.commitAllowingStateLoss()
        backgroundView.setImageResource(R.drawable.illustration_trip_completed)
    }
}
