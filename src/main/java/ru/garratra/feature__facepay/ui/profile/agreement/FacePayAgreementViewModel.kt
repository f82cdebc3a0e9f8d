/*
 * Loads the FacePay offer through the repository and turns the result into screen state. The state
 * starts as Idle. The LoadAgreement action starts one UI-scoped coroutine, which sets Loaded with
 * the offer's content. If that work fails, the exception handler sets Error instead.
 */
package ru.garratra.feature__facepay.ui.profile.agreement

import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.core.launchUI
import ru.garratra.feature__facepay.data.repository.FacePayRepository

/**
 * ViewModel для экрана оферты соглашения FacePay
 */
internal class FacePayAgreementViewModel(
    private val _repository: FacePayRepository,
) : BaseStateFlowViewModel<FacePayAgreementState, FacePayAgreementAction>(
    FacePayAgreementState.Idle
) {
    /**
     * The when has one branch for each action subclass.
     */
    override suspend fun processAction(action: FacePayAgreementAction) {
        return when (action) {
            FacePayAgreementAction.LoadAgreement -> {
                loadAgreement()
            }
        }
    }

    /**
     * Загружаем оферту соглашения FacePay
     */
    private fun loadAgreement() {
        // The lambda given to createExceptionHandler sets Error, and the fragment turns that state
        // into a message and a back step.
        launchUI(createExceptionHandler {
            mutableState.value = FacePayAgreementState.Error
        }) {
            // Only the offer's content string is kept, and the fragment passes it to the WebView
            // as HTML.
            mutableState.value = FacePayAgreementState.Loaded(_repository.getFacePayOffer().content)
        }
    }
}
