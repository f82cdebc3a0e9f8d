/*
 * Kodein type reference that keeps YaTaxiRouter's type available at runtime.
 */
package ru.garratra.feature__main.ui.building_transport_route.taxi_route

import org.kodein.type.TypeReference
import ru.garratra.base.router.YaTaxiRouter

internal class YaTaxiRouterTypeReference : TypeReference<YaTaxiRouter>()
