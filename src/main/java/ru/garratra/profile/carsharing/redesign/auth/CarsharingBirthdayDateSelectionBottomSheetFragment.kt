/*
 * A full-height bottom sheet asks for a birthday and sends it, with an external token, to
 * AuthCarsharingViewModel for carsharing authorization. create() serializes a
 * CarsharingBirthdaySelectionDataBundle into the arguments through Bundler. The request code
 * inside that bundle later becomes the key for the fragment result. The view model's event stream
 * toggles the confirm button and closes the sheet, with success on Exit or failure on
 * ErrorWithMessage. Callers get the outcome through one of the onResult overloads, which read the
 * same bundle format back. While the sheet exists, the host activity's status bar is recoloured,
 * and the cached colour is put back in onDestroy.
 */
package ru.garratra.profile.carsharing.redesign.auth

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.core.base.Events
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.CarsharingBirthdaySelectorBottomSheetBinding
import ru.garratra.ui.auth.fragments.carsharing.AuthCarsharingViewModel
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class CarsharingBirthdayDateSelectionBottomSheetFragment : BaseBottomSheetDialogFragment(screenName = "") {

    /**
     * The style is set in init so that it is already in place when onCreateDialog builds the
     * dialog.
     */
    init {
        setStyle(DialogFragment.STYLE_NORMAL, ru.garratra.base.R.style.Application_BottomSheetNavigationNoCorner)
    }

    /**
     * The activity's status bar colour from before this sheet changed it. It stays null until
     * onCreateDialog runs, so onDestroy restores it only once it has been captured.
     */
    private var cachedStatusBarColor: Int? = null

    private val binding: CarsharingBirthdaySelectorBottomSheetBinding by viewBinding(
        CarsharingBirthdaySelectorBottomSheetBinding::bind,
        R.id.birthdaySelectorRoot
    )

    private val _bundler: Bundler by instance()

    /**
     * The view model is resolved against this fragment's own viewModelStore and lifecycle.
     */
    private val _authCarsharingViewModel by ViewModelLazy(
        AuthCarsharingViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    /**
     * Three places share this pattern: the default text in updateUI, the picker callback and the
     * parse in the confirm handler. They must stay in step, so a day shown as "05 / 03 / Y" is
     * sent as "Y-03-05".
     */
    private val _visibleDateFormat = "dd / MM / yyyy"
    private val _serverDateFormat = "yyyy-MM-dd"

    /**
     * A peek height of the full screen height, skipCollapsed, isHideable = false and
     * STATE_EXPANDED together make the sheet open fully expanded. It then cannot be collapsed or
     * dragged away. The casts assume the base class builds a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.peekHeight = requireContext().screenSize.y
        behavior.skipCollapsed = true
        (dialog as BottomSheetDialog).behavior.isHideable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The current colour is read before it is overwritten, so onDestroy can restore it.
        cachedStatusBarColor = (requireActivity() as AppCompatActivity).window.statusBarColor
        (requireActivity() as AppCompatActivity).window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.background_dark_black)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The view's parent is the sheet container, and setting it to MATCH_PARENT lets the
        // content fill the screen. This runs in onStart, after the dialog has attached the view;
        // if the parent is not a ViewGroup, the method returns without resizing.
        val parent = requireView().parent as? ViewGroup ?: return
        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call's return value is discarded; the layout comes only from inflateBy.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.carsharing_birthday_selector_bottom_sheet, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        cachedStatusBarColor?.let {
            (requireActivity() as AppCompatActivity).window.statusBarColor = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are observed with viewLifecycleOwner, so delivery stops when the view is
        // destroyed. Loading and HideLoading keep the confirm button disabled while a request is
        // running. Any other event is ignored.
        _authCarsharingViewModel.onEvent().observe(viewLifecycleOwner) {
            when (it) {
                Events.HideLoading -> {
                    binding.birthdaySelectorDateInputConfirmButton.isEnabled = true
                }
                Events.Loading -> {
                    binding.birthdaySelectorDateInputConfirmButton.isEnabled = false
                }
                Events.Exit -> {
                    dismissWithResult(
                        CarsharingBirthdaySelectionResult(
                            isSuccess = true
                        )
                    )
                }
                is Events.ErrorWithMessage -> {
                    dismissWithResult(
                        CarsharingBirthdaySelectionResult(
                            isSuccess = false,
                            errorResponse = it.errorResponse
                        )
                    )
                }
                else -> {}
            }
        }

        updateUI()
    }

    override fun onResume() {
        super.onResume()
        // Click subscriptions are created on every resume and disposed on pause by scopedByPause,
        // so each resume builds fresh ones. onThrottledClick drops rapid repeated taps.
        binding.birthdaySelectorGoBackIcon
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                dismiss()
            }.scopedByPause()

        binding.birthdaySelectorDateInputContainer
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                openDatePicker()
            }.scopedByPause()

        binding.birthdaySelectorDateInputConfirmButton
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The displayed text is parsed with the visible pattern and re-emitted with the
                // server pattern. For example, "10 / 05 / Y" becomes "Y-05-10".
                val yandexToken = AuthYandexActivity.getYandexToken(requireContext())
                val formatter = DateTimeFormatter.ofPattern(_visibleDateFormat)
                val date = LocalDate.parse(binding.birthdaySelectorDateInputText.text.toString(), formatter)
                val parsedDataString = date.format(DateTimeFormatter.ofPattern(_serverDateFormat))
                // getRequestData already logs and dismisses when the arguments are missing, so a
                // null here just ends the click.
                val data = getRequestData() ?: return@subscribeBy dismiss()
                // userStringLocation is evaluated last. When it is null, the click returns without
                // calling the view model, and the sheet stays open.
                _authCarsharingViewModel.carsharingTokenAuth(
                    birthday = parsedDataString,
                    externalToken = yandexToken,
                    service = data.service,
                    policyVersion = data.policyVersion,
                    userLocation = userStringLocation ?: return@subscribeBy
                )
            }.scopedByPause()

        binding.birthdaySelectorBodyOffer
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The offer link opens an activity that shows the policy text carried in the
                // arguments.
                val data = getRequestData() ?: return@subscribeBy dismiss()
                OffersAgreementActivity.newInstance(
                    context = requireContext(),
                    content = data.policyText,
                    title = getString(R.string.main__card__carsharing__card__offer__title)
                )
            }
            .scopedByPause()
    }

    /**
     * The date is prefilled with today minus exactly 18 calendar years. On day D of month M in
     * year Y, that is "D / M / Y-18".
     */
    private fun updateUI() {
        val now = LocalDate.now()
        val eighteenYearsAgo = now.minusYears(18)

        val formatter = DateTimeFormatter.ofPattern(_visibleDateFormat)
        val formattedDate = eighteenYearsAgo.format(formatter)

        setDateText(formattedDate)

        binding.birthdaySelectorDateInputConfirmButton.isEnabled = true

        binding.birthdaySelectorBodyOffer.text = HtmlCompat.fromHtml(
            getString(R.string.carsharing__redesign__card__auth__offer_description),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The prefilled date is passed as allowed without running the day-count check that the
        // picker applies.
        checkParameters(true)
    }

    /**
     * The button is enabled only when the text is non-empty and the date is allowed. The warning
     * is shown exactly when the date is not allowed, so false gives a disabled button and a
     * visible warning.
     */
    private fun checkParameters(isDateAllowed: Boolean) {
        binding.birthdaySelectorDateInputConfirmButton.isEnabled = binding.birthdaySelectorDateInputText.text?.isNotEmpty() == true &&
                isDateAllowed
        binding.birthdaySelectorDateInputWarning.isVisible = !isDateAllowed
    }

    /**
     * The result is serialized with the same TypeToken that onResult uses to read it. It is
     * published under the request code from the arguments. Without arguments, the sheet closes and
     * publishes nothing.
     */
    private fun dismissWithResult(result: CarsharingBirthdaySelectionResult) {
        val requestData = getRequestData() ?: return dismiss()
        setFragmentResult(
            requestData.requestCode,
            _bundler.intoBundle(object : TypeToken<CarsharingBirthdaySelectionResult>() {}.type, result, Bundle())
        )
        dismiss()
    }

    /**
     * Both a null arguments bundle and a null deserialization lead to the same null branch. That
     * branch logs, dismisses and returns null, so any caller that receives null finds the sheet
     * already closing.
     */
    private fun getRequestData(): CarsharingBirthdaySelectionDataBundle? = arguments?.let { bundle ->
        _bundler.fromBundle(
            object : TypeToken<CarsharingBirthdaySelectionDataBundle>() {}.type,
            bundle
        ) as CarsharingBirthdaySelectionDataBundle?
    }.let { result ->
        when (result) {
            null -> {
                Timber.e("Invalid request")
                dismiss()
                null
            }
            else -> result
        }
    }

    /**
     * The location string is read from the application object on each access; it is not cached.
     */
    private val userStringLocation: String?
        get() = (context?.applicationContext as MGPApplication).currentLocationString

    private fun openDatePicker() {
        // The picker always opens on today's date, not on the date currently shown.
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            R.style.CustomDatePickerStyle,
            { _, selectedYear, selectedMonth, selectedDay ->
                calendar.set(selectedYear, selectedMonth, selectedDay)
                // With Locale.ROOT, the output does not depend on the device locale, so the
                // confirm handler's LocalDate.parse can read it back.
                val selectedDate = SimpleDateFormat(_visibleDateFormat, Locale.ROOT).format(calendar.time)
                // The text is updated before the age check, so a rejected date is still shown,
                // next to the warning and a disabled button. The threshold is 6575 × 86 400 000 =
                // 568 080 000 000 ms before now. The calendar keeps the current time of day from
                // getInstance, and the comparison is strict.
                setDateText(selectedDate)
                // The selected date must lie about 18 years (6575 days) in the past
                checkParameters(calendar.time.time < (System.currentTimeMillis() - (1000L * 60 * 60 * 24 * ((365 * 18) + 5))))
            },
            year, month, day
        )

        // AlertDialog buttons exist only after show(), so the buttons are recoloured afterwards.
        datePickerDialog.show()

        datePickerDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.background_red))

        datePickerDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.background_red))
    }

    /**
     * Besides the text, this sets the dark text colour, so any date placed here is shown in that
     * colour.
     */
    private fun setDateText(date: String) {
        binding.birthdaySelectorDateInputText.text = date
        binding.birthdaySelectorDateInputText.setTextColor(ContextCompat.getColor(requireContext(), R.color.background_dark_black))
    }

    companion object {
        /**
         * Each fragment result for the key is mapped to a deserialized
         * CarsharingBirthdaySelectionResult. A Bundler failure is rethrown through
         * Exceptions.propagate, which wraps checked exceptions. A null result becomes a
         * RuntimeException. Either way, the Observable terminates with onError.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<CarsharingBirthdaySelectionResult> = receiver.onFragmentResult(requestKey).map {
            val result = try {
                bundler.fromBundle(
                    object : TypeToken<CarsharingBirthdaySelectionResult>() {}.type,
                    it
                ) as CarsharingBirthdaySelectionResult?
            } catch (e: Throwable) {
                throw Exceptions.propagate(e)
            }
            result ?: throw RuntimeException(
                "Invalid fragment result (bundle: `$it`, expected type: `${CarsharingBirthdaySelectionResult::class}`)."
            )
        }

        /**
         * This does the same mapping for a FragmentActivity receiver, listening through the
         * activity's onFragmentResult.
         */
        @CheckReturnValue
        fun onResult(
            receiver: FragmentActivity,
            requestKey: String,
            bundler: Bundler
        ): Observable<CarsharingBirthdaySelectionResult> = receiver.onFragmentResult(requestKey).map {
            val result = try {
                bundler.fromBundle(
                    object : TypeToken<CarsharingBirthdaySelectionResult>() {}.type,
                    it
                ) as CarsharingBirthdaySelectionResult?
            } catch (e: Throwable) {
                throw Exceptions.propagate(e)
            }
            result ?: throw RuntimeException(
                "Invalid fragment result (bundle: `$it`, expected type: `${CarsharingBirthdaySelectionResult::class}`)."
            )
        }

        /**
         * The requestCode given here becomes the setFragmentResult key in dismissWithResult. The
         * caller must pass the same string to onResult to receive the outcome.
         */
        @CheckReturnValue
        fun create(
            requestCode: String,
            service: String,
            policyVersion: String,
            policyText: String,
            bundler: Bundler
        ) = CarsharingBirthdayDateSelectionBottomSheetFragment().apply {
            arguments = bundler.intoBundle(
                object : TypeToken<CarsharingBirthdaySelectionDataBundle>() {}.type,
                CarsharingBirthdaySelectionDataBundle(
                    requestCode = requestCode,
                    service = service,
                    policyVersion = policyVersion,
                    policyText = policyText
                ),
                Bundle()
            )
        }
    }
}
