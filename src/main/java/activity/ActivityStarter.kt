package activity

import android.content.Intent

internal interface ActivityStarter {
    /**
     * requestCode is the value that awaitResult later matches the result against.
     */
    fun launch(intent: Intent, requestCode: Int)
}
