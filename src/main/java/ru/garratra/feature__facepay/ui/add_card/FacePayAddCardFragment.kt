/*
 * Hosts a card-binding web page in a WebView and reports back to the fragment that opened it. The
 * caller builds it with newInstance, which stores a request-code string in the arguments, and
 * listens with onResult under the same code. onViewCreated reads that code and then follows the
 * view model's state. Idle starts a session, and SessionStarted loads the session URL and watches
 * its redirects. SessionFinished posts RESULT_OK under the request code and closes the screen,
 * while LoadingFailed closes it and shows the error message.
 */
package ru.garratra.feature__facepay.ui.add_card

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.core__android.gone
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__facepay.R
import ru.garratra.feature__facepay.databinding.FragmentFacepayAddCardBinding
import ru.garratra.utils.bundler.Bundler

class FacePayAddCardFragment : BaseFragment() {

    private val _bundler: Bundler by instance()
    private val _viewModel: FacePayAddCardViewModel by ViewModelLazy(
        FacePayAddCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    private lateinit var binding: FragmentFacepayAddCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFacepayAddCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments are absent or hold no string, the fragment closes itself and returns
        // before any setup or observing, because a result could not be addressed without a request
        // code.
        val requestCode = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        } ?: run {
            requireActivity().onBackPressed()
            return
        }

        setupView()

        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FacePayAddCardState.Idle -> {
                    // JavaScript and DOM storage are enabled before the view model is asked to
                    // open a session.
                    initWebView()
                    _viewModel.dispatchAction(FacePayAddCardAction.InitSession)
                }
                is FacePayAddCardState.SessionStarted -> {
                    // Watches redirects that mark the end of the card binding flow.
                    binding.facepayWebView.webViewClient = object : WebViewClient() {
                        // The started URL is tested by substring in a fixed order: success, then
                        // error, then cancel. The first match dispatches its finish action and
                        // stops loading. For example, a URL containing addbankcard/cancel
                        // dispatches FinishWithCancel. A null or unmatched URL goes on to the
                        // default handling.
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            if (url?.contains(SUCCESS_URL_PART) == true) {
                                _viewModel.dispatchAction(FacePayAddCardAction.FinishWithSuccess)
                                binding.facepayWebView.stopLoading()
                            } else if (url?.contains(ERROR_URL_PART) == true) {
                                _viewModel.dispatchAction(FacePayAddCardAction.FinishWithError)
                                binding.facepayWebView.stopLoading()
                            } else if (url?.contains(CANCEL_URL_PART) == true) {
                                _viewModel.dispatchAction(FacePayAddCardAction.FinishWithCancel)
                                binding.facepayWebView.stopLoading()
                            } else {
                                super.onPageStarted(view, url, favicon)
                            }
                        }

                        // Each time a page finishes loading, the progress bar is hidden and the
                        // web view is shown.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            binding.progressBar.gone()
                            binding.facepayWebView.visible()
                        }
                    }
                    // Settings are applied again before the session URL is loaded.
                    initWebView()
                    binding.facepayWebView.loadUrl(state.cardData.url)
                }
                is FacePayAddCardState.SessionFinished -> {
                    // The result is keyed by requestCode, so only an onResult stream opened with
                    // the same code receives it. RESULT_OK is packed through Bundler with an Int
                    // type token.
                    setFragmentResult(
                        requestCode,
                        _bundler.intoBundle(object : TypeToken<Int>() {}.type, RESULT_OK, Bundle())
                    )
                    requireActivity().onBackPressed()
                }
                is FacePayAddCardState.LoadingFailed -> {
                    // The screen is popped before the error dialog is requested.
                    requireActivity().onBackPressed()
                    showErrorMessageDialog(state.message)
                }
            }
        }
    }

    private fun setupView() {
        activity?.changeStatusBarIconsLight(true)
        // SRC_IN keeps the spinner's shape and replaces its colour with the accent colour.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.facepay_accent),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun initWebView() {
        binding.facepayWebView.settings.javaScriptEnabled = true
        binding.facepayWebView.settings.domStorageEnabled = true
    }

    companion object {

        /**
         * Each of these parts is matched with contains against every started page URL.
         */
        private const val SUCCESS_URL_PART = "addbankcard/success"
        private const val ERROR_URL_PART = "addbankcard/error"
        private const val CANCEL_URL_PART = "addbankcard/cancel"

        /**
         * This is the only result value the fragment posts.
         */
        const val RESULT_OK = 1

        @CheckReturnValue
        fun newInstance(requestCode: String, bundler: Bundler) = FacePayAddCardFragment().also {
            // The code is stored with a String type token, the same token onViewCreated uses to
            // read it back.
            it.arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestCode, Bundle())
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestCode: String, bundler: Bundler): Observable<Int> =
            receiver.onFragmentResult(requestCode)
                .map { bundle ->
                    val result = try {
                        // Exceptions.propagate passes unchecked errors through and wraps checked
                        // ones in a RuntimeException, so a bad bundle ends the Observable with an
                        // error. A null result, from a missing or non-Int value, ends it with a
                        // RuntimeException that names the bundle.
                        bundler.fromBundle(object : TypeToken<Int>() {}.type, bundle) as Int?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${Int::class}`).")
                }
    }
}
