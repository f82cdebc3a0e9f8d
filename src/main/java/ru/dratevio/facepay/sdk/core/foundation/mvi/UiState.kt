/*
 * Marker type bounding the State parameter held in MetroViewModelMvi's state flow.
 */
package ru.dratevio.facepay.sdk.core.foundation.mvi

internal interface UiState
