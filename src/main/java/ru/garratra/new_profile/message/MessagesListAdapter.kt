/*
 * Feeds a RecyclerView with transport messages, showing each row's title, HTML content and
 * relative time, plus either line chips for its stops or number chips for its routes. Items arrive
 * through setMessageItem or updateMessageItems, and both switch the adapter to the big layout once
 * a list of fewer than two items is passed. onCreateViewHolder reads that flag each time it builds
 * a holder. ViewHolderBinding wraps the two generated binding classes so that one ViewHolder can
 * fill either layout through the same view names. Row clicks go to the OpenMessages listener.
 */
package ru.garratra.new_profile.message

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.garratra.R
import ru.garratra.data.message.SubwayIconInfo
import ru.garratra.data.message.TransportMessage
import ru.garratra.databinding.TransportMessageItemBigBinding
import ru.garratra.databinding.TransportMessageItemBinding
import ru.garratra.metro_old.utils.DisplayHelper
import ru.garratra.metro_old.utils.DrawHelper
import ru.garratra.ui.webview.WebViewActivity

/**
 * bigSize can start true from the constructor, and the setters below can also set it to true.
 * Nothing shown here sets it back to false.
 */
class MessagesListAdapter (
    private val listener: OpenMessages,
    private var bigSize: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is the adapter's only data source. Both getItemCount and onBindViewHolder index
     * into it.
     */
    private val messageItems = ArrayList<TransportMessage>()
    /**
     * Appends to the items already held instead of replacing them. Passing 0 or 1 new items turns
     * on the big layout even if the list already holds more.
     */
    fun setMessageItem(item: ArrayList<TransportMessage>) {
        messageItems.addAll(item)
        if (item.size < 2) {
            bigSize = true
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list. The big-layout check looks at the size of the new list, so a single
     * message gets the big row layout.
     */
    fun updateMessageItems(items: List<TransportMessage>) {
        messageItems.clear()
        messageItems.addAll(items)
        if (items.size < 2) {
            bigSize = true
        }
        notifyDataSetChanged()
    }

    /**
     * Implemented by the owner of the adapter and called with the bound message when a row's root
     * view is clicked.
     */
    interface OpenMessages{
        fun openMessage(item: TransportMessage)
    }

    /**
     * viewType is ignored. The layout depends only on the value bigSize has at the moment this
     * holder is created, so holders built earlier keep their layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ViewHolderBinding
        if (bigSize) {
            val view = TransportMessageItemBigBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

            binding = BigViewBinding(view)
        } else {
            val view = TransportMessageItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            binding = RegularViewBinding(view)
        }

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return messageItems.size
    }

    /**
     * Marking the holder non-recyclable tells RecyclerView not to reuse it for another position.
     * bindItem still resets its own state in case it is bound more than once.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.setIsRecyclable(false)
        (holder as ViewHolder).bindItem(messageItems[position])
    }

    /**
     * Maps the small row layout's views onto the shared abstract properties.
     */
    inner class RegularViewBinding(private val binding: TransportMessageItemBinding) :
        ViewHolderBinding(binding) {
        override val title: TextView
            get() = binding.title
        override val content: TextView
            get() = binding.content
        override val horizontalScrollView: HorizontalScrollView
            get() = binding.horizontalScrollView
        override val mosCardItem: CardView
            get() = binding.mosCardItem
        override val profileRideActivityInfoTimeDate: TextView
            get() = binding.profileRideActivityInfoTimeDate
        override val nameStation: TextView
            get() = binding.nameStation
        override val stopLayout: LinearLayout
            get() = binding.stopLayout
        override val plusArrivals: TextView
            get() = binding.plusArrivals
        override val routeLayout: LinearLayout
            get() = binding.routeLayout
        override val layoutImageCard: ConstraintLayout
            get() = binding.layoutImageCard
        override val moreDetails: TextView
            get() = binding.moreDetails
    }

    /**
     * Same mapping as RegularViewBinding, but for the big row layout. Both layouts must define
     * every one of these view ids.
     */
    inner class BigViewBinding(private val binding: TransportMessageItemBigBinding) :
        ViewHolderBinding(binding) {
        override val title: TextView
            get() = binding.title
        override val content: TextView
            get() = binding.content
        override val horizontalScrollView: HorizontalScrollView
            get() = binding.horizontalScrollView
        override val mosCardItem: CardView
            get() = binding.mosCardItem
        override val profileRideActivityInfoTimeDate: TextView
            get() = binding.profileRideActivityInfoTimeDate
        override val nameStation: TextView
            get() = binding.nameStation
        override val stopLayout: LinearLayout
            get() = binding.stopLayout
        override val plusArrivals: TextView
            get() = binding.plusArrivals
        override val routeLayout: LinearLayout
            get() = binding.routeLayout
        override val layoutImageCard: ConstraintLayout
            get() = binding.layoutImageCard
        override val moreDetails: TextView
            get() = binding.moreDetails
    }

    /**
     * Shared view surface for both layouts. It implements ViewBinding so that ViewHolder can pass
     * its root to RecyclerView.ViewHolder.
     */
    abstract inner class ViewHolderBinding(private val binding: ViewBinding) : ViewBinding {
        abstract val title: TextView
        abstract val content: TextView
        abstract val horizontalScrollView: HorizontalScrollView
        abstract val mosCardItem: CardView
        abstract val profileRideActivityInfoTimeDate: TextView
        abstract val nameStation: TextView
        abstract val stopLayout: LinearLayout
        abstract val plusArrivals: TextView
        abstract val routeLayout: LinearLayout
        abstract val layoutImageCard: ConstraintLayout
        abstract val moreDetails: TextView

        override fun getRoot(): View = binding.root
    }

    inner class ViewHolder(private val binding : ViewHolderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Per-item scratch state. It is cleared at the start of every bindItem call so values from
         * a previous item do not leak into the next one.
         */
        private var stationName: String = ""
        /**
         * Stops on ordinary lines. These become one numbered circle chip each.
         */
        private val station: MutableSet<SubwayIconInfo> = mutableSetOf()
        /**
         * Stops on the D1 to D5 lines, including D4A. These become one icon chip each.
         */
        private val stationMcd: MutableSet<SubwayIconInfo> = mutableSetOf()
        /**
         * Set of stop names. Duplicate names are dropped, and because Kotlin's mutableSetOf keeps
         * insertion order, the joined text keeps the order of first appearance.
         */
        private val stationText: MutableSet<String> = mutableSetOf()

        fun bindItem(item: TransportMessage) {
            binding.title.text = item.title


            // Legacy HTML mode turns the message markup into a Spanned, so links become URLSpan
            // objects that can be read back on the next lines.
            val htmlContent = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
            binding.content.text = htmlContent
            val spans = htmlContent.getSpans(0, htmlContent.length, URLSpan::class.java)
            // Each pass replaces the click listener on the content view, so a tap opens the URL of
            // the last link in the text. With no links, no listener is set here.
            for (span in spans) {
                binding.content.setOnClickListener {
                    WebViewActivity.newInstance((binding.root.context as Activity), "", span.url)
                }
            }

            // activeFrom is treated by getTime as a Unix time in seconds.
            val time = item.activeFrom
            binding.profileRideActivityInfoTimeDate.text = getTime(time, binding.root.context)

            stationName = ""
            station.clear()
            stationMcd.clear()
            stationText.clear()

            // The child chips are removed first, because the code below only ever adds views to
            // these containers.
            binding.nameStation.text = ""
            binding.routeLayout.removeAllViews()
            binding.stopLayout.removeAllViews()

            // Stops take priority. Routes are drawn only when the message has no stops.
            if(item.objects.stops.size > 0){

                for (stop in item.objects.stops) {
                    stationText.add(stop.name)

                    // A stop with a blank or missing line number or color still adds its name, but
                    // gets no chip.
                    if(stop.lineNumber != null && !stop.lineNumber.isBlank()
                        && stop.lineColor != null && !stop.lineColor.isBlank()
                    ){
                        if(stop.lineNumber == "D1" || stop.lineNumber == "D2" || stop.lineNumber == "D3" ||
                            stop.lineNumber == "D4" || stop.lineNumber == "D4A" || stop.lineNumber == "D5"
                            ){
                            stationMcd.add(SubwayIconInfo(stop.lineColor, stop.lineNumber))
                        }else{
                            station.add(SubwayIconInfo(stop.lineColor, stop.lineNumber))
                        }
                    }
                }

                // Joins the names with a comma. For example, stops named A, B, A give "A, B".
                for (item in stationText) {
                    val name = if (stationName != "") "$stationName, $item" else item
                    stationName = name
                }

                // metro
                var index = 0
                for(info in station){

                    // The chip is inflated against stopLayout for its layout params, but not
                    // attached until addView below.
                    var compound = LayoutInflater.from(binding.root.context)
                        .inflate(R.layout.subway_item, binding.stopLayout, false)

                    var iconMetro: ImageView = compound.findViewById<ImageView>(R.id.metro) as ImageView
                    var numberMetro: TextView = compound.findViewById<TextView>(R.id.numberMetro) as TextView

                    if(index > 0){
                        iconMetro.visibility = View.GONE // Hide the metro icon
                    }
                    numberMetro.text = info.lineNumber

                    // The circle background is drawn in the line's own color behind the line
                    // number.
                    numberMetro.background = DrawHelper.circleDraw(binding.root.context, info.lineColor)

                    binding.stopLayout.addView(compound)

                    index++

                }


                // mcd
                var indexMcd = 0
                // These chips are appended after all of the ordinary line chips in the same
                // stopLayout.
                for(info in stationMcd){

                    var compound = LayoutInflater.from(binding.root.context)
                        .inflate(R.layout.mcd_item, binding.stopLayout, false)


                    var d1: ImageView = compound.findViewById<ImageView>(R.id.d1) as ImageView
                    var d2: ImageView = compound.findViewById<ImageView>(R.id.d2) as ImageView
                    var d3: ImageView = compound.findViewById<ImageView>(R.id.d3) as ImageView
                    var d4: ImageView = compound.findViewById<ImageView>(R.id.d4) as ImageView
                    var d4a: ImageView = compound.findViewById<ImageView>(R.id.d4a) as ImageView
                    var d5: ImageView = compound.findViewById<ImageView>(R.id.d5) as ImageView
                    var mcd: ImageView = compound.findViewById<ImageView>(R.id.mcd) as ImageView

                    // stationMcd only receives the six codes checked earlier, so the empty else
                    // branch is never reached. Each chip shows just the matching line icon.
                    when(info.lineNumber) {
                        "D1" -> {
                            d1.visibility = View.VISIBLE
                        }
                        "D2" -> {
                            d2.visibility = View.VISIBLE
                        }
                        "D3" -> {
                            d3.visibility = View.VISIBLE
                        }
                        "D4" -> {
                            d4.visibility = View.VISIBLE
                        }
                        "D4A" -> {
                            d4a.visibility = View.VISIBLE
                        }
                        "D5" -> {
                            d5.visibility = View.VISIBLE
                        }
                        else -> {

                        }
                    }

                    if(indexMcd > 0){
                        mcd.visibility = View.GONE // Hide the MCD icon
                    }else {
                        // When ordinary line chips come before it, the first line icon here is
                        // given a fixed height of 24 dp and a 4 dp start margin.
                        if (station.size > 0){
                            val heightMod = 24f

                            val height = DisplayHelper.dp2px(binding.root.context.resources, heightMod)

                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                            layoutParams.marginStart = DisplayHelper.dp2px(binding.root.context.resources, 4f)

                            mcd.layoutParams = layoutParams
                        }
                    }


                    binding.stopLayout.addView(compound)

                    indexMcd++

                }
                binding.nameStation.text = stationName
            }else{

                if(item.objects.routes.size > 0){


                    // index counts the chips drawn so far, starting at 1, so only the first five
                    // routes get a chip. For example, with 8 routes, five chips are drawn and
                    // plusArrivals shows "+3".
                    var index = 1
                    for ((indexSub, route) in item.objects.routes.withIndex()) {


                        if (index > 5) {
                            binding.plusArrivals.visibility = View.VISIBLE
                            binding.plusArrivals.text = "+" + (item.objects.routes.size - 5)

                        } else {
                            index++
                            var compound = LayoutInflater.from(binding.root.context)
                                .inflate(R.layout.route_item, binding.routeLayout, false)

                            var number: TextView = compound.findViewById<TextView>(R.id.number) as TextView
                            var viewBG: View = compound.findViewById<View>(R.id.background) as View
                            var busIcon: ImageView = compound.findViewById<ImageView>(R.id.bus_icon) as ImageView

                            number.text = route.number

                            // A missing background color falls back to black and a missing text
                            // color to white. Color.parseColor throws if a color string cannot be
                            // parsed.
                            viewBG.setBackgroundColor(Color.parseColor(route.backgroundColor ?: "#000000"))
                            number.setTextColor(Color.parseColor(route.textColor ?: "#ffffff"))

                            busIcon.visibility = if(indexSub == 0) View.VISIBLE else View.GONE   // Show the bus icon only for the first route

                            binding.routeLayout.addView(compound)
                        }
                    }

                }
            }

            // The whole row opens the message through the listener. This is separate from the
            // content view's link listener set above.
            binding.root.setOnClickListener {
                listener.openMessage(item)
            }

            // Every row ends in the same collapsed state: details hidden and content cut to three
            // lines with an ellipsis.
            binding.moreDetails.visibility = View.GONE
            binding.content.maxLines = 3
            binding.content.ellipsize = TextUtils.TruncateAt.END
        }

        /**
         * The result depends on the device clock at bind time. For example, 5 hours ago gives "5
         * часов назад", 30 hours gives "день назад", 50 hours gives "2 дня назад", and 72 hours or
         * more gives a "dd.MM HH:mm" date.
         */
        private fun getTime(time: Int, context: Context): String {
            // Multiplying as a Long keeps the seconds-to-milliseconds step from overflowing Int.
            val milliseconds = time.toLong() * 1000
            val currentTimeMillis = System.currentTimeMillis()
            val differenceMillis = currentTimeMillis - milliseconds

            val differenceInHours = TimeUnit.MILLISECONDS.toHours(differenceMillis)
            val differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceMillis)

            // The hours branch is checked first. Under an hour, the result is "0 часов назад",
            // because toHours rounds down.
            return when {
                // Менее 24 часов назад
                differenceInHours < 24 -> {
                    when (differenceInHours) {
                        1L -> "час назад"
                        else -> "$differenceInHours ${getHourSuffix(differenceInHours)} назад"
                    }
                }

                // Менее 3 дней назад
                differenceInDays < 3 -> {
                    when (differenceInDays) {
                        1L -> "день назад"
                        else -> "$differenceInDays ${getDaySuffix(differenceInDays)} назад"
                    }
                }

                // 3 дня назад и раньше — возвращаем дату и время
                else -> {
                    val format = SimpleDateFormat("dd.MM HH:mm", Locale.getDefault())
                    format.format(Date(milliseconds))
                }
            }
        }

        /**
         * Picks the Russian plural form from the last digits. For example, 21 gives "час", 22
         * gives "часа", and 12, 13, 14 and 25 give "часов".
         */
        private fun getHourSuffix(hours: Long): String {
            return when {
                hours % 10 == 1L && hours % 100 != 11L -> "час"
                hours % 10 in 2..4 && (hours % 100 !in 12..14) -> "часа"
                else -> "часов"
            }
        }

        /**
         * Unlike getHourSuffix, this checks the whole number rather than its last digits. Here it
         * is only called with a day count of 2, which gives "дня".
         */
        private fun getDaySuffix(days: Long): String {
            return when (days) {
                1L -> "день"
                in 2..4 -> "дня"
                else -> "дней"
            }
        }

    }

}
