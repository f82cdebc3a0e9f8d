/*
 * Kodein type reference that lets dependency lookups name Router.
 */
package ru.garratra.feature__main.ui.building_transport_route

import org.kodein.type.TypeReference
import ru.garratra.base.router.Router

class RouterTypeRef : TypeReference<Router>()
