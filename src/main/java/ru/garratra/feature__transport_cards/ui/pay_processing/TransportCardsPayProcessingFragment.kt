/*
 * Runs a payment page in a WebView and turns the view model's screen mode into visibility changes,
 * dialogs and navigation. The arguments are decoded into a PayProcessingRequest, which picks the
 * artwork and seeds the view model through initMode. Each mode value the view model posts drives
 * one branch of the observer. The WebViewClient scans every url the page navigates to for result
 * words and reports them back to the view model, which closes the loop. The server-error dialog
 * answers through a fragment result under _requestCodeServerError, which restarts progress.
 */
package ru.garratra.feature__transport_cards.ui.pay_processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.gone
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingRequest
import ru.garratra.feature__transport_cards.data.model.pay_processing.PayProcessingScreenMode
import ru.garratra.feature__transport_cards.data.model.troika.write_payment.WritePaymentMode
import ru.garratra.feature__transport_cards.databinding.TransportCardsPayProcessingBinding
import ru.garratra.feature__transport_cards.ui.virtual_troika.pay_processing.VirtualTroikaPayProcessingSuccessFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

internal class TransportCardsPayProcessingFragment :
    BaseFragment(screenName = "pay_processing"),
    HasCustomToolbar,
    NavigateBackHandler {

    @CheckReturnValue
    override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None

    /**
     * Back is decided by the current mode: Progress exits, WebView steps back through the page
     * history while there is any and otherwise returns Ignored, and every other mode (including a
     * null value) is Ignored.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        val mode = _viewModel.mode.value
        return when {
            mode == PayProcessingScreenMode.Progress -> NavigateBackHandler.Result.Exit
            mode is PayProcessingScreenMode.WebView -> {
                if (binding.transportCardsPayProcessingWebview.canGoBack()) {
                    binding.transportCardsPayProcessingWebview.goBack()
                    NavigateBackHandler.Result.Consumed
                } else {
                    NavigateBackHandler.Result.Ignored
                }
            }
            else -> NavigateBackHandler.Result.Ignored
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's returned view is discarded; the inflated binding root is the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsPayProcessingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments, or a null from the bundler, end the screen at once with navigateUp
        // before any WebView setup or view model call.
        val request: PayProcessingRequest? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<PayProcessingRequest>() {}.type, it)
        }
        if (request == null) {
            Timber.e("Invalid request")
            navigation.navigateUp()
            return
        }

        // JavaScript, DOM storage and the intercepting client are set here, before initMode and
        // the observer, so the first loadUrl already goes through handleUrl.
        binding.transportCardsPayProcessingWebview.settings.javaScriptEnabled = true
        binding.transportCardsPayProcessingWebview.settings.domStorageEnabled = true
        binding.transportCardsPayProcessingWebview.webViewClient = _baseWebViewClient

        // Troika only swaps the image and keeps the layout's title; VirtualTroika replaces both.
        when (request) {
            is PayProcessingRequest.Troika -> {
                binding.transportCardsPayProcessingImage.setImageResource(R.drawable.transport_cards___troika__pay_processing)
            }
            is PayProcessingRequest.VirtualTroika -> {
                binding.transportCardsPayProcessingTitle.text = getString(R.string.transport_cards___virtual_troika__pay_processing__title)
                binding.transportCardsPayProcessingImage.setImageResource(R.drawable.transport_cards___virtual_troika__pay_processing)
            }
        }

        // initMode runs before observe, so the first value the observer gets is the mode built
        // from this request.
        _viewModel.initMode(request)
        _viewModel.mode.observe(viewLifecycleOwner) { mode ->
            binding.transportCardsPayProcessingWebview.isVisible = mode is PayProcessingScreenMode.WebView
            binding.transportCardsPayProcessingContainer.isVisible = mode == PayProcessingScreenMode.Progress

            when (mode) {
                is PayProcessingScreenMode.WebView -> {
                    // show progress logo
                    binding.transportCardsPayProcessingProgress.isVisible = true
                    // The static progress view stays up until onPageFinished hides it; the
                    // animation is for Progress only.
                    binding.transportCardsPayProcessingProgressAnimation.gone()
                    // start webview url loading
                    binding.transportCardsPayProcessingWebview.loadUrl(mode.url.toString())
                }
                PayProcessingScreenMode.Progress -> {
                    // show progress animation
                    binding.transportCardsPayProcessingProgressAnimation.visible()
                }
                // Bind is chosen only for a Troika request with isBound true; for example a Troika
                // request with isBound false, or any VirtualTroika request reaching this mode,
                // navigates with Unbound.
                PayProcessingScreenMode.SuccessTroika -> {
                    // continue writing payment to troika card
                    if (request is PayProcessingRequest.Troika && request.isBound) {
                        navigation.navigate(
                            R.id.transport_cards___pay_processing___to___troika__write_payment,
                            _bundler.intoBundle(object : TypeToken<WritePaymentMode>() {}.type, WritePaymentMode.Bind, Bundle())
                        )
                    } else {
                        navigation.navigate(
                            R.id.transport_cards___pay_processing___to___troika__write_payment,
                            _bundler.intoBundle(object : TypeToken<WritePaymentMode>() {}.type, WritePaymentMode.Unbound, Bundle())
                        )
                    }
                    // resetMode after the navigation moves the mode off SuccessTroika, so the same
                    // value does not trigger the navigation again.
                    _viewModel.resetMode()
                }
                is PayProcessingScreenMode.SuccessVirtualTroika -> {
                    binding.transportCardsPayProcessingProgressAnimation.gone()
                    // show success pay processing screen
                    VirtualTroikaPayProcessingSuccessFragment
                        .create(
                            mode.payload,
                            mode.samsungPayData,
                            mode.walletType,
                            _bundler
                        )
                        .show(parentFragmentManager, null)
                    _viewModel.resetMode()
                }
                // The mode stays ServerError with no reset; leaving it depends on the dialog's
                // result reaching the listener registered below.
                PayProcessingScreenMode.ServerError -> {
                    TransportCardsPayProcessingServerErrorFragment
                        .create(_requestCodeServerError, _bundler)
                        .show(parentFragmentManager, null)
                    // stop progress animation after server error
                    binding.transportCardsPayProcessingProgressAnimation.gone()
                }
                // The failure dialog goes to the parent fragment manager before navigateUp, so it
                // is not tied to this fragment's own manager; the mode is not reset here.
                PayProcessingScreenMode.Failed -> {
                    binding.transportCardsPayProcessingProgressAnimation.gone()
                    TransportCardsPayProcessingFailedFragment().show(parentFragmentManager, null)
                    navigation.navigateUp()
                }
                PayProcessingScreenMode.Canceled -> {
                    binding.transportCardsPayProcessingProgressAnimation.gone()
                    navigation.navigateUp()
                    _viewModel.resetMode()
                }
                PayProcessingScreenMode.Idle -> Unit
            }
        }

        // Any result under this key restarts progress; the result bundle is not read.
        setFragmentResultListener(_requestCodeServerError) { _, _ ->
            _viewModel.startProgress()
        }
    }

    private val _baseWebViewClient = object : WebViewClient() {
        // Both overloads funnel into handleUrl, whose false return lets the WebView load every url
        // itself.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return handleUrl(request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return handleUrl(url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Only these five connection-level codes on the main page fail the payment; any other
            // error code, or an error in a sub-resource, is ignored and the page stays open.
            when (error.errorCode) {
                // the url is malformed
                // the SSL handshake failed
                // the connection timed out
                // failed to connect to the server
                // the host lookup failed
                ERROR_BAD_URL, ERROR_FAILED_SSL_HANDSHAKE, ERROR_TIMEOUT, ERROR_CONNECT, ERROR_HOST_LOOKUP -> {
                    if (request.isForMainFrame) {
                        _viewModel.onFailed()
                    }
                }
            }
        }

        // This runs after every page load, not just the first, so the progress view stays hidden
        // once any page has finished.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.transportCardsPayProcessingProgress.isVisible = false
        }
    }

    /**
     * Reports the payment result found in the url to the view model;
     * the url itself is always loaded by the WebView.
     */
    private fun handleUrl(url: String): Boolean {
        // The three checks are independent, not else-if: a url containing both "failed" and
        // "success" calls onFailed and then startProgress. Matching is case-sensitive against the
        // lowercased literals, so a path ending in /success triggers startProgress while one
        // ending in /Success does not.
        if (url.contains("Canceled".lowercase())) {
            _viewModel.onCanceled()
        }

        if (url.contains("Failed".lowercase())) {
            _viewModel.onFailed()
        }

        // Besides "success", the word "succeed" also counts as a successful result.
        if (url.contains("Success".lowercase()) || url.contains("succeed")) {
            _viewModel.startProgress()
        }

        return false
    }

    private var binding: TransportCardsPayProcessingBinding by onDestroyNullable()

    /**
     * The bundler comes from Kodein injection and is the same one used for reading the arguments
     * and for building the navigation bundles and dialogs.
     */
    private val _bundler: Bundler by instance()
    /**
     * The view model is scoped to this fragment's viewModelStore, so its mode survives view
     * re-creation.
     */
    private val _viewModel by ViewModelLazy(
        TransportCardsPayProcessingViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    /**
     * The qualified class name plus a suffix forms the result key; the same string is passed to
     * the server-error dialog and to setFragmentResultListener, so both must keep using this
     * field.
     */
    private val _requestCodeServerError = "${TransportCardsPayProcessingFragment::class.qualifiedName}:server_error"
}
