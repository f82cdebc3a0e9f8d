/*
 * Works like ActionsSetValueCallable: call assigns the stored value to the LiveData, which must
 * happen on the main thread.
 */
package ru.garratra.feature__main.ui.dashboard

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.Callable

class NestedActionsSetValueCallable<V>(
    private val liveData: MutableLiveData<V>,
    private val value: V
) : Callable<Unit> {

    override fun call() {
        liveData.value = value
    }
}
