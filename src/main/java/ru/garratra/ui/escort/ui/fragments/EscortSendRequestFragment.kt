/*
 * Collects an escort request (a meeting place chosen in a radio group plus a free-text
 * description) and sends it through the view model it shares with the parent fragment. A text
 * watcher checks the description length, and the result enables or disables the continue button.
 * The loader is shown on send, hidden on error, and also driven by the agreement-loading state.
 * Below the form, two policy sentences each carry one clickable phrase. Clicking a phrase opens
 * the matching agreement document in WebViewActivity, either directly or after the view model
 * loads it.
 */
package ru.garratra.ui.escort.ui.fragments

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.radiobutton.MaterialRadioButton
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import ru.garratra.R
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentEscortSendRequestBinding
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.ui.escort.ui.AgreementAction
import ru.garratra.ui.escort.ui.EscortActivity
import ru.garratra.ui.escort.ui.EscortViewModel
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class EscortSendRequestFragment : Fragment(), DIAware {

    /**
     * Child DI container of the nearest one, with an empty block, so it adds no bindings of its
     * own.
     */
    override val di: DI by subDI(closestDI()) {}

    // The view model is shared with the parent fragment
    private val escortViewModel: EscortViewModel by ViewModelLazy(
        EscortViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance(this) },
        { requireParentFragment().lifecycle }
    )
    private var binding by onDestroyNullable<FragmentEscortSendRequestBinding>()

    /**
     * Starts false, so the continue button stays disabled until the description reaches 3
     * characters.
     */
    private var isDescriptionFieldValid = false
    /**
     * Assigned in setListeners; it must exist before initUI registers it, or the lateinit access
     * throws.
     */
    private lateinit var descriptionTextListener: TextWatcher


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEscortSendRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setListeners creates descriptionTextListener, which initUI then attaches
        // to the edit text.
        setListeners()

        initUI()

        setupLinksForPolicy()

        // Runs once before any typing, so the button starts disabled because the flag is still
        // false.
        checkScreenValidation()
        setupObservers()
    }

    private fun initUI() {
        // Stops the scroll container from taking the gesture while the finger is on the
        // description field, so the field can scroll its own text; the interception is allowed
        // again on ACTION_UP. Returning false keeps the edit text's normal touch handling.
        binding.escortRequestDescriptionContainerInputLayoutEditText.setOnTouchListener { v, event ->
            if (v.id == R.id.escort__request__description_container__input_layout__edit_text) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return@setOnTouchListener false
        }

        binding.escortRequestDescriptionContainerInputLayoutEditText.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // After 500 ms, scrolls the page so the field's top sits 16 dp below the
                    // viewport top. For example, with the field top at 800 px in main-container
                    // coordinates and a density of 3, it scrolls to 752.
                    binding.escortRequestMainScrollContainer.postDelayed({
                        // The delayed runnable can fire after the view is destroyed, when binding
                        // is no longer usable.
                        if (getView() == null) return@postDelayed

                        val actualPosition = Rect()
                        binding.escortRequestDescriptionContainerInputLayout.getDrawingRect(
                            actualPosition
                        )
                        // getDrawingRect gives local coordinates; this converts them into the main
                        // container's space, which is what the scroll offset needs.
                        binding.escortRequestMainContainer.offsetDescendantRectToMyCoords(
                            binding.escortRequestDescriptionContainerInputLayout, actualPosition
                        )
                        val scrollTo = actualPosition.top - Utils.dp2px(
                            requireContext().resources,
                            16f
                        )
                        binding.escortRequestMainScrollContainer.smoothScrollTo(0, scrollTo.toInt())
                    }, 500)
                }
            }
        binding.escortRequestDescriptionContainerInputLayoutEditText.addTextChangedListener(
            descriptionTextListener
        )

        // Copies the current selection and text into the view model right before sending, so only
        // values present at click time are sent.
        binding.escortRequestContinueButton.setOnClickListener {
            escortViewModel.setMeetingPlace(getItemTextFromRadioGroup())
            escortViewModel.setDescription(
                binding.escortRequestDescriptionContainerInputLayoutEditText.text.toString())
            escortViewModel.sendEscortRequestBody()
            binding.escortRequestLoader.isVisible = true
        }

        // Requires the host to be EscortActivity; the cast fails under any other activity.
        escortViewModel.successRequestId.observe(viewLifecycleOwner) { requestId ->
            (requireActivity() as EscortActivity).showEscortRequestSuccess(requestId)
        }

        escortViewModel.dataError.observe(viewLifecycleOwner) {
            handleDataLoadError(it)
        }

    }

    /**
     * Shows the extracted message as a toast and hides the loader that the continue click showed.
     */
    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        val escortError = EscortErrorMessageExtractor.getErrorMessage(error, requireContext())
        Toast.makeText(
            requireContext(), escortError, Toast.LENGTH_SHORT
        ).show()
        binding.escortRequestLoader.isVisible = false
    }

    private fun setListeners() {

        descriptionTextListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Counter shows 500 minus the current length. With "ab" it shows 498 and marks an
            // error; with "abc" it shows 497 and accepts. Empty text shows 500 and marks an error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    val lengthText = 500
                    binding.escortRequestDescriptionContainerCharacterCounter.text =
                        lengthText.toString()
                    showDescriptionFieldError()
                    checkScreenValidation()
                    return
                }
                val length = s.length
                val remainingLength = 500 - length
                binding.escortRequestDescriptionContainerCharacterCounter.text =
                    remainingLength.toString()
                if (s.length < 3) {
                    showDescriptionFieldError()
                } else {
                    showDescriptionFieldAccepted()
                }
                // Each branch updates the flag first, so the button state is refreshed after it.
                checkScreenValidation()
            }

            override fun afterTextChanged(s: Editable?) {}
        }
    }

    /**
     * Mirrors the flag set by showDescriptionFieldError and showDescriptionFieldAccepted.
     */
    private fun checkScreenValidation() {
        binding.escortRequestContinueButton.isEnabled = isDescriptionFieldValid
    }

    private fun setupLinksForPolicy() {
        val provisionServicesListener =
            View.OnClickListener { handleProvisionOfServicesClick() }
        val personalDataListener =
            View.OnClickListener { handlePersonalDataClick() }

        val firstPartOfTermsText = requireContext().resources
            .getString(R.string.assistance_confirm_agreement_first)

        val highlightFirstPartOfTermsText = requireContext().resources
            .getString(R.string.assistance_confirm_agreement_first_highlight)

        val termsSpannableFirstPart = makeTextWithLinks(
            fullText = firstPartOfTermsText,
            clickableSubText = highlightFirstPartOfTermsText,
            clickableTextColor = ContextCompat.getColor(
                requireContext(),
                R.color.escort__text_links_color
            ),
            clickListener = provisionServicesListener
        )

        val secondPartOfTermsText = requireContext().resources
            .getString(R.string.assistance_confirm_agreement_second)

        val highlightSecondPartOfTermsText = requireContext().resources
            .getString(R.string.assistance_confirm_agreement_second_highlight)

        val termsSpannableSecondPart = makeTextWithLinks(
            fullText = secondPartOfTermsText,
            clickableSubText = highlightSecondPartOfTermsText,
            clickableTextColor = ContextCompat.getColor(
                requireContext(),
                R.color.escort__text_links_color
            ),
            clickListener = personalDataListener
        )

        // Without LinkMovementMethod, the ClickableSpan taps would not reach onClick.
        binding.escortRequestPolicyText.movementMethod = LinkMovementMethod.getInstance()
        // TextUtils.concat keeps the spans of both parts, unlike plain string concatenation.
        val finalTermText = TextUtils.concat(termsSpannableFirstPart, termsSpannableSecondPart)
        binding.escortRequestPolicyText.setText(finalTermText, TextView.BufferType.SPANNABLE)
    }

    /**
     * The checked button's label is what is stored as the meeting place.
     */
    private fun getItemTextFromRadioGroup(): String {
        val checkedId = binding.escortRequestPlaceSelectorRadioGroup.checkedRadioButtonId
        val checkedItem =
            binding.escortRequestPlaceSelectorRadioGroup.findViewById<MaterialRadioButton>(
                checkedId
            )
        return checkedItem.text.toString()
    }

    /**
     * The view model answers through agreementAction, which the observer in setupObservers
     * handles.
     */
    private fun handleProvisionOfServicesClick() {
        escortViewModel.openAgreementWebView()
    }

    private fun setupObservers() {
        escortViewModel.agreementLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.escortRequestLoader.isVisible = isLoading
        }

        // Each action is handled and then cleared, so a new observer, for example after the view
        // is recreated, does not get the stale value redelivered and open the page again.
        escortViewModel.agreementAction.observe(viewLifecycleOwner) { action ->
            action?.let {
                when (it) {
                    is AgreementAction.OpenWebViewAction -> {
                        openUrl(it.url)
                    }
                }
                escortViewModel.clearAgreementAction()
            }
        }

        // Cleared after showing, for the same reason as the action above.
        escortViewModel.agreementError.observe(viewLifecycleOwner) { error ->
            error?.let {
                android.widget.Toast.makeText(requireContext(), it.message, android.widget.Toast.LENGTH_SHORT)
                    .show()
                escortViewModel.clearError()
            }
        }
    }

    /**
     * Uses the cached agreement if there is one. Otherwise this click only requests a load and
     * opens nothing; the user clicks again once the agreement is available.
     */
    private fun handlePersonalDataClick() {
        val agreement = escortViewModel.agreement.value
        if (agreement == null) {
            // Если согласие не загружено, попробуем загрузить
            escortViewModel.getAgreement()
        } else {
            openUrl(agreement.privacyPolicyUrl)
        }
    }

    /**
     * Any URL containing ".pdf" anywhere is appended unencoded to the document viewer address as
     * its url parameter; other URLs open as they are. The title passed to the web view is empty.
     */
    private fun openUrl(urlString: String) {
        // PDF documents are shown through an external document viewer
        val finalUrl = if (urlString.contains(".pdf")) {
            "https://docs.google.com/viewer?url=${urlString}"
        } else {
            urlString
        }

        val context = requireActivity()
        WebViewActivity.newInstance(
            context, "", finalUrl
        )
    }

    private fun makeTextWithLinks(
        fullText: String,
        clickableSubText: String,
        clickableTextColor: Int,
        clickListener: View.OnClickListener
    ): SpannableString {
        val sp = SpannableString(fullText)

        sp.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = clickableTextColor
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    clickListener.onClick(view)
                }
            },
            fullText.indexOf(clickableSubText),
            fullText.indexOf(clickableSubText) + clickableSubText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return sp
    }

    /**
     * INVISIBLE rather than GONE keeps the error text's space, so the layout does not jump.
     * Callers must call checkScreenValidation afterwards for the button to follow the flag.
     */
    private fun showDescriptionFieldError() {
        binding.escortRequestErrorText.visibility = View.VISIBLE
        binding.escortRequestDescriptionContainer.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.escort__background__error__text_field
            )
        isDescriptionFieldValid = false
    }

    /**
     * Counterpart of the error state: restores the normal field background and marks the
     * description valid.
     */
    private fun showDescriptionFieldAccepted() {
        binding.escortRequestErrorText.visibility = View.INVISIBLE
        binding.escortRequestDescriptionContainer.background =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.escort__background__input__text_field
            )
        isDescriptionFieldValid = true
    }
}
