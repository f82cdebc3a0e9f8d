/*
 * Captures TutorialRouter as a Kodein runtime type token by subclassing TypeReference.
 */
package ru.garratra.profile.ui.main_profile

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

class TutorialRouterTypeReference :
        TypeReference<TutorialRouter>()
