/*
 * Collects a date-time and two metro stations for an escort route, then hands them to a view model
 * shared with the parent fragment and navigates to the request-sending screen. Tapping the date
 * field opens a time picker, which writes both the visible text and a seconds timestamp. Tapping a
 * station field loads the station list through the view model if needed, then starts a search
 * activity; its result fills the station's name and id. Text watchers keep three "entered" flags
 * up to date, and the continue button is enabled only while all three are true. The watchers are
 * created in setListeners and attached in initUI, so setListeners must run first.
 */
package ru.garratra.ui.escort.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Date
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import ru.garratra.R
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentEscortRouteDataBinding
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.ui.escort.ui.EscortViewModel
import ru.garratra.ui.escort.ui.search_activity_for_escort.SearchStationActivityForEscort
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.TimePickerDialogFragment

class EscortRouteDataFragment : Fragment(), DIAware {

    private var binding: FragmentEscortRouteDataBinding by onDestroyNullable()
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}

    // View model shared with the parent fragment
    private val escortViewModel: EscortViewModel by ViewModelLazy(
        EscortViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance() },
        { requireParentFragment().lifecycle }
    )

    /**
     * Each of these three flags is true only while its field holds non-whitespace text; only the
     * text watchers below change them.
     */
    private var isDataTimeEntered = false
    private var isFromStationEntered = false
    private var isToStationEntered = false
    /**
     * Records which station field started the search, so both the list filtering and
     * onActivityResult know which side of the route to fill.
     */
    private var isFromStationFlag = false
    /**
     * Holds every station observer registered while the list was loading, so the first emission
     * can detach all of them at once.
     */
    private val subwayStationsObservers = mutableListOf<Observer<ArrayList<MetroStation>>>()
    /**
     * Assigned in setListeners and read in initUI; reading one before setListeners runs throws an
     * uninitialized-property exception.
     */
    lateinit var dateTimeListener: TextWatcher
    lateinit var fromStationListener: TextWatcher
    lateinit var toStationListener: TextWatcher

    /**
     * Captured once when the fragment is created, not at each click, and used as the base for the
     * picker's latest date.
     */
    private val dateNow = Date(Calendar.getInstance().timeInMillis)
    private var escortFromStationId: String = ""
    private var escortToStationId: String = ""
    /**
     * Picked moment in whole seconds since the epoch, as a string; it stays empty until the picker
     * returns.
     */
    private var dataTimeMills: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentEscortRouteDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede initUI, which attaches the lateinit watchers; checkScreenValidation then
        // disables the button while the fields are still empty.
        setListeners()

        initUI()

        checkScreenValidation()
    }

    private fun initUI() {
        with(binding) {
            escortDataTimeInputLayoutEditText.addTextChangedListener(dateTimeListener)
            escortFromStationInputLayoutEditText.addTextChangedListener(fromStationListener)
            escortToStationInputLayoutEditText.addTextChangedListener(toStationListener)

            val successBtnListener = object : TimePickerDialogFragment.OnSuccessButtonClickedListener {
                override fun onSuccessButtonClick(timestamp: Long, arrivalOrDepartureValue: Int?) {
                    val cal = Calendar.getInstance()
                    // The picker gives seconds, so the value is converted to milliseconds; a zero
                    // timestamp falls back to the current time.
                    val ts = timestamp * 1000
                    cal.timeInMillis = if (ts == 0L)
                        System.currentTimeMillis()
                    else ts
                    // Single digits are zero-padded, so day 5 becomes "05"; Calendar.MONTH is
                    // zero-based, so 0 becomes "01".
                    var day = cal[Calendar.DATE].toString()
                    day = if (day.length == 1) "0$day" else day
                    var month = (cal[Calendar.MONTH] + 1).toString()
                    month = if (month.length == 1) "0$month" else month
                    val year = cal[Calendar.YEAR].toString()
                    var hour = cal[Calendar.HOUR_OF_DAY].toString()
                    hour = if (hour.length == 1) "0$hour" else hour
                    var minutes = cal[Calendar.MINUTE].toString()
                    minutes = if (minutes.length == 1) "0$minutes" else minutes
                    binding.escortDataTimeInputLayoutEditText.setText("$day.$month.$year, $hour:$minutes")
                    // Stored back in seconds, so 1,700,000,123 ms becomes "1700000".
                    dataTimeMills = (cal.timeInMillis / 1000L).toString()
                }
            }
            // The Date constructor normalises overflowing days, so a date plus 30 that passes the
            // month's end rolls into the following month.
            escortDataTimeInputLayoutEditText.setOnClickListener {
                // Latest selectable moment: end of the day 30 days from now
                val maxTime = Date(
                    dateNow.year,
                    dateNow.month,
                    dateNow.date + 30,
                    23, 59, 59
                ).time
                TimePickerDialogFragment.newInstanceFromEscort(
                    successBtnListener,
                    System.currentTimeMillis() / 1000,
                    maxTime,
                    false,
                    true,
                    true
                ).show((context as AppCompatActivity).supportFragmentManager.beginTransaction(), null)
            }
            escortDataTimeInputLayoutEditText.disableCopyPaste()
            // The flag is set before startSearchActivity because that method reads it to decide
            // which station to hide.
            escortFromStationInputLayoutEditText.setOnClickListener {
                isFromStationFlag = true
                startSearchActivity()
                CommonUtils.tempDisabledView(binding.escortFromStationInputLayoutEditText)
            }
            escortFromStationInputLayoutEditText.disableCopyPaste()
            escortToStationInputLayoutEditText.setOnClickListener {
                isFromStationFlag = false
                startSearchActivity()
                CommonUtils.tempDisabledView(binding.escortToStationInputLayoutEditText)
            }
            escortToStationInputLayoutEditText.disableCopyPaste()

            // The button is enabled only when all three fields have text, so the view model
            // receives the values last chosen through the picker and the search result.
            escortRouteContinueButton.setOnClickListener {
                escortViewModel.setDateTimeOfRoute(dataTimeMills)
                escortViewModel.setStationFromId(escortFromStationId)
                escortViewModel.setStationToId(escortToStationId)
                findNavController().navigate(R.id.action_escortRouteDataFragment_to_escortSendRequestFragment, null)
            }
        }

        // Load errors show a toast and hide the loader that startSearchActivity shows while
        // stations are loading.
        escortViewModel.dataError.observe(viewLifecycleOwner) {
            handleDataLoadError(it)
        }
    }

    /**
     * Turning off long clicks and making every action-mode callback return false stops selection
     * and the copy/paste menu on fields filled only by pickers.
     */
    private fun TextInputEditText.disableCopyPaste() {
        isLongClickable = false
        setTextIsSelectable(false)
        customSelectionActionModeCallback = object : android.view.ActionMode.Callback {
            override fun onActionItemClicked(mode: android.view.ActionMode?, item: MenuItem): Boolean {
                return false
            }
            override fun onCreateActionMode(mode: android.view.ActionMode?, menu: Menu): Boolean {
                return false
            }
            override fun onDestroyActionMode(mode: android.view.ActionMode?) {}
            override fun onPrepareActionMode(mode: android.view.ActionMode?, menu: Menu): Boolean {
                return false
            }
        }
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        Toast.makeText(
            requireContext(),
            EscortErrorMessageExtractor.getErrorMessage(error, requireContext()),
            Toast.LENGTH_SHORT
        ).show()
        binding.stationsLoader.visibility = View.GONE
    }

    /**
     * If no list is loaded yet, a load is requested and an observer is added; that observer calls
     * this method again, which then takes the else branch. Each tap made while loading adds one
     * more observer.
     */
    private fun startSearchActivity() {
        if (escortViewModel.subwayStations.value == null) {
            binding.stationsLoader.visibility = View.VISIBLE
            escortViewModel.getSubwayStations()
            escortViewModel.subwayStations.observe(
                viewLifecycleOwner,
                getSubwayStationListObserverForRouteData()
            )
        } else {
            binding.stationsLoader.visibility = View.GONE
            val intent = Intent(requireContext(), SearchStationActivityForEscort::class.java)
            // Each station is copied, so removing one from this list leaves the view model's list
            // untouched.
            val data: ArrayList<MetroStation>? =
                escortViewModel.subwayStations.value?.map { it.copy() }?.let { ArrayList(it) }
            // Hide the station already chosen on the other side of the route
            val returnData = if (isFromStationFlag)
                // For example, if "To" already holds id A, the list opened for "From" omits A, so
                // both ends cannot be the same station.
                data?.apply { firstOrNull { it.id == escortToStationId }?.let { remove(it) } }
            else
                data?.apply { firstOrNull { it.id == escortFromStationId }?.let { remove(it) } }
            // A null list is replaced by an empty one, so the extra is always present.
            intent.putExtra("escort_subway_list", returnData ?: arrayListOf<MetroStation>())
            // Request code 12 is the one onActivityResult checks for.
            startActivityForResult(intent, 12)
        }
    }

    private fun checkScreenValidation() {
        binding.escortRouteContinueButton.isEnabled =
            isDataTimeEntered && isFromStationEntered && isToStationEntered
    }

    /**
     * Only an OK result for code 12 with an item id is handled. If the id is not in the loaded
     * list, setText(null) empties the field and its watcher clears the flag, but the id is still
     * stored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {
            data.getStringExtra("escort_subway_selected_item")?.let { id ->
                val station = escortViewModel.subwayStations.value?.firstOrNull { it.id == id }
                if (isFromStationFlag) {
                    binding.escortFromStationInputLayoutEditText.setText(
                        station?.name
                    )
                    escortFromStationId = id
                } else {
                    binding.escortToStationInputLayoutEditText.setText(
                        station?.name
                    )
                    escortToStationId = id
                }
            }
        }
    }

    private fun setListeners() {
        dateTimeListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Whitespace is stripped, so a field holding only spaces counts as empty; when the
            // text is null the flag keeps its value, but the button state is still rechecked.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.replace("\\s".toRegex(), "")?.length
                length?.let {
                    isDataTimeEntered = length > 0
                }
                checkScreenValidation()
            }
        }

        fromStationListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.replace("\\s".toRegex(), "")?.length
                length?.let {
                    isFromStationEntered = length > 0
                }
                checkScreenValidation()
            }
        }

        toStationListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.toString()?.replace("\\s".toRegex(), "")?.length
                length?.let {
                    isToStationEntered = length > 0
                }
                checkScreenValidation()
            }
        }
    }

    /**
     * On the first emission, every registered observer, this one included, is removed before the
     * search starts. Later emissions therefore cannot start the activity again. The list itself is
     * never cleared.
     */
    private fun getSubwayStationListObserverForRouteData(): Observer<ArrayList<MetroStation>> =
        Observer<ArrayList<MetroStation>> {
            subwayStationsObservers.forEach { observer ->
                escortViewModel.subwayStations.removeObserver(observer)
            }
            startSearchActivity()
        }.also { subwayStationsObservers.add(it) }
}
