/*
 * Captures AccountManager as a Kodein generic type token by subclassing TypeReference.
 */
package ru.garratra.new_profile

import org.kodein.type.TypeReference

import ru.garratra.base.core.account.AccountManager

class AccountManagerTypeReference : TypeReference<AccountManager>()
