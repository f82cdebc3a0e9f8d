package cydator.browser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession

/**
 * Launches in-app browser to visit [url].
 *
 * By default falls back to the system default browser.
 *
 * ```
 * context.launchInAppBrowser("https://site.example/games/some-game")
 * ```
 *
 * @param session custom tabs session to establish connection in advance using
 * [InAppBrowserActivityHelper.getSession].
 * @param builder customizing in-app browser.
 * @param intentBuilder customizing the intent.
 * @param fallback called when package name needed is not installed.
 */
public fun Context.launchInAppBrowser(
  url: String,
  session: CustomTabsSession? = null,
  builder: CustomTabsIntent.Builder.() -> Unit = {},
  intentBuilder: Intent.() -> Unit = {},
  fallback: (url: String) -> Unit = {
    Intent(Intent.ACTION_VIEW).apply {
      data = Uri.parse(url)
      // Needed because this Context may not be an Activity.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
      startActivity(this)
    }
  },
) {
  val intent = CustomTabsIntent.Builder(session)
    .apply(builder)
    .build()

  // With no suitable browser the built intent is discarded and only the raw url reaches the
  // fallback.
  val packageName = InAppBrowserHelper.getPackageNameToUse(this)
  if (packageName == null) {
    fallback(url)
    return
  }
  // Set before intentBuilder runs, so a caller can still replace the package.
  intent.intent.setPackage(packageName)
  intentBuilder(intent.intent)
  // Needed because this Context may not be an Activity; added after intentBuilder, whose flags would replace it.
  if (this !is Activity) intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

  intent.launchUrl(this, Uri.parse(url))
}
