/*
 * Maps a recycler view holder to the transport message binding, binding straight to the holder's
 * item view with no lookup by id.
 */
package ru.garratra.feature__main.ui.route

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import ru.garratra.feature__main.databinding.CommonTransportMessageItemBinding

internal class MessageItemBinder : (RecyclerView.ViewHolder) -> ViewBinding {

  /**
   * The item view itself is treated as the layout's root.
   */
  override fun invoke(viewHolder: RecyclerView.ViewHolder): ViewBinding {
    return CommonTransportMessageItemBinding.bind(viewHolder.itemView)
  }
}
