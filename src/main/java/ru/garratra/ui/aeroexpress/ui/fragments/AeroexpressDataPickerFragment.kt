/*
 * Shows a wheel of day labels built from millisecond timestamps and reports which entry the user
 * picked. The timestamps arrive as strings in the arguments, encoded by Bundler in newInstance.
 * Once the view exists they are decoded, turned into labels and loaded into the wheel, whose
 * selection listener records the index. The close icon and select button act on the surrounding
 * AeroExpressNavigationBottomSheetDialogFragment, and the select button passes the recorded index
 * to setReturnData.
 */
package ru.garratra.ui.aeroexpress.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.ConfigurationCompat

import com.google.gson.reflect.TypeToken

import kotlin.jvm.JvmStatic

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCppkDatePickerBinding
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper
import ru.garratra.ui.aeroexpress.ui.bottomsheets.AeroExpressNavigationBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler

class AeroexpressDataPickerFragment : BaseFragment(screenName = "aeroexpress_date_picker") {

    companion object {

        @JvmStatic
        fun newInstance(
            timestampList: List<String>,
            bundler: Bundler
        ) = AeroexpressDataPickerFragment().apply {
            arguments = bundler.intoBundle(object : TypeToken<List<String>>() {}.type, timestampList, Bundle())
        }
    }

    /**
     * Defaults to 0, so pressing select without scrolling returns the first timestamp's index.
     */
    private var selectedPosition: Int = 0
    private var binding by onDestroyNullable<FragmentCppkDatePickerBinding>()
    /**
     * Falls back to "ru" when the configuration's first locale is null.
     */
    private var localeTag = "ru"
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, one day in milliseconds.
     */
    private val dayStep = 86400000L
    private val _bundler by instance<Bundler>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentCppkDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With missing arguments or a null decode, no listeners are attached and the wheel stays
        // empty. Each string must parse as a Long, or toLong throws.
        arguments?.let {
            _bundler.fromBundle(object : TypeToken<List<String>>() {}.type, it) as List<String>?
        }?.let {
            localeTag = ConfigurationCompat.getLocales(resources.configuration).get(0)?.toLanguageTag() ?: "ru"
            setListeners()
            setupPicker(it.map { it.toLong()  })
        }
    }

    private fun setListeners(){
        binding.cppkDatePickerCloseCardIcon.setOnClickListener{
            // The safe cast means nothing happens if the host sheet is of another type.
            doWithNavigationBottomSheet {
                (this as? AeroExpressNavigationBottomSheetDialogFragment)?.closeBottomSheet()
            }
        }
        binding.cppkDatePickerSelectButton.setOnClickListener {
            doWithNavigationBottomSheet {
                (this as? AeroExpressNavigationBottomSheetDialogFragment)?.setReturnData(selectedPosition)
            }
        }
    }

    private fun setupPicker(listOfTimeStamps: List<Long>){
        val data = generateData(listOfTimeStamps)
        binding.cppkDatePickerWheel.setData(data)
        binding.cppkDatePickerWheel.setOnItemSelectedListener { wheel, data, position ->
            selectedPosition = position
        }

    }

    /**
     * Labels are matched by comparing formatted day strings, so only the calendar day counts. For
     * example, 23:00 and 08:00 on the same day both get the current-day label. One label is
     * produced per timestamp in input order, so a wheel position equals an index into the original
     * list.
     */
    private fun generateData(listOfTimeStamps: List<Long>): List<String>{
        val currentTime = System.currentTimeMillis()
        val tommorowTime = currentTime+dayStep
        var localList = mutableListOf<String>()
        listOfTimeStamps.forEach { timestamp ->
            if(AeroexpressUtilsHelper.getDayMonthWeekdayFromTimeStamp(timestamp.toString(), localeTag) == AeroexpressUtilsHelper.getDayMonthWeekdayFromTimeStamp(currentTime.toString(), localeTag)){
                localList.add("Сегодня")
            } else if(AeroexpressUtilsHelper.getDayMonthWeekdayFromTimeStamp(timestamp.toString(), localeTag) == AeroexpressUtilsHelper.getDayMonthWeekdayFromTimeStamp(tommorowTime.toString(), localeTag)){
                localList.add("Завтра")
            } else{
                localList.add("${AeroexpressUtilsHelper.getDayMonthWeekdayFromTimeStamp(timestamp.toString(), localeTag)}")
            }
        }
        return localList
    }


    override fun onDestroyView() {
        // Detaches the listener so the wheel no longer writes selectedPosition after the view is
        // gone.
        binding.cppkDatePickerWheel.setOnItemSelectedListener(null)
        super.onDestroyView()
    }

}
