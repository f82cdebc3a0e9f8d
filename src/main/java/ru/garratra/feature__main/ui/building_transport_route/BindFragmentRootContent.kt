/*
 * Binds the route card content of a regular fragment by finding the view with the given id under
 * the fragment's root view.
 */
package ru.garratra.feature__main.ui.building_transport_route

import android.view.View

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.jvm.functions.Function1

import ru.garratra.feature__main.databinding.MainBuildingTransportRouteCardContentBinding

class BindFragmentRootContent(private val viewBindingRootId: Int) : Function1<Fragment, ViewBinding> {
    override fun invoke(fragment: Fragment): ViewBinding {
        // Throws IllegalStateException before the view is created or after it is destroyed.
        val rootView = fragment.requireView()
        // Throws IllegalArgumentException when no view with this id exists under the root.
        val viewRoot = ViewCompat.requireViewById<View>(rootView, viewBindingRootId)
        return MainBuildingTransportRouteCardContentBinding.bind(viewRoot)
    }
}
