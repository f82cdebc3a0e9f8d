/*
 * Declares the settings store contract: guest token and user id, the active environment, map URL,
 * locale choice, first-launch flag, and analytics and accessibility toggles. Getters marked
 * CheckReturnValue let static analysis flag callers that ignore their result.
 */
package ru.garratra.base.core.settings

import javax.annotation.CheckReturnValue

import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.core.locale.LocaleOverride
import ru.garratra.core.BaseSettingManager

interface SettingsManager : BaseSettingManager {

    @get:CheckReturnValue
    val guestToken: String?

    fun setGuestToken(token: String)

    @get:CheckReturnValue
    val guestUserId: String?

    fun setGuestUserId(id: String)

    @get:CheckReturnValue
    val environment: Environment

    @get:CheckReturnValue
    val mapBoxUrl: String?

    val localeSettings: LocaleSettings

    @get:CheckReturnValue
    val isNeedTransliteration: Boolean

    fun isFirstLaunch(): Boolean

    fun setFirstLaunch()

    fun removeGuestToken()

    var isAnalyticDisabled: Boolean

    var isAccessibilityModeEnabled: Boolean

    /**
     * Locale settings also extend LocaleOverride, so implementers must satisfy both contracts.
     */
    interface LocaleSettings: LocaleOverride {

        @CheckReturnValue
        fun get(): LanguageCode?

        fun set(value: LanguageCode, notify: Boolean = true)

        fun setDefault()
    }
}
