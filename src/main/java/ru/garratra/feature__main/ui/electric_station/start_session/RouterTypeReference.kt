/*
 * Captures the full generic type Router as a Kodein TypeReference for typed lookups.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import org.kodein.type.TypeReference
import ru.garratra.base.router.Router

class RouterTypeReference : TypeReference<Router>()
