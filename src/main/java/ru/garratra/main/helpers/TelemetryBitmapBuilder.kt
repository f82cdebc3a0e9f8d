/*
 * Renders and caches the map markers for vehicles reported by telemetry. init must run first. For
 * each of six colour and vehicle-icon pairs it draws a plain circle marker and a circle-with-arrow
 * marker for every 5 degrees from 0 to 360. It stores them in iconCache under keys built from the
 * resolved colour int, the drawable id and either "circle" or the angle. getTSBitmapWithRotation
 * rebuilds the same keys from a TransportMap through getTsBgId, getTsIconId and roundUp, picks a
 * dot, a circle or an arrow marker by zoom and route filters, and gives arrow markers a number
 * label; missing circle or arrow keys throw IllegalStateException.
 */
package ru.garratra.main.helpers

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
import ru.garratra.telemetry.MapIconCache
import ru.garratra.telemetry.TransportMap
import ru.garratra.utils.BitmapBuilder
import ru.garratra.utils.MapHelpersKit

object TelemetryBitmapBuilder {

    // Size of the plain circle icon; also the base for centering the transport icon
    private const val aa_size = 120
    // Size of the icon with the direction arrow
    private const val bmp_size = 105
    /**
     * Centre used for the rings and for arrow rotation in both the 120 and 105 px bitmaps; a
     * radius of 30 plus half the 5 px stroke reaches 92.5 px, inside either size.
     */
    private const val half_size = 60f
    /**
     * Size passed to fromVectorDrawable for the congestion icons in the label.
     */
    private const val ts_icon_man_width = 34
    private const val ts_icon_man_height = 20

    /**
     * Filled by init and read by the lookup methods; generateLowZoomTSBitmap is the only method
     * that adds entries on demand.
     */
    private val iconCache = MapIconCache()
    /**
     * Reused for every label; getBitmapWithNumber overwrites its colour, size and typeface on each
     * call.
     */
    private val textPaint = buildTextPaint()

    private fun buildTextPaint() : Paint{
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.color = Color.WHITE
        p.isAntiAlias = true
        p.textAlign = Paint.Align.CENTER
        // SRC makes text pixels replace the label background, alpha included, instead of blending
        // over it.
        p.xfermode =  PorterDuffXfermode(PorterDuff.Mode.SRC)
        return p
    }

    @JvmStatic
    fun init(ctx:Context){
        // One matrix is shared by all six calls; generateBitmapsWithRotation resets it before each
        // angle.
        val matrix  = Matrix()

        textPaint.textSize = ctx.resources.getDimension(R.dimen.telemetry_text_size)

        // The two numbers are the size the vehicle drawable is rendered at. These colour and icon
        // pairs must match what getTsBgId and getTsIconId return, or later lookups throw.
        generateBitmapsWithRotation(ctx, R.color.telemetry_main_color,R.drawable.ic_map_ts_bus, matrix, 32, 38)
        generateBitmapsWithRotation(ctx, R.color.telemetry_shuttle_color,R.drawable.ic_map_ts_bus, matrix, 32, 38)
        generateBitmapsWithRotation(ctx, R.color.telemetry_troll_color,R.drawable.ic_map_ts_troll, matrix, 32, 40)
        generateBitmapsWithRotation(ctx, R.color.telemetry_tram_color,R.drawable.ic_map_ts_tram, matrix, 30, 42)
        generateBitmapsWithRotation(ctx, R.color.telemetry_main_color,R.drawable.ic_map_ts_bus_electro, matrix, 40, 32)
        generateBitmapsWithRotation(ctx, R.color.telemetry_sber_color,R.drawable.ic_map_ts_sber_shuttle, matrix, 38, 38)
    }

    private fun generateBitmapsCircle(ctx:Context, bgColorId:Int, tsIconId:Int,  maxIconWidth:Int, maxIconHeight:Int){
        val bgColor = ContextCompat.getColor(ctx, bgColorId)
        // Keyed by the resolved colour int, as getTsBgId returns, so colour resources with the
        // same value share keys.
        val cacheKey = "$bgColor:$tsIconId:circle"

        val bmp = Bitmap.createBitmap(aa_size, aa_size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val p = Paint()

        p.isAntiAlias = true
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        p.isFilterBitmap = true
        p.isDither = true

        p.color = bgColor
        canvas.drawCircle(half_size, half_size, 30f, p)

        p.color = Color.WHITE
        p.style = Paint.Style.STROKE
        p.strokeWidth = 5f
        canvas.drawCircle(half_size, half_size, 30f, p)

        p.color = bgColor
        p.style = Paint.Style.FILL

        // Centres the icon in a 120 px square: a 32x38 bus gives shiftX 44 and shiftY 41, putting
        // its middle at (60, 60). The electric bus icon sits 5 px further right.
        var shiftX = (aa_size - maxIconWidth) / 2
        val shiftY = (aa_size - maxIconHeight) / 2
        if (tsIconId == R.drawable.ic_map_ts_bus_electro) {
            shiftX += 5
        }
        canvas.drawBitmap(BitmapBuilder.getInstance().fromVectorDrawable(ctx,tsIconId,maxIconWidth, maxIconHeight), shiftX.toFloat(), shiftY.toFloat(), null)

        iconCache.addToCache(cacheKey, bmp)
    }

    private fun generateBitmapsWithRotation(ctx:Context, bgColorId:Int, tsIconId:Int, matrix:Matrix, maxIconWidth:Int, maxIconHeight:Int){

        generateBitmapsCircle(ctx, bgColorId, tsIconId, maxIconWidth, maxIconHeight)
        // Covers 0, 5, ..., 360, which is 73 angles; 360 needs its own entry because roundUp maps
        // 356..360 to 360.
        var i=0
        while (i <= 360){
            matrix.reset()

            val bgColor = ContextCompat.getColor(ctx, bgColorId)
            val cacheKey = "$bgColor:$tsIconId:${i}"

            // The icon is still centred with aa_size, so icon, ring and rotation share the point
            // (60, 60).
            val bmp = Bitmap.createBitmap(bmp_size, bmp_size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val p = Paint()

            p.isAntiAlias = true
            p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            p.isFilterBitmap = true
            p.isDither = true

            p.color = bgColor
            canvas.drawCircle(half_size, half_size, 30f, p)

            p.color = Color.WHITE
            p.style = Paint.Style.STROKE
            p.strokeWidth = 5f
            canvas.drawCircle(half_size, half_size, 30f, p)

            p.color = bgColor
            p.style = Paint.Style.FILL

            // At 0 degrees the tip is (60, 105), straight below the centre, and both base points
            // lie on the ring; the tip is 45 px from the centre, so every rotation keeps it inside
            // the 105 px square. The path stays open, so the stroke outlines only the two sides,
            // while the fill, painted after the ring, joins arrow and circle.
            val arrowPath = Path()
            arrowPath.moveTo(bmp_size.toFloat() - 18f, bmp_size.toFloat() - 31f)
            arrowPath.lineTo(half_size, bmp_size.toFloat())
            arrowPath.lineTo(34f, bmp_size.toFloat() - 30f)

            // Positive angles turn clockwise on screen, e.g. 90 moves the tip to (15, 60).
            matrix.setRotate(i.toFloat(), half_size, half_size)
            arrowPath.transform(matrix)

            canvas.drawPath(arrowPath, p)

            p.color = Color.WHITE
            p.style = Paint.Style.STROKE
            p.strokeWidth = 5f
            canvas.drawPath(arrowPath, p)

            p.color = bgColor
            p.style = Paint.Style.FILL

            var shiftX = (aa_size - maxIconWidth) / 2
            val shiftY = (aa_size - maxIconHeight) / 2
             if (tsIconId == R.drawable.ic_map_ts_bus_electro) shiftX += 5

            canvas.drawBitmap(BitmapBuilder.getInstance().fromVectorDrawable(ctx,tsIconId,maxIconWidth, maxIconHeight), shiftX.toFloat(), shiftY.toFloat(), null)

            iconCache.addToCache(cacheKey, bmp)

            i = 5 + i
        }
    }

    private fun generateLowZoomTSBitmap(tsItem:TransportMap, ctx:Context):Bitmap{
        // Keyed by colour only, so all vehicle types with the same colour share one dot.
        val cacheKey = "lowZoom ${getTsBgId(tsItem, ctx)}"
        var res = iconCache.getFromCache(cacheKey)
        if(res == null){
            res = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(res!!)
            val p = Paint()

            p.isAntiAlias = true
            p.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            p.isFilterBitmap = true
            p.isDither = true

            p.color = getTsBgId(tsItem, ctx)
            canvas.drawCircle(10f, 10f, 10f, p)

            iconCache.addToCache(cacheKey, res)
        }
        return res
    }

    fun getTSBitmapWithRotation(telemetryItem:TransportMap, clicked: Boolean, ctx:Context):Bitmap{

        // Simplified markers apply only when both filter strings are null or there is no manager;
        // with any filter set, every zoom gets the labelled arrow marker.
        if(MapHelpersKit.telemetryManager?.getFilteredRouteIdsToString() == null &&
            MapHelpersKit.telemetryManager?.getFilteredFavoriteRouteIdsToString() == null){

            if(MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext) < 11.0)
                return generateLowZoomTSBitmap(telemetryItem, ctx)

            val zoom = MapHelpersKit.mapUiHelper.getZoom(ctx.applicationContext)
            // Zoom 11 to 14 inclusive returns the prebuilt circle; above 14, control falls through
            // to the arrow marker.
            if(zoom >= 11.0 && zoom <= 14.0){
                val reqIconName = "${getTsBgId(telemetryItem, ctx)}:${getTsIconId(telemetryItem)}:circle"

                return iconCache.getFromCache(reqIconName)?:throw IllegalStateException("Icon $reqIconName does not exists")
            }
        }

        // roundUp aligns the rotation to init's 5 degree steps; only rotations from -8 to 360 land
        // in 0..360 and find an icon, others throw here.
        val reqIconName = "${getTsBgId(telemetryItem, ctx)}:${getTsIconId(telemetryItem)}:${roundUp(telemetryItem.rotation)}"
        val resOrig = iconCache.getFromCache(reqIconName) ?: throw IllegalStateException("Icon $reqIconName does not exists")
        return getBitmapWithNumber(telemetryItem, resOrig, ctx)
    }

    /**
     * Returns a colour int. The order sets priority, e.g. a vehicle flagged as both trolleybus and
     * tram gets the trolleybus colour; the electobus branch matches the default.
     */
    private fun getTsBgId(tsItem:TransportMap, ctx:Context):Int{
        return when {
            tsItem.isTrolleybus -> ContextCompat.getColor(ctx,R.color.telemetry_troll_color)
            tsItem.isTram -> ContextCompat.getColor(ctx,R.color.telemetry_tram_color)
            tsItem.isSberShuttle -> ContextCompat.getColor(ctx, R.color.telemetry_sber_color)
            tsItem.isCityShuttle -> ContextCompat.getColor(ctx,R.color.telemetry_shuttle_color)
            tsItem.electobus -> ContextCompat.getColor(ctx,R.color.telemetry_main_color)
            else -> ContextCompat.getColor(ctx,R.color.telemetry_main_color)
        }
    }

    /**
     * Checks the Sber flag first, while getTsBgId checks it after trolleybus and tram; city
     * shuttles fall to the bus icon here.
     */
    private fun getTsIconId(tsItem:TransportMap):Int{
        return when {
            tsItem.isSberShuttle -> R.drawable.ic_map_ts_sber_shuttle
            tsItem.isTrolleybus -> R.drawable.ic_map_ts_troll
            tsItem.isTram -> R.drawable.ic_map_ts_tram
            tsItem.electobus -> R.drawable.ic_map_ts_bus_electro
            else -> R.drawable.ic_map_ts_bus
        }
    }

    private fun getBitmapWithNumber(tsItem:TransportMap, bmp:Bitmap, ctx:Context):Bitmap{

        // A missing number is labelled "N/A".
        val itemNum = tsItem.number ?: "N/A"
        // Numbers longer than three characters widen the bitmap by 33 px and shift the text 10 px
        // right.
        val longNumber = itemNum.length > 3
        val withCongestion = tsItem.congestion != null
        val congestionWidth = if(withCongestion) 100 else 0

        // Twice the marker width plus 20, plus 100 with congestion and 33 for long numbers: a 105
        // px marker with a short number and no congestion gives 230 x 105.
        val resultBmp = Bitmap.createBitmap(bmp.width * 2 + 20 + congestionWidth + if(longNumber)33 else 0, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBmp)
        val p = Paint()

        var bgColor = 0
        // Rotations over 180 put the label left of the marker, others right.
        val leftTelemetryRotation = tsItem.rotation > 180
        if(tsItem.color != null)
            // Inserts CC after the '#', turning #RRGGBB into #CCRRGGBB, about 80% opaque; this
            // expects a six-digit colour.
            bgColor = Color.parseColor(tsItem.color!!.addChar("CC".toCharArray(),1))
        else
            bgColor = ContextCompat.getColor(ctx,R.color.telemetry_number_bg)

        // Переопределяем цвет для Сбера
        if(tsItem.isSberShuttle)
            bgColor = ContextCompat.getColor(ctx, R.color.label_sber_green)

        p.color = bgColor
        p.style = Paint.Style.FILL

         // For width 230 the label spans x 28 to 115 on the left or 120 to 210 on the right, and y
         // 50 to 90; the integer halving happens before the float is added.
         drawRoundRect(if (leftTelemetryRotation) 28f else resultBmp.width / 2  + 5f,
                      50f,
                      if (leftTelemetryRotation) (resultBmp.width / 2).toFloat() else resultBmp.width - 20f,
                      resultBmp.height - 15f,
                      p,
                      canvas,
                      leftTelemetryRotation)

        // Drawing at width/2 - 55 puts the ring centre at width/2 + 5 (120 for width 230) and y
        // 50, level with the label's top.
        canvas.drawBitmap(bmp, resultBmp.width / 2 - 55f, -10f, null)

        // This value, not the white used for Sber text, also chooses the congestion icon shade.
        val fontColor = if (tsItem.fontColor != null) Color.parseColor(tsItem.fontColor) else getTsBgId(tsItem,ctx)

        textPaint.color = if(tsItem.isSberShuttle) Color.WHITE else fontColor
        textPaint.textSize = 30f
        textPaint.typeface = ResourcesCompat.getFont(ctx, R.font.moscow_sans_regular)
        // Centred text: x is 178 on the right for width 230, or 60 on the left (110 with
        // congestion), plus 10 for long numbers.
        canvas.drawText(
            tsItem.number?:"N/A",
            (if(!leftTelemetryRotation) resultBmp.width / 2 + 63f else (congestionWidth / 2 + 60f)) + if(longNumber)10 else 0,
            80f,
            textPaint
        )
        if(withCongestion)
            // The icon follows the number on a right label; on a left label it sits at x 40, in
            // the extra 100 px left of the text.
            canvas.drawBitmap(getCongestionIcon(tsItem.congestion,fontColor,ctx), if(!leftTelemetryRotation) resultBmp.width / 2 + 103f + (if(longNumber) 10 else 0) else 40f,60f,null)
        return resultBmp
    }

    /**
     * White picks the white icons and any other colour the black ones; 0, 1 and 2 select the _1,
     * _2 and _full drawables, and any other value, null included, falls back to the _1 one.
     */
    private fun getCongestionIcon(congestion:Int?, color:Int, ctx:Context):Bitmap{
        val icon =  R.drawable.ic_icons_man_1
        return when(congestion){
            0 ->BitmapBuilder.getInstance().fromVectorDrawable(ctx,if(color != Color.WHITE) R.drawable.ic_icons_man_black_1 else icon, ts_icon_man_width, ts_icon_man_height)
            1 ->BitmapBuilder.getInstance().fromVectorDrawable(ctx,if(color == Color.WHITE) R.drawable.ic_icons_man_2 else R.drawable.ic_icons_man_black_2,ts_icon_man_width, ts_icon_man_height)
            2 ->BitmapBuilder.getInstance().fromVectorDrawable(ctx,if(color == Color.WHITE) R.drawable.ic_icons_man_full else R.drawable.ic_icons_man_black_full, ts_icon_man_width, ts_icon_man_height)
            else ->BitmapBuilder.getInstance().fromVectorDrawable(ctx,if(color != Color.WHITE) R.drawable.ic_icons_man_black_1 else icon,ts_icon_man_width, ts_icon_man_height)
        }
    }

    /**
     * Corners away from the marker are rounded with 5 px curves, and the edge facing the marker
     * slants 25 px between top and bottom; the fill closes the open path.
     */
    private fun drawRoundRect(left:Float, top:Float, right: Float,bottom:Float, p:Paint, canvas: Canvas, isLeftTelemetryRotation:Boolean) {

        val path = Path()
        path.moveTo(left,top)

        if(isLeftTelemetryRotation){
            path.lineTo(right,top)
            path.lineTo(right-25,bottom)
            path.lineTo(left + 5f,bottom)
            path.quadTo(left, bottom,left,bottom - 5f)
            path.lineTo(left,top +5f)
            path.quadTo(left, top,left + 5f,top)
        } else{
            path.lineTo(right- 5f,top)
            path.quadTo(right,top,right,top + 5f)
            path.lineTo(right,bottom - 5f)
            path.quadTo(right,bottom,right- 5f,bottom)
            path.lineTo(left+25,bottom)
            path.lineTo(left,top)
        }
        canvas.drawPath(path, p)
    }

    /**
     * Inserts ch before index position; an index past the string's length throws.
     */
    private fun String.addChar(ch: CharArray, position: Int): String {
        val sb = StringBuilder(this)
        sb.insert(position, ch)
        return sb.toString()
    }

    /**
     * Integer division rounds up to a multiple of 5: 121 and 125 give 125, 358 gives 360, and
     * truncation toward zero sends -1 to -8 to 0.
     */
    private fun roundUp(num:Int):Int{
        return ((num + 4)/5)*5
    }
}
