package app.deeplink

import kotlinx.coroutines.Job

// Shared intent subscription, so only the first handler subscribes.
object JobHolder {
    var job: Job? = null

    // Ends the subscription with the activity, so the next one subscribes anew.
    fun release() {
        job?.cancel()
        job = null
    }
}
