/*
 * Draws page dots for one source at a time. Each attach method stores its source and clears the
 * other two. It then registers a listener that forwards positions to select only while that same
 * source is still attached. select redraws, and onDraw reads the page count from whichever source
 * is set. The size is fixed by the attributes alone, so onMeasure never looks at the source.
 */
package ru.garratra.base.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import ru.garratra.base.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * A row (or column, with verticalSupport) of dots for the pages of a RecyclerView, ViewPager or
 * ViewPager2.
 * At most dotCount full dots show at once; fadingDotCount smaller dots on each side hint at more
 * pages. The dot of the current page is drawn larger in selectedDotColor.
 */
class IndefinitePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * This is a var because setDotCount can change it after inflation.
     */
    private var dotCount: Int
    private val fadingDotCount: Int
    private val dotRadius: Float
    private val selectedDotRadius: Float
    private val dotSeparation: Float
    private val supportRtl: Boolean
    private val verticalSupport: Boolean

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var recyclerView: RecyclerView? = null
    private var viewPager: ViewPager? = null
    private var viewPager2: ViewPager2? = null
    private var selectedItem = 0

    /**
     * The default sizes are in dp and are scaled by density; at density 2, dotRadius defaults to 8
     * px and dotSeparation to 16 px.
     */
    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.IndefinitePagerIndicator, defStyleAttr, 0)
        dotCount = a.getInteger(R.styleable.IndefinitePagerIndicator_dotCount, 5)
        fadingDotCount = a.getInteger(R.styleable.IndefinitePagerIndicator_fadingDotCount, 1)
        dotRadius = a.getDimension(R.styleable.IndefinitePagerIndicator_dotRadius, 4 * density)
        selectedDotRadius = a.getDimension(R.styleable.IndefinitePagerIndicator_selectedDotRadius, 5.5f * density)
        dotSeparation = a.getDimension(R.styleable.IndefinitePagerIndicator_dotSeparation, 8 * density)
        dotPaint.color = a.getColor(R.styleable.IndefinitePagerIndicator_dotColor, Color.LTGRAY)
        selectedDotPaint.color = a.getColor(R.styleable.IndefinitePagerIndicator_selectedDotColor, Color.DKGRAY)
        supportRtl = a.getBoolean(R.styleable.IndefinitePagerIndicator_supportRTL, false)
        verticalSupport = a.getBoolean(R.styleable.IndefinitePagerIndicator_verticalSupport, false)
        a.recycle()
    }

    /**
     * The position starts at 0 and afterwards comes only from scroll events.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        viewPager = null
        viewPager2 = null
        selectedItem = 0
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A listener added for an earlier RecyclerView stays registered, so this identity
                // check keeps it from moving the dots.
                if (this@IndefinitePagerIndicator.recyclerView !== recyclerView) return
                val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // The first fully visible item is preferred; while none is fully visible, the
                // first partly visible one is used. Layout managers other than LinearLayoutManager
                // are ignored.
                val first = manager.findFirstCompletelyVisibleItemPosition()
                    .takeIf { it != RecyclerView.NO_POSITION } ?: manager.findFirstVisibleItemPosition()
                if (first != RecyclerView.NO_POSITION) select(first)
            }
        })
        invalidate()
    }

    fun attachToViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
        recyclerView = null
        viewPager2 = null
        // Unlike the RecyclerView case, this starts from the pager's current page.
        selectedItem = viewPager?.currentItem ?: 0
        viewPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (this@IndefinitePagerIndicator.viewPager === viewPager) select(position)
            }
        })
        invalidate()
    }

    fun attachToViewPager2(viewPager: ViewPager2?) {
        viewPager2 = viewPager
        recyclerView = null
        this.viewPager = null
        selectedItem = viewPager?.currentItem ?: 0
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This compares the field with this call's parameter, so callbacks left on earlier
                // pagers do nothing.
                if (viewPager2 === viewPager) select(position)
            }
        })
        invalidate()
    }

    /**
     * How many full dots show at once.
     */
    fun setDotCount(count: Int) {
        dotCount = count
        // A layout pass is needed because the measured length depends on dotCount.
        requestLayout()
        invalidate()
    }

    /**
     * Repeated positions are dropped, so scrolling within one page does not redraw.
     */
    private fun select(position: Int) {
        if (position != selectedItem) {
            selectedItem = position
            invalidate()
        }
    }

    /**
     * At most one source is set at a time. With none set, or no adapter, the count is 0 and onDraw
     * draws nothing.
     */
    private val itemCount: Int
        get() = recyclerView?.adapter?.itemCount ?: viewPager?.adapter?.count ?: viewPager2?.adapter?.itemCount ?: 0

    private val isRtl: Boolean
        get() = supportRtl && layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * Every slot, fading ones included, is reserved at the selected dot's size. With the defaults
     * at density 2 (7 slots, radius 11 px, separation 16 px), the length is 7·22 + 6·16 = 250 px
     * and the thickness is 22 px, plus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val slots = dotCount + 2 * fadingDotCount
        val length = (slots * 2 * selectedDotRadius + (slots - 1) * dotSeparation).toInt()
        val thickness = (2 * selectedDotRadius).toInt()
        val w = if (verticalSupport) thickness else length
        val h = if (verticalSupport) length else thickness
        setMeasuredDimension(
            resolveSize(w + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(h + paddingTop + paddingBottom, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = itemCount
        if (count <= 0) return
        // The window of full dots follows the selected page; the fading dots sit outside it.
        val visible = min(dotCount, count)
        // For example, with 10 pages, dotCount 5 and page 8 selected: visible = 5, and 8 − 2 = 6
        // is clamped to 5. The window is pages 5..9, first = 4 and last = 9.
        val windowStart = (selectedItem - visible / 2).coerceIn(0, count - visible)
        val first = max(0, windowStart - fadingDotCount)
        val last = min(count - 1, windowStart + visible - 1 + fadingDotCount)
        val step = 2 * selectedDotRadius + dotSeparation
        val shown = last - first + 1
        val centerX = width / 2f
        val centerY = height / 2f
        for (position in first..last) {
            // Indices are centred on zero (6 dots give −2.5..2.5), so the drawn dots stay centred
            // even when fewer than all slots are used.
            var index = (position - first) - (shown - 1) / 2f
            if (isRtl) index = -index
            val offset = index * step
            val x = if (verticalSupport) centerX else centerX + offset
            val y = if (verticalSupport) centerY + offset else centerY
            // distanceOut is how many places a dot lies outside the window; 0 means it is inside.
            val distanceOut = when {
                position < windowStart -> windowStart - position
                position > windowStart + visible - 1 -> position - (windowStart + visible - 1)
                else -> 0
            }
            when {
                // The selected dot is checked first, so it always gets the large radius. Dots
                // outside the window shrink as dotRadius / (1 + distance), so one place out gives
                // half the radius.
                position == selectedItem -> canvas.drawCircle(x, y, selectedDotRadius, selectedDotPaint)
                distanceOut == 0 -> canvas.drawCircle(x, y, dotRadius, dotPaint)
                else -> canvas.drawCircle(x, y, dotRadius / (1 + abs(distanceOut)), dotPaint)
            }
        }
    }
}
