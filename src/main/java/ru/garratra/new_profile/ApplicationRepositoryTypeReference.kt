/*
 * Captures ApplicationRepository as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.base.data.repository.ApplicationRepository

class ApplicationRepositoryTypeReference : TypeReference<ApplicationRepository>()
