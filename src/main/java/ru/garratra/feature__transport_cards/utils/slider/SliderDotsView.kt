/*
 * Draws a page indicator for a ViewPager2 and advances its pages on its own: pages before the
 * selected one are filled dots, the selected one is a bar that fills over five seconds, and later
 * ones are inactive dots. A full bar starts a fake drag to the next page, and selecting that page
 * restarts the fill; on the last page the finish action runs instead. Callers must call
 * attachToViewPager2 and register the view as a lifecycle observer. The page callback is
 * registered only between resume and pause.
 */
package ru.garratra.feature__transport_cards.utils.slider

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
import ru.garratra.feature__transport_cards.R

internal class SliderDotsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), LifecycleEventObserver {

    private var _dotRadiusPx = context.dpToPx(3f)
    private var _dotDiameter = _dotRadiusPx * 2
    /**
     * Bar length in px, also the end value of the fill animator; reaching it exactly triggers the
     * page change.
     */
    private val _lineWidth = context.dpToPx(84f)
    private var _dotSeparationDistancePx = context.dpToPx(8f)
    private val paintDotActive = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = context.getColor(R.color.transport_cards___slider_progress___dots)
    }
    private val paintDotInactive = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = context.getColor(R.color.transport_cards___slider_progress___dots_inactive)
    }

    private var _viewPager2: ViewPager2? = null
    private var _selectedItemPosition = 0
    /**
     * Filled bar length in px, from 0 up to _lineWidth, written by the fill animator.
     */
    private var _currentProgress = 0

    /**
     * Restarts the fill from zero on every page selection, whether from a swipe or the automatic
     * fake drag.
     */
    private val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            animator.cancel()
            animator.start()
            _selectedItemPosition = position
            invalidate()
        }
    }

    private var onFinishAnimationListener: OnFinishAnimationListener? = null

    fun setOnFinishAnimationListener(action: () -> Unit) {
        onFinishAnimationListener = object : OnFinishAnimationListener {
            override fun onFinish() {
                action()
            }
        }
    }

    /**
     * Анимация прогресса от 0 до длины полоски [_lineWidth]
     */
    val animator = ValueAnimator.ofInt(0, _lineWidth).apply {
        duration = 5_000L
        addUpdateListener {
            val animatedValue: Int = it.animatedValue as Int
            // Only the last frame of a run reports exactly _lineWidth, so this acts once per run.
            if (animatedValue == _lineWidth) {
                // With three items: on item 2 the finish action runs, on item 0 or 1 the pager is
                // dragged forward. With no pager the comparison is false, and the drag attempt
                // then does nothing.
                if (_viewPager2?.currentItem == getItemCount() - 1) {
                    onFinishAnimationListener?.onFinish()
                } else {
                    changePageWithTransition()
                }
            }
            _currentProgress = animatedValue
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Items after the bar are shifted right by _lineWidth. Example with a 6px diameter, 8px
        // separation, 84px bar, four items and item 2 selected: dots at x 3 and 17, the bar from
        // 31 to 115, and the last dot at 129, whose edge meets the measured width of 132.
        for (i in 0 until getItemCount()) {
            // Вывод сплошного кружка, если позиция итема меньше чем текущая позиция итема
            when {
                i < _selectedItemPosition -> {
                    canvas.drawCircle(
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx).toFloat(),
                        _dotRadiusPx.toFloat(),
                        _dotRadiusPx.toFloat(),
                        paintDotActive
                    )
                }
                // The inactive track is drawn first over the full length, then the active fill up
                // to _currentProgress on top.
                i == _selectedItemPosition -> {
                    // Вывод текущего состояния анимации, полоски прогресса
                    canvas.drawRoundRect(
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx).toFloat(),
                        0f,
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx).toFloat() + _lineWidth,
                        _dotDiameter.toFloat(),
                        100f,
                        100f,
                        paintDotInactive
                    )
                    canvas.drawRoundRect(
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx).toFloat(),
                        0f,
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx).toFloat() + _currentProgress,
                        _dotDiameter.toFloat(),
                        100f,
                        100f,
                        paintDotActive
                    )
                }
                // Вывод пустого кружка, если позиция итема больше чем текущая позиция итема
                else -> {
                    canvas.drawCircle(
                        (i * getDistanceBetweenTheCenterOfTwoDots() + _dotRadiusPx
                                + _lineWidth).toFloat(),
                        _dotRadiusPx.toFloat(),
                        _dotRadiusPx.toFloat(),
                        paintDotInactive
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure specs are ignored. With no adapter the count is 0, giving _lineWidth minus one
        // separation, for example 84 - 8 = 76px.
        setMeasuredDimension(calculatedWidth, _dotDiameter)
    }

    /**
     * Расчет ширины View:
     * ((кол-во элементов - 1) * размер отступа между кружками) + (кол-во элементов * диаметр кружка) + длинна полоски
     */
    private val calculatedWidth: Int
        get() = (getItemCount() - 1) * _dotSeparationDistancePx + getItemCount() * _dotDiameter + _lineWidth

    /**
     * Расчет размера отступа между центрами двух кружков
     * Например, диаметр кружка: 6px, отступ между кружками 8px
     * 3px половина диаметра + 8px отступ + 3px половина диаметра = 14px
     */
    private fun getDistanceBetweenTheCenterOfTwoDots() = _dotDiameter + _dotSeparationDistancePx

    /**
     * Получения количества итемов пэйджера
     */
    private fun getItemCount() = _viewPager2?.adapter?.itemCount ?: 0

    /**
     * Stores the pager, hooks touch and syncs the selected position. The page callback is
     * registered later, on ON_RESUME.
     */
    fun attachToViewPager2(viewPager2: ViewPager2) {
        _viewPager2 = viewPager2

        // Holding a finger on the pager's first child pauses the fill, and lifting or cancelling
        // resumes it.
        _viewPager2?.getChildAt(0)?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animator.pause()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animator.resume()
            }
            super.onTouchEvent(event)
        }

        _selectedItemPosition = _viewPager2?.currentItem ?: 0
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // resume only continues a paused run and never starts one, so new runs begin from the
            // page callback.
            Lifecycle.Event.ON_RESUME -> {
                _viewPager2?.registerOnPageChangeCallback(callback)
                animator.resume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                _viewPager2?.unregisterOnPageChangeCallback(callback)
                animator.pause()
            }
            // Cancelling stops further update frames, so no page change or finish action fires
            // after destruction.
            Lifecycle.Event.ON_DESTROY -> animator.cancel()
            else -> {
                // Nothing yet
            }
        }
    }

    /**
     * Moves one page by animating from 0 to the pager width over 500 ms and feeding each frame's
     * delta to the fake drag. With width 1080 and frames 0, 300, 700, 1080, the drags are 0, -300,
     * -400, -380, which add up to -1080. This local animator is separate from the fill animator.
     */
    private fun changePageWithTransition() {
        val animator = ValueAnimator.ofInt(0, _viewPager2?.width ?: 0)
        var previousValue = 0

        // The fake drag is ended both when the transition finishes and when it is cancelled.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Nothing yet
            }

            override fun onAnimationEnd(animation: Animator) {
                _viewPager2?.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Nothing yet
            }

            override fun onAnimationStart(animation: Animator) {
                // Nothing yet
            }
        })

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                // Nothing yet
            }

            override fun onAnimationEnd(animation: Animator) {
                // Nothing yet
            }

            override fun onAnimationCancel(animation: Animator) {
                _viewPager2?.endFakeDrag()
            }

            override fun onAnimationStart(animation: Animator) {
                // Nothing yet
            }
        })

        animator.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            val currentDragPosition = animatedValue - previousValue
            previousValue = animatedValue

            // Negative offsets drag toward the next page in a left-to-right horizontal pager.
            _viewPager2?.fakeDragBy((currentDragPosition * -1).toFloat())
        }

        animator.duration = 500
        // If the pager is missing or refuses the drag, nothing moves and the bar stays full until
        // another page is selected.
        if (_viewPager2?.beginFakeDrag().orFalse()) animator.start()
    }

    interface OnFinishAnimationListener {
        fun onFinish()
    }
}
