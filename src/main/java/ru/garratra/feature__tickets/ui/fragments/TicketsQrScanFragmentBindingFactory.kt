/*
 * Creates the QR scan fragment's view binding by binding to the fragment's existing root view.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.fragment.app.Fragment

import ru.garratra.feature__tickets.databinding.FragmentTicketQrScanBinding

/**
 * Used by TicketsQrScanFragment's viewBinding delegate, which calls it when the binding is first
 * accessed.
 */
internal class TicketsQrScanFragmentBindingFactory : (Fragment) -> FragmentTicketQrScanBinding {
    override fun invoke(fragment: Fragment): FragmentTicketQrScanBinding {
        // requireView throws if called before onCreateView has returned a view.
        return FragmentTicketQrScanBinding.bind(fragment.requireView())
    }
}
