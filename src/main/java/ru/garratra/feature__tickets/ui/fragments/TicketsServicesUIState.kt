/*
 * Holds the tickets services screen state: both service sections start as Loading and the overlay
 * loader starts hidden.
 */
package ru.garratra.feature__tickets.ui.fragments

import androidx.compose.runtime.Immutable

@Immutable
data class TicketsServicesUIState
(
    val myServicesState: MyServicesState = MyServicesState.Loading,
    val generalServicesState: GeneralServicesState = GeneralServicesState.Loading,
    val isOverlayLoading: Boolean = false
)
