/*
 * Shows a trip-cancelled banner as a fragment. newInstance stores the cancel text in the
 * arguments, and onViewCreated renders it as HTML; if the text holds a link, tapping the text
 * opens that link in WebViewActivity. While the banner is visible, MicrotransitObject.blockMode
 * stays true. The cancel button removes the fragment, sends the viewMicrotransit request, clears
 * blockMode and sets MicrotransitObject.mode to 0. The binding is assigned in onCreateView and
 * must exist before onViewCreated reads it.
 */
package ru.garratra.microtransit.alert

import android.os.Bundle
import android.text.Spanned
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCancelStatusMicrotransitBinding
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.ui.webview.WebViewActivity

/**
 * Banner shown when a trip is cancelled. The cancel text, which may contain HTML, is passed in
 * through the arguments set by newInstance, so a banner the system rebuilds keeps it.
 */
class MicrotransitCanceledStatusAlertDialog : Fragment() {
    /**
     * Read from the arguments on every access, so it is null when the fragment was built without
     * newInstance or was given a null status.
     */
    private val cancelText: String? get() = arguments?.getString(CANCEL_TEXT)
    private var binding: FragmentCancelStatusMicrotransitBinding by onDestroyNullable()


    companion object {
        private const val CANCEL_TEXT = "cancel_text"

        fun newInstance(
            cancelStatus: String?
        ) = MicrotransitCanceledStatusAlertDialog().apply {
            arguments = bundleOf(CANCEL_TEXT to cancelStatus)
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Set as soon as the view exists; only the cancel button handler below sets it back to
        // false.
        MicrotransitObject.blockMode = true

        val cancelText = cancelText
        // With null text the label keeps its layout default and no click listener is attached.
        if (cancelText != null) {
            // Legacy mode turns HTML tags into spans, so an anchor tag becomes a URLSpan that the
            // loop below picks up.
            val sequence: Spanned = HtmlCompat.fromHtml(
                cancelText,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            binding.cancelDialogText.text = sequence

            // Tapping the text opens the link in the web view; with several links the last one is used
            for (span in sequence.getSpans(0, sequence.length, URLSpan::class.java)) {
                binding.cancelDialogText.setOnClickListener {
                    WebViewActivity.newInstance(requireActivity(), "", span.url)
                }
            }
        }

        binding.cancelButton.setOnClickListener {
            // commit is asynchronous, so the fragment is still attached when cancelRoute calls
            // requireContext right after this.
            requireActivity().supportFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
            cancelRoute()
            MicrotransitObject.blockMode = false
            MicrotransitObject.mode.value = 0
        }
    }

    private fun cancelRoute() {
        val app = requireContext().applicationContext as MGPApplication
        val api = app.defaultRequestService
        // The response body is not read; a failure is only printed to the stack trace.
        api
            .viewMicrotransit()
            .enqueue(object : Callback<MicrotransitVariantsItem> {
                override fun onResponse(
                    call: Call<MicrotransitVariantsItem>,
                    response: Response<MicrotransitVariantsItem>
                ) {
                    return
                }

                override fun onFailure(
                    call: Call<MicrotransitVariantsItem>,
                    t: Throwable
                ) {
                    t.printStackTrace()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCancelStatusMicrotransitBinding.inflate(
            inflater,
            container,
            false
        )
        val view = binding.root

        return view
    }
}
