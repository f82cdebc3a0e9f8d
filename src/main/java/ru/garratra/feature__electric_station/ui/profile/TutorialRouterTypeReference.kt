/*
 * Subclassing TypeReference gives Kodein a type token for TutorialRouter.
 */
package ru.garratra.feature__electric_station.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

class TutorialRouterTypeReference : TypeReference<TutorialRouter>()
