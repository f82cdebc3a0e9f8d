package com.yandex.go.platform.js_api.contact

import android.content.Intent
import android.provider.ContactsContract
import activity.ActivityStarter

/**
 * Opens the system picker of contacts with a phone number.
 */
class ContactsLauncher(private val activityStarter: ActivityStarter) {
    fun launch() {
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        activityStarter.launch(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 307
    }
}
