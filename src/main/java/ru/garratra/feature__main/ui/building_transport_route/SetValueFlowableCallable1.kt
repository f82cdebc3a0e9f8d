/*
 * Wraps a LiveData write as a Callable: each call sets the same stored value, so it must run on
 * the main thread.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable

class SetValueFlowableCallable1<V>(
    private val liveData: MutableLiveData<V>,
    private val value: V
) : Callable<Unit> {

    @Throws(Exception::class)
    override fun call() {
        callSetValue()
    }

    private fun callSetValue() = liveData.setValue(value)
}
