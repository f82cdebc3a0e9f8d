/*
 * A bottom-sheet form that collects a name and a birthday, validates them, and sends a scooter
 * registration through the shared view model. The constructor supplies the view model, the user
 * DAO and the form's title, description, HTML footer and button label. Picking a date or editing
 * the name re-runs the check that enables the button. On click, the shown birthday text is parsed
 * back to a date and sent as a start-of-day timestamp, by id, by alias, or both when both are set.
 * Each success callback dismisses the sheet and reloads the offer.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.dialog

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import java.time.LocalDate
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterRegisterBody
import ru.garratra.base.data.model.universal_scooter.ScooterRegistrationFrom
import ru.garratra.base.db.UserDao
import ru.garratra.core.addPrefix
import ru.garratra.core.timestamp
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.removeLinksUnderline
import ru.garratra.databinding.MainCardViewUniversalScooterRegistrationDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel

class UniversalScooterRegistrationDialogFragment(
    private val universalScooterCardViewModel: UniversalScooterCardViewModel,
    private val userDao: UserDao,
    private val registrationForm: ScooterRegistrationFrom,
    private val id: String? = null,
    private val alias: String? = null,
) : BaseBottomSheetDialogFragment() {
    private var binding: MainCardViewUniversalScooterRegistrationDialogBinding by onDestroyNullable()

    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }

    /**
     * The picker writes the field in this pattern and the click handler parses the same text with
     * it, so both must stay in step: 5 March 1990 shows as "05 / 03 / 1990".
     */
    private val _visibleDateFormat = "dd / MM / yyyy"

    /**
     * Last date picked, null until the picker returns; the name listener passes it on so typing
     * keeps the date check in force.
     */
    private var selectedBirthday: LocalDate? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            MainCardViewUniversalScooterRegistrationDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the sheet's parent container to full height; if the view has no ViewGroup
        // parent, nothing changes.
        val group = requireView().parent as? ViewGroup ?: return
        group.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // Called without a date, so the warning stays hidden and the button stays off until both
        // fields have text.
        checkParameters()

        binding.mainUniversalScooterFragmentRegistrationTitle.text = registrationForm.title
        binding.mainUniversalScooterFragmentRegistrationDescription.text =
            registrationForm.description
        binding.mainUniversalScooterFragmentRegistrationFooter.text =
            HtmlCompat.fromHtml(registrationForm.footer, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // The footer is HTML; the movement method makes its links tappable, and the underline is
        // removed from them.
        binding.mainUniversalScooterFragmentRegistrationFooter.removeLinksUnderline()
        binding.mainUniversalScooterFragmentRegistrationFooter.movementMethod =
            LinkMovementMethod.getInstance()

        binding.mainUniversalScooterFragmentRegistrationButton.text = registrationForm.buttonLabel
        binding.mainUniversalScooterFragmentRegistrationBirthdayEdit.setOnClickListener {
            openDatePicker()
        }
        binding.mainUniversalScooterFragmentRegistrationNameEdit.doAfterTextChanged {
            checkParameters(selectedBirthday)
        }

        binding.mainUniversalScooterFragmentRegistrationButton.setOnClickListener {
            // The date sent comes only from the field text, parsed with the same pattern the
            // picker used, not from selectedBirthday.
            val formatter = java.time.format.DateTimeFormatter.ofPattern(_visibleDateFormat)
            val date = java.time.LocalDate.parse(
                binding.mainUniversalScooterFragmentRegistrationBirthdayEdit.text.toString(),
                formatter
            )

            // Runs only when an id was given; the success callback closes the sheet and then
            // reloads the offer by that id.
            id?.let {
                universalScooterCardViewModel.registerScooter(
                    id = id,
                    body = ScooterRegisterBody(
                        name = binding.mainUniversalScooterFragmentRegistrationNameEdit.text.toString(),
                        birthdate = date.atStartOfDay().timestamp()
                    )
                ) {
                    dismiss()
                    universalScooterCardViewModel.getScooterOffer(id)
                }
            }

            // Independent of the id branch, so when both id and alias are set, both requests are
            // sent.
            alias?.let {
                universalScooterCardViewModel.registerScooterByAlias(
                    alias = alias,
                    body = ScooterRegisterBody(
                        name = binding.mainUniversalScooterFragmentRegistrationNameEdit.text.toString(),
                        birthdate = date.atStartOfDay().timestamp()
                    )
                ) {
                    dismiss()
                    universalScooterCardViewModel.getScooterOfferByAlias(alias)
                }
            }
        }

        // Prefills the phone of the stored user with a "+" prefix, or leaves the field empty when
        // there is no user or phone.
        binding.mainUniversalScooterFragmentRegistrationPhoneEdit.setText(
            userDao.getUser()?.phone?.addPrefix("+").orEmpty()
        )
    }

    private fun setupListeners() {
        // Observed with viewLifecycleOwner so it stops with the view; null values are ignored, and
        // the alias is passed as an empty string when only an id was given.
        universalScooterCardViewModel.universalScooterError.observe(viewLifecycleOwner) { error ->
            error?.let {
                UniversalScooterMessageUtils.handleDataLoadError(
                    requireActivity(),
                    it.throwable,
                    alias.orEmpty(),
                    {}
                )
            }
        }
    }

    // The birthday is valid when none is chosen yet or it lies before today
    private fun checkParameters(selectedDate: LocalDate? = null) {
        // Picking today gives false, since today is not before today, so the warning shows and the
        // button is disabled.
        val isCorrectDate = selectedDate == null || selectedDate < LocalDate.now()
        binding.incorrectBirthday.isVisible = isCorrectDate.not()

        // The button needs text in both the birthday and name fields plus a valid date.
        binding.mainUniversalScooterFragmentRegistrationButton.isEnabled =
            binding.mainUniversalScooterFragmentRegistrationBirthdayEdit.text?.isNotEmpty() == true
                    && binding.mainUniversalScooterFragmentRegistrationNameEdit.text?.isNotEmpty() == true
                    && isCorrectDate
    }

    private fun openDatePicker() {
        val currentDate = LocalDate.now()
        val year = currentDate.year
        // DatePickerDialog months are zero-based while LocalDate months start at one, so March is
        // 2 here and the callback adds 1 back to get 3.
        val month = currentDate.monthValue - 1
        val day = currentDate.dayOfMonth

        DatePickerDialog(
            requireContext(),
            R.style.CustomDatePickerStyle,
            { _, y, m, d ->
                val date = LocalDate.of(y, m + 1, d)
                val formatter = java.time.format.DateTimeFormatter.ofPattern(_visibleDateFormat)
                // The text is written before the date is stored and checked, so checkParameters
                // already sees a non-empty birthday field.
                binding.mainUniversalScooterFragmentRegistrationBirthdayEdit.setText(
                    formatter.format(date)
                )
                selectedBirthday = date
                checkParameters(date)
            },
            year,
            month,
            day
        ).show()
    }

    override fun getTheme(): Int = 2132082750
}
