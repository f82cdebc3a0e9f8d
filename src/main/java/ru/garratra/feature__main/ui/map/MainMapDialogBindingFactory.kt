/*
 * Builds a MainMapBinding for a dialog fragment by finding the view with the given id from the
 * DialogFragment's root and binding to it.
 */
package ru.garratra.feature__main.ui.map

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.garratra.feature__main.databinding.MainMapBinding

class MainMapDialogBindingFactory(private val viewBindingRootId: Int) : (Fragment) -> ViewBinding {

    /**
     * The cast throws ClassCastException if a plain Fragment is passed instead of a
     * DialogFragment.
     */
    override operator fun invoke(fragment: Fragment): MainMapBinding =
        MainMapBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
}
