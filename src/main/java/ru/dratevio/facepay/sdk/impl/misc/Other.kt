/*
 * Opens a URL in an in-app browser tab whose URL bar hides on scroll.
 */
package ru.dratevio.facepay.sdk.impl.misc

import android.content.Context
import android.content.Intent
import cydator.browser.launchInAppBrowser

fun Context.openCustomTabsPage(url: String) {
    launchInAppBrowser(
        url = url,
        builder = {
            setUrlBarHidingEnabled(true)
        },
        intentBuilder = {
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    )
}
