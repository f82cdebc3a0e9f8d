/*
 * Holds the latest ScooterInfo in LiveData for observers. updateData sets the value directly, so
 * it must run on the main thread.
 */
package ru.garratra.card.view.scooter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import ru.garratra.BaseViewModel
import ru.garratra.data.scooters.ScooterInfo

class ScooterViewModel(application: Application) : BaseViewModel(application) {
  val scooter = MutableLiveData<ScooterInfo>()

  fun updateData(scooterInfo: ScooterInfo) {
    this.scooter.value = scooterInfo
  }
}
