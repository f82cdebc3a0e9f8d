/*
 * Runs the SDK's authorization flow and publishes its state as two StateFlows: whether tokens
 * exist, and the current FacepayAuthStep. launch stores a redirect URL and starts a collector on
 * authStep. While the step is Init, that collector configures a session on the IO dispatcher and
 * saves it in session preferences. lookupIntent matches incoming intent URIs against the saved
 * session's redirect URL and passes their "code" parameter to authorizeProvider. Each successful
 * path ends in updateAuthorizeStatus, which re-reads token presence and sets the step to Ready or
 * ReadyToAuth.
 */
package ru.dratevio.facepay.sdk.auth.domain.service

import android.content.Intent

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import cydator.resource.Resource

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.dratevio.facepay.sdk.auth.data.model.ExternalProvider
import ru.dratevio.facepay.sdk.auth.data.model.FacepayAuthStep
import ru.dratevio.facepay.sdk.auth.data.repository.FacepayAuthSessionPreferences
import ru.dratevio.facepay.sdk.auth.domain.exception.FacepayAuthException
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayAuthorizationRepository
import ru.dratevio.facepay.sdk.auth.domain.repository.FacepayTokenRepository
import ru.dratevio.facepay.sdk.core.facepay.log.facepayLog

/**
 * The scope's context holds no Job, so each launch here starts an independent root coroutine; only
 * the step collector is tracked, through stepJob.
 */
internal class FacepayAuthServiceImpl : FacepayAuthService, KoinComponent, CoroutineScope {

    /**
     * Set by launch and never reset here; backs isStarted.
     */
    private var _started = false

    /**
     * Holds the collector started by processStep, so a repeated launch can cancel it before
     * starting a new one.
     */
    private var stepJob: Job? = null

    /**
     * Work runs on the Default dispatcher, and uncaught exceptions from coroutines launched in
     * this scope go to a handler that only prints their stack trace.
     */
    override val coroutineContext: CoroutineContext =
        (Dispatchers.Default + object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        })

    /**
     * Each repository is resolved from Koin lazily, on first access.
     */
    private val repository by inject<FacepayAuthorizationRepository>()
    private val tokenRepository by inject<FacepayTokenRepository>()
    private val sessionStorage by inject<FacepayAuthSessionPreferences>()

    /**
     * Starts false and is set from tokenRepository in init, so observers see stored tokens before
     * any launch call.
     */
    private val _isAuthorized = MutableStateFlow(false)
    override val isAuthorized: StateFlow<Boolean> = _isAuthorized.asStateFlow()

    /**
     * Init is the value that makes the first processStep collection start session configuration.
     */
    private val _authStep = MutableStateFlow<FacepayAuthStep>(FacepayAuthStep.Init)
    override val authStep: StateFlow<FacepayAuthStep> = _authStep.asStateFlow()

    override fun authorized(): Boolean =
        isAuthorized.value

    override val accessToken: String?
        get() = tokenRepository.accessToken

    /**
     * Empty until a session has been configured and stored.
     */
    override val authProviders: List<ExternalProvider>
        get() = sessionStorage.baseSession?.providers ?: emptyList()

    override fun getAuthorizationHeader() = tokenRepository.getAuthorizationHeader()

    override val tokensExists: Boolean
        get() = tokenRepository.tokenExists

    init {
        _isAuthorized.update {
            tokenRepository.tokenExists
        }
    }

    private var redirectUrl: String? = null

    override val isStarted: Boolean get() = _started

    /**
     * redirectUrl must be set before processStep, because configureSession reads it once the
     * collector sees Init; a null argument falls back to the default URL in configureSession.
     */
    override fun launch(authorizeRedirectUrl: String?) {
        _started = true
        redirectUrl = authorizeRedirectUrl
        processStep()
    }

    /**
     * Status is recomputed synchronously before onResult runs; token revocation is then started on
     * IO, and its result is neither awaited nor reported.
     */
    override fun logout(onResult: (() -> Unit)?) {
        repository.flush()
        updateAuthorizeStatus()
        onResult?.invoke()
        launch(Dispatchers.IO) {
            repository.revocationToken()
        }
    }

    /**
     * Null intents are ignored, as are URIs without data, URIs not starting with the saved
     * redirect URL and URIs with no code parameter; for a redirect base r, the URI r?code=abc
     * calls authorizeProvider("abc").
     */
    override fun lookupIntent(intent: Intent?) {
        val resultUrl = intent?.data

        if (resultUrl != null) {
            val redirectUrl = sessionStorage.baseSession?.redirectUrl
            val resultString = resultUrl.toString()
            if (redirectUrl != null && resultString.startsWith(redirectUrl)) {
                // The full redirect URI carries the authorization code, so only the base URL is logged
                facepayLog?.info("Redirect catched: $redirectUrl")
                resultUrl.getQueryParameter("code")?.let {
                    authorizeProvider(it)
                }
            }
        }
    }

    /**
     * Only the token repository is written; isAuthorized and authStep keep their values until
     * updateAuthorizeStatus runs.
     */
    override fun setTokens(accessToken: String, refreshToken: String) {
        tokenRepository.setTokens(
            accessToken = accessToken,
            refreshToken = refreshToken,
        )
    }

    /**
     * A Loading result, or any result other than Success or Failure, calls neither callback.
     */
    override suspend fun updateToken(onSuccess: (String) -> Unit, onError: () -> Unit) {
        val tokenResponse = repository.refreshToken()
        if (tokenResponse is Resource.Failure) onError()
        if (tokenResponse is Resource.Success) {
            onSuccess(tokenResponse.data.accessToken)
        }
    }

    private fun processStep() {
        // authStep is a StateFlow, so this collector first sees the current value; while that is
        // Init, it starts session configuration. The collection lives in this scope, and each
        // launch call replaces the previous collector.
        stepJob?.cancel()
        stepJob = authStep.onEach {
            when (it) {
                is FacepayAuthStep.Init -> {
                    configureSession()
                }

                is FacepayAuthStep.ConfigureSessionFailure -> {
                    facepayLog?.error("Init session failure", it.cause)
                }

                is FacepayAuthStep.AuthorizeProviderFailure -> {
                    facepayLog?.error("ProviderAuthorization error", it.cause)

                }

                else -> {}
            }
        }.launchIn(this)
    }

    /**
     * A missing session is reported as AuthorizeProviderFailure without calling the repository; on
     * Success the step moves to AuthorizeProviderSuccess and then straight to Ready or
     * ReadyToAuth.
     */
    private fun authorizeProvider(code: String) = launch(Dispatchers.IO) {
        val authSession = sessionStorage.baseSession
        if (authSession == null) {
            step { FacepayAuthStep.AuthorizeProviderFailure(FacepayAuthException("AuthSession not found.")) }
            return@launch
        }
        repository.authorizeProvider(authSession, code).let {
            if (it is Resource.Loading) step { FacepayAuthStep.AuthorizeProvider }
            if (it is Resource.Failure) step { FacepayAuthStep.AuthorizeProviderFailure(it.cause) }
            if (it is Resource.Success) {
                step { FacepayAuthStep.AuthorizeProviderSuccess }
                updateAuthorizeStatus()
            }
        }
    }

    /**
     * Setting ConfigureSession first moves the step off Init. The session is stored before
     * updateAuthorizeStatus, so a later lookupIntent can match its redirect URL; a failure leaves
     * ConfigureSessionFailure, which the collector logs.
     */
    private fun configureSession() {
        launch(Dispatchers.IO) {
            step { FacepayAuthStep.ConfigureSession }
            facepayLog?.info("\u0421onfiguration session...")

            val redirectUrl = redirectUrl ?: "dratevio://ru.dratevio.oauth"

            val response = repository.configureSession(redirectUrl)

            if (response is Resource.Failure) step { FacepayAuthStep.ConfigureSessionFailure(response.cause) }
            if (response is Resource.Success) {
                sessionStorage.baseSession = response.data
                updateAuthorizeStatus()
            }
        }
    }

    /**
     * producer runs once, outside the update lambda, so it is not called again if update retries.
     */
    private fun step(producer: () -> FacepayAuthStep) {
        val step = producer()
        _authStep.update { step }
    }

    /**
     * Stored tokens give Ready; no tokens gives ReadyToAuth.
     */
    private fun updateAuthorizeStatus() {
        _isAuthorized.update {
            tokenRepository.tokenExists
        }
        // This reads authorized(), so _isAuthorized must already be updated.
        step { if (authorized()) FacepayAuthStep.Ready else FacepayAuthStep.ReadyToAuth }
    }

}
