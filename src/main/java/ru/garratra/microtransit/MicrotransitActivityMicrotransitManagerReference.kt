/*
 * Wraps MicrotransitManager in a Kodein TypeReference subclass so its generic type survives
 * erasure.
 */
package ru.garratra.microtransit

import org.kodein.type.TypeReference

import ru.garratra.microtransit.di.MicrotransitManager

class MicrotransitActivityMicrotransitManagerReference : TypeReference<MicrotransitManager>()
