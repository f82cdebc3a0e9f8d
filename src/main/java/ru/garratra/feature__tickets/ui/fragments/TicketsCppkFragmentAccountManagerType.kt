/*
 * Declares a Kodein type reference that captures AccountManager as a generic type token.
 */
package ru.garratra.feature__tickets.ui.fragments

import org.kodein.type.TypeReference

import ru.garratra.base.core.account.AccountManager

private class TicketsCppkFragmentAccountManagerType : TypeReference<AccountManager>()
