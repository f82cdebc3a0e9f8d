/*
 * Binds the route card content inside a dialog fragment, starting from the view that carries the
 * given id rather than the fragment's root.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import by.kirich1409.viewbindingdelegate.internal.getRootView

import kotlin.jvm.functions.Function1

import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardContentBinding

class BindDialogRootContent(private val viewBindingRootId: Int) : Function1<Fragment, ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding {
        // The cast throws ClassCastException for any fragment that is not a DialogFragment.
        return MainBuildingTransportRouteCardContentBinding.bind(
            (fragment as DialogFragment).getRootView(viewBindingRootId))
    }
}
