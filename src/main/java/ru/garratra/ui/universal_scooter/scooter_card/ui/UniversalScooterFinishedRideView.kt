/*
 * Shows a finished scooter ride in a bottom card and draws its route on the map. The card is
 * filled from either a just-ended rent (setFinishedRideInfo) or a past ride from history
 * (setHistoryCardInfo). Both paths bind the same layout, fill the title, price, distance,
 * organisation, duration and card fields, wire up the tariff sheet, and redraw the route after
 * clearing the map layers. Only the history path sets the flag that makes back navigation reopen
 * the history list for the stored alias. Dispose and slide callbacks keep the map's layers and
 * camera in step with the card.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.instance

import ru.garratra.base.data.model.universal_scooter.Location
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core.Color
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.databinding.MainCardViewUniversalScooterHistoryRideBinding
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMapUtils
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history.UniversalScooterHistoryFragmentsHostActivity
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler

class UniversalScooterFinishedRideView(context: Context, attributeSet: AttributeSet) :
    MainCardView(context, attributeSet), DIAware {

    /**
     * Child container of the closest DI, created with Copy.NonCached and no extra bindings of its
     * own.
     */
    override val di: DI by subDI(closestDI(), copy = Copy.NonCached) {}
    private val _universalScooterCardViewModel: UniversalScooterCardViewModel by instance()
    /**
     * The view model is passed as the binding argument, so the action manager works against the
     * same view model instance this card uses.
     */
    private val _actionManager: UniversalScooterActionManager by instance(
        arg = _universalScooterCardViewModel
    )
    private val _bundler: Bundler by instance()

    /**
     * Bound to this view on first access, so the layout's children must already be inflated by
     * then.
     */
    private val binding by lazy { MainCardViewUniversalScooterHistoryRideBinding.bind(this) }
    /**
     * Only setHistoryCardInfo sets this to true, and navigateToHistoryList reads it. For a
     * just-finished ride it stays false, so back does not open the history list.
     */
    private var _resotreRideHistoryOnDispose = false
    /**
     * Organisation alias passed to the history activity. It is empty when a finished ride has no
     * organisation.
     */
    private var alias: String = ""

    override fun initCardView(
        container: ViewGroup?,
        offset: Int,
        singleCheckAction: (() -> Unit)?
    ) {
        // Both behaviour settings are applied before the base setup runs. With hideable set to
        // false, the card cannot be dismissed by swiping it down.
        initialState = 6
        setBehaviorHideable(false)
        super.initCardView(container, offset, singleCheckAction)
    }

    fun setHistoryCardInfo(scooterRide: ScooterRide, alias: String) {
        this.alias = alias
        initHistoryRideUI(scooterRide)
        // Set only after the UI is filled, marking this card as opened from the history list.
        _resotreRideHistoryOnDispose = true
    }

    fun setFinishedRideInfo(scooterData: ScooterCardData) {
        alias = scooterData.organisation?.alias ?: ""
        // Registers the viewed session with the view model by scooter id.
        _universalScooterCardViewModel.setViewScooterSession(scooterData.id)

        initFinishedRideUI(scooterData)
    }

    private fun initFinishedRideUI(scooterData: ScooterCardData) {
        binding.mainCardUniversalScooterHistoryRideTitle.text =
            "Поездка завершена"
        // Missing rentEnd, rate or total yields null text, which leaves the price blank.
        binding.mainCardUniversalScooterHistoryRidePrice.text =
            scooterData.rentEnd?.rate?.total?.value
        binding.mainCardUniversalScooterHistoryRideDistance.text =
            scooterData.rentEnd?.distance?.let { Utils.getDistanceString(context, it) }
        images.load(scooterData.logo)
            .centerCrop()
            .into(binding.mainCardUniversalScooterHistoryRideOrgIcon)
        binding.mainCardUniversalScooterHistoryRideOrgName.text =
            "${scooterData.name} • ${scooterData.code}"


        val occurredAt = scooterData.rentEnd?.startedAt?.toLong()
        val finishOccurredAt = scooterData.rentEnd?.endedAt?.toLong()

        // Duration is shown only when both timestamps exist, otherwise the time field keeps its
        // previous text. Example: startedAt 1000 and endedAt 1900 give 900, which is formatted and
        // followed by the two HH:mm clock times.
        if (occurredAt != null && finishOccurredAt != null) {
            val totalTime = finishOccurredAt - occurredAt

            binding.mainCardUniversalScooterHistoryRideTime.text =
                "${DateUtils.timeIntToString(context, totalTime.toInt())} • " +
                        TimeHelper.getStringTimeFromTimestamp("HH:mm", occurredAt) +
                        " - " + TimeHelper.getStringTimeFromTimestamp("HH:mm", finishOccurredAt)
        }
        // With no rentEnd, the interpolation produces the literal "*null".
        binding.mainCardUniversalScooterHistoryRidePan.text = "*${scooterData.rentEnd?.pan}"

        // The finished-ride path hides help and keeps the history link, while the history path
        // does the reverse.
        binding.mainCardUniversalScooterHistoryRideHelp.gone()

        binding.mainCardUniversalScooterHistoryRideScooterHistory.setOnClickListener {
            UniversalScooterHistoryFragmentsHostActivity.startActivity(
                context, scooterData.organisation?.alias ?: ""
            )
        }

        // The tariff sheet opens only when a rate exists. The cast requires this view's context to
        // be an AppCompatActivity.
        binding.mainCardUniversalScooterHistoryRidePriceContainer.setOnClickListener {
            scooterData.rentEnd?.rate?.let {
                UniversalScooterTariffBottomSheet.create(it, _bundler)
                    .show((context as AppCompatActivity).supportFragmentManager, null)
            }
        }
        drawRouteOnMap(scooterData)
    }

    /**
     * Clears previous layers before drawing, so routes do not pile up. A track colour without a
     * leading hash gets one, so "ff8800" becomes "#ff8800" and "#ff8800" is kept. The bottom
     * offset of peek height keeps the route above the collapsed card.
     */
    private fun drawRouteOnMap(scooterData: ScooterCardData) {
        UniversalScooterMapUtils.clearLayers(context)
        scooterData.rentEnd?.let { rentEnd ->
            UniversalScooterMapUtils.drawScooterRoute(
                context, rentEnd.start, rentEnd.end,
                rentEnd.track, rentEnd.trackColor?.let {
                    Color.of(if (it.first().toString() != "#") "#$it" else it)
                }, offsetBottom = getBehaviorPeekHeight().toDouble()
            )
        }
    }

    /**
     * Each coordinate prefers the track's start or finish point and falls back to the ride's start
     * or end. A Location is built only when both lat and lon are non-null, otherwise null is
     * passed. The address always comes from the ride's own start or end.
     */
    private fun drawRouteOnMap(scooterRide: ScooterRide) {
        UniversalScooterMapUtils.clearLayers(context)
        val start = scooterRide.track?.startPoint?.lat ?: scooterRide.start.lat
        val startLon = scooterRide.track?.startPoint?.lon ?: scooterRide.start.lon
        val end = scooterRide.track?.finishPoint?.lat ?: scooterRide.end.lat
        val endLon = scooterRide.track?.finishPoint?.lon ?: scooterRide.end.lon
        UniversalScooterMapUtils.drawScooterRoute(
            context,
            if (start != null && startLon != null) Location(
                start, startLon, scooterRide.start.address
            ) else null,
            if (end != null && endLon != null) Location(
                end,
                endLon, scooterRide.end.address
            ) else null,
            encodedPolyline = scooterRide.track?.polyline,
            lineColor = scooterRide.trackColor?.let {
                Color.of(if (it.first().toString() != "#") "#$it" else it)
            }, offsetBottom = getBehaviorPeekHeight().toDouble()
        )
    }

    private fun initHistoryRideUI(scooterRide: ScooterRide) {
        // The title carries the ride's start date in dd.MM.yyyy form.
        binding.mainCardUniversalScooterHistoryRideTitle.text =
            "Поездка ${TimeHelper.getStringTimeFromTimestamp("dd.MM.yyyy", scooterRide.start.occurredAt)}"

        binding.mainCardUniversalScooterHistoryRideDistance.text =
            Utils.getDistanceString(context, scooterRide.passedMeters)

        // Falls back to totalPrice when the rate has no total.
        binding.mainCardUniversalScooterHistoryRidePrice.text =
            scooterRide.rate?.total?.value ?: scooterRide.totalPrice
        images.load(scooterRide.icon)
            .centerCrop()
            .into(binding.mainCardUniversalScooterHistoryRideOrgIcon)
        binding.mainCardUniversalScooterHistoryRideOrgName.text =
            "${scooterRide.organisationName} • ${scooterRide.scooterCode}"
        val occurredAt = scooterRide.start.occurredAt
        val endedAt = scooterRide.end.occurredAt

        // Duration is end minus start occurredAt, truncated to Int and formatted the same way as
        // the finished-ride path.
        binding.mainCardUniversalScooterHistoryRideTime.text =
            "${DateUtils.timeIntToString(context, (endedAt - occurredAt).toInt())} • " +
                    TimeHelper.getStringTimeFromTimestamp("HH:mm", occurredAt) +
                    " - " + TimeHelper.getStringTimeFromTimestamp("HH:mm", endedAt)
        binding.mainCardUniversalScooterHistoryRidePan.text = "*${scooterRide.pan}"

        binding.mainCardUniversalScooterHistoryRidePriceContainer.setOnClickListener {
            scooterRide.rate?.let {
                UniversalScooterTariffBottomSheet.create(it, _bundler)
                    .show((context as AppCompatActivity).supportFragmentManager, null)
            }
        }

        // History rides hide the history link and instead offer feedback through the help button.
        binding.mainCardUniversalScooterHistoryRideScooterHistory.gone()
        binding.mainCardUniversalScooterHistoryRideHelp.setOnClickListener {
            _actionManager.onFeedbackClick(context as AppCompatActivity)
        }

        drawRouteOnMap(scooterRide)
    }

    /**
     * Leaves single mode on the map buttons and clears the drawn route before the base dispose
     * runs.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        MapHelpersKit.mapButtonsHelper.skipSingleMode()
        UniversalScooterMapUtils.clearLayers(context)
        super.dispose(container, disposeExtraAction)
    }

    /**
     * Reopens the history list when the card came from it, then returns the base class's result.
     */
    override fun onBackPressed(): Boolean {
        navigateToHistoryList()
        return super.onBackPressed()
    }

    fun navigateToHistoryList() {
        if (_resotreRideHistoryOnDispose) UniversalScooterHistoryFragmentsHostActivity.startActivityWithBackstack(
            (context as AppCompatActivity), alias
        )
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        // The camera's bottom bound moves from peek height toward full height as the card slides.
        // Example: peek 200, height 800 and offset 0.5 give 200 + 600 × 0.5 = 500. Negative
        // offsets are clamped to 0, so the bound stays at peek height.
        UniversalScooterMapUtils.updateCameraBounds(
            context,
            getBehaviorPeekHeight() + (height - getBehaviorPeekHeight()).toDouble() * slideOffset.coerceAtLeast(0F)
        )
    }
}
