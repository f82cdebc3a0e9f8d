/*
 * Kodein type token for resolving a Router with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

class CarsharingCardViewRouterReference : TypeReference<Router>()
