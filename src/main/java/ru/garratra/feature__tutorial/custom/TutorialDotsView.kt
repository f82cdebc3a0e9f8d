/*
 * Draws a progress indicator for a ViewPager2 and advances the pager automatically: earlier pages
 * appear as filled dots, the selected page as a timed bar, and later pages as inactive dots. The
 * item count and the view's width both come from the pager's adapter, so attachToViewPager2 has to
 * run before measuring and drawing. A five-second ValueAnimator fills the bar. When it ends, it
 * fake-drags the pager one page forward, or on the last page calls the finish listener. Page
 * selection restarts the animator through a callback that is registered only between the lifecycle
 * events ON_RESUME and ON_PAUSE.
 */
package ru.garratra.feature__tutorial.custom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import ru.garratra.core.orFalse
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__tutorial.R

class TutorialDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle), LifecycleEventObserver {

    /**
     * Bar fill in pixels, from 0 to _lineWidth, updated on every animator frame.
     */
    private var _currentProgress = 0
    /**
     * Index of the page drawn as the bar; slots before it are drawn as filled dots.
     */
    private var _selectedItemPosition = 0
    private var _viewPager2: ViewPager2? = null
    private var onFinishAnimationListener: OnFinishAnimationListener? = null
    private var _dotRadiusPx = context.dpToPx(3f)
    private var _dotDiameter = _dotRadiusPx * 2
    /**
     * Bar length, and also the animator's end value, so a full fill reaches exactly the bar's end.
     */
    private val _lineWidth = context.dpToPx(84f)
    private var _dotSeparationDistancePx = context.dpToPx(8f)

    private val paintDotActive = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = context.getColor(R.color.tutorial___progress___dots)
    }

    private val paintDotInactive = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = context.getColor(R.color.tutorial___progress___dots_inactive)
    }

    /**
     * Cancelling and then starting resets the fill to zero, so each newly selected page gets a
     * full five-second run, whether it was reached by swiping or by auto-advance.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            animator.cancel()
            animator.start()
            _selectedItemPosition = position
            invalidate()
        }
    }

    /**
     * This is declared after _lineWidth so the range end is already set. The end check below
     * relies on the last frame reporting exactly _lineWidth.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(0, _lineWidth).apply {
        duration = 5000L
        addUpdateListener { animator ->
            val currentValue = animator.animatedValue as Int
            // При завершении анимации, меняем страницу на следующую.
            // Если страница последняя, вызываем переданную лямбду
            if (currentValue == _lineWidth) {
                // With 3 pages, items 0 and 1 advance, while item 2 (itemCount.dec()) triggers the
                // finish listener instead.
                if (_viewPager2?.currentItem != itemCount.dec()) {
                    changePageWithTransition()
                } else {
                    onFinishAnimationListener?.onFinish()
                }
            }
            _currentProgress = currentValue
            invalidate()
        }
    }

    private val calculatedWidth: Int
        get() {
            // Sums the bar, every dot and every gap. With 3 pages: 6·3 + 8·2 + 84 = 118 dp. With
            // no adapter, itemCount is 0, giving 0 − 8 + 84 = 76 dp.
            return _dotDiameter * itemCount + _dotSeparationDistancePx * itemCount.dec() + _lineWidth
        }

    private val distanceBetweenTheCenterOfTwoDots: Int
        get() {
            // Step between consecutive dot slots: 6 + 8 = 14 dp.
            return _dotDiameter + _dotSeparationDistancePx
        }

    private val itemCount
        get() = _viewPager2?.adapter?.itemCount ?: 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Slot i sits at i·14 dp, and dots after the selected one are shifted right by the bar
        // length. For 3 pages with page 1 selected, dot 0 is centred at 3, the bar runs from 17 to
        // 101, and dot 2 is centred at 115, so its right edge at 118 matches the measured width.
        for (i in 0 until itemCount) {
            when {
                i < _selectedItemPosition -> {
                    canvas.drawCircle(
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat(),
                        _dotRadiusPx.toFloat(),
                        _dotRadiusPx.toFloat(),
                        paintDotActive
                    )
                }

                // The full-length inactive track is drawn first, then the active fill of
                // _currentProgress pixels over it. Both start at the slot's centre x.
                i == _selectedItemPosition -> {
                    // Фон
                    canvas.drawRoundRect(
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat(),
                        0f,
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat() + _lineWidth,
                        _dotDiameter.toFloat(),
                        100f,
                        100f,
                        paintDotInactive
                    )
                    // Заполненная часть на фоне
                    canvas.drawRoundRect(
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat(),
                        0f,
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat() + _currentProgress,
                        _dotDiameter.toFloat(),
                        100f,
                        100f,
                        paintDotActive
                    )
                }

                else -> {
                    canvas.drawCircle(
                        i * distanceBetweenTheCenterOfTwoDots + _dotRadiusPx.toFloat() + _lineWidth,
                        _dotRadiusPx.toFloat(),
                        _dotRadiusPx.toFloat(),
                        paintDotInactive
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent measure specs are ignored and the size depends only on the item count and fixed
        // dp values, so attaching the pager after measurement leaves the old width until layout
        // runs again.
        setMeasuredDimension(calculatedWidth, _dotDiameter)
    }

    /**
     * Подключает вью пейджер к индикатору
     */
    fun attachToViewPager2(viewPager2: ViewPager2) {
        _viewPager2 = viewPager2
        // При касании пейджера анимация приостанавливается,
        // при отпускании продолжается
        viewPager2.getChildAt(0)
            ?.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animator.resume()
                    MotionEvent.ACTION_DOWN -> animator.pause()
                }
                // The listener's return value is this indicator's inherited View.onTouchEvent
                // result, which decides whether the pager's child treats the touch as consumed.
                super.onTouchEvent(event)
            }
        // Syncs the highlighted slot with the pager's current page at attach time. No redraw is
        // requested here.
        _selectedItemPosition = _viewPager2?.currentItem ?: 0
    }

    /**
     * Подключить лямбду, которая сработает при окончании туториала
     */
    fun setOnFinishAnimationListener(action: () -> Unit) {
        // A later call replaces the earlier listener.
        onFinishAnimationListener = OnFinishAnimationListener { action() }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Page callbacks, and therefore animator restarts, happen only while resumed.
                // resume has an effect only if the animator was paused.
                _viewPager2?.registerOnPageChangeCallback(callback)
                animator.resume()
            }

            Lifecycle.Event.ON_PAUSE -> {
                _viewPager2?.unregisterOnPageChangeCallback(callback)
                animator.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // Stops the ticking so no further updates reach the pager or the finish listener.
                animator.cancel()
            }

            else -> {
                // NOOP
            }
        }
    }

    /**
     * Для перелистывания страниц
     */
    private fun changePageWithTransition() {
        // Holds the previous animated value so each frame drags only by the increment.
        var prevValue = 0
        val animator = ValueAnimator.ofInt(
            0,
            _viewPager2?.width ?: 0
        )

        val listener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) { /* Not used in current implementation*/ }
            override fun onAnimationCancel(p0: Animator) {
                // The fake drag is ended on both cancel and end, so the pager does not stay in
                // fake-drag mode.
                _viewPager2?.endFakeDrag()
            }

            override fun onAnimationEnd(p0: Animator) {
                _viewPager2?.endFakeDrag()
            }

            override fun onAnimationStart(p0: Animator) { /* Not used in current implementation*/ }
        }
        animator.apply {
            addListener(listener)
            addUpdateListener { va ->
                val value = va.animatedValue as Int
                val calculatedValue = value - prevValue
                prevValue = value
                // A negative offset drags toward the next page in left-to-right layout. For
                // example, frames at 0, 120 and 300 px drag by 0, −120 and −180, and the total
                // reaches the pager width after 500 ms.
                _viewPager2?.fakeDragBy(-1f * calculatedValue)
            }
            duration = 500L
        }
        // The animation starts only if the pager accepts the fake drag. beginFakeDrag returns
        // false while a drag is already in progress.
        if (_viewPager2?.beginFakeDrag().orFalse()) {
            animator.start()
        }
    }

    /**
     * Single-method callback invoked when the last page's bar fills.
     */
    fun interface OnFinishAnimationListener {
        fun onFinish()
    }
}
