/*
 * Builds the button-layout view binding for a dialog fragment by finding the view with the given
 * id under the dialog's root view and binding to it.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardButtonLayoutBinding

internal class ButtonLayoutBindingFromDialogRoot(@IdRes private val viewBindingRootId: Int) : (Fragment) -> MainBuildingSingleTransportRouteCardButtonLayoutBinding {
    override fun invoke(fragment: Fragment): MainBuildingSingleTransportRouteCardButtonLayoutBinding {
        // The cast throws ClassCastException when the fragment is not a DialogFragment.
        return MainBuildingSingleTransportRouteCardButtonLayoutBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
    }
}
