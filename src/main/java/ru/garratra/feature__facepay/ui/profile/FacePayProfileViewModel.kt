/*
 * Drives the FacePay profile screen. processAction routes each FacePayProfileAction to a handler,
 * and every handler reads or writes the shared mutableState. loadData moves the state from Loading
 * to Loaded or Error. The switch, reload and update handlers do nothing unless the state is
 * already Loaded. Account fetches run on asyncIO and are awaited before the loaded state is copied
 * with new values.
 */
package ru.garratra.feature__facepay.ui.profile

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.core.asyncIO
import ru.garratra.core.launchUI
import ru.garratra.core__android.state.SwitchState
import ru.garratra.core__android.state.withState
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.model.account.FacePaySwitchRequest
import ru.garratra.feature__facepay.data.repository.FacePayRepository
import ru.garratra.feature__profile.data.repository.ProfileRepository

internal class FacePayProfileViewModel(
    private val _account: FacePayAccount?,
    private val _repository: FacePayRepository,
    private val _profileRepository: ProfileRepository
) : BaseStateFlowViewModel<FacePayProfileState, FacePayProfileAction>(FacePayProfileState.Idle) {

    override suspend fun processAction(action: FacePayProfileAction) {
        when (action) {
            is FacePayProfileAction.LoadData -> loadData()
            is FacePayProfileAction.ChangeFacePayEnabled -> changeFacePayEnabledState(action.enabled)
            is FacePayProfileAction.ReloadUserData -> reloadUserData()
            is FacePayProfileAction.ReloadFacePayData -> reloadFacePayData()
            is FacePayProfileAction.RemoveLinkedCard -> removeFacePayLinkedCard()
            is FacePayProfileAction.RemoveFacePay -> removeFacePay()
        }
    }

    private suspend fun loadData() {
        mutableState.value = FacePayProfileState.Loading
        try {
        // A failure reported to this handler and a failure thrown out of withContext both end in
        // the Error state.
        withContext(createExceptionHandler {
            mutableState.value = FacePayProfileState.Error
        }) {
            val user = _profileRepository.getUserData()
            // Prefer the account handed in; fetch it only when none was given
            val deferredFacePayAccount = asyncIO { _account ?: _repository.getFacePayAccount() }
            val facePayAccount = deferredFacePayAccount.await()
            mutableState.value = FacePayProfileState.Loaded(
                user = user,
                accountStatus = facePayAccount.accountStatus,
                paymentStatus = facePayAccount.paymentStatus,
                facePayEnabledSwitchState = SwitchState(facePayAccount.accountActivated)
            )
        }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; otherwise the Throwable
            // branch below would catch it and show Error.
            throw e
        } catch (e: Throwable) {
            mutableState.value = FacePayProfileState.Error
        }
    }

    private suspend fun changeFacePayEnabledState(enabled: Boolean) {
        // Changing the switch before loadData has produced Loaded state is silently ignored.
        val loadedState = mutableState.value as? FacePayProfileState.Loaded ?: return
        // The callback copies each SwitchState reported by withState into the loadedState captured
        // here, so fields changed by other actions in the meantime would be overwritten.
        loadedState.facePayEnabledSwitchState.withState(enabled, { switchState ->
            mutableState.value = loadedState.copy(facePayEnabledSwitchState = switchState)
        }) {
            _repository.switchFacePay(FacePaySwitchRequest(enabled))
        }
    }

    private fun reloadUserData() {
        val loadedState = mutableState.value as? FacePayProfileState.Loaded ?: return
        // Only user is replaced; the statuses and the switch state are kept.
        mutableState.value = loadedState.copy(user = _profileRepository.getUserData())
    }

    private fun reloadFacePayData() {
        launchUI(createExceptionHandler()) { updateFacePayData() }
    }

    private fun removeFacePayLinkedCard() {
        launchUI(createExceptionHandler()) {
            // The card is deleted before the refresh, so the account fetched next reflects the
            // deletion.
            _repository.deleteFacePayCard()
            updateFacePayData()
        }
    }

    private suspend fun updateFacePayData() {
        // The state is read before the fetch, and any change made during the await is replaced by
        // this copy.
        val loadedState = mutableState.value as? FacePayProfileState.Loaded ?: return
        // Unlike loadData, this ignores _account and always fetches from the repository.
        val deferredFacePayAccount = asyncIO { _repository.getFacePayAccount() }
        val facePayAccount = deferredFacePayAccount.await()
        mutableState.value = loadedState.copy(
            accountStatus = facePayAccount.accountStatus,
            paymentStatus = facePayAccount.paymentStatus,
            facePayEnabledSwitchState = SwitchState(facePayAccount.accountActivated)
        )
    }

    private fun removeFacePay() {
        // The error message shown can be null when fromThrowable returns null.
        launchUI(createExceptionHandler {
            val error = ErrorResponse.fromThrowable(it)
            sendEventSync(BaseEvent.ShowError(error?.message))
        }) {
            _repository.removeFacePay()
            // The removal event is sent only if removeFacePay returns without throwing.
            sendEvent(FacePayProfileEvent.FacePayRemoved)
        }
    }
}
