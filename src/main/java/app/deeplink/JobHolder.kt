package app.deeplink

import kotlinx.coroutines.Job

// Shared intent subscription, so only the first handler subscribes.
object JobHolder {
    var job: Job? = null
}
