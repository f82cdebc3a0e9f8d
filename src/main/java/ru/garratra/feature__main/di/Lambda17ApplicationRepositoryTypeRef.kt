/*
 * Kodein type token for ApplicationRepository, the same type as
 * Lambda10ApplicationRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.data.repository.ApplicationRepository

class Lambda17ApplicationRepositoryTypeRef : TypeReference<ApplicationRepository>()
