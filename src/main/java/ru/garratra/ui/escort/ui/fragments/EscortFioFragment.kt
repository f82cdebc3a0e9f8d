/*
 * A form where the user enters a name and a phone number before moving on in the escort flow. When
 * the view is created, setListeners builds the text watchers and initUI attaches them and wires
 * the continue button. Subway stations and the agreement are requested from the shared view model
 * only if they are not already present. Each edit updates isFioValidFlag or phoneNumber and then
 * calls checkScreenValidation, which enables the button only when both fields are valid. Continue
 * copies both field texts into the view model and navigates to the route data screen.
 */
package ru.garratra.ui.escort.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.redmadrobot.inputmask.MaskedTextChangedListener
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentEscortFioBinding
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.ui.escort.ui.EscortViewModel
import ru.garratra.utils.CommonUtils

class EscortFioFragment: Fragment(), DIAware {

    private var binding by onDestroyNullable<FragmentEscortFioBinding>()

    private val parentDI by closestDI()
    /**
     * Child bindings extend the closest parent container, and with allowSilentOverride set to
     * false a binding here cannot silently replace a parent one.
     */
    override val di by DI.lazy(allowSilentOverride = false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    // The view model is shared with the parent fragment.
    private val _escortViewModel: EscortViewModel by ViewModelLazy(
        EscortViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )

    /**
     * Both flags start false, so the continue button stays disabled until both fields pass their
     * checks.
     */
    private var isFioValidFlag = false
    private var isPhoneNumberValid = false
    private var phoneNumber: String? = null
    /**
     * Assigned in setListeners, which onViewCreated calls before initUI; reading either listener
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fioListener: TextWatcher
    lateinit var phoneNumberListener: MaskedTextChangedListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentEscortFioBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        initUI()

        // In case the user has come back from next screen, and we already
        // have data, we don't need to reload it from the server.
        if (_escortViewModel.subwayStations.value == null)
            _escortViewModel.getSubwayStations()

        if (_escortViewModel.agreement.value == null) {
            _escortViewModel.getAgreement()
        }

        // Sets the button state once on entry, which covers a phone number that initUI has already
        // filled in.
        checkScreenValidation()
    }

    private fun initUI() {
        binding.escortFioInputLayoutEditText.addTextChangedListener(fioListener)
        binding.escortPhoneInputLayoutEditText.addTextChangedListener(phoneNumberListener)
        binding.escortPhoneInputLayoutEditText.hint = requireContext().resources.getString(R.string.assistance_enter_number)

        binding.escortFioContinueButton.setOnClickListener { _: View ->
            _escortViewModel.setUserName(binding.escortFioInputLayoutEditText.text.toString())
            _escortViewModel.setUserPhone(binding.escortPhoneInputLayoutEditText.text.toString())

            findNavController().navigate(
                R.id.action_escortFioFragment_to_escortRouteDataFragment,
                null,
            )
        }

        // Show a message when loading the data fails.
        _escortViewModel.dataError.observe(viewLifecycleOwner, this::handleDataLoadError)

        // If the user already has a phone number, set this number to the
        // corresponding field, so the user doesn't have to fill it up
        // with an ordinary keyboard.
        val user = (requireContext().applicationContext as MGPApplication).getUserDao().getUser()
        // setText fires phoneNumberListener, so a stored number that fills the mask makes the
        // phone valid right away.
        user?.phone?.let {
            binding.escortPhoneInputLayoutEditText.setText(it)
        }
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        // Each emitted dataError, including a null one, is passed to the extractor and shown as a
        // short toast.
        val errorMessage = EscortErrorMessageExtractor.getErrorMessage(error, requireContext())
        Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_SHORT).show()
    }

    private fun checkIfFioFieldValid(fioLength: Int) {
        // The length excludes whitespace, so "A B" counts as 2 and shows the error, while "Ann"
        // counts as 3 and is accepted; clearing the field also shows the error.
        if (fioLength < 3) {
            showFioFieldError()
        }
        else {
            showFioFieldAccepted()
        }

        checkScreenValidation()
    }

    private fun checkIfPhoneNumberValid() {
        // A null phoneNumber or any digit count other than 10 gives false; the mask has exactly
        // 3+3+2+2 = 10 digit slots.
        isPhoneNumberValid = phoneNumber?.length == 10
        checkScreenValidation()
    }

    private fun showFioFieldError() {
        binding.escortFioErrorText.visibility = View.VISIBLE
        binding.escortFioInputLayout.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.escort__background__error__text_field
        )
        isFioValidFlag = false
    }

    private fun showFioFieldAccepted() {
        // INVISIBLE rather than GONE keeps the error text's space, so the layout does not shift as
        // validity toggles.
        binding.escortFioErrorText.visibility = View.INVISIBLE
        binding.escortFioInputLayout.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.escort__background__input__text_field
        )
        isFioValidFlag = true
    }

    private fun checkScreenValidation() {
        binding.escortFioContinueButton.isEnabled = isFioValidFlag && isPhoneNumberValid
    }

    private fun setListeners() {
        fioListener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace does not count towards the name length.
                val fioLength = s?.toString()?.replace("\\s".toRegex(), "")?.length
                // A null CharSequence skips validation, leaving the previous flag and button state
                // unchanged.
                fioLength?.let {
                    checkIfFioFieldValid(it)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }

        // The mask is a fixed "+7" followed by ten digits, and the true argument enables the
        // library's autocompletion of fixed characters.
        phoneNumberListener = MaskedTextChangedListener(
            "+7[000][000][00][00]",
            true,
            binding.escortPhoneInputLayoutEditText,
            null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    // extractedValue holds only the digits typed into the bracketed slots, without
                    // "+7" or separators, which is why the check compares against 10.
                    phoneNumber = extractedValue
                    checkIfPhoneNumberValid()
                }

            })
    }
}
