/*
 * Declares a Kodein type reference that captures Bundler as a generic type token.
 */
package ru.garratra.feature__tickets.ui.fragments

import org.kodein.type.TypeReference

import ru.garratra.utils.bundler.Bundler

private class TicketsCppkFragmentBundlerType : TypeReference<Bundler>()
