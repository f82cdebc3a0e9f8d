/*
 * Tracks whether the default network has validated internet access and publishes that as a Boolean
 * stream. The object is itself the system callback: start registers it and seeds the current
 * state, the callbacks push later changes into a BehaviorProcessor, and stop unregisters it.
 * networkRestored is derived from networkState, so it sees only real changes.
 */
package ru.garratra.core.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class NetworkMonitor(
    private val connectivityManager: ConnectivityManager
) : ConnectivityManager.NetworkCallback() {

    private val processor: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    /**
     * BehaviorProcessor replays the last value to new subscribers; repeated equal states are
     * dropped, and slow consumers get only the latest one.
     */
    val networkState: Flowable<Boolean> = processor
        .distinctUntilChanged()
        .onBackpressureLatest()
    // Если не подключены и появилось подключение
    val networkRestored: Flowable<Unit> = networkState
        .buffer(PAIR_STATES, STEP)
        .filter { it.size == PAIR_STATES && !it[0] && it[1] }
        .map { }

    fun start() {
        connectivityManager.registerDefaultNetworkCallback(this)
        processor.onNext(isNetworkAvailable())
    }

    fun stop() {
        try {
            connectivityManager.unregisterNetworkCallback(this)
        } catch (ignored: Throwable) {
            // Колбэк мог быть не зарегистрирован
        }
    }

    override fun onLost(network: Network) {
        processor.onNext(false)
    }

    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
        processor.onNext(hasCapabilityValidated(capabilities))
    }

    private fun isNetworkAvailable(): Boolean {
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false

        return hasCapabilityValidated(capabilities)
    }

    // Сеть считается доступной только после проверки выхода в интернет
    private fun hasCapabilityValidated(capabilities: NetworkCapabilities) =
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

    private companion object {
        const val PAIR_STATES = 2
        const val STEP = 1
    }
}
