package ru.garratra.core__android

import android.accounts.AccountManager
import android.app.DownloadManager
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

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
 * The system account manager, where the signed-in user's account and tokens are kept.
 */
val Context.accountManager: AccountManager
    get() = AccountManager.get(this)

fun Context.getConnectivityManager(): ConnectivityManager =
    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

fun Context.getDownloadManager(): DownloadManager =
    getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
