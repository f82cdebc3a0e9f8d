/*
 * Declares the MVI contract for the facepay screen: intents that come into the screen's logic, the
 * two states the screen can be in, and one-off actions such as opening a URL or running scripts in
 * a web page.
 */
package ru.dratevio.facepay.sdk.impl.ui

import ru.dratevio.facepay.sdk.core.foundation.mvi.UiAction
import ru.dratevio.facepay.sdk.core.foundation.mvi.UiIntent
import ru.dratevio.facepay.sdk.core.foundation.mvi.UiState
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage

internal object FacepayContract {

    /**
     * Unlike State and Action, this interface is not sealed, so a when over Intent needs an else
     * branch.
     */
    interface Intent : UiIntent {
        data class WriteLog(val payload: WebMessage.Payload?) : Intent

        data object Loaded : Intent

        data object WebError : Intent

        data object TryAgain : Intent

        data object UpdateToken : Intent

        data class GetPermissions(val type: WebMessage.Payload.Type) : Intent

        data object PermissionCompleted : Intent

        data object LinkBankCardCompleted : Intent

        data object DebtRepaymentCompleted : Intent
    }

    /**
     * Sealed, so a when over State must cover both Default and Error.
     */
    sealed interface State : UiState {
        data object Default : State
        data object Error : State
    }

    sealed interface Action : UiAction {
        data class OpenWebPage(val url: String) : Action
        /**
         * Carries a list, so one action can hold several scripts.
         */
        data class EvaluateJavascript(val scripts: List<String>) : Action
    }
}
