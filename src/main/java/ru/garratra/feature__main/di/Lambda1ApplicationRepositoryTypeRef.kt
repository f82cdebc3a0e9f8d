/*
 * Kodein type token for ApplicationRepository, the same type as
 * Lambda17ApplicationRepositoryTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.data.repository.ApplicationRepository

class Lambda1ApplicationRepositoryTypeRef : TypeReference<ApplicationRepository>()
