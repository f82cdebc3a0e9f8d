/*
 * A bottom sheet dialog that lets the user pick a departure and an arrival date and time on two
 * pager pages, seeded from the view model's current DateParameters. onViewCreated builds two
 * SetTimeFragment pages and hands them to the inner Adapter. It passes the same instances to
 * setClickListeners, so the Set button reads their fields directly. On Set, the picked values
 * become second-resolution timestamp strings and DetailParameters, written to static fields on
 * MainBuildingTransportRouteCardFragment and posted to the view model before the sheet dismisses.
 * Tab taps and page swipes both go through setUiPosition to highlight the active tab.
 */
package ru.garratra.feature__main.ui.route

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import javax.annotation.CheckReturnValue

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onPageChanged
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.search.DateParameters
import ru.garratra.feature__main.databinding.TimePickerLayoutBinding
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.utils.bundler.Bundler

class TimePickerCardFragment : CommonBottomSheetDialogFragment("", _dismissEventName = "main_transport_message_click_close") {
    /**
     * Assigned only in create. When null, both pages get null seed values and Set posts nothing to
     * a view model, though it still writes the static fields.
     */
    private var _viewModel: MainBuildingTransportRouteViewModel? = null
    /**
     * Looked up by this container id in the fragment's view, so it only resolves after inflateInto
     * has added the picker layout in onViewCreated.
     */
    val binding by viewBinding(TimePickerLayoutBinding::bind, R.id.time_picker__layout__container)


    companion object {

        /** Creates a new instance of the [TimePickerCardFragment]. */
        @CheckReturnValue
        fun create(bundler: Bundler?, linkViewModel: MainBuildingTransportRouteViewModel?) = TimePickerCardFragment().apply{
            _viewModel = linkViewModel;
            arguments = bundler?.let {
                // The bundler writes into a fresh Bundle; a null bundler leaves arguments null.
                it.intoBundle(object : TypeToken<@JvmSuppressWildcards Int>() {}.type, id, Bundle())
            }
        }
    }

    override fun getTheme(): Int {
        return ru.garratra.base.R.style.Application_BottomSheetNavigationLight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Skipping the collapsed state together with starting expanded makes the sheet open at
        // full height, and dragging it down dismisses it rather than stopping halfway.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base class view is the common bottom sheet layout, so the picker layout is inflated
        // into its container and the common title is replaced.
        val originalBinding = CommonBottomSheetNewBinding.bind(view)
        inflateInto(R.layout.time_picker_layout, originalBinding.commonBottomSheetNewContainer)
        originalBinding.commonBottomSheetNewTitle.text = "Задать время"

        // Any missing level of this chain passes null for that field into newInstance.
        val tmp : DateParameters? = _viewModel?.dateInfoParams?.value
        val firstFragment = SetTimeFragment.newInstance(tmp?.departureParameters?.year, tmp?.departureParameters?.month, tmp?.departureParameters?.day, tmp?.departureParameters?.hours, tmp?.departureParameters?.minutes)
        val secondFragment = SetTimeFragment.newInstance(tmp?.arriveParameters?.year, tmp?.arriveParameters?.month, tmp?.arriveParameters?.day, tmp?.arriveParameters?.hours, tmp?.arriveParameters?.minutes)

        val adapter = this.Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        adapter.addFragment(firstFragment)
        adapter.addFragment(secondFragment)
        // A limit above the two pages keeps both of them attached while the user switches tabs.
        binding.mainBuildingTransportRouteTimePickerPagerTime.offscreenPageLimit = 4
        // Pager state is not restored, so the pages are the two fragments the Set button reads.
        binding.mainBuildingTransportRouteTimePickerPagerTime.isSaveEnabled = false
        binding.mainBuildingTransportRouteTimePickerPagerTime.adapter = adapter

        // Any exception thrown while wiring the listeners is swallowed, and the listeners after
        // the failing one stay unset.
        runCatching {
            setClickListeners(firstFragment, secondFragment)
        }
    }

    /** Setup click listeners to UI elements on the screen. */

    private fun setClickListeners(firstFragment: SetTimeFragment, secondFragment: SetTimeFragment) {

        binding.mainBuildingTransportRouteTimePickerSetButton.setOnClickListener {
            var time1 = ""
            var time2 = ""

            // One Calendar is reused for both pages. Each set call replaces the date and time
            // fields but keeps the milliseconds from getInstance, which the dropLast then removes.
            // For example, 1700000000123 ms becomes "1700000000".
            val calendar: Calendar = Calendar.getInstance()
            if(!firstFragment.isDefaultParameters()){
                calendar.set(firstFragment.year, firstFragment.month, firstFragment.day, firstFragment.hours, firstFragment.minutes, 0)
                // Timestamp in seconds: drop the milliseconds part
                time1 = calendar.time.time.toString().dropLast(3)
            }
            // The arrival time counts only when the page was also changed; otherwise time2 stays
            // an empty string.
            if(!secondFragment.isDefaultParameters() && secondFragment.isChanged){
                calendar.set(secondFragment.year, secondFragment.month, secondFragment.day, secondFragment.hours, secondFragment.minutes, 0)
                time2 = calendar.time.time.toString().dropLast(3)
            }
            val tmp : DateParameters.DetailParameters? = _viewModel?.dateInfoParams?.value?.arriveParameters

            // The leading flag for each side matches what is stored below in
            // isArriveDefaultParameters and isDepartureDefaultParameters.
            var thirdTMP : DateParameters.DetailParameters= DateParameters.DetailParameters(!secondFragment.isChanged, secondFragment.hours, secondFragment.minutes, secondFragment.year, secondFragment.month, secondFragment.day)
            var fourthTMP :  DateParameters.DetailParameters =
                DateParameters.DetailParameters(firstFragment.isDefaultParameters(), firstFragment.hours, firstFragment.minutes, firstFragment.year, firstFragment.month, firstFragment.day)

            MainBuildingTransportRouteCardFragment.departureTimeStamp = time1
            MainBuildingTransportRouteCardFragment.arrayTimeStamp = time2
            MainBuildingTransportRouteCardFragment.isDepartureDefaultParameters = firstFragment.isDefaultParameters()
            MainBuildingTransportRouteCardFragment.isArriveDefaultParameters = !secondFragment.isChanged
            // When the arrival page still has year 0 and the view model already holds arrival
            // parameters, those earlier parameters are kept instead of a zero-dated entry.
            MainBuildingTransportRouteCardFragment.dateInfoParams = DateParameters(departureTimeStamp = time1, arriveTimestamp = time2, departureParameters = fourthTMP, arriveParameters = if (secondFragment.year == 0 && tmp != null) tmp else thirdTMP)

            // An equal DateParameters is posted, so observers get it asynchronously on the main
            // thread, after dismiss has been called.
            _viewModel?.dateInfoParams?.postValue(DateParameters(departureTimeStamp = time1, arriveTimestamp = time2, departureParameters = fourthTMP, arriveParameters = if (secondFragment.year == 0 && tmp != null) tmp else thirdTMP))
            dismiss()
        }
        // Both sides are flagged as default, but only the visible page is reset to the current
        // date.
        binding.timePickerResetTimeText.setOnClickListener{
            MainBuildingTransportRouteCardFragment.isDepartureDefaultParameters= true
            MainBuildingTransportRouteCardFragment.isArriveDefaultParameters = true
            if(binding.mainBuildingTransportRouteTimePickerPagerTime.currentItem == 0){
                firstFragment.setCurrentDate()
            } else{
                secondFragment.setCurrentDate()
            }
        }
        // Swipes update the tab styling too. Page 0 is departure and any other page is arrival.
        binding.mainBuildingTransportRouteTimePickerPagerTime.onPageChanged()
            .subscribe {
                setUiPosition(it == 0)
            }
        binding.timePickerLayoutDepartureButton.setOnClickListener{
            binding.mainBuildingTransportRouteTimePickerPagerTime.currentItem = 0
            setUiPosition(true)
        }
        binding.timePickerLayoutArrivalButton.setOnClickListener{
            binding.mainBuildingTransportRouteTimePickerPagerTime.currentItem = 1
            setUiPosition(false)
        }

    }
    /**
     * True highlights departure: a dark rounded background, elevation 2 and white text. The
     * arrival tab gets no background, elevation 1 and grey text. False swaps the two.
     */
    private fun setUiPosition(isFirstChanged : Boolean){
        val firstColor = if (isFirstChanged) resources.getDrawable(R.drawable.black_dark_corner_90, null) else null
        binding.timePickerLayoutDepartureButton.elevation = if (isFirstChanged) 2F else 1F
        binding.timePickerLayoutDepartureButton.background = firstColor
        binding.timePickerButtonDepartureText.setTextColor(if (isFirstChanged) resources.getColor(R.color.white, null) else resources.getColor(R.color.grey_dark2, null))
        val secondColor = if (isFirstChanged) null else resources.getDrawable(R.drawable.black_dark_corner_90, null)
        binding.timePickerLayoutArrivalButton.elevation =  if (isFirstChanged) 1F else 2F
        binding.timePickerLayoutArrivalButton.background = secondColor
        binding.timePickerButtonArrivalText.setTextColor(if (isFirstChanged) resources.getColor(R.color.grey_dark2, null) else resources.getColor(R.color.white, null))
    }


    /**
     * Serves pre-built fragment instances instead of creating new ones. addFragment must run
     * before the adapter is attached, because the item count is read from the list.
     */
    inner class Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        private val fragmentList : ArrayList<Fragment> = ArrayList()

        override fun createFragment(position: Int): Fragment {
            // Positions come from getItemCount, so only indices 0 up to size minus 1 are
            // requested.
            return fragmentList.get(position)
        }
        fun addFragment(fragment: SetTimeFragment){
            fragmentList.add(fragment)
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

    }
}
