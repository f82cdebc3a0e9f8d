package ru.garratra.feature__main.ui.electric_station

import org.kodein.type.TypeReference

import ru.garratra.base.core.account.AccountManager

/**
 * >>> GENERATED CODE <<<
 */
class AccountManagerRef : TypeReference<AccountManager>()
