/*
 * Wraps the account type string that identifies the user's system account.
 */
package ru.garratra.base.core.account

import ru.garratra.core.wrapped.WrappedCaseSensitiveStringValue

object UserAccountType : WrappedCaseSensitiveStringValue<UserAccountType>("ru.garratra.user")
