/*
 * Shows one traffic blocking's details in a bottom-sheet card and keeps the map's buttons
 * consistent when the card closes. A caller sets the id with setTrafficBlockingId, then calls
 * initCardView. That wires the panels, subscribes to the view model's loading and error events and
 * its data, then requests the data for that id. Each delivered TrafficBlockingData is rendered by
 * initUI, which builds optional rows through addElement. dispose undoes the EventBus registration
 * made in initCardView and resets map markers and buttons.
 */
package ru.garratra.traffic_blocking.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.closestDI

import ru.garratra.R
import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.base.router.Router
import ru.garratra.card.view.BottomPanelType
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.TrafficBlockingEvent
import ru.garratra.databinding.MainCardViewTrafficBlockingBinding
import ru.garratra.traffic_blocking.data.model.TrafficBlockingData
import ru.garratra.utils.MapHelpersKit

class TrafficBlockingCardView(context: Context, attributeSet: AttributeSet) :
    MainCardView(context, attributeSet), DIAware {

    /**
     * Read by initCardView; if it was never set, that access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _trafficBlockingId: TrafficBlockingId

    // Child DI that extends the closest parent DI without caching copied bindings
    override val di: DI = closestDI().provideDelegate(this, null).let { parentDI ->
        DI.lazy {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }
    /**
     * Resolved from di on first access, which happens in initCardView.
     */
    private val _trafficBlockingViewModel: TrafficBlockingViewModel by instance()
    private val _router: Router by instance()

    /**
     * Binds to this view itself on first use, so the card's layout must already be inflated into
     * it by then.
     */
    private val binding by lazy { MainCardViewTrafficBlockingBinding.bind(this) }

    /**
     * Must be called before initCardView, which uses the id to request the data.
     */
    fun setTrafficBlockingId(trafficBlockingId: TrafficBlockingId) {
        _trafficBlockingId = trafficBlockingId
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        // Paired with unregister at the end of dispose. EventBus rejects a second registration of
        // the same subscriber, so initCardView must not run again before dispose.
        EventBus.getDefault().register(this)

        initBottomPanel(container, BottomPanelType.TRAFFIC_BLOCKING_MENU)
        initToolbar(container)

        // Each tap on the arrow switches the description between VISIBLE and GONE.
        binding.mainTrafficBlockingCardViewArrow.setOnClickListener {
            with(binding.mainTrafficBlockingCardViewArrow) {
                this.rotateArrow()
                this@TrafficBlockingCardView.binding.mainTrafficBlockingCardViewDescription.apply {
                    visibility = if (visibility == View.VISIBLE) GONE else View.VISIBLE
                }
            }
        }

        // The shimmer is shown on Loading and hidden on HideLoading. ErrorWithExit shows a toast
        // and closes the card, and all other events are ignored.
        _trafficBlockingViewModel.onEvent().observe(lifecycleOwner) { events ->
            when (events) {
                is Events.Loading -> {
                    binding.mainTrafficBlockingCardViewShimmerLayout.visibility = VISIBLE
                }
                is Events.HideLoading -> {
                    binding.mainTrafficBlockingCardViewShimmerLayout.visibility = GONE
                }
                is Events.ErrorWithExit -> {
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    hide()
                }
                else -> {}
            }
        }

        // The observer is attached before the request below, so the result reaches initUI.
        _trafficBlockingViewModel.trafficBlocking.observe(lifecycleOwner) { data ->
            initUI(data)
        }
        _trafficBlockingViewModel.getTrafficBlocking(_trafficBlockingId)
    }

    /**
     * Rows are only appended, never cleared, so each call adds rows to whatever is already in the
     * middle and full blocks.
     */
    private fun initUI(trafficBlockingData: TrafficBlockingData) {
        // A null workType falls back to the generic closures string, which is also used for the
        // toolbar title below.
        binding.mainTrafficBlockingCardViewType.text = trafficBlockingData.workType
            ?: context.getString(R.string.main__traffic_blocking___closures)

        binding.mainTrafficBlockingCardViewShortDescription.text = trafficBlockingData.overlapType

        // Without name, speed or lane info, period and address fill the middle block
        when {
            !trafficBlockingData.name.isNullOrEmpty() ||
                !trafficBlockingData.speedReduced.isNullOrEmpty() ||
                !trafficBlockingData.lanesClosed.isNullOrEmpty() -> {

                // Example: name "A", no speed or lanes, period "P" and address "B". The middle
                // block gets row A and the full block gets rows P then B. With no name, speed or
                // lanes, P and B go to the middle block and the full block stays empty.
                if (!trafficBlockingData.name.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewMiddleElement, BaseR.drawable.application___article_outline, trafficBlockingData.name)
                }
                if (!trafficBlockingData.speedReduced.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewMiddleElement, R.drawable.main__traffic_blocking___speed_limit, trafficBlockingData.speedReduced)
                }
                if (!trafficBlockingData.lanesClosed.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewMiddleElement, R.drawable.traffic_blocking___restriction, trafficBlockingData.lanesClosed)
                }
                if (!trafficBlockingData.period.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewFullElement, BaseR.drawable.application___clock, trafficBlockingData.period)
                }
                if (!trafficBlockingData.address.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewFullElement, R.drawable.main__traffic_blocking___geo, trafficBlockingData.address)
                }
            }
            else -> {
                if (!trafficBlockingData.period.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewMiddleElement, BaseR.drawable.application___clock, trafficBlockingData.period)
                }
                if (!trafficBlockingData.address.isNullOrEmpty()) {
                    addElement(binding.mainTrafficBlockingCardViewMiddleElement, R.drawable.main__traffic_blocking___geo, trafficBlockingData.address)
                }
            }
        }

        // Hides the divider of the first middle row, so dividers appear only between rows. first()
        // throws NoSuchElementException if the middle block has no children, as when name, speed,
        // lanes, period and address are all empty.
        binding.mainTrafficBlockingCardViewMiddleElement
            .children
            .first()
            .findViewById<View>(R.id.main__traffic_blocking___card_view__divider)
            ?.visibility = View.GONE

        // Any non-null phone, even an empty string, makes the section visible. Nothing sets these
        // views back to GONE here.
        trafficBlockingData.phone?.let {
            binding.mainTrafficBlockingCardViewPhoneLayoutDivider.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewPhoneLayout.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewPhone.text = it
        }

        trafficBlockingData.description?.let {
            binding.mainTrafficBlockingCardViewDescriptionLayoutDivider.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewDescriptionLayout.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewDescription.text = it
        }

        trafficBlockingData.customer?.let {
            binding.mainTrafficBlockingCardViewCustomer.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewCustomerTitle.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewCustomer.text = it
        }

        trafficBlockingData.requester?.let {
            binding.mainTrafficBlockingCardViewRequester.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewRequesterTitle.visibility = View.VISIBLE
            binding.mainTrafficBlockingCardViewRequester.text = it
        }

        setToolbarTitle(
            trafficBlockingData.workType
                ?: context.getString(R.string.main__traffic_blocking___closures)
        )

        // Deferred until after layout so middleView has a measured height. CHANGING transitions
        // are enabled only after that, so later size changes such as the description toggle
        // animate. The sheet is then half-expanded.
        post {
            setMiddleViewHeight(binding.middleView.height)
            val transition = LayoutTransition()
            transition.enableTransitionType(LayoutTransition.CHANGING)
            binding.mainTrafficBlockingCardViewRootLayout.layoutTransition = transition
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        }

        // The color is expected without a leading hash. For example, "FF8800" becomes "#FF8800". A
        // null color becomes "#null", and parseColor rejects it with an IllegalArgumentException
        // that is caught.
        try {
            binding.mainTrafficBlockingCardViewShortDescriptionDivider
                .setBackgroundColor(Color.parseColor("#" + trafficBlockingData.color))
        } catch (e: IllegalArgumentException) {
            // Keep the divider's layout default color.
        }
    }

    /**
     * The row is inflated with attachToRoot false so it takes mainView's layout params, then
     * appended. Rows therefore appear in the order addElement is called.
     */
    private fun addElement(mainView: LinearLayout, image: Int, text: String?) {
        val element = LayoutInflater.from(mainView.context)
            .inflate(
                R.layout.main__traffic_blocking__card_view__optional_elements,
                mainView,
                false
            )
        with(element) {
            findViewById<MaterialTextView>(R.id.main__traffic_blocking___card_view__element_text).text =
                text
            findViewById<ImageView>(R.id.main__traffic_blocking___card_view__element_image).setImageDrawable(
                ContextCompat.getDrawable(this@TrafficBlockingCardView.context, image)
            )
        }
        mainView.addView(element)
    }

    /**
     * Runs for any TrafficBlockingEvent posted while the card is registered, and ignores its
     * contents.
     */
    @Subscribe
    fun handleReportButton(trafficBlockingEvent: TrafficBlockingEvent) {
        // Requires the view's context to be an Activity; otherwise the cast throws
        // ClassCastException.
        _router.showChatBot(context as Activity)
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        // With a saved route result the selected marker is deselected. When the user is not under
        // way, the button shown depends on whether that saved result exists.
        MapHelpersKit.run {
            if (routeHelper.savedRoutesResult != null) {
                selectedLayerHelper.deselectMarker()
            }

            if (!routeHelper.onWay) {
                if (routeHelper.savedRoutesResult != null) {
                    mapButtonsRouteManager.setCloseRouteCardButton()
                } else {
                    mapButtonsHelper.setOpenDrawerButton()
                }
            }
        }
        // Unregistering last keeps the report handler active until cleanup of the map state is
        // done.
        EventBus.getDefault().unregister(this)
    }
}
