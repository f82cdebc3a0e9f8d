/*
 * Shows a bottom sheet where the user picks one parking car, deletes a car by swiping left, or
 * goes off to add a car. The list comes either from the arguments or from a network request, and
 * both paths end in initCarList. initCarList stores the list, picks the initial selection and
 * builds the RecyclerView through updateUI. Confirming saves the chosen car's id through
 * ParkingUtils and hands the car back as a fragment result under REQUEST_KEY_SELECT_CAR. Between
 * onCreate and onDismiss the fragment is registered on the default EventBus, and its events
 * replace the selection and the list's rows.
 */
package ru.garratra.ui.parking.car_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.SelectableDataSource
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.swipe.SwipeLocation
import com.afollestad.recyclical.swipe.withSwipeActionOn
import com.afollestad.recyclical.viewholder.isSelected
import com.afollestad.recyclical.withItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.utils.recyclerview.addItemDecorationWithoutLastDivider
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.parking.ParkingCarItem
import ru.garratra.data.parking.ParkingCarListResponse
import ru.garratra.data.parking.ParkingCarType
import ru.garratra.databinding.FragmentParkingCarListBottomSheetDialogBinding
import ru.garratra.databinding.ViewParkingCarItemBinding
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.parking.ParkingUtils
import ru.garratra.ui.parking.SelectedParkingCarEvent
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import android.content.DialogInterface

/**
 * Bottom sheet dialog whose rows share carList, selectedCar, selectedCarDefault and
 * availableParkingTypes with the click, swipe and EventBus handlers.
 */
class CarListBottomSheetFragment : BaseBottomSheetDialogFragment() {
    init {
        // Set in the initializer so the style is already in place when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FixedWidthBottomSheetDialogFragmentTheme)
    }

    private var binding: FragmentParkingCarListBottomSheetDialogBinding by onDestroyNullable()

    /**
     * Backs the RecyclerView, and its selection state is read in onBind through isSelected() and
     * changed in onClick.
     */
    private val carListDataSource: SelectableDataSource<ParkingCarItem> = emptySelectableDataSourceTyped()

    /**
     * selectedCar is the car that confirming sends back, and it changes on every allowed click.
     * selectedCarDefault is fixed when a list is loaded and only decides which row shows the "by
     * default" text.
     */
    private var selectedCar: ParkingCarItem? = null
    private var selectedCarDefault: ParkingCarItem? = null

    /**
     * Starts as every ParkingCarType, so every type is selectable unless the arguments narrow it.
     */
    private var availableParkingTypes: List<ParkingCarType> = ParkingCarType.values().toList()
    /**
     * Kept so the swipe and event handlers can refill the data source; it stays null until
     * initCarList runs.
     */
    private var carList: ArrayList<ParkingCarItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentParkingCarListBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()

        // Drops any result stored under this key that has not been delivered yet, so a listener
        // cannot get a car from an earlier sheet.
        clearFragmentResult(REQUEST_KEY_SELECT_CAR)

        // newInstance stores an ArrayList<ParkingCarType> under this key, which the cast depends
        // on; a null value keeps all types.
        arguments?.getSerializable(CAR_TYPE_EXTRA)?.let {
            availableParkingTypes = (it as ArrayList<ParkingCarType>).toList()
        }

        val selectedCar: ParkingCarItem? = arguments?.getParcelable(SELECTED_CAR_EXTRA)
        val carList: ArrayList<ParkingCarItem>? = arguments?.getParcelableArrayList(CAR_LIST)
        // A list passed in the arguments skips the network request completely.
        if (carList != null) {
            initCarList(carList, selectedCar)
        } else {
            getCars(selectedCar)
        }
    }

    private fun setListeners() {
        binding.listParkingCarDialogCloseButton.setOnClickListener {
            dismiss()
        }
        binding.listParkingSelectSuccess.setOnClickListener {
            // If no car is selected, the click does nothing: nothing is saved, no result is set
            // and the sheet stays open.
            ParkingUtils.setSelectedParkingCar(requireContext(), selectedCar?.id ?: return@setOnClickListener)
            val bundle = Bundle()
            bundle.putParcelable(SELECTED_CAR_EXTRA, selectedCar)
            setFragmentResult(REQUEST_KEY_SELECT_CAR, bundle)
            dismiss()
        }
        binding.listParkingCarAdd.setOnClickListener {
            ParkingUtils.goToAddParkingCarToCarList(requireActivity())
        }
    }

    private fun getCars(selectedCar: ParkingCarItem?) {
        val app = requireContext().applicationContext as MGPApplication
        val service = app.defaultRequestService

        service.parkingCarList().enqueue(object : Callback<ParkingCarListResponse> {
            override fun onResponse(call: Call<ParkingCarListResponse>, response: Response<ParkingCarListResponse>) {
                // The response can arrive after the fragment is detached or its view is destroyed;
                // returning early keeps requireContext and binding from being touched then.
                if (!isAdded || view == null) return
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    CommonUtils.serverErrorNotification(requireContext(), response.errorBody()?.string())
                    dismiss()
                } else {
                    // A successful response with null items does nothing, so the list stays empty
                    // and the sheet stays open.
                    body.items?.let { parkingCarList ->
                        initCarList(parkingCarList, selectedCar)
                        // Posted so the container has been measured; the sheet's peek height is
                        // then set to the container's full measured height.
                        binding.listParkingCarContainer.post {
                            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
                            if (bottomSheet != null) {
                                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                                bottomSheetBehavior.peekHeight = binding.listParkingCarContainer.measuredHeight
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<ParkingCarListResponse>, t: Throwable) {
                if (!isAdded) return
                CommonUtils.serverErrorNotification(requireContext(), null)
                dismiss()
            }
        })
    }

    /**
     * With an empty list the selection is left as it was (null on first load). When no car was
     * passed in, ParkingUtils picks one from the list, limited to the allowed types.
     */
    private fun initCarList(carList: ArrayList<ParkingCarItem>, selectedCar: ParkingCarItem?) {
        this.carList = carList
        carListDataSource.set(carList)
        if (carList.isNotEmpty()) {
            if (selectedCar == null) {
                this.selectedCar = ParkingUtils.getSelectedParkingCar(requireContext(), carList, availableParkingTypes)
            } else {
                this.selectedCar = selectedCar
            }
            selectedCarDefault = this.selectedCar
        }
        updateUI()
    }

    private fun updateUI() {
        // Sets up the adapter, layout manager, row binder and swipe action again on each call.
        binding.listParkingListRV.setup {
            withDataSource(carListDataSource)

            withLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))

            withItem<ParkingCarItem, CarItemViewHolder>(R.layout.view_parking_car_item) {
                onBind(::CarItemViewHolder) { _, item ->
                    setIsRecyclable(false)

                    // A row is selectable only if its type is in availableParkingTypes and the car
                    // is not parked.
                    val isAvailable = availableParkingTypes.any { it == item.type }
                    itemBinding.carItemTitle.text = ParkingUtils.convertNumberToFormat(item)

                    val descriptionText = StringBuilder()

                    // With a label, the title becomes the label and the description starts with
                    // the formatted number, plus " · " and the default text for an unparked
                    // default car. Without a label, only an unparked default car gets a
                    // description, which is just the default text.
                    if (item.label != null) {
                        itemBinding.carItemTitle.text = item.label
                        itemBinding.carItemDescription.isVisible = true
                        val carNumber = item.number?.let {
                            // Uses the mask of the car's type, or an empty mask when the type is
                            // null.
                            val formatMask = item.type?.maskFormat ?: ""
                            CommonUtils.formatByMask(it, formatMask, "#")
                        }
                        val carDefault = if ((selectedCarDefault?.id == item.id) && !item.isParked) {
                            "$carNumber · ${getString(R.string.parking_choose_car_by_default)}"
                        } else {
                            carNumber
                        }
                        descriptionText.append(carDefault)
                    } else if (selectedCarDefault?.id == item.id) {
                        if (!item.isParked) {
                            descriptionText.append(getString(R.string.parking_choose_car_by_default))
                        }
                        itemBinding.carItemDescription.isVisible = true
                    }

                    itemBinding.carTypeIcon.setImageResource(item.type?.iconResourceId ?: 0)

                    // The check mark is shown only on selectable rows. A row counts as checked if
                    // the data source has selected it, or if it is selectedCar, which covers the
                    // initial selection before any click.
                    if (isAvailable && !item.isParked) {
                        itemBinding.parkingCarSelected.setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.context,
                                if (isSelected() || selectedCar?.id == item.id) {
                                    R.drawable.ic_card_checked
                                } else {
                                    R.drawable.ic_card_unchecked
                                }
                            )
                        )
                    } else {
                        itemBinding.parkingCarSelected.isVisible = false
                    }
                    // Example: a labelled car that is parked gets "<number> · <already parked>",
                    // and an unlabelled parked car gets only the parked text.
                    if (item.isParked) {
                        if (descriptionText.isNotEmpty()) {
                            descriptionText.append(" · ")
                        }
                        descriptionText.append(getString(R.string.parking_already_parked))
                    }
                    // The type-mismatch marker appears only for unparked cars of a type that is
                    // not allowed; parked cars show the parked text instead.
                    itemBinding.carItemTypeNotMatch.isVisible = !isAvailable && !item.isParked
                    itemBinding.carItemDescription.text = descriptionText.toString()
                }
                // Clicks on unavailable or parked rows are ignored. Otherwise the selection is
                // single: clear all, then mark this index.
                onClick { index ->
                    if (availableParkingTypes.any { it == item.type } && !item.isParked) {
                        selectedCar = item
                        carListDataSource.deselectAll()
                        carListDataSource.selectAt(index)
                    }
                }
            }

            // Swiping a row left asks to delete that car.
            withSwipeActionOn<ParkingCarItem>(SwipeLocation.LEFT) {
                icon(R.color.transparent_bg)
                text(R.string.delete)
                color(R.color.background_red)
                callback { _, item ->
                    // re-set the data so the swiped row is shown again
                    carListDataSource.set(carList!!)
                    DialogBuilder(requireActivity()).showDialog(
                        title = requireContext().getString(R.string.parking_deleting_vehicle),
                        confirmButtonText = requireContext().getString(R.string.delete),
                        cancelButtonText = requireContext().getString(R.string.version_dialog_cancel),
                        visibleCancelButton = true,
                        buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                val app = requireContext().applicationContext as MGPApplication
                                val service = app.defaultRequestService
                                service.removeParkingCar(item.id).enqueue(object : Callback<ResponseBody> {
                                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                        // Shows the server's error message, or a generic one when
                                        // it has none, then refills the data source from carList.
                                        // Both steps are skipped once the fragment is detached.
                                        if (!response.isSuccessful) {
                                            if (!isAdded) return
                                            val errorMessage = CommonUtils.checkError(response.errorBody()?.string())?.message
                                            Toast.makeText(
                                                activity,
                                                errorMessage ?: activity?.getString(R.string.error_occurred),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // restore the item that was not deleted
                                            carListDataSource.clear()
                                            carListDataSource.set(carList ?: return)
                                        } else {
                                            // Removes the car from the kept list only; the data
                                            // source is not changed in this branch.
                                            carList?.remove(item)
                                            activity?.let { ParkingUtils.updateParkingCarList(it) }
                                        }
                                    }

                                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                        if (!isAdded) return
                                        // restore the item that was not deleted
                                        carListDataSource.clear()
                                        carListDataSource.set(carList ?: return)
                                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                    }
                                })
                            }

                            override fun onCancelClick() {
                                // Cancelling refills the data source to bring back the swiped row.
                                carListDataSource.set(carList ?: return)
                            }
                        })
                    false
                }
            }
        }
        binding.listParkingListRV.addItemDecorationWithoutLastDivider()
    }

    /**
     * Binds the row layout once per holder; onBind reads its views through itemBinding.
     */
    class CarItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemBinding = ViewParkingCarItemBinding.bind(view)
    }

    /**
     * Recomputes the selection from the kept list and redraws the rows. It is ignored until a list
     * has been loaded, and selectedCarDefault is left as it was.
     */
    @Subscribe
    fun handleSelectedParkingCarEvent(selectedParkingCarEvent: SelectedParkingCarEvent) {
        selectedCar = ParkingUtils.getSelectedParkingCar(requireContext(), carList ?: return, availableParkingTypes)
        carListDataSource.clear()
        carListDataSource.set(carList ?: return)
    }

    @Subscribe
    fun handleParkingCarListResponse(parkingCarListResponse: ParkingCarListResponse) {
        val items = parkingCarListResponse.items
        if (items != null && items.size > 0) {
            selectedCar = ParkingUtils.getSelectedParkingCar(requireContext(), items, availableParkingTypes)
            selectedCarDefault = selectedCar
            carList?.clear()
            carList?.addAll(items)
            carListDataSource.clear()
            carListDataSource.set(items)
        } else {
            carListDataSource.clear()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the register call in onCreate, so events stop once the sheet is dismissed.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val SELECTED_CAR_EXTRA = "SELECTED_CAR_EXTRA"
        const val REQUEST_KEY_SELECT_CAR = "REQUEST_KEY_SELECT_CAR"
        private const val CAR_LIST = "CAR_LIST"
        private const val CAR_TYPE_EXTRA = "CAR_TYPE_EXTRA"

        /**
         * Each argument may be null. A null carList makes the sheet fetch the list, a null
         * selectedCar lets ParkingUtils pick one, and null types allow every type.
         */
        fun newInstance(selectedCar: ParkingCarItem?, carList: ArrayList<ParkingCarItem>?, availableParkingTypes: ArrayList<ParkingCarType>?) =
            CarListBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(CAR_LIST, carList)
                    putParcelable(SELECTED_CAR_EXTRA, selectedCar)
                    putSerializable(CAR_TYPE_EXTRA, availableParkingTypes)
                }
            }
    }
}
