/*
 * Models the profile screen as idle, loading, loaded or error. Only Loaded carries data: the
 * optional user, the account and payment statuses, and the enabled switch state.
 */
package ru.garratra.feature__facepay.ui.profile

import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.state.SwitchState
import ru.garratra.feature__facepay.data.model.status.FacePayAccountStatusInfo
import ru.garratra.feature__facepay.data.model.status.FacePayPaymentStatusInfo

sealed class FacePayProfileState {
    data object Idle : FacePayProfileState()
    data object Loading : FacePayProfileState()
    /**
     * The user may be null while both statuses are still required.
     */
    data class Loaded(
        val user: User?,
        val accountStatus: FacePayAccountStatusInfo,
        val paymentStatus: FacePayPaymentStatusInfo,
        val facePayEnabledSwitchState: SwitchState
    ) : FacePayProfileState()

    data object Error : FacePayProfileState()
}
