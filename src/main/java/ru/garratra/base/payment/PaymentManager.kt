/*
 * Declares the payment contract that features share. It keeps payment lists and selected cards in
 * LiveData maps keyed by PaymentProcessing, so B2P and VTB state stay separate. It also opens and
 * hides a payment selection panel and stores flags such as fake payment and taxi console. Because
 * it extends LifecycleObserver, an implementation can be registered on a lifecycle owner.
 */
package ru.garratra.base.payment

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import javax.annotation.CheckReturnValue

interface PaymentManager : LifecycleObserver {

    fun clearPaymentData()
    fun clearListPanelData()

    @CheckReturnValue
    fun getFakePayment(): Boolean
    fun setFakePayment(fakePayment: Boolean)

    /**
     * emailVisibility, paymentProcessing, isGooglePay, emailError and redesignPanel have no
     * defaults but come after defaulted parameters, so callers that skip any default must pass
     * them by name. The default actionInterface does nothing on success.
     */
    fun showPaymentListPanel(
        activity: Activity,
        actionInterface: PaymentActionInterface = object : PaymentActionInterface {
            override fun onSuccessButton() = Unit
        },
        emailVisibility: Boolean,
        emailEditable: Boolean = true,
        emailDescription: String? = null,
        sector: String = PaymentSector.MT_APP.sectorName,
        removeFragmentCallback: () -> Unit = {},
        paymentProcessing: PaymentProcessing,
        isGooglePay: Boolean,
        emailError: Boolean,
        redesignPanel: Boolean,
        showSocialCard: Boolean = false,
        showAddScreenIfEmpty: Boolean = true,
        customBlock: Pair<String, String>? = null
    )

    fun hidePaymentListPanel()

    /**
     * A gateway missing from this map makes get return null, not false.
     */
    @get:CheckReturnValue
    val isPaymentCallsFinishedMap: Map<PaymentProcessing, Boolean>

    fun isPaymentMethodSelected(paymentProcessing: PaymentProcessing = PaymentProcessing.B2P): Boolean

    @CheckReturnValue
    fun isGooglePaySelectedForB2P(): Boolean

    @CheckReturnValue
    fun isGooglePaySelectedForVTB(): Boolean

    @CheckReturnValue
    fun isFakePaymentBook(): Boolean

    @CheckReturnValue
    fun isSocialCardPaymentSelected(): Boolean

    /**
     * Suspending, so callers need a coroutine scope.
     */
    suspend fun updatePaymentList(paymentProcessing: PaymentProcessing)

    val paymentList: Map<PaymentProcessing, MutableLiveData<List<PaymentItem>>>

    @CheckReturnValue
    fun getPaymentList(confirmAction: () -> Unit = {})

    var preferredPaymentMethod: MicrotransitPaymentMethod?

    val selectedCard: Map<PaymentProcessing, MutableLiveData<PaymentItem>>

    fun setGooglePaySelect(paymentProcessing: PaymentProcessing)

    fun setSocialCardSelect()

    fun setSelectedCard(cardId: String, paymentProcessing: PaymentProcessing = PaymentProcessing.B2P)

    fun saveDefaultPaymentMethod()

    /**
     * Defaults to defaultProcessing, while isPaymentMethodSelected and setSelectedCard hard-code
     * B2P, so an implementation that overrides defaultProcessing changes only this default.
     */
    @CheckReturnValue
    fun getSelectedCard(paymentProcessing: PaymentProcessing = defaultProcessing): PaymentItem?

    @CheckReturnValue
    fun removePaymentMethod(counterAgentId: String, confirmAction: (Boolean) -> Unit = {})

    fun getUserPaymentNotificationEmail(): String?

    val defaultProcessing get() = PaymentProcessing.B2P

    @CheckReturnValue
    fun getTaxiConsole(): Boolean
    fun setTaxiConsole(taxiConsole: Boolean)

    @CheckReturnValue
    fun isVisiblePaymentPanel(): Boolean

    interface PaymentActionInterface {
        fun onSuccessButton()
    }

    /**
     * sectorName is the string passed as sector here and to Router.showAddPaymentMethod. URENT's
     * name is not the lowercase form of its constant.
     */
    enum class PaymentSector(val sectorName: String) {
        MT_APP("mt_app"),
        MICROTRANSIT("microtransit"),
        VELOBIKE("velobike"),
        TAXI("taxi"),
        URENT("urent-prod")
    }

    /**
     * Each gateway carries its processing name, gateway name, merchant id and API version. B2P
     * uses version 2 and VTB uses version 1.
     */
    enum class PaymentProcessing(
        val processingName: String,
        val paymentGateway: String,
        val paymentMerchantId: String,
        val paymentApiVersion: Int
    ) {
        B2P("b2p", "best2pay", "<b2p-merchant-id>", 2),
        VTB("vtb", "fendetro", "<vtb-merchant-id>", 1)
    }
}
