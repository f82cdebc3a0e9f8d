package cydator.browser

import android.content.Context

import androidx.browser.customtabs.CustomTabsClient

/**
 * Picks the browser package that serves Custom Tabs.
 */
public object InAppBrowserHelper {

  /**
   * The user's default browser if it supports Custom Tabs, else any installed one that does;
   * null when there is none.
   */
  public fun getPackageNameToUse(context: Context): String? =
    CustomTabsClient.getPackageName(context, null)
}
