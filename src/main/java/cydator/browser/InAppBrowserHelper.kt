package cydator.browser

import android.content.Context
import android.content.Intent

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsService

/**
 * Picks the browser package that serves Custom Tabs.
 */
public object InAppBrowserHelper {

  /**
   * The user's default browser if it supports Custom Tabs, else any installed one that does;
   * null when there is none.
   */
  public fun getPackageNameToUse(context: Context): String? =
    CustomTabsClient.getPackageName(
      context,
      context.packageManager
        .queryIntentServices(Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION), 0)
        .map { it.serviceInfo.packageName }
    )
}
