/*
 * Declares the settings contract: a mutable locale, a read-only base URL and mock flag, and a
 * nullable push token with its own setter.
 */
package ru.garratra.core

import javax.annotation.CheckReturnValue

interface BaseSettingManager {
    @get:CheckReturnValue
    @set:CheckReturnValue
    var locale: String
    @get:CheckReturnValue
    val baseUrl: String
    @get:CheckReturnValue
    val isMockEnvironment: Boolean
    val pushToken: String?

    fun setPushToken(value: String)
}
