/*
 * Shows the bottom-sheet card for one universal scooter on the map, filled from the
 * universalScooterData LiveData of UniversalScooterCardViewModel. Loads go through
 * setCardDataById, setCardData and updateScooterData, which show a shimmer; the LiveData observers
 * set up in observes then redraw the UI. Depending on booking, rent and rentEnd, the observer may
 * hand off to another card. Registration happens in initCardView, which connects the EventBus,
 * observers and click handlers. dispose reverses those steps and clears the map selection and zone
 * layer, so each initCardView needs a matching dispose.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue
import kotlin.math.min
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.universal_scooter.ScooterActionsItem
import ru.garratra.base.data.model.universal_scooter.ScooterActionsType
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.eventbus.OnActivityResult
import ru.garratra.card.view.scooter.ScootersZoneDisplayHelper
import ru.garratra.core.Color
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.images
import ru.garratra.core__android.visible
import ru.garratra.databinding.ItemUniversalScooterContactBinding
import ru.garratra.databinding.MainCardViewUniversalScooterBinding
import ru.garratra.main.data.CardType
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.ScootersLayerHelper
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterActionManager
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.MapUtils
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.Utils
import ru.garratra.utils.bundler.Bundler

class UniversalScooterCardView : MainCardView, DIAware {
    /**
     * Builds a lazy child DI container on top of the container found by closestDI, extended with
     * Copy.NonCached, so the bindings below resolve from it only on first access.
     */
    override val di: DI by closestDI().provideDelegate(this, null).let<Lazy<DI>, LazyDI> { parentDI ->
        DI.lazy(false) {
            extend(parentDI.value, copy = Copy.NonCached)
        }
    }

    private val _universalScooterCardViewModel by instance<UniversalScooterCardViewModel>()
    private val _bundler: Bundler by instance()
    private val _displayFormat: DisplayFormat by instance()
    /**
     * Resolved through a factory that takes the card's view model as its argument, so booking and
     * action calls share the view model and LiveData this view observes.
     */
    private val _scooterActionManager by instance<UniversalScooterCardViewModel, UniversalScooterActionManager>(arg = _universalScooterCardViewModel)
    private val _activeRentProvider: ActiveRentProvider by instance()
    private val _router: Router by instance()
    private val _tutorialRouter: TutorialRouter by instance()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Unique request code for the tutorial screen, built from the class's qualified name plus a
     * fixed suffix.
     */
    private val _tutorialRequestCode = "${UniversalScooterCardView::class.qualifiedName}:universal_scooter_tutorial"
    /**
     * Last non-null scooter data from the observer; offer, booking-timer and activity-result
     * handlers read its id and organisation, and fall back to an empty id when it is still null.
     */
    private var _scooterData: ScooterCardData? = null
    /**
     * Data source shared with the action-button RecyclerView; initUI clears and refills it, so the
     * list redraws without a new adapter.
     */
    private var _activeAction = emptyDataSourceTyped<ScooterActionsItem>()
    /**
     * Guards sendOpenEvent so the analytics event fires once per card life; dispose resets it for
     * the next opening.
     */
    private var openEventSent = false

    private fun sendOpenEvent(alias: String?) {
        // Every data emission calls this, so without the flag each reload or timer refresh would
        // report another open event.
        if (openEventSent) return
        Analytics.reportEvent("scooter_cc", alias)
        openEventSent = true
    }

    /**
     * The card view itself is the root bound here, so the inflated layout must already be attached
     * to this view before the first access.
     */
    internal val binding by lazy { MainCardViewUniversalScooterBinding.bind(this) }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        // Registered before anything else so handleOnActivityResult can receive events while the
        // card lives; dispose unregisters it.
        EventBus.getDefault().register(this)
        setInitialState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        // Observers are attached before the parent initialisation runs, so data posted during that
        // step is not missed.
        observes()
        clickListeners()
        hideDashboardButtons()
        initActionButtonRV()
        super.initCardView(container, offset, singleCheckAction)
    }

    /**
     * The shimmer stays visible until the universalScooterData observer calls initUI, which hides
     * it through shimmerVisibility(false).
     */
    override fun setCardDataById(id: String) {
        shimmerVisibility(true)
        _universalScooterCardViewModel.getUniversalScooterData(id)
    }

    fun updateScooterData() {
        // Does nothing when no scooter has loaded yet, because there is no id to reload.
        _universalScooterCardViewModel.universalScooterData.value?.id?.let {
            shimmerVisibility(true)
            _universalScooterCardViewModel.getUniversalScooterData(it)
        }
    }

    /**
     * Pushes already-known data into the view model instead of fetching it; the observer then
     * draws it as if it had been loaded.
     */
    fun setCardData(scooterData: ScooterCardData) {
        shimmerVisibility(true)
        _universalScooterCardViewModel.updateScooterData(scooterData)
    }

    private fun handleDataLoadError(throwable: Throwable) {
        // Requires the view's context to be an AppCompatActivity. The two retry lambdas both call
        // bookScooterAction, the second with true as its extra argument.
        UniversalScooterMessageUtils.handleDataLoadError(
            context = context as AppCompatActivity,
            throwable = throwable,
            alias = _universalScooterCardViewModel.universalScooterData.value?.organisation?.alias ?: "",
            bookingErrorAction = { _scooterActionManager.bookScooterAction(context) },
            bookingApproveRequiredAction = { _scooterActionManager.bookScooterAction(context, true) }
        )
    }

    private fun clickListeners() {
        binding.mainCardUniversalScooterClose.setOnClickListener {
            // In single mode the map's close-button handler runs first, then the card hides.
            if (MapHelpersKit.getCardManager().getSingleMode()) {
                MapHelpersKit.getMapButtonsHelper().showSingleViewCloseButtonClick()
            }
            hide()
        }

        binding.mainCardUniversalScooterOverviewTutorialContainer.setOnClickListener {
            // Opens the full universal-scooter tutorial using the fragment manager of the hosting
            // activity and this card's request code.
            _tutorialRouter.showTutorial(
                requestCode = _tutorialRequestCode,
                screenName = "",
                bundler = _bundler,
                fragmentManager = (context as AppCompatActivity).supportFragmentManager,
                tutorialType = TutorialRouter.Companion.TutorialType.UniversalScooterFull,
            )
        }
    }

    private fun observes() {
        // Order matters: _scooterData is stored before initUI, and initUI runs before the booking
        // branch. As a result, the booking colour set below overrides the default yellow that
        // initUI applies.
        _universalScooterCardViewModel.universalScooterData.observe(lifecycleOwner) { data ->
            if (data != null) {
                sendOpenEvent(alias = data.organisation?.alias)
                _scooterData = data
                initUI(data)
                // Shows the zone layer for this operator's alias; dispose hides the same alias
                // with "none".
                ScootersZoneDisplayHelper.showScooterMapLayer(map = applicationContext.map, scooterAlias = _scooterData?.organisation?.alias ?: "", visible = "visible")

                when {
                    data.booking != null -> {
                        // Adds a leading '#' if the server colour has none, e.g. "FF8800" becomes
                        // "#FF8800", and falls back to white when no colour is given.
                        val bookingColor = data.style?.bookingColor?.let { if (it.first().toString() != "#") "#$it" else it }
                        setupProgressbarColorScheme(Color.Companion.of(bookingColor ?: "#ffffff"))
                        val expiresAt = data.booking?.bookingExpiresAt
                        // The timer starts only while the booking expiry is still in the future on
                        // server time. An expired booking leaves the timer untouched.
                        if (expiresAt != null && expiresAt > ServerTimeHelper.getServerLocalDateTime()) {
                            _universalScooterCardViewModel.setBookingTimerValue(expiresAt)
                        }
                    }

                    data.rent != null -> {
                        // An active rent swaps this card for the active-ride card and hides this
                        // one.
                        MapHelpersKit.getCardManager().showUniversalScooterActiveRideCard(data)
                        if(MapHelpersKit.getCardManager().getSingleMode()) {
                            MapHelpersKit.getMapButtonsHelper().showSingleViewCloseButtonClick()
                        }
                        hide()
                    }

                    else -> _universalScooterCardViewModel.stopBookingTimer()
                }

                // show finish card
                if (data.rentEnd != null) {
                    // Checked separately from the when block, so a finished ride shows the finish
                    // card even alongside a booking or rent; this card hides only in single mode.
                    MapHelpersKit.getCardManager().showUniversalScooterRideFinishCard(data)
                    if(MapHelpersKit.getCardManager().getSingleMode()) {
                        MapHelpersKit.getMapButtonsHelper().showSingleViewCloseButtonClick()
                        hide()
                    }
                }
            }
        }

        _universalScooterCardViewModel.nearSubwayData.observe(lifecycleOwner) { data ->
            if (data == null) {
                nearSubwayVisible(false)
            } else {
                // Old rows are removed first so repeated emissions do not stack duplicates.
                binding.mainCardUniversalScooterOverviewNearMetro.removeAllViews()
                nearSubwayVisible(true)
                data.forEach {
                    addSubway(it)
                }
            }
        }

        _universalScooterCardViewModel.universalScooterError.observe(lifecycleOwner) { data ->
            data?.let {
                // Each non-null error goes to handleDataLoadError using the alias of the data
                // currently held in the view model.
                handleDataLoadError(it.throwable)
            }
        }

        _universalScooterCardViewModel.universalScooterOfferData.observe(lifecycleOwner) { data ->
            if (data != null) offerBuilder(data)
        }

        _universalScooterCardViewModel.universalScooterBookingTimer.observe(lifecycleOwner) { secondsUntilBookingEnd ->
            if (secondsUntilBookingEnd < 0) {
                val bookingTotalTime =
                    _universalScooterCardViewModel.universalScooterData.value?.booking?.let {
                        // Total booking length in seconds, taken as the absolute gap between
                        // creation and expiry, so the argument order does not change the result.
                        ChronoUnit.SECONDS.between(
                            it.bookingExpiresAt,
                            it.bookingCreatedAt
                        ).absoluteValue.toInt()
                    }
                val secondsTimeFromBookingTime = secondsUntilBookingEnd.absoluteValue
                val formattedTimeString = DateUtils.timeSecondToString(secondsUntilBookingEnd.absoluteValue)
                val progress = if (bookingTotalTime != null && bookingTotalTime != 0)
                    // Percent capped at 99, e.g. with a 900 s booking, a value of -300 gives
                    // 300*100/900 = 33, and -1000 gives 111, capped to 99. A missing or zero total
                    // gives 0, which also avoids dividing by zero.
                    min((secondsTimeFromBookingTime.times(100)).div(bookingTotalTime), 99)
                else
                    0

                binding.mainCardUniversalScooterStatusBlockTimer.text = formattedTimeString
                binding.mainCardUniversalScooterStatusBlockProgressBar.progress = progress
                binding.mainCardUniversalScooterStatusBlockStatus.text = context.getString(R.string.scooter_booking_scooter_booked)
            } else {
                binding.mainCardUniversalScooterStatusBlockTimer.text = ""
                binding.mainCardUniversalScooterStatusBlockStatus.text = ""
                binding.mainCardUniversalScooterStatusBlock.gone()
                // Stops the countdown before reloading, so the reload starts from a stopped timer.
                _universalScooterCardViewModel.stopBookingTimer()
                _universalScooterCardViewModel.getUniversalScooterData(_scooterData?.id ?: "")
            }
        }

        _universalScooterCardViewModel.address.observe(lifecycleOwner) {
            binding.mainCardUniversalScooterOverviewBodyAddress.text = it
        }
    }

    private fun setupProgressbarColorScheme(color: Color) {
        // Only a LayerDrawable is restyled: layer 0 must be the background and layer 1 the
        // progress. Any other drawable leaves the bar unchanged.
        val drawable = binding.mainCardUniversalScooterStatusBlockProgressBar.getProgressDrawable() as? LayerDrawable ?: return

        val cornerRadius = context.dpToPx(16F)
        val strokeWidth = context.dpToPx(2F)

        // Background
        val backgroundDrawable = GradientDrawable().apply {
            this.cornerRadius = cornerRadius.toFloat()
            setColor(android.graphics.Color.WHITE)
            // White fill with a 2 dp stroke in the given colour and 16 dp corners.
            setStroke(strokeWidth.toInt(), color.valueInt)
        }
        drawable.setDrawable(0, backgroundDrawable)

        // Progress
        DrawableCompat.setTint(drawable.getDrawable(1), color.valueInt)

        // Assigned back so the progress bar picks up the changed layers.
        binding.mainCardUniversalScooterStatusBlockProgressBar.progressDrawable = drawable
    }

    private fun offerBuilder(offerData: ScooterOfferData) {
        // The dialog's title is the offer summary text. Confirm, cancel and dismiss all end in a
        // data reload, so the card redraws whatever the user chooses.
        DialogBuilder(context).showDialog(
            title = offerData.summary.content,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    // The shimmer covers the card while the offer is sent; the reload runs in the
                    // callback that setScooterOffer takes, not immediately after the call.
                    shimmerVisibility(true)
                    with(_universalScooterCardViewModel) {
                        setScooterOffer(id = _scooterData?.id ?: "", body = ScooterOfferBody(offerData.offers)) {
                            getUniversalScooterData(id = _scooterData?.id ?: "")
                        }
                    }
                }

                override fun onDescriptionClick(item: String) {
                    // A description click opens the agreement screen with the same summary
                    // content, without closing the dialog.
                    OffersAgreementActivity.newInstance(context, content = offerData.summary.content)
                }

                override fun onCancelClick() {
                    _universalScooterCardViewModel.getUniversalScooterData(id = _scooterData?.id ?: "")
                }

                override fun onDismiss() {
                    _universalScooterCardViewModel.getUniversalScooterData(id = _scooterData?.id ?: "")
                }
            }
        )
    }

    private fun addSubway(subwayNearItem: SubwayNearItem) {
        // Inflated without attaching, then added at the end, so each call appends one row in list
        // order.
        val v: View = LayoutInflater.from(context)
            .inflate(
                R.layout.view_universal_scooter_subway_info,
                binding.mainCardUniversalScooterOverviewNearMetro,
                false
            )

        // Lookups are nullable, so a layout without one of these ids just skips that field.
        val subwayName: TextView? = v.findViewById(R.id.subwayName)
        val routeName: TextView? = v.findViewById(R.id.routeName)
        val routeNumber: TextView? = v.findViewById(R.id.subwayNumber)
        val subwayDistance: TextView? = v.findViewById(R.id.subwayDistance)

        subwayName?.text = subwayNearItem.name
        routeName?.text = subwayNearItem.routeName
        routeNumber?.background = circleDraw(subwayNearItem.color)
        routeNumber?.text = subwayNearItem.routeNumber
        // The distance is multiplied by 1000 and rounded before formatting, e.g. 0.45 becomes 450.
        subwayDistance?.text = _displayFormat.minutesPerDistanceFormatted(subwayNearItem.distance.times(1000).roundToInt())

        binding.mainCardUniversalScooterOverviewNearMetro.addView(v)
    }

    private fun circleDraw(color: String): ShapeDrawable {
        val d = ShapeDrawable(OvalShape())
        d.paint.style = Paint.Style.FILL
        d.paint.isAntiAlias = true
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // strings it cannot parse.
        d.paint.color = android.graphics.Color.parseColor(color)
        // Gives the circle a 24 dp intrinsic size so the route-number background has a fixed size.
        d.intrinsicHeight = Utils.dp2px(context.resources, 24F).toInt()
        d.intrinsicWidth = Utils.dp2px(context.resources, 24F).toInt()
        return d
    }

    private fun nearSubwayVisible(visibility: Boolean) {
        // The list and its header always change together.
        binding.mainCardUniversalScooterOverviewNearMetro.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterOverviewHeaderMetro.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    private fun shimmerVisibility(visibility: Boolean) {
        // true shows the shimmer and hides the main content; false does the opposite.
        binding.mainCardUniversalScooterShimmer.root.visibility =
            if (visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterMainInfo.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterTitle.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterName.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterMainImage.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterShortGreyLine.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.mainCardUniversalScooterDivider.visibility =
            if (visibility) View.GONE else View.VISIBLE
        // The message block is hidden in both cases; initUI shows it again only when messages
        // exist.
        binding.mainCardUniversalScooterMessageContainer.visibility = View.GONE
        // The metro section follows the content side, so it is hidden while the shimmer shows.
        nearSubwayVisible(visibility.not())
    }

    @SuppressLint("SetTextI18n")
    private fun initUI(scooterData: ScooterCardData) {
        // Hides the shimmer first, so the content is visible before the values below are filled
        // in.
        shimmerVisibility(false)
        val serverLocalDateTime = ServerTimeHelper.getServerLocalDateTime()
        // Default yellow bar for each draw; the booking branch of the observer then overrides it
        // with the operator colour.
        setupProgressbarColorScheme(Color.Companion.of("#FFCC3A"))

        setupContactsLayout(scooterData)
        // Marks this scooter as selected on the scooter layer and highlights its point; dispose
        // clears the selection with null.
        ScootersLayerHelper.setSelectedScooter(context, scooterData.id)
        MapHelpersKit.getSelectedLayerHelper().selectMarker(Point.fromLngLat(scooterData.lng, scooterData.lat))

        val latLng = LatLng(scooterData.lat, scooterData.lng)
        // The camera moves only when isNeedToCenterMap reports it is needed for this position with
        // 0.5 passed as its limit.
        if (MapUtils.isNeedToCenterMap(context, latLng, 0.5)) {
            MapHelpersKit.getMapUiHelper().moveCameraToPosition(context, latLng, false)
        }

        binding.mainCardUniversalScooterTitle.text = scooterData.name
        binding.mainCardUniversalScooterName.text = scooterData.code
        binding.mainCardUniversalScooterCost.text = scooterData.price
        // Charge and range share one string, e.g. "80% ~ 25" placed inside the km resource.
        binding.mainCardUniversalScooterDistance.text =
            context.getString(
                ru.garratra.base.R.string.application___km,
                "${scooterData.charge.percent}% ~ ${scooterData.remainKm}"
            )

        val currentLocation = (context?.applicationContext as MGPApplication).getCurrentLocation()
        // Without a known user location, the distance, walking time and route button are not set,
        // so the route button keeps any listener from earlier data.
        if (currentLocation != null) {
            val distance = MapUtils.distance(
                Point.fromLngLat(currentLocation.longitude, currentLocation.latitude),
                Point.fromLngLat(scooterData.lng, scooterData.lat)
            )
            binding.mainCardUniversalScooterOverviewBodyAddressDistance.text =
                CommonUtils.getDistanceString(
                    context,
                    distance.toInt()
                )
            // walking time in minutes at about 66.67 metres per minute
            binding.mainCardUniversalScooterOverviewBodyAddressTime.text =
                timeString((distance / 66.67).toInt())
            binding.mainCardUniversalScooterOverviewBodyBtn.setOnClickListener {
                // Route building goes through the listener, which the post block below copies from
                // the card. Before that runs, the call is a no-op.
                _universalScooterCardViewModel.listener?.buildRoute(
                    position = LatLng(scooterData.lat, scooterData.lng),
                    name = "",
                    event = "route_by_object",
                    fromCardType = _universalScooterCardViewModel.universalScooterData.value?.id?.let {
                        // The route is tagged with this scooter's id only when data is loaded;
                        // otherwise fromCardType is null.
                        CardType.UniversalScooter(
                            sessionId = it
                        )
                    }
                )
            }
        }

        // One dimension sets both the requested size and the displayed height of the charge icon.
        val imageWidth = context.resources.getDimension(R.dimen.profile_icon_size).toInt()
        // A hand-written Glide target loads the charge icon, so its size can be fixed and the view
        // bounds adjusted by the image's shape.
        this.images
            .load(scooterData.charge.colorIcon)
            .centerCrop()
            .into(object : Target<Drawable> {
                override fun onLoadStarted(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding.mainCardUniversalScooterStatusBlockCharge.setImageDrawable(null)
                }

                // e.g. with imageWidth 48 px and a 96x48 icon, the ratio is 2, so maxWidth becomes
                // 96 and maxHeight 48.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    // Calculate the aspect ratio (width / height) for Target<Drawable>
                    val aspectRatio = resource.intrinsicWidth.toFloat() / resource.intrinsicHeight
                    binding.mainCardUniversalScooterStatusBlockCharge.setImageDrawable(resource)
                    binding.mainCardUniversalScooterStatusBlockCharge.adjustViewBounds = true
                    binding.mainCardUniversalScooterStatusBlockCharge.maxWidth =
                        (imageWidth * aspectRatio).toInt()
                    binding.mainCardUniversalScooterStatusBlockCharge.maxHeight = imageWidth
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.mainCardUniversalScooterStatusBlockCharge.setImageDrawable(null)
                }

                override fun getSize(cb: SizeReadyCallback) {
                    // Glide is told to load the image at imageWidth on both sides.
                    cb.onSizeReady(imageWidth, imageWidth)
                }

                override fun removeCallback(cb: SizeReadyCallback) {
                }

                override fun setRequest(request: Request?) {
                }

                override fun getRequest(): Request? {
                    return null
                }

                override fun onStart() {
                }

                override fun onStop() {
                }

                override fun onDestroy() {
                }
            })
        this.images
            .load(scooterData.logo)
            .centerCrop()
            .into(binding.mainCardUniversalScooterMainImage)

        // Only the first message is shown, using its body or, if that is null, its header.
        if (scooterData.messages.isNotEmpty()) {
            binding.mainCardUniversalScooterMessageContainer.visibility = View.VISIBLE
            binding.mainCardUniversalScooterMessage.text =
                scooterData.messages.first().body ?: scooterData.messages.first().header
        } else {
            binding.mainCardUniversalScooterMessageContainer.visibility = View.GONE
        }

        with(_activeAction) {
            clear()
            addAll(scooterData.actions.items)
        }

        if (scooterData.booking != null) {
            _universalScooterCardViewModel.setViewScooterSession(id = scooterData.id)
            // The status block shows only while the booking has not expired by server time at the
            // start of this draw.
            val requireToShow = serverLocalDateTime < scooterData.booking!!.bookingExpiresAt
            binding.mainCardUniversalScooterStatusBlock.visibility = if (requireToShow) View.VISIBLE else View.GONE
        } else {
            binding.mainCardUniversalScooterStatusBlock.visibility = View.GONE
        }
        // Deferred until after layout, because the short and middle heights come from
        // measuredHeight, which is only valid once measured.
        post {
            setShortViewHeight(binding.shortView.measuredHeight)

            // The half-expanded height includes the action-button row below the middle section.
            setMiddleViewHeight(
                binding.middleView.measuredHeight + binding.mainCardUniversalScooterButtonContainer.measuredHeight)
            setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
            _universalScooterCardViewModel.listener = listener
        }
    }

    private fun setupContactsLayout(scooterData: ScooterCardData) {
        // Cleared on every draw so contacts from earlier data do not remain.
        binding.mainCardUniversalScooterContactsContainer.removeAllViews()
        // When none of site, email or telegram passes the isNullOrEmpty check, the section and its
        // header are hidden and nothing is inflated.
        if (scooterData.organisation?.site.isNullOrEmpty() &&
            scooterData.organisation?.email.isNullOrEmpty() &&
            scooterData.organisation?.telegram.isNullOrEmpty()
        ) {
            binding.mainCardUniversalScooterContactsContainer.gone()
            binding.mainCardUniversalScooterOverviewHeaderContacts.gone()
            return
        }
        binding.mainCardUniversalScooterContactsContainer.visible()
        binding.mainCardUniversalScooterOverviewHeaderContacts.visible()

        // Each row is inflated only when its value is non-null, and the later calls on it are
        // skipped when it is null.
        val site = scooterData.organisation?.site?.let {
            ItemUniversalScooterContactBinding.inflate(
                LayoutInflater.from(context),
                binding.mainCardUniversalScooterContactsContainer,
                false)
        }
        site?.itemUniversalScooterContactTitle?.text =
            context.getString(R.string.universal_scooter_card__site)
        site?.itemUniversalScooterContactLink?.text =
            scooterData.organisation?.site
        // Captured into a local for the click handler, which uses !! on it.
        val siteString = scooterData.organisation?.site
        site?.itemUniversalScooterContactLink?.setOnClickListener {
            CommonUtils.goToURL(context, siteString!!)
        }

        val mail = scooterData.organisation?.email?.let {
            ItemUniversalScooterContactBinding.inflate(
                LayoutInflater.from(context),
                binding.mainCardUniversalScooterContactsContainer,
                false)
        }
        mail?.itemUniversalScooterContactTitle?.text =
            context.getString(R.string.mail)
        mail?.itemUniversalScooterContactLink?.text =
            scooterData.organisation?.email
        val emailString = scooterData.organisation?.email
        mail?.itemUniversalScooterContactLink?.setOnClickListener {
            Utils.openEmptyEmailForm(context, emailString!!)
        }

        // Telegram is also skipped when it is exactly the empty string. Its link shows a fixed
        // label, while the click opens the raw value.
        val telegram = if (scooterData.organisation?.telegram != "") {
            scooterData.organisation?.telegram?.let {
                ItemUniversalScooterContactBinding.inflate(
                    LayoutInflater.from(context),
                    binding.mainCardUniversalScooterContactsContainer,
                    false)
            }
        } else {
            null
        }
        telegram?.itemUniversalScooterContactTitle?.text =
            context.getString(R.string.universal_scooter_card__telegram)
        telegram?.itemUniversalScooterContactLink?.text =
            context.getString(R.string.universal_scooter_card__go_to_telegram)
        val telegramString = scooterData.organisation?.telegram
        telegram?.itemUniversalScooterContactLink?.setOnClickListener {
            CommonUtils.goToURL(context, telegramString!!)
        }

        // Runs after layout so the container width is known. Every link gets the width of the
        // widest link text, capped at the container width minus 120 dp, so the rows line up.
        binding.mainCardUniversalScooterContactsContainer.post {
            val maxWidth = listOfNotNull(site, mail, telegram)
                .maxOf {
                    it.itemUniversalScooterContactLink.paint.measureText(it.itemUniversalScooterContactLink.text.toString())
                }
                .coerceAtMost((binding.mainCardUniversalScooterContactsContainer.width - context.dpToPx(120F)).toFloat())

            listOf(site, mail, telegram).forEach { it?.itemUniversalScooterContactLink?.layoutParams?.width = maxWidth.toInt() }

            // Rows are added in the post after their widths are set, always in the order site,
            // email, telegram.
            site?.let { binding.mainCardUniversalScooterContactsContainer.addView(it.root) }
            mail?.let { binding.mainCardUniversalScooterContactsContainer.addView(it.root) }
            telegram?.let { binding.mainCardUniversalScooterContactsContainer.addView(it.root) }
        }
    }

    /**
     * Sets the action row up once in initCardView; later changes come only through _activeAction.
     */
    private fun initActionButtonRV() {
        with(binding.mainCardUniversalScooterButtonContainer) {
            setup {
                withDataSource(_activeAction)
                withLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
                withItem<ScooterActionsItem, ActionsViewHolder>(R.layout.view_action_scooter_button) {
                    onBind(::ActionsViewHolder) { _, item ->
                        if (item.name.isNullOrEmpty()) {
                            actionButtonText.gone()
                        } else {
                            actionButtonText.visible()
                            actionButtonText.text = item.name
                            actionButtonText.setTextColor(Color.of(item.textColor).valueInt)
                        }
                        actionButtonBg.setBackgroundColor(Color.of(item.backgroundColor).valueInt)
                        // The icon loads at its original size into a custom target, which clears
                        // the image on failure or clear.
                        images.load(item.icon).centerCrop().into(object :
                            com.bumptech.glide.request.target.Target<Drawable> {
                            override fun onLoadStarted(placeholder: Drawable?) {}
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                actionButtonImage.setImageDrawable(null)
                            }

                            override fun onResourceReady(
                                resource: Drawable, transition: Transition<in Drawable>?,
                            ) {
                                actionButtonImage.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                actionButtonImage.setImageDrawable(null)
                            }

                            override fun getSize(cb: SizeReadyCallback) {
                                cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            }

                            override fun removeCallback(cb: SizeReadyCallback) {}
                            override fun setRequest(request: Request?) {}
                            override fun getRequest(): Request? {
                                return null
                            }

                            override fun onStart() {}
                            override fun onStop() {}
                            override fun onDestroy() {}
                        })
                    }
                    onClick {
                        // Support opens the chat bot directly; every other type goes to the action
                        // manager, which needs an AppCompatActivity context.
                        when (item.type) {
                            ScooterActionsType.GoToSupport ->
                                _router.showChatBot(context as Activity)

                            else -> _scooterActionManager.onActionButtonClick(context as AppCompatActivity, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner class, so each holder keeps a reference to this card. Its views are looked up once per
     * holder instead of on every bind.
     */
    inner class ActionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val actionButtonBg = itemView.findViewById<ConstraintLayout>(R.id.action_button_bg)
        val actionButtonText = itemView.findViewById<TextView>(R.id.action_button_text)
        val actionButtonImage = itemView.findViewById<ImageView>(R.id.action_button_image)
    }

    private fun timeString(time: Int): String {
        // Minutes under 60 show alone; otherwise they are split, e.g. 135 gives "2 h 15 m".
        return if (time < 60) {
            "$time ${context.getString(R.string.str_m)}"
        } else {
            val hours = time / 60
            val minutes = time - hours * 60
            "$hours ${context.getString(R.string.str_h)} $minutes ${context.getString(R.string.str_m)}"
        }
    }

    override fun onChangeState(state: Int, stateExtraActions: DefaultBaseCardView.OnStateChangedExtraActions) {
        super.onChangeState(state, stateExtraActions)
        // The hidden and expanded states use one background, and every other state uses the card
        // background.
        binding.cardViewContainer.background = when (state) {
            BottomSheetBehavior.STATE_HIDDEN -> ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            BottomSheetBehavior.STATE_EXPANDED -> ContextCompat.getDrawable(context, R.drawable.metro_bg_bottom_sheet)
            else -> ContextCompat.getDrawable(context, R.drawable.main__card__background)
        }

        if (state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            // The QR search button shows again on half-expand after the state change is handled;
            // dispose hides it.
            post {
                MapHelpersKit.getMapButtonsSearchManager().setSearchScooterQrButtonVisibility(View.VISIBLE, context)
            }
        }
    }

    override fun onSlide(slideOffset: Float) {
        super.onSlide(slideOffset)
        // Same sum as the middle height set in initUI. The slide effects below run only while the
        // bottom container is at least this tall.
        val extremeHeight = binding.middleView.measuredHeight + binding.mainCardUniversalScooterButtonContainer.measuredHeight
        if (getBottomButtonsContainerHeight() < extremeHeight) return
        val percent = getCardHeightPercent(extremeHeight)
        // Applies the container's current height again through its layout params.
        setBottomButtonsContainerHeight(getBottomButtonsContainerHeight())
        // The middle section's tint goes from white towards the operator header colour as percent
        // changes. A header colour without '#' gets one added, and a missing one falls back to
        // white.
        binding.middleView.backgroundTintList = ColorStateList.valueOf(
            CommonUtils.calculateColorByPercentage(
                Color.Companion.of("#ffffff").valueInt,
                Color.Companion.of(_scooterData?.style?.headerColor?.let { if (it.first().toString() != "#") "#$it" else it }
                    ?: "#ffffff").valueInt,
                percent)
        )
        // e.g. at percent 0.25 the expand icon is 75% opaque.
        binding.expandIcon.alpha = 1 - percent
        // Vertical gradient for the button row: its top colour moves from white towards fully
        // transparent white by percent, and its bottom stays white.
        binding.mainCardUniversalScooterButtonContainer.background = GradientDrawable().apply {
            setColors(
                intArrayOf(CommonUtils.calculateColorByPercentage(
                    Color.white.valueInt,
                    Color.Companion.of("#00ffffff").valueInt,
                    percent),
                    Color.white.valueInt)
            )
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
        }
    }

    private fun setBottomButtonsContainerHeight(height: Int) {
        // Requires the container to sit in a FrameLayout. The params are assigned back so the new
        // height is laid out.
        val params = binding.mainCardUniversalScooterStickBottomContainer.layoutParams as FrameLayout.LayoutParams
        params.height = height
        binding.mainCardUniversalScooterStickBottomContainer.layoutParams = params
    }

    @Suppress("unused")
    @Subscribe
    fun handleOnActivityResult(onActivityResult: OnActivityResult) {
        when {
            onActivityResult.requestCode == ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_END_SESSION &&
                    onActivityResult.resultCode == Activity.RESULT_OK -> {
                // Without loaded data there is nothing to end, so the event is ignored.
                val data = _scooterData ?: return
                // The loading sheet's callback passes the new data to the view model, which
                // redraws the card through the observer.
                UniversalScooterEndRentLoadingBottomSheet.create(
                    scooterData = data,
                    endRentAction = { _universalScooterCardViewModel.updateScooterData(it) },
                    bundler = _bundler
                ).show((context as FragmentActivity).supportFragmentManager, null)
            }
        }
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        // Reset so the next initCardView reports the open event again.
        openEventSent = false
        // All observers registered in observes are removed here.
        _universalScooterCardViewModel.universalScooterData.removeObservers(lifecycleOwner)
        _universalScooterCardViewModel.nearSubwayData.removeObservers(lifecycleOwner)
        _universalScooterCardViewModel.universalScooterError.removeObservers(lifecycleOwner)
        _universalScooterCardViewModel.universalScooterOfferData.removeObservers(lifecycleOwner)
        _universalScooterCardViewModel.universalScooterBookingTimer.removeObservers(lifecycleOwner)
        _universalScooterCardViewModel.address.removeObservers(lifecycleOwner)
        // Runs after the observers are removed, so whatever it changes does not reach this view.
        _universalScooterCardViewModel.disposeCard()
        // Matches the register in initCardView; without it the bus would keep a reference to this
        // view.
        EventBus.getDefault().unregister(this)
        _activeRentProvider.checkScooterActiveSessions()
        ScootersLayerHelper.setSelectedScooter(context, null)
        // Hides the zone layer shown for the same alias in the data observer.
        ScootersZoneDisplayHelper.showScooterMapLayer(map = applicationContext.map, scooterAlias = _scooterData?.organisation?.alias ?: "", visible = "none")
        MapHelpersKit.getMapButtonRentManager().updateRentButtonVisibility("UniversalScooterCardView dispose()")
        MapHelpersKit.getMapButtonsSearchManager().setSearchScooterQrButtonVisibility(View.GONE, context)
    }
}
