/*
 * Waits for the first non-null activation ticket id from the fragment's view model, then stops
 * observing, marks the activation info as received and switches the fragment into its activated
 * view state.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.lifecycle.Observer

internal class TicketsCppkFragmentActivationObserver(
    private val fragment: TicketsCppkFragment,
    private val activatedDate: String,
    private val qrText: String?
) : Observer<String?> {
    override fun onChanged(value: String?) {
        // A null value leaves the observer attached, so it keeps waiting for a real id.
        value ?: return

        // Detaching first makes later id emissions unable to rerun the switch below.
        fragment.viewModel.activationTicketId.removeObserver(this)

        fragment.viewModel.setTicketActivationInfoReceived()

        // qrText must be non-null by now, or the assertion throws.
        fragment.setViewActivatedState(activatedDate, qrText!!)
    }
}
