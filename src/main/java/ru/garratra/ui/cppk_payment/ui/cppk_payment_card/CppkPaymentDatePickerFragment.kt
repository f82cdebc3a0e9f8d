/*
 * Shows a wheel of dates built from timestamp strings in the fragment's arguments and reports the
 * chosen wheel index back to the navigation bottom sheet. newInstance packs the string list into
 * arguments through a Bundler with a List<String> type token, and onViewCreated unpacks it with
 * the same token, parses each entry to Long and fills the wheel. The wheel listener and the select
 * button share selectedPosition. Click handlers are subscribed on each resume.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.databinding.FragmentCppkDatePickerBinding
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper
import ru.garratra.ui.cppk_payment.ui.bottom_sheet_manager.CppkPaymentNavigationBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler

class CppkPaymentDatePickerFragment : BaseFragment {
    private var binding: FragmentCppkDatePickerBinding by onDestroyNullable()
    /**
     * Default used until onViewCreated reads the device locale; generateData formats with whatever
     * value is here at that moment.
     */
    private var localeTag = "ru"
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
     */
    private val dayStep = 86400000L
    /**
     * Starts at 0, so pressing select without scrolling returns the first entry.
     */
    private var selectedPosition = 0
    private val _bundler: Bundler by instance()

    constructor() : super(screenName = "cppk_date_picker")

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCppkDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Called immediately after [onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from the previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupPicker, because the labels are formatted with this tag; falls back
        // to "ru" when the configuration has no locale.
        localeTag = ConfigurationCompat.getLocales(resources.configuration).get(0)?.toLanguageTag() ?: "ru"
        // Without arguments the wheel is left empty.
        val args = arguments ?: return
        val timeStampList =
            _bundler.fromBundle<List<String>>(
                object : TypeToken<List<String>>() {}.type,
                args
            )
        if (timeStampList != null) {
            // toLong throws NumberFormatException if any entry is not a plain integer string.
            setupPicker(timeStampList.map { it.toLong() })
        }
    }

    override fun onResume() {
        super.onResume()
        binding.cppkDatePickerCloseCardIcon.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    doWithNavigationBottomSheet {
                        (this as? CppkPaymentNavigationBottomSheetDialogFragment)?.closeBottomSheet()
                    }
                }
            ).scopedByPause()

        binding.cppkDatePickerSelectButton.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    doWithNavigationBottomSheet {
                        (this as? CppkPaymentNavigationBottomSheetDialogFragment)?.setReturnData(
                            selectedPosition
                        )
                    }
                }
            ).scopedByPause()
    }

    private fun setupPicker(listOfTimeStamps: List<Long>) {
        val data = generateData(listOfTimeStamps)
        binding.cppkDatePickerWheel.setData(data)
        // Keeps selectedPosition in step with the wheel so the select button sends the current
        // choice.
        binding.cppkDatePickerWheel.setOnItemSelectedListener { picker, data, position ->
            selectedPosition = position
        }
    }

    /**
     * Returns one label per timestamp, in the same order, so wheel positions map straight back to
     * the input list. Days are matched by comparing formatted day-month-weekday strings, not time
     * differences: if it is 10:00 now, a timestamp for 09:00 the next day formats the same as now
     * + dayStep and becomes "Завтра".
     */
    private fun generateData(listOfTimeStamps: List<Long>): List<String> {
        val currentTime = System.currentTimeMillis()
        val tomorowTime = currentTime + dayStep

        val list = mutableListOf<String>()
        listOfTimeStamps.forEach set@{
            if (CppkUtilsHelper.getDayMonthWeekdayFromTimeStamp(
                    it.toString(),
                    localeTag
                ) ==
                CppkUtilsHelper.getDayMonthWeekdayFromTimeStamp(
                    currentTime.toString(),
                    localeTag
                )
            ) {
                list.add("Сегодня")
                return@set
            }
            if (CppkUtilsHelper.getDayMonthWeekdayFromTimeStamp(
                    it.toString(),
                    localeTag
                ) ==
                CppkUtilsHelper.getDayMonthWeekdayFromTimeStamp(
                    tomorowTime.toString(),
                    localeTag
                )
            ) {
                list.add("Завтра")
                return@set
            }
            // Any other day is shown with its formatted date.
            list.add(CppkUtilsHelper.getDayMonthWeekdayFromTimeStamp(it.toString(), localeTag))
        }
        return list
    }

    override fun onDestroyView() {
        // Drops the listener before the view goes away, so the wheel no longer holds a lambda that
        // writes into this fragment.
        binding.cppkDatePickerWheel.setOnItemSelectedListener(null)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(timestampList: List<String>, bundler: Bundler) =
            CppkPaymentDatePickerFragment().apply {
                // The type token must match the one used when reading in onViewCreated, or the
                // list cannot be restored.
                this.arguments = bundler.intoBundle(
                    object : TypeToken<List<String>>() {}.type, timestampList, Bundle()
                )
            }
    }
}
