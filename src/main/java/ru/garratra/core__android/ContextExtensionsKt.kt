package ru.garratra.core__android

import android.accounts.AccountManager
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Width and height of the display in pixels.
 */
val Context.screenSize: Point
    get() = resources.displayMetrics.let { Point(it.widthPixels, it.heightPixels) }

/**
 * Loads vector and other compat drawables on every API level.
 */
fun Context.getSupportDrawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

/**
 * Reads a colour resource with the context's theme on every API level.
 */
fun Context.getSupportColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * The system account manager, where the signed-in user's account and tokens are kept.
 */
val Context.accountManager: AccountManager
    get() = AccountManager.get(this)

fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

fun Context.getWindowManager(): WindowManager =
    getSystemService(Context.WINDOW_SERVICE) as WindowManager

/**
 * The activity this context belongs to, unwrapping context wrappers; null outside an activity.
 */
val Context.activity: Activity?
    get() = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity
        else -> null
    }

/**
 * Relaunches the app from its launcher activity in a fresh task and ends this process, so every
 * setting is read again from scratch.
 */
fun restartApplication(context: Context) {
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
    context.startActivity(Intent.makeRestartActivityTask(intent?.component))
    Runtime.getRuntime().exit(0)
}
val Context.downloadManager: DownloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager


/**
 * Offers the text (a link) to the apps that can send it, through the system chooser.
 */
fun Context.shareTo(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the address in a browser; one without a scheme is taken as http.
 */
fun Context.linkTo(url: String) {
    val address = if (Uri.parse(url).scheme == null) "http://$url" else url
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * The first locale of this context's configuration, the one its resources are shown in.
 */
val Context.locale: java.util.Locale
    get() = resources.configuration.locales[0]

/**
 * Converts [px] pixels into density-independent pixels of this context's display.
 */
fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density).toInt()
