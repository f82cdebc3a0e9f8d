/*
 * Wraps one LiveData assignment as a Callable so it can be run on demand.
 */
package ru.garratra.feature__main.ui.search

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable

class SetValueCallable1<V>(
    private val liveData: MutableLiveData<V>,
    private val value: V
) : Callable<Unit> {

    /**
     * LiveData.setValue must be called on the main thread, so call should run there.
     */
    override fun call(): Unit = updateValue()

    fun updateValue() {
        liveData.value = value
    }
}
