/*
 * Kodein type token: the subclass records ActiveRentProvider as its type argument.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference

import ru.garratra.base.active_rent.ActiveRentProvider

class ActiveRentProviderTypeRef : TypeReference<ActiveRentProvider>()
