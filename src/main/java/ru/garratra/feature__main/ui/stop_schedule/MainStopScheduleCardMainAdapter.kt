/*
 * Renders a stop's schedule card as one mixed RecyclerView list: a horizontal date-picker header,
 * a forecast header, one row per schedule hour, and an empty-schedule placeholder. Lists are
 * diffed through a DiffUtil callback wrapped by rxAsyncDiffer. Each Item subclass maps to a
 * ViewType whose ordinal is the Android view type, and onCreateViewHolder maps that number back to
 * the matching ViewHolder. Date clicks from the nested date adapter go into one shared
 * PublishProcessor, which callers see as onDateItemClick.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import java.time.LocalDate

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.reactivestreams.Subscriber

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.schedule.ScheduleTime
import ru.garratra.feature__main.data.model.stop.Forecast
import ru.garratra.feature__main.databinding.MainScheduleCardDateHeaderItemBinding
import ru.garratra.feature__main.databinding.MainScheduleCardForecastHeaderItemBinding
import ru.garratra.feature__main.databinding.MainScheduleCardTimeItemBinding

class MainStopScheduleCardMainAdapter(
    private val _displayFormat: DisplayFormat
) : ListAdapter<MainStopScheduleCardMainAdapter.Item, MainStopScheduleCardMainAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
            /**
             * Both checks use full equality, so an item whose data changes is diffed as a removal
             * plus an insertion rather than an in-place update; EmptySchedule is a single object,
             * so it always matches itself.
             */
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                return oldItem == newItem
            }
        }.rxAsyncDiffer
) {
    // Every DateHeader holder feeds this one processor. hide() gives callers a read-only Flowable,
    // and a PublishProcessor emits only to current subscribers, so clicks made before anyone
    // subscribes are dropped.
    private val _onDateItemClick: PublishProcessor<LocalDate> = PublishProcessor.create<LocalDate>()
    val onDateItemClick: Flowable<LocalDate>
        get() = _onDateItemClick.hide()

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {
            is Item.DateHeader -> ViewType.DateHeader
            is Item.Schedule -> ViewType.Schedule
            is Item.ForecastHeader -> ViewType.ForecastHeader
            is Item.EmptySchedule -> ViewType.EmptySchedule
            // Reached only when getItem yields null; every non-null item is covered by the sealed
            // when.
            null -> throw ContractException("Unsupported view type")
        }
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        // The enum ordinal becomes the int view type, so a Schedule item gives 2.
        // onCreateViewHolder hands that number and the ViewType class to enumValue to recover the
        // type, and both sides read the same enum.
        return getItemViewType(getItem(position)).ordinal
    }

    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.DateHeader -> ViewHolder.DateHeader(
                container = parent,
                _onDateItemClick = _onDateItemClick,
                _displayFormat = _displayFormat
            )
            ViewType.ForecastHeader -> ViewHolder.ForecastHeader(
                container = parent,
                _displayFormat = _displayFormat
            )
            ViewType.Schedule -> ViewHolder.Schedule(container = parent)
            ViewType.EmptySchedule -> ViewHolder.EmptySchedule(container = parent)
        }
    }

    // The holder's class decides the cast, which holds because the holder was created for the view
    // type derived from this same position's item class.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.DateHeader -> holder.bind(getItem(position) as Item.DateHeader)
            is ViewHolder.ForecastHeader -> holder.bind(getItem(position) as Item.ForecastHeader)
            is ViewHolder.Schedule -> holder.bind(getItem(position) as Item.Schedule)
            is ViewHolder.EmptySchedule -> Unit
        }
    }

    // Items are compared by data-class equality during diffing, so two headers holding equal lists
    // count as the same item.
    sealed class Item {
        data class DateHeader(val dateItems: PersistentList<MainScheduleCardDateAdapter.Item>) :
            Item()

        data class ForecastHeader(val forecasts: PersistentList<Forecast>) : Item()
        data class Schedule(val scheduleTime: ScheduleTime) : Item()
        object EmptySchedule : Item()
    }

    enum class ViewType {
        ForecastHeader,
        DateHeader,
        Schedule,
        EmptySchedule
    }

    // The base class inflates the given layout into the parent, so each subclass only names its
    // layout id.
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {
        class DateHeader(
            container: ViewGroup,
            private val _onDateItemClick: Subscriber<LocalDate>,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(container, R.layout.main__schedule_card___date_header__item) {
            val binding by viewBinding(MainScheduleCardDateHeaderItemBinding::bind)

            fun bind(item: Item.DateHeader) {
                // The inner adapter and its spacing are set up once, on the first bind of this holder
                val adapter =
                    binding.mainScheduleCardMainContainerDatePicker.adapter as? MainScheduleCardDateAdapter
                        ?: MainScheduleCardDateAdapter(_displayFormat).also { dateAdapter ->
                            binding.mainScheduleCardMainContainerDatePicker.adapter = dateAdapter
                            // The processor is passed as the Subscriber, so nested date clicks
                            // flow straight into onDateItemClick; this runs once per holder
                            // because the adapter is only built when none is attached.
                            dateAdapter.onItemClick.subscribe(_onDateItemClick)
                            binding.mainScheduleCardMainContainerDatePicker.addItemDecoration(
                                SpacingItemDecoration.horizontalSpace(Dimension.dp(8f))
                            )
                        }

                adapter.submitList(item.dateItems)
            }
        }

        class ForecastHeader(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(container, R.layout.main__schedule_card___forecast_header__item) {
            /**
             * The binding is taken from the view with this id inside the item, not from the item's
             * root view.
             */
            val binding by viewBinding(
                MainScheduleCardForecastHeaderItemBinding::bind,
                R.id.main__schedule_card___forecast_header__item__container
            )

            fun bind(item: Item.ForecastHeader) {
                // As with the date header, the forecast adapter is created only when the list has
                // none and is reused on later binds.
                val adapter =
                    binding.mainScheduleCardMainContainerForecasts.adapter as? MainScheduleCardForecastAdapter
                        ?: MainScheduleCardForecastAdapter(_displayFormat = _displayFormat).also { forecastAdapter ->
                            binding.mainScheduleCardMainContainerForecasts.adapter = forecastAdapter
                        }

                adapter.submitList(item.forecasts)
            }

        }

        class Schedule(container: ViewGroup) :
            ViewHolder(container, R.layout.main__schedule_card___time__item) {
            val binding by viewBinding(MainScheduleCardTimeItemBinding::bind)

            fun bind(item: Item.Schedule) {
                binding.mainScheduleCardTimeItemHour.text = item.scheduleTime.hour.toString()
                // Each minute is printed with toString and joined by three spaces, so minutes 5
                // and 35 show as "5   35" beside the hour.
                binding.mainScheduleCardTimeItemMinutes.text =
                    item.scheduleTime.minutes.joinToString("   ") { it.toString() }
            }
        }

        /**
         * Only shows its layout; onBindViewHolder binds nothing for it.
         */
        class EmptySchedule(container: ViewGroup) :
            ViewHolder(container, R.layout.main__schedule_card___empty_schedule__item)
    }
}
