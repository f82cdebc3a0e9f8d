/*
 * Kodein type token that names NetworkStateMonitor for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.core.network.NetworkStateMonitor

class Lambda1NetworkStateMonitorTypeRef : TypeReference<NetworkStateMonitor>()
