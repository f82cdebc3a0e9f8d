/*
 * Subclassing Kodein's TypeReference captures the TutorialRouter type for DI binding and lookup.
 */
package ru.garratra.feature__facepay.ui.profile

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

class TutorialRouterTypeReference : TypeReference<TutorialRouter>()
