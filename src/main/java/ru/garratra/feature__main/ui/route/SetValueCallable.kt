/*
 * Defers assigning a fixed value to a MutableLiveData; call and setValue both assign it, and must
 * run on the main thread.
 */
package ru.garratra.feature__main.ui.route

import androidx.lifecycle.MutableLiveData

import java.util.concurrent.Callable

internal class SetValueCallable<V>(
    private val liveData: MutableLiveData<V>,
    private val value: V,
) : Callable<Unit> {

    override fun call() {
        setValue()
    }

    fun setValue() {
        liveData.value = value
    }
}
