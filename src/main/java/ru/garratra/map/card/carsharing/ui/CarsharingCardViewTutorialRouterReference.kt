/*
 * Kodein type token for resolving a TutorialRouter with its generic type kept.
 */
package ru.garratra.map.card.carsharing.ui

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

class CarsharingCardViewTutorialRouterReference : TypeReference<TutorialRouter>()
