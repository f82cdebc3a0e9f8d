/*
 * Holds state for a face-pay screen: a loading flag as a StateFlow, and the fetched account and
 * phone-verification result as LiveData. loadFacePayAccount raises the flag and fetches the
 * account in a UI coroutine. It then lowers the flag and publishes the account.
 * checkIsUserPhoneVerified asks the repository directly on the caller's thread.
 */
package ru.garratra.feature__facepay.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.launchUI
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.repository.FacePayRepository

class MainFacePayViewModel(private val _repository: FacePayRepository) : BaseViewModel() {

    /**
     * Starts true, so observers see loading until a load ends or stopLoading is called.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _facePayAccount = MutableLiveData<FacePayAccount>()
    val facePayAccount: LiveData<FacePayAccount> = _facePayAccount

    private val _userPhoneVerified = MutableLiveData<Boolean>()
    val userPhoneVerified: LiveData<Boolean> = _userPhoneVerified


    fun loadFacePayAccount() {
        _isLoading.value = true
        launchUI(exceptionHandler = createExceptionHandler {
            _isLoading.value = false
            // A failed load publishes null, which observers can tell apart from no value yet.
            _facePayAccount.value = null
        }) {
            val facePayAccount = _repository.getFacePayAccount()
            _isLoading.value = false
            _facePayAccount.value = facePayAccount
        }
    }

    fun checkIsUserPhoneVerified() {
        try {
            _userPhoneVerified.value = _repository.isUserPhoneVerified()
        } catch (e: UnauthorizedException) {
            _userPhoneVerified.value = false
        }
    }

    fun stopLoading() {
        _isLoading.value = false
    }
}
