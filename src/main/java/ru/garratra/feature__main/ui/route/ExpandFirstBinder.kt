/*
 * Maps a recycler view holder to the expand row binding by finding the nested view with the given
 * id inside the item view and binding the expand layout there.
 */
package ru.garratra.feature__main.ui.route

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemExpandBinding

internal class ExpandFirstBinder(
  @IdRes private val viewBindingRootId: Int
) : (RecyclerView.ViewHolder) -> ViewBinding {

  override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
    // This uses the same binding class as ExpandLastBinder, so the two differ only in the root id
    // they are built with.
    val view = ViewCompat.requireViewById<View>(viewHolder.itemView, viewBindingRootId)
    return MainRouteCardStopsItemExpandBinding.bind(view)
  }
}
