/*
 * Bottom sheet for registering a vehicle for parking. The user picks car, truck or bus, enters
 * either a masked local plate or a free-form foreign number, optionally adds a label, and submits
 * it to the server. onViewCreated first requests the user's existing cars into carList, then
 * selects CAR and wires the listeners. Text watchers check each keystroke against per-position
 * character classes, or against length and regex rules, and reject numbers already in carList.
 * addCar posts an AddParkingCar request; on success it stores the new car as selected, refreshes
 * the car list, dismisses the sheet and, depending on the AddCarTarget argument, opens booking.
 */
package ru.garratra.ui.parking.car_add

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.AddParkingCar
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarListResponse
import ru.garratra.data.parking.ParkingCarNumberFormat
import ru.garratra.data.parking.ParkingCarType
import ru.garratra.databinding.FragmentParkingAddCarBottomSheetDialogBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.utils.CommonUtils

class AddCarBottomSheetFragment : BaseBottomSheetDialogFragment() {

    /**
     * View binding set in onCreateView; the network callbacks check view before touching it.
     */
    private var binding: FragmentParkingAddCarBottomSheetDialogBinding by onDestroyNullable()

    /**
     * Read from arguments in onCreate. It stays null when the fragment comes from the no-argument
     * newInstance, so booking is then not opened after saving.
     */
    private var addCarTarget: AddCarTarget? = null

    /**
     * Starts null so the first selectCarType(CAR) call in onViewCreated passes its change check
     * and sets the hint, mask and alphas.
     */
    private var selectedCarType: ParkingCarType? = null

    /**
     * Decides which input addCar reads the number from, and is sent lowercased as the number
     * format; only the switch container click changes it.
     */
    private var customNumberSelected: ParkingCarNumberFormat = ParkingCarNumberFormat.LOCAL

    /**
     * Main-thread handler used to defer and coalesce local plate checks from the text watcher.
     */
    private val textWatcherHandler = Handler(Looper.getMainLooper())

    /**
     * Numbers the user already owns, used to flag duplicates. It stays empty until getCarList
     * succeeds with a non-empty list, so duplicates typed before then are not caught.
     */
    private var carList = arrayListOf<ParkingCarItem>()

    /**
     * Each value pairs a one-character pattern with the keyboard input type to switch to when that
     * character class comes next.
     */
    private enum class RegexCarNumberType(val regex: String, val keyboardType: Int) {
        CAR_LETTER("([АВЕКМНОРСТУХABEKMHOPCTYX])", InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS),
        CAR_DIGIT("(\\d)", InputType.TYPE_CLASS_NUMBER)
    }

    // Expected character class for each position of a local plate number
    private val carAndTruckRegexArray = arrayOf(
        RegexCarNumberType.CAR_LETTER,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_LETTER,
        RegexCarNumberType.CAR_LETTER,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT
    )

    /**
     * Same per-position scheme for buses: two letters, then six digits, eight positions in all.
     */
    private val busRegexArray = arrayOf(
        RegexCarNumberType.CAR_LETTER,
        RegexCarNumberType.CAR_LETTER,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT,
        RegexCarNumberType.CAR_DIGIT
    )

    /**
     * Whole-string patterns. DEFAULT, used for the label, also allows spaces; CUSTOM, used for
     * foreign numbers, allows any non-whitespace character but no spaces.
     */
    private enum class CarNumberRegex(val regexp: String) {
        DEFAULT("^[-a-zA-Zа-яА-Я0-9 ]+"),
        CUSTOM("^[-a-zA-Zа-яА-Я0-9\\S]+")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentParkingAddCarBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // valueOf throws for names that are not AddCarTarget constants; only
            // newInstance(addCarTarget) writes this key, and it uses the enum name.
            it.getString(ADD_CAR_TARGET)?.let { target ->
                addCarTarget = AddCarTarget.valueOf(target)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The car list request is asynchronous, so validation sees an empty carList until it
        // answers.
        getCarList()
        selectCarType(ParkingCarType.CAR)
        setListeners()
    }

    private fun setListeners() {
        binding.addParkingCarDialogCloseButton.setOnClickListener { dismiss() }

        binding.addParkingCarTypeCar.setOnClickListener { selectCarType(ParkingCarType.CAR) }

        binding.addParkingCarTypeTruck.setOnClickListener { selectCarType(ParkingCarType.TRUCK) }

        binding.addParkingCarTypeBus.setOnClickListener { selectCarType(ParkingCarType.BUS) }

        // The container reads the old checked state: checked before the click yields LOCAL,
        // unchecked yields FOREIGN, and then the switch is flipped. After the flip, unchecked
        // shows the masked local field and checked shows the custom field. Both fields are cleared
        // so no number carries across formats.
        binding.addParkingCarCustomNumberFormatSwitcherContainer.setOnClickListener {
            customNumberSelected = if (binding.addParkingCarCustomNumberFormatSwitcher.isChecked) {
                ParkingCarNumberFormat.LOCAL
            } else {
                ParkingCarNumberFormat.FOREIGN
            }
            binding.addParkingCarCustomNumberFormatSwitcher.isChecked = !binding.addParkingCarCustomNumberFormatSwitcher.isChecked
            binding.addParkingCarNumber.text?.clear()
            binding.addParkingCustomCarNumber.text?.clear()
            binding.addParkingCarNumber.visibility = if (!binding.addParkingCarCustomNumberFormatSwitcher.isChecked) View.VISIBLE else View.GONE
            binding.addParkingCustomCarNumberContainer.visibility = if (!binding.addParkingCarCustomNumberFormatSwitcher.isChecked) View.GONE else View.VISIBLE
        }

        binding.addParkingCarNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the unmasked text, uppercased so lowercase Latin letters pass the
                // capital-only letter class.
                val rawText = binding.addParkingCarNumber.rawText.uppercase(Locale.ROOT)
                // Dropping pending posts means a burst of edits runs only the newest check.
                // Posting instead of calling directly runs checkCarNumber, and its setText, after
                // this onTextChanged call has returned.
                textWatcherHandler.removeCallbacksAndMessages(null)
                textWatcherHandler.post {
                    checkCarNumber(rawText)
                }
                // Any edit hides the duplicate error and restores the normal background; the
                // posted check may show it again.
                if (binding.addParkingCarNumberValidationError.visibility == View.VISIBLE) {
                    binding.addParkingCarNumberValidationError.visibility = View.INVISIBLE
                    binding.addParkingCarNumberContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        binding.addParkingCustomCarNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.addParkingCarNumberValidationError.visibility == View.VISIBLE) {
                    binding.addParkingCarNumberValidationError.visibility = View.INVISIBLE
                    binding.addParkingCarNumberContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field)
                }
                // Checked immediately on every keystroke, since this path never rewrites the
                // field's text.
                checkCustomCarNumber(binding.addParkingCustomCarNumber.text.toString().uppercase(Locale.ROOT))
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        binding.addParkingCarLabel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Label errors are only raised by addCar; typing clears them.
                if (binding.addParkingCarLabelValidationError.visibility == View.VISIBLE) {
                    binding.addParkingCarLabelValidationError.visibility = View.INVISIBLE
                    binding.addParkingCarLabelContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field)
                }
            }

            override fun afterTextChanged(s: Editable) {}

        })

        binding.addParkingCarButton.setOnClickListener { addCar() }
    }

    private fun selectCarType(parkingCarType: ParkingCarType) {
        // Reselecting the current type does nothing, so tapping it again does not wipe the typed
        // number.
        if (selectedCarType != parkingCarType) {
            selectedCarType = parkingCarType
            binding.addParkingCarTypeCar.alpha = if (parkingCarType == ParkingCarType.CAR) 1.0f else 0.15f
            binding.addParkingCarTypeTruck.alpha = if (parkingCarType == ParkingCarType.TRUCK) 1.0f else 0.15f
            binding.addParkingCarTypeBus.alpha = if (parkingCarType == ParkingCarType.BUS) 1.0f else 0.15f
            // Both number fields are cleared because the mask and per-position rules differ
            // between types.
            binding.addParkingCustomCarNumber.text?.clear()
            binding.addParkingCarNumber.text?.clear()
            binding.addParkingCarNumber.hint = parkingCarType.hint
            binding.addParkingCarNumber.setMask(parkingCarType.mask)
        }
    }

    /**
     * Walks the characters against the type's position array. error stays true while each checked
     * position matches and turns false at the first mismatch; later characters are then not
     * checked. Characters past the array length are ignored. Example: bus input "AB12C" fails at
     * index 4, a letter where a digit is expected, so a toast is shown and the field is reset to
     * "AB12". A mismatch at index 0 clears the field instead.
     */
    private fun checkCarNumber(number: String) {
        val regexArray = if (selectedCarType == ParkingCarType.BUS) {
            busRegexArray
        } else {
            carAndTruckRegexArray
        }
        var error = true
        var newNumber = ""
        number.forEachIndexed { index, char ->
            if (regexArray.size > index && error) {
                error = char.toString().contains(regexArray[index].regex.toRegex())
                if (!error) {
                    Toast.makeText(requireContext(), "Введенный символ не относится к гос. номеру", Toast.LENGTH_SHORT).show()
                    newNumber = number.substring(0, index)
                }
            }
        }
        if (!error) {
            if (newNumber.isNotBlank()) {
                // Rewriting the text fires the watcher again, which rechecks the shortened, now
                // valid number.
                binding.addParkingCarNumber.setText(newNumber)
                binding.addParkingCarNumber.requestFocus()
            } else {
                binding.addParkingCarNumber.text?.clear()
            }
        } else {
            // Sets the keyboard for the next character. A car number of length 3 gets
            // regexArray[3], a digit, so the numeric keyboard appears; at full length the keyboard
            // is left unchanged.
            if (regexArray.size > number.length) {
                binding.addParkingCarNumber.inputType = regexArray[number.length].keyboardType
            }
            // Compares the raw uppercased number with stored numbers by exact equality.
            val alreadyHaveCar = carList.find { it.number == number } != null
            if (alreadyHaveCar) {
                binding.addParkingCarNumberValidationError.visibility = View.VISIBLE
                binding.addParkingCarNumberContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field_error)
            }
            // Submission is allowed at full length or one character short, provided the number is
            // not already owned: 8 or 9 characters for car and truck, 7 or 8 for bus.
            binding.addParkingCarButton.isEnabled = (regexArray.size - 1 == number.length || regexArray.size == number.length) && !alreadyHaveCar
        }
    }

    private fun checkCustomCarNumber(number: String) {
        // The hint sits over the empty field and hides once anything is typed.
        binding.addParkingCustomCarNumberHint.visibility = if (number.isEmpty()) View.VISIBLE else View.GONE
        val lengthValid = number.length in 3..20
        val alreadyHaveCar = carList.find { it.number == number } != null
        val labelValid = isLabelValid(number, CarNumberRegex.CUSTOM.regexp)
        // Errors appear only once the length is in range, so short input is not flagged while
        // typing, though the button stays disabled. For example, "AB 12" is long enough but fails
        // CUSTOM because of the space, so the spaces message is shown. A duplicate takes priority
        // over the regex message.
        if (lengthValid && (alreadyHaveCar || !labelValid)) {
            binding.addParkingCarNumberValidationError.visibility = View.VISIBLE
            binding.addParkingCarNumberValidationError.text = if (alreadyHaveCar) {
                requireContext().getString(R.string.parking_add_car_number_error)
            } else {
                requireContext().getString(R.string.parking_new_error_spaces_not_allowed)
            }
            binding.addParkingCarNumberContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field_error)
        }
        binding.addParkingCarButton.isEnabled = lengthValid && !alreadyHaveCar && labelValid
    }

    /**
     * matches requires the whole string to fit the pattern; a null label counts as invalid.
     */
    private fun isLabelValid(label: String?, regexp: String): Boolean {
        val regex = Regex(regexp)
        return label?.matches(regex) ?: false
    }

    private fun addCar() {
        // A blank or whitespace-only label becomes null, which skips the validation below and is
        // sent as null.
        val label = if (binding.addParkingCarLabel.text.toString().trim() == "") {
            null
        } else {
            binding.addParkingCarLabel.text.toString().trim()
        }
        val labelValid = isLabelValid(label, CarNumberRegex.DEFAULT.regexp)
        if (label != null && !labelValid) {
            binding.addParkingCarLabelValidationError.visibility = View.VISIBLE
            binding.addParkingCarLabelContainer.setBackgroundResource(R.drawable.bg_rounded_common_input_field_error)
            return
        }
        // The button is disabled during the request so repeated taps do not resend; the error and
        // failure paths enable it again.
        binding.addParkingProgress.visibility = View.VISIBLE
        binding.addParkingCarButton.isEnabled = false

        // LOCAL reads the masked field's raw text, otherwise the free-form field; both are
        // uppercased, matching how they were validated.
        val number = if (customNumberSelected == ParkingCarNumberFormat.LOCAL) {
            binding.addParkingCarNumber.rawText.uppercase(Locale.ROOT)
        } else {
            binding.addParkingCustomCarNumber.text.toString().uppercase(Locale.ROOT)
        }
        // The format and vehicle type are sent as their toString values in lowercase.
        val addCarModel = AddParkingCar(
            number,
            customNumberSelected.toString().lowercase(Locale.ROOT),
            label,
            selectedCarType.toString().lowercase(Locale.ROOT)
        )
        (requireContext().applicationContext as MGPApplication).defaultRequestService.parkingAddCar(addCarModel).enqueue(object : Callback<ParkingCarItem> {
            override fun onResponse(call: Call<ParkingCarItem>, response: Response<ParkingCarItem>) {
                // The response can arrive after the sheet is closed; with no view, binding and
                // requireContext are not touched.
                if (view == null) return
                binding.addParkingProgress.visibility = View.GONE
                if (response.isSuccessful) {
                    val parkingCar = response.body()
                    if (parkingCar?.id != null) {
                        // The new car becomes the selected one before the list refresh and
                        // dismissal.
                        ParkingUtils.setSelectedParkingCar(requireContext(), parkingCar.id!!)
                        ParkingUtils.updateParkingCarList(requireActivity())
                        dismiss()
                        // Only sheets opened with TARGET_TO_SELECT_TIME go on to the booking
                        // screen; TARGET_TO_CAR_LIST or no target just closes.
                        if (addCarTarget == AddCarTarget.TARGET_TO_SELECT_TIME) {
                            ParkingUtils.showParkingBook(requireActivity())
                        }
                    }
                } else {
                    binding.addParkingCarButton.isEnabled = true
                    // The error body is parsed for a server message; the generic error string is
                    // shown when none is found.
                    val errorModel = CommonUtils.checkError(response.errorBody()?.string())
                    Toast.makeText(context, errorModel?.message ?: requireContext().getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ParkingCarItem>, t: Throwable) {
                if (view == null) return
                binding.addParkingProgress.visibility = View.GONE
                binding.addParkingCarButton.isEnabled = true
                Toast.makeText(context, requireContext().getString(R.string.error_occurred), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * The result replaces carList only when the body has a non-empty items list; errors and
     * failures leave it as it was.
     */
    private fun getCarList() {
        ((activity?.applicationContext) as MGPApplication).defaultRequestService.parkingCarList().enqueue(object : Callback<ParkingCarListResponse> {
            override fun onResponse(call: Call<ParkingCarListResponse>, response: Response<ParkingCarListResponse>) {
                if (response.isSuccessful) {
                    val carListResponse = response.body()
                    if (carListResponse?.items != null && carListResponse.items!!.size > 0) {
                        carList = carListResponse.items!!
                    }
                }
            }

            override fun onFailure(call: Call<ParkingCarListResponse>, t: Throwable) {

            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() = AddCarBottomSheetFragment()

        private const val ADD_CAR_TARGET = "ADD_CAR_TARGET"

        /**
         * Stores the target by enum name so onCreate can restore it with valueOf.
         */
        fun newInstance(addCarTarget: AddCarTarget): AddCarBottomSheetFragment {
            val fragment = AddCarBottomSheetFragment()
            val args = Bundle()
            args.putString(ADD_CAR_TARGET, addCarTarget.name)
            fragment.arguments = args
            return fragment
        }

        /**
         * Chooses what follows a successful save: TARGET_TO_SELECT_TIME also opens parking
         * booking.
         */
        enum class AddCarTarget {
            TARGET_TO_SELECT_TIME, TARGET_TO_CAR_LIST
        }
    }
}
