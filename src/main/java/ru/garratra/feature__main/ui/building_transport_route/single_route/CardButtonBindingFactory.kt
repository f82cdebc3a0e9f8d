/*
 * Implements a function from a fragment to a view binding for the card-button layout: it finds the
 * view with the configured id inside the fragment's view and binds the card-button layout to it.
 * Call it only while the fragment's view exists.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardButtonLayoutBinding

/** Создаёт [MainBuildingSingleTransportRouteCardButtonLayoutBinding] по корневому View с заданным id внутри фрагмента. */
class CardButtonBindingFactory(
    private val viewBindingRootId: Int
) : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // Throws if the fragment has no view yet or no descendant has the id, so a wrong id fails
        // here at once.
        val rootView = ViewCompat.requireViewById<View>(
            /* view = */ fragment.requireView(),
            /* id = */ viewBindingRootId
        )

        // The generated bind throws if the required child views of the layout are missing under
        // this root.
        return MainBuildingSingleTransportRouteCardButtonLayoutBinding.bind(
            /* rootView = */ rootView
        )
    }
}
