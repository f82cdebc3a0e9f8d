/*
 * Wraps ApplicationRepository in a Kodein TypeReference subclass so its generic type survives
 * erasure.
 */
package ru.garratra.microtransit

import org.kodein.type.TypeReference

import ru.garratra.base.data.repository.ApplicationRepository

class MicrotransitActivityApplicationRepositoryReference : TypeReference<ApplicationRepository>()
