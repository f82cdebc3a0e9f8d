/*
 * Holds a single process-wide set of map-screen helpers, layers and map-button managers so that
 * any caller can reach them without passing references around. init must run first with the
 * hosting activity: it builds almost every helper in dependency order, with the shared
 * MapButtonsViewHolder made before the button managers that take it. Reading a lateinit property
 * before it is assigned throws UninitializedPropertyAccessException, so the is…Initialized checks
 * let callers probe safely. The line and icon objects are created eagerly and need no init, while
 * mapListener is never assigned here and must be set through its public setter.
 */
package ru.garratra.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.card.CardManager
import ru.garratra.card.fragment.favorites.FavoritesManagerFragment
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.main.DrawerHelper
import ru.garratra.main.MainViewModel
import ru.garratra.main.MapListener
import ru.garratra.main.ToolbarHelper
import ru.garratra.main.data.Loader
import ru.garratra.main.helpers.BikeIconLayer
import ru.garratra.main.helpers.CarsharingLayerHelper
import ru.garratra.main.helpers.DashboardHelper
import ru.garratra.main.helpers.ElectricStationsHelper
import ru.garratra.main.helpers.FavoriteLayerHelper
import ru.garratra.main.helpers.MapButtonLocationManager
import ru.garratra.main.helpers.MapButtonParkingManager
import ru.garratra.main.helpers.MapButtonRentManager
import ru.garratra.main.helpers.MapButtonTrafficManager
import ru.garratra.main.helpers.MapButtonsHelper
import ru.garratra.main.helpers.MapButtonsRouteManager
import ru.garratra.main.helpers.MapButtonsSearchManager
import ru.garratra.main.helpers.MapButtonsViewHolder
import ru.garratra.main.helpers.MapUiHelper
import ru.garratra.main.helpers.ObjectsLayersHelper
import ru.garratra.main.helpers.ParkingLayerHelper
import ru.garratra.main.helpers.ParksFullnessMapHelper
import ru.garratra.main.helpers.RouteHelper
import ru.garratra.main.helpers.SearchHelper
import ru.garratra.main.helpers.SearchObjectsLayerHelper
import ru.garratra.main.helpers.SelectedLayerHelper
import ru.garratra.main.helpers.ShuttleHelper
import ru.garratra.main.helpers.TrafficLayerHelper
import ru.garratra.main.map.lines.CreateRouteLines
import ru.garratra.main.map.lines.PoiLines
import ru.garratra.main.map.lines.TransportLines
import ru.garratra.telemetry.TelemetryManager
import ru.garratra.ui.favorites.FavoriteStopsMapIcon

object MapHelpersKit {
    /**
     * Assigned only by init, because of the private setter; callers read it but cannot replace it.
     */
    lateinit var cardManager: CardManager
        private set
    /**
     * Public setter, and init leaves it unassigned, so isMapListenerInitialized and
     * isAllHelpersInitialized stay false until some caller sets it.
     */
    lateinit var mapListener: MapListener
    lateinit var drawerHelper: DrawerHelper
        private set
    /**
     * Assigned by init but publicly settable, so a caller may swap in another instance after init.
     */
    lateinit var mapUiHelper: MapUiHelper
    lateinit var loader: Loader
        private set
    lateinit var routeHelper: RouteHelper
        private set
    lateinit var searchHelper: SearchHelper
        private set
    lateinit var selectedLayerHelper: SelectedLayerHelper
        private set
    lateinit var favoriteLayerHelper: FavoriteLayerHelper
        private set
    lateinit var toolbarHelper: ToolbarHelper
        private set
    lateinit var carSharingLayerHelper: CarsharingLayerHelper
        private set
    lateinit var dashboardHelper: DashboardHelper
        private set
    lateinit var mapButtonsHelper: MapButtonsHelper
        private set
    /**
     * Nullable and public; nothing in this object assigns it, so it stays null until a caller
     * does.
     */
    var favoritesManagerFragment: FavoritesManagerFragment? = null
    /**
     * Created by init with a private setter; null until init has run.
     */
    var electricStationsHelper: ElectricStationsHelper? = null
        private set
    var searchObjectsLayerHelper: SearchObjectsLayerHelper? = null
    var objectLayerHelper: ObjectsLayersHelper? = null
        private set
    var telemetryManager: TelemetryManager? = null
    /**
     * These six vals are built when the object is first loaded and take no Context, so they can be
     * read before init and are never replaced.
     */
    val shuttleHelper = ShuttleHelper()
    val parksFullnessMapHelper = ParksFullnessMapHelper()
    val routeLines = CreateRouteLines()
    val poiLines = PoiLines()
    val transportLines = TransportLines()
    val bikeIconLayer = BikeIconLayer()
    /**
     * Plain flag that starts false; this object never reads or changes it.
     */
    var isNeedClearFragmentStack = false

    /**
     * This property and the ones below through mapButtonLocationManager have public setters but
     * are first assigned by init.
     */
    lateinit var favoriteStopsMapIcon: FavoriteStopsMapIcon

    lateinit var parkingLayerHelper: ParkingLayerHelper
    lateinit var trafficLayerHelper: TrafficLayerHelper

    lateinit var viewHolder: MapButtonsViewHolder

    lateinit var mapButtonsSearchManager: MapButtonsSearchManager
    lateinit var mapButtonTrafficManager: MapButtonTrafficManager
    lateinit var mapButtonParkingManager: MapButtonParkingManager
    lateinit var mapButtonRentManager: MapButtonRentManager
    lateinit var mapButtonsRouteManager: MapButtonsRouteManager
    lateinit var mapButtonLocationManager: MapButtonLocationManager

    /**
     * Getter-style access used by many callers (getCardManager() …); a JVM name of their own keeps them
     * apart from the property getters.
     */
    @JvmName("cardManagerOf") fun getCardManager() = cardManager
    @JvmName("dashboardHelperOf") fun getDashboardHelper() = dashboardHelper
    @JvmName("favoriteLayerHelperOf") fun getFavoriteLayerHelper() = favoriteLayerHelper
    @JvmName("favoriteStopsMapIconOf") fun getFavoriteStopsMapIcon() = favoriteStopsMapIcon
    @JvmName("mapButtonParkingManagerOf") fun getMapButtonParkingManager() = mapButtonParkingManager
    @JvmName("mapButtonRentManagerOf") fun getMapButtonRentManager() = mapButtonRentManager
    @JvmName("mapButtonTrafficManagerOf") fun getMapButtonTrafficManager() = mapButtonTrafficManager
    @JvmName("mapButtonsHelperOf") fun getMapButtonsHelper() = mapButtonsHelper
    @JvmName("mapButtonsSearchManagerOf") fun getMapButtonsSearchManager() = mapButtonsSearchManager
    @JvmName("mapListenerOf") fun getMapListener() = mapListener
    @JvmName("mapUiHelperOf") fun getMapUiHelper() = mapUiHelper
    @JvmName("parkingLayerHelperOf") fun getParkingLayerHelper() = parkingLayerHelper
    @JvmName("routeHelperOf") fun getRouteHelper() = routeHelper
    /**
     * routeLines, shuttleHelper and transportLines are eager vals, so these getters never throw.
     * The getters for lateinit properties throw if they are called before the property is
     * assigned.
     */
    @JvmName("routeLinesOf") fun getRouteLines() = routeLines
    @JvmName("searchHelperOf") fun getSearchHelper() = searchHelper
    @JvmName("selectedLayerHelperOf") fun getSelectedLayerHelper() = selectedLayerHelper
    @JvmName("shuttleHelperOf") fun getShuttleHelper() = shuttleHelper
    /**
     * Returns the nullable telemetryManager, which this object never assigns.
     */
    @JvmName("telemetryManagerOf") fun getTelemetryManager() = telemetryManager
    @JvmName("toolbarHelperOf") fun getToolbarHelper() = toolbarHelper
    @JvmName("transportLinesOf") fun getTransportLines() = transportLines
    @JvmName("viewHolderOf") fun getViewHolder() = viewHolder

    /**
     * Each call replaces every helper with new instances bound to the given activity, so
     * references that callers took earlier still point at the old ones. The activity must
     * implement DefaultBaseCardView.CardStateListener, or the cast for CardManager throws
     * ClassCastException.
     */
    fun init(viewGroup: ViewGroup, ctx: AppCompatActivity, mainViewModel: MainViewModel, repository: MainRepository) {
        // Looked up in the activity's layout, not in viewGroup; that layout must already be set.
        val mapButtonsView = ctx.findViewById<View>(R.id.map_buttons)
        viewHolder = MapButtonsViewHolder(mapButtonsView)
        mapUiHelper = MapUiHelper(ctx)
        routeHelper = RouteHelper(ctx, mainViewModel)
        // An upcast from the activity; it always succeeds and only picks the Context constructor.
        drawerHelper = DrawerHelper(ctx as Context)
        loader = Loader(ctx)
        searchHelper = SearchHelper(ctx)
        dashboardHelper = DashboardHelper(ctx)
        toolbarHelper = ToolbarHelper(ctx)
        // viewGroup is used only here, as the container handed to CardManager.
        cardManager = CardManager(viewGroup, ctx as DefaultBaseCardView.CardStateListener, mainViewModel,repository)
        mapButtonsHelper = MapButtonsHelper(ctx,mainViewModel)
        selectedLayerHelper = SelectedLayerHelper(ctx as Context)
        favoriteLayerHelper = FavoriteLayerHelper(ctx as Context)
        carSharingLayerHelper = CarsharingLayerHelper(ctx as Context)
        favoriteStopsMapIcon = FavoriteStopsMapIcon(ctx as Context)
        parkingLayerHelper = ParkingLayerHelper(ctx)
        trafficLayerHelper = TrafficLayerHelper(ctx)
        searchObjectsLayerHelper = SearchObjectsLayerHelper(ctx)
        electricStationsHelper = ElectricStationsHelper (ctx)
        objectLayerHelper = ObjectsLayersHelper(ctx)

        // The button managers come after viewHolder because all of them share that one holder.
        mapButtonLocationManager = MapButtonLocationManager(ctx,viewHolder)
        mapButtonsSearchManager  = MapButtonsSearchManager(ctx,viewHolder,mainViewModel)
        mapButtonTrafficManager  = MapButtonTrafficManager(ctx, viewHolder)
        mapButtonParkingManager  = MapButtonParkingManager(ctx,viewHolder,mainViewModel)
        mapButtonRentManager     = MapButtonRentManager(ctx,viewHolder,mainViewModel)
        // Активные аренды
        val activeSessionsRecycler = ctx.findViewById<RecyclerView>(R.id.main__map___active_sessions)
        // Has to follow the assignment of mapButtonRentManager on the line above, or the lateinit
        // read would throw.
        mapButtonRentManager.setupActiveSessionsRecycler(activeSessionsRecycler, mainViewModel)

        mapButtonsRouteManager   = MapButtonsRouteManager(ctx,viewHolder,mainViewModel)

    }

    /**
     * Each of these checks wraps the property reference's isInitialized, so a caller can test a
     * lateinit property without risking the exception.
     */
    fun isCardManagerInitialized() : Boolean {
        return ::cardManager.isInitialized
    }

    fun isMapListenerInitialized() : Boolean {
        return ::mapListener.isInitialized
    }

    fun isMapUiHelperInitialized() : Boolean {
        return ::mapUiHelper.isInitialized
    }

    fun isMapButtonsHelperInitialized(): Boolean {
        return ::mapButtonsHelper.isInitialized
    }

    fun isDrawerHelperInitialized(): Boolean {
        return ::drawerHelper.isInitialized
    }

    fun isDashboardHelperInitialized(): Boolean {
        return ::dashboardHelper.isInitialized
    }

    /**
     * The isInitialized calls come first, so && stops before reading any unassigned lateinit
     * property. For example, after init alone the mapListener check returns false and the later
     * property reads are never reached.
     */
    fun isAllHelpersInitialized(): Boolean {
        return (isCardManagerInitialized()
                && isMapListenerInitialized()
                && isMapUiHelperInitialized()
                && isMapButtonsHelperInitialized()
                && isDrawerHelperInitialized()
                && cardManager != null
                && mapListener != null
                && mapUiHelper != null
                && mapButtonsHelper != null
                && drawerHelper != null)
    }

}
