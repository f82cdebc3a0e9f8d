/*
 * Hosts a WebView for one URL taken from the arguments bundle, with a back toolbar and a progress
 * indicator. The indicator shows from view creation until the WebViewClient reports the page
 * finished. The fragment must be built through newInstance for the URL to be present.
 */
package ru.garratra.ui.auth.fragments.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAgreementWebviewBinding

/**
 * Shows an agreement page linked from the auth forms inside the auth panel. The toolbar's back
 * button pops it off the back stack, returning to the form.
 */
class AgreementWebViewButtonsFragment : Fragment() {

    /**
     * Set in onCreateView and read only while the view exists, which is why the page callback
     * checks view first.
     */
    private var binding by onDestroyNullable<FragmentAgreementWebviewBinding>()

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"

        @JvmStatic
        fun newInstance(url: String): AgreementWebViewButtonsFragment =
            AgreementWebViewButtonsFragment().apply {
                // The URL lives in arguments, so it is still there when the system recreates the
                // fragment.
                arguments = Bundle().apply { putString(URL_EXTRA, url) }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAgreementWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationIcon(R.drawable.ic_back_arrow_gray)
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Shown before loadUrl so the indicator covers the whole load.
        binding.progress.visibility = View.VISIBLE
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished can arrive after the view is gone; this check keeps the callback
                // from touching the binding then.
                if (this@AgreementWebViewButtonsFragment.view != null) {
                    binding.progress.visibility = View.GONE
                }
            }
        }
        // Without a URL nothing loads and the indicator stays visible.
        arguments?.getString(URL_EXTRA)?.let { binding.webView.loadUrl(it) }
    }
}
