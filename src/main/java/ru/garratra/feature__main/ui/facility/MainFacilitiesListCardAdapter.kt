/*
 * Shows FacilityShort items as cards in a RecyclerView and reports taps as a stream. The adapter
 * diffs lists by id and equality and builds every ViewHolder around one shared click processor and
 * the display format. On bind, each holder fills title, address, rubrics and distance, and its
 * click listener feeds the processor behind onItemClick.
 */
package ru.garratra.feature__main.ui.facility

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.reactivestreams.Subscriber
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.facility.FacilityShort

class MainFacilitiesListCardAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<FacilityShort, MainFacilitiesListCardAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<FacilityShort>() {
        /**
         * Rows count as the same item when ids match, so a changed facility updates in place;
         * contents are then compared with ==.
         */
        override fun areItemsTheSame(
            oldItem: FacilityShort,
            newItem: FacilityShort,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: FacilityShort,
            newItem: FacilityShort,
        ) = oldItem == newItem
    }.rxAsyncDiffer
) {

    //region Events

    private val _onItemClick = PublishProcessor.create<FacilityShort>()

    // hide() exposes the processor only as a Flowable, so callers cannot cast it back and emit;
    // clicks made before anyone subscribes are not replayed.
    val onItemClick: Flowable<FacilityShort>
        get() = _onItemClick.hide()

    //endregion

    //region RecyclerView

    @CheckReturnValue
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder {
        // Every holder gets the same processor, so clicks from any row reach onItemClick.
        return ViewHolder(
            container = parent,
            _onItemClick = _onItemClick,
            _displayFormat = _displayFormat,
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        holder.bind(getItem(position))
    }

    class ViewHolder(
        container: ViewGroup,
        private val _onItemClick: Subscriber<FacilityShort>,
        private val _displayFormat: DisplayFormat,
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(
            R.layout.main__facilities_list_card___content__item,
            container,
        )
    ) {

        /**
         * Every view and visibility is set on each bind because a recycled holder keeps what the
         * previous item left in it; the listener is replaced so it captures the current item.
         */
        fun bind(item: FacilityShort): Unit = itemView.run {

            setOnClickListener {
                _onItemClick(item)
            }

            findViewById<MaterialTextView>(R.id.main__facilities_list_card___content__item__title).run {
                text = item.name
            }

            findViewById<MaterialTextView>(R.id.main__facilities_list_card___content__item__subtitle).run {
                text = item.address
            }

            findViewById<View>(R.id.main__facilities_list_card___content__item__rubrics_divider).isVisible =
                !item.rubrics.isNullOrEmpty()

            findViewById<MaterialTextView>(R.id.main__facilities_list_card___content__item__rubrics).run {
                isVisible = !item.rubrics.isNullOrEmpty()
                // Names are joined with a spaced middle dot, e.g. rubrics A and B give A  ·  B; an
                // empty list gives an empty string, but the view is already hidden.
                text = item.rubrics?.joinToString(separator = "  \u00b7  ") { it.name }
            }

            findViewById<View>(R.id.main__facilities_list_card___content__item__distance_divider).isVisible =
                item.distance != null

            findViewById<MaterialTextView>(R.id.main__facilities_list_card___content__item__distance).run {
                isVisible = item.distance != null
                // Walking time is shown next to the distance only for 1..30 minutes
                text = item.distance?.let { distance ->
                    if (item.timeToCrossDistance in 1..30) {
                        // Builds distance, non-breaking space, dot, non-breaking space, walking
                        // icon, then minutes; the non-breaking spaces keep the dot attached to its
                        // neighbours when text wraps.
                        itemView.context.spannedString {
                            it.append(_displayFormat.distanceFormatter().format(distance))
                                .append('\u00A0')
                                .append("\u00b7")
                                .append('\u00A0')
                                .append()
                                .image(R.drawable.common___walking)
                                .append(_displayFormat.minutesFormatter(item.timeToCrossDistance))
                        }
                    } else {
                        // Outside 1..30, e.g. 0 or 45 minutes, only the formatted distance is
                        // shown.
                        _displayFormat.distanceFormatter().format(distance)
                    }
                }
            }

        }

    }

    //endregion

}
