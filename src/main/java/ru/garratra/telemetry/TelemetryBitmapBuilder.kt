package ru.garratra.telemetry

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kotlin.jvm.JvmStatic

import ru.garratra.R
import ru.garratra.telemetry.data.model.TelemetryDrawData
import ru.garratra.telemetry.data.model.TelemetryHighlightData
import ru.garratra.telemetry.data.model.api.TelemetryMapCongestion
import ru.garratra.telemetry.data.model.api.TelemetryMapSubtypes
import ru.garratra.telemetry.data.model.api.TelemetryMapTypes
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit

/**
 * Класс отвечающий за построение маркеров для телеметрии.
 */
object TelemetryBitmapBuilder {
    private val iconCache = MapIconCache()
    private val textPaint = buildTextPaint()
    private var currentSelectedTs: TelemetryHighlightData? = null

    private fun buildTextPaint() : Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        // SRC makes text pixels replace the bubble pixels beneath them rather than blending with
        // them.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }

    @JvmStatic
    fun init(ctx: Context) {
        val matrix = Matrix()

        // getBitmapWithNumber resets textSize to NUMBER_FONT_SIZE on every call.
        textPaint.textSize = ctx.resources.getDimension(R.dimen.telemetry_text_size)

        // Only these colour/icon pairs are pre-rendered here. getTSBitmapWithRotation throws for
        // any pair that was never passed to generateBitmapsWithRotation.
        generateBitmapsWithRotation(
            ctx,
            R.color.telemetry_water_pass_color,
            R.drawable.ic_map_wt_passenger,
            matrix,
            38,
            38
        )
        generateBitmapsWithRotation(
            ctx,
            R.color.telemetry_water_pass_electric_color,
            R.drawable.ic_map_wt_passenger,
            matrix,
            38,
            38
        )
    }

    /**
     * Генерация битмапы телеметрии в круге без направления
     */
    private fun generateBitmapsCircle(
        ctx: Context,
        bgColor: Int,
        iconId: Int,
        width: Int,
        height: Int
    ) {
        val bgColorKey = ContextCompat.getColor(ctx, bgColor)
        // The ":circle" suffix keeps this direction-less bitmap apart from the angle keys of the
        // same pair.
        val key = "$bgColorKey:$iconId:circle"
        val bm = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        val cv = Canvas(bm)

        val paint = Paint()

        paint.apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            isFilterBitmap = true
            isDither = true
        }

        paint.color = bgColorKey

        // основа закругленном маркере
        cv.drawCircle(60f, 60f, 30f, paint)

        // белая обводка TS маркера
        paint.color = Color.WHITE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 5f

        cv.drawCircle(60f, 60f, 30f, paint)

        // перекраска основы маркера под цвет транспорта
        paint.color = bgColorKey
        paint.style = Paint.Style.FILL

        // вырисовыванием маркер автобуса
        val xLeft = (120 - width) / 2
        // For 38x38 icons both offsets are (120-38)/2 = 41, and 46 on the x axis for electrobuses.
        val yTop = (120 - height) / 2

        cv.drawBitmap(
            BitmapBuilder.getInstance().fromVectorDrawable(
                ctx, iconId, width, height
            ),
            if (iconId == R.drawable.ic_map_ts_bus_electro) (xLeft + 5).toFloat() else xLeft.toFloat(), // для электробусов сдвигаем маркер на 5
            yTop.toFloat(),
            null
        )

        iconCache.addToCache(key, bm)
    }

    /**
     * Генерация битмап телеметрии с треугольником направления для углов от 0 до 360 с шагом 5
     */
    private fun generateBitmapsWithRotation(
        ctx: Context,
        bgColor: Int,
        iconId: Int,
        matrix: Matrix,
        width: Int,
        height: Int
    ) {
        // генерация битмапы telemetry в круге, используется для зума карты между DOT и SHORT
        generateBitmapsCircle(ctx, bgColor, iconId, width, height)

        // Generate bitmaps
        for (i in 0..360 step 5) {
            matrix.reset()
            val bgColorKey = ContextCompat.getColor(ctx, bgColor)
            // The loop covers both 0 and 360, giving 73 angle bitmaps per colour/icon pair.
            // Because of this, roundUp results up to 360 always have an entry. The colour part of
            // the key is the resolved colour int, not the resource id, so lookups must resolve it
            // the same way.
            val key = "$bgColorKey:$iconId:$i"

            // Geometry is laid out on a 120-px grid centred at (60,60), but the canvas is 105 px,
            // so anything past 105 on either axis falls outside the bitmap. Each ARGB_8888 bitmap
            // here takes 105*105*4 = 44,100 bytes.
            val bm = Bitmap.createBitmap(105, 105, Bitmap.Config.ARGB_8888)
            val cv = Canvas(bm)

            val paint = Paint()

            paint.apply {
                isAntiAlias = true
                // With SRC, each draw replaces destination pixels, alpha included, so the triangle
                // fill overwrites the part of the white ring it covers.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                isFilterBitmap = true
                isDither = true
            }

            paint.color = bgColorKey

            // основа закругленном маркере
            cv.drawCircle(60f, 60f, 30f, paint)

            // белая обводка TS маркера
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f

            cv.drawCircle(60f, 60f, 30f, paint)

            // перекраска основы маркера под цвет транспорта
            paint.color = bgColorKey
            paint.style = Paint.Style.FILL

            // нарисовываем треугольник направления
            val path = Path()
            // At angle 0 the tip is at (60,105), pointing down. The two upper corners sit roughly
            // on the circle's edge. The path stays open: the fill closes it implicitly, but the
            // stroke draws only the two slanted sides, so the ring segment under the triangle is
            // not outlined.
            path.moveTo(87f, 74f)
            path.lineTo(60f, 105f)
            path.lineTo(34f, 75f)
            matrix.setRotate(i.toFloat(), 60f, 60f)
            path.transform(matrix)

            // рисуем треугольник вначале с заливкой,
            // а потом с белым контуром через STROKE пэйнт
            cv.drawPath(path, paint)

            // The stroke must come after the fill, otherwise the fill would cover the inner half
            // of the white outline.
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f

            cv.drawPath(path, paint)

            // перекраска основы маркера под цвет транспорта
            paint.color = bgColorKey
            paint.style = Paint.Style.FILL

            // вырисовыванием маркер автобуса
            val xLeft = (120 - width) / 2
            val yTop = (120 - height) / 2

            cv.drawBitmap(
                BitmapBuilder.getInstance().fromVectorDrawable(
                    ctx, iconId, width, height
                ),
                if (iconId == R.drawable.ic_map_ts_bus_electro) (xLeft + 5).toFloat() else xLeft.toFloat(), // для электробусов сдвигаем маркер на 5
                yTop.toFloat(),
                null
            )

            iconCache.addToCache(key, bm)
        }
    }

    /**
     * Генерация битмапы для режима зума меньше зума точки
     *
     * @param TS элемент телеметрии
     * @param ctx контекст
     * @return битмапа точки телеметрии
     */
    private fun generateLowZoomTSBitmap(TS: TelemetryDrawData, ctx: Context): Bitmap? {
        // Drawn lazily and cached per resolved colour, so a dot never depends on init; the result
        // is never null.
        val key = "lowZoom ${getTsBgId(TS, ctx)}"
        var bmp = iconCache.getFromCache(key)
        if (bmp == null) {
            bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)

            val cv = Canvas(bmp)

            val paint = Paint()

            paint.apply {
                isAntiAlias = true
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                isFilterBitmap = true
                isDither = true
            }

            paint.color = (getTsBgId(TS, ctx))

            // отрисовываем круг
            cv.drawCircle(10f, 10f, 10f, paint)

            iconCache.addToCache(key, bmp)
        }

        return bmp
    }

    /**
     * Функция задача задача угла поворота и стиля для телеметрии, т.е. отображение в точку, в кружке, с направлением.
     *
     * @return bitmap of telemetry item for current map zoom.
     */
    fun getTSBitmapWithRotation(telemetryItem: TelemetryDrawData, ctx: Context): Bitmap {
        // Types that return false here never shrink to a dot; below the DOT zoom they keep the
        // circle bitmap.
        val showDot =
            isDotDisplayModeEnabledForTelemetryItemType(telemetryItem.type)

        // для zoom < zoom точки - режим лаконичной точки
        if (MapHelpersKit.getMapUiHelper().getZoom(ctx.applicationContext) < TransportMarker.TransportMarkerSizeState.DOT.zoom  && showDot) {
            return generateLowZoomTSBitmap(telemetryItem, ctx)!!
        } else if (TransportMarker.TransportMarkerSizeState.DOT.zoom <= MapHelpersKit.getMapUiHelper().getZoom(
                ctx.applicationContext
            ) && MapHelpersKit.getMapUiHelper().getZoom(ctx.applicationContext) <= TransportMarker.TransportMarkerSizeState.SHORT.zoom
        ) {
            // Between DOT and SHORT zoom inclusive, the marker is a plain circle with no direction
            // or number.
            val key = "${getTsBgId(telemetryItem, ctx)}:${getTsIconId(telemetryItem)}:circle"
            val bmp = iconCache.getFromCache(key)
            return bmp ?: throw IllegalStateException("Icon $key does not exists")
        }
        // для MidZoom < zoom < maxZoom - режим положения с направлением
        else {
            // Reached when zoom is above SHORT, or below DOT for a type without dot mode; the
            // latter gets the circle.
            if (!showDot && MapHelpersKit.getMapUiHelper()
                    .getZoom(ctx.applicationContext) < TransportMarker.TransportMarkerSizeState.DOT.zoom
            ) {
                val key = "${getTsBgId(telemetryItem, ctx)}:${getTsIconId(telemetryItem)}:circle"
                val bmp = iconCache.getFromCache(key)
                return bmp ?: throw IllegalStateException("Icon $key does not exists")
            }
            // The angle wraps only once. Inputs from -8 to 720 round to a generated key (0..360).
            // Anything above 720 or below -8 builds a key with no bitmap and throws. For example,
            // 725 becomes 365.
            var direction = telemetryItem.transportDirection
            if (direction > 360) {
                direction -= 360
            }
            val key = "${getTsBgId(telemetryItem, ctx)}:${getTsIconId(telemetryItem)}:${roundUp(direction)}"
            val bmp = iconCache.getFromCache(key)
            return getBitmapWithNumber(telemetryItem, bmp ?: throw IllegalStateException("Icon $key does not exists"), ctx)
        }
    }

    /**
     * Функция выполняет поиск фона маркера телеметрии в зависимости от типа транспорта
     *
     * @return background color for telemetry type
     */
    private fun getTsBgId(TS: TelemetryDrawData, ctx: Context): Int {
        when (TS.type) {
            TelemetryMapTypes.Trolleybus -> return ContextCompat.getColor(
                ctx,
                R.color.telemetry_troll_color
            )
            TelemetryMapTypes.Tram -> return ContextCompat.getColor(
                ctx,
                R.color.telemetry_tram_color
            )
            TelemetryMapTypes.SberShuttle -> return ContextCompat.getColor(ctx, R.color.telemetry_sber_color)
            TelemetryMapTypes.CityShuttle -> return ContextCompat.getColor(ctx, R.color.telemetry_shuttle_color)
            TelemetryMapTypes.Electrobus -> return ContextCompat.getColor(
                ctx,
                R.color.telemetry_main_color
            )
            TelemetryMapTypes.WaterPassenger -> {
                if (TS.subtype == TelemetryMapSubtypes.ElectroShip) return ContextCompat.getColor(
                    ctx,
                    R.color.telemetry_water_pass_electric_color
                )

                return ContextCompat.getColor(ctx, R.color.telemetry_water_pass_color)
            }
            TelemetryMapTypes.WaterPassengerElectric -> return ContextCompat.getColor(
                ctx,
                R.color.telemetry_water_pass_electric_color
            )
            else ->  return ContextCompat.getColor(ctx, R.color.telemetry_main_color)
        }
    }

    /**
     * Функция выполняет поиск иконки телеметрии в зависимости от типа транспорта
     *
     * @return iconId for telemetry type
     */
    private fun getTsIconId(TS: TelemetryDrawData): Int {
        when (TS.type) {
            TelemetryMapTypes.Trolleybus -> return R.drawable.ic_map_ts_troll
            TelemetryMapTypes.Tram -> return R.drawable.ic_map_ts_tram
            TelemetryMapTypes.SberShuttle -> return R.drawable.ic_map_ts_sber_shuttle
            TelemetryMapTypes.WaterPassenger -> return R.drawable.ic_map_wt_passenger
            TelemetryMapTypes.WaterPassengerElectric -> return R.drawable.ic_map_wt_passenger
            TelemetryMapTypes.Electrobus -> return R.drawable.ic_map_ts_bus_electro
            else -> return R.drawable.ic_map_ts_bus
        }
    }

    private fun getBitmapWithNumber(TS: TelemetryDrawData, bmp: Bitmap, ctx: Context): Bitmap {
        var number = TS.number
        // Numbers longer than 17 characters are cut to 14 plus "...", which is exactly 17.
        if (number.length > 17) {
            number = number.substring(0, 14) + "..."
        }

        // Throws IllegalArgumentException if fontColor is not a parseable colour string.
        val fontColor = Color.parseColor(TS.fontColor)

        if (TS.type == TelemetryMapTypes.SberShuttle) {
            textPaint.color = Color.WHITE
        } else {
            textPaint.color = fontColor
        }

        textPaint.textSize = NUMBER_FONT_SIZE
        textPaint.typeface = ResourcesCompat.getFont(ctx, R.font.roboto_regular)

        // для длинных номеров сдвигаем текст и расширяем подложку
        val isLongNumber = number.length > 3
        val numberLength: Int = if (isLongNumber) 10 else 0
        // место под иконку заполненности
        val congestionOffset = if (TS.congestion != null) 100 else 0

        // Headings above 180 put the number bubble on the left of the marker, and everything below
        // is mirrored.
        val direction = TS.transportDirection > 180

        val color = TS.color
        // Inserts "CC" after the first character, so "#1E88E5" becomes "#CC1E88E5", which is alpha
        // 0xCC (about 80% opaque). TS.color must be six-digit #RRGGBB; an eight-digit value would
        // become ten digits, and Color.parseColor throws on it.
        val c = addChar(color, "CC".toCharArray(), 1)
        val bgColor = Color.parseColor(c)

        val paint = Paint()

        val bubbleLength = when {
            // For a 105-px marker this is 230 px, plus 100 with a congestion icon and 33 for
            // numbers longer than three characters, e.g. 363.
            !TS.isWaterTransport -> bmp.width * 2 + 20 + congestionOffset + if (isLongNumber) 33 else 0

            // width for water transport
            else -> {
                val textWidth = textPaint.measureText(number)
                // Water transport is sized by the measured text width instead, e.g. 105 + 2*60 +
                // 30 = 255 for a 60-px-wide number.
                bmp.width + textWidth.toInt() * 2 + NUMBER_OVERALL_OFFSET
            }
        }

        // make "bubble" background length in accordance with text content
        val bubbleBmp = Bitmap.createBitmap(bubbleLength, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bubbleBmp)

        paint.color = if (TS.type == TelemetryMapTypes.SberShuttle) ContextCompat.getColor(ctx, R.color.label_sber_green) else bgColor
        paint.style = Paint.Style.FILL

        val bubbleTextLeft =
            if (direction) 28f else bubbleBmp.width / 2 + 5f
        // The marker bitmap is drawn at (width/2 - 55, -10), which puts its circle centre at
        // (width/2 + 5, 50), so the bubble top lines up with that centre.
        val bubbleTextTop = 50f
        val bubbleTextRight =
            if (direction) (bubbleBmp.width / 2).toFloat() else bubbleBmp.width - 20f
        val bubbleTextBottom = bubbleBmp.height - 15f

        // рисуем rectangle на внешнем битмапе "бабл" номера телеметрии
        drawRoundRect(
            bubbleTextLeft,
            bubbleTextTop,
            bubbleTextRight,
            bubbleTextBottom,
            paint,
            canvas,
            direction
        )

        // битмапа круга телеметрии
        canvas.drawBitmap(
            bmp,
            bubbleBmp.width / 2 - 55f,
            -10f,
            null
        )

        // рисуем Telemetry Bus number
        if (TS.isWaterTransport) {
            val textWidth = textPaint.measureText(number) / 2

            // With centred text, the text's centre is shifted by half its width so the whole
            // string clears the circle on the chosen side.
            val left = if (direction) (bubbleBmp.width.toFloat() / 2) - textWidth - 30
                else (bubbleBmp.width.toFloat() / 2) + textWidth + 40

            canvas.drawText(
                number,
                left,
                NUMBER_TEXT_OFFSET, textPaint
            )
        } else {
            // The x value is the text centre, since textPaint aligns to CENTER. A long number
            // moves 10 px outward, matching the extra 33 px of width.
            canvas.drawText(
                number, (if (direction) congestionOffset / 2 + 60f
                else bubbleBmp.width / 2 + 63f) + numberLength,
                NUMBER_TEXT_OFFSET, textPaint
            )
        }

        if (TS.congestion != null) {
            canvas.drawBitmap(
                getCongestionIcon(TS.congestion, fontColor, ctx),
                if (direction) 40f else bubbleBmp.width / 2 + 103f + numberLength,
                60f,
                null
            )
        }
        return bubbleBmp
    }

    private fun getCongestionIcon(
        congestion: TelemetryMapCongestion?, fontColor: Int, ctx: Context
    ): Bitmap {
        // Dark icons are used unless the font colour is exactly white. A null or unknown
        // congestion is drawn like LowCongestion.
        return when (congestion) {
            TelemetryMapCongestion.LowCongestion -> BitmapBuilder.getInstance().fromVectorDrawable(
                ctx,
                if (fontColor != Color.WHITE) R.drawable.ic_icons_man_black_1 else R.drawable.ic_icons_man_1,
                CONGESTION_ICON_WIDTH,
                CONGESTION_ICON_HEIGHT
            )
            TelemetryMapCongestion.MiddleCongestion -> BitmapBuilder.getInstance().fromVectorDrawable( ctx,
                if (fontColor == Color.WHITE) R.drawable.ic_icons_man_2 else R.drawable.ic_icons_man_black_2,
                CONGESTION_ICON_WIDTH,
                CONGESTION_ICON_HEIGHT
            )
            TelemetryMapCongestion.HighCongestion -> BitmapBuilder.getInstance().fromVectorDrawable(ctx,
                if (fontColor == Color.WHITE) R.drawable.ic_icons_man_full else R.drawable.ic_icons_man_black_full,
                CONGESTION_ICON_WIDTH,
                CONGESTION_ICON_HEIGHT
            )
            else -> BitmapBuilder.getInstance().fromVectorDrawable( ctx,
                if (fontColor != Color.WHITE) R.drawable.ic_icons_man_black_1 else R.drawable.ic_icons_man_1,
                CONGESTION_ICON_WIDTH,
                CONGESTION_ICON_HEIGHT
            )
        }
    }

    /**
     * Функция для отрисовки подложки номера со скруглёнными углами
     * @param left left edge position for rectangle
     * @param top top edge position for rectangle
     * @param right right edge position for rectangle
     * @param bottom bottom edge position for rectangle
     * @param shadowPaint Paint object for painting
     * @param shadowCv Canvas object for image drawing
     * @param direction direction object for rectangle flipping
     */
    private fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        shadowPaint: Paint,
        shadowCv: Canvas,
        direction: Boolean
    ) {
        val paintPath = Path()

        paintPath.moveTo(left, top)
        when {
            // half rectangle with rounded edge for left-directed telemetry
            direction -> {
                // The slanted 25-px edge sits on the side facing the marker circle; the opposite
                // corners are rounded with a 5-px radius.
                paintPath.lineTo(right, top)

                // slanted edge, + 25
                paintPath.lineTo(right - 25, bottom)

                // down left edge
                paintPath.lineTo(left + 5, bottom)
                paintPath.quadTo(left, bottom, left, bottom - 5)

                // left edge
                paintPath.lineTo(left, top + 5)
                paintPath.quadTo(left, top, left + 5, top)
            }

            // mirrored version of half rectangle with rounded edge for right-directed telemetry
            else -> {
                // Mirror of the branch above: rounded corners on the right, and the slant runs
                // from (left + 25, bottom) back to (left, top).
                paintPath.lineTo(right - 5, top)
                paintPath.quadTo(right, top, right, top + 5)

                // up right edge
                paintPath.lineTo(right, bottom - 5)
                paintPath.quadTo(right, bottom, right - 5, bottom)

                // mirror to slanted edge, + 25
                paintPath.lineTo(25 + left, bottom)
                paintPath.lineTo(left, top)
            }
        }

        shadowCv.drawPath(paintPath, shadowPaint)
    }

    /**
     * Функция для вставки символов в строку цвета телеметрии
     *
     * @param str String to be rewritten.
     * @param ch  Char array to be inserted in str.
     * @param position starting position in str.
     * @return new modified str.
     */
    private fun addChar(str: String, ch: CharArray, position: Int): String {
        val builder = StringBuilder(str)
        builder.insert(position, ch)
        return builder.toString()
    }

    /**
     * Функция для округления вверх до числа, кратного 5
     *
     * @param num rounding number
     * @return smallest number divisible by 5 not less than num.
     */
    private fun roundUp(num: Int): Int {
        // Rounds up using integer division: 357 -> 360 and 361 -> 365. Kotlin truncates toward
        // zero, so -3 -> 0 but -9 -> -5.
        return (num + 4) / 5 * 5
    }

    private fun isDotDisplayModeEnabledForTelemetryItemType(telemetryType: TelemetryMapTypes): Boolean {
        return when (telemetryType) {
            TelemetryMapTypes.Trolleybus,
            TelemetryMapTypes.Tram,
            TelemetryMapTypes.SberShuttle,
            TelemetryMapTypes.CityShuttle,
            TelemetryMapTypes.Electrobus,
            TelemetryMapTypes.Bus -> false

            else -> true
        }
    }

    /**
     * Выделение выбранной телеметрии
     *
     * @param ctx             - Context
     * @param highlightedItem - телеметрия которую нужно выбрать
     */
    fun highlightSelectedTs(
        ctx: Context,
        highlightedItem: TelemetryHighlightData
    ) {
        val matrix = Matrix()
        // Highlight colour bitmaps are cached under the same key scheme, so they coexist with the
        // normal-colour entries instead of replacing them.
        currentSelectedTs = highlightedItem

        generateBitmapsWithRotation(
            ctx,
            highlightedItem.highlightBackgroundColor.valueInt,
            R.drawable.ic_map_wt_passenger,
            matrix,
            38,
            38
        )
        generateBitmapsWithRotation(
            ctx,
            highlightedItem.highlightBackgroundColor.valueInt,
            R.drawable.ic_map_ts_new_year,
            matrix,
            38,
            38
        )
    }

    fun deselectAll() {
        currentSelectedTs = null
    }

    /**
     * Телеметрия
     */
    private const val NUMBER_FONT_SIZE = 30f

    /**
     * Extra width added to water bubbles beyond the marker and twice the text width.
     */
    private const val NUMBER_OVERALL_OFFSET = 30
    /**
     * Baseline y of the number text, 30 px below the bubble top at 50.
     */
    private const val NUMBER_TEXT_OFFSET = 80f

    private const val CONGESTION_ICON_WIDTH = 34
    private const val CONGESTION_ICON_HEIGHT = 20
}
