/*
 * Captures AccountManager as a runtime type token for Kodein dependency lookups.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import org.kodein.type.TypeReference

import ru.garratra.base.core.account.AccountManager

public class AccountManagerTypeRef : TypeReference<AccountManager>() {
}
