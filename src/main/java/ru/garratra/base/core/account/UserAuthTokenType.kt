/*
 * Wraps the token type string under which the primary auth token is stored.
 */
package ru.garratra.base.core.account

import ru.garratra.core.wrapped.WrappedCaseSensitiveStringValue

object UserAuthTokenType : WrappedCaseSensitiveStringValue<UserAuthTokenType>("ru.garratra.user")
