/*
 * Marker type bounding the Intent parameter of MetroViewModelMvi's intent flow.
 */
package ru.dratevio.facepay.sdk.core.foundation.mvi

internal interface UiIntent
