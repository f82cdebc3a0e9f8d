/*
 * Kodein type token that names ActiveRentProvider for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.active_rent.ActiveRentProvider

class Lambda17ActiveRentProviderTypeRef : TypeReference<ActiveRentProvider>()
