/*
 * Each unit maps to a TypedValue unit, and conversion goes through TypedValue.applyDimension with
 * the context's display metrics. For example, 16 dp on a display of density 2 becomes 32 px, and
 * PX values come back unchanged.
 */
package ru.garratra.core__android.dimentions

import android.content.Context
import android.util.TypedValue

enum class DimensionUnit(private val typedValueUnit: Int) {
    PX(TypedValue.COMPLEX_UNIT_PX),
    DP(TypedValue.COMPLEX_UNIT_DIP),
    SP(TypedValue.COMPLEX_UNIT_SP);

    fun toPX(value: Float, context: Context): Float =
        TypedValue.applyDimension(typedValueUnit, value, context.resources.displayMetrics)
}

/**
 * A size with its unit, turned into pixels only where a Context is at hand.
 */
data class Dimension(val value: Float, val unit: DimensionUnit) {
    companion object {
        fun dp(value: Float): Dimension = Dimension(value, DimensionUnit.DP)
    }
}

class Dimensions(private val context: Context) {
    fun toPX(dimension: Dimension): Float = dimension.unit.toPX(dimension.value, context)
}

fun Context.dimensions(): Dimensions = Dimensions(this)
