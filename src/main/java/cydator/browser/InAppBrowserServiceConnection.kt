/*
 * Adapts CustomTabsServiceConnection to the callback. A connection passes only the client on, and
 * a disconnect passes nothing, so the component name is dropped in both cases.
 */
package cydator.browser

import android.content.ComponentName

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * Hands the Custom Tabs service connection events to [callback].
 */
public class InAppBrowserServiceConnection(
  private val callback: InAppBrowserServiceConnectionCallback,
) : CustomTabsServiceConnection() {

  override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
    callback.onServiceConnected(client)
  }

  override fun onServiceDisconnected(name: ComponentName?) {
    callback.onServiceDisconnected()
  }
}
