/*
 * Shows a train schedule response as a list whose first item is drawn as a direction header and
 * each later item as a train row with title, number, times and divider. getItemViewType picks the
 * layout by position, onCreateViewHolder inflates it and gives the holder the title-click
 * callback, and onBindViewHolder passes the item and whether it is the last one. The callback is
 * read when each holder is created, so _onTitleClick must be set before the list builds its
 * holders.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.TrainRoute
import ru.garratra.feature__main.data.model.train.TrainScheduleResponse
import ru.garratra.feature__main.databinding.MainRouteCardDirectionItemBinding
import ru.garratra.feature__main.databinding.MainRouteCardTrainItemBinding

class MainScheduleCardTrainAdapter(
        val data: TrainScheduleResponse,
) : RecyclerView.Adapter<MainScheduleCardTrainAdapter.ViewHolder>() {

   /**
    * Defaults to a no-op; receives the header item's id when its title is tapped.
    */
   var _onTitleClick: (String) -> Unit = { }

   override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(
         when (viewType) {
            DIRECTION_TYPE -> R.layout.main__route_card___direction__item
            ROUTE_TYPE     -> R.layout.main__route_card___train__item
            else           -> 0
         }, parent, false
      )
      return ViewHolder(view, _onTitleClick)
   }

   override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      // With five items, position 4 is the last, so its divider is hidden.
      holder.bind(data.items[position], position == itemCount - 1)
   }

   override fun getItemCount(): Int {
      return data.items.size
   }

   override fun getItemViewType(position: Int): Int {
      // Only position 0 uses the header layout.
      return if (position == 0) DIRECTION_TYPE
      else ROUTE_TYPE
   }

   class ViewHolder(item: View, private val _onTitleClick: (String) -> Unit) : RecyclerView.ViewHolder(item) {

      /**
       * Each delegate binds on first access, and a holder only touches the binding that matches
       * its layout.
       */
      private val bindingRoutings: MainRouteCardTrainItemBinding by viewBinding(MainRouteCardTrainItemBinding::bind)
      private val bindingDirections: MainRouteCardDirectionItemBinding by viewBinding(MainRouteCardDirectionItemBinding::bind)

      fun bind(item: TrainScheduleResponse.Item, isLast: Boolean) {
         itemView.apply {
            if (position == 0) {
               bindingDirections.title.text = item.title
               // The icon follows the item type; "mcd" and "trainMcd" share one icon, and any
               // other type falls back to the train icon.
               bindingDirections.image.setImageResource(
                  when (item.type) {
                     "mcd"            -> R.drawable.common___mcd_stop
                     "train"          -> R.drawable.ic_transport_train
                     "airportExpress" -> R.drawable.common___aeroexpress_stop
                     "trainMcd"       -> R.drawable.common___mcd_stop
                     else             -> R.drawable.ic_transport_train
                  }
               )
               bindingDirections.title.setOnClickListener {
                  _onTitleClick(item.id)
               }
            } else {
               bindingRoutings.title.text = item.title
               bindingRoutings.number.text = item.number
               bindingRoutings.time.text = "${item.departure} - ${item.arrival}"
               bindingRoutings.divider.apply {
                  // Hides the divider under the final row so the list ends without a separator.
                  visibility = if (!isLast) View.VISIBLE else View.GONE
               }
            }
         }
      }
   }

   data class Item(val trainRoute: TrainRoute)

   companion object {
      private const val DIRECTION_TYPE = 7
      private const val ROUTE_TYPE = 8
   }
}
