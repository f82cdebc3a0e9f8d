/*
 * Builds the route card content binding for a dialog fragment by locating the view with the given
 * id under the dialog's root view.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.internal.getRootView
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardContentBinding

internal class ContentBindingFromDialogRoot(@IdRes private val viewBindingRootId: Int) : (Fragment) -> MainBuildingSingleTransportRouteCardContentBinding {
    override fun invoke(fragment: Fragment): MainBuildingSingleTransportRouteCardContentBinding {
        // Any Fragment that is not a DialogFragment fails this cast with ClassCastException.
        return MainBuildingSingleTransportRouteCardContentBinding.bind((fragment as DialogFragment).getRootView(viewBindingRootId))
    }
}
