/*
 * Holds one value and assigns it to the MutableLiveData when call() runs, which must be on the
 * main thread.
 */
package ru.garratra.feature__main.ui.search

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable

class SaveStateValueCallable<V>(
        private val liveData: MutableLiveData<V>,
        private val value: V
) : Callable<Unit> {

    override fun call() = assignValue()

    private fun assignValue() { liveData.value = value }
}
