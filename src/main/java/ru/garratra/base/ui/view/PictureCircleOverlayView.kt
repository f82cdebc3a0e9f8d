/*
 * Draws a dimmed full-view mask with a transparent circular window in the middle, and can add a
 * coloured ring and a rounded status label below the window. The mask is rendered once into a
 * cached bitmap on the first draw after each layout, then copied onto the canvas on every draw.
 * updateStatus supplies the ring colour and label text, and the ring and label are drawn only
 * after it has been called. The circle's radius comes from the display's pixel size, while its
 * centre comes from the view's own width and height.
 */
package ru.garratra.base.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.garratra.base.R
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.getWindowManager
import kotlin.math.max
import kotlin.math.min

class PictureCircleOverlayView : LinearLayout {

    /**
     * Cached mask the size of the view; null means it must be rebuilt on the next draw.
     */
    private var bitmap: Bitmap? = null
    private var statusText: String? = null
    private var statusBgRes: Int? = null
    /**
     * Colour resource id, resolved through ContextCompat.getColor when drawing.
     */
    private var strokeColor: Int? = null
    /**
     * Alpha of the black mask on a 0 to 255 scale, read only when the bitmap is rebuilt.
     */
    private var overlayAlpha: Int = 99
    /**
     * Shared buffer that every display-size getter overwrites before reading a value from it.
     */
    private val displayMetrics = DisplayMetrics()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun getDisplayHeightPixels(context: Activity): Int {
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getDisplayWidthPixels(context: Activity): Int {
        context.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getDisplayHeightPixels(context: Context): Int {
        context.getWindowManager().defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Requires the view's context to be an Activity, since both the radius and the mask cast it
     * and the cast throws otherwise.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Clears the canvas first so the translucent mask does not build up over earlier frames.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        super.dispatchDraw(canvas)
        if(bitmap == null){
            createWindowFrame()
        }
        val localBitmap = bitmap ?: return

        with(canvas) {
            drawBitmap(localBitmap, 0f, 0f, null)
            // The ring and label are drawn only when strokeColor, statusText and statusBgRes are
            // all non-null.
            strokeColor?.let { color ->
                statusText?.let { text ->
                    statusBgRes?.let {

                        val paintCircle = getPaint().apply {
                            this.color = ContextCompat.getColor(context, color)
                            style = Paint.Style.STROKE
                            strokeWidth = context.dpToPx(5f).toFloat()
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                        }

                        val mPadding = context.dpToPx(16f).toFloat()
                        val centerX = (this@PictureCircleOverlayView.width / 2).toFloat()
                        val centerY = (this@PictureCircleOverlayView.height / 2).toFloat()

                        val r = calculateRadius(
                            getDisplayHeightPixels(context as Activity),
                            getDisplayWidthPixels(context as Activity)
                        )
                        drawCircle(
                            centerX,
                            centerY,
                            r + context.dpToPx(7f),
                            paintCircle
                        )

                        val paintText = getPaint().apply {
                            this.color = Color.WHITE
                            textSize = context.dpToPx(15f).toFloat()
                            typeface = ResourcesCompat.getFont(context, R.font.inter_medium)
                        }
                        val textWidth = paintText.measureText(text)
                        val textHeight = paintText.fontMetrics.bottom - paintText.fontMetrics.top
                        val mX = centerX - textWidth / 2
                        val minX = centerX - context.dpToPx(92f).toFloat()
                        val maxX = centerX + context.dpToPx(92f).toFloat()
                        // Text baseline placed 64dp below the bottom edge of the circle.
                        val mY = centerY + r + context.dpToPx(64f).toFloat()

                        val paintBg = getPaint().apply {
                            this.color = ContextCompat.getColor(context, color)
                            style = Paint.Style.FILL
                            pathEffect = CornerPathEffect(15f)
                        }

                        // The label is at least 184dp wide around the centre, from centre minus
                        // 92dp to centre plus 92dp, and grows to the text width plus 16dp of
                        // padding on each side when the text is wider.
                        drawRoundRect(
                            min(minX, mX - mPadding),
                            mY - context.dpToPx(48f) + textHeight,
                            max(maxX, mX + textWidth + mPadding),
                            mY + mPadding,
                            100f,
                            100f,
                            paintBg
                        )

                        drawText(text, mX, mY, paintText)
                    }
                }
            }
        }
    }

    private fun getPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
    }

    /**
     * Example at density 3, where 360dp is 1080px and 40dp is 120px: height 2400 gives a diameter
     * of 1320, and width 1080 is not larger, so the diameter becomes 960 and the radius 480.
     */
    private fun calculateRadius(height: Int, width: Int): Float {
        val topOffset = context.dpToPx(360f)
        var diameter = height.toFloat() - topOffset
        // The circle must also fit horizontally
        if (width.toFloat() <= diameter) {
            diameter = width.toFloat() - context.dpToPx(40f)
        }
        return diameter / 2
    }

    private fun createWindowFrame() {
        // Throws if the view has not been laid out yet, because Bitmap.createBitmap rejects a
        // width or height of zero.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val localBitmap = bitmap ?: return
        with(Canvas(localBitmap)) {
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            getPaint().apply {
                color = Color.parseColor("#000000")
                alpha = overlayAlpha
                drawRect(rect, this)
                color = Color.TRANSPARENT
                // With SRC_OUT and a transparent source, every pixel inside the circle becomes
                // fully transparent, which cuts the window out of the mask.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                drawCircle(
                    (width / 2).toFloat(),
                    (height / 2).toFloat(),
                    calculateRadius(
                        getDisplayHeightPixels(context as Activity),
                        getDisplayWidthPixels(context as Activity)
                    ), this
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Dropping the bitmap makes the next dispatchDraw rebuild it at the new size instead of
        // stretching the old one.
        bitmap = null // Пересоздание без масштабирования
    }

    fun updateStatus(statusStringId: Int, backgroundId: Int, color: Int) {
        strokeColor = color
        statusText = context.getString(statusStringId)
        statusBgRes = backgroundId
        invalidate()
    }

    fun setAlpha(alpha: Int) {
        // The new alpha is used only when the mask is rebuilt, which happens after the next layout
        // pass.
        overlayAlpha = alpha
        invalidate()
    }

    override fun isInEditMode(): Boolean {
        return true
    }
}
