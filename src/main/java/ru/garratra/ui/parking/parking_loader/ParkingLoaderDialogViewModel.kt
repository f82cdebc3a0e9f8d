/*
 * Runs a title sequence on the main thread and publishes each step as read-only loader state for
 * the dialog to observe.
 */
package ru.garratra.ui.parking.parking_loader

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.ui.parking.parking_loader.entity.ParkingLoaderTitleSequence

class ParkingLoaderDialogViewModel : BaseViewModel() {

	private val _loaderState = MutableStateFlow<ParkingLoaderDialogState>(ParkingLoaderDialogState.Idle)
	val loaderState: StateFlow<ParkingLoaderDialogState> = _loaderState.asStateFlow()

	fun startLoaderShowing(sequence: ParkingLoaderTitleSequence) {
		viewModelScope.launch(Dispatchers.Main) {
			// Each entry sets its title and then waits its display time. A null time moves on at
			// once, so the collector may never see that title. The last title stays, and the state
			// never returns to Idle.
			sequence.entries.forEach {
				_loaderState.value = ParkingLoaderDialogState.Loading(it.titleRes)
				it.displayTimeMillis?.also { delay(it) }
			}
		}
	}
}
