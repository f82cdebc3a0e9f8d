/*
 * Subclassing TypeReference keeps ApplicationRepository as a Kodein type token available at
 * runtime.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.base.data.repository.ApplicationRepository

class ApplicationRepositoryTypeReference :
        TypeReference<ApplicationRepository>()
