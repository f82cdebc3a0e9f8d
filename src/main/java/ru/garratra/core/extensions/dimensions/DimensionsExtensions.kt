package ru.garratra.core.extensions.dimensions

import android.content.Context
import android.content.res.Resources

/**
 * Получить размер в пикселях для заданного значения размера в DP.
 * @param dp Значение размера в DP.
 */
fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()


/**
 * Получить размер в пикселях для заданного значения размера в DP.
 * @param dp Значение размера в DP.
 */
fun Context.dpToPx(dp: Float) = (dp * resources.displayMetrics.density).toInt()


/**
 * Получить размер в пикселях для заданного значения размера в DP.
 * @param dp Значение размера в DP.
 */
fun Resources.dpToPx(dp: Int) = (dp * displayMetrics.density).toInt()


/**
 * Получить размер в пикселях для заданного значения размера в DP.
 * @param dp Значение размера в DP.
 */
fun Resources.dpToPx(dp: Float) = (dp * displayMetrics.density).toInt()


/**
 * Получить размер в DP для заданного значения размера в пикселях.
 * @param px Значение размера в пикселях.
 */
fun Context.pxToDp(px: Int) = (px / resources.displayMetrics.density).toInt()


/**
 * Получить размер в DP для заданного значения размера в пикселях.
 * @param px Значение размера в пикселях.
 */
fun Context.pxToDp(px: Float) = (px / resources.displayMetrics.density).toInt()


/**
 * Получить размер в DP для заданного значения размера в пикселях.
 * @param px Значение размера в пикселях.
 */
fun Resources.pxToDp(px: Int) = (px / displayMetrics.density).toInt()


/**
 * Получить размер в DP для заданного значения размера в пикселях.
 * @param px Значение размера в пикселях.
 */
fun Resources.pxToDp(px: Float) = (px / displayMetrics.density).toInt()


/**
 * Получить ширину экрана устройства в пикселях.
 */
fun Context.getScreenWidthPx() = resources.displayMetrics.widthPixels


/**
 * Получить высоту экрана в пикселях.
 */
fun Context.getScreenHeightPx() = resources.displayMetrics.heightPixels


/**
 * Получить ширину экрана устройства в DP.
 */
fun Context.getScreenWidthDp() = pxToDp(resources.displayMetrics.widthPixels)


/**
 * Получить высоту экрана устройства в DP.
 */
fun Context.getScreenHeightDp() = pxToDp(resources.displayMetrics.heightPixels)
