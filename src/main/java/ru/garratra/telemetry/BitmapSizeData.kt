/*
 * Immutable value holding a left and a top label margin as floats, with equality and copy
 * generated by the data class.
 */
package ru.garratra.telemetry

data class BitmapSizeData(val labelMarginLeft: Float, val labelMarginTop: Float)
