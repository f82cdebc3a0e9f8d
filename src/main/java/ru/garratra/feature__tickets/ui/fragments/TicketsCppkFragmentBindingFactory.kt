/*
 * Creates the CPPK fragment's view binding by binding to the fragment's existing root view.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.fragment.app.Fragment

import ru.garratra.feature__tickets.databinding.FragmentCppkBinding

private class TicketsCppkFragmentBindingFactory : (Fragment) -> FragmentCppkBinding {
    override fun invoke(fragment: Fragment): FragmentCppkBinding {
        // requireView throws if called before the view is created or after it is destroyed.
        return FragmentCppkBinding.bind(fragment.requireView())
    }
}
