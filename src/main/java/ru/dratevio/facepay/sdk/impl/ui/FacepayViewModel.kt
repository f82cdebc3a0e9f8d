/*
 * Drives an embedded web page by turning each incoming Intent into JavaScript calls, a page to
 * open, or a state change. consumeIntent routes each Intent to a handler. Handlers either emit
 * Action.EvaluateJavascript batches or Action.OpenWebPage, or reduce State to Default or Error.
 * The isWebViewInitialized flag is shared between the init-block toggle collector and
 * onLoadedIntent, so toggle updates are forwarded only after a Loaded intent has arrived. The
 * repository, auth service and log use case are resolved lazily through Koin on first use.
 */
package ru.dratevio.facepay.sdk.impl.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import cydator.resource.Resource
import org.koin.core.component.get
import org.koin.core.component.inject
import ru.dratevio.facepay.sdk.Facepay
import ru.dratevio.facepay.sdk.getInstance
import ru.dratevio.facepay.sdk.auth.domain.service.FacepayAuthService
import ru.dratevio.facepay.sdk.core.cabinet.api.device.DeviceInfo
import ru.dratevio.facepay.sdk.core.environment.di.MetroQualifier
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog
import ru.dratevio.facepay.sdk.core.foundation.mvi.MetroViewModelMvi
import ru.dratevio.facepay.sdk.impl.factory.FacepayFactory
import ru.dratevio.facepay.sdk.impl.model.config
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage
import ru.dratevio.facepay.sdk.impl.repository.FacepayRepository
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.Action
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.Intent
import ru.dratevio.facepay.sdk.impl.ui.FacepayContract.State
import ru.dratevio.facepay.sdk.impl.usecase.WriteLogUseCase

internal class FacepayViewModel : MetroViewModelMvi<State, Intent, Action>() {

    /**
     * Set to true only by onLoadedIntent. Until then the collector below drops toggle emissions,
     * because onLoadedIntent sends the current toggle value in its own startup batch.
     */
    private var isWebViewInitialized = false

    private val repository: FacepayRepository by inject()
    private val authService: FacepayAuthService by inject()
    private val writeLogUseCase: WriteLogUseCase by inject()

    init {
        // Forward toggle updates to the page once it has been initialized
        Facepay.getInstance().getToggles()
            .onEach { ebsToggle ->
                if (isWebViewInitialized) {
                    facepayLog?.info("New Toggles collected.")
                    facepayLog?.info("toggles: $ebsToggle")
                    // The toggle's string form is placed inside a single-quoted JavaScript string
                    // literal.
                    action(Action.EvaluateJavascript(
                        listOf("setEbsToggle('$ebsToggle')")
                    ))
                }
            }.launchIn()
    }

    /**
     * Runs on the IO dispatcher. A Failure resets state to Default, and a Success asks the UI to
     * open the returned authorize URL.
     */
    private fun getPermissions(type: WebMessage.Payload.Type) = launch(Dispatchers.IO) {
        val result = repository.getPermissionsPage(type)
        if (result is Resource.Failure) reduce { State.Default }
        if (result is Resource.Success) {
            val data = result.data

            action(Action.OpenWebPage(data.authorizeUrl))
        }
    }

    private fun onDebtRepaymentDeeplinkIntent() {
        action(Action.EvaluateJavascript(
            listOf("debtRepaymentCompleted()")
        ))
    }

    private fun onLinkBankCardDeeplinkIntent() {
        action(Action.EvaluateJavascript(
            listOf("linkBankCardCompleted()")
        ))
    }

    /**
     * Builds one ordered batch: the token if present, then mode, device settings, deeplinks if
     * configured, and toggles if available. start() always comes last, so the page starts only
     * after every setter call has run.
     */
    private fun onLoadedIntent() {
        isWebViewInitialized = true

        val jsCommands = mutableListOf<String>()

        authService.accessToken?.let { jsCommands.add("setAccessToken('$it')") }

        jsCommands.add("setMode('${Facepay.config.mode}')")

        // The Android ID is resolved from Koin by qualifier. The resulting DeviceInfo is
        // JSON-encoded and passed as a single-quoted string argument.
        val deviceInfo: DeviceInfo = DeviceInfo.create(get<String>(MetroQualifier.AndroidId))
        facepayLog?.debug("deviceInfo: $deviceInfo")
        val jsonString = Json.encodeToString(deviceInfo)
        facepayLog?.debug("deviceInfo/jsonString: $jsonString")
        jsCommands.add("setDeviceSetting('$jsonString')")

        Facepay.config.deeplinkBaseUrls?.let { deeplinkBaseUrls ->
            facepayLog?.debug("deeplinkBaseUrls: $deeplinkBaseUrls")
            val webDeeplinks = FacepayFactory.webDeeplinksFor(deeplinkBaseUrls)
            facepayLog?.debug("webDeeplinks: $webDeeplinks")
            val jsonString = Json.encodeToString(webDeeplinks)
            facepayLog?.debug("webDeeplinks/jsonString: $jsonString")
            jsCommands.add("setDeeplinks('$jsonString')")
        }

        // Reads the flow's current value rather than collecting it. A null value adds no
        // setEbsToggle call.
        Facepay.getInstance().getToggles().value?.let { ebsToggle ->
            facepayLog?.debug("toggles: $ebsToggle")
            jsCommands.add("setEbsToggle('$ebsToggle')")
        }

        jsCommands.add("start()")
        action(Action.EvaluateJavascript(jsCommands))
    }

    private fun onPermissionCompletedIntent() {
        action(Action.EvaluateJavascript(listOf("permissionCompleted()")))
    }

    /**
     * If the refresh succeeds, the page receives the new token and then retryLast(), in that
     * order. If it fails, state becomes Error.
     */
    private fun updateToken() = launch(Dispatchers.IO) {
        authService.updateToken(
            { token ->
                action(Action.EvaluateJavascript(listOf("setAccessToken('$token')", "retryLast()")))
            },
            { reduce { State.Error } }
        )
    }

    /**
     * A null payload is ignored. Otherwise the payload is serialized to JSON and written in a
     * coroutine whose failures go to coroutineExceptionHandler.
     */
    private fun writeLog(payload: WebMessage.Payload?) {
        payload?.let {
            Json.encodeToString(payload)?.let {
                launch(coroutineExceptionHandler) {
                    writeLogUseCase.invoke(it)
                }
            }
        }
    }

    override fun consumeIntent(intent: Intent) {
        when (intent) {
            Intent.Loaded -> onLoadedIntent()
            Intent.DebtRepaymentCompleted -> onDebtRepaymentDeeplinkIntent()
            Intent.LinkBankCardCompleted -> onLinkBankCardDeeplinkIntent()
            is Intent.GetPermissions -> getPermissions(intent.type)
            Intent.PermissionCompleted -> onPermissionCompletedIntent()
            // TryAgain and WebError only switch state, to Default and Error respectively.
            Intent.TryAgain -> reduce { State.Default }
            Intent.UpdateToken -> updateToken()
            Intent.WebError -> reduce { State.Error }
            is Intent.WriteLog -> writeLog(intent.payload)
        }
    }

    /**
     * The screen starts in Default, the same state that TryAgain and a permissions failure return
     * to.
     */
    override fun withInitialState() = State.Default

}
