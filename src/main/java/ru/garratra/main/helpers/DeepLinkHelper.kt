/*
 * Turns incoming intents and URIs into app navigation: opening activities, showing map cards and
 * dashboards, and starting network lookups. checkDeepLink is the entry point. It handles the
 * "prefs" and "contact" schemes first. It then matches the URI host against a section name, or,
 * for https links on MAIN_HOST or OLD_HOST, matches the first path segment and removes it before
 * passing the rest to a per-section resolver. Web links that match no section go to checkFullUri,
 * which maps a share type to an object card; if that rejects the link, the last path segment is
 * resolved as a short link over the network. Most resolvers cast the Context to Activity,
 * BaseActivity or a card listener, so callers must pass a matching activity; many also defer work
 * on the main looper for one to three seconds while the UiManager loader is visible.
 */
package ru.garratra.main.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Point
import im.threads.ui.activities.ChatActivity
import org.greenrobot.eventbus.EventBus
import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on
import ru.garratra.MGPApplication
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.base.db.UserDao
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.eventbus.CarsharingActiveSessionEvent
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.data.Link
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.search.Compilation
import ru.garratra.feature__facepay.utils.IFacePayDeeplink
import ru.garratra.feature__main.data.model.social_taxi.ListTaxiRequest
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.main.LayersActivity
import ru.garratra.main.MainViewModel
import ru.garratra.main.data.CardType
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.favorites.FavoritesActivity
import ru.garratra.ui.messages.MessagesProfileActivity
import ru.garratra.ui.scooters.urent.profile.history.UrentManager
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

/**
 * Holds no mutable state of its own: every member is a constant, an enum, or the deeplinkFacePay
 * object built from constants.
 */
object DeepLinkHelper {

    /**
     * First path segment of a QR-scanned bus stop link; checkFullUri needs both "id" and
     * "coordinate" query parameters for it.
     */
    private const val BUS_STOP = "bus-stop"
    /**
     * Matched as a URI host in checkDeepLink, where it opens TransportCardsActivity without
     * reading any path or query.
     */
    const val TROIKA = "troyka"

    /**
     * Second-level segments under the nearby section. The prefix is not the type sent to
     * getNearObject: "docks" becomes "dock", "electro-charging" becomes "e-station" and "bikes"
     * becomes "bike".
     */
    enum class NEARBY_PREFIX(val prefix: String) {
        NEARBY_DOCS ("docks"),
        NEARBY_ELECTRIC_STATION("electro-charging"),
        NEARBY_CARSHARING("carsharing"),
        NEARBY_SCOOTERS("scooters"),
        NEARBY_BIKES("bikes"),
        NEARBY_PARKING("parking")
    }

    enum class DASHBOARD_PREFIX(val prefix:String){
        DASHBOARD_URENT("urent"),
        DASHBOARD_PARKING("parking")
    }

    enum class NEARBY_SCOOTERS_PREFIX(val prefix:String) {
        NEARBY_SCOOTERS_URENT("urent")
    }

    /**
     * Compared with the first remaining segment in resolveDeeplinkActiveSessionSection; any other
     * value only hides the loader.
     */
    enum class ACTIVE_SESSION_PREFIX(val prefix: String){
        ACTIVE_PARKING("parking"),
        ACTIVE_URENT("urent"),
        ACTIVE_CARSHARING("carsharing")
    }

    /**
     * Segments under the map section: "layers" opens LayersActivity for a result, and "favorites"
     * opens favorites or auth.
     */
    enum class MAP_PREFIX(val prefix:String){
        MAP_LAYERS("layers"),
        MAP_FAVORITES("favorites")
    }

    /**
     * Of these, resolveDeeplinkProfileSection compares only PROFILE_TRANSPORT_ALERTS; any other
     * segment shows the dashboard.
     */
    enum class PROFILE_PREFIX(val prefix:String){
        PROFILE_VELOBIKE("velobike"),
        PROFILE_FACEPAY("facepay"),
        PROFILE_TRANSPORT_ALERTS("transport-alerts")
    }

    //facepay
    enum class FACEPAY_PREFIX(val prefix: String){
        /**
         * Each prefix becomes the last path segment of one link built by deeplinkFacePay.
         */
        FACEPAY_START("start"),
        FACEPAY_BANK_CARD("bankCard"),
        FACEPAY_DEPT_REPAY("deptRepay")
    }

    /**
     * First path segments of web share links, matched in checkFullUri. Several map to a different
     * card type string, for example "aeroexpress" to "airport-express-new", "bicycle" to "bike"
     * and "dock" to the dock QR flow.
     */
    const val SHARE_ADD_FAVORITE = "add_favorite"
    const val SHARE_ROUTE = "route"
    const val SHARE_PUBLIC_TRANSPORT = "public_transport"
    const val SHARE_POINT = "point"
    const val SHARE_POI = "poi"
    const val SHARE_SUBWAY = "subway"
    const val SHARE_MCD = "mcd"
    const val SHARE_MCC = "mcc"
    const val SHARE_SHUTTLE = "shuttle"
    const val SHARE_TOP_UP = "top_up"
    const val SHARE_PARKING = "parking"
    const val SHARE_BUS_TERMINAL = "bus_terminal"
    const val SHARE_AERO = "aeroexpress"
    const val SHARE_TRAIN = "train"
    const val SHARE_BICYCLE = "bicycle"
    const val SHARE_WATER_STATION = "dock"
    const val SHARE_STOP = "stop"
    const val SHARE_SCOOTER_PARKING = "scooter_parking"
    const val SHARE_EVENT = "event"
    const val SHARE_ECHARGE = "echarge"
    const val SHARE_FACILITY = "facility"

    // with short link
    const val SHARE_PHP_PATH = "/share.php"
    const val SHARE_URL_PARAM = "url"

    //params
    const val SHARE_TYPE = "type"
    /**
     * Query parameter names: "coordinate" carries the point for point shares, "point" carries the
     * destination for route shares.
     */
    const val SHARE_TYPE_COORDINATE = "coordinate"
    const val SHARE_TYPE_POINT = "point"

    /**
     * Custom scheme; here it is used only to build the facepay links.
     */
    const val APP_LINK_SCHEME = "moscowtransport"
    /**
     * Web host accepted together with OLD_HOST. On these hosts the section is read from the first
     * path segment, and the scheme must be https for isHttpsScheme to match.
     */
    const val MAIN_HOST = "moscowapp.mos.ru"
    const val HTTPS_SCHEME = "https"

    /**
     * For custom-scheme links these names are compared with the URI host; for https links on the
     * web hosts they are compared with the first path segment.
     */
    const val SECTION_HOST_PROFILE = "profile"
    const val SECTION_HOST_DASHBOARD = "dashboard"
    const val SECTION_HOST_SUPPORT = "support"
    const val SECTION_HOST_MAP = "map"
    const val SECTION_HOST_ECOO = "ecoo"
    const val SECTION_HOST_CITY_SHUTTLE = "city-shuttle"
    const val SECTION_HOST_SBER_SHUTTLE_PROFILE = "sber-shuttle-profile"
    const val SECTION_HOST_SBER_SHUTTLE = "sber_shuttle"
    const val SECTION_HOST_NEARBY = "nearby"
    const val SECTION_HOST_SCHEDULE = "schedule"
    const val SECTION_HOST_SETTINGS = "settings"
    const val SECTION_HOST_ACTIVE_SESSION = "active-session"
    const val SECTION_HOST_SUDIR = "auth"
    const val SECTION_HOST_SCOOTER_HISTORY = "scooter-history"
    const val SECTION_HOST_UNIVERSAL_SCOOTER_HISTORY = "universal-scooter-history"
    const val SECTION_HOST_SOCIAL_TAXI = "social-taxi"
    const val SECTION_HOST_FAQ = "faq"
    const val SECTION_HOST_MICROTRANSIT = "microtransit"
    const val SECTION_HOST_MESSAGE = "message"
    const val SECTION_HOST_FACEPAY = "facepay"

    /**
     * Second web host. Every web-host test in this object accepts it on the same terms as
     * MAIN_HOST.
     */
    const val OLD_HOST = "moscowtransport.app"

    const val PARKING_TUTORIAL_FROM_DEEPLINK_KEY = "PARKING_TUTORIAL_FROM_DEEPLINK_KEY"
    const val URENT_TUTORIAL_FROM_DEEPLINK_KEY = "URENT_TUTORIAL_FROM_DEEPLINK_KEY"

    /**
     * Returns true when the link was dispatched or has no path at all, and false when the first
     * segment is unknown or a required query parameter is missing. Example: path "/train?id=42"
     * calls showObjectShareResult("42", "train") and returns true, while "/train" with no id
     * returns false. An empty path returns true without doing anything. The dock branch also
     * returns true when id is null, and then does nothing. notShortLink only controls the stop
     * analytics event.
     */
    fun checkFullUri(ctx: Context, data: Uri, notShortLink: Boolean = false): Boolean {
        // Read once and shared by most branches; it is null when the query has no "id" parameter.
        val id = data.getQueryParameter("id")
        if (data.pathSegments.isEmpty()) return true
        when (data.pathSegments.first()) {
            // Each branch passes the type string that mapListener.showObjectCardFromIntent
            // expects; several share segments reuse one type.
            SHARE_FACILITY -> if (id != null) showObjectShareResult(id, "facility") else return false
            SHARE_TRAIN -> if (id != null) showObjectShareResult(id, "train") else return false
            SHARE_AERO -> if (id != null) showObjectShareResult(
                id,
                "airport-express-new"
            ) else return false
            SHARE_EVENT -> if (id != null) showObjectShareResult(id, "event") else return false
            // Needs both "referer" and "id". If either is missing the method returns false;
            // otherwise the station is fetched over the network.
            SHARE_ECHARGE -> {
                val referer = data.getQueryParameter("referer")
                referer?.let {
                    if (id != null)
                        showElectricStationShareResult(context = ctx, id = id, referer = referer)
                    else return false
                } ?: return false
            }
            // Public transport routes go to the search helper's route lookup instead of an object
            // card.
            SHARE_PUBLIC_TRANSPORT -> {
                val searchHelper = MapHelpersKit.searchHelper
                if (id != null) searchHelper.getRoute(id) else return false
            }
            // Subway, MCD and MCC share links all open the same "subway" card type.
            SHARE_MCD, SHARE_MCC, SHARE_SUBWAY -> {
                if (id != null) showObjectShareResult(id, "subway") else return false
            }
            SHARE_PARKING -> if (id != null) showObjectShareResult(id, "parking") else return false
            SHARE_BUS_TERMINAL -> if (id != null) showObjectShareResult(
                id,
                "busTerminals"
            ) else return false
            SHARE_BICYCLE -> if (id != null) showObjectShareResult(id, "bike") else return false
            SHARE_SCOOTER_PARKING -> if (id != null) showObjectShareResult(id, "scooterParking") else return false
            SHARE_TOP_UP -> if (id != null) showObjectShareResult(id, "topUpPoint") else return false
            SHARE_POI -> if (id != null) showObjectShareResult(id, "poi") else return false
            SHARE_STOP -> {
                if (notShortLink) {
                    // Reported before the id check, so the event fires even when id is null;
                    // checkDeepLink passes notShortLink = true, and the default is false.
                    Analytics.reportEvent("open_app_stop_from_qrcode", id)
                }
                if (id != null) showObjectShareResult(
                    id,
                    "public_transport"
                ) else return false
            }
            // With both "id" and "p" the QR card flow runs; with only "id" the card opens by
            // object id. Both calls are posted one second later on the main looper. The cast of
            // ctx to BuildRouteToCardListener happens inside the runnable, so an unsuitable
            // context fails at that point, not at the call.
            SHARE_WATER_STATION -> {
                val p = data.getQueryParameter("p")
                if (id != null && p != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        MapHelpersKit.cardManager.showCardFromQr(id, "dock", p, ctx as DefaultBaseCardView.BuildRouteToCardListener)
                    }, 1000)
                } else if (id != null) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        MapHelpersKit.cardManager.showCardByObjectId(id, "dock", ctx as DefaultBaseCardView.BuildRouteToCardListener)
                    }, 1000)
                }
            }
            SHARE_POINT -> {
                // The coordinate string is passed unchanged to the geocoder request in
                // showNewPointShareResult.
                val point = data.getQueryParameter(SHARE_TYPE_COORDINATE)
                point?.let {
                    showNewPointShareResult(ctx, it)
                } ?: return false
            }
            SHARE_ADD_FAVORITE -> {
                val type = data.getQueryParameter(SHARE_TYPE)
                type?.let {
                    showAddFavoritePlace(ctx, it)
                } ?: return false
            }
            SHARE_ROUTE -> {
                // The "point" parameter is handed straight to the route helper as the destination
                // string.
                val route = data.getQueryParameter(SHARE_TYPE_POINT)
                route?.let {
                    showRouteShareResult(it)
                } ?: return false
            }
            SHARE_SHUTTLE -> {
                // Shuttle shares need no parameters and open the shuttle screen directly.
                showShuttleShareResult()
            }
            BUS_STOP -> {
                if (id != null) {
                    // Both "id" and "coordinate" are needed; the stop is then resolved by a
                    // network request.
                    val coordinate = data.getQueryParameter("coordinate")
                    coordinate?.let {
                        showBusStopFromQR(ctx, id, it)
                    } ?: return false
                } else return false
            }
            else -> return false
        }
        // Reached by every accepted branch, including the dock branch when id is null.
        return true
    }

    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun checkDeepLink(intent: Intent?, ctx: Context) {
        // A null intent is ignored.
        if (intent == null) return
        if (intent.scheme == "prefs") { // TODO: вызывается ли
            // Without location permission, the app's details settings screen opens so permission
            // can be granted; otherwise the system location source settings open.
            if (!CommonUtils.isLocationPermissionEnabled(ctx)) {
                ctx.startActivity(
                    Intent(
                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:ru.garratra")
                    )
                )
            } else {
                ctx.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            return
        } else if (intent.scheme == "contact") {
            // Signed-in users open the chat. Guests and missing users are sent to auth with
            // RC_LOGIN_CHAT, so the activity result can be matched to this request.
            if (!(ctx.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                ctx.startActivity(Intent(ctx, ChatActivity::class.java))
            } else {
                AuthActivity.showAuth(ctx as Activity, ActivityRequestHandler.RC_LOGIN_CHAT);
            }
            return
        }

        // An intent with no data URI stops here, after the scheme checks above.
        val data: Uri = intent.data ?: return
        val pathSegments = data.pathSegments
        // Used by isHttpsScheme to find the section of a web link; it is null when the path is
        // empty.
        val mainPathSegment: String? = pathSegments.firstOrNull()
        // Branches are tested in order and the first match wins. Each section is tried by host
        // first, then by https path. Example: with APP_LINK_SCHEME and host "map", segments
        // ["layers"] open LayersActivity; an https web-host link "/map/layers" has its "map"
        // segment removed, leaving ["layers"], and reaches the same resolver.
        if (data.host == SECTION_HOST_SBER_SHUTTLE) {
            resolveDeeplinkSberShuttleSection(pathSegments, ctx)
        } else if (data.host == SECTION_HOST_ECOO) {
                resolveDeeplinkEcooSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_ECOO)) {
                // A mutable copy is made so the section segment can be removed before the resolver
                // sees the list. The let block runs only when the copy was non-empty, which the
                // matched first segment guarantees.
                pathSegments.toMutableList().also { list ->
                    list.removeFirstOrNull()?.let {
                        resolveDeeplinkEcooSection(list, ctx)
                    }
                }
        } else if (data.host == SECTION_HOST_PROFILE) {
            resolveDeeplinkProfileSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_PROFILE)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkProfileSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_DASHBOARD) {
            resolveDeeplinkDashboardSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_DASHBOARD)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkDashboardSection(list, ctx)
                }
            }
        }  else if (data.host == SECTION_HOST_SUPPORT) {
            resolveDeeplinkSupportSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_SUPPORT)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkSupportSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_CITY_SHUTTLE) {
            resolveDeeplinkCityShuttleSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_CITY_SHUTTLE)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkCityShuttleSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_MAP) {
            resolveDeeplinkMapSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_MAP)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkMapSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_NEARBY) {
            resolveDeeplinkNearbySection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_NEARBY)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkNearbySection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_SETTINGS) {
            resolveDeeplinkSettingsSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_SETTINGS)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkSettingsSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_ACTIVE_SESSION) {
            resolveDeeplinkActiveSessionSection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_ACTIVE_SESSION)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkActiveSessionSection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_SCOOTER_HISTORY) {
            resolveDeeplinkScooterHistorySection(pathSegments, ctx)
        } else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_SCOOTER_HISTORY)) {
            pathSegments.toMutableList().also { list ->
                list.removeFirstOrNull()?.let {
                    resolveDeeplinkScooterHistorySection(list, ctx)
                }
            }
        } else if (data.host == SECTION_HOST_UNIVERSAL_SCOOTER_HISTORY) {
            // Universal scooter history reads intent extras instead of the URI, and has no https
            // form.
            resolveDeeplinkUniversalScooterHistorySection(intent.extras)
        } else if (data.host == SECTION_HOST_SCHEDULE) {
            // The schedule resolver receives the whole URI and parses the id from its string form.
            resolveDeeplinkSchedule(data, ctx)
        }
        //faq
        else if (data.host == SECTION_HOST_FAQ || isHttpsScheme(mainPathSegment, data, SECTION_HOST_FAQ)) {
            // FAQ ignores any further path and opens the default FAQ web view for both link forms.
            resolveDeeplinkFaqSection(ctx)
        }
        //troika
        else if (data.host == TROIKA) {
            // Shadows the outer intent parameter; ctx must be an Activity for the cast.
            val intent = Intent(ctx, TransportCardsActivity::class.java)
            (ctx as Activity).startActivity(intent)
        }

        else if (data.host == SECTION_HOST_SOCIAL_TAXI) {
            // The social taxi resolver reads only the "from" query parameter of the URI.
            resolveDeeplinkSocialTaxiSection(data, ctx)
        }
        else if (isHttpsScheme(mainPathSegment, data, SECTION_HOST_SOCIAL_TAXI)) {
            // In the https form the first segment is removed from a copy, but the resolver still
            // receives the original Uri; only its "from" query parameter is read.
            pathSegments.toMutableList().removeFirstOrNull()?.let {
                resolveDeeplinkSocialTaxiSection(data, ctx)
            }
        }

        else {
            // Fallback. For web hosts, checkFullUri runs first, and short-circuiting means it runs
            // only for those hosts. A rejected link whose first segment is not "payment" is
            // treated as a short link. Every other case shows the dashboard, including web links
            // that checkFullUri accepted and any unknown custom host. Example: "/Ab12" is not a
            // share type, so checkFullUri returns false and the short link "Ab12" is requested.
            if(
                (data.host == MAIN_HOST ||
                data.host == OLD_HOST) &&
                !checkFullUri(ctx, data, notShortLink = true) &&
                mainPathSegment != "payment"
            ) {
                generateObjectFromNewSharing(ctx, data)
            } else {
                MapHelpersKit.cardManager.setDashboardVisible(ctx)
            }
        }
    }

    /**
     * True only when the first path segment equals the section, the host is one of the two web
     * hosts, and the scheme is https. Custom-scheme links are matched by host elsewhere.
     */
    private fun isHttpsScheme(param: String?, data: Uri, section: String): Boolean {
        return param == section  &&
                (data.host == MAIN_HOST
                        || data.host == OLD_HOST) &&
                data.scheme == HTTPS_SCHEME

    }

    //generate object parsing url
    private fun generateObjectFromNewSharing(ctx: Context, data: Uri) {
        // Takes everything after the last '/' of the encoded path. Example: "/s/Ab12" gives
        // "Ab12". A path ending in '/' gives an empty string, so no request is made; an empty path
        // also yields an empty string.
        val shortLink = data.encodedPath.orEmpty().run {
            subSequence(lastIndexOf('/') + 1, length).toString()
        }
        if (shortLink != "") {
            getFullLink(ctx, shortLink)
        }
    }

    /**
     * Asynchronous; the response is handled by DeepLinkHelperFullLinkCallback with the same
     * context.
     */
    private fun getFullLink(context: Context, shortLink: String) {
        (context.applicationContext as MGPApplication).defaultRequestService
            .getFullLink(shortLink)
            .enqueue(DeepLinkHelperFullLinkCallback(context))
    }

    private fun showShuttleShareResult() {
        MapHelpersKit.drawerHelper.goToShuttleScreen()
    }

    private fun showNewPointShareResult(ctx: Context, latLng: String) {
        // Resolving the UiManager requires ctx to be a BaseActivity; the cast below relies on the
        // same thing.
        val uiManager = getUiManager(ctx)

        // An active search is disposed before the shared point is shown.
        if (MapHelpersKit.searchHelper.searchActive) MapHelpersKit.searchHelper.dispose()
        // The loader is turned on here; the uiManager is passed to DeepLinkHelperNewPointCallback
        // along with the context and coordinate.
        uiManager.setLoaderVisible(true)

        (ctx as BaseActivity).application.let {
            (it as MGPApplication)
        }.defaultRequestService
            .getAddressByGeocoder(latLng)
            .enqueue(DeepLinkHelperNewPointCallback(uiManager, ctx, latLng))
    }

    private fun showRouteShareResult(latLng: String) {
        // The current route is disposed before a new one is built from the shared point.
        MapHelpersKit.routeHelper.dispose()
        MapHelpersKit.routeHelper.buildRouteFromIntent(null, latLng)
    }

    private fun showObjectShareResult(id: String, type: String) {
        MapHelpersKit.mapListener.showObjectCardFromIntent(id, type)
    }

    private fun showAddFavoritePlace(context: Context, type: String) {
        // Guests are sent to auth with RC_ADD_FAVORITE_SHORTCUTS and the favorite type. Signed-in
        // users see the favorite card for that type.
        if ((context.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(
                context as Activity,
                ActivityRequestHandler.RC_ADD_FAVORITE_SHORTCUTS,
                type
            )
        } else {
            MapHelpersKit.cardManager.showFavoriteCard(type, -1)
        }
    }

    fun shareWithShortLink(
        context: Context,
        type: String,
        id: String? = null,
        idType: String = "id"
    ) {

        var link = "https://$MAIN_HOST/$type"
        id?.let { link = "$link?$idType=$id" }

        (context.applicationContext as MGPApplication).defaultRequestService.getShortLink(
            Link(link)
        ).enqueue(DeepLinkHelperShortLinkCallback(context))
    }

    /**
     * Sends the stop id and coordinate from the QR link; the response is handled by
     * DeepLinkHelperBusStopCallback.
     */
    private fun showBusStopFromQR(context: Context, id: String, coordinate: String) {
        (context.applicationContext as MGPApplication).defaultRequestService.getBusStopFromQR(
            id,
            coordinate
        ).enqueue(DeepLinkHelperBusStopCallback(context))
    }

    /**
     * Looks up the station by id, sending the referer with it; the response goes to
     * DeepLinkHelperElectricStationCallback.
     */
    private fun showElectricStationShareResult(context: Context, id: String, referer: String) {
        (context.applicationContext as MGPApplication).defaultRequestService.getElectricStationById(
            id,
            referer
        ).enqueue(DeepLinkHelperElectricStationCallback(context))
    }

    /**
     * Only the transport-alerts segment leads anywhere specific. Guests go to auth without a
     * request code, and signed-in users open MessagesProfileActivity. Any other segment, or none,
     * shows the dashboard.
     */
    private fun resolveDeeplinkProfileSection(uriParameters: MutableList<String>, ctx: Context) {
        if (uriParameters.firstOrNull() == PROFILE_PREFIX.PROFILE_TRANSPORT_ALERTS.prefix) {
            if ((ctx.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(ctx as Activity)
            } else {
                (ctx as Activity).startActivity(Intent(ctx, MessagesProfileActivity::class.java))
            }
        } else {
            MapHelpersKit.cardManager.setDashboardVisible(ctx)
        }
    }

    /**
     * Both branches show the dashboard, so every dashboard link ends the same way whatever its
     * segments.
     */
    private fun resolveDeeplinkDashboardSection(uriParameters: MutableList<String>, ctx: Context) {
        when {
            uriParameters.firstOrNull() == null -> {
                MapHelpersKit.cardManager.setDashboardVisible(ctx)
            }
            else -> MapHelpersKit.cardManager.setDashboardVisible(ctx)
        }
    }

    /**
     * Ignores the segments and delegates to the drawer's support action.
     */
    private fun resolveDeeplinkSupportSection(uriParameters: MutableList<String>, ctx: Context) {
        MapHelpersKit.drawerHelper.handleOpenSupportAction(ctx)
    }

    /**
     * Resolves UserDao from the activity's DI container, so ctx must be a BaseActivity and also an
     * AppCompatActivity for openEcoo. The segments are not read.
     */
    private fun resolveDeeplinkEcooSection(uriParameters: MutableList<String>, ctx: Context) {
        val di = LateInitDI()
        di.baseDI = (ctx as BaseActivity).di
        val userDao: UserDao by di.baseDI.on(ctx).instance()
        EcooActivity.openEcoo(userDao.getUser(), ctx as AppCompatActivity)
    }

    private fun resolveDeeplinkSberShuttleSection(uriParameters: MutableList<String>, ctx: Context) {
        // Single mode is turned off and the dashboard shown first; the drawer button and the route
        // request follow one second later on the main looper.
        MapHelpersKit.cardManager.singleModeActive(false)
        MapHelpersKit.cardManager.setDashboardVisible(ctx)
        Handler(Looper.getMainLooper()).postDelayed({
            MapHelpersKit.mapButtonsHelper.setOpenDrawerButton()
            MapHelpersKit.searchHelper.getSberRoute()
        }, 1000)
    }
    private fun resolveDeeplinkCityShuttleSection(uriParameters: MutableList<String>, ctx: Context) {
        // The loader stays visible for three seconds, until the delayed runnable opens the shuttle
        // screen and hides it.
        val uiManager = getUiManager(ctx)

        uiManager.setLoaderVisible(true)
        MapHelpersKit.cardManager.singleModeActive(false)
        MapHelpersKit.cardManager.setDashboardVisible(ctx)
        Handler(Looper.getMainLooper()).postDelayed({
            MapHelpersKit.drawerHelper.goToShuttleScreen()
            uiManager.setLoaderVisible(false)
        }, 3000)

    }

    private fun resolveDeeplinkMapSection(uriParameters: MutableList<String>, ctx: Context) {
        val mainParameter = uriParameters.firstOrNull()
        when {
            mainParameter == null -> {
                MapHelpersKit.cardManager.setDashboardVisible(ctx)
            }
            mainParameter == MAP_PREFIX.MAP_LAYERS.prefix -> {
                (ctx as Activity).startActivityForResult(Intent(ctx, LayersActivity::class.java), ActivityRequestHandler.RC_LAYERS)
            }
            mainParameter == MAP_PREFIX.MAP_FAVORITES.prefix -> {
                if ((ctx.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                    AuthActivity.showAuth(ctx as Activity, ActivityRequestHandler.RC_FAVORITES_LOGIN)
                } else {
                    FavoritesActivity.newInstance(ctx as Activity, 0, ActivityRequestHandler.RC_FAVORITES)
                }
            }
            else -> {
                MapHelpersKit.cardManager.setDashboardVisible(ctx)
            }
        }
    }

    /**
     * All dispatch is deferred by one second, and the loader is hidden at its start. The first
     * segment picks the object type and the second is read only for scooters. Example:
     * ["scooters", "urent"] gives Compilation("scooter", "urent"), so getNearObject is called with
     * filters "urent". ["scooters"] gives null filters. An unknown first segment, or none, shows
     * the dashboard.
     */
    private fun resolveDeeplinkNearbySection(uriParameters: MutableList<String>, ctx: Context) {
        val mainParameter = uriParameters.firstOrNull()
        val subParameter = uriParameters.getOrNull(1)
        val uiManager = getUiManager(ctx)

        uiManager.setLoaderVisible(true)
        MapHelpersKit.cardManager.singleModeActive(false)

        Handler(Looper.getMainLooper()).postDelayed ({
            uiManager.setLoaderVisible(false)
            when {
                mainParameter == null -> {
                    MapHelpersKit.cardManager.setDashboardVisible(ctx)
                }

                mainParameter == NEARBY_PREFIX.NEARBY_DOCS.prefix -> {
                    val compilation = Compilation("dock", null)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = null
                    )
                }
                mainParameter == NEARBY_PREFIX.NEARBY_ELECTRIC_STATION.prefix -> {
                    val compilation = Compilation("e-station", null)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = null
                    )
                }
                mainParameter == NEARBY_PREFIX.NEARBY_CARSHARING.prefix -> {
                    val compilation = Compilation("carsharing", null)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = null
                    )
                }
                mainParameter == NEARBY_PREFIX.NEARBY_BIKES.prefix -> {
                    val compilation = Compilation("bike", null)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = null
                    )
                }
                mainParameter == NEARBY_PREFIX.NEARBY_PARKING.prefix -> {
                    val compilation = Compilation("parking", null)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = null
                    )
                }
                mainParameter == NEARBY_PREFIX.NEARBY_SCOOTERS.prefix -> {
                    Timber.e(subParameter)
                    val compilation = Compilation("scooter", subParameter)
                    MapHelpersKit.dashboardHelper.getNearObject(
                        compilation.type,
                        filters = compilation.alias
                    )

                }
                else -> {
                    MapHelpersKit.cardManager.setDashboardVisible(ctx)
                }
            }
        },
            1000
        )


    }

    /**
     * Loader on, then dispatch after one second. Each branch hides the loader itself; the urent
     * and carsharing branches do so only after a second one-second delay.
     */
    private fun resolveDeeplinkActiveSessionSection(uriParameters: MutableList<String>, ctx: Context) {
        val mainParameter = uriParameters.firstOrNull()
        val uiManager = getUiManager(ctx)
        uiManager.setLoaderVisible(true)


        Handler(Looper.getMainLooper()).postDelayed({
            when {
                mainParameter == null -> {
                    uiManager.setLoaderVisible(false)
                    MapHelpersKit.cardManager
                        .setDashboardVisible(ctx)
                }

                mainParameter == ACTIVE_SESSION_PREFIX.ACTIVE_URENT.prefix -> {
                    val di = LateInitDI()
                    di.baseDI = (ctx as BaseActivity).di
                    // UrentManager is resolved lazily through the property delegate, on first
                    // access inside the nested runnable.
                    val urentManager: UrentManager by di.baseDI.on(ctx).instance()

                    Handler(Looper.getMainLooper()).postDelayed({
                        uiManager.setLoaderVisible(false)
                        when {
                            // The session info is read twice on the main thread; the non-null
                            // assertion relies on nothing clearing it between the two reads.
                            urentManager.getActiveSessionInfo() == null -> {
                                MapHelpersKit.cardManager
                                    .setDashboardVisible(ctx)
                            }
                            else -> {
                                val info = urentManager.getActiveSessionInfo()!!
                                val scooterInfo = info.scooterInfo

                                MapHelpersKit.mapUiHelper.moveCameraToPosition(ctx, scooterInfo.latLng, false)
                                MapHelpersKit.selectedLayerHelper.selectMarker(
                                    Point.fromLngLat(scooterInfo.lon, scooterInfo.lat)
                                )

                                // Rent sessions get the active rent card; booking sessions get the
                                // scooter card, which needs ctx to be a BuildRouteToCardListener.
                                when (info.sessionType) {
                                    ScooterSessionStatusResponse.Session.Type.Rent -> {
                                        MapHelpersKit.cardManager.showActiveScooterRentCard(scooterInfo)
                                    }
                                    ScooterSessionStatusResponse.Session.Type.Booking -> {
                                        MapHelpersKit.cardManager.showScooterCard(scooterInfo, ctx as DefaultBaseCardView.BuildRouteToCardListener)
                                    }
                                }

                                // Clearing the info means a repeated link finds no session and
                                // shows the dashboard instead.
                                urentManager.disposeActiveSessionInfo()
                            }
                        }
                    }, 1000)
                }
                mainParameter == ACTIVE_SESSION_PREFIX.ACTIVE_PARKING.prefix -> {
                    // The rent id is the last segment after the prefix. Example: ["parking",
                    // "rent", "77"] gives "77"; ["parking"] gives null, so the dashboard is shown.
                    val parkingRentId = uriParameters.drop(1).lastOrNull()
                    parkingRentId?.let {
                        MapHelpersKit.cardManager.currentCard?.setBehaviorState(BottomSheetBehavior.STATE_HALF_EXPANDED)

                        Handler(Looper.getMainLooper()).postDelayed ({
                            uiManager.setLoaderVisible(false)
                            MapHelpersKit.cardManager.showActiveParkingCardById(id = it)
                        },1000)
                    } ?: run {
                        uiManager.setLoaderVisible(false)
                        MapHelpersKit.cardManager
                            .setDashboardVisible(ctx)
                    }
                }
                mainParameter == ACTIVE_SESSION_PREFIX.ACTIVE_CARSHARING.prefix -> {
                    val di = LateInitDI()
                    di.baseDI = (ctx as BaseActivity).di
                    val activeRentProvider: ActiveRentProvider by di.baseDI.on<Context>(ctx).instance()
                    // The last segment is taken as the ride id. When nothing follows the prefix,
                    // the prefix itself becomes the id and matches only a ride with that id.
                    val rideId = uriParameters.lastOrNull()

                    // Looked up before the delay; findLast picks the last ride with a matching id,
                    // or null when the list is absent or has no match.
                    val carsharingRide = activeRentProvider.carsharingRideItems.value?.findLast { it.ride.rideId == rideId }

                    Handler(Looper.getMainLooper()).postDelayed ({
                        uiManager.setLoaderVisible(false)
                        carsharingRide?.let {
                            // The ride's offer is copied into the car's offer list before the
                            // event is posted with the ride.
                            it.ride.car.offer = listOf(it.ride.offer)

                            EventBus.getDefault().post(CarsharingActiveSessionEvent(it.ride))
                        }
                    }, 1000)
                }
                else -> {
                    // Unknown session types just hide the loader.
                    uiManager.setLoaderVisible(false)
                }
            }
        }, 1000)


    }

    /**
     * After two seconds the stored scooter ride, if any, is shown with single mode off. It is
     * cleared whether or not it existed, so each stored ride is shown once.
     */
    private fun resolveDeeplinkScooterHistorySection(uriParameters: MutableList<String>, ctx: Context) {
        val uiManager = getUiManager(ctx)

        uiManager.setLoaderVisible(true)
        Handler(Looper.getMainLooper()).postDelayed ({
            uiManager.setLoaderVisible(false)

            val di = LateInitDI()
            di.baseDI = (ctx as BaseActivity).di
            val urentManager: UrentManager by di.baseDI.on(ctx).instance()
            val scooterRide = urentManager.getScooterRide()
            if (scooterRide != null) {
                MapHelpersKit.cardManager.singleModeActive(false)
                MapHelpersKit.cardManager.showScooterHistoryCard(scooterRide)
            }
            urentManager.disposeScooterRide()
        }, 2000)


    }

    private fun resolveDeeplinkUniversalScooterHistorySection(extras: Bundle?) {
        // A missing alias becomes an empty string; without the "SCOOTER_RIDE_HISTORY" parcelable
        // nothing happens.
        val scooterAlias = extras?.getString("UNIVERSAL_SCOOTER_ALIAS") ?: ""
        val bundleSerialized = extras?.getParcelable<ScooterRide>("SCOOTER_RIDE_HISTORY")

        bundleSerialized?.let {
            // Map buttons are hidden and single mode is turned on before the history card is
            // shown.
            MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(false)
            MapHelpersKit.cardManager.singleModeActive(true)
            MapHelpersKit.cardManager.showUniversalScooterHistoryRideCard(
                bundleSerialized,
                scooterAlias
            )

        }
    }

    private fun resolveDeeplinkSocialTaxiSection(data: Uri, ctx: Context) {
        // The info button is hidden only when "from" equals "dashboard"; a missing parameter
        // counts as not from the dashboard.
        val showIBtn = data.getQueryParameter("from") != "dashboard"
        if ((ctx.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
            AuthActivity.showAuth(ctx as Activity, ActivityRequestHandler.SOCIAL_TAXI)
        } else {
            // Tag string built from the fragment's qualified class name and a fixed suffix, then
            // wrapped in a ListTaxiRequest.Create.
            val list = ListSocialTaxiFragment::class.qualifiedName + ":list_social_taxi_fragment"
            val di = LateInitDI()
            di.baseDI = (ctx as BaseActivity).di
            val activity = ctx as FragmentActivity
            // Scoped to the activity's ViewModelStore, so this is the activity's existing
            // MainViewModel rather than a new one.
            val mainViewModel: MainViewModel by ViewModelLazy(
                MainViewModel::class,
                { activity.viewModelStore },
                { activity.defaultViewModelProviderFactory },
                { activity.lifecycle }
            )

            mainViewModel.showCard(
                CardType.ListTaxiFragment(
                    ListTaxiRequest.Create(list),
                    showIBtn
                )
            )
        }
    }

    private fun resolveDeeplinkSchedule(fullUri: Uri, ctx: Context) {
        val url = fullUri.toString()

        // substringAfter returns the whole URL when the marker is missing, and any later query
        // parameters stay attached. Example: "...fromStationSchedule?id=55" gives "55".
        val substring = url.substringAfter("fromStationSchedule?id=")
        MapHelpersKit.mapListener.checkObjectType("train", substring)
    }

    private fun resolveDeeplinkSettingsSection(uriParameters: MutableList<String>, ctx: Context) {
        // Segments are ignored; ctx must be an Activity.
        val intent = Intent(ctx, SettingsActivity::class.java)
        (ctx as Activity).startActivity(intent)
        return
    }

    private fun resolveDeeplinkFaqSection(ctx: Context) {
        // ctx must be an Activity; FAQ links always open the default page.
        FAQWebViewActivity.newInstanceDefault(ctx as Activity)
    }

    /**
     * Builds a LateInitDI over the activity's container; a context that is not a BaseActivity
     * throws here. The delegate resolves the UiManager on return.
     */
    private fun getUiManager(ctx: Context): UiManager {
        val di = LateInitDI()
        di.baseDI = (ctx as BaseActivity).di
        val uiManager: UiManager by di.baseDI.on(ctx).instance()
        return uiManager
    }

    fun isIntentDataRequiresRelaunch(data: Uri?): Boolean =
        when {
            data == null -> {true}
            data.host == SECTION_HOST_CITY_SHUTTLE -> {false}
            data.pathSegments.firstOrNull() == SECTION_HOST_CITY_SHUTTLE &&
                    (data.host == MAIN_HOST || data.host == OLD_HOST) &&
                    data.scheme == HTTPS_SCHEME -> {false}
            data.host == SECTION_HOST_SOCIAL_TAXI -> {false}
            data.pathSegments.firstOrNull() ==  SECTION_HOST_SOCIAL_TAXI &&
                    (data.host == MAIN_HOST || data.host == OLD_HOST) &&
                    data.scheme == HTTPS_SCHEME -> {false}

            data.host == SECTION_HOST_SBER_SHUTTLE -> {false}

            data.host == SECTION_HOST_NEARBY -> {false}

            data.host == SECTION_HOST_SCHEDULE -> {false}

            data.host == SECTION_HOST_UNIVERSAL_SCOOTER_HISTORY -> {false}

            data.pathSegments.firstOrNull() == SECTION_HOST_NEARBY &&
                    (data.host == MAIN_HOST || data.host == OLD_HOST) &&
                    data.scheme == HTTPS_SCHEME-> {false}
            data.host == SECTION_HOST_ACTIVE_SESSION -> {false}

            else -> {true}
        }

    /**
     * Each getter builds APP_LINK_SCHEME + "://facepay/" + prefix, for example ending in "/start"
     * for the start link.
     */
    val deeplinkFacePay: IFacePayDeeplink = object : IFacePayDeeplink {
        override fun getStartFacePay() = "$APP_LINK_SCHEME://$SECTION_HOST_FACEPAY/${FACEPAY_PREFIX.FACEPAY_START.prefix}"
        override fun getBankCardFacePay() = "$APP_LINK_SCHEME://$SECTION_HOST_FACEPAY/${FACEPAY_PREFIX.FACEPAY_BANK_CARD.prefix}"
        override fun getDeptRepayFacePay() = "$APP_LINK_SCHEME://$SECTION_HOST_FACEPAY/${FACEPAY_PREFIX.FACEPAY_DEPT_REPAY.prefix}"
    }
}
