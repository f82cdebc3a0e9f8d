/*
 * Kodein type token for ApplicationRepository, captured through the TypeReference subclass.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.data.repository.ApplicationRepository

class Lambda10ApplicationRepositoryTypeRef : TypeReference<ApplicationRepository>()
