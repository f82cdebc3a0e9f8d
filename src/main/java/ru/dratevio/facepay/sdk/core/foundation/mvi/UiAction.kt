/*
 * Marker type bounding the Action parameter of MetroViewModelMvi's action channel.
 */
package ru.dratevio.facepay.sdk.core.foundation.mvi

internal interface UiAction
