/*
 * Context helpers that read app and device info, check process and network state, and open system
 * screens (dialer, browser, mail, settings, app market) through Intents. Most launchers call
 * startActivity directly, so a missing handler reaches the caller as an exception. Only the
 * version readers and launchAppMarketPage catch failures, returning null or a failed Result.
 */
package cydator.android

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.webkit.CookieManager
import android.widget.Toast
import androidx.annotation.RequiresPermission
import androidx.core.net.toUri
import com.jakewharton.processphoenix.ProcessPhoenix
import java.io.File

fun Context.getAndroidId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * App 版本号 name
 */
fun Context.getAppVersionName(): String? {
    // Any failure from the package manager, such as a missing package, yields null instead of
    // throwing.
    return runCatching {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0).versionName
    }.getOrNull()
}

/**
 * app 版本号 code
 *
 * @return
 */
fun Context.getAppVersionCode(): Int? {
    return runCatching {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, 0).versionCode
    }.getOrNull()
}

@RequiresPermission(Manifest.permission.GET_TASKS)
fun Context.isMainProcess(): Boolean {
    val pid = android.os.Process.myPid()
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list is treated as not being the main process.
    val runningProcesses = activityManager.runningAppProcesses ?: return false

    // Requires both the same pid and a process name equal to the package name, so another process
    // of this app with a different name returns false.
    return runningProcesses.any { appProcess -> appProcess.pid == pid && packageName == appProcess.processName }
}

@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context.isConnectedToNetwork(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

    // Only Wi-Fi, cellular and Ethernet count, so an active network that has none of these
    // transports gives false.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}

fun isWebViewAvailable(): Boolean {
    // CookieManager.getInstance throws when no WebView implementation can be loaded, so the
    // success of the call serves as the availability test.
    return runCatching { CookieManager.getInstance() }.isSuccess
}

@SuppressLint("RestrictedApi")
fun Context.restartApp() {
    ProcessPhoenix.triggerRebirth(this)
}

// Starts the activity T, passing args as extras when given
inline fun <reified T> Context.startActivity(args: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    if (null != args) {
        intent.putExtras(args)
    }
    startActivity(intent)
}

/**
 * 模拟发送简单的 deep link
 */
fun Context.sendSimpleDeeplink(deeplink: String) {
    startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = deeplink.toUri()
    })
}

/**
 * 跳转到系统 Dialer 拨号界面
 */
fun Context.makeCall(phone: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this run from a non-Activity context, such as the application
    // context.
    val intent = Intent(Intent.ACTION_DIAL, "tel:$phone".toUri()).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

fun Context.openWebsite(url: String) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = url.toUri()
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
}

fun Context.sendMail(to: String, subject: String, body: String, chooserTitle: String) {
    // The recipient, subject and body are added as query parameters, so they are URL-encoded; for
    // example, a subject of "Hi there" becomes subject=Hi%20there.
    val uri = "mailto:".toUri().buildUpon()
        .appendQueryParameter("to", to)
        .appendQueryParameter("subject", subject)
        .appendQueryParameter("body", body)
        .build()
    val intent = Intent(Intent.ACTION_SENDTO, uri)
    // No NEW_TASK flag is set here, unlike makeCall and openWebsite.
    startActivity(Intent.createChooser(intent, chooserTitle))
}

/**
 * @return 是否复制成功。该值仅表示系统版本小于等于 Android 12
 */
fun Context.copyToClipboard(text: String): Boolean {
    val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("", text)
    clipboardManager.setPrimaryClip(clip)
    // The result depends only on the SDK check: it is true on API 32 (S_V2) or lower and false
    // above that, whatever setPrimaryClip did.
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
}

fun Context.showToast(message: String, isLong: Boolean = false) {
    Toast.makeText(this, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * 获取自己的缓存目录，并创建 child 目录
 */
fun Context.getCacheDirectory(child: String): File {
    // Falls back to internal cache storage when externalCacheDir is null, meaning external storage
    // is unavailable.
    val parentDirectory = externalCacheDir ?: cacheDir
    // The result of mkdirs is ignored, so a directory that could not be created is still returned
    // without an error.
    return File(parentDirectory, child).apply { mkdirs() }
}

/**
 * 打开系统（本应用）设置页
 */
fun openAppSystemSettings(context: Context) {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)
    ).addCategory(Intent.CATEGORY_DEFAULT).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/**
 * 拉起 App Market 的结果
 */
fun launchAppMarketPage(context: Context): Result<Unit> {
    // When no market app is installed, startActivity throws ActivityNotFoundException, and
    // runCatching turns it into a failed Result.
    return runCatching {
        val uri = "market://details?id=${context.packageName}".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }
}
