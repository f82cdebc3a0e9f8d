/*
 * Renders taxi operators as icon rows and reports taps upward as adapter positions. Submitted
 * lists are diffed through the rxAsyncDiffer config built from the callback below, which uses the
 * operator alias as identity. Each bound row tints its background when selected and loads the
 * operator icon. Every view holder pushes its position into one shared processor, which callers
 * observe through onOperatorClicked.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mapbox.android.gestures.Utils
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import org.reactivestreams.Subscriber
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.images
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.api.TaxiResults

class MainTaxiRouteOperatorsAdapter :
    ListAdapter<MainTaxiRouteOperatorsAdapter.Item, MainTaxiRouteOperatorsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<MainTaxiRouteOperatorsAdapter.Item>() {
            /**
             * Rows match by operator alias, so a change in selected alone counts as a content
             * change and rebinds the same row.
             */
            override fun areItemsTheSame(
                oldItem: MainTaxiRouteOperatorsAdapter.Item,
                newItem: MainTaxiRouteOperatorsAdapter.Item
            ): Boolean = oldItem.operator.alias == newItem.operator.alias

            override fun areContentsTheSame(
                oldItem: MainTaxiRouteOperatorsAdapter.Item,
                newItem: MainTaxiRouteOperatorsAdapter.Item
            ): Boolean = oldItem == newItem
        }.rxAsyncDiffer) {

    // All holders share this processor, and hide() lets outside code observe clicks but not emit
    // them.
    private val _onOperatorClicked = PublishProcessor.create<Int>()
    val onOperatorClicked: Flowable<Int> = _onOperatorClicked.hide()

    data class Item(
        val operator: TaxiResults.Service,
        val selected: Boolean
    )

    class ViewHolder(
        private val view: View,
        private val _onItemClicked: Subscriber<Int>
    ) : RecyclerView.ViewHolder(view.rootView) {

        fun bind(item: Item) {
            val context = itemView.context

            if (item.selected) {
                view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_light_background))
            } else {
                view.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
            }

            itemView.images.load(item.operator.icon)
                .into(view.findViewById<ImageView>(R.id.main___taxi_route_operator_item__icon))

            view.setOnClickListener {
                // The position is read at tap time, so it follows moves, and it is -1 if the row
                // is being removed.
                _onItemClicked(absoluteAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        return ViewHolder(
            context.inflateBy(R.layout.main__taxi_route_operator___item, parent).also {
                // Each row takes half the parent width plus 8dp. A 1000 px parent at density 2
                // gives 500 + 16 = 516 px, and a parent not yet measured gives only 8dp.
                it.layoutParams.width =
                    (parent.measuredWidth * OPERATOR_WIDTH_PERCENT + Utils.dpToPx(8f)).toInt()
            }, _onOperatorClicked
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}

private const val OPERATOR_WIDTH_PERCENT = 0.5
