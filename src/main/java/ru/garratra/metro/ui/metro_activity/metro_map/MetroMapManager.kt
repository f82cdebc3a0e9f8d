/*
 * Drives the metro map shown in a WebView. It configures the view, loads the page HTML that
 * MetroMapPresenter builds, and then steers the map by running the page's JavaScript functions
 * through loadUrl. The constructor creates the presenter, and the ON_CREATE observer asks it for
 * the map; the presenter answers later through initialWebView. Calls from the map side arrive
 * through visibleCloseButton and selectStation. These calls are moved to the main thread before
 * they touch the bottom cards or the toolbar buttons. One shared instance lives in the companion
 * object, so init must run before obj is read.
 */
package ru.garratra.metro.ui.metro_activity.metro_map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import ru.garratra.metro.ui.metro_activity.MetroActivity
import ru.garratra.metro.ui.metro_activity.bottom_card.CardManager
import ru.garratra.metro.ui.metro_activity.bottom_stick_card.StickCardManager
import ru.garratra.metro.ui.metro_activity.helpers.MapInterfaceHelper
import ru.garratra.utils.Analytics

class MetroMapManager : DashBoardAdapterCallback, MetroMapPresenter.View, LifecycleObserver {

    val webView: WebView
    val ctx: MetroActivity

    private var metroMapPresenter: MetroMapPresenter
    private val initialScale = 700

    constructor(webView: WebView) {
        this.webView = webView
        // The view's context must be a MetroActivity; any other context makes this cast throw a
        // ClassCastException.
        ctx = webView.context as MetroActivity
        metroMapPresenter = MetroMapPresenter(this)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun init() {
        // Starts loading the map, but the presenter may go to the network first, so initialWebView
        // can arrive well after this call returns.
        metroMapPresenter.initialMap()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun kek() {
        // Pauses the WebView's pausable work, such as animations, while the host is paused; lek
        // resumes it.
        webView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun lek() {
        webView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initialWebView(mapSvg: String) {
        webView.apply {
            this.settings.javaScriptEnabled = true
            this.settings.displayZoomControls = false
            this.isVerticalScrollBarEnabled = false
            this.isHorizontalScrollBarEnabled = false
            this.settings.domStorageEnabled = true
            this.settings.allowFileAccessFromFileURLs = true
            this.settings.allowUniversalAccessFromFileURLs = true
            webChromeClient = WebChromeClient()
            // Each touch asks the map helper to recheck both zoom buttons with false. Returning
            // false leaves the touch to the WebView, so panning and pinch zoom still work.
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                    MapInterfaceHelper.obj.checkZoomIn(false)
                    MapInterfaceHelper.obj.checkZoomOut(false)
                    return false
                }
            })

            enableZoom(true)
            webViewClient = object : WebViewClient() {

                override fun onPageFinished(view: WebView?, url: String?) {
                    // Открыта карта
                    setBackListeners()

                    var mainStickCard = StickCardManager.mainStickCard
                    mainStickCard.stations

                    // The 300 ms delay runs before zooming by a factor of 3. The WebView and the
                    // zoom buttons are made visible only after that zoom.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        webView.zoomBy(3f)
                        MapInterfaceHelper.obj.mapZoomVisible()
                        webView.visibility = View.VISIBLE
                    }, 300)
                }
            }

            // The base URL makes relative links in the generated HTML resolve against the app's
            // assets/www folder.
            loadDataWithBaseURL("file:///android_asset/www/", mapSvg, "text/html", "UTF-8", null)
            // AndroidInterface is the global name under which page scripts reach this manager's
            // bridge object.
            addJavascriptInterface(JavaScriptInterface(this@MetroMapManager), "AndroidInterface")
        }
    }

    // Рисуем путь
    fun loadRoute(routeArray: ArrayList<String>, startId: String, endId: String) {
        // Ids travel as one comma-joined string. For example, route [12, 15, 20] with start 12 and
        // end 20 runs setRoute('12,15,20','12','20').
        var array = routeArray.joinToString(",")
        webView.loadUrl("javascript:setRoute('${array}','${startId}','${endId}')")
    }

    // Убираем путь
    fun clearRoute() {
        // The open bottom card is hidden before the route is erased from the map.
        CardManager.obj.hideCurrentCard()
        webView.loadUrl("javascript:clearRoute(true)")
    }

    // Убираем пин
    fun hidePin() {
        webView.loadUrl("javascript:hidePin()")
    }

    // Ставим А
    fun setPointA(id: String) {
        // Points A and B share one page function, and the second argument 'a' or 'b' picks the
        // marker.
        webView.loadUrl("javascript:showPoint('${id}','a')")
    }

    // Ставим В
    fun setPointB(id: String) {
        webView.loadUrl("javascript:showPoint('${id}','b')")
    }

    // Убираем А
    fun clearPointA() {
        webView.loadUrl("javascript:hidePointA()")
    }

    // Убираем В
    fun clearPointB() {
        webView.loadUrl("javascript:hidePointB()")
    }

    //убираем точки А и В
    fun clearAllPoints() {
        webView.loadUrl("javascript:hideAllPoints()")
    }

    fun setAttentionStations(stations: ArrayList<String>) {
        // As in loadRoute, the list goes over as a single comma-joined string, so an empty list
        // sends an empty string.
        var array = stations.joinToString(",")
        webView.loadUrl("javascript:setAttentionStations('${array}')")
    }

    fun setClosedStations(stations: ArrayList<String>) {
        var array = stations.joinToString(",")
        webView.loadUrl("javascript:setClosedStations('${array}')")
    }

    private fun setCloseRouteListeners() {
        // Карта с маршрутом
        MapInterfaceHelper.obj.mapCloseButtonVisible {
            clearRoute()
            StickCardManager.mainStickCard.clearAllStations()
        }
    }

    // Открыта карта
    internal fun setBackListeners() {
        // Without a route, the back button simply finishes the activity.
        MapInterfaceHelper.obj.mapBackButtonVisible { ctx.finish() }
    }


    /**
     * true switches the toolbar to route-closing mode; false goes back to the finishing back
     * button.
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

    override fun selectStation(id: String) {
        runFromJS {
            // The analytics event is sent only when the id matches a station known to the stick
            // card, but the card is shown for any id.
            val station = StickCardManager.mainStickCard.getStationFromArray(id)
            if (station != null) {
                Analytics.reportEvent("metro_scheme_station_cc", station.name)
            }

            CardManager.obj.showSubwayCard(id)
        }
    }

    override fun unselectedStation() {

    }

    override fun getContext(): Context {
        return webView.context
    }


    private fun enableZoom(enable: Boolean) {
        // Applies one flag to every zoom-related setting; initialWebView calls it with true.
        webView.settings.loadWithOverviewMode = enable;
        webView.settings.useWideViewPort = enable;
        webView.settings.builtInZoomControls = enable;
        webView.settings.useWideViewPort = enable;
        webView.settings.setSupportZoom(enable);
    }

    // Вызовы из JS выполняются в UI-потоке
    private fun runFromJS(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            ctx.runOnUiThread { action() }
        }
    }


    /**
     * The zoom calls return whether the WebView changed its scale, while the check methods only
     * report whether a further step is possible.
     */
    fun zoomIn():Boolean {
        return webView.zoomIn()
    }

    fun zoomOut():Boolean {
        return webView.zoomOut()
    }

    fun checkZoomIn():Boolean {
        return webView.canZoomIn()
    }

    fun checkZoomOut():Boolean {
        return webView.canZoomOut()
    }



    companion object {
        /**
         * Only init sets this field. Reading obj before init throws
         * UninitializedPropertyAccessException, and a second init replaces the shared instance.
         */
        lateinit var obj: MetroMapManager

        fun init(webView: WebView) {
            obj = MetroMapManager(webView)
        }
    }
}
