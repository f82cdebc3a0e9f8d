/*
 * Runs the main map screen. onCreate initialises the map SDK, binds the shared MapHelpersKit
 * helpers to this activity and its MainViewModel, starts the socket service and asks for location
 * permission. When the map view calls onMapReady, the map is stored on the application, a
 * MapListener is installed and setMapTile loads the style. afterMapStyleSetup rebuilds the map
 * layers for each style that loads. Requests from intents that arrive before the helpers and the
 * application map exist are kept in pending fields, and onMapReady replays them. EventBus
 * subscriptions feed network failures, pushes, results from other screens and session events into
 * the helpers, while the lifecycle callbacks register and release receivers, subscriptions and map
 * view state in matching pairs.
 */
package ru.garratra.main

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import im.threads.ui.core.ThreadsLib
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.Splash
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.db.FunctionsDao
import ru.garratra.base.db.UserDao
import ru.garratra.base.location.LocationProvider
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.base.utils.runTimeWithOut
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.MainCardView
import ru.garratra.card.view.coronavirus.ParkFullnessCardView
import ru.garratra.card.view.dashboard.DashBoardCardView
import ru.garratra.card.view.eventbus.CarsharingActiveSessionEvent
import ru.garratra.card.view.eventbus.NearObjectEvent
import ru.garratra.card.view.eventbus.ParkingActiveSessionEvent
import ru.garratra.card.view.favorites.FavoritePlaceCardView
import ru.garratra.card.view.route.PublicTransportRouteCard
import ru.garratra.card.view.scooter.ScooterHistoryCardView
import ru.garratra.card.view.shuttle.ShuttleCardView
import ru.garratra.core.Coordinates
import ru.garratra.core.launchSafe
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.invoke
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.onClick
import ru.garratra.core__android.resources.dpToPx
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.activityViewModel
import ru.garratra.data.favorites.SubscribeActivityResult
import ru.garratra.data.routes.RoutePointCache
import ru.garratra.data.routes.results.PublicTransportRoute
import ru.garratra.databinding.ActivityMainBinding
import ru.garratra.di.activityScopedHelpersModule
import ru.garratra.feature__main.di.mainModule
import ru.garratra.fcm.NewPushEvent
import ru.garratra.fcm.PushType
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.di.mainModule
import ru.garratra.feature__main.data.model.favorite.FavoritesResult
import ru.garratra.feature__main.data.repository.CalendarRepository
import ru.garratra.feature__main.data.repository.FavoritePlaceRepository
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardFragment
import ru.garratra.feature__main.ui.building_transport_route.on_way_route.OnWayRouteCardFragment
import ru.garratra.feature__main.ui.dashboard.DashboardStateNotifier
import ru.garratra.feature__main.ui.map.MainMapFragment
import ru.garratra.feature__main.ui.map.MainSearchAndFavoritesAdapter
import ru.garratra.feature__main.utils.CalendarUtils
import ru.garratra.feature__main.utils.OneShotFlags
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.data.CardType
import ru.garratra.base.data.model.main.MainRequest
import ru.garratra.base.data.model.main.CardType as MainRequestCardType
import ru.garratra.main.geobanner.GeoBannerActivity
import ru.garratra.main.geobanner.GeoBannerHelper
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.main.helpers.BannerHelper
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.helpers.InformationMessageHelper
import ru.garratra.main.helpers.LayerHelper
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.main.helpers.PushHandler
import ru.garratra.main.helpers.VersionInAppUpdateHelper
import ru.garratra.main.helpers.VersionUpdateHelper
import ru.garratra.main.receivers.LocationStatusReceiver
import ru.garratra.main.receivers.NetworkReceiver
import ru.garratra.main.receivers.WirelessReceiver
import ru.garratra.microtransit.di.MicrotransitManager
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.server.NetworkFailureEvent
import ru.garratra.server.socket.SocketService
import ru.garratra.telemetry.TelemetryManager
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.conversation.messages.ConversationActivityNew
import ru.garratra.ui.social_taxi.OrderSocialTaxiViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info.UniversalScooterQRScannerActivity
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.CacheStorage
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.LocationPermissionManager
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OldDashboardLogger
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds on BaseActivity with a screen name, a navigation host and a Kodein module that adds the
 * activity-scoped helpers and the main module. It also implements the map-ready callback and both
 * card listener interfaces, so cards report their sheet state changes and route requests directly
 * to this instance.
 */
class MainActivity : BaseActivity(
    screenName = "main",
    navHostFragmentId = R.id.main___navigation_host_fragment,
    diModule = {
        import(activityScopedHelpersModule)
        // MainNewCardBridgeFragment shows the feature__main cards here, on their repositories
        import(mainModule)
    },
),
    OnMapReadyCallback,
    DefaultBaseCardView.CardStateListener,
    DefaultBaseCardView.BuildRouteToCardListener {

    companion object {
        /**
         * Height in dp, converted with dpToPx in onCreate, that sizes the map buttons container
         * before any card reports its own peek height through onStateChanged.
         */
        private const val DASHBOARD_HEIGHT_HALF_EXPANDED = 260

        /**
         * Lives in the companion, so it outlasts a recreated activity within the same process.
         * After the first greeting, every later MainActivity instance hides the greeting views.
         */
        internal var isWelcomeMessageShown = false

        /**
         * Runs once, when the companion is first initialised, so AppCompat's vector-from-resources
         * support is on before any layout of this class is inflated.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        var isRouteFocusBlocked = false

        /**
         * Intent extra key. onNewIntent only checks whether the key is present, never its value,
         * and then asks the dashboard helper for nearby "topUpPoint" objects.
         */
        const val IS_NEED_SHOW_TOP_UP_EXTRA = "IS_NEED_SHOW_TOP_UP_EXTRA"
    }

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    // Holds the (id, type) of an object that an intent asked to open before the helpers and the
    // map were ready. onMapReady passes it to checkObjectType in the reverse order (type first)
    // and then clears it.
    private var pendingObjectToShow: Pair<String, String>? = null

    // Set together with pendingNearestObjectsId in handleObjectFromIntent. onMapReady replays the
    // request only when this type is non-null.
    private var pendingNearestObjectsType: String? = null

    private var pendingNearestObjectsId: String? = null

    // checkNewPush is called twice: once from a post in onResume and once from onMapReady, so a
    // push is checked both before and after the map exists.
    private val pushHandler = PushHandler()

    // The location and wireless receivers are registered in onStart and unregistered in onStop,
    // and the network receiver is registered in onResume and unregistered in onPause. These pairs
    // have to stay matched, because Android throws when a receiver that is not registered is
    // unregistered.
    private val locationStatusReceiver = LocationStatusReceiver()
    private val networkReceiver = NetworkReceiver()
    private val wirelessReceiver = WirelessReceiver()
    private val applicationRepository by instance<ApplicationRepository>()
    private val functionsDao by instance<FunctionsDao>()
    private val accountManager by instance<AccountManager>()
    // A shared processor from DI, passed to MapListener in onMapReady so that map interactions
    // reach the card side.
    private val mapEvents by instance<PublishProcessor<MainMapToCardsEvents>>()
    private val userDao by instance<UserDao>()
    private val paymentHelper by instance<PaymentManager>()
    private val activeRentProvider by instance<ActiveRentProvider>()
    private val locationProvider by instance<LocationProvider>()
    private val yaTaxiHelper by instance<YaTaxiHelper>("ya_taxi_default")
    private val scooterReserveHelper by instance<ScooterReserveHelper>()
    // Emits Unit when a network failure starts a check cycle. The subscription made in onResume
    // debounces these emissions and turns each one into a server check.
    private val networkPublishProcessor: PublishProcessor<Unit> = PublishProcessor.create()
    // hide() exposes the processor as a plain Flowable, so subscribers can read from it but cannot
    // push values into it.
    private val networkFlowable: Flowable<Unit>
        get() = networkPublishProcessor.hide()
    // Becomes true at the first NetworkFailureEvent and becomes false again only when the
    // server-check chain completes. While it is true, further failures emit nothing, and onResume
    // emits again so that a check interrupted by a pause starts over.
    private var isNetworkCheckEnabled: Boolean = false
    val _viewModel: MainViewModel by activityViewModel()

    private lateinit var binding: ActivityMainBinding


    // Attached to the search RecyclerView in onCreate. onResume fills its list and subscribes to
    // its click streams.
    private val searchAndFavoritesAdapter by lazyGet {
        MainSearchAndFavoritesAdapter()
    }
    private val repository by instance<MainRepository>()
    private val favoritePlaceRepository by instance<FavoritePlaceRepository>()

    private val calendarRepository by instance<CalendarRepository>()
    private val microtransitManager by instance<MicrotransitManager>()

    // Lazy, so it is built on first use. Activity results, EventBus results, fragment results and
    // back presses all go through this one handler.
    private val activityRequestHandler by lazy {
        ActivityRequestHandler(_viewModel)
    }



    // Only onCreateCustomToolbar overrides the interface, and it reports no custom toolbar.
    // getName and hasToolbar are plain members of this object and override nothing.
    override val defaultCustomToolbar: HasCustomToolbar? = object : HasCustomToolbar {
        fun getName(): String = "main_toolbar"

        fun hasToolbar(): Boolean = false

        override fun onCreateCustomToolbar() = HasCustomToolbar.CustomToolbar.None
    }

    // Registered while the activity is being constructed, as the Activity Result API requires
    // before the activity starts. onRequestPermissionsResult launches it for request code 10 on
    // Android 13 and later.
    private val pushNotificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    // The order of the steps matters. The view model gets the bundler first, the map SDK is
    // initialised before the layout is inflated, and MapHelpersKit.init runs before any helper it
    // exposes is used. The map view receives the saved state so it can restore itself.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        _viewModel.setBundler(bundler)
        // The map SDK has to be initialised with the application's key before the layout that
        // contains the MapView is inflated below, otherwise the MapView cannot be created.
        Mapbox.getInstance(this, (applicationContext as MGPApplication).mapboxKey)
        HttpRequestUtil.setLogEnabled(false)


        binding = ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // Makes this instance reachable from application-level code. onResume sets it again after
        // returning from another screen.
        MGPApplication.setCurrentActivity(this)
        // getMapAsync calls onMapReady later. Until that call, the application's map may be unset,
        // so the intent handling below may only queue its requests.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)

        // Registers the @Subscribe methods of this class. onDestroy unregisters them.
        EventBus.getDefault().register(this)
        // MapHelpersKit is shared across activity instances, so cards left over from an earlier
        // MainActivity are cleared before the helpers are initialised again.
        clearHelpersFieldsIfExists()
        setDefaultRatingVehicleNotShow()


        // Binds every helper to the root view, this activity, the view model and the repository.
        // The toolbar, button, card and listener helpers used elsewhere in this class all come
        // from this call.
        MapHelpersKit.init(
            binding.activityMainRoot,
            this,
            _viewModel,
            repository,
        )

        MapHelpersKit.toolbarHelper.initToolbars()
        // Gives the button container an initial bottom offset matching a half-expanded dashboard,
        // until a card reports its real peek height.
        MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(DASHBOARD_HEIGHT_HALF_EXPANDED.dpToPx())


        Splash(this, applicationRepository).run()

        try {
            SocketService.init(this)
        } catch (e: Throwable) {
        }
        // SocketService, the card manager and the location provider follow this activity's
        // lifecycle from here on. Null entries are skipped.
        addLifecycleObservers(
            SocketService,
            MapHelpersKit.cardManager,
            locationProvider
        )

        BannerHelper.loadBanner(binding.activityMainRoot.findViewById(R.id.banner))

        // Checks for scooter sessions at every creation of the activity, not only after a login.
        scooterReserveHelper.checkoutScooterSessionsOnStartOrLogin(this)

        // Runs only when the activity is recreated. It restores the single route card that onStop
        // saved through the view model.
        if (savedInstanceState != null) {
            MapHelpersKit.cardManager.restoreSingleRouteCard()
        }


        setupTopInsets(binding.mainNetworkErrorLabel)
        setTransparentSystemUI()
        setupBottomInsets(binding.activityMainContainer)

        // Handles a launch intent that asks to show an object. If the helpers or the application's
        // map are not ready yet, the request is stored and onMapReady replays it.
        handleObjectFromIntent(intent)

        // Both outcomes open the card bridge, so the cards appear whether or not location is
        // granted.
        LocationPermissionManager.requestLocationPermission(
            this,
            object : LocationPermissionManager.Callback {
                override fun onPermissionGranted() {
                    Timber.d("MainActivity: permission granted")
                    openNewCardBridge()
                }

                override fun onPermissionDenied() {
                    Timber.d("MainActivity: permission denied")
                    openNewCardBridge()
                }
            }
        )

        // The search, favorites and route chips sit in this horizontal list with 4 dp of spacing
        // between items.
        with(findViewById<RecyclerView>(R.id.main__map___search_and_favorites)) {
            adapter = searchAndFavoritesAdapter
            addItemDecoration(
                SpacingItemDecoration.horizontalSpace(Dimension.dp(4f))
            )
        }

        ThreadsLib.getInstance().applyLightTheme(EdnaChatBotHelper().getChatStyle())

        // The chat bot login happens only when the stored user info has an id.
        accountManager.getUserInfo()?.id?.unwrap()?.let {
            EdnaChatBotHelper().loginUserToChatBot(it, this)
        }

        //Show greeting message on first launch
        if (!isWelcomeMessageShown && savedInstanceState == null) {
            // The greeting is shown only on a fresh launch (no saved state) and only once per
            // process. In every other case both greeting views are hidden.
            showAndManageWelcomeMessage()
            isWelcomeMessageShown = true
        } else {
            MapHelpersKit.viewHolder.tvGreeting.visibility = View.GONE
            MapHelpersKit.viewHolder.tvActualDate.visibility = View.GONE
        }
    }

    // The tag check stops a second bridge fragment from being added if this method runs again.
    // onFavoritesResultSubscribe finds the fragment by the same tag.
    private fun openNewCardBridge() {
        if (supportFragmentManager.findFragmentByTag("MainNewCardBridgeFragment") == null)
            MainNewCardBridgeFragment.addNewCardBridgeFragment(
                supportFragmentManager,
                containerId = R.id.main__new_card__bride,
                _viewModel
            )
    }

    // Fills in the greeting and the date, then collects hasTouched for as long as the lifecycle
    // scope lives. When dispatchTouchEvent reports the first touch, both views slide out.
    private fun showAndManageWelcomeMessage() {
        MapHelpersKit.viewHolder.tvGreeting.text = _viewModel.setLocalizedText(this)
        MapHelpersKit.viewHolder.tvActualDate.text = _viewModel.setLocalizedDate(this)

        lifecycleScope.launch {
            _viewModel.hasTouched.collect { hasTouched ->
                if (hasTouched) {
                    startExitAnimation(
                        MapHelpersKit.viewHolder.tvGreeting,
                        MapHelpersKit.viewHolder.tvActualDate
                    )
                }
            }
        }
    }

    // Dismisses every bottom-sheet card fragment currently attached to the activity's fragment
    // manager.
    private fun hideNewCards() {
        supportFragmentManager.fragments
            .filterIsInstance<BaseCardsBottomSheetDialogFragment>()
            .forEach {
                it.dismiss()
            }
    }

    // Returning true makes the inflated menu show.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_toolbar_menu, menu)

        return true
    }

    // The toolbar helper adjusts the menu items before the default handling runs. Returning true
    // keeps the menu shown.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        MapHelpersKit.toolbarHelper.onPrepareOptionsMenu(menu)
        super.onPrepareOptionsMenu(menu)

        return true
    }

    // Home pressed on a fully expanded dashboard collapses the dashboard and stops there. Any
    // other item, or home in any other state, is handled as a back press. For example, home on a
    // collapsed dashboard leads to onBackPressed.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val currentCard = MapHelpersKit.cardManager.getCurrentCard()
        if (item.itemId == android.R.id.home) {

            if (currentCard is DashBoardCardView && currentCard.getBehaviorState() == BottomSheetBehavior.STATE_EXPANDED) {
                (currentCard).setBehaviorState(BottomSheetBehavior.STATE_COLLAPSED)
                return true
            }
        }
        onBackPressed()
        return true
    }

    // Accepts nulls so that nullable helpers, such as the telemetry manager, can be passed without
    // checks. Only the non-null observers are added.
    private fun addLifecycleObservers(vararg observers: LifecycleObserver?) {
        observers.forEach { observer ->
            observer?.let { lifecycle.addObserver(it) }
        }
    }

    // Resets VEHICLE_RATING_NOT_SHOW to false each time the activity is created.
    private fun setDefaultRatingVehicleNotShow() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        editor.putBoolean("VEHICLE_RATING_NOT_SHOW", false)
        editor.apply()
    }

    // setIntent runs first, so later reads of intent, such as the posted push check and the deep
    // link check in setMapTile, see the new intent. The branches are tested in order and only the
    // first match runs.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        when {
            intent.hasExtra(IS_NEED_SHOW_TOP_UP_EXTRA) -> {
                MapHelpersKit.dashboardHelper.getNearObject(
                    "topUpPoint",
                    null,
                    true
                )
            }

            // Either object extra routes the intent to handleObjectFromIntent, which decides
            // between the two kinds of request.
            intent.hasExtra("show_object_id") || intent.hasExtra("show_nearest_objects_by_id") -> {
                handleObjectFromIntent(intent)
            }

            // A deep link is handled in place only when the helpers are ready and DeepLinkHelper
            // says the link needs no relaunch. In all other cases it falls through to the relaunch
            // at the end.
            intent.data != null
                    && MapHelpersKit.isAllHelpersInitialized()
                    && !DeepLinkHelper.isIntentDataRequiresRelaunch(intent.data) -> {
                DeepLinkHelper.checkDeepLink(intent, this)
            }

            // An intent carrying an NFC tag is consumed with no action, so it neither opens
            // anything nor relaunches the activity.
            intent.hasExtra(NfcAdapter.EXTRA_TAG) -> {
            }

            else -> {
                // Any other intent is started again as a new activity, and this instance finishes.
                startActivity(intent)
                finish()
            }
        }
    }

    // Works in two stages. First, a MainRequest map card is turned into show_object extras. Then
    // those extras are consumed. A nearest-objects request takes priority: when one is present,
    // the method returns after handling it, and any show_object extras stay on the intent.
    private fun handleObjectFromIntent(intent: Intent) {
        // A link's map card reaches here as the MainRequest the launcher hands on; it opens as the same link opens for a
        // returning user, by DeepLinkHelper.checkFullUri's object type.
        when (val card = (bundler.fromIntent(MainRequest::class.java, intent) as? MainRequest.MapCard)?.cardType) {
            is MainRequestCardType.Stop -> card.id.stringValue to "public_transport"
            is MainRequestCardType.TopUpPoint -> card.id.unwrap() to "topUpPoint"
            is MainRequestCardType.Train -> card.id.unwrap() to "train"
            is MainRequestCardType.AeroExpress -> card.id.unwrap() to "airport-express-new"
            is MainRequestCardType.BusTerminal -> card.id.unwrap() to "busTerminals"
            is MainRequestCardType.WaterDock -> card.id.unwrap() to "dock"
            is MainRequestCardType.Poi -> card.id.unwrap() to "poi"
            is MainRequestCardType.Parking -> card.id.unwrap() to "parking"
            is MainRequestCardType.ScooterParking -> card.id.unwrap() to "scooterParking"
            is MainRequestCardType.BikeStop -> card.id.unwrap() to "bike"
            is MainRequestCardType.Subway -> card.id.unwrap() to "subway"
            is MainRequestCardType.Facility -> card.id.unwrap() to "facility"
            is MainRequestCardType.ElectricStation -> card.id.unwrap() to "e-station"
            is MainRequestCardType.RouteStop -> card.routePathId.unwrap() to "route"
            else -> null
        }?.let { (id, type) -> intent.putExtra("show_object_id", id).putExtra("show_object_type", type) }
        // Both extras must be present. If only one is present, nothing happens here and the
        // show_object check below still runs.
        val showNearestObjectsType = intent.getStringExtra("show_nearest_objects_by_type")
        val showNearestObjectsId = intent.getStringExtra("show_nearest_objects_by_id")

        if (showNearestObjectsType != null && showNearestObjectsId != null) {
            // The extras are removed from the intent that the activity keeps, so the same request
            // is not repeated the next time this intent is read.
            intent.removeExtra("show_nearest_objects_by_type")
            intent.removeExtra("show_nearest_objects_by_id")
            intent.removeExtra("from_conversation_stories")

            // When the helpers and the map exist, the request runs after 500 ms. An exception
            // raised there is shown as a short toast containing the exception message.
            if (MapHelpersKit.isAllHelpersInitialized() && (application as MGPApplication).map != null) {
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        MapHelpersKit.dashboardHelper.getNearObject(
                            showNearestObjectsType,
                            showNearestObjectsId,
                            true
                        )
                    } catch (e: Exception) {
                        showMessage("Ошибка при поиске ближайших объектов: ${e.message}")
                    }
                }, 500)
                return
            } else {
                // Stored as the type and id, and replayed by onMapReady through getNearObject.
                pendingNearestObjectsType = showNearestObjectsType
                pendingNearestObjectsId = showNearestObjectsId
                return
            }
        }

        // Follows the same pattern as the nearest-objects request: both extras are required, they
        // are removed, the request runs after 500 ms when ready, and otherwise it is stored for
        // onMapReady, which replays it after 100 ms.
        val showObjectId = intent.getStringExtra("show_object_id")
        val showObjectType = intent.getStringExtra("show_object_type")

        if (showObjectId != null && showObjectType != null) {
            intent.removeExtra("show_object_id")
            intent.removeExtra("show_object_type")
            intent.removeExtra("from_conversation_stories")

            if (MapHelpersKit.isAllHelpersInitialized() && (application as MGPApplication).map != null) {
                android.os.Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        MapHelpersKit.mapListener.checkObjectType(
                            showObjectType,
                            showObjectId
                        )
                    } catch (e: Exception) {
                        showMessage("Ошибка при открытии объекта: ${e.message}")
                    }
                }, 500)
                return
            } else {
                pendingObjectToShow = Pair(showObjectId, showObjectType)
            }
        }
    }

    // The first ACTION_DOWN anywhere on screen sets hasTouched exactly once, and the value check
    // avoids repeated setting. The event is always passed on, so normal touch handling is
    // unaffected.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !_viewModel.hasTouched.value) {
            _viewModel.setHasTouched(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    // Moves each view left by twice its own width over 600 ms. For example, a 300 px wide view
    // ends at a translationX of -600 px. Only the translation changes, not the visibility.
    private fun startExitAnimation(vararg views: View) {
        views.forEach { view ->
            val animator = ObjectAnimator.ofFloat(
                view,
                "translationX",
                0f,
                -2f * view.width
            )
            animator.duration = 600
            animator.start()
        }
    }


    // Only the first failure of a cycle emits, because the flag blocks later ones until the check
    // chain in onResume completes and clears it.
    @Subscribe
    fun handleNetworkFailure(event: NetworkFailureEvent) {
        if (!isNetworkCheckEnabled) {
            networkPublishProcessor.invoke()
            isNetworkCheckEnabled = true
        }
    }

    // Raises the user-location button to a 70 offset while a taxi-wait toast appears at the top.
    // The toast text combines a formatted wait string with a fixed second line. After 3500 ms the
    // button goes back to an offset of 8.
    private fun showWaitTaxiCustomPush() {
        MapHelpersKit.mapButtonLocationManager.hideUserLocationButton(resources, 70f)
        CustomToastUtils.showCustomToast(
            activity = this,
            type = ToastType.TAXI_WAIT,
            toastTexts = listOf(getString(R.string.social_taxi_status_wait_text, 1), "\u0421999ET97"),
            gravity = android.view.Gravity.TOP,
            y = 16.dpToPx()
        )
        runTimeWithOut({
            MapHelpersKit.mapButtonLocationManager.hideUserLocationButton(resources, 8f)
        }, 3500)
    }

    // Subscriptions made here are handed to scopedByPause, and the network receiver registered
    // here is unregistered in onPause, so each resume sets these up again.
    override fun onResume() {
        super.onResume()

        // A one-shot flag: when it is set, it is reset and the station subscription is skipped for
        // this single resume.
        if (OneShotFlags.skipEzsSubscribeOnNextMainResume) {
            OneShotFlags.skipEzsSubscribeOnNextMainResume = false
            Timber.d("Skip subscribeStationInteractionsChanges: returned from EZS history")
        } else {
            Timber.d("subscribeStationInteractionsChanges")
            MapHelpersKit.electricStationsHelper?.subscribeStationInteractionsChanges()
        }

        // The list is built as search, favorites, one item per saved place, then route. For
        // example, two saved places give five items. If loading fails, the error is logged and
        // shown as a toast, and the list is left unchanged.
        lifecycleScope.launchSafe("loadFavoritePlaces") {
            favoritePlaceRepository.getFavoritePlaces().onFailure(::showError).onSuccess { places ->
                searchAndFavoritesAdapter.submitList(listOf(MainSearchAndFavoritesAdapter.Item.SearchItem, MainSearchAndFavoritesAdapter.Item.FavoriteItem) +
                    places.map { MainSearchAndFavoritesAdapter.Item.FavoritePlaceItem(it) } + MainSearchAndFavoritesAdapter.Item.RouteItem)
            }
        }

        // Each of the four adapter click streams is observed on the main thread and forwarded to
        // the matching map button manager.
        searchAndFavoritesAdapter.onSearchItemClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                MapHelpersKit.mapButtonsSearchManager.onSearchClick()
            }
            .scopedByPause()

        searchAndFavoritesAdapter.onFavoriteItemClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                MapHelpersKit.mapButtonsHelper.onFavoriteClick()
            }
            .scopedByPause()

        searchAndFavoritesAdapter.onFavoritePlaceItemClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { favoritePlaceItem ->
                MapHelpersKit.mapButtonsHelper.onFavoritePlaceClick(favoritePlaceItem)
            }
            .scopedByPause()

        searchAndFavoritesAdapter.onRouteItemClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                MapHelpersKit.mapButtonsRouteManager.onBuildRouteClick()
            }
            .scopedByPause()

        // Запомним текущую активность приложения
        MGPApplication.setCurrentActivity(this)

        // Clicks on the help label are throttled before an empty email form to the support address
        // is opened.
        binding.mainNetworkErrorHelp.onClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                Utils.openEmptyEmailForm(this, "help@support.example")
            }
            .scopedByPause()

        // Each emission checks the server on a single-thread scheduler. Every failure shows the
        // error banner, and retryWhen repeats the check every 3 seconds until it succeeds. After
        // that, the user, the functions and the server time are refreshed in parallel, and the
        // completion is held back 3 more seconds before the banner hides and the flag clears.
        // Example: a failure at 0 s, debounced, checks at 3 s; if that check fails, it retries at
        // 6 s; if it succeeds, the refresh runs and the banner hides about 3 s after the refresh
        // ends.
        val checkServer = { _: Unit ->
            applicationRepository.checkServerAvailable()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    binding.mainNetworkErrorContainer.visibility = View.VISIBLE
                }
                .retryWhen {
                    it.delay(3, TimeUnit.SECONDS)
                }
                .andThen(
                    Completable.merge(
                        listOf(
                            applicationRepository.updateUser(),
                            applicationRepository.updateFunctions(),
                            applicationRepository.initializeServerTime()
                        )
                    )
                        .delay(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    binding.mainNetworkErrorContainer.visibility = View.GONE
                    isNetworkCheckEnabled = false
                }
        }

        // debounce turns a burst of failures into a single check 3 seconds after the last one.
        // onBackpressureLatest keeps only the newest emission while the downstream is busy.
        networkFlowable
            .debounce(3L, TimeUnit.SECONDS)
            .onBackpressureLatest()
            .flatMapCompletable(checkServer)
            .subscribe()
            .scopedByPause()
        // If a check was still pending when the previous subscription was disposed on pause, it is
        // started again here.
        if (isNetworkCheckEnabled)
            networkPublishProcessor.invoke()

        // Проверяем не нужно ли отобразить диалог с PUSH, т.к. приложение было запущено по PUSH-уведомлению
        Handler(Looper.getMainLooper()).post {
            // Posting this call delays the push check until after onResume returns.
            pushHandler.checkNewPush(this, _viewModel, bundler, intent)
        }

        // onPause sets isAppMinimized, so favorite stops and the favorite route reload only when
        // the activity comes back from a pause. The flag is cleared a few lines below.
        if ((application as MGPApplication).isAppMinimized) {
            MapHelpersKit.favoriteStopsMapIcon.getFavoriteStops()
            MapHelpersKit.viewHolder.favoriteTransportButtonView?.loadFavoriteRoute()
        }

        binding.mapView.onResume()
        (application as MGPApplication).isAppMinimized = false
        (application as MGPApplication).map?.let { map ->
            map.getStyle { _ ->
                locationProvider.reEnableLocationComponent(this, map)
            }
        }

        // A dashboard card re-initialises its favorites holder, and a shuttle card refreshes its
        // ticket button. Other cards are left as they are.
        val currentCard = MapHelpersKit.cardManager.getCurrentCard()
        if (currentCard is DashBoardCardView) {
            (MapHelpersKit.cardManager.getCurrentCard() as? DashBoardCardView)?.dashBoardFullAdapter?.favoriteHolder?.init()
        } else if (currentCard is ShuttleCardView) {
            (MapHelpersKit.cardManager.getCurrentCard() as? ShuttleCardView)?.updateTicketButton()
        }

        // Route cards add back the view pager fragments they removed in onPause.
        MapHelpersKit.cardManager.getCards().forEach { card ->
            if (card is PublicTransportRouteCard) card.addFragmentsToViewPager()
        }


        // A one-shot request from BikeUtils to open the ride screen. It is cleared before the
        // screen is shown.
        if (BikeUtils.getStartRideActivityFromMain()) {
            BikeUtils.setStartRideActivityFromMain(false)
            BikeUtils.showRideActivity(this)
        }

        // Listens for connectivity changes only while the activity is resumed.
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        // Only runs when a card is currently shown.
        MapHelpersKit.cardManager.getCurrentCard()?.let { card ->
            microtransitManager.checkMicrotransitState(
                card as DefaultBaseCardView,
                MapHelpersKit.mapButtonsHelper
            )
        }
    }

    // Called when the activity comes back after onStop, not on the first start. It reloads
    // favorite stops, favorite places and electric stations. Scooters are requested only when the
    // layer preference (true by default) and the function switch both allow it, and the request
    // uses the current visible bounds.
    override fun onRestart() {
        super.onRestart()

        MapHelpersKit.favoriteStopsMapIcon.getFavoriteStops()
        MapHelpersKit.favoriteLayerHelper.updateFavoritePlacesOnMap()
        // Scooters reload only while their layer is on, as the map's camera listener loads them.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(LayersActivity.SCOOTERS, true) && FunctionSwitcherHelper.isScooterVisibleOnMap())
            MapHelpersKit.loader.requestScooters(
                this,
                MapHelpersKit.mapUiHelper.getCurrentBoundsString()
            )

        MapHelpersKit.electricStationsHelper?.getElectricStations()
    }

    // Mirrors onResume. It marks the app as minimised, lets route cards remove their pager
    // fragments, cancels and disposes the station requests, and unregisters the network receiver
    // that onResume registered.
    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()

        (application as MGPApplication).isAppMinimized = true

        MapHelpersKit.cardManager.getCards().forEach { card ->
            if (card is PublicTransportRouteCard) card.removeFragmentsFromViewpager()
        }

        MapHelpersKit.electricStationsHelper?.removeActiveCalls()
        MapHelpersKit.electricStationsHelper?.dispose()

        unregisterReceiver(networkReceiver)
    }

    // mapListener is assigned only in onMapReady, so it is disposed only if that assignment has
    // happened.
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
        EventBus.getDefault().unregister(this)

        scooterReserveHelper.unregisterSubscribe()
        if (MapHelpersKit.isMapListenerInitialized()) MapHelpersKit.mapListener.dispose()
    }

    // Request code 35 opens the QR scanner when the first permission was granted. Code 41 does
    // nothing. Any other code takes the general path.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            41 -> {
            }

            35 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    UniversalScooterQRScannerActivity.startActivity(this)
            }

            else -> {
                // Calendar results, and results with an empty permissions array (as returned for
                // an interrupted request), skip the location and calendar steps.
                if (permissions.isNotEmpty() && permissions[0] != Manifest.permission.READ_CALENDAR) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
                    if (PermissionsUtils.isAllPermissionsGranted(grantResults)) {
                        // If the application has no map yet, this return exits the whole method.
                        // The notification request and the PermissionsUtils forwarding below are
                        // then not reached.
                        val map = (application as MGPApplication).map ?: return
                        // The location component is enabled inside the style callback, so it only
                        // attaches once a style has loaded.
                        map.getStyle {
                            locationProvider.enableLocationComponent(
                                this,
                                map
                            )

                            locationProvider.setCurrentUserPosition(this)
                        }
                        if (MapHelpersKit.cardManager.getCurrentCard() is DashBoardCardView)
                            (MapHelpersKit.cardManager.getCurrentCard() as DashBoardCardView).reloadNearestStops()
                    }
                    // Suspends until dashboardReady first emits true, then loads calendar events
                    // and sets the calendar request preference. This runs whether or not the
                    // permissions were granted.
                    lifecycleScope.launch {
                        DashboardStateNotifier.dashboardReady.filter { it }.first()
                        CalendarUtils(
                            this@MainActivity,
                            calendarRepository,
                            _router
                        ).also { utils ->
                            utils.getCalendarEvents()
                            utils.setRequestCalendarPref()
                        }
                    }
                }

                // Only request code 10 on Android 13 or later leads on to the notification
                // permission request.
                if (
                    requestCode == 10 &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ) {
                    pushNotificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }

                PermissionsUtils.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
                )
            }
        }
    }

    // Activity results posted over EventBus go to the same handler that onActivityResult uses.
    @Subscribe
    fun onActivityResultSubscribe(subscribeActivityResult: SubscribeActivityResult) {
        activityRequestHandler.onActivityResult(
            requestCode = subscribeActivityResult.requestCode,
            resultCode = subscribeActivityResult.resultCode,
            data = subscribeActivityResult.data,
            activity = this,
        )
    }

    // If the bridge fragment is not attached, the favorites result is dropped.
    @Subscribe
    fun onFavoritesResultSubscribe(favoritesResult: FavoritesResult) {
        (supportFragmentManager.findFragmentByTag("MainNewCardBridgeFragment") as? MainNewCardBridgeFragment)
            ?.onFavoritesResult(
                result = favoritesResult,
            )
    }

    // Pushes with an empty journey id are ignored. When the on-way route fragment is present, it
    // receives the id, but only for journey-finish pushes. When the fragment is absent, a
    // journey-finish push goes to the active rent provider instead. A different push type with the
    // fragment present matches the first branch and does nothing.
    @Subscribe
    fun checkNewPushNotificationEvent(event: NewPushEvent) {
        if (event.journeyId.isNotEmpty()) {
            val fragment = supportFragmentManager.findFragmentByTag("OnWayRouteCardFragment")
            when {
                fragment is OnWayRouteCardFragment -> {
                    if (event.pushType == PushType.PUSH_ROUTE_JOURNEY_FINISH) {
                        fragment.setCompletedJourneyId(event.journeyId)
                    }
                }

                event.pushType == PushType.PUSH_ROUTE_JOURNEY_FINISH -> {
                    activeRentProvider.onJourneyFinished(event.journeyId)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass handles the result first, then the shared request handler receives it.
        super.onActivityResult(requestCode, resultCode, data)

        activityRequestHandler.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            activity = this,
        )
    }

    // Gives fragments a way into the shared result handler. It optionally passes the social taxi
    // view model that the result belongs to.
    fun onFragmentResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        linkViewModel: OrderSocialTaxiViewModel? = null,
    ) {
        activityRequestHandler.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data,
            activity = this,
            linkViewModel = linkViewModel,
        )
    }

    override fun onMapReady(mapboxMap: MapboxMap) {
        Timber.d("onMapReady()")

        // Запомним в приложении ссылку на карту
        (application as MGPApplication).map = mapboxMap

        // The last stored tile date becomes part of the style URL. When nothing is stored, the
        // null is concatenated as the text "null".
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        setMapTile(prefs.getString("TILE_UPDATE_TIME", null))

        // Установим язык приложения
        if (resources.configuration.locale.language == "") {
            Utils.setLanguage(Locale.getDefault().language.lowercase(Locale.ROOT), this)
        }
        (application as MGPApplication).map?.also {
            it.setPadding(0, -32, 0, 0)
            it.uiSettings.apply {
                setAllVelocityAnimationsEnabled(true)
                isRotateGesturesEnabled = true
                isCompassEnabled = false
            }

            // Zoom is clamped between 7 and 20. The camera target is also limited to
            // MapUiHelper.mapBoundaries a few lines below.
            it.setMaxZoomPreference(20.0)
            it.setMinZoomPreference(7.0)
        }
        MapHelpersKit.mapUiHelper.setCameraPosition(this)


        // The view model is initialised before the MapListener is created. A single listener
        // instance then handles moves, camera moves, scaling, clicks, long clicks and marker
        // clicks.
        _viewModel.init()
        MapHelpersKit.mapListener = MapListener(this, _viewModel, mapEvents)
        (application as MGPApplication).map?.addOnMoveListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.addOnCameraMoveListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.addOnScaleListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.addOnMapClickListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.addOnMapLongClickListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.setOnMarkerClickListener(MapHelpersKit.mapListener)
        (application as MGPApplication).map?.setLatLngBoundsForCameraTarget(MapUiHelper.mapBoundaries)

        // Checks the push again, now that the map and its listener exist.
        pushHandler.checkNewPush(this, _viewModel, bundler, intent)
        MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()

        // Each stored request runs 100 ms later and is cleared only inside that delayed block.
        // During those 100 ms the field is still set.
        pendingObjectToShow?.let { (objectId, objectType) ->
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                MapHelpersKit.mapListener.checkObjectType(objectType, objectId)
                pendingObjectToShow = null
            }, 100)
        }

        pendingNearestObjectsType?.let { objectTypeString ->
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                MapHelpersKit.dashboardHelper.getNearObject(
                    objectTypeString,
                    pendingNearestObjectsId,
                    true
                )
                pendingNearestObjectsType = null
                pendingNearestObjectsId = null
            }, 100)
        }
    }

    // Loads the style from mapBoxUrl with a date query. When that style has loaded, the rest of
    // the map setup runs, and then the server's tile date is requested. Example: if the stored
    // date is A and the server answers B, the style reloads with date B, afterMapStyleSetup runs
    // again, and B is saved. The next launch then starts with B and does not reload.
    private fun setMapTile(tileUpdateDate: String?) {
        (application as MGPApplication).map?.setStyle(
            Style.Builder().fromUrl((application as MGPApplication).mapBoxUrl + "?date=" + tileUpdateDate)
        ) { style ->
            val map = (application as MGPApplication).map ?: return@setStyle
            locationProvider.enableLocationComponent(this, map)

            // A deep link in the current intent is handled only once the style has loaded. Without
            // one, the default camera position is applied.
            if (intent.data != null) {
                DeepLinkHelper.checkDeepLink(intent, this)
            } else {
                MapHelpersKit.mapUiHelper.setCameraPosition(this)
            }

            // A new TelemetryManager is created every time this callback runs. It listens for
            // fragment results and is added as a lifecycle observer below.
            MapHelpersKit.telemetryManager = TelemetryManager(applicationContext)
            MapHelpersKit.telemetryManager?.setupFragmentResultListeners(
                supportFragmentManager,
                this
            )
            checkCacheRoute()

            activeRentProvider.checkElectricStationSession()

            addLifecycleObservers(
                activeRentProvider,
                paymentHelper,
                MapHelpersKit.telemetryManager,
                yaTaxiHelper
            )

            // The reload triggered by a newer tile date runs only afterMapStyleSetup, not the
            // location, deep link, telemetry or route steps above.
            afterMapStyleSetup(style)

            // Запрашиваем обновление файла тайлов карты
            ((application as MGPApplication).getDefaultRequestService().tileUpdateTime).enqueue(
                object : Callback<Any> {
                    override fun onResponse(
                        call: Call<Any>,
                        response: Response<Any>,
                    ) {
                        // A null body leaves the current style in place. Any other body is read as
                        // a map from strings to strings.
                        if (response.body() != null) {
                            @Suppress("UNCHECKED_CAST")
                            val codes = response.body() as Map<String, String>

                            if (codes["moscow"] != tileUpdateDate) {
                                (application as MGPApplication).map?.setStyle(
                                    Style.Builder()
                                        .fromUrl((application as MGPApplication).mapBoxUrl + "?date=" + codes["moscow"])
                                ) { style ->
                                    afterMapStyleSetup(style)
                                }

                                // The date is saved only when it differs from the one the style
                                // was loaded with.
                                PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
                                    .edit().putString("TILE_UPDATE_TIME", codes["moscow"])
                                    .apply()
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<Any>,
                        throwable: Throwable,
                    ) {
                    }
                }
            )
        }
    }

    // Setting a style removes the layers added at runtime, so every style load rebuilds the
    // selected, bike, favorite, car-sharing, traffic and station layers. The traffic and parking
    // visibility is applied again with each manager's current value.
    private fun afterMapStyleSetup(style: Style) {
        localizationMapLayers(style)

        MapHelpersKit.viewHolder.favoriteTransportButtonView?.loadFavoriteRoute()
        MapHelpersKit.selectedLayerHelper.createSelectedLayer()
        MapHelpersKit.bikeIconLayer.createBikeLayer(this)
        MapHelpersKit.favoriteStopsMapIcon.getFavoriteStops()
        MapHelpersKit.favoriteLayerHelper.updateFavoritePlacesOnMap()
        MapHelpersKit.carSharingLayerHelper.getCarSharingData()
        MapHelpersKit.trafficLayerHelper.createTrafficLayer()
        MapHelpersKit.mapButtonTrafficManager.trafficVisibility(
            MapHelpersKit.mapButtonTrafficManager.trafficVisibility
        )
        MapHelpersKit.mapButtonParkingManager.parkingVisibility(
            MapHelpersKit.mapButtonParkingManager.parkingVisibility
        )

        MapHelpersKit.electricStationsHelper?.createElectricStationLayers()

        // External charge stations load only when the functions flag below is true.
        if (isExtElectricStationsEnabled()) {
            MapHelpersKit.electricStationsHelper?.loadExtStations()
        }

        MapHelpersKit.electricStationsHelper?.getElectricStations()

        // Runs last, so that hiding and configuring also cover the layers created above.
        LayerHelper.hideHiddenLayers(this)
        LayerHelper.configureLoadedFunctionsLayers(this)
    }

    // True only when the nested charge-station flag is explicitly true. A null at any level of the
    // chain gives false.
    private fun isExtElectricStationsEnabled(): Boolean {
        val enabled =
            functionsDao.getAllFunctions()?.ocpi?.chargeStations?.enabled == true
        Timber.d("ExtEzs: isExtElectricStationsEnabled = %s", enabled)
        return enabled
    }

    private fun localizationMapLayers(style: Style) {
        // nameKey is "ru" when the first locale's tag contains "ru", and "en" otherwise. With no
        // locale at all, the tag defaults to "ru". For example, "ru-RU" gives ru, while "en-US"
        // and "de-DE" both give en.
        val primaryLocale = ConfigurationCompat.getLocales(resources.configuration)[0]
        val tag = primaryLocale?.toLanguageTag() ?: "ru"
        val nameKey = if (tag.contains("ru")) "ru" else "en"

        for (layer in style.layers) {
            when {
                // Features of type speed_limit show their speedLimit followed by a localised unit,
                // for example 20 becomes "20 km/h". Every other feature in this layer shows an
                // empty label.
                layer.id == "urent-label" -> layer.setProperties(
                    PropertyFactory.textField(
                        Expression.match(
                            Expression.get("type"),
                            Expression.literal("speed_limit"),
                            Expression.concat(
                                Expression.get("speedLimit"),
                                Expression.literal(if (nameKey == "ru") " км/ч" else " km/h")
                            ),
                            Expression.literal("")
                        )
                    )
                )

                // These two layers keep the text field the style gave them.
                layer.id == "poi-label"
                        || layer.id == "building-number-label" -> {
                    // These layers keep their own labels
                }

                // Road labels use the plain name field. Every other layer gets the name field for
                // nameKey, such as name_en.
                layer.id == "road-label"
                        || layer.id == "road_label" ->
                    layer.setProperties(PropertyFactory.textField("{name}"))

                else -> layer.setProperties(PropertyFactory.textField("{name_$nameKey}"))
            }
        }
    }

    // Posted to the main looper, so it runs after the current style callback. The all-routes cache
    // takes priority, and the single public transport route is read only when that cache is
    // absent. Gson returns null for null input, so a missing route cache shows nothing.
    private fun checkCacheRoute() {
        android.os.Handler(Looper.getMainLooper()).post {
            val cacheStorage = CacheStorage()
            val dataSrc: String? =
                cacheStorage.readObjectFromCache(this, "all_route_result_cache") as String?

            if (dataSrc != null) {
                val allRouteCache: RoutePointCache = Gson().fromJson(
                    dataSrc,
                    RoutePointCache::class.java
                )
                MapHelpersKit.routeHelper.setBuildRouteFromCache(allRouteCache)
            } else {
                val dataSrcRoute: String? =
                    CacheStorage().readObjectFromCache(this, "route_result_cache") as String?
                val routeCache: PublicTransportRoute? =
                    Gson().fromJson(dataSrcRoute, PublicTransportRoute::class.java)
                if (routeCache != null) {
                    // When a cached route exists, the route card is shown and the dashboard
                    // buttons, the map fragment view and the top buttons are hidden.
                    MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
                    MapHelpersKit.cardManager.showPublicTransportRouteCard(
                        routeCache,
                        this,
                        true
                    )
                    MapHelpersKit.mapUiHelper.getFragmentView(this).visibility = View.GONE
                    MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.GONE)
                    // Posted once more, so the favorite transport button is hidden after the card
                    // has been shown.
                    android.os.Handler(Looper.getMainLooper()).run {
                        post {
                            MapHelpersKit.viewHolder.favoriteTransportButtonView?.setVisibleButton(
                                false
                            )
                        }
                    }
                }
            }
        }
    }

    // Sets up the message containers and the network listener, which onStop clears, and registers
    // the location and wireless receivers. The rating card and the nearest-stop reload apply only
    // when a map exists and the dashboard is the current card.
    override fun onStart() {
        super.onStart()
        InformationMessageHelper.init(
            binding.messageContainer,
            binding.backgroundMessageContainer
        )
        binding.mapView.onStart()
        networkReceiver.networkAvailableListener = (object :
            NetworkReceiver.NetworkAvailableListener {
            override fun onNetworkAvailable() {
                activeRentProvider.checkElectricStationSession()
            }
        })
        registerReceiver(locationStatusReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        registerReceiver(wirelessReceiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))

        MapHelpersKit.carSharingLayerHelper.setCarSharingFilter()
        if ((application as MGPApplication).map != null) {
            if (MapHelpersKit.cardManager.getCurrentCard() is DashBoardCardView) {
                // Если в SharedPreferences присутствует флаг о том, что пользователь был в поездке,
                // то закажем отображение карточки оценки поездки
                val prefs = PreferenceManager.getDefaultSharedPreferences(this)
                // RATING_SHOW defaults to false, so the rating card appears only when the flag was
                // stored.
                if (prefs.getBoolean("RATING_SHOW", false))
                    MapHelpersKit.cardManager.showRatingCard()
                // Checked again, because showRatingCard may have changed which card is current.
                if (MapHelpersKit.cardManager.getCurrentCard() is DashBoardCardView) {
                    (MapHelpersKit.cardManager.getCurrentCard() as DashBoardCardView).reloadNearestStops()
                }
            }
        }
    }

    // Clears the network listener, resets the stop id, unregisters the receivers from onStart,
    // stops dashboard updates, and saves the single route card that onCreate restores when the
    // activity is recreated.
    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        networkReceiver.networkAvailableListener = null

        MainMapFragment.setStopId(null)
        unregisterReceiver(locationStatusReceiver)
        unregisterReceiver(wirelessReceiver)

        val currentCard = MapHelpersKit.cardManager.getCurrentCard()
        if (currentCard is DashBoardCardView) {
            currentCard.disableUpdates()
        }
        _viewModel.saveSingleRouteCard()
    }

    // Up navigation behaves the same as a back press.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // The route toolbar is always made visible first. The user location stays hidden while the
    // route helper holds a link view model.
    override fun onBackPressed() {
        val toolbarView =
            MapHelpersKit.toolbarHelper.getRouteBar().findViewById<Toolbar>(R.id.toolbar)
        toolbarView.visibility = View.VISIBLE
        if (MapHelpersKit.routeHelper.linkViewModel != null) {
            MapHelpersKit.routeHelper.setVisibleLocation(false)
        } else {
            MapHelpersKit.routeHelper.setVisibleLocation(true)
        }

        // From the scooter history card, the history screen opens again and the back press is
        // handled 300 ms later. Every other card is handled immediately.
        if (MapHelpersKit.cardManager.getCurrentCard() is ScooterHistoryCardView) {
            ScooterHistoryCardView.showScooterHistory(this)
            android.os.Handler(Looper.getMainLooper()).postDelayed({
                activityRequestHandler.onBackPressed(this)
            }, 300)
        } else {
            activityRequestHandler.onBackPressed(this)
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded so the map view can release memory.
        binding.mapView.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view's state goes into the same bundle that onCreate passes back to
        // mapView.onCreate.
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onSlide(slideOffset: Float) {
    }

    // When a card is half-expanded, the button container is resized to the card's peek height,
    // except for shuttle and favorite place cards. A null card counts as 0. When a card is hidden,
    // a main card that cannot be hidden is removed and the previous card comes back. The container
    // is then resized to the peek height, or to 0 for the park fullness card, unless the card is a
    // shuttle card or single mode is on.
    override fun onStateChanged(card: DefaultBaseCardView?, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            val peekHeight = card?.getBehaviorPeekHeight() ?: 0
            if (card !is ShuttleCardView && card !is FavoritePlaceCardView) {
                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(peekHeight)
            }
        }
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            if (card is MainCardView && !MapHelpersKit.cardManager.canHideCard(card)) {
                MapHelpersKit.cardManager.removeAndPopPrevious(card)
            }
            val safePeek = if (card is ParkFullnessCardView) 0 else (card?.getBehaviorPeekHeight() ?: 0)
            if (card !is ShuttleCardView && !MapHelpersKit.cardManager.getSingleMode()) {
                MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(safePeek)
            }
        }
    }

    // Clears the previous time info, reports the optional analytics event, and opens the
    // build-route card. With a position, the route starts with one address at those coordinates,
    // labelled with the given name or an empty label. Without a position, the route point list
    // starts empty.
    override fun buildRoute(
        position: LatLng?,
        name: String?,
        event: String?,
        fromCardType: CardType?,
    ) {
        MainBuildingTransportRouteCardFragment.clearTimeInfo()

        event?.let {
            analyticManager.reportEvent(it)
        }
        _viewModel.showCard(
            cardType = CardType.BuildTransportRouteCard(
                routePoints = if (position != null) {
                    mutableListOf(
                        Address(
                            Coordinates(
                                position.latitude,
                                position.longitude
                            ),
                            name ?: ""
                        )
                    )
                } else {
                    mutableListOf()
                },
                fromLocation = "is_from_map_here",
                fromCardType = fromCardType,
            ),
        )
    }

    @Subscribe
    fun handleNearObject(nearObjectEvent: NearObjectEvent) {
        // Requests nearby objects by type only, with no id.
        MapHelpersKit.dashboardHelper.getNearObject(nearObjectEvent.type, null, true)
    }

    @Subscribe
    fun parkingActiveSessionEvent(parkingActiveSessionEvent: ParkingActiveSessionEvent) {
        val currentCard = MapHelpersKit.cardManager.getCurrentCard()
        // The current card is half-expanded first, and the active parking card is shown one second
        // later.
        currentCard?.setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)
        Handler(Looper.getMainLooper()).postDelayed({
            MapHelpersKit.cardManager.showActiveParkingCard(parkingActiveSessionEvent.activeSession)
        }, 1000)
    }

    @Subscribe
    fun carsharingActiveSessionEvent(carsharingActiveSessionEvent: CarsharingActiveSessionEvent) {
        // The current card is removed or hidden and the dashboard and top buttons are hidden
        // before the ride card appears.
        MapHelpersKit.cardManager.removeOrHideCurrentCard()
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
        MapHelpersKit.mapButtonsHelper.setTopButtonsVisibility(View.GONE)
        MapHelpersKit.cardManager.showCarsharingRide(
            carsharingActiveSessionEvent.rideData,
            this
        )
    }

    // Waits until the activity is started and dashboardReady emits true, then checks the app
    // version: the in-app update helper is used when Google services are available, and the other
    // update helper otherwise. It also asks for a geo banner, which opens its own screen, and
    // posts a step that half-expands the dashboard card if the dashboard is current.
    fun afterSplashAction() {
        lifecycleScope.launchWhenStarted {
            DashboardStateNotifier.dashboardReady.filter { it }.first().also { isReady ->
                if (isReady) {
                    OldDashboardLogger.checkDashboardState("MainActivity.afterSplashAction - dashboardReady")
                    if (CommonUtils.isGoogleApiAvailability(this@MainActivity)) {
                        VersionInAppUpdateHelper.checkVersion(this@MainActivity, this@MainActivity)
                    } else {
                        VersionUpdateHelper.checkVersion(this@MainActivity)
                    }
                }
            }
        }
        GeoBannerHelper.getGeoBanner(this) {
            GeoBannerActivity.startActivity(this)
        }

        OldDashboardLogger.checkDashboardState("MainActivity.afterSplashAction - Handler.post")
        Handler(Looper.getMainLooper()).post {
            if (MapHelpersKit.cardManager.getCurrentCard() is DashBoardCardView) {
                (MapHelpersKit.cardManager.getCurrentCard() as DashBoardCardView).updateMiddleViewHeight()
                (MapHelpersKit.cardManager.getCurrentCard() as DashBoardCardView).setBehaviorState(
                    BottomSheetBehavior.STATE_HALF_EXPANDED
                )
            }
        }
    }

    private fun clearHelpersFieldsIfExists() {
        // The guard covers the first creation in a process, when cardManager has not yet been
        // assigned.
        if (MapHelpersKit.isCardManagerInitialized())
            MapHelpersKit.cardManager.clearCards()
    }

    // context must be an AppCompatActivity, otherwise the cast throws. The container view is made
    // visible, and the fragment is added to it under a back stack entry with the given name.
    fun showFragment(
        fragment: Fragment,
        context: Context,
        name: String,
    ) {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val container = context.findViewById<View>(R.id.container)
        container.visibility = View.VISIBLE
        fragmentTransaction.add(R.id.container, fragment)
        fragmentTransaction.addToBackStack(name)
        fragmentTransaction.commit()
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // Logs the error, then shows its localised message, or its toString when that message is null.
    private fun showError(error: Throwable) {
        Timber.e(error)
        showMessage(error.localizedMessage ?: error.toString())
    }

    // Acts only for the New dashboard type, and only when no cards are shown. Other dashboard
    // types do nothing.
    private fun showDashboard() {
        when (MapHelpersKit.dashboardHelper.getDashboardType()) {
            DashboardHelper.Companion.DashboardType.New -> {
                if (MapHelpersKit.cardManager.getCards().size == 0) {
                    _viewModel.showCard(CardType.Dashboard)
                }
            }
        }
    }

    // Removes the fragment without a back stack entry and leaves the container's visibility
    // unchanged.
    fun removeFragment(fragment: Fragment, context: Context) {
        val fragmentManager = (context as AppCompatActivity).supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.remove(fragment)
        fragmentTransaction.commit()
    }

    // With no stored user, or a guest user, the profile tab opens authentication with RC_LOGIN.
    // Otherwise the profile screen opens. The social and ticket tabs open their screens. All three
    // screens open without transition animations, and other ids are ignored.
    fun observeNavBarEvents(id: Int) {
        when (id) {
            R.id.main___bottom_navigation__profile -> {
                val user = userDao.getUser()
                if (user == null || user.isGuest == true) {
                    AuthActivity.showAuth(this, ActivityRequestHandler.RC_LOGIN)
                } else {
                    MainProfileActivity.startActivityForResult(this)
                    overridePendingTransition(0, 0)
                }

            }

            R.id.main___bottom_navigation__social -> {
                ConversationActivityNew.startActivity(this)
                overridePendingTransition(0, 0)
            }

            R.id.main___bottom_navigation__ticket -> {
                TicketsActivity.startActivity(
                    this,
                    openLastBoughtTicketFlag = false,
                    navbarVisible = MapHelpersKit.dashboardHelper.isNavbarVisible()
                )
                overridePendingTransition(0, 0)
            }
        }
    }
}
