/*
 * Assigns a fixed value to a MutableLiveData when called, so it must run on the main thread.
 */
package ru.garratra.feature__main.ui.search

import androidx.lifecycle.MutableLiveData

import java.util.concurrent.Callable

class SetValueCallable(
    private val liveData: MutableLiveData<Any?>,
    private val value: Any?,
) : Callable<Unit> {

    override fun call() {
        liveData.value = value
    }
}
