package com.yandex.go.external.noop

import android.app.Activity
import app.service.ActivityLauncher

/** Activity launcher that does nothing. */
class NoopActivityHandler : ActivityLauncher {
    /**
     * Returns at once; the activity is neither started nor touched.
     */
    override suspend fun launch(activity: Activity) {
    }
}
