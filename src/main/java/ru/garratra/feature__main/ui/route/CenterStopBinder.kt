/*
 * Maps a recycler view holder to a typed binding for a middle stop row: it finds a nested view by
 * id inside the holder's item view and binds that layout to it.
 */
package ru.garratra.feature__main.ui.route

import android.view.View
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemMiddleBinding

internal class CenterStopBinder(
  @IdRes private val viewBindingRootId: Int
) : (RecyclerView.ViewHolder) -> ViewBinding {

  override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
    // requireViewById throws instead of returning null, so a holder whose layout lacks this id
    // fails here.
    val view = ViewCompat.requireViewById<View>(viewHolder.itemView, viewBindingRootId)
    return MainRouteCardStopsItemMiddleBinding.bind(view)
  }
}
