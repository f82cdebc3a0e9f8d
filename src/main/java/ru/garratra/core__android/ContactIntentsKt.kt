package ru.garratra.core__android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * Opens [link] in the app that handles it, usually the browser.
 */
fun Context.linkTo(link: Uri) =
    startIntent(Intent(Intent.ACTION_VIEW, link))

/**
 * Lets the user share [url] as plain text through an app of their choice.
 */
fun Context.shareTo(url: Uri) =
    startIntent(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url.toString()),
            null
        )
    )

/**
 * Opens the dialler with [phone] filled in.
 */
fun Context.dialTo(phone: String) =
    startIntent(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))

/**
 * Starts an email to [email] in the user's mail app.
 */
fun Context.emailTo(email: String) =
    startIntent(Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))

private fun Context.startIntent(intent: Intent) {
    try {
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // No app on the device handles it; nothing to open.
        Timber.e(e)
    }
}
