/*
 * Shows a full-height, non-draggable bottom sheet that lists the user's social taxi orders in
 * three groups: current (waiting), planned and completed. Before that, it checks whether the user
 * has access to the service and has accepted its offer. On view creation it shows a shimmer
 * placeholder and asks the view model for the access state, the offer state and the taxi list.
 * LiveData observers then react to the results: the list observer swaps the shimmer for real
 * content, while the access and offer results may open an alert or an offer dialog. The flags
 * _isShowedAccessInfo, _isShowedOfferInfo and _isShowedOfferInfoDialog are shared by those dialogs
 * and onResume to decide when to leave through navigateBack, which opens the next screen and then
 * dismisses the sheet after a short delay.
 */
package ru.garratra.ui.social_taxi

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.core__android.click
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxi
import ru.garratra.feature__main.databinding.ActivitySocialTaxiBinding
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.feature__tickets.utils.DialogBuilder
import ru.garratra.main.MainActivity
import ru.garratra.main.data.CardType
import ru.garratra.main.data.MainCardsState
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.ActivityUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler

/**
 * Instances are built through create(), which writes the caller context and the origin flag
 * straight into instance fields; only the request key goes into arguments.
 */
class ListSocialTaxiFragment : BaseBottomSheetDialogFragment(screenName = "select_list_social_taxi") {
    /**
     * Chooses the exit target and dismissal delay in navigateBack, and whether onDestroy resets
     * the main card state.
     */
    private var _isFromServices: Boolean = false
    private val _bundler: Bundler by instance()
    /**
     * Passed on to OrderSocialTaxiFragment.create when the order button is tapped; if it is null,
     * the tap only dismisses this sheet.
     */
    private var _mainContext: Context? = null
    /**
     * Request key built from OrderSocialTaxiFragment's qualified class name plus a fixed suffix,
     * handed to the order fragment it opens.
     */
    private val _requestOrderSocialTaxiFragment =
        OrderSocialTaxiFragment::class.qualifiedName + ":order_social_taxi_fragment"
    /**
     * Set in onCreateDialog so that onStart can make the sheet non-cancelable.
     */
    var dialog: BottomSheetDialog? = null // dialog view

    private val _viewModel: OrderSocialTaxiViewModel by instance("instance")

    val bindingBaseCardsBottomSheetDialogFragment by viewBinding(CommonCardsBottomSheetBinding::bind)

    private val binding by viewBinding(ActivitySocialTaxiBinding::bind)

    /**
     * Starts true, drops to false while the offer dialog is pending, and returns to true only when
     * the offer is confirmed.
     */
    private var _isShowedOfferInfo = true
    /**
     * True while the offer dialog is open; it stops a second offer dialog and keeps onResume from
     * leaving the screen.
     */
    private var _isShowedOfferInfoDialog = false
    /**
     * Set when the user moves on to ordering, so onDestroy skips the card reset; onResume clears
     * it again.
     */
    private var _isOrderTaxi = false

    override fun onStart() {
        super.onStart()
        // Back and outside taps cannot close the sheet directly; back goes through the overridden
        // onBackPressed, which navigates first.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onResume() {
        super.onResume()
        _isOrderTaxi = false
        // Example: the user confirms the access alert, so _isShowedAccessInfo becomes true and the
        // FAQ page opens; if the offer is already assigned, no offer dialog is open, so returning
        // here leaves the screen. If the offer dialog is still open, the screen stays.
        if ((_isShowedAccessInfo || !_isShowedOfferInfo) && !_isShowedOfferInfoDialog) {
           navigateBack(true)
        }
    }

    @SuppressLint("VisibleForTests")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog?.behavior?.apply {
            isFitToContents = false
        }

        // The anonymous subclass routes system back through navigateBack, so the target screen is
        // opened before the dialog's own back handling runs.
        val bottomSheetDialog = object : BottomSheetDialog(
            requireContext(),
            theme
        ) {
            override fun onBackPressed() {
                navigateBack(true)
                super.onBackPressed()
            }
        }

        // Once shown, the sheet container and the background frame are stretched to full height
        // and expanded; with skipCollapsed and dragging off, the sheet stays full screen.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).findViewById<View>(com.vk.lists.R.id.design_bottom_sheet)
                ?.let { frameLayout ->
                    binding.backBackgroundFrame.updateLayoutParams {
                        height = ViewGroup.LayoutParams.MATCH_PARENT

                    }
                    frameLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    dialogInterface.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }

        bottomSheetDialog.behavior.apply {
            isDraggable = false
            skipCollapsed = true
        }

        dialog = bottomSheetDialog
        return bottomSheetDialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the inflated activity_social_taxi layout; the viewBinding delegates bind to this
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.activity_social_taxi, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The placeholder stays until the list observer in setListeners receives data and calls
        // hideCustomShimmer.
        showCustomShimmer()

        // Runs after the access state is loaded. Without access, it shows the access alert; with
        // access, it shows the offer dialog only when OfferDialogHelper reports the offer as not
        // assigned.
        _viewModel.getSocialTaxiState {
            if (_viewModel.isSocialTaxiAllowed.value != true) {
                showAlertDialog()
            } else {
                if (!OfferDialogHelper(requireContext())
                        .isOfferAssign(OfferDialogHelper.Companion.Offers.SOCIAL_TAXI_OFFER)) {
                    showOfferDialog()
                }
            }
        }

        // Access granted triggers a request for the server's offer status, which feeds the
        // offerDataForStart observer below.
        _viewModel.isSocialTaxiAllowed.observe(this, {
            if (it == true) {
                _viewModel.getSocialTaxiOfferForStart()
            }
        }
        )

        // An unsigned offer opens the offer dialog. If the path above already opened it, the guard
        // in showOfferDialog keeps this to one dialog.
        _viewModel.offerDataForStart.observe(this, {
            if (it != null && it.signed == false) {
                showOfferDialog()
            }
        })
        _viewModel.clear()
        _viewModel.getSocialTaxiOffer()
        _viewModel.getTaxiList()
        // The list observer is registered inside setListeners, after the list request has been
        // started.
        setUi()
        setListeners()
    }

    companion object {

        /**
         * With a bundler, the request key is written as a String into a fresh arguments Bundle;
         * without one, the fragment has no arguments.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            bundler: Bundler?,
            mainContext: Context,
            isFromServices: Boolean = false
        ) =
            ListSocialTaxiFragment().apply {
                _mainContext = mainContext
                _isFromServices = isFromServices
                if (bundler != null) {
                    arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
                }
            }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Int> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    bundler.fromBundle(object : TypeToken<Int>() {}.type, bundle) as Int?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${Int::class}`).")
            }
    }

    /**
     * Either restarts TicketsActivity or switches MainActivity to the dashboard card. It then
     * schedules dismissAllowingStateLoss through runTimeWithOut with 500 ms when opened from
     * services and 100 ms otherwise.
     */
    private fun navigateBack(navbarVisible: Boolean = false) {
        if (_isFromServices) {
            TicketsActivity.startActivity(
                requireContext(),
                openLastBoughtTicketFlag = false,
                navbarVisible = navbarVisible
            )
        } else {
            (requireActivity() as? MainActivity)?._viewModel?.showCard(CardType.Dashboard)
        }
        runTimeWithOut({
            dismissAllowingStateLoss()
        }, if (_isFromServices) 500L else 100L)
    }

    private fun showCustomShimmer() {
        // Hides every content part, including the toolbar, so only the shimmer shows while data
        // loads.
        with(binding) {
            shimmerContainer.visibility = View.VISIBLE
            nestedContainer.visibility = View.GONE
            nestedContainer.visibility = View.GONE
            waitTaxiContainerTopPart.visibility = View.GONE
            expandedToolbar.visibility = View.GONE
        }
    }

    private fun hideCustomShimmer() {

        with(binding) {
            shimmerContainer.visibility = View.GONE
            nestedContainer.visibility = View.VISIBLE
            waitTaxiContainerTopPart.visibility = View.VISIBLE
            expandedToolbar.visibility = View.VISIBLE
            goNextButton.visibility = View.VISIBLE
            // Turns the status bar blue to match the sheet; onDestroy sets it back to transparent.
            val window: Window = requireActivity().window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.blueColor)
        }
    }

    // AlertDialog с информацией о предоставлении доступа к услуге
    private var _isShowedAccessInfo = false
    private fun showAlertDialog() {
        DialogBuilder(requireContext()).showDialog(
            description = getString(R.string.social_taxi_not_access),
            confirmButtonText = getString(R.string.social_taxi_how_get_access),
            cancelButtonText = getString(R.string.version_dialog_cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onDescriptionClick() {
                    super.onDescriptionClick()
                }

                override fun onConfirmClick() {
                    _isShowedAccessInfo = true
                    FAQWebViewActivity.newInstance(
                        requireActivity(),
                        getString(R.string.social_taxi),
                        "https://transport.example/about/projects/taxi/",
                        R.drawable.ic_close_gray
                    )
                    // The offer dialog is opened behind the FAQ page, so it is waiting when the
                    // user returns, and its open flag keeps onResume from leaving.
                    if (!OfferDialogHelper(requireContext())
                            .isOfferAssign(OfferDialogHelper.Companion.Offers.SOCIAL_TAXI_OFFER)) {
                        showOfferDialog()
                    }
                }

                override fun onCancelClick() {
                    navigateBack(true)
                    super.onCancelClick()
                }

                override fun onDismiss() {
                    // Closing the alert without confirming while access is denied leaves the
                    // screen; the confirm path sets the flag first and so stays.
                    if (_viewModel.isSocialTaxiAllowed.value != true && !_isShowedAccessInfo) {
                        navigateBack(true)
                    }
                    super.onDismiss()
                }
            }
        )
    }

    private fun setListeners() {
        binding.goNextButton.setOnClickListener {
            Analytics.reportEvent("social_taxi_order_button")
            // The sheet is dismissed and the order sheet is shown on the same fragment manager;
            // _isOrderTaxi keeps onDestroy from resetting the main card state.
            dismiss()
            _isOrderTaxi = true
            _mainContext?.let { context ->
                OrderSocialTaxiFragment.create(
                    _requestOrderSocialTaxiFragment,
                    null,
                    null,
                    true,
                    true,
                    _bundler,
                    context
                ).show(requireFragmentManager(), null)
            }
        }

        // Each non-null list rebuilds all three adapters from copies of the lists, then updates
        // titles, padding and the empty stub.
        _viewModel.socialTaxiList.observe(this, {
            if (it != null) {
                hideCustomShimmer()
                setWaitTaxi(it.current)
                binding.plannedOrderTaxiList.adapter = TaxiListAdapter(
                    it.planned.toMutableList()
                )
                binding.plannedOrderTaxiList.isNestedScrollingEnabled = false
                binding.completedOrderTaxiList.adapter = TaxiListAdapter(
                    it.completed.toMutableList(),
                    isCompleted = true
                )
                binding.completedOrderTaxiList.isNestedScrollingEnabled = false
                // Bottom padding depends on the total order count: exactly one order gets 300 dp,
                // any other count gets 80 dp. For example, one current order gives 300 dp, while
                // two planned plus one completed give 80 dp.
                val value = _viewModel.socialTaxiList.value
                if (value != null) {
                    val currentHeight = value.current.size
                    val plannedHeight = value.planned.size
                    val completedHeight = value.completed.size
                    val count = currentHeight + plannedHeight + completedHeight
                    val px =
                        Utils.dp2px(
                            resources,
                            if (count == 1) 300f else 80f
                        )
                    binding.containerContent.setPadding(
                        0,
                        0,
                        0,
                        px.toInt()
                    )
                }
                binding.plannedTitle.visibility = if (it.planned.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.completedTitle.visibility = if (it.completed.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.waitTitle.visibility = if (it.current.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The heading uses the first current order's status title, except that the plain
                // waiting status is replaced by the waiting_order_taxi text; the result then has
                // its first letter capitalized.
                if (it.current.isNotEmpty()) {
                    val title = it.current.first().status.title
                    if (title != getString(R.string.order_taxi_status_waiting)) {
                        binding.waitTitle.text = title
                    } else {
                        binding.waitTitle.text = getString(R.string.waiting_order_taxi)
                    }
                    binding.waitTitle.text = binding.waitTitle.text.toString().capitalize()
                }
                // The stub shows only when all three groups are empty.
                val stateStub = it.current.isEmpty() &&
                        it.planned.isEmpty() && it.completed.isEmpty()
                setStub(stateStub)
            }
        })
    }

    private fun setUi() {
        binding.mainCollapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBar)
        binding.expandedToolbar.apply {
            setTitleTextAppearance(requireContext(), R.style.CollapsedAppBar)
            setTitleTextColor(this@ListSocialTaxiFragment.resources.getColor(R.color.white, null))
            setNavigationIcon(R.drawable.ic_back_white_24x24)
        }
        // The collapsed state clears the large title and fades in the icon and text; TOP_HIDE
        // fades out the title, BOTTOM_HIDE fades out the icon and text, and any other state fades
        // the title back in. Both animations are loaded anew on every state change.
        binding.appbarContainer.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State?
            ) {
                val showText: Animation = AnimationUtils.loadAnimation(
                    requireContext(),
                    ru.garratra.feature__main.R.anim.fade_in_long
                )
                val hideText: Animation = AnimationUtils.loadAnimation(
                    requireContext(),
                    ru.garratra.feature__main.R.anim.fade_out_long
                )
                when (state) {
                    State.COLLAPSED -> {
                        binding.toolbarTitle.text = ""
                        binding.icSocialTaxi.startAnimation(showText)
                        binding.toolbarText.startAnimation(showText)
                    }
                    State.TOP_HIDE -> {
                        binding.toolbarTitle.startAnimation(hideText)
                    }
                    State.BOTTOM_HIDE -> {
                        binding.icSocialTaxi.startAnimation(hideText)
                        binding.toolbarText.startAnimation(hideText)
                    }
                    else -> {
                        binding.toolbarTitle.startAnimation(showText)
                        binding.toolbarTitle.text = getString(R.string.social_taxi)
                    }
                }
            }
        })
        binding.expandedToolbar.setNavigationOnClickListener {
            navigateBack(true)
        }
        // Both the expanded and the collapsed info icons open the same info sheet.
        binding.icInfo.click().subscribe {
            SocialTaxiInfoFragment.create().show(
                requireFragmentManager(),
                null
            )
        }
        binding.icInfoCollapsed.click().subscribe {
            SocialTaxiInfoFragment.create().show(
                requireFragmentManager(),
                null
            )
        }
    }

    /**
     * Showing the stub also clears the waiting block by passing an empty list to setWaitTaxi.
     */
    private fun setStub(stateStub: Boolean = true) {
        binding.notOrderStub.visibility = if (stateStub) View.VISIBLE else View.GONE
        if (stateStub) {
            setWaitTaxi(listOf())
        }
        binding.orderListContainer.visibility = if (stateStub) View.GONE else View.VISIBLE
    }

    /**
     * All four waiting-related views are shown or hidden together, depending only on whether the
     * list is empty.
     */
    private fun setWaitTaxi(waitTaxi: List<SocialTaxi>) {
        with(binding) {
            waitTaxiContainer.visibility = if (waitTaxi.isNotEmpty()) View.VISIBLE else View.GONE
            backgroundBlueFrameTopPart.visibility =
                if (waitTaxi.isNotEmpty()) View.VISIBLE else View.GONE
            waitTaxiContainerTopPart.visibility =
                if (waitTaxi.isNotEmpty()) View.VISIBLE else View.GONE
            backgroundBottomFrame.visibility =
                if (waitTaxi.isNotEmpty()) View.VISIBLE else View.GONE
            if (waitTaxi.isNotEmpty()) {
                // Builds the car line from the first waiting order in the format "color mark model
                // - number".
                taxiTitle.text =
                    "${waitTaxi.first().carColor} " +
                            "${waitTaxi.first().carMark} " +
                            "${waitTaxi.first().carModel} " +
                            "- ${waitTaxi.first().carNumber}"
                waitOrderTaxiList.adapter = TaxiListAdapter(
                    waitTaxi.toMutableList(),
                    isWaiting = true
                )
                waitOrderTaxiList.isNestedScrollingEnabled = false
            }
        }
    }

    private fun showOfferDialog() {
        // The guard allows only one offer dialog at a time; the flags are set before it opens, so
        // onResume cannot leave while it is showing.
        if (!_isShowedOfferInfoDialog) {
            _isShowedOfferInfoDialog = true
            _isShowedOfferInfo = false
            OfferDialogHelper(requireContext()).checkUserOffer(
                offer = OfferDialogHelper.Companion.Offers.SOCIAL_TAXI_OFFER,
                listener = object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        _isShowedOfferInfo = true
                        _isShowedOfferInfoDialog = false
                    }

                    // Declining the offer leaves the screen straight away instead of waiting for
                    // onResume.
                    override fun onCancelClick() {
                        _isShowedOfferInfoDialog = false
                        navigateBack(true)
                    }

                }
            )
        }
    }

    override fun onDestroy() {
        // The main card state is reset only when the sheet was opened from services and the user
        // did not go on to order; the cast expects the host to be MainActivity.
        if (!_isOrderTaxi && _isFromServices) {
            (requireActivity() as MainActivity)._viewModel.setCardState(MainCardsState.Default)
        }
        // Undoes the blue status bar set in hideCustomShimmer and makes the activity toolbar
        // visible again.
        with(ActivityUtils) { requireActivity().changeStatusBarColor(Color.TRANSPARENT, true) }
        requireActivity().findViewById<View>(R.id.toolbar)?.isVisible = true
        super.onDestroy()
    }

    /**
     * This theme is also the one passed to the BottomSheetDialog built in onCreateDialog.
     */
    override fun getTheme(): Int = R.style.BlueLightTheme
}
