package ru.garratra.core.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object LiveDataExtensions {
    /**
     * Наблюдение за изменением происходит не чаще периода [duration], первая же эмиссия не игнорируется.
     */
    class ThrottleFirstLiveData<T>(source: LiveData<T>, duration: Long) : MediatorLiveData<T>() {

        private var lastEmitTime: Long = 0L

        init {
            addSource(source) {
                val now = System.currentTimeMillis()
                // The check is strictly greater and lastEmitTime starts at 0, so the first value
                // passes. Later values inside the window are dropped, not delayed.
                if (now - lastEmitTime > duration) {
                    lastEmitTime = now
                    value = it
                }
            }
        }
    }
}
