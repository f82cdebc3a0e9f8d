/*
 * Agreement actions; the single case carries a URL to open in a web view.
 */
package ru.garratra.ui.escort.ui

sealed class AgreementAction{
    data class OpenWebViewAction(val url: String): AgreementAction()
}
