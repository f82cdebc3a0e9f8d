/*
 * Kodein type token that captures the TutorialRouter type for DI lookup.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import org.kodein.type.TypeReference
import ru.garratra.base.router.TutorialRouter

internal class TutorialRouterTypeRef : TypeReference<TutorialRouter>() { }
