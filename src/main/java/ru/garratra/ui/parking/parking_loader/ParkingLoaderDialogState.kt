/*
 * Idle means no title has been shown yet. Loading carries the title's string resource id.
 */
package ru.garratra.ui.parking.parking_loader

import androidx.annotation.StringRes

sealed class ParkingLoaderDialogState {

	object Idle : ParkingLoaderDialogState()

	class Loading(@StringRes val titleRes: Int) : ParkingLoaderDialogState()
}
