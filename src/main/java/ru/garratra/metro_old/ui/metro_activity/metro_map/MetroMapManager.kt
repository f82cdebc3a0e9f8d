/*
 * Drives a metro map rendered in a WebView and bridges it to the activity's cards and buttons. The
 * presenter hands map markup to initialWebView, which configures the WebView, registers the
 * JavaScript bridge and loads the page with an assets base URL. When the page finishes, the back
 * button is wired and stations are requested; 300 ms later the map is zoomed and made visible.
 * Later calls push route, point and station-status state into the page as javascript: URLs. Page
 * events return through the bridge and are reposted to the main thread. The companion's init must
 * run before obj is read.
 */
package ru.garratra.metro_old.ui.metro_activity.metro_map

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.garratra.metro_old.ui.metro_activity.MetroActivity
import ru.garratra.metro_old.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro_old.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro_old.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.utils.Analytics

class MetroMapManager(private val webView: WebView) : DashBoardAdapterCallback,
    MetroMapPresenter.View, LifecycleObserver {
    /**
     * The cast throws if the WebView's context is not a MetroActivity; the activity is needed for
     * finish and runOnUiThread.
     */
    private val ctx = webView.context as MetroActivity
    private var metroMapPresenter = MetroMapPresenter(this)
    private val initialScale = 700

    /**
     * Runs only if this object is registered as an observer of a lifecycle, and then starts the
     * presenter's map loading at ON_CREATE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        metroMapPresenter.initialMap()
    }

    override fun initialWebView(mapSvg: String) {
        webView.settings.javaScriptEnabled = true
        webView.settings.setDisplayZoomControls(false)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false

        webView.settings.domStorageEnabled = true

        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        webView.webChromeClient = WebChromeClient()

        // Any touch on the map resets the zoom button states
        webView.setOnTouchListener { _, _ ->
            MapInterfaceHelper.obj.checkZoomIn(false)
            MapInterfaceHelper.obj.checkZoomOut(false)
            // Returning false leaves the touch unconsumed, so the WebView still pans and
            // pinch-zooms.
            false
        }

        enableZoom(true)

        webView.webViewClient = object : WebViewClient() {
            // The back button is wired first because no route is shown yet. The delayed step zooms
            // 3x, shows the zoom controls and only then sets the WebView to VISIBLE.
            override fun onPageFinished(view: WebView, url: String) {
                setBackListeners()

                StickCardManager.mainStickCard.getStations()

                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(
                    {
                        webView.zoomBy(3f)
                        MapInterfaceHelper.obj.mapZoomVisible()

                        webView.visibility = View.VISIBLE
                    },
                    (300).toLong()
                )
            }
        }

        // Page scripts reach the bridge as the global AndroidInterface; it must be added before
        // the load, since injected objects appear only on the next page load.
        webView.addJavascriptInterface(JavaScriptInterface(this), "AndroidInterface")

        webView.loadDataWithBaseURL("file:///android_asset/www/", mapSvg, "text/html", "UTF-8", null)
    }

    /**
     * Station ids are joined with commas. For example, ["1","2","3"] with start "1" and end "3"
     * runs setRoute('1,2,3','1','3'), and an empty list passes ''.
     */
    fun loadRoute(routeArray: ArrayList<String>, startId: String, endId: String) {
        val routeString = routeArray.joinToString(",")
        webView.loadUrl("javascript:setRoute('$routeString','$startId','$endId')")
    }

    /**
     * Hides the bottom card before telling the page to clear its route.
     */
    fun clearRoute() {
        CardManager.obj.hideCurrentCard()

        webView.loadUrl("javascript:clearRoute(true)")
    }

    fun hidePin() {
        webView.loadUrl("javascript:hidePin()")
    }

    fun setPointA(id: String) {
        webView.loadUrl("javascript:showPoint('$id','a')")
    }

    fun setPointB(id: String) {
        webView.loadUrl("javascript:showPoint('$id','b')")
    }

    fun clearPointA() {
        webView.loadUrl("javascript:hidePointA()")
    }

    fun clearPointB() {
        webView.loadUrl("javascript:hidePointB()")
    }

    fun clearAllPoints() {
        webView.loadUrl("javascript:hideAllPoints()")
    }

    /**
     * Uses the same comma-joined format as loadRoute; setClosedStations below does likewise.
     */
    fun setAttentionStations(stations: ArrayList<String>) {
        val jj = stations.joinToString(",")
        webView.loadUrl("javascript:setAttentionStations('$jj')")
    }

    fun setClosedStations(stations: ArrayList<String>) {
        val jj = stations.joinToString(",")
        webView.loadUrl("javascript:setClosedStations('$jj')")
    }

    /**
     * While a route is shown, the close button both clears the map route and empties the stick
     * card's stations.
     */
    private fun setCloseRouteListeners() {
        MapInterfaceHelper.obj.mapCloseButtonVisible {
            clearRoute()
            StickCardManager.mainStickCard.clearAllStations()
        }
    }

    /**
     * With no route shown, the back button ends the activity.
     */
    private fun setBackListeners() {
        MapInterfaceHelper.obj.mapBackButtonVisible {
            (ctx).finish()
        }
    }

    /**
     * The page reports whether a route is visible, and this toggles between the close-route and
     * back button handlers.
     */
    override fun visibleCloseButton(visibility: Boolean) {
        runFromJS {
            if (visibility) {
                setCloseRouteListeners()
            } else {
                setBackListeners()
            }
        }
    }

    /**
     * The analytics event is sent only when the stick card knows the id, but the subway card is
     * shown for every id.
     */
    override fun selectStation(id: String) {
        runFromJS {
            StickCardManager.mainStickCard.getStationFromArray(id)?.let {
                Analytics.reportEvent("metro_scheme_station_cc", it.name)
            }
            CardManager.obj.showSubwayCard(id)
        }
    }

    override fun unselectedStation() {
    }

    override fun getContext(): Context {
        return webView.context
    }

    /**
     * A wide viewport with overview mode lets the page lay out at its own width and open zoomed
     * out to fit. Built-in zoom enables pinch, while the on-screen zoom buttons stay hidden.
     */
    private fun enableZoom(enable: Boolean) {
        webView.settings.loadWithOverviewMode = enable
        webView.settings.useWideViewPort = enable
        webView.settings.builtInZoomControls = enable
        webView.settings.useWideViewPort = enable
        webView.settings.setSupportZoom(enable)
    }

    /**
     * Bridge calls arrive off the main thread, so posting to the main looper moves the action onto
     * it. runOnUiThread then runs the action at once because it is already on the UI thread.
     */
    private fun runFromJS(action: () -> (Unit)) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            ctx.runOnUiThread {
                action()
            }
        }
    }

    // Zoom control

    fun zoomIn(): Boolean {
        return webView.zoomIn()
    }

    fun zoomOut(): Boolean {
        return webView.zoomOut()
    }

    fun checkZoomIn(): Boolean {
        return (webView.canZoomIn())
    }

    fun checkZoomOut(): Boolean {
        return (webView.canZoomOut())
    }

    companion object {

        /**
         * Reading obj before init throws UninitializedPropertyAccessException, and each init call
         * replaces the previous instance.
         */
        lateinit var obj: MetroMapManager

        fun init(webView: WebView) {
            obj = MetroMapManager(webView)
        }
    }
}
