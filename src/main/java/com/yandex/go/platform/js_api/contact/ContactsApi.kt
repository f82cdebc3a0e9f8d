/*
 * Starts the contact picker and waits for its result under ContactsLauncher.REQUEST_CODE. It then
 * reads the display name and number from the first row at the returned URI.
 */
package com.yandex.go.platform.js_api.contact

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import activity.ActivityResultAwaiter

/**
 * Lets the user pick a contact and reads its name and phone number.
 */
class ContactsApi(
    private val launcher: ContactsLauncher,
    private val activityResultDispatcher: ActivityResultAwaiter,
    private val context: Context,
) {
    suspend fun pickContact(): Contact {
        launcher.launch()
        val result = activityResultDispatcher.awaitResult(ContactsLauncher.REQUEST_CODE)
        // A cancelled pick throws, and through JsNativeApi that rejects the page's promise.
        if (!result.isOk) throw ContactException.SelectionCancelledException
        val uri = result.data?.data ?: throw ContactException.UriNullException
        val projection = arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER)
        // A null or empty cursor falls through to the throw below. A null name or number becomes
        // an empty string.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return Contact(cursor.getString(0).orEmpty(), cursor.getString(1).orEmpty())
        }
        throw ContactException.UriNullException
    }
}
