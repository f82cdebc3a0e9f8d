/*
 * Callable that assigns a fixed value to a LiveData; call simply delegates to setLiveValue, which
 * can also be invoked directly.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import androidx.lifecycle.MutableLiveData

import java.util.concurrent.Callable

class SetValueCallable<V>(
    private val liveData: MutableLiveData<V>,
    private val value: V
) : Callable<Unit> {
    override fun call() {
        setLiveValue()
    }

    fun setLiveValue() {
        liveData.value = value
    }
}
