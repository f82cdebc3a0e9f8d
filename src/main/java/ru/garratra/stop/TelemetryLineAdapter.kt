/*
 * Builds the rows of a RecyclerView that draws a transit line as a vertical list of stops, where a
 * run of stops can be folded behind one expandable row. initStopsList picks the current stop and
 * copies the visible stops into telemetryStops. Where stops are folded it puts a stop with an
 * empty id, and it moves the folded stops into stopsFirstCache or stopsSecondCache.
 * getItemViewType turns the empty id into the expandable row type, and clicking that row splices
 * its cache into telemetryStops or removes it, then rebinds every row. Each row paints its own
 * piece of the line into a bitmap, coloured per gap when congestion mode is on.
 */
package ru.garratra.stop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.data.stop.DirectionStop
import ru.garratra.data.telemetry.Gap
import ru.garratra.databinding.ViewHideTrainStationsBinding
import ru.garratra.databinding.ViewTelemetryLineItemBinding
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit

class TelemetryLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * STOP_ITEM and HIDE_ITEMS are the view types returned by getItemViewType, while
         * HIDE_FIRST_OR_ALL and HIDE_LAST are only used as hideType values inside
         * ExpandStopsViewHolder.
         */
        private const val STOP_ITEM = 0
        private const val HIDE_ITEMS = 1
        private const val HIDE_FIRST_OR_ALL = 2
        private const val HIDE_LAST = 3
    }

    /**
     * Drawable resource id of the icon drawn instead of the ring on the current stop; null keeps
     * the ring.
     */
    var type: Int? = null
    /**
     * When set, the current stop is the one with this id; when null, the stop whose current flag
     * is true is used, and that flag must then be non-null on each stop checked.
     */
    private var currentStopId: String? = null
    /**
     * The rows actually shown, in order, including empty-id stops that stand for folded runs; the
     * expand and collapse clicks edit this list in place.
     */
    var telemetryStops: ArrayList<DirectionStop> = arrayListOf()
    /**
     * Congestion segments matched to stops by fromStopId and toStopId; only read when congestion
     * mode is active.
     */
    val gaps: MutableList<Gap> = arrayListOf()
    /**
     * -1 when no current stop is known or the list has fewer than four stops.
     */
    private var currentIndex = -1

    /**
     * Plural-formatted labels shown on the expandable row while its run is folded.
     */
    private var firstHideStationsTitle = ""
    private var secondHideStationsTitle = ""

    /**
     * Starts as a colour resource id and is replaced by the resolved colour passed to
     * initStopsList; the drawing code uses it directly as a colour value.
     */
    private var currentColor = R.color.brown_grey
    /**
     * Stops folded before the current stop (first) and after it (second); onClick inserts and
     * removes these exact entries.
     */
    private var stopsFirstCache: ArrayList<DirectionStop> = arrayListOf()
    private var stopsSecondCache: ArrayList<DirectionStop> = arrayListOf()

    // заполнение массива стоп
    fun initStopsList(
        stopsList: List<DirectionStop>,
        context: Context,
        stopId: String? = null,
        generalColor: Int = ContextCompat.getColor(context, R.color.brown_grey)
    ) {
        // Appends to telemetryStops and the caches without clearing them. For a six-stop list
        // s0..s5: current 0 or 5 shows all; current 4 shows s0, gap, s4, s5 with s1..s3 folded
        // before; current 1 shows s0, s1, gap, s5 with s2..s4 folded after; current 2 shows s0,
        // gap, s2, s3, s4, s5 with s1 folded.
        this.currentStopId = stopId
        this.currentColor = generalColor
        // определяем позицию текущей станции
        setCurrentPosition(stopsList = stopsList)
        if (currentIndex == 0 || currentIndex == stopsList.size - 1) {
            // текущая станция первая или последняя, добавляем все станции
            telemetryStops.addAll(stopsList)
        } else if (currentIndex == stopsList.size - 2) {
            // The stop just before the last is current, so only the first stop is kept ahead of
            // the folded run.
            telemetryStops.add(stopsList[0])
            // в таком маршруте добавляем эту пустую станцию для отображения линии с разрывом
            telemetryStops.add(
                DirectionStop(
                    "",
                    "",
                    0.0,
                    0.0,
                    "",
                    null,
                    0,
                    0.0,
                    false
                )
            )
            telemetryStops.add(stopsList[stopsList.size - 2])
            telemetryStops.add(stopsList[stopsList.size - 1])
            var arrCounter = 0
            // Indices 1 to size-3 go into the first cache, so arrCounter ends at size-3, e.g. 3
            // for six stops.
            for (i in 1 until stopsList.size - 2) {
                stopsFirstCache.add(stopsList[i])
                arrCounter++
            }
            val r = context.resources
            if (stopId != null) {
                // arrCounter is both the plural quantity and the number formatted into the label,
                // and the same previous-stops plural is used however the current stop was chosen.
                firstHideStationsTitle = r.getQuantityString(
                    R.plurals.telemetry_stops_plurals_previous,
                    arrCounter,
                    arrCounter
                )
            } else {
                firstHideStationsTitle = r.getQuantityString(
                    R.plurals.telemetry_stops_plurals_previous,
                    arrCounter,
                    arrCounter
                )
            }
        } else if (currentIndex == 1) {
            // The second stop is current, so the first two stops stay visible and the run after
            // them is folded.
            telemetryStops.add(stopsList[0])
            telemetryStops.add(stopsList[1])
            // в таком маршруте добавляем эту пустую станцию для отображения линии с разрывом
            telemetryStops.add(
                DirectionStop(
                    "",
                    "",
                    0.0,
                    0.0,
                    "",
                    null,
                    0,
                    0.0,
                    false
                )
            )
            var arrCounter = 0
            // Indices 2 to size-2 are folded into the second cache. With a stopId they are also
            // shown at once, matching the expandable row that starts with hiddenSecond false in
            // that case; without one only the cache holds them.
            for (i in 2 until stopsList.size - 1) {
                stopsSecondCache.add(stopsList[i])
                if (stopId != null) {
                    telemetryStops.add(stopsList[i])
                }
                arrCounter++
            }
            // The last stop is kept after the folded run in both cases.
            telemetryStops.add(stopsList[stopsList.size - 1])
            val r = context.resources
            if (stopId != null) {
                secondHideStationsTitle = r.getQuantityString(
                    R.plurals.telemetry_stops_plurals_next,
                    arrCounter,
                    arrCounter
                )
            } else {
                secondHideStationsTitle = r.getQuantityString(
                    R.plurals.telemetry_stops_plurals_next,
                    arrCounter,
                    arrCounter
                )
            }
        } else {
            // Remaining cases: no current stop was found, or it sits between index 2 and size-3.
            if (currentIndex == -1) {
                // найден не был, добавляем все
                telemetryStops.addAll(stopsList)
            } else {
                // добавляем первую станцию
                telemetryStops.add(stopsList[0])
                // в таком маршруте добавляем эту пустую станцию для отображения линии с разрывом
                telemetryStops.add(
                    DirectionStop(
                        "",
                        "",
                        0.0,
                        0.0,
                        "",
                        null,
                        0,
                        0.0,
                        false
                    )
                )
                if (currentIndex != -1) {
                    this.telemetryStops.add(stopsList[currentIndex])
                }
                var arrCounter = 0
                // Stops strictly between the first and the current one are folded; for current
                // index 3 that is indices 1 and 2, a count of 2.
                for (i in 1 until currentIndex) {
                    // станции между первой и текущей
                    stopsFirstCache.add(stopsList[i])
                    arrCounter++
                }
                val r = context.resources
                if (stopId != null) {
                    firstHideStationsTitle = r.getQuantityString(
                        R.plurals.telemetry_stops_plurals_previous,
                        arrCounter,
                        arrCounter
                    )
                } else {
                    firstHideStationsTitle = r.getQuantityString(
                        R.plurals.telemetry_stops_plurals_previous,
                        arrCounter,
                        arrCounter
                    )
                }
                // Stops after the current one stay visible up to the second-to-last; the last is
                // appended separately below.
                for (i in currentIndex + 1 until stopsList.size - 1) {
                    this.telemetryStops.add(stopsList[i])
                }
                this.telemetryStops.add(stopsList[stopsList.size - 1])
            }
        }
    }

    // создание кисти для отрисовки линии
    private fun generatePaint(size: Float, color: Int): Paint {
        // The paint keeps its default fill style, so drawCircle with these paints fills a disc
        // while drawLine uses the stroke width.
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true
        paint.color = color
        paint.strokeWidth = size
        return paint
    }

    // установка текущей позиции
    private fun setCurrentPosition(stopsList: List<DirectionStop>) {
        // A list of fewer than four stops never gets a current index, so initStopsList shows all
        // of its stops.
        if (stopsList.size < 4) {
            currentIndex = -1
        } else {
            // Every stop is checked and the last match wins; if none matches in a list of four or
            // more, currentIndex keeps its previous value. The !! on current only runs when no
            // currentStopId is set.
            stopsList.forEachIndexed { index, station ->
                if (currentStopId == null && station.current!!) {
                    currentIndex = index
                } else if (station.id == currentStopId) {
                    currentIndex = index
                }
            }
        }
    }

    // Создание типа viewHolder по ViewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // пересчитываем позицию текущей станции
        setCurrentPosition(telemetryStops)
        // currentIndex now counts positions in telemetryStops, not in the source list, which is
        // what the row binders compare positions against; it is refreshed only when a holder is
        // created. Any view type other than STOP_ITEM yields the expandable row.
        return when (viewType) {
            STOP_ITEM -> {
                // Создаем обычную ячейку со станцией
                val binding = ViewTelemetryLineItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TelemetryStopViewHolder(binding)
            }
            else -> {
                // Создаем ячейку с разрывом списка
                val binding = ViewHideTrainStationsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ExpandStopsViewHolder(binding)
            }
        }
    }

    // Установка количества элементов RecyclerView
    override fun getItemCount(): Int {
        return telemetryStops.size
    }

    // Получение типа Holder'а
    override fun getItemViewType(position: Int): Int {
        // An empty id is the only thing that marks the fold row inserted by initStopsList; any
        // stop with an empty id is shown as an expandable row.
        return if (telemetryStops[position].id.isEmpty()) {
            HIDE_ITEMS
        } else {
            STOP_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TelemetryStopViewHolder -> {
                // bindItem sets bold and tomato styling but never resets it, so stop rows stay out
                // of the recycle pool and can't carry that look to another stop.
                holder.setIsRecyclable(false)
                // заполнение данными
                holder.bindItem(telemetryStops[position], position)
            }
            is ExpandStopsViewHolder -> {
                // стираем с ячейки заполнение и заполняем заново
                holder.clearItem()
                holder.bindItem(position)
            }
        }
    }

    // Класс holder для самого разрыва списка
    private inner class ExpandStopsViewHolder(private val binding: ViewHideTrainStationsBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        // true - станции до разрыва скрыты
        private var hiddenFirst = true

        // true - станции после разрыва скрыты
        private var hiddenSecond = true

        // 2 - начало списка (первый или первые два элемента), 3 - конец списка
        private var hideType = 0

        // позиция отрезка в массиве
        private var holderPosition = 0

        /**
         * Fold state lives on the holder, not in the adapter. hiddenSecond follows initStopsList,
         * which already shows the run after the current stop when a stopId is given.
         */
        init {
            // без выбранной остановки станции после разрыва изначально скрыты
            this.hiddenSecond = currentStopId == null
        }

        // Очистка данных
        fun clearItem() {
            // Only the label text is cleared; the arrow drawable stays as the last click or bind
            // left it.
            binding.numberOfStationsAndTime.text = ""
        }

        // Единый метод для заполнения ViewHolder'а
        fun bindItem(position: Int) {
            // Congestion mode switches the segment colours below from currentColor to gap colours.
            val isMajor = MapHelpersKit.mapUiHelper.congestionModeIsActive()

            // For the layout s0, s1, gap, s5, the fold row sits at position 2 and becomes
            // HIDE_LAST, controlling stopsSecondCache; in the other folded layouts it sits at
            // position 1 and controls stopsFirstCache.
            holderPosition = position
            itemView.setOnClickListener(this)

            // hideType decides which cache this gap row controls. Position 1 (right after the
            // first stop) or a current stop at 0 means the start. A position of 2 or more or a
            // currentIndex of 2 means the end. The last branch keeps the previous value and is
            // not expected to be reached.
            hideType = if (currentIndex == 0 || position == 1) {
                // первые скрытые станции или все скрыты
                HIDE_FIRST_OR_ALL
            } else if (position < 2) {
                // разрыв в начале списка
                HIDE_FIRST_OR_ALL
            } else if (currentIndex == 2 || position >= 2) {
                // разрыв в конце списка
                HIDE_LAST
            } else {
                hideType
            }

            // 2 - начало списка (первый или первые два элемента), 3 - конец списка
            if (hideType == HIDE_FIRST_OR_ALL) {
                // While folded the label shows the plural count; once expanded it shows the
                // minimize string.
                binding.numberOfStationsAndTime.text =
                    if (hiddenFirst) {
                        firstHideStationsTitle
                    } else {
                        itemView.context.getString(ru.garratra.base.R.string.application___minimize)
                    }
            } else {
                binding.numberOfStationsAndTime.text =
                    if (hiddenSecond) {
                        secondHideStationsTitle
                    } else {
                        itemView.context.getString(ru.garratra.base.R.string.application___minimize)
                    }
            }
            // установка стрелки "вверх", когда станции после разрыва развернуты
            if (hideType == HIDE_LAST) {
                // Here the up arrow is set only for an expanded end run while the start run is
                // folded; other arrow changes happen in onClick.
                if (!hiddenSecond) {
                    if (hiddenFirst) {
                        binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.ic_arrow_up_subway_line, 0
                        )
                    }
                }
            }

            // The 106 px tall bitmap is split at y 38 and 74 into three segments along x 16: solid
            // above, the middle one dotted while folded, solid below.
            val bitmap: Bitmap = Bitmap.createBitmap(
                80, 106, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val colorId = if (isMajor) {
                ContextCompat.getColor(itemView.context, R.color.high_congestion)
            } else {
                currentColor
            }

            val linePaint = generatePaint(5f, colorId)

            // Round caps turn the 1 px dashes of the dotted effect below into dots as wide as the
            // stroke.
            linePaint.strokeCap = Paint.Cap.ROUND
            linePaint.strokeJoin = Paint.Join.ROUND

            // The top segment takes the colour of the gap leaving the stop in the row above; the
            // !! needs such a gap to exist in congestion mode.
            if (isMajor && adapterPosition - 1 >= 0) {
                val gap = findLastGapById(telemetryStops[adapterPosition - 1].id)!!

                linePaint.color = gap.getCongestionColor(itemView.context)
            }

            canvas.drawLine(
                16f,
                0f,
                16f,
                38f,
                linePaint
            )

            val itemViewIsHidden = itemViewIsHidden()

            // пунктир для скрытых станций
            if (itemViewIsHidden) {
                // Intervals of 1 on and 8 off with a phase of 18 give evenly spaced dots.
                linePaint.pathEffect = DashPathEffect(
                    floatArrayOf(
                        1f,
                        8f
                    ),
                    18f
                )
            }

            if (isMajor && adapterPosition - 1 >= 0) {
                if (itemViewIsHidden) {
                    val gap = findLastGapById(telemetryStops[adapterPosition - 1].id)!!

                    // While folded, the middle segment fades from the colour of the gap above to
                    // the colour of the gap leaving the last folded stop, and the gradient spans
                    // exactly y 38 to 74.
                    linePaint.shader = createGradientShader(
                        gap.getCongestionColor(itemView.context),
                        getLastGap()!!.getCongestionColor(itemView.context),
                        38f,
                        74f
                    )
                }
            }

            canvas.drawLine(
                16f,
                38f,
                16F,
                74f,
                linePaint
            )

            // The effect and shader are cleared so the bottom segment is drawn solid and in one
            // colour.
            linePaint.pathEffect = null
            linePaint.shader = null

            // When expanded, the bottom segment keeps the colour used for the top one.
            if (isMajor && itemViewIsHidden) {
                linePaint.color = getLastGap()!!.getCongestionColor(itemView.context)
            }

            canvas.drawLine(
                16f,
                74f,
                16F,
                106f,
                linePaint
            )

            binding.lineViewHide.setImageBitmap(bitmap)
        }

        /**
         * Folded means the flag that matches this row's hideType is still true.
         */
        private fun itemViewIsHidden(): Boolean = when {
            hideType == HIDE_FIRST_OR_ALL && hiddenFirst -> true
            hideType == HIDE_LAST && hiddenSecond -> true
            else -> {
                false
            }
        }

        /**
         * The gap leaving the last folded stop of this row's cache. last() needs the cache to be
         * non-empty, and each initStopsList layout that adds a fold row puts at least one stop
         * into its cache.
         */
        private fun getLastGap(): Gap? = if (hideType == HIDE_FIRST_OR_ALL) {
            gaps.firstOrNull { it.fromStopId == stopsFirstCache.last().id }
        } else {
            gaps.firstOrNull { it.fromStopId == stopsSecondCache.last().id }
        }

        /**
         * Returns the first gap in list order whose fromStopId equals id, or null.
         */
        fun findLastGapById(id: String): Gap? {
            return gaps.find { it.fromStopId == id }
        }

        private fun createGradientShader(
            colorBegin: Int, colorEnd: Int, startY: Float, endY: Float
        ): Shader {
            // A vertical gradient along x 16; the MIRROR mode only affects points outside
            // startY..endY, which the segment never reaches.
            return LinearGradient(
                16f, startY, 16f, endY, colorBegin, colorEnd, Shader.TileMode.MIRROR
            )
        }

        // Обработка нажатия
        override fun onClick(v: View?) {
            // 2 - начало списка (первый или первые два элемента), 3 - конец списка
            // откладывание или убирание станции в аккордеон и обратно
            if (hideType == HIDE_FIRST_OR_ALL) {
                // Expanding the start run inserts the cache at index 2, right after the first stop
                // and this row, e.g. s0, gap, s4, s5 becomes s0, gap, s1, s2, s3, s4, s5.
                if (hiddenFirst) {
                    telemetryStops.addAll(2, stopsFirstCache)
                    // notifyDataSetChanged rebinds every row, so the labels, styling and line
                    // pieces are drawn again from the edited list.
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_up_subway_line, 0
                    )
                } else {
                    // removeAll drops every element equal to a cache entry, putting the list back
                    // into its folded form.
                    telemetryStops.removeAll(stopsFirstCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down_subway_line, 0
                    )
                }
                // The flag flips after the list is edited, so the next bind of this holder shows
                // the opposite label.
                hiddenFirst = !hiddenFirst
            } else {
                if (hiddenSecond) {
                    // The end run is inserted before the final stop, e.g. s0, s1, gap, s5 becomes
                    // s0, s1, gap, s2, s3, s4, s5.
                    telemetryStops.addAll(telemetryStops.size - 1, stopsSecondCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_up_subway_line, 0
                    )
                } else {
                    telemetryStops.removeAll(stopsSecondCache)
                    notifyDataSetChanged()
                    binding.numberOfStationsAndTime.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.ic_arrow_down_subway_line, 0
                    )
                }
                hiddenSecond = !hiddenSecond
            }
        }
    }

    // класс Holder для самих станций
    private inner class TelemetryStopViewHolder(private val binding: ViewTelemetryLineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // заполнение данных для текущей станции
        fun bindItem(telemetryStop: DirectionStop, position: Int) {
            // установка заголовка станции
            binding.lineStopTitle.text = telemetryStop.name

            // Same rule as setCurrentPosition: the id decides when currentStopId is set, otherwise
            // the stop's own current flag, which must then be non-null.
            val stopIsCurrent =
                if (currentStopId == null) {
                    telemetryStop.current!!
                } else {
                    telemetryStop.id == currentStopId
                }
            // A known arrival time takes priority over the current-stop highlight, so a timed
            // stop's text is never made bold here.
            if (telemetryStop.timeArrival != null) {
                // установка времени прибытия
                binding.lineStopTime.text =
                    DateUtils.timeIntToString(itemView.context, telemetryStop.timeArrival!!)
            } else {
                // выделение текущей станции
                if (stopIsCurrent) {
                    binding.lineStopTitle.setTypeface(null, Typeface.BOLD)
                    binding.lineStopTime.setTypeface(null, Typeface.BOLD)
                    binding.lineStopTitle.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.tomato)
                    )
                    binding.lineStopTime.setTextColor(
                        ContextCompat.getColor(itemView.context, R.color.tomato)
                    )
                } else if (position != telemetryStops.size - 1 && currentIndex != -1) {
                    // Once a row above has an arrival time, each later untimed row sets
                    // previousNotNull, so the flag spreads down as rows bind in order; the !!
                    // needs the previous stop's flag to be non-null. Untimed rows with no timed
                    // row above and a position at most currentIndex get a grey title, e.g. with
                    // currentIndex 3 positions 1 and 2 turn grey and position 4 does not.
                    if (position - 1 >= 0 &&
                        (telemetryStops[position - 1].timeArrival != null ||
                                telemetryStops[position - 1].previousNotNull!!)
                    ) {
                        telemetryStops[position].previousNotNull = true
                    } else if (position - 1 < currentIndex) {
                        // станции до текущей без времени прибытия окрашиваем в серый
                        binding.lineStopTitle.setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.brown_grey)
                        )
                    }
                }
            }
            // Gap colouring is only used when congestion mode is on and gaps exist; otherwise the
            // line is drawn in currentColor.
            if (MapHelpersKit.mapUiHelper.congestionModeIsActive() && gaps.isNotEmpty()) {
                drawGapsLine(
                    telemetryStop.id,
                    position == 0,
                    position == telemetryStops.size - 1,
                    stopIsCurrent
                )
            } else {
                drawLine(position == 0, position == telemetryStops.size - 1, stopIsCurrent)
            }
        }

        // отрисовка линии в ViewHolder'е
        private fun drawLine(positionIsFirst: Boolean, positionIsLast: Boolean, isCurrent: Boolean) {
            // The 46x68 bitmap has the stop marker centred at (16, 15.5). The first row's line
            // starts at the marker centre and the last row's ends at y 22, inside the 15 px
            // marker, so the line never runs past either end of the list; a single row keeps the
            // downward line.
            val bitmap = Bitmap.createBitmap(
                46, 68,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // pointPaintColor only feeds the paint used to draw the icon bitmap, while pointColor
            // fills the ring.
            val pointPaintColor: Int = ContextCompat.getColor(
                itemView.context,
                if (isCurrent) {
                    R.color.tomato
                } else {
                    R.color.brown_grey
                }
            )

            val pointColor: Int = if (isCurrent) {
                ContextCompat.getColor(itemView.context, R.color.tomato)
            } else {
                currentColor
            }

            val pointPaint = generatePaint(5f, pointPaintColor)

            val paintLineHalf = generatePaint(5f, currentColor)

            val middlePaint = generatePaint(5f, pointColor)

            // если мы в начале, то рисуем черту только вниз
            // если мы в конце, то рисуем черту не от центра, а только сверху
            canvas.drawLine(
                16f,
                if (positionIsFirst) 16f else 0f, 16f,
                if (positionIsLast && !positionIsFirst) 22f else 68f,
                paintLineHalf
            )

            // если текущая станция и задана иконка, то выводим иконку
            if (isCurrent && type != null) {
                // The icon is scaled to 60x72 and offset by -14, -12, which puts its horizontal
                // centre on x 16; type must name a drawable that exists.
                canvas.drawBitmap(
                    BitmapBuilder.getInstance().fromDrawable(
                        ContextCompat.getDrawable(itemView.context, type!!)!!,
                        60, 72
                    ), -14f, -12f, pointPaint
                )
            } else { // иначе, рисуем цветной кружок с белым вырезом
                // A 15 px disc in the line or tomato colour, then a white 10 px disc on top,
                // leaves a 5 px ring as wide as the line.
                canvas.drawCircle(
                    16f, 15.5f, 15f,
                    middlePaint
                )

                middlePaint.color = Color.parseColor("#FFFFFF")

                canvas.drawCircle(
                    16f, 15.5f,
                    10f, middlePaint
                )
            }
            binding.lineViewTelemetry.setImageBitmap(bitmap)
        }

        private fun drawGapsLine(
            stopId: String,
            positionIsFirst: Boolean,
            positionIsLast: Boolean,
            isCurrent: Boolean
        ) {
            // Unlike drawLine, the last row gets no line at all, and every other row is coloured
            // by its own gap.
            val bitmap = Bitmap.createBitmap(
                46, 68, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            val pointPaintColor: Int = if (isCurrent) {
                itemView.context.resources.getColor(R.color.tomato)
            } else {
                currentColor
            }

            val pointColor: Int = if (isCurrent) {
                itemView.context.resources.getColor(R.color.tomato)
            } else {
                currentColor
            }

            val pointPaint = generatePaint(5f, pointPaintColor)

            val middlePaint = generatePaint(5f, pointColor)

            if (!positionIsLast) {
                // The gap starting at this stop is preferred and the one ending here is the
                // fallback; the !! needs one of them to exist.
                val gap = gaps.find { it.fromStopId == stopId } ?: gaps.find { it.toStopId == stopId }!!

                val linePaint = generatePaint(5f, gap.getCongestionColor(itemView.context))
                // если мы в начале, то рисуем черту только вниз
                if (!positionIsFirst) {
                    canvas.drawLine(
                        16f,
                        0f, 16f,
                        if (positionIsLast) 22f else 68f,
                        linePaint
                    )
                } else {
                    // The first row starts its line at the marker centre, as in drawLine.
                    canvas.drawLine(
                        16f,
                        16f,
                        16f,
                        68f,
                        linePaint
                    )
                }
            }

            // если текущая станция и задана иконка, то выводим иконку
            if (isCurrent && type != null) {
                // The marker is drawn after the line, so it covers the line where they overlap.
                canvas.drawBitmap(
                    BitmapBuilder.getInstance().fromDrawable(
                        ContextCompat.getDrawable(itemView.context, type!!)!!,
                        60, 72
                    ), -14f, -12f, pointPaint
                )
            } else { // иначе, рисуем цветной кружок с белым вырезом
                canvas.drawCircle(
                    16f, 15.5f, 15f,
                    middlePaint
                )

                middlePaint.color = Color.parseColor("#FFFFFF")

                canvas.drawCircle(
                    16f, 15.5f,
                    10f, middlePaint
                )
            }

            binding.lineViewTelemetry.setImageBitmap(bitmap)
        }
    }
}
