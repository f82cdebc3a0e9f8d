/*
 * Posts a NetworkFailureEvent on the default EventBus each time a broadcast arrives while no
 * usable internet transport is active. It decides this from the active network's capabilities. The
 * instance also holds a lazily built no-connection dialog and an optional listener.
 */
package ru.garratra.main.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AlertDialog
import org.greenrobot.eventbus.EventBus
import ru.garratra.R
import ru.garratra.server.NetworkFailureEvent

class NetworkReceiver : BroadcastReceiver() {
    private var alertNoConnection: AlertDialog? = null
    var networkAvailableListener: NetworkAvailableListener? = null
    interface NetworkAvailableListener {
        fun onNetworkAvailable()
    }

    /**
     * Nothing is posted when the connection is available, so subscribers hear only about failures.
     */
    override fun onReceive(ctx: Context, intent: Intent) {
        if (!isInternetAvailable(ctx)) {
            EventBus.getDefault().post(NetworkFailureEvent())
        }
    }

    /**
     * Returns false when there is no active network or it reports no capabilities. Otherwise
     * returns true when Wi-Fi, cellular or Ethernet is one of its transports.
     */
    private fun isInternetAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nw = cm.activeNetwork ?: return false
        val actNw = cm.getNetworkCapabilities(nw) ?: return false
        // A network carrying a VPN transport counts as unavailable, even if it also lists Wi-Fi or
        // cellular.
        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return false
        }
        return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) or
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) or
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    private fun showConnectionLostDialog(ctx: Context) {
        // The dialog is built once with the first context passed and then reused, so repeated
        // calls show that same instance again.
        if (alertNoConnection == null) {
            alertNoConnection = buildNoConnectionDialog(ctx)
        }
        alertNoConnection?.show()
    }

    /**
     * The dialog can't be cancelled by back press or an outside tap; only the OK button closes it.
     */
    private fun buildNoConnectionDialog(ctx: Context): AlertDialog {
        return AlertDialog.Builder(ctx)
            .setTitle(ctx.getString(R.string.no_internet_title_alertdialog))
            .setMessage(ctx.getString(R.string.no_internet_message_alertdialog))
            .setCancelable(false)
            .setNegativeButton(ctx.getString(R.string.ok_btn_alertdialog)) { dialog, which -> dialog.cancel() }
            .create()
    }
}
