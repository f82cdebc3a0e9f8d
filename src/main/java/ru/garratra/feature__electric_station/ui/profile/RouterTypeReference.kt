/*
 * Subclassing TypeReference gives Kodein a type token for Router.
 */
package ru.garratra.feature__electric_station.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

class RouterTypeReference : TypeReference<Router>()
