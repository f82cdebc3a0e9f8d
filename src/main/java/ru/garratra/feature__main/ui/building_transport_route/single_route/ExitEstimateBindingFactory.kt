/*
 * Function object that binds the generated bottom-dialog view binding to a fragment's root view;
 * requireView throws if the fragment has no view.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding

class ExitEstimateBindingFactory :
    (Fragment) -> ViewBinding {
    override fun invoke(value: Fragment): ViewBinding =
        MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding.bind(value.requireView())
}
