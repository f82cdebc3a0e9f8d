/*
 * Declares a Kodein type reference that captures TutorialRouter as a generic type token.
 */
package ru.garratra.feature__tickets.ui.fragments

import org.kodein.type.TypeReference

import ru.garratra.base.router.TutorialRouter

private class TicketsCppkFragmentTutorialRouterType : TypeReference<TutorialRouter>()
