package ru.garratra.base.core.account

/**
 * What AccountManager.addOrUpdateUserAccount did with the account.
 */
enum class AddOrUpdateResult {
    Created,
    Updated,
    Failed
}
