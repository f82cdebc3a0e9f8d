/*
 * Runs the photo-upload web session: the request code comes from the arguments, and the view
 * model's state drives the screen. Idle turns on JavaScript and DOM storage and asks for a
 * session. SessionStarted loads the session page with its token and watches every page start for
 * the finish path. Reaching that path dispatches FinishSession, and the SessionFinished state then
 * posts RESULT_OK under the request code and leaves. On LoadingFailed the fragment leaves with no
 * result. newInstance and onResult encode and decode through the same Bundler and TypeTokens, so
 * the caller has to pass the same request code to both.
 */
package ru.garratra.feature__facepay.ui.add_photo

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
import ru.garratra.feature__facepay.databinding.FragmentFacepayAddPhotoBinding
import ru.garratra.utils.bundler.Bundler

/**
 * Photo upload page of the face-pay service, opened in a WebView with the session link the
 * repository hands out. Reports RESULT_OK under the request code once the page ends the session.
 */
class FacePayAddPhotoFragment : BaseFragment() {

    /**
     * Comes from the DI container; it must read arguments in the same form that newInstance wrote
     * them.
     */
    private val _bundler: Bundler by instance()
    /**
     * Scoped to this fragment's viewModelStore and built by the DI factory, so it survives
     * configuration changes.
     */
    private val _viewModel: FacePayAddPhotoViewModel by ViewModelLazy(
        FacePayAddPhotoViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFacepayAddPhotoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFacepayAddPhotoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decodes the String that newInstance stored. If the arguments are missing or decode to
        // null, the fragment backs out and returns before observing any state.
        val requestCode = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        } ?: run {
            requireActivity().onBackPressed()
            return
        }

        activity?.changeStatusBarIconsLight(true)
        // Tints the indeterminate spinner with the accent colour; SRC_IN keeps the spinner's shape
        // and replaces its colour.
        binding.progressBar.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.facepay_accent),
            PorterDuff.Mode.SRC_IN
        )

        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FacePayAddPhotoState.Idle -> {
                    binding.facepayWebView.settings.javaScriptEnabled = true
                    binding.facepayWebView.settings.domStorageEnabled = true
                    // The session is requested only from Idle, so a state already past Idle when
                    // it is observed again does not start another session.
                    _viewModel.dispatchAction(FacePayAddPhotoAction.InitSession)
                }
                is FacePayAddPhotoState.SessionStarted -> {
                    // The client is installed before loadUrl, so the very first page start is
                    // already checked for the finish path.
                    binding.facepayWebView.webViewClient = object : WebViewClient() {
                        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                            // This is a substring match: for example, a redirect to any URL
                            // containing addphoto/finish ends the session. Loading stops so that
                            // page is never shown.
                            if (url?.contains(FINISH_URL_PART) == true) {
                                _viewModel.dispatchAction(FacePayAddPhotoAction.FinishSession)
                                binding.facepayWebView.stopLoading()
                            } else {
                                super.onPageStarted(view, url, favicon)
                            }
                        }

                        // Runs on every finished page, so the spinner stays hidden and the web
                        // view visible after the first load.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            binding.progressBar.gone()
                            binding.facepayWebView.visible()
                        }
                    }
                    binding.facepayWebView.settings.javaScriptEnabled = true
                    binding.facepayWebView.settings.domStorageEnabled = true
                    // The session token travels as the token header on this load.
                    binding.facepayWebView.loadUrl(state.data.url, mapOf(TOKEN_HEADER to state.data.token))
                }
                is FacePayAddPhotoState.SessionFinished -> {
                    // The bundle holds RESULT_OK encoded as an Int, which is the form that
                    // onResult decodes.
                    setFragmentResult(
                        requestCode,
                        _bundler.intoBundle(object : TypeToken<Int>() {}.type, RESULT_OK, Bundle())
                    )
                    requireActivity().onBackPressed()
                }
                is FacePayAddPhotoState.LoadingFailed -> {
                    // Leaving without setFragmentResult means onResult subscribers receive nothing
                    // for this attempt.
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    companion object {

        private const val FINISH_URL_PART = "addphoto/finish"
        private const val TOKEN_HEADER = "token"

        /**
         * The only value this fragment ever posts as a result.
         */
        const val RESULT_OK = 1

        @CheckReturnValue
        fun newInstance(requestCode: String, bundler: Bundler) = FacePayAddPhotoFragment().also {
            // The request code is the whole argument bundle, encoded as a String with the same
            // TypeToken that onViewCreated decodes with.
            it.arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestCode, Bundle())
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestCode: String, bundler: Bundler): Observable<Int> =
            receiver.onFragmentResult(requestCode)
                .map { bundle ->
                    val result = try {
                        bundler.fromBundle(object : TypeToken<Int>() {}.type, bundle) as Int?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${Int::class}`).")
                }
    }
}
