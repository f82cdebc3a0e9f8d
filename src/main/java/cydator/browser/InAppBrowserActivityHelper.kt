package cydator.browser

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/**
 * Manages connection setup and session creation/retrieval.
 */
public class InAppBrowserActivityHelper : InAppBrowserServiceConnectionCallback {

  public interface ConnectionCallback {
    /** Called when the service is connected.  */
    public fun onCustomTabsConnected()

    /** Called when the service is disconnected.  */
    public fun onCustomTabsDisconnected()
  }

  private var connection: CustomTabsServiceConnection? = null
  private var client: CustomTabsClient? = null
  private var customTabsSession: CustomTabsSession? = null

  private var connectionCallback: ConnectionCallback? = null

  public fun setConnectionCallback(connectionCallback: ConnectionCallback?) {
    this.connectionCallback = connectionCallback
  }

  /** Creates or retrieves an existing CustomTabsSession.  */
  public fun getSession(): CustomTabsSession? {
    // Without a client any earlier session is dropped; with one, a session is created once and
    // reused until disconnect or unbind.
    if (client == null) {
      customTabsSession = null
    } else if (customTabsSession == null) {
      customTabsSession = client!!.newSession(
        null
      )
    }
    return customTabsSession
  }

  /**
   * Binds the Activity to the Custom Tabs Service.
   *
   * @param activity the activity to be bound to the service.
   */
  public fun bindCustomTabsService(activity: Activity) {
    // A connection means the service is already bound or connecting, so binding again is skipped.
    if (client != null || connection != null) return
    // With no usable browser package nothing is bound and connection stays null, so a later unbind
    // does nothing.
    val packageName =
      InAppBrowserHelper.getPackageNameToUse(activity)
        ?: return
    connection = InAppBrowserServiceConnection(this)
    if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection!!)) {
      connection = null
    }
  }

  /**
   * Unbinds the Activity from the Custom Tabs Service.
   *
   * @param activity the activity that is connected to the service.
   */
  public fun unbindCustomTabsService(activity: Activity) {
    // Unbinding also clears client and session, so getSession returns null until the next
    // connection.
    if (connection == null) return
    activity.unbindService(connection!!)
    client = null
    customTabsSession = null
    connection = null
  }

  /**
   * Tells the browser through the [CustomTabsSession] that the given URL is likely to be
   * loaded. Returns false when not connected.
   *
   * @param uri The Uri to be loaded.
   */
  public fun mayLaunchUrl(uri: Uri?, extras: Bundle?, otherLikelyBundles: List<Bundle>?): Boolean {
    if (client == null) return false

    // getSession can still yield null if the client refuses to create a session.
    val session = getSession() ?: return false
    return session.mayLaunchUrl(uri, extras, otherLikelyBundles)
  }

  // InAppBrowserServiceConnectionCallback

  override fun onServiceConnected(client: CustomTabsClient) {
    this.client = client
    // Warms up the browser as soon as the client arrives, before any URL is launched.
    client.warmup(0)
    connectionCallback?.onCustomTabsConnected()
  }

  override fun onServiceDisconnected() {
    // The connection is kept so that unbindCustomTabsService can still unbind after the service
    // drops.
    client = null
    customTabsSession = null
    connectionCallback?.onCustomTabsDisconnected()
  }
}
