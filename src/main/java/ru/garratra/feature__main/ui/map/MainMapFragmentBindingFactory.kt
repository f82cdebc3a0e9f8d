/*
 * Builds a MainMapBinding by finding the view with the given id inside the fragment's view and
 * binding to it.
 */
package ru.garratra.feature__main.ui.map

import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainMapBinding

class MainMapFragmentBindingFactory(private val viewBindingRootId: Int) : (Fragment) -> ViewBinding {

    override operator fun invoke(fragment: Fragment): MainMapBinding {
        // This throws if the fragment has no view yet (requireView) or if no view has that id
        // (requireViewById).
        val rootView = ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId)
        return MainMapBinding.bind(rootView)
    }
}
