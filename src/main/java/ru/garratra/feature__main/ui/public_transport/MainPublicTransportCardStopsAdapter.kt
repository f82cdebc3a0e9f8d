/*
 * Renders a public transport card's stop list in a RecyclerView, including a count header, first,
 * middle, plain and last stop rows, expand toggles, message rows and an info row, from a sealed
 * Item list. getItemViewType turns each Item subclass into a ViewType ordinal. onCreateViewHolder
 * is given that ordinal and builds the matching ViewHolder subclass. onBindViewHolder then casts
 * the item at that position to the class that holder expects. Row clicks are pushed into
 * PublishProcessors held by the adapter and shared by all holders of a kind; callers subscribe
 * through the read-only Flowables.
 */
package ru.garratra.feature__main.ui.public_transport

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.textview.MaterialTextView

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.setDrawableLeft
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.Message
import ru.garratra.feature__main.data.model.MessageType
import ru.garratra.feature__main.data.model.public_transport.Stop
import ru.garratra.feature__main.data.model.route.RouteType
import ru.garratra.feature__main.data.model.route.getColorRes
import ru.garratra.feature__main.data.model.route.getIconRes
import ru.garratra.feature__main.databinding.CommonTransportMessageItemBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardStopsItemFirstBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardStopsItemInfoBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardStopsItemLastBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardStopsItemMiddleBinding
import ru.garratra.feature__main.databinding.MainPublicTransportCardStopsItemSimpleBinding
import ru.garratra.feature__main.databinding.MainRouteCardStopsItemExpandBinding
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardStopsAdapter.Item
import ru.garratra.feature__main.ui.public_transport.MainPublicTransportCardStopsAdapter.ViewHolder

class MainPublicTransportCardStopsAdapter(
  private val _displayFormat: DisplayFormat
) : ListAdapter<Item, ViewHolder>(
  object : DiffUtil.ItemCallback<Item>() {
    /**
     * Same-subtype stop rows match on stop id alone, so a new arrival time or selection flag
     * updates the row in place. Every other pair falls back to full equality. For example,
     * ExpandFirst(3, false) and ExpandFirst(3, true) count as different items and are removed and
     * reinserted. FirstStop against LastStop with the same stop id also reaches else and is false,
     * because the classes differ.
     */
    override fun areItemsTheSame(
      oldItem: Item,
      newItem: Item
    ): Boolean = when {
      oldItem is Item.FirstStop && newItem is Item.FirstStop -> oldItem.stop.id == newItem.stop.id

      oldItem is Item.LastStop && newItem is Item.LastStop -> oldItem.stop.id == newItem.stop.id

      oldItem is Item.SimpleStop && newItem is Item.SimpleStop -> oldItem.stop.id == newItem.stop.id

      oldItem is Item.CenterStop && newItem is Item.CenterStop -> oldItem.stop.id == newItem.stop.id

      else -> oldItem == newItem
    }

    /**
     * This is only consulted after areItemsTheSame returned true. Data-class equality compares
     * every field, so any change to the flags, routeType or whatever Stop's equals covers triggers
     * a rebind.
     */
    override fun areContentsTheSame(
      oldItem: Item,
      newItem: Item
    ): Boolean = oldItem == newItem
  }.rxAsyncDiffer
) {
  // hide() exposes the processor only as a Flowable, so subscribers cannot push events.
  // PublishProcessor does not replay, so taps made before subscribing are lost.
  val onFirstStopBlockExpandedClick: Flowable<Unit>
    get() = _onFirstStopBlockExpandedClick.hide()
  // The public property above only has a getter, so it can refer to this later-declared field; an
  // initializer there would read it before it is set.
  private val _onFirstStopBlockExpandedClick = PublishProcessor.create<Unit>()

  val onLastStopBlockExpandedClick: Flowable<Unit>
    get() = _onLastStopBlockExpandedClick.hide()
  private val _onLastStopBlockExpandedClick = PublishProcessor.create<Unit>()

  // The event carries no payload, so the subscriber cannot tell from it which message row was
  // tapped.
  val onMessageExpandedClick: Flowable<Unit>
    get() = _onMessageExpandedClick.hide()
  private val _onMessageExpandedClick = PublishProcessor.create<Unit>()

  // The "more" button is GONE unless the message is expanded, so this only fires from expanded
  // message rows.
  val onMessageMoreClick: Flowable<Message>
    get() = _onMessageMoreClick.hide()
  private val _onMessageMoreClick = PublishProcessor.create<Message>()

  // All four stop holder kinds (first, last, center and simple) push into this one stream with the
  // tapped Stop.
  val onStopClick: Flowable<Stop>
    get() = _onStopClick.hide()

  private val _onStopClick = PublishProcessor.create<Stop>()

  // The returned int is the ordinal of ViewType, not of the when order. For example,
  // Item.ExpandLast gives ViewType.ExpandLast, which has ordinal 3 (Count 0, FirstStop 1,
  // ExpandFirst 2, ExpandLast 3).
  @CheckReturnValue
  override fun getItemViewType(position: Int): Int {
    val viewType = when (val item = getItem(position)) {
      is Item.Count -> ViewType.Count

      is Item.FirstStop -> ViewType.FirstStop

      is Item.LastStop -> ViewType.LastStop

      is Item.ExpandFirst -> ViewType.ExpandFirst

      is Item.ExpandLast -> ViewType.ExpandLast

      is Item.CenterStop -> ViewType.CenterStop

      is Item.SimpleStop -> ViewType.SimpleStop

      is Item.MessageItem -> ViewType.Message

      is Item.Info -> ViewType.Info

      else -> throw ContractException("Unsupported view type")
    }

    return viewType.ordinal
  }

  // The stop and expand holders receive the processors typed as Subscriber, so they can only emit
  // into them. The when over ViewType has no else, so a new ViewType constant must get a branch
  // here.
  @CheckReturnValue
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder = when (enumValue(ViewType::class, viewType)) {
    ViewType.Count -> ViewHolder.Count(parent)

    ViewType.FirstStop -> ViewHolder.FirstStop(parent, _displayFormat, _onStopClick)

    ViewType.LastStop -> ViewHolder.LastStop(parent, _displayFormat, _onStopClick)

    ViewType.CenterStop -> ViewHolder.CenterStop(parent, _displayFormat, _onStopClick)

    ViewType.SimpleStop -> ViewHolder.SimpleStop(parent, _displayFormat, _onStopClick)

    ViewType.ExpandFirst -> ViewHolder.ExpandFirst(parent, _onFirstStopBlockExpandedClick)

    ViewType.ExpandLast -> ViewHolder.ExpandLast(parent, _onLastStopBlockExpandedClick)

    ViewType.Message -> ViewHolder.MessageItem(parent, _onMessageExpandedClick, _onMessageMoreClick)

    ViewType.Info -> ViewHolder.AdditionalInfo(parent)
  }

  // The unchecked casts rely on RecyclerView binding a holder only to positions whose view type
  // matches the one it was created for. If getItemViewType and onCreateViewHolder stop pairing the
  // same Item and holder classes, these casts throw ClassCastException.
  override fun onBindViewHolder(
    holder: ViewHolder,
    position: Int
  ) {
    when (holder) {
      is ViewHolder.Count -> holder.bind(getItem(position) as Item.Count)

      is ViewHolder.FirstStop -> holder.bind(getItem(position) as Item.FirstStop)

      is ViewHolder.LastStop -> holder.bind(getItem(position) as Item.LastStop)

      is ViewHolder.ExpandFirst -> holder.bind(getItem(position) as Item.ExpandFirst)

      is ViewHolder.ExpandLast -> holder.bind(getItem(position) as Item.ExpandLast)

      is ViewHolder.CenterStop -> holder.bind(getItem(position) as Item.CenterStop)

      is ViewHolder.SimpleStop -> holder.bind(getItem(position) as Item.SimpleStop)

      is ViewHolder.MessageItem -> holder.bind(getItem(position) as Item.MessageItem)

      is ViewHolder.AdditionalInfo -> holder.bind(getItem(position) as Item.Info)
    }
  }

  // The ordinal of each constant is the view type int handed to RecyclerView. Constants are never
  // looked up by name.
  enum class ViewType {
    Count,

    FirstStop,

    ExpandFirst,

    ExpandLast,

    LastStop,

    CenterStop,

    SimpleStop,

    Message,

    Info;
  }

  // Each subclass is a data class, so the equality used by the diff callback compares all
  // constructor fields.
  sealed class Item {
    /**
     * The value is used both to pick the plural form and as the number shown.
     */
    data class Count(
      val count: Int
    ) : Item()

    /**
     * isSelected drives the connector tint, the title colour and the bold title.
     */
    data class FirstStop(
      val stop: Stop,
      val isSelected: Boolean,
      val routeType: RouteType
    ) : Item()

    /**
     * The count is shown through the stop-count plural, and isExpanded flips the arrow.
     */
    data class ExpandFirst(
      val count: Int,
      val isExpanded: Boolean,
      val routeType: RouteType
    ) : Item()

    data class LastStop(
      val stop: Stop,
      val isSelected: Boolean,
      val routeType: RouteType
    ) : Item()

    data class ExpandLast(
      val count: Int,
      val isExpanded: Boolean,
      val routeType: RouteType
    ) : Item()

    /**
     * This row has no selection flag; its bottom line always takes the route colour.
     */
    data class CenterStop(
      val stop: Stop,
      val routeType: RouteType
    ) : Item()

    /**
     * isAfterSelected switches both line segments to the route colour and the title to primary
     * text.
     */
    data class SimpleStop(
      val stop: Stop,
      val isAfterSelected: Boolean,
      val routeType: RouteType
    ) : Item()

    /**
     * isExpanded shows the message title and the "more" button and rotates the arrow.
     */
    data class MessageItem(
      val message: Message,
      val isExpanded: Boolean
    ) : Item()

    data class Info(
      val transportNumber: String,
      val organization: String
    ) : Item()
  }

  // The expand and info bindings sit on the base class because two holder kinds share the expand
  // layout. Each delegate binds lazily on first access, so it must only be read by holders whose
  // layout holds those views.
  sealed class ViewHolder(
    container: ViewGroup,
    @LayoutRes
    layoutId: Int
  ) : RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {
    val bindingItemExpand by viewBinding(MainRouteCardStopsItemExpandBinding::bind)

    val bindingItemInfo by viewBinding(MainPublicTransportCardStopsItemInfoBinding::bind)

    class AdditionalInfo(
      container: ViewGroup
    ) : ViewHolder(container, R.layout.main__public_transport_card___stops__item__info) {
      fun bind(item: Item.Info) {
        with(itemView) {
          bindingItemInfo.mainPublicTransportCardStopsItemInfoNumber.text = item.transportNumber
          bindingItemInfo.mainPublicTransportCardStopsItemInfoOrganization.text = item.organization
        }
      }
    }

    class CenterStop(
      container: ViewGroup,
      private val _displayFormat: DisplayFormat,
      private val _onStopClick: Subscriber<Stop>
    ) : ViewHolder(container, R.layout.main__public_transport_card___stops__item__middle) {
      private val bindingItemMiddle by viewBinding(MainPublicTransportCardStopsItemMiddleBinding::bind)

      /**
       * Holders are recycled, so every view state is written on each bind, including null forecast
       * text and icon visibility. This keeps a previous stop's values from lingering.
       */
      fun bind(item: Item.CenterStop) {
        with(itemView) {
          bindingItemMiddle.mainPublicTransportCardStopsItemMiddleLineBottom.imageTintList =
            ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))

          bindingItemMiddle.mainPublicTransportCardStopsItemMiddleTitle.text = item.stop.name

          // The listener is replaced on each bind and captures the current item, so a tap reports
          // the stop bound now, not an earlier one.
          setOnClickListener {
            _onStopClick.invoke(item.stop)
          }

          // When arrivalTo is null the safe call yields null, which clears the forecast text
          // instead of formatting.
          bindingItemMiddle.mainPublicTransportCardStopsItemMiddleForecast.text =
            item.stop.arrivalTo?.run(_displayFormat.secondsArrivalFormatter()::format)

          bindingItemMiddle.mainPublicTransportCardStopsItemMiddleIcon.setImageResource(item.routeType.getIconRes())

          // GONE rather than INVISIBLE, so a non-current stop takes no space for the icon.
          bindingItemMiddle.mainPublicTransportCardStopsItemMiddleIcon.visibility =
            if (item.stop.isCurrent) View.VISIBLE else View.GONE
        }
      }
    }

    class Count(
      container: ViewGroup
    ) : ViewHolder(container, R.layout.main__route_card___stops__item__count) {
      /**
       * The count is passed twice. The first argument selects the plural category for the locale,
       * and the second fills the format placeholder. With count = 3 both take 3.
       */
      fun bind(item: Item.Count) {
        with(itemView) {
          findViewById<MaterialTextView>(R.id.main__route_card___stops__count).text =
            context.resources.getQuantityString(
              R.plurals.main__route_card___stops_count,
              item.count,
              item.count
            )
        }
      }
    }

    /**
     * Unlike ExpandLast, the connector line is always tinted grey here instead of with the route
     * colour.
     */
    class ExpandFirst(
      container: ViewGroup,
      private val _onExpandClick: Subscriber<Unit>
    ) : ViewHolder(container, R.layout.main__route_card___stops__item__expand) {
      fun bind(item: Item.ExpandFirst) {
        with(itemView) {
          setOnClickListener {
            _onExpandClick.invoke()
          }

          bindingItemExpand.mainRouteCardStopsItemExpandLine.imageTintList =
            ColorStateList.valueOf(context.getColor(ru.garratra.base.R.color.application___grey))

          bindingItemExpand.mainRouteCardStopsItemExpandTitle.text =
            context.resources.getQuantityString(
              R.plurals.main__route_card___stops_count,
              item.count,
              item.count
            )

          // The rotation is reset to 0 when collapsed, so a recycled holder that was expanded does
          // not keep a flipped arrow.
          bindingItemExpand.mainRouteCardStopsItemExpandIcon.rotation =
            if (item.isExpanded) 180f else .0f
        }
      }
    }

    class ExpandLast(
      container: ViewGroup,
      private val _onExpandClick: Subscriber<Unit>
    ) : ViewHolder(container, R.layout.main__route_card___stops__item__expand) {
      fun bind(item: Item.ExpandLast) {
        with(itemView) {
          setOnClickListener {
            _onExpandClick.invoke()
          }

          bindingItemExpand.mainRouteCardStopsItemExpandLine.imageTintList =
            ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))

          bindingItemExpand.mainRouteCardStopsItemExpandTitle.text =
            context.resources.getQuantityString(
              R.plurals.main__route_card___stops_count,
              item.count,
              item.count
            )
          bindingItemExpand.mainRouteCardStopsItemExpandIcon.rotation =
            if (item.isExpanded) 180f else .0f
        }
      }
    }

    /**
     * A selected first stop gets the route colour on its line, primary text and bold. Otherwise it
     * gets grey, secondary text and normal weight.
     */
    class FirstStop(
      container: ViewGroup,
      private val _displayFormat: DisplayFormat,
      private val _onStopClick: Subscriber<Stop>
    ) : ViewHolder(container, R.layout.main__public_transport_card___stops__item__first) {
      private val bindingCommonTransport by viewBinding(MainPublicTransportCardStopsItemFirstBinding::bind)

      fun bind(item: Item.FirstStop) {
        with(itemView) {
          bindingCommonTransport.mainPublicTransportCardStopsItemFirstLine.imageTintList =
            if (item.isSelected) ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))
            else ColorStateList.valueOf(context.getColor(ru.garratra.base.R.color.application___grey))

          bindingCommonTransport.mainPublicTransportCardStopsItemFirstTitle.text = item.stop.name

          bindingCommonTransport.mainPublicTransportCardStopsItemFirstTitle.setTextColor(
            if (item.isSelected) context.getColor(ru.garratra.base.R.color.application___text_primary)
            else context.getColor(ru.garratra.base.R.color.application___text_secondary)
          )

          // Typeface.create with NORMAL first strips the style from the current typeface. Without
          // this, a title left bold by an earlier bind would stay bold when NORMAL is requested,
          // because setTypeface keeps a bold base face.
          bindingCommonTransport.mainPublicTransportCardStopsItemFirstTitle.setTypeface(
            Typeface.create(bindingCommonTransport.mainPublicTransportCardStopsItemFirstTitle.typeface, Typeface.NORMAL),
            if (item.isSelected) Typeface.BOLD
            else Typeface.NORMAL
          )

          setOnClickListener {
            _onStopClick.invoke(item.stop)
          }

          bindingCommonTransport.mainPublicTransportCardStopsItemFirstForecast.text =
            item.stop.arrivalTo?.run(_displayFormat.secondsArrivalFormatter()::format)

          bindingCommonTransport.mainPublicTransportCardStopsItemFirstIcon.setImageResource(item.routeType.getIconRes())

          bindingCommonTransport.mainPublicTransportCardStopsItemFirstIcon.visibility =
            if (item.stop.isCurrent) View.VISIBLE else View.GONE
        }
      }
    }

    /**
     * The line always takes the route colour. isSelected only toggles bold here, and the title
     * colour is left as the layout sets it.
     */
    class LastStop(
      container: ViewGroup,
      private val _displayFormat: DisplayFormat,
      private val _onStopClick: Subscriber<Stop>
    ) : ViewHolder(container, R.layout.main__public_transport_card___stops__item__last) {
      private val bindingItemLast by viewBinding(MainPublicTransportCardStopsItemLastBinding::bind)

      fun bind(item: Item.LastStop) {
        with(itemView) {
          bindingItemLast.mainPublicTransportCardStopsItemLastLine.imageTintList =
            ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))

          bindingItemLast.mainPublicTransportCardStopsItemLastTitle.text = item.stop.name
          // This uses the same reset-to-NORMAL step as FirstStop, so deselecting removes bold on a
          // recycled view.
          bindingItemLast.mainPublicTransportCardStopsItemLastTitle.setTypeface(
            Typeface.create(bindingItemLast.mainPublicTransportCardStopsItemLastTitle.typeface, Typeface.NORMAL),
            if (item.isSelected) Typeface.BOLD
            else Typeface.NORMAL
          )

          setOnClickListener {
            _onStopClick.invoke(item.stop)
          }

          bindingItemLast.mainPublicTransportCardStopsItemLastForecast.text =
            item.stop.arrivalTo?.run(_displayFormat.secondsArrivalFormatter()::format)

          bindingItemLast.mainPublicTransportCardStopsItemLastIcon.setImageResource(item.routeType.getIconRes())

          bindingItemLast.mainPublicTransportCardStopsItemLastIcon.visibility =
            if (item.stop.isCurrent) View.VISIBLE else View.GONE
        }
      }
    }

    class MessageItem(
      container: ViewGroup,
      private val _onExpandClick: Subscriber<Unit>,
      private val _onMoreClick: Subscriber<Message>
    ) : ViewHolder(container, R.layout.common___transport_message__item) {
      private val bindingCommonTransport by viewBinding(CommonTransportMessageItemBinding::bind)

      fun bind(item: Item.MessageItem) {
        with(itemView) {
          // Close and Common map to the same drawable. The when has no else, so any new
          // MessageType value needs a branch here.
          bindingCommonTransport.commonTransportMessageItemTitle.setDrawableLeft(
            when (item.message.type) {
              MessageType.Close -> R.drawable.common___transport_message__common_icon

              MessageType.Common -> R.drawable.common___transport_message__common_icon
            }
          )

          bindingCommonTransport.commonTransportMessageItemExpand.rotation =
            if (item.isExpanded) 180f else .0f

          bindingCommonTransport.commonTransportMessageItemMessageTitle.text =
            item.message.title

          bindingCommonTransport.commonTransportMessageItemMessageTitle.visibility =
            if (item.isExpanded) View.VISIBLE else View.GONE

          bindingCommonTransport.commonTransportMessageItemMore.visibility =
            if (item.isExpanded) View.VISIBLE else View.GONE

          // Clicks go to the arrow and "more" views, not the whole row. A GONE "more" button
          // receives no taps.
          bindingCommonTransport.commonTransportMessageItemExpand.setOnClickListener {
            _onExpandClick.invoke()
          }

          bindingCommonTransport.commonTransportMessageItemMore.setOnClickListener {
            _onMoreClick.invoke(item.message)
          }
        }
      }
    }

    /**
     * Both line segments use the same tint rule. This row has no icon and no bold styling.
     */
    class SimpleStop(
      container: ViewGroup,
      private val _displayFormat: DisplayFormat,
      private val _onStopClick: Subscriber<Stop>
    ) : ViewHolder(container, R.layout.main__public_transport_card___stops__item__simple) {
      private val bindingItemSimple by viewBinding(MainPublicTransportCardStopsItemSimpleBinding::bind)

      fun bind(item: Item.SimpleStop) {
        with(itemView) {
          // When the stop is not after the selected one, both segments fall back to grey.
          bindingItemSimple.mainPublicTransportCardStopsItemSimpleLineFull.imageTintList =
            if (item.isAfterSelected) ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))
            else ColorStateList.valueOf(context.getColor(ru.garratra.base.R.color.application___grey))

          bindingItemSimple.mainPublicTransportCardStopsItemSimpleLine.imageTintList =
            if (item.isAfterSelected)
              ColorStateList.valueOf(context.getColor(item.routeType.getColorRes()))
            else ColorStateList.valueOf(context.getColor(ru.garratra.base.R.color.application___grey))

          bindingItemSimple.mainPublicTransportCardStopsItemSimpleTitle.text = item.stop.name

          bindingItemSimple.mainPublicTransportCardStopsItemSimpleTitle.setTextColor(
            if (item.isAfterSelected) context.getColor(ru.garratra.base.R.color.application___text_primary)
            else context.getColor(ru.garratra.base.R.color.application___text_secondary)
          )

          setOnClickListener {
            _onStopClick.invoke(item.stop)
          }

          // This row shows no current-stop icon, only the optional forecast, which is cleared when
          // arrivalTo is null.
          bindingItemSimple.mainPublicTransportCardStopsItemSimpleForecast.text =
            item.stop.arrivalTo?.run(_displayFormat.secondsArrivalFormatter()::format)
        }
      }
    }
  }
}
