/*
 * Wraps a fixed MutableLiveData assignment in a Callable that returns Unit.
 */
package ru.garratra.feature__main.ui.map

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable

class SetValueCallable<V>(private val liveData: MutableLiveData<V>, private val value: V) : Callable<Unit> {
    override fun call() = setLiveValue()

    fun setLiveValue() {
        // Assigning value requires the main thread.
        liveData.value = value
    }
}
