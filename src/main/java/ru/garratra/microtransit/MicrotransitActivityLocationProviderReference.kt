/*
 * Wraps LocationProvider in a Kodein TypeReference subclass so its generic type survives erasure.
 */
package ru.garratra.microtransit

import org.kodein.type.TypeReference

import ru.garratra.base.location.LocationProvider

class MicrotransitActivityLocationProviderReference : TypeReference<LocationProvider>()
