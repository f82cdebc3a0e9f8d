package app.permission

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.StatFs
import android.util.Log
import androidx.core.content.ContextCompat

fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()

fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * False when no app on the device takes the intent.
 */
fun Context.startActivitySafely(intent: Intent): Boolean = try {
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    Log.w("startActivitySafely", "No activity for $intent", e)
    false
}

/**
 * The permissions the app's manifest asks for.
 */
val Context.permissions: Set<String>
    get() = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        .requestedPermissions?.toSet().orEmpty()

/**
 * Sizes of the app's storage in gigabytes; null when it cannot be read.
 */
fun Context.storageInfo(): StorageInfo? = try {
    val stat = StatFs(filesDir.absolutePath)
    StorageInfo(stat.totalBytes / GIGABYTE, stat.availableBytes / GIGABYTE)
} catch (e: IllegalArgumentException) {
    null
}

private const val GIGABYTE = 1024.0 * 1024.0 * 1024.0
