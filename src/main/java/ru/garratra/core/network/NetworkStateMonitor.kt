/*
 * Signals, with a valueless event, each time a cellular, Wi-Fi or Ethernet network becomes
 * available or is lost. Subscribers learn only that something changed and must query
 * isNetworkEnabled for the state. enable and disable register and unregister this object as the
 * callback, and PublishProcessor delivers only events raised after subscription.
 */
package ru.garratra.core.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class NetworkStateMonitor(
    private val _connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {

    /**
     * A request with several transport types matches a network that has any one of them.
     */
    private val networkRequest = NetworkRequest.Builder()
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        .build()
    private val _networkProcessor = PublishProcessor.create<Unit>()
    val networkFlowable: Flowable<Unit>
        get() = _networkProcessor.hide()

    fun enable() {
        _connectivityManager.registerNetworkCallback(networkRequest, this)
    }

    fun disable() {
        _connectivityManager.unregisterNetworkCallback(this)
    }

    fun isNetworkEnabled(): Boolean {
        val activeNetwork = _connectivityManager.activeNetwork
        val networkCapabilities = _connectivityManager.getNetworkCapabilities(activeNetwork)
        // A null capabilities result counts as no network; when none of the three transports is
        // present, a change event is also emitted as a side effect.
        val isNetworkEnabled = (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            ?: false) ||
            (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false) ||
            (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ?: false)
        if (!isNetworkEnabled) {
            _networkProcessor.onNext(Unit)
        }
        return isNetworkEnabled
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        _networkProcessor.onNext(Unit)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        _networkProcessor.onNext(Unit)
    }
}
