/*
 * Keeps, for each payment processing, LiveData with the saved payment methods loaded from the
 * server and the one currently selected, and stores the user's choices in default
 * SharedPreferences. A server response fills paymentList, then setSelectedCardValue picks the
 * saved card or the first one, and marks Google Pay for that processing when nothing is left to
 * pick and Google Pay reports readiness. When registered as a lifecycle observer, resume restores
 * the Google Pay and social card flags from preferences and reloads the lists for non-guest users,
 * while pause and destroy cancel the pending removal job and list call. It also shows and hides
 * the payment list panel and tracks whether it is open.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.preference.PreferenceManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.db.UserDao
import ru.garratra.base.payment.MicrotransitPaymentMethod
import ru.garratra.base.payment.PaymentData
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.cancelIfActive
import ru.garratra.core__android.enqueueSuspend
import ru.garratra.core_data.api.createApiErrorHandler
import ru.garratra.ui.fragments.PaymentListFragment
import ru.garratra.utils.GooglePaymentUtils

/**
 * Хелпер для работы с методом оплаты
 */
class PaymentHelper(
    private val application: Context,
    private val _userDao: UserDao,
    private val _accountManager: AccountManager) : PaymentManager, LifecycleObserver, CoroutineScope {

    companion object {
        const val SELECTED_CARD_ID = "SELECTED_CARD_ID"
        const val SELECTED_GOOGLE_PAY_FOR_B2P_PROCESSING = "SELECTED_GOOGLE_PAY_FOR_B2P_PROCESSING"
        const val SELECTED_GOOGLE_PAY_FOR_VTB_PROCESSING = "SELECTED_GOOGLE_PAY_FOR_VTB_PROCESSING"
        const val SELECTED_SOCIAL_CARD = "SELECTED_SOCIAL_CARD"
        const val FAKE_PAYMENT = "FAKE_PAYMENT"
        const val TAXI_CONSOLE = "TAXI_CONSOLE"
        private const val TAG_PAYMENT_LIST_PANEL = "payment-list-panel"
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 992
    }

    /**
     * Корутин скоуп для работы с запросами к серверу удаления карты
     */
    private val job = SupervisorJob()
    /**
     * Launched coroutines run on the main thread, and because of the SupervisorJob one failed
     * child does not cancel the scope or later launches.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Эти переменные должны быть глобальными! Т.к. при закрытии активити будет нельзя их задеспосить
     */
    private var getPaymentListCall: Call<PaymentData>? = null
    /**
     * Each new request replaces the stored reference, so only the most recently created call and
     * job can be cancelled by dispose.
     */
    private var removePaymentItemJob: Job? = null

    /**
     * Карта для хранения типов провайдеров и их сохраненных способов оплаты
     */
    override val paymentList = mutableMapOf<PaymentManager.PaymentProcessing, MutableLiveData<List<PaymentItem>>>()

    /**
     * Карта для хранения типов провайдеров и их выбранных способов оплаты
     */
    override val selectedCard = mutableMapOf<PaymentManager.PaymentProcessing, MutableLiveData<PaymentItem>>()

    /**
     * An empty LiveData is registered for every processing value here, so later lookups by
     * processing find an entry. The Google Pay readiness check started here is what
     * isReadyGooglePay reads later.
     */
    init {
        GooglePaymentUtils.checkIsReadyGooglePay(GooglePaymentUtils.createPaymentsClient(application))
        PaymentManager.PaymentProcessing.values().forEach {
            paymentList[it] = MutableLiveData()
            selectedCard[it] = MutableLiveData()
        }
    }

    /**
     * Карта для хранения стейтов звершения получения способов оплаты
     */
    override var isPaymentCallsFinishedMap = mutableMapOf<PaymentManager.PaymentProcessing, Boolean>()
        /**
         * Entries are set to false when a list request starts and to true once it completes, fails
         * or throws.
         */
        private set

    /**
     * Колбэк, вызываемый при закрытии панели списка способов оплаты
     */
    private var removeFragmentCallback: () -> Unit = {}

    override var preferredPaymentMethod: MicrotransitPaymentMethod? = null

    private var paymentListFragment: PaymentListFragment? = null
    private var panelVisibility: Boolean = false
    private var googlePaySelectedForB2P: Boolean = false
    private var googlePaySelectedForVTB: Boolean = false
    private var socialCardPaymentSelected: Boolean = false

    /**
     * Falls back to the first loaded item when nothing is selected, e.g. no selection and list [A,
     * B] gives A. A null or empty list gives null.
     */
    override fun getSelectedCard(processing: PaymentManager.PaymentProcessing): PaymentItem? =
        selectedCard[processing]?.value ?: if (paymentList[processing]?.value.isNullOrEmpty()) {
            null
        } else paymentList[processing]?.value?.first()

    /**
     * Unlike getSelectedCard, this ignores the first-item fallback and is true only when a card is
     * actually stored as selected.
     */
    override fun isPaymentMethodSelected(processing: PaymentManager.PaymentProcessing): Boolean = selectedCard[processing]?.value != null
    override fun getUserPaymentNotificationEmail(): String? {
        return _userDao.getUser()?.notificationEmail
    }

    /**
     * Очистка данных
     */
    override fun clearPaymentData() {
        // Only the LiveData and the saved card id are cleared; the Google Pay, social card, fake
        // payment and taxi console preferences remain.
        PaymentManager.PaymentProcessing.values().forEach {
            selectedCard[it]?.value = null
            paymentList[it]?.value = null
        }
        PreferenceManager.getDefaultSharedPreferences(application).edit {
            remove(SELECTED_CARD_ID)
        }
    }

    override fun getPaymentList(confirmAction: () -> Unit) {
        // One request per processing is sent, and they run in parallel. confirmAction is invoked
        // once for each request that finishes, not once for the whole batch.
        PaymentManager.PaymentProcessing.values().forEach { processing ->
            val requestService = (application as MGPApplication).defaultRequestService
            getPaymentListCall = requestService.getPaymentList(processing.processingName)
            isPaymentCallsFinishedMap[processing] = false
            getPaymentListCall?.enqueue(object : Callback<PaymentData> {
                override fun onResponse(call: Call<PaymentData>, response: Response<PaymentData>) {
                    // Обновляем значение
                    isPaymentCallsFinishedMap[processing] = true
                    val paymentData = response.body()

                    // A non-successful response or an empty body clears both the list and the
                    // selection for this processing.
                    if (!response.isSuccessful || paymentData == null) {
                        selectedCard[processing]?.value = null
                        paymentList[processing]?.value = null
                    } else {
                        paymentList[processing]?.value = paymentData.items
                        setSelectedCardValue(processing)
                    }
                    // Retrofit on Android delivers callbacks on the main thread, which is where
                    // the LiveData values are set directly.
                    confirmAction.invoke()
                }

                override fun onFailure(call: Call<PaymentData>, t: Throwable) {
                    isPaymentCallsFinishedMap[processing] = true
                    // On a network failure only the list is cleared; the previously selected card
                    // stays in selectedCard.
                    paymentList[processing]?.value = null
                    confirmAction.invoke()
                }
            })
        }
    }

    override suspend fun updatePaymentList(processing: PaymentManager.PaymentProcessing) {
        val requestService = (application as MGPApplication).defaultRequestService
        getPaymentListCall = requestService.getPaymentList(processing.processingName)
        isPaymentCallsFinishedMap[processing] = false
        // The processing is marked finished whether the request succeeds or not. Exceptions from
        // the request are caught here, and the list and selection then keep their old values.
        kotlin.runCatching {
            // A null result clears both the list and the selection, the same way an empty response
            // does in getPaymentList.
            val paymentData = getPaymentListCall?.let { it.enqueueSuspend() }
            if (paymentData == null) {
                selectedCard[processing]?.value = null
                paymentList[processing]?.value = null
            } else {
                paymentList[processing]?.value = paymentData.items
                setSelectedCardValue(processing)
            }
        }.also {
            isPaymentCallsFinishedMap[processing] = true
        }
    }

    override fun removePaymentMethod(id: String, confirmAction: (Boolean) -> Unit) {
        // Errors from the removal request go to the handler, which reports false.
        removePaymentItemJob = launch(createApiErrorHandler {
            confirmAction.invoke(false)
        }) {
            val requestService = (application as MGPApplication).defaultRequestService
            val call = requestService.removePaymentCard(id)
            call.enqueueSuspend()
            // After a successful removal all lists are reloaded, and confirmAction(true) is
            // invoked after each processing's list response, so it can fire more than once.
            getPaymentList {
                confirmAction.invoke(true)
            }
        }
    }

    override fun setSelectedCard(id: String, processing: PaymentManager.PaymentProcessing) {
        // Picking a card turns off the social card choice in memory; the stored
        // SELECTED_SOCIAL_CARD preference is only updated by saveDefaultPaymentMethod.
        socialCardPaymentSelected = false
        when (processing) {
            PaymentManager.PaymentProcessing.B2P -> {
                googlePaySelectedForB2P = false
                val editor = PreferenceManager.getDefaultSharedPreferences(application).edit()
                // Both processings share the single SELECTED_CARD_ID key, so saving a VTB card
                // replaces the id saved for B2P. The editor is reused, so the second apply also
                // writes the string.
                editor.putString(SELECTED_CARD_ID, id).apply()
                editor.putBoolean(SELECTED_GOOGLE_PAY_FOR_B2P_PROCESSING, false).apply()
            }
            PaymentManager.PaymentProcessing.VTB -> {
                googlePaySelectedForVTB = false
                val editor = PreferenceManager.getDefaultSharedPreferences(application).edit()
                editor.putString(SELECTED_CARD_ID, id).apply()
                editor.putBoolean(SELECTED_GOOGLE_PAY_FOR_VTB_PROCESSING, false).apply()
            }
        }
        // The saved id is then resolved against this processing's loaded list, which falls back to
        // the first item when the id is not present.
        setSelectedCardValue(processing)
        // Refreshes the open panel, if any, so it shows the new selection.
        paymentListFragment?.updateSelectedItem()
    }

    override fun setGooglePaySelect(processing: PaymentManager.PaymentProcessing) {
        when {
            // When Google Pay is not ready, neither the in-memory flags nor the preferences
            // change. The selected card and the social card flag are left as they are in both
            // cases.
            GooglePaymentUtils.isReadyGooglePay() -> {
                when (processing) {
                    PaymentManager.PaymentProcessing.B2P -> {
                        googlePaySelectedForB2P = true
                        PreferenceManager.getDefaultSharedPreferences(application).edit {
                            putBoolean(SELECTED_GOOGLE_PAY_FOR_B2P_PROCESSING, true)
                        }
                    }
                    PaymentManager.PaymentProcessing.VTB -> {
                        googlePaySelectedForVTB = true
                        PreferenceManager.getDefaultSharedPreferences(application).edit {
                            putBoolean(SELECTED_GOOGLE_PAY_FOR_VTB_PROCESSING, true)
                        }
                    }
                }
            }
        }
    }

    override fun isGooglePaySelectedForB2P() = googlePaySelectedForB2P
    override fun isGooglePaySelectedForVTB() = googlePaySelectedForVTB
    override fun isSocialCardPaymentSelected(): Boolean = socialCardPaymentSelected

    /**
     * Changes only in-memory flags; saveDefaultPaymentMethod writes the social card choice, and
     * onResume reads it back.
     */
    override fun setSocialCardSelect() {
        googlePaySelectedForB2P = false
        googlePaySelectedForVTB = false
        socialCardPaymentSelected = true
    }

    override fun setTaxiConsole(taxiConsole: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(application).edit {
            putBoolean(TAXI_CONSOLE, taxiConsole)
        }
    }

    override fun showPaymentListPanel(
        activity: Activity,
        actionInterface: PaymentManager.PaymentActionInterface,
        emailVisibility: Boolean,
        emailEditable: Boolean,
        emailDescription: String?,
        sector: String,
        removeFragmentCallback: () -> Unit,
        paymentProcessing: PaymentManager.PaymentProcessing,
        isGooglePay: Boolean,
        emailError: Boolean,
        redesignPanel: Boolean,
        showSocialCard: Boolean,
        showAddScreenIfEmpty: Boolean,
        customBlock: Pair<String, String>?
    ) {
        // The callback is kept so that clearListPanelData can invoke it when the panel is closed.
        this.removeFragmentCallback = removeFragmentCallback
        paymentListFragment = PaymentListFragment(
            actionInterface, emailVisibility, emailEditable, emailDescription, sector, paymentProcessing, isGooglePay, emailError, redesignPanel, showSocialCard,
            showAddScreenIfEmpty,
            customBlock,
        )
        // A new fragment is created on every call; the cast requires the activity to be an
        // AppCompatActivity.
        paymentListFragment?.show((activity as AppCompatActivity).supportFragmentManager, TAG_PAYMENT_LIST_PANEL)
        panelVisibility = true
    }

    override fun saveDefaultPaymentMethod() {
        // Stores the current social card flag so checkSocialCardSelected can restore it on the
        // next resume.
        if (socialCardPaymentSelected) {
            PreferenceManager.getDefaultSharedPreferences(application).edit {
                putBoolean(SELECTED_SOCIAL_CARD, true)
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(application).edit {
                putBoolean(SELECTED_SOCIAL_CARD, false)
            }
        }
    }

    override fun clearListPanelData() {
        // Does not dismiss the fragment; hidePaymentListPanel dismisses it first and then calls
        // this to reset the panel state.
        removeFragmentCallback.invoke()
        panelVisibility = false
        paymentListFragment = null
    }

    override fun hidePaymentListPanel() {
        // dismissAllowingStateLoss lets the panel close even after the activity has saved its
        // state.
        paymentListFragment?.dismissAllowingStateLoss()
        clearListPanelData()
    }

    override fun isVisiblePaymentPanel() = panelVisibility

    override fun getFakePayment(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(application).getBoolean(FAKE_PAYMENT, false)

    override fun setFakePayment(fakePayment: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(application).edit {
            putBoolean(FAKE_PAYMENT, fakePayment)
        }
    }

    override fun getTaxiConsole(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(application).getBoolean(TAXI_CONSOLE, false)

    /**
     * True only when the fake payment preference is set and the application's base URL equals the
     * stable_test_url string resource.
     */
    override fun isFakePaymentBook(): Boolean = getFakePayment() && (application as MGPApplication).baseUrl == application.getString(R.string.stable_test_url)

    /**
     * Установка выбранной карты из списка по идентификатору, сохранённому в SharedPreferences.
     * Если карта не найдена, выбирается первая карта из списка.
     */
    private fun setSelectedCardValue(processing: PaymentManager.PaymentProcessing = PaymentManager.PaymentProcessing.B2P) {
        // Example: saved id "7" with list [3, 7] selects item 7, while saved id "9" selects item
        // 3. An empty or null list gives no selection.
        val elementId = PreferenceManager.getDefaultSharedPreferences(application).getString(SELECTED_CARD_ID, null)
        val paymentItem = if (elementId != null && paymentList[processing]?.value != null &&
            paymentList[processing]?.value!!.find { it.id == elementId } != null
        ) {
            paymentList[processing]?.value?.find {
                it.id == elementId
            }
        } else {
            if (paymentList[processing]?.value?.size == 0) {
                null
            } else {
                paymentList[processing]?.value?.first()
            }
        }
        selectedCard[processing]?.value = paymentItem
        // With no card to select, Google Pay becomes the choice for this processing if it is
        // ready.
        if (selectedCard[processing]?.value == null) {
            setGooglePaySelect(processing)
        }
    }

    private fun checkGooglePaySelected() {
        // A flag saved as true in preferences is still read as false while Google Pay is not
        // ready.
        googlePaySelectedForB2P = GooglePaymentUtils.isReadyGooglePay() &&
                PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SELECTED_GOOGLE_PAY_FOR_B2P_PROCESSING, false)
        googlePaySelectedForVTB = GooglePaymentUtils.isReadyGooglePay() &&
                PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SELECTED_GOOGLE_PAY_FOR_VTB_PROCESSING, false)
    }

    private fun checkSocialCardSelected() {
        socialCardPaymentSelected =
            PreferenceManager.getDefaultSharedPreferences(application).getBoolean(SELECTED_SOCIAL_CARD, false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A null user info fails the comparison with false, so unknown users are treated like
        // guests and nothing is loaded.
        if (_accountManager.getUserInfo()?.isGuest == false) {
            checkGooglePaySelected()
            checkSocialCardSelected()
            getPaymentList()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dispose()
    }

    private fun dispose() {
        // Only the job and the call are cancelled; the scope's SupervisorJob stays active, so
        // launches still work after the next resume.
        removePaymentItemJob.cancelIfActive()
        getPaymentListCall?.cancel()
    }
}
