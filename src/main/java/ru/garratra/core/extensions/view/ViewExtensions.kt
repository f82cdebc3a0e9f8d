package ru.garratra.core.extensions.view

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import ru.garratra.core.extensions.dimensions.dpToPx

/**
 * Установить маргины около View.
 * @param left Левый отступ.
 * @param top Верхний отступ.
 * @param right Правый отступ.
 * @param bottom Нижний отступ.
 */
fun View.setMargins(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Params that are not MarginLayoutParams, or are absent, leave the view unchanged without
    // error.
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: return

    // A null argument keeps that side's current margin, so setMargins(top = 8) changes only the
    // top.
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )

    // Reassigning the params, not just mutating them, is what makes the view lay itself out again.
    layoutParams = params
}


/**
 * Установить маргины в DP.
 * @param margin Отступ в DP.
 */
fun View.setMarginsInDp(margin: Int) {
    // Conversion truncates: 3 dp at density 1.5 gives 4.5, applied as 4 px on every side.
    val marginPx = context.dpToPx(margin)

    setMargins(marginPx, marginPx, marginPx, marginPx)
}


/**
 * Установить размер View.
 * @param width Ширина.
 * @param height Высота.
 */
fun View.setSize(width: Int, height: Int) {
    // The view must already have layout params; the same object is changed and set back so the new
    // size is applied.
    layoutParams = layoutParams.apply {
        this.width = width
        this.height = height
    }
}


/**
 * Установить размер View в DP.
 * @param widthDp Ширина.
 * @param heightDp Высота.
 */
fun View.setSizeInDp(widthDp: Int, heightDp: Int) {
    setSize(context.dpToPx(widthDp), context.dpToPx(heightDp))
}


/**
 * Установить ширину View.
 * @param width Ширина.
 */
fun View.setWidth(width: Int) {
    layoutParams = layoutParams.apply {
        this.width = width
    }
}


/**
 * Установить ширину View в DP.
 * @param widthDp Ширина.
 */
fun View.setWidthInDp(widthDp: Int) = setWidth(context.dpToPx(widthDp))


/**
 * Установить высоту View.
 * @param height Высота.
 */
fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply {
        this.height = height
    }
}


/**
 * Установить высоту View в DP.
 * @param heightDp Высота.
 */
fun View.setHeightInDp(heightDp: Int) = setHeight(context.dpToPx(heightDp))


/**
 * Установить соотношение сторон view.
 * Работает только в View, находящиеся в ConstraintLayout.
 * @param ratio Соотношение сторон (ширина:высота).
 */
fun View.setConstraintRatio(ratio: String) {
    // Outside a ConstraintLayout the ratio is silently ignored.
    val params = layoutParams as? ConstraintLayout.LayoutParams
        ?: return

    params.dimensionRatio = ratio

    layoutParams = params
}


/**
 * Сделать View видимым.
 */
fun View.makeVisible() {
    visibility = View.VISIBLE
}


/**
 * Сделать View скрытым.
 */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}


/**
 * Сделать View невидимым и не участвующим в расстановке layout'а.
 */
fun View.makeGone() {
    visibility = View.GONE
}


/**
 * Установить свойство видимости для View.
 * @param visible Значение, обозначающее видимое состояние для View.
 */
fun View.setVisibility(visible: Boolean) {
    // False means GONE here, so the view also gives up its layout space; setInvisibility keeps it.
    visibility = if (visible) View.VISIBLE else View.GONE
}


/**
 * Установить свойство невидимости для View.
 * @param visible Значение, обозначающее видимое состояние для View; иначе View становится невидимым.
 */
fun View.setInvisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}


/**
 * Определить видимость View.
 */
fun View.isVisible() = visibility == View.VISIBLE


/**
 * Определить невидимость View.
 * Не стоит путать с [isGone].
 */
fun View.isInvisible() = visibility == View.INVISIBLE


/**
 * Определить невидимость и не участие View в расстановке layout'а.
 * Не стоит путать с [isInvisible].
 */
fun View.isGone() = visibility == View.GONE
