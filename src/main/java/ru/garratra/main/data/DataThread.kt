/*
 * HandlerThread whose worker handler stays null until its looper is prepared.
 */
package ru.garratra.main.data

import android.os.Handler
import android.os.HandlerThread

class DataThread : HandlerThread("SymbolLayersThread") {
    private var mWorkerHandler: Handler? = null

    override fun onLooperPrepared() {
        super.onLooperPrepared()
        mWorkerHandler = Handler(looper)
    }
}
