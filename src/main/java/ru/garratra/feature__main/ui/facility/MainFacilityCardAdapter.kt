/*
 * Shows a facility card's details as a RecyclerView list: working hours, a nearby-transit heading,
 * transit stops and contact links. Immutable Item values are submitted to the ListAdapter.
 * getItemViewType maps each item to a ViewType whose ordinal is the RecyclerView view type, and
 * onCreateViewHolder turns that ordinal back into the matching ViewHolder subclass.
 * onBindViewHolder then casts the item to the type that holder expects, so the mapping and the
 * casts must stay in step. Taps on the working-hours arrow only go out through
 * onWorkTimeExpandClick; the subscriber must submit a new list with isExpanded flipped for the row
 * to change.
 */
package ru.garratra.feature__main.ui.facility

import android.graphics.Color
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.reactivestreams.Subscriber

import ru.garratra.base.R as BaseR
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.dialTo
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.emailTo
import ru.garratra.core__android.getSupportDrawable
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.linkTo
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.subway.RouteType
import ru.garratra.feature__main.data.model.subway.SubwayStopShort
import ru.garratra.feature__main.databinding.MainFacilityCardContentItemContactsBinding
import ru.garratra.feature__main.databinding.MainFacilityCardContentItemSubwayStopBinding
import ru.garratra.feature__main.databinding.MainFacilityCardContentItemWorkTimeBinding

/**
 * The shared DisplayFormat is handed to each SubwayStop holder for distance text, and also to
 * Empty holders.
 */
class MainFacilityCardAdapter(
    private val _displayFormat: DisplayFormat,
) : ListAdapter<MainFacilityCardAdapter.Item, MainFacilityCardAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Subway stops count as the same row when their stop ids match, so a changed distance or
         * isLast gives a content change on that row. All other items match only by full equality,
         * so a WorkingTimeItem with a toggled isExpanded counts as a different item, not an
         * updated one.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
            return if (oldItem is Item.SubwayStop && newItem is Item.SubwayStop) {
                oldItem.stop.id == newItem.stop.id
            } else {
                oldItem == newItem
            }
        }

        /**
         * Data-class equality, so any changed field (for example isLast on a stop) rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
            return oldItem == newItem
        }
    }.rxAsyncDiffer
) {

    // Only the ordinal of these entries travels through RecyclerView as the view type, and
    // onCreateViewHolder converts it back.
    enum class ViewType { WorkingTime, NearSubwayTitle, SubwayStop, Contacts, Empty }

    // A PublishProcessor only delivers to current subscribers, so arrow clicks made before anyone
    // subscribes are dropped.
    private val _onWorkTimeExpandClick = PublishProcessor.create<Unit>()
    // hide() exposes the stream without letting callers cast it back and emit into it.
    val onWorkTimeExpandClick: Flowable<Unit>
        get() = _onWorkTimeExpandClick.hide()

    // A WorkingTimeItem is a WorkingTime row only if at least one of its texts is non-blank. For
    // example, today="" and all="" falls through to Empty, while today="" and all="Mon–Fri" stays
    // WorkingTime.
    @CheckReturnValue
    private fun Item?.getItemViewType(): ViewType {
        return when {
            this is Item.WorkingTimeItem && all.isNotBlank()
                    || this is Item.WorkingTimeItem && today.isNotBlank() -> ViewType.WorkingTime

            this is Item.NearSubwayTitle -> ViewType.NearSubwayTitle

            this is Item.SubwayStop -> ViewType.SubwayStop

            this is Item.Contacts -> ViewType.Contacts

            // A null item matches none of the type checks above, so it reaches this branch and
            // throws instead of becoming an Empty row.
            this == null -> throw ContractException("Unsupported view type")

            else -> ViewType.Empty
        }
    }


    // The int returned here is the ViewType ordinal; onCreateViewHolder relies on enumValue
    // resolving that same ordinal.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int {
        val itemViewType = getItem(position).getItemViewType()
        return itemViewType.ordinal
    }

    @CheckReturnValue
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // The when covers every ViewType entry, so adding an entry forces a new holder branch
        // here.
        val enum = enumValue(ViewType::class, viewType)
        return when (enum) {
            ViewType.Contacts -> {
                ViewHolder.Contacts(parent)
            }
            ViewType.WorkingTime -> {
                ViewHolder.WorkingTime(parent, _onWorkTimeExpandClick)
            }
            ViewType.NearSubwayTitle -> {
                ViewHolder.NearSubwayTitle(parent)
            }
            ViewType.SubwayStop -> {
                ViewHolder.SubwayStop(parent, _displayFormat)
            }
            // Empty gets its own layout and is never bound, which covers blank working-time items.
            ViewType.Empty -> {
                ViewHolder.Empty(parent, _displayFormat)
            }

        }
    }

    // Each cast assumes the item at this position still has the type that chose this holder's view
    // type; the holder type decides which cast runs.
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        when (holder) {
            is ViewHolder.SubwayStop -> holder.bind(getItem(position) as Item.SubwayStop)
            is ViewHolder.Contacts -> holder.bind(getItem(position) as Item.Contacts)
            is ViewHolder.WorkingTime -> holder.bind(getItem(position) as Item.WorkingTimeItem)
            is ViewHolder.NearSubwayTitle, is ViewHolder.Empty -> Unit
        }
    }

    // Each subclass inflates its own layout in this constructor, and the three bindings below are
    // shared by all of them. A holder must only touch the binding that matches its own layout.
    sealed class ViewHolder(
        container: ViewGroup,
        @LayoutRes layoutId: Int
    ) : RecyclerView.ViewHolder(
        container.context.inflateBy(layoutId, container)
    ) {
        /**
         * Binds the subway-stop layout; only SubwayStop uses it.
         */
        val binding by viewBinding(MainFacilityCardContentItemSubwayStopBinding::bind)
        val bindingWorkTime by viewBinding(MainFacilityCardContentItemWorkTimeBinding::bind)
        val bindingContacts by viewBinding(MainFacilityCardContentItemContactsBinding::bind)

        class NearSubwayTitle(container: ViewGroup) : ViewHolder(
            container,
            R.layout.main__facility_card___content__item__subway_title
        )

        class Empty(container: ViewGroup, private val _displayFormat: DisplayFormat) : ViewHolder(
            container,
            R.layout.main__facility_card___empty
        )

        /**
         * Draws one transit stop: a line badge chosen by route type, then name, line name,
         * optional walking distance and a divider.
         */
        class SubwayStop(
            container: ViewGroup,
            private val _displayFormat: DisplayFormat
        ) : ViewHolder(
            container,
            R.layout.main__facility_card___content__item__subway_stop
        ) {

            // Holders are recycled between stops of different route types, so every branch below
            // must set or clear each badge property that another branch changes.
            fun bind(item: Item.SubwayStop) = with(item) {
                val stop = item.stop
                // Clearing the compound drawable and background first stops an MCD icon or a
                // subway circle left from a previous stop showing on this one.
                binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.mainFacilityCardContentItemSubwayStopNumber.background = null
                when (stop.routeType) {
                    // MCC: the number as black text on the MCC badge drawable, with no tint.
                    RouteType.Mcc -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = stop.number
                        binding.mainFacilityCardContentItemSubwayStopNumber.setTextColor(Color.BLACK)
                        binding.mainFacilityCardContentItemSubwayStopNumber.background =
                            itemView.context.getSupportDrawable(BaseR.drawable.metro___mcc)
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    // Generic MCD: the badge is an icon chosen by the stop's number string, with
                    // no text. For example "D4A" picks metro_mcd_d4a; any unlisted value such as
                    // "D6" gets the plain MCD icon.
                    RouteType.Mcd -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(
                                when (stop.number) {
                                    "D1" -> BaseR.drawable.metro___mcd_d1
                                    "D2" -> BaseR.drawable.metro___mcd_d2
                                    "D3" -> BaseR.drawable.metro_mcd_d3
                                    "D4" -> BaseR.drawable.metro_mcd_d4
                                    "D5" -> BaseR.drawable.metro_mcd_d5
                                    "D4A" -> BaseR.drawable.metro_mcd_d4a
                                    else -> BaseR.drawable.metro___mcd
                                }
                            ), null, null, null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    // Subway: the line number as white text on a circle background, tinted per
                    // line in the next step.
                    RouteType.Subway -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.setTextColor(Color.WHITE)
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = stop.number
                        binding.mainFacilityCardContentItemSubwayStopNumber.background =
                            itemView.context.getDrawable(BaseR.drawable.application___background_circle)
                        // Only this branch sets a tint, so the others reset it to null, or a
                        // recycled holder would tint their badge with an old line color.
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList =
                            stop.color.valueStateList
                    }

                    // The numbered MCD route types use a fixed icon whatever stop.number holds;
                    // the background was already cleared at the top of bind.
                    RouteType.Mcd1 -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro___mcd_d1),
                            null, null, null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    RouteType.Mcd2 -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro___mcd_d2),
                            null, null, null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    RouteType.Mcd3 -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro_mcd_d3),
                            null, null, null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    RouteType.Mcd4 -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro_mcd_d4),
                            null,
                            null,
                            null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    RouteType.Mcd4a -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro_mcd_d4a),
                            null,
                            null,
                            null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }

                    RouteType.Mcd5 -> {
                        binding.mainFacilityCardContentItemSubwayStopNumber.text = null
                        binding.mainFacilityCardContentItemSubwayStopNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            itemView.context.getSupportDrawable(BaseR.drawable.metro_mcd_d5),
                            null, null, null
                        )
                        binding.mainFacilityCardContentItemSubwayStopNumber.backgroundTintList = null
                    }
                }
                binding.mainFacilityCardContentItemSubwayStopName.text = stop.name
                binding.mainFacilityCardContentItemSubwayStopLineName.text = stop.lineName
                // Hides the divider under the last stop in the list.
                binding.mainFacilityCardContentItemSubwayStopDivider.isVisible = !isLast
                binding.mainFacilityCardContentItemSubwayStopDistance.isVisible =
                    stop.distance != null
                // Writing an empty string when there is no distance keeps a recycled holder from
                // keeping the previous stop's text, even though the view is hidden.
                binding.mainFacilityCardContentItemSubwayStopDistance.text = if (stop.distance != null)
                    _displayFormat.minutesPerDistanceFormatted(stop.distance) else ""
            }
        }

        /**
         * Shows today's hours, with the full schedule folding out under an arrow. The arrow only
         * reports clicks to the subscriber it was given.
         */
        class WorkingTime(
            val container: ViewGroup,
            private val _onExpandClick: Subscriber<Unit>,
        ) : ViewHolder(
            container,
            R.layout.main__facility_card___content__item__work_time,
        ) {
            fun bind(item: Item.WorkingTimeItem) {
                // Hides the whole row when both texts are blank.
                itemView.isVisible = !(item.all.isBlank() && item.today.isBlank())
                bindingWorkTime.mainFacilityCardContentItemWorkTimeToday.text =
                    item.today
                bindingWorkTime.mainFacilityCardContentItemWorkTimeAll.text = item.all
                // The full schedule shows only when expanded and non-empty. For example,
                // isExpanded=true with all="" keeps it hidden.
                bindingWorkTime.mainFacilityCardContentItemWorkTimeAll.isVisible =
                    item.isExpanded && item.all.length > 0
                // Adds 8dp, converted to pixels, between schedule lines; the multiplier 1f keeps
                // normal line height.
                bindingWorkTime
                    .mainFacilityCardContentItemWorkTimeAll
                    .setLineSpacing(itemView.context.dpToPx(8f).toFloat(), 1f)
                // The arrow appears only when there is a full schedule to unfold.
                bindingWorkTime.mainFacilityCardContentItemWorkTimeExpand.isVisible =
                    item.all.length > 0
                // 180° points the arrow the other way while the row is expanded.
                bindingWorkTime.mainFacilityCardContentItemWorkTimeExpand.rotation =
                    if (item.isExpanded) 180f else 0f
                // Replaces any listener set by an earlier bind, so a recycled holder never sends
                // more than one click signal per tap.
                bindingWorkTime.mainFacilityCardContentItemWorkTimeExpand.setOnClickListener {
                    _onExpandClick.invoke()
                }
            }
        }

        /**
         * Lists phones, sites and emails, each group with its own title, and dividers for phones
         * and sites. Each entry is a tappable text row that starts the matching action.
         */
        class Contacts(
            container: ViewGroup,
        ) : ViewHolder(
            container,
            R.layout.main__facility_card___content__item__contacts,
        ) {
            fun bind(item: Item.Contacts) {
                // A group's title, container and divider show or hide together, based only on
                // whether its list is empty.
                sequenceOf(
                    bindingContacts.mainFacilityCardContentItemContactsPhoneTitle,
                    bindingContacts.mainFacilityCardContentItemContactsPhoneContainer,
                    bindingContacts.mainFacilityCardContentItemContactsPhoneDivider
                ).forEach { it.isVisible = item.phones.isNotEmpty() }
                // The container is emptied before refilling; otherwise rebinding a recycled holder
                // would add the rows again on top of the old ones.
                bindingContacts.mainFacilityCardContentItemContactsPhoneContainer.removeAllViews()
                // One inflated TextView per phone number; a tap dials that exact number.
                item.phones.forEach { phone ->
                    val child = (inflateBy(R.layout.main__facility_card___content__item__contacts__item, bindingContacts.mainFacilityCardContentItemContactsPhoneContainer) as TextView)
                        .apply {
                            text = phone
                            setOnClickListener {
                                itemView.context.dialTo(phone)
                            }
                        }
                    bindingContacts.mainFacilityCardContentItemContactsPhoneContainer.addView(
                        child
                    )
                }
                sequenceOf(
                    bindingContacts.mainFacilityCardContentItemContactsSiteTitle,
                    bindingContacts.mainFacilityCardContentItemContactsSiteDivider,
                    bindingContacts.mainFacilityCardContentItemContactsSiteContainer
                ).forEach { it.isVisible = item.sites.isNotEmpty() }
                bindingContacts.mainFacilityCardContentItemContactsSiteContainer.removeAllViews()
                // Sites are Uri values, shown as their string form and opened as links on tap.
                item.sites.forEach { site ->
                    val child = (inflateBy(R.layout.main__facility_card___content__item__contacts__item, bindingContacts.mainFacilityCardContentItemContactsSiteContainer) as TextView)
                        .apply {
                            text = site.toString()
                            setOnClickListener {
                                itemView.context.linkTo(site)
                            }
                        }
                    bindingContacts.mainFacilityCardContentItemContactsSiteContainer.addView(
                        child
                    )
                }
                // The email group has no divider, unlike phones and sites.
                sequenceOf(
                    bindingContacts.mainFacilityCardContentItemContactsEmailTitle,
                    bindingContacts.mainFacilityCardContentItemContactsEmailContainer
                ).forEach { it.isVisible = item.emails.isNotEmpty() }
                // Cleared for the same reason as the phone container, so rows don't repeat on
                // rebind.
                bindingContacts.mainFacilityCardContentItemContactsEmailContainer.removeAllViews()
                // A tap opens an email to that address.
                item.emails.forEach { email ->
                    val child = (inflateBy(R.layout.main__facility_card___content__item__contacts__item, bindingContacts.mainFacilityCardContentItemContactsEmailContainer) as TextView)
                        .apply {
                            text = email
                            setOnClickListener {
                                itemView.context.emailTo(email)
                            }
                        }
                    bindingContacts.mainFacilityCardContentItemContactsEmailContainer.addView(child)
                }
            }
        }
    }

    // Row models for the adapter. Equality on these classes drives DiffUtil, so every field that
    // affects the screen must take part in equals.
    sealed class Item {
        /**
         * isExpanded is never changed here; a click only signals, and the new state arrives as a
         * new item.
         */
        data class WorkingTimeItem(
            val today: String,
            val all: String,
            val isExpanded: Boolean
        ) : Item()

        /**
         * A single object, so every title row compares equal to every other one.
         */
        object NearSubwayTitle : Item()

        /**
         * The lists are persistent (immutable), so a submitted item can't change under the differ,
         * and equality compares their contents.
         */
        data class Contacts(
            val phones: PersistentList<String>,
            val sites: PersistentList<Uri>,
            val emails: PersistentList<String>,
        ) : Item()

        /**
         * isLast is set by the list builder and only hides this stop's divider.
         */
        data class SubwayStop(val stop: SubwayStopShort, val isLast: Boolean) : Item()
    }
}
