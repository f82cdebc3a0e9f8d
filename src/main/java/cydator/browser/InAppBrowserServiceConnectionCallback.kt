package cydator.browser

import androidx.browser.customtabs.CustomTabsClient

/**
 * Implemented by the helper to receive connect and disconnect events from the service connection.
 */
public interface InAppBrowserServiceConnectionCallback {

    /**
     * Invoked when the service is connected.
     * @param client a CustomTabsClient
     */
    fun onServiceConnected(client: CustomTabsClient)

    /**
     * Invoked when the service is disconnected.
     */
    fun onServiceDisconnected()
}
