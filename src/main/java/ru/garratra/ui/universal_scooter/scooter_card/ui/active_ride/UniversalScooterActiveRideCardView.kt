/*
 * Shows the bottom-sheet card for an ongoing universal scooter rental on the map.
 * `setCardDataById` shows a shimmer placeholder and asks the view model to load data. The view
 * model's LiveData observers then fill the views, drive the rent and pause timers, and either hand
 * off to the ride-finish card or size the sheet. Clicks go to the view model or the action
 * manager, and end-rent availability leads to a dialog or the end-rent activity. `initCardView`
 * registers this view on EventBus and `dispose` unregisters it; in between, EventBus delivers
 * price and distance updates and activity results.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.active_ride

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.universal_scooter.ScooterActions
import ru.garratra.base.data.model.universal_scooter.ScooterActionsSize
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailability
import ru.garratra.base.data.model.universal_scooter.UniversalScooterError
import ru.garratra.base.data.model.universal_scooter.UniversalScooterErrorSource
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.card.view.scooter.ScootersZoneDisplayHelper
import ru.garratra.core.Color as AppColor
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core__android.images
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.databinding.MainCardViewUniversalScooterActiveRideBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterEndRentActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterEndRentLoadingBottomSheet
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterTariffBottomSheet
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.bundler.Bundler

class UniversalScooterActiveRideCardView
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet) : MainCardView(context, attributeSet), DIAware {

    // Holds the last non-null emission from the view model and is null before it.
    // `openEndRentActivity` reads the id and lock state from it, and the map layer calls read the
    // organisation alias.
    private var _scooterData: ScooterCardData? = null

    // The child container has an empty body, so every binding comes from the closest parent DI.
    override val di: DI by subDI(closestDI()) {}
    private val _viewModel: UniversalScooterCardViewModel by instance()
    // The view model is passed as the factory argument, so resolving this manager also resolves
    // `_viewModel`.
    private val _scooterActionManager: UniversalScooterActionManager by instance(arg = _viewModel)
    private val _activeRentProvider: ActiveRentProvider by instance()
    private val _bundler: Bundler by instance()

    // Binds to this view itself instead of inflating, so the layout must already be inflated into
    // this card before `binding` is first read.
    private val binding: MainCardViewUniversalScooterActiveRideBinding by lazy { MainCardViewUniversalScooterActiveRideBinding.bind(this) }

    // EventBus is registered before anything else and `super.initCardView` runs last. `dispose`
    // must undo the registration, because registering the same subscriber twice is rejected by
    // EventBus.
    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        EventBus.getDefault().register(this)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)

        setupClickListeners()
        setupListeners()
        hideDashboardButtons()

        super.initCardView(container, offset, singleCheckAction)
    }

    // `true` shows only the placeholder. `false` hides it and shows the ride time, cost, scooter
    // info and help banner again.
    private fun shimmerVisibility(visibility: Boolean) {
        binding.mainCardUniversalScooterActiveRideShimmer.root.isVisible = visibility
        binding.mainCardUniversalScooterActiveRideRideTime.isVisible = !visibility
        binding.mainCardUniversalScooterActiveRideCostContainer.isVisible = !visibility
        binding.mainCardUniversalScooterActiveRideScooterInfo.root.isVisible = !visibility
        binding.mainCardUniversalScooterActiveRideHelpBanner.root.isVisible = !visibility
    }

    private fun setupClickListeners() {
        binding.mainCardUniversalScooterActiveRideClose.setOnClickListener {
            hide()
        }

        binding.mainCardUniversalScooterActiveRideHelpBanner.root.setOnClickListener {
            // The view's context must be an `AppCompatActivity` here, as it must be at every
            // similar cast in this class.
            _scooterActionManager.onFeedbackClick(context as AppCompatActivity)
        }

        binding.mainCardUniversalScooterActiveRideToggleLock.setOnClickListener {
            // The result comes back through the `scooterUnlock` observer, which shows a toast only
            // when it emits `true`.
            _viewModel.unlockScooter()
        }
    }

    private fun setupListeners() {
        // Null emissions are ignored, so the card keeps showing the previous data.
        _viewModel.universalScooterData.observe(lifecycleOwner) { scooterData ->
            if (scooterData != null) {
                _scooterData = scooterData
                initUI(scooterData)
                // Shows the organisation's zone layer while the card is open; `dispose` calls it
                // again with "none".
                ScootersZoneDisplayHelper.showScooterMapLayer(
                    applicationContext.map,
                    _scooterData?.organisation?.alias.orEmpty(),
                    "visible"
                )

                if (scooterData.rent != null) {
                    // The rent timer restarts from the rent start time on every emission. The
                    // pause timer runs only while the rent has a timer object.
                    _viewModel.setRentTimerValue(scooterData.rent!!.startedAt)

                    if (scooterData.rent!!.timer != null) {
                        scooterData.rent!!.timer?.let { _viewModel.setPauseTimerValue(it.startedAt) }
                    } else {
                        _viewModel.stopPauseTimer()
                    }

                } else {
                    // Without a rent, both timers are stopped, so neither label keeps counting.
                    _viewModel.stopRentTimer()
                    _viewModel.stopPauseTimer()
                }

                // A present `rentEnd` means the ride is over. The finish card takes over and this
                // card skips its sheet sizing.
                if (scooterData.rentEnd != null) {
                    MapHelpersKit.cardManager.showUniversalScooterRideFinishCard(scooterData)
                } else {
                    postSetupUI(scooterData)
                }
            }
        }

        _viewModel.universalScooterError.observe(lifecycleOwner) { error ->
            if (error != null) handleDataLoadError(error)
        }

        // Negative second counts are shown by their magnitude; for example, -65 is formatted as 65
        // seconds.
        _viewModel.universalScooterRentTimer.observe(lifecycleOwner) { seconds ->
            binding.mainCardUniversalScooterActiveRideRideTime.text = DateUtils.timeSecondToString(abs(seconds!!))
        }

        _viewModel.universalScooterPauseTimer.observe(lifecycleOwner) { seconds ->
            binding.mainCardUniversalScooterActiveRidePauseTimer.text = DateUtils.timeSecondToString(abs(seconds!!))
        }

        _viewModel.scooterUnlock.observe(lifecycleOwner) {
            if (it == true) Toast.makeText(context, R.string.urent_active_trip_lock_unlocked, Toast.LENGTH_SHORT).show()
        }

        _viewModel.endSessionAvailability.observe(lifecycleOwner) { availability ->
            if (availability != null) handleRentEndAvailability(availability)
        }
    }

    // `AVAILABLE` opens the end-rent screen at once. The other two cases post a dialog to run
    // after the current frame, and only the possible-fine dialog can go on to open the screen,
    // through its callback.
    private fun handleRentEndAvailability(availability: ScooterRentEndAvailability) {
        when (availability) {
            ScooterRentEndAvailability.AVAILABLE -> {
                openEndRentActivity()
            }

            ScooterRentEndAvailability.UNAVAILABLE -> this.post {
                UniversalScooterMessageUtils.showRentEndUnavailable(context as AppCompatActivity)
            }

            ScooterRentEndAvailability.AVAILABLE_WITH_POSSIBLE_FINE -> this.post {
                UniversalScooterMessageUtils.showRentEndAvailableWithPossibleFine(context as AppCompatActivity) {
                    openEndRentActivity()
                }
            }
        }
    }

    private fun openEndRentActivity() {
        // Does nothing if no data has arrived or the data has no id. `locked` is true when the
        // rent carries a lock object.
        _scooterData?.id?.let { itemId ->
            val locked = _scooterData?.rent?.lock != null
            UniversalScooterEndRentActivity.startActivity(context as AppCompatActivity, itemId, locked)
        }
    }

    // The dialog gets two booking retries, the second passing `true`. Errors from the availability
    // check leave the card open; every other source closes it.
    private fun handleDataLoadError(error: UniversalScooterError) {
        this.post {
            UniversalScooterMessageUtils.handleDataLoadError(
                context as AppCompatActivity,
                error.throwable,
                _viewModel.universalScooterData.value?.organisation?.alias.orEmpty(),
                { _scooterActionManager.bookScooterAction(context) },
                { _scooterActionManager.bookScooterAction(context, true) }
            )

            if (error.source != UniversalScooterErrorSource.CHECK_AVAILABILITY) {
                hide()
            }
        }
    }

    private fun initUI(scooterData: ScooterCardData) {
        ViewCompat.setBackgroundTintList(
            binding.mainCardUniversalScooterActiveRideScooterInfo.root,
            ColorStateList.valueOf(Color.parseColor("#ECECEC"))
        )
        // Reads the header colour from the view model's current value rather than the parameter,
        // defaulting to white. A missing leading '#' is added, so "ff8800" becomes "#ff8800"
        // before parsing.
        val colorString = (_viewModel.universalScooterData.value?.style?.rentHeaderColor
            ?: "#ffffff")
                .let { if (it.first().toString() != "#") "#$it" else it }
        val color = Color.parseColor(colorString)
        binding.mainCardUniversalScooterActiveRideRideTime.setTextColor(color)

        binding.mainCardUniversalScooterActiveRidePrice.text = scooterData.rent?.cost
        binding.mainCardUniversalScooterActiveRideDistance.text = scooterData.rent?.distance

        images.load(scooterData.charge.colorIcon).centerCrop()
            .into(binding.mainCardUniversalScooterActiveRideScooterInfo.scooterChargeIcon)
        images.load(scooterData.logo).centerCrop()
            .into(binding.mainCardUniversalScooterActiveRideScooterInfo.scooterIcon)
        binding.mainCardUniversalScooterActiveRideScooterInfo.scooterOrg.text = scooterData.name
        binding.mainCardUniversalScooterActiveRideScooterInfo.scooterNumber.text = scooterData.code
        // For example, `percent` 80 and `remainKm` 12 give "80% ~ 12км".
        binding.mainCardUniversalScooterActiveRideScooterInfo.scooterChargeText.text =
            "${scooterData.charge.percent}% ~ ${scooterData.remainKm}км"
        binding.mainCardUniversalScooterActiveRideScooterInfo.scooterCost.text = scooterData.minutePrice

        // The lock row and the pause row each appear only when the rent has the matching object
        // (`lock`, `timer`).
        binding.mainCardUniversalScooterActiveRideLockContainer.isVisible = scooterData.rent?.lock != null

        setupActionButtons(scooterData.actions)

        binding.mainCardUniversalScooterActiveRidePauseContainer.isVisible = scooterData.rent?.timer != null
        binding.mainCardUniversalScooterActiveRidePausePrice.text = scooterData.rent?.timer?.name.orEmpty()

        // The listener is replaced on each `initUI` call and captures that emission's data. A tap
        // does nothing when the rent has no rate.
        binding.mainCardUniversalScooterActiveRidePriceContainer.setOnClickListener {
            scooterData.rent?.rate?.let {
                UniversalScooterTariffBottomSheet
                    .create(it, _bundler).show((context as AppCompatActivity).supportFragmentManager, null)
            }
        }
    }

    private fun postSetupUI(scooterData: ScooterCardData) {
        shimmerVisibility(false)
        // Posting defers the work until after layout, so the heights read below are measured
        // values instead of zero.
        this.post {
            // Short view height: pause block top margin while paused, otherwise the full cost block with its margins
            setShortViewHeight(
                (if (scooterData.rent?.timer != null) {
                    (binding.mainCardUniversalScooterActiveRidePauseContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                        ?: 0
                } else {
                    // For example, a cost block 120 px tall with margins of 16 and 8 and a
                    // `shortView` of 200 gives a short height of 344.
                    val height = binding.mainCardUniversalScooterActiveRideCostContainer.height +
                            ((binding.mainCardUniversalScooterActiveRideCostContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                                ?: 0)
                    height +
                            ((binding.mainCardUniversalScooterActiveRideCostContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)
                }) + binding.shortView.height)
            // The middle state adds the action buttons row to `middleView`, matching the height
            // that `onSlide` compares against.
            setMiddleViewHeight(
                binding.middleView.height + binding.mainCardUniversalScooterActiveRideButtons.height
            )
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            // The listener is handed to the view model only after the sheet has been sized and set
            // half expanded.
            _viewModel.listener = listener
        }
    }

    fun setScooterRideData(data: ScooterCardData) {
        // Goes through the view model, so the same data observer path redraws the card.
        _viewModel.updateScooterData(data)
    }

    override fun setCardDataById(id: String) {
        super.setCardDataById(id)
        // The shimmer stays up until `postSetupUI` runs for the loaded data.
        shimmerVisibility(true)
        _viewModel.getUniversalScooterData(id)
    }

    private fun setupActionButtons(actions: ScooterActions) {
        // Clearing first keeps repeated emissions from piling up duplicate buttons.
        binding.mainCardUniversalScooterActiveRideButtons.removeAllViews()
        actions.items.forEach { action ->
            val view = LayoutInflater.from(context)
                .inflate(
                    R.layout.view_action_scooter_button,
                    binding.mainCardUniversalScooterActiveRideRootLayout,
                    false
                )
            // The button is inflated with the root layout as parent but not attached, so it gets
            // layout params. Until it is added, `rootView` is the inflated view itself.
            val bgView = view.findViewById<ConstraintLayout>(R.id.action_button_bg)
            val text = view.findViewById<TextView>(R.id.action_button_text)
            val icon = view.findViewById<ImageView>(R.id.action_button_image)
            val cardView = view.findViewById<CardView>(R.id.action_button)

            // In `Fill` mode each button gets weight 1 and its card a zero width, so the buttons
            // share the row width equally.
            if (actions.size == ScooterActionsSize.Fill) {
                view.rootView.apply {
                    val layoutParams = this.layoutParams as LinearLayout.LayoutParams
                    layoutParams.weight = 1f
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.layoutParams = layoutParams
                }

                cardView.apply {
                    val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = 0
                    this.layoutParams = layoutParams
                }
            }

            // An empty or null name hides the label, leaving an icon-only button.
            if (action.name.isNullOrEmpty()) text.gone() else {
                text.text = action.name
                text.visible()
                text.setTextColor(AppColor.of(action.textColor).valueInt)
            }

            bgView.setBackgroundColor(AppColor.of(action.backgroundColor).valueInt)

            // The custom target sets the icon only when the drawable is ready. Clearing does
            // nothing, so the last image stays.
            images.load(action.icon).centerCrop().into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) = icon.setImageDrawable(resource)

                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })

            view.rootView.setOnClickListener {
                _scooterActionManager.onActionButtonClick(context as AppCompatActivity, action)
            }

            binding.mainCardUniversalScooterActiveRideButtons.addView(view)
        }
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // The expanded and hidden states use the bottom-sheet background and every other state
        // uses the card background.
        binding.cardViewContainer.background = when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            BottomSheetBehavior.STATE_HIDDEN -> ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            else -> ContextCompat.getDrawable(context, R.drawable.main__card__background)
        }

        // The QR search button is shown only on entering half-expanded; `dispose` hides it again.
        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) this.post {
            MapHelpersKit.mapButtonsSearchManager.setSearchScooterQrButtonVisibility(View.VISIBLE, context)
        }
    }

    // Works only once the bottom container is at least as tall as the middle view plus the
    // buttons. `percToShow` then fades the expand icon (0.25 gives alpha 0.75) and blends the
    // gradient's top colour between opaque and transparent white.
    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        val bottomButtonsContainerHeight = getBottomButtonsContainerHeight()
        val advertHeight = binding.middleView.measuredHeight + binding.mainCardUniversalScooterActiveRideButtons.measuredHeight

        if (bottomButtonsContainerHeight >= advertHeight) {
            val cardHeight = advertHeight

            val percToShow = getCardHeightPercent(cardHeight)
            setBottomButtonsContainerHeight(bottomButtonsContainerHeight)
            binding.expandIcon.alpha = 1f - percToShow
            binding.mainCardUniversalScooterActiveRideButtons.background =
                GradientDrawable().apply {
                    colors = intArrayOf(
                        CommonUtils.calculateColorByPercentage(
                            AppColor.white.valueInt,
                            AppColor.of("#00ffffff").valueInt,
                            percToShow
                        ),
                        AppColor.white.valueInt
                    )
                    orientation = GradientDrawable.Orientation.TOP_BOTTOM
                }
        }
    }

    private fun setBottomButtonsContainerHeight(height: Int) {
        // Reassigning the params is what makes the view request a new layout with the changed
        // height.
        binding.mainCardUniversalScooterActiveRideStickBottomContainer.layoutParams.also { params ->
            params.height = height
            binding.mainCardUniversalScooterActiveRideStickBottomContainer.layoutParams = params
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeScooterDataUpdates(scooterData: ScooterCardData) {
        // Only non-null values overwrite the labels, so a partial update keeps the previous cost
        // or distance.
        if (scooterData.rent?.cost != null) {
            binding.mainCardUniversalScooterActiveRidePrice.text = scooterData.rent?.cost
        }
        if (scooterData.rent?.distance != null) {
            binding.mainCardUniversalScooterActiveRideDistance.text = scooterData.rent?.distance
        }
    }

    // Without a thread mode this runs on the posting thread. It reacts only to a successful result
    // from the end-session request.
    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        if (onActivityResult.requestCode == ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_END_SESSION &&
            onActivityResult.resultCode == Activity.RESULT_OK
        ) {
            _viewModel.universalScooterData.value?.let {
                // The loading sheet's result goes back through `updateScooterData`, so the data
                // observer again chooses between the finish card and this card.
                UniversalScooterEndRentLoadingBottomSheet.create(it, { newScooterData ->
                    _viewModel.updateScooterData(newScooterData)
                }, _bundler).show((context as FragmentActivity).supportFragmentManager, null)
            }
        }
    }

    // The first three observers are removed by the activity as owner and the last three by
    // `lifecycleOwner`. After that, EventBus is unregistered, the zone layer is hidden and the map
    // buttons are updated; `super.dispose` runs last.
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        _viewModel.universalScooterData.removeObservers(context as LifecycleOwner)
        _viewModel.universalScooterError.removeObservers(context as LifecycleOwner)
        _viewModel.endSessionAvailability.removeObservers(context as LifecycleOwner)
        _viewModel.universalScooterRentTimer.removeObservers(lifecycleOwner)
        _viewModel.universalScooterPauseTimer.removeObservers(lifecycleOwner)
        _viewModel.scooterUnlock.removeObservers(lifecycleOwner)

        _viewModel.disposeCard()
        EventBus.getDefault().unregister(this)
        ScootersZoneDisplayHelper.showScooterMapLayer(
            applicationContext.map,
            _scooterData?.organisation?.alias.orEmpty(),
            "none"
        )

        MapHelpersKit.mapButtonRentManager.updateRentButtonVisibility("UniversalScooterActiveRideCardView dispose()")
        MapHelpersKit.mapButtonsSearchManager.setSearchScooterQrButtonVisibility(View.GONE, context)
        // Asks the provider to recheck active scooter sessions once this card closes.
        _activeRentProvider.checkScooterActiveSessions()
        super.dispose(container, disposeExtraAction)
    }
}
