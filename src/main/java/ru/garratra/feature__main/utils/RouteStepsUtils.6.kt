package ru.garratra.feature__main.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import java.util.Calendar
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.core.create
import ru.garratra.core__android.dimentions.DimensionUnit
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.api.TaxiResults
import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter

object RouteStepsUtils {

    fun toggleStepVisibility(
        adapter: SingleRouteCardMainAdapter,
        position: Int,
        segment: Int?,
        clickType: SingleRouteCardMainAdapter.ClickType,
    ) = with(adapter) {

        // The adapter's list is copied and edited, and a new list is submitted, so the items
        // already shown are never mutated in place.
        val currentList = currentList.toMutableList()
        when (val item = currentList[position]) {
            is SingleRouteCardMainAdapter.Item.RouteLineStopsCount -> {
                currentList[position] = item.copy(expanded = !item.expanded)

                // Выставляем видимость станции
                currentList.forEachIndexed { index, item ->
                    item.section?.let { sect ->
                        when (item) {
                            is SingleRouteCardMainAdapter.Item.RouteLineShortStation -> {
                                // A null segment toggles only the header's expanded flag and
                                // leaves every station as it is.
                                if (segment != null && sect == segment) {
                                    // Each matching station's hidden flag is flipped rather than
                                    // set, so it stays in step with the header only while both
                                    // start in opposite states.
                                    currentList[index] = item.copy(hidden = !item.hidden)
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }
            is SingleRouteCardMainAdapter.Item.RouteLineSubwayCongestion -> {
                currentList[position] = item.copy(expanded = !item.expanded)
            }
            is SingleRouteCardMainAdapter.Item.RouteLineSubwayInfo -> {
                // Only the two congestion click types change this item; any other click type
                // leaves it unchanged.
                when (clickType) {
                    SingleRouteCardMainAdapter.ClickType.SubwayCongestionClick -> {
                        currentList[position] = item.copy(congestionExpanded = !item.congestionExpanded)
                    }
                    SingleRouteCardMainAdapter.ClickType.SubwayCongestionWagonClick -> {
                        currentList[position] = item.copy(congestionWagonExpanded = !item.congestionWagonExpanded)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }

        this.submitList(currentList)
    }

    @JvmStatic
    fun getIcon(type: String?) =
        if (listOf("subway").any { type.equals(it, true) }) R.drawable.metro_m
        else if (listOf("airport-express", "airport_express").any { type.equals(it, true) }) R.drawable.common___aeroexpress_stop
        else if (listOf("tram").any { type.equals(it, true) }) R.drawable.common___tram
        else if (listOf("trolleybus").any { type.equals(it, true) }) R.drawable.common___tram
        else if (listOf("mcc").any { type.equals(it, true) }) R.drawable.common___mcc_stop
        else if (type.equals("train", true) || type.equals("trainMcd")) R.drawable.common___train_stop
        else if (listOf("bicycle").any { type.equals(it, true) }) R.drawable.common___bike_icon
        else R.drawable.common___bus


    /**
     * There are 16 letters, so generateWaypointDrawable accepts index 0..15 only; a larger index
     * throws IndexOutOfBoundsException.
     */
    private val arrRU = arrayListOf("А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р")


    fun generateLineNumberImage(
        number: String,
        color: String,
        isMcc: Boolean,
    ): Bitmap {
        // The bitmap is 44x44 px, so the centre is at 22 and a radius of 22 fills the whole
        // square.
        val widthInPX = 44
        val heightInPX = 44
        val canvasSizeInV = 22F
        val bmp = Bitmap.createBitmap(widthInPX, heightInPX, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }

        if (isMcc) {
            paint.color = Color.WHITE
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV, paint)

            // parseColor throws IllegalArgumentException if the color string is not a valid
            // colour.
            paint.color = Color.parseColor(color)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2F
            // This draws two 2 px rings in the line colour, at radius 20 and 16, on the white
            // disc.
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV - 2, paint)
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV - 6, paint)

            paint.color = Color.BLACK
            paint.style = Paint.Style.FILL
            paint.textSize = 18F
        } else {
            paint.color = Color.parseColor(color)
            canvas.drawCircle(canvasSizeInV, canvasSizeInV, canvasSizeInV, paint)

            paint.color = Color.WHITE
            paint.textSize = 25F
        }
        paint.typeface = Typeface.create("MoscowSans", Typeface.BOLD)
        paint.textAlign = Paint.Align.CENTER

        val xPos: Int = canvas.width / 2
        // This baseline centres the glyphs vertically, because ascent is negative. For example,
        // with ascent -18 and descent 5 the baseline is 22 - (-13 / 2) = 28.5.
        val yPos: Float = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2

        canvas.drawText(number, xPos.toFloat(), yPos, paint)

        return bmp
    }

    fun checkoutSubwayIsClosed(
        steps: List<RouteResults.RouteResultItem.RouteStep>,
        subwayTextView: TextView,
        paddingLeft: Float,
        paddingTop: Float,
        paddingRight: Float,
        paddingBottom: Float,
        context: Context,
    ) {

        // Закрыто с часу до пяти утра
        val mTimeNow = Calendar.getInstance()
        val hourNow = mTimeNow[Calendar.HOUR_OF_DAY]
        // The subway counts as closed for hours 1 to 4 inclusive, that is 01:00 to 04:59
        // device-local time.
        val isClosedSubway = hourNow in 1..5 && hourNow != 5

        if (steps.firstOrNull { it is RouteResults.RouteResultItem.RouteStep.SubwayRouteStep }
                            .let {
                                it != null
                                }
            && isClosedSubway) {
            // The view is only ever made visible here and never hidden, so whoever reuses it must
            // reset its visibility.
            subwayTextView.isVisible = true
            with (subwayTextView) {
                setPadding(
                    context.dpToPx(paddingLeft),
                    context.dpToPx(paddingTop),
                    context.dpToPx(paddingRight),
                    context.dpToPx(paddingBottom)
                )
            }
        }
    }


    private var isLastNextArrow: Boolean = false


    fun initTaxiSteps(
        taxiResult: TaxiResults,
        gridLayout: FlexboxLayout,
        routeTaxiPriceValue: String,
    ) {
        // Old views are cleared first, so repeated calls do not stack taxi rows.
        gridLayout.removeAllViews()

        val viewTaxi = LayoutInflater.from(gridLayout.context)
            .inflate(R.layout.view_all_route_taxi, gridLayout, false)

        viewTaxi.run {
            val taxiStepName = findViewById<TextView>(R.id.view_all_route_taxi___name)
            val taxiStepDot = findViewById<View>(R.id.view_all_route_taxi__separate_dot_price)
            val taxiStepPrice = findViewById<TextView>(R.id.view_all_route_taxi__route_taxi_price)

            // Only the exact string "0" hides the price; any other text is shown as given.
            if (routeTaxiPriceValue != "0") {
                taxiStepPrice.isVisible = true
                taxiStepPrice.text = routeTaxiPriceValue
            } else {
                taxiStepPrice.isVisible = false
            }

            // Указываем размер иконки
            val sizeInPix = gridLayout.context.dpToPx(20f)

            // Устанавливаем иконку вида транспорта
            Glide.with(gridLayout.context)
                .asBitmap()
                .load(taxiResult.services.first().smallIcon)
                .override(sizeInPix, sizeInPix)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        taxiStepName.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(gridLayout.context.resources, resource), null, null, null
                        )
                    }

                    // The loaded bitmap stays on the TextView after the request is cleared.
                    override fun onLoadCleared(placeholder: Drawable?) = Unit
                })

            taxiStepName.text = taxiResult.services.first().title
        }

        gridLayout.addView(viewTaxi)
        isLastNextArrow = false
    }


    private fun getParkingView(
        context: Context,
        type: String,
    ): View {
        val parkingView = LayoutInflater.from(context)
            .inflate(R.layout.view_route_step_parking, null)

        val imgView = parkingView.findViewById<ImageView>(R.id.parkingIcon)

        val color: Int = when (type) {
            // Каршеринг
            "carSharing" -> R.color.main__building_single_transport_route_card___route__carsharing__line_color
            // Велосипед
            "bicycle" -> R.color.main__building_single_transport_route_card___route__bike__line_color
            // Автомобиль
            "car" -> R.color.main__building_single_transport_route_card___route__public_transport__line_color
            // Самокаты
            "scooter" -> R.color.main__building_single_transport_route_card___route__scooter__line_color
            else -> R.color.main__building_single_transport_route_card___route__car__line_color
        }

        imgView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, color)
        )

        return parkingView
    }


    fun initFilterCategories(
        availableTransport: PersistentList<RouteParam.RouteParamType>,
        currentFilters: PersistentList<FilterCategory>?,
        context: Context,
    ): PersistentList<FilterCategory> {

        // numberCateg values are 0, 1, 3, 5 and 6; the gaps are kept as they are.
        val categoryList = persistentListOf<FilterCategory>().builder().apply {
            add(
                FilterCategory(
                    name = context.getString(R.string.main__map___mode__transport),
                    isSelected = false,
                    imageRes = R.drawable.ic_filter_bus_34x34,
                    isVisible = sequenceOf(
                        RouteParam.RouteParamType.Bus,
                        RouteParam.RouteParamType.Tram,
                    ).any { it in availableTransport },
                    numberCateg = 0,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.metro),
                    isSelected = false,
                    imageRes = R.drawable.ic_filter_subway_34x34,
                    isVisible = RouteParam.RouteParamType.Subway in availableTransport,
                    numberCateg = 1,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.samokat),
                    isSelected = false,
                    imageRes = R.drawable.ic_filter_scooter32x32,
                    isVisible = RouteParam.RouteParamType.Scooter in availableTransport,
                    numberCateg = 3,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.carsharing_tr),
                    isSelected = false,
                    imageRes = R.drawable.ic_carsharing_icon_32x32,
                    isVisible = RouteParam.RouteParamType.Carsharing in availableTransport,
                    numberCateg = 5,
                )
            )

            add(
                FilterCategory(
                    name = context.getString(R.string.taxi_tr),
                    isSelected = false,
                    imageRes = R.drawable.ic_taxi_type_32x32,
                    isVisible = RouteParam.RouteParamType.Taxi in availableTransport,
                    numberCateg = 6,
                )
            )
        }.build().let { persistentList ->
            currentFilters?.let { lastFilters ->
                var updatedPersistentList = lastFilters.create()

                // When previous filters exist, their order and selection are kept and only
                // visibility is recomputed. Categories missing from the previous list are not
                // added.
                lastFilters.forEach { lastFilter ->

                    persistentList
                        .lastOrNull { it.name == lastFilter.name }
                        .let { category ->

                            updatedPersistentList = updatedPersistentList.add(
                                if (category?.isVisible == true)
                                    lastFilter.copy(isVisible = true)
                                else
                                    lastFilter.copy(isSelected = false, isVisible = false)
                            )
                        }
                }

                updatedPersistentList
            } ?: run {
                persistentList
            }
        }

        return categoryList
    }


    fun generateWaypointDrawable(
        context: Context,
        index: Int,
    ): Drawable {
        // The icon is a 24 dp square with 8 dp corner radii.
        val drawSize = context.dpToPx(24f)

        return drawSize.let { size ->
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {

                Canvas(this).let { canvas ->
                    Paint().apply {
                        isAntiAlias = true
                        isDither = true
                        isFilterBitmap = true
                        // The first waypoint gets the main application colour; all later ones
                        // share the button text colour.
                        color = if (index == 0)
                            ContextCompat.getColor(context, ru.garratra.base.R.color.application___main)
                        else
                            ContextCompat.getColor(context, ru.garratra.base.R.color.application___text_button)
                    }.let { paint ->

                        with(canvas) {
                            drawRoundRect(
                                0f, size.toFloat(), size.toFloat(), 0f, context.dpToPx(8f).toFloat(), context.dpToPx(8f).toFloat(), paint
                            )

                            paint.color = context.getColor(R.color.white)

                            paint.textSize = context.run {
                                DimensionUnit.SP.toPX(15f, this)
                            }
                            paint.textAlign = Paint.Align.CENTER

                            paint.typeface = ResourcesCompat.getFont(context, ru.garratra.base.R.font.inter_medium)

                            val xPos: Int = width / 2
                            // This is the same vertical-centring baseline formula as in
                            // generateLineNumberImage.
                            val yPos: Float = height / 2 - (paint.descent() + paint.ascent()) / 2

                            // The letter for index 0 is "А", for index 1 "Б", and so on through
                            // the 16 entries of arrRU.
                            this.drawText(arrRU[index], xPos.toFloat(), yPos, paint)
                        }
                    }
                }
            }
        }.let { bitmap ->
            BitmapDrawable(context.resources, bitmap)
        }
    }
}
