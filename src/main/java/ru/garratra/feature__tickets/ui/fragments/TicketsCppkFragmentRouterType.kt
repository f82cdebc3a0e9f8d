/*
 * Declares a Kodein type reference that captures Router as a generic type token.
 */
package ru.garratra.feature__tickets.ui.fragments

import org.kodein.type.TypeReference

import ru.garratra.base.router.Router

private class TicketsCppkFragmentRouterType : TypeReference<Router>()
