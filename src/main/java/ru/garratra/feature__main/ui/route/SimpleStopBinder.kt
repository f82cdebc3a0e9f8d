/*
 * Maps a recycler view holder to a binding for a simple stop row by finding the nested view with
 * the given id and binding the simple stop layout to it.
 */
package ru.garratra.feature__main.ui.route

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemSimpleBinding

internal class SimpleStopBinder(
  @IdRes private val viewBindingRootId: Int
) : (RecyclerView.ViewHolder) -> ViewBinding {

  override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
    // The lookup throws, rather than returning null, when the id is absent from this holder's item
    // view.
    val view = ViewCompat.requireViewById<View>(viewHolder.itemView, viewBindingRootId)
    return MainRouteCardStopsItemSimpleBinding.bind(view)
  }
}
