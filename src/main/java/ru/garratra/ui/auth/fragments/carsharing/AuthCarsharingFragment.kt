/*
 * Lets the user confirm a birthday and accept an offer, then starts carsharing authorization and
 * closes the host activity when it finishes. The arguments bundle from newInstance is read in
 * onViewCreated. updateUI then wires the birthday field, the date picker, the agreement label and
 * checkbox, and the auth button. On click, the shown date is converted to server format and passed
 * to AuthCarsharingViewModel together with the Yandex token, service, policy version and user
 * location. The view model's events then toggle the button or finish the activity.
 */
package ru.garratra.ui.auth.fragments.carsharing

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.Events
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAuthCarsharingBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity

class AuthCarsharingFragment : BaseFragment(), DIAware {

    private var binding by onDestroyNullable<FragmentAuthCarsharingBinding>()

    override val di: DI by closestDI()

    private val _authCarsharingViewModel: AuthCarsharingViewModel by instance()

    /**
     * The input field and the picker both show dates in this pattern, and the click handler
     * converts it to the server pattern, e.g. "05 / 03 / 2000" becomes "2000-03-05".
     */
    private val _visibleDateFormat = "dd / MM / yyyy"
    private val _serverDateFormat = "yyyy-MM-dd"

    // Параметры авторизации каршеринга
    private lateinit var carsharingService: String
    /**
     * These lateinit fields are only assigned in onViewCreated, so reading them earlier throws.
     */
    private lateinit var carsharingPolicyText: String
    private lateinit var carsharingPolicyVersion: String

    companion object {
        @JvmStatic
        fun newInstance(
            service: String,
            policyVersion: String,
            policyText: String
        ): AuthCarsharingFragment =
            AuthCarsharingFragment().apply {
                // The keys below are read back in onViewCreated, so a renamed key must change in
                // both places.
                arguments = Bundle().apply {
                    putString(CARSHARING_AUTH_SERVICE, service)
                    putString(CARSHARING_AUTH_POLICY_VERSION, policyVersion)
                    putString(CARSHARING_AUTH_POLICY_TEXT, policyText)
                }
            }

        private const val CARSHARING_AUTH_SERVICE = "CARSHARING_AUTH_SERVICE"
        private const val CARSHARING_AUTH_POLICY_VERSION = "CARSHARING_AUTH_POLICY_VERSION"
        private const val CARSHARING_AUTH_POLICY_TEXT = "CARSHARING_AUTH_POLICY_TEXT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthCarsharingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A missing argument falls back to an empty string, so each lateinit field is always
        // assigned.
        carsharingService = arguments?.getString(CARSHARING_AUTH_SERVICE) ?: ""
        carsharingPolicyVersion = arguments?.getString(CARSHARING_AUTH_POLICY_VERSION) ?: ""
        carsharingPolicyText = arguments?.getString(CARSHARING_AUTH_POLICY_TEXT) ?: ""

        // Observing with viewLifecycleOwner ties the callbacks to the view's lifetime, so binding
        // is only touched while the view exists.
        _authCarsharingViewModel.onEvent().observe(viewLifecycleOwner) {

            when (it) {
                Events.HideLoading -> binding.carsharingAuthButton.isEnabled = true
                // The button stays disabled while the request runs and is only enabled again by
                // HideLoading or checkParameters.
                Events.Loading -> binding.carsharingAuthButton.isEnabled = false
                Events.Exit -> {
                    // The calling activity receives RESULT_OK only on this path.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                is Events.ErrorWithMessage -> {
                    // On error the activity closes without setting a result code.
                    requireActivity().finish()
                }
                else -> {
                }
            }
        }

        updateUI()
    }

    /**
     * The casts require the fragment to be hosted by AuthActivity, otherwise a ClassCastException
     * is thrown.
     */
    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setVisibleReportButton(false)
        (context as AuthActivity).setCloseAction()
    }

    // Установка UI
    private fun updateUI() {

        binding.authBirthdayInput.setOnClickListener { openDatePicker() }

        binding.carsharingAuthButton.setOnClickListener {
            val externalToken = AuthYandexActivity.getYandexToken(requireContext())
            // The field text must match the visible pattern, which both the default value and the
            // date picker produce.
            val birthday = LocalDate
                .parse(
                    binding.authBirthdayInput.text.toString(),
                    DateTimeFormatter.ofPattern(_visibleDateFormat)
                )
                .format(DateTimeFormatter.ofPattern(_serverDateFormat))

            // If no location string is available, the click returns early and no request is sent.
            val userStringLocation = getUserStringLocation() ?: return@setOnClickListener

            _authCarsharingViewModel.carsharingTokenAuth(
                birthday = birthday,
                externalToken = externalToken,
                service = carsharingService,
                policyVersion = carsharingPolicyVersion,
                userLocation = userStringLocation
            )
        }

        // The field starts with the date exactly 18 years before today.
        val birthdayDate = LocalDate.now().minusYears(18).format(DateTimeFormatter.ofPattern(_visibleDateFormat))
        binding.authBirthdayInput.setText(birthdayDate)
        // checkParameters below recalculates this right away, so the button stays disabled until
        // the checkbox is ticked.
        binding.carsharingAuthButton.isEnabled = true
        binding.agreeLabel.text = HtmlCompat.fromHtml(
            getString(R.string.main__card__carsharing__card__auth__offer_description),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The offer screen shows the policy text that was passed in newInstance.
        binding.agreeLabel.setOnClickListener {
            OffersAgreementActivity.newInstance(
                requireContext(),
                carsharingPolicyText,
                getString(R.string.main__card__carsharing__card__offer__title)
            )
        }

        binding.checkAgree.setOnCheckedChangeListener { _, _ -> checkParameters() }
        // This call makes the initial button state match the checkbox before the user touches it.
        checkParameters()
    }

    // Проверяем изменение параметров для установки активности кнопки
    private fun checkParameters() {
        // The button is enabled only while the checkbox is ticked and the field text is non-null.
        binding.carsharingAuthButton.isEnabled =
            binding.checkAgree.isChecked && binding.authBirthdayInput.text != null
    }

    // Открытие DatePicker
    private fun openDatePicker() {

        // The picker always opens on today's date, not on the date already in the field.
        val c = Calendar.getInstance()

        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            context as Activity,
            R.style.CustomDatePickerStyle,
            { _, selected_year: Int, selected_month: Int, selected_day: Int ->

                c.set(selected_year, selected_month, selected_day)
                // The visible pattern is used here so the click handler can parse the picked date
                // back.
                val format = SimpleDateFormat(_visibleDateFormat)
                val formatted = format.format(c.time)

                binding.authBirthdayInput.setText(formatted)

                checkParameters()
            }, year, month, day
        )

        datePickerDialog.show()
    }

    // Возвращаем строку с местоположением пользователя
    @Suppress
    private fun getUserStringLocation(): String? {
        // The cast requires the application object to be MGPApplication.
        return (context?.applicationContext as MGPApplication).currentLocationString
    }
}
