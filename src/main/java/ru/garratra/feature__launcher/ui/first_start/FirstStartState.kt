/*
 * Models the first-start screen as a sealed state set: Idle, then MainState holding the current
 * locale and supported language codes, from which the screen moves either into language selection
 * or onward. SelectLanguageState and GoNextState both carry the MainState they came from, so the
 * prior data stays available.
 */
package ru.garratra.feature__launcher.ui.first_start

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.data.model.AppLocale

sealed class FirstStartState {

    object Idle : FirstStartState()

    data class MainState(
        val currentLocale: AppLocale,
        val supportedLanguages: PersistentList<LanguageCode>,
    ) : FirstStartState() {

        fun toNextState(): GoNextState = GoNextState(this)

        /**
         * Offers only the locales from AppLocale.all whose language is in supportedLanguages,
         * keeping their order; the current locale is preselected even if it was filtered out.
         */
        fun toSelectLanguageState(): FirstStartState.SelectLanguageState {
            val items = AppLocale.all
                .filter { locale -> supportedLanguages.contains(locale.language) }
                .toPersistentList()
            return SelectLanguageState(
                items = items,
                selectedItem = currentLocale,
                mainState = this
            )
        }
    }

    data class SelectLanguageState(
        val items: PersistentList<AppLocale>,
        val selectedItem: AppLocale,
        val mainState: MainState,
    ) : FirstStartState()

    data class GoNextState(
        val mainState: MainState
    ) : FirstStartState()
}
