/*
 * Builds the route card content binding from the fragment's own view rather than from a dialog
 * window.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardContentBinding

internal class ContentBindingFromFragmentView(@IdRes private val viewBindingRootId: Int) : (Fragment) -> MainBuildingSingleTransportRouteCardContentBinding {
  /**
   * requireView throws when the fragment has no view yet or any more, and requireViewById throws
   * when no child has that id.
   */
  override fun invoke(fragment: Fragment): MainBuildingSingleTransportRouteCardContentBinding = MainBuildingSingleTransportRouteCardContentBinding.bind(ViewCompat.requireViewById<View>(fragment.requireView(), viewBindingRootId))
}
