/*
 * Closed set of first-start actions; because the class is sealed, a when over these actions can be
 * exhaustive without an else branch.
 */
package ru.garratra.feature__launcher.ui.first_start

import ru.garratra.base.core.base.BaseAction
import ru.garratra.base.data.model.AppLocale

sealed class FirstStartAction : BaseAction {
    object Init : FirstStartAction()
    object ClickNext : FirstStartAction()
    object ClickSelectLanguage : FirstStartAction()
    data class SelectLanguage(val appLocale: AppLocale) : FirstStartAction()
    /**
     * Carries a FirstStartState.MainState to return to, unlike the parameterless objects above.
     */
    data class BackToMainState(val mainState: FirstStartState.MainState) : FirstStartAction()
}
