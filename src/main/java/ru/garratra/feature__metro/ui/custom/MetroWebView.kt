package ru.garratra.feature__metro.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.garratra.base.data.model.StopId
import ru.garratra.feature__metro.data.model.stop.Step
import ru.garratra.feature__metro.data.model.stop.SubwayStep
import ru.garratra.feature__metro.data.model.stop.TransferStep

class MetroWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Init web view
     * @param mapSvg - html document
     * @param webViewClient - web view client
     * @param dashBoardAdapterCallback - js interface
     * @param touchListener - touch listener
     */
    fun initialWebView(
        mapSvg: String,
        webViewClient: WebViewClient,
        dashBoardAdapterCallback: DashBoardAdapterCallback,
        touchListener: View.OnTouchListener
    ) {

        settings.apply {
            javaScriptEnabled = true
            // Paired with builtInZoomControls in enableZoom, this keeps pinch zoom but hides the
            // on-screen zoom buttons.
            displayZoomControls = false
        }
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false

        settings.domStorageEnabled = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false

        webChromeClient = WebChromeClient()
        setOnTouchListener(touchListener)

        enableZoom()
        setWebViewClient(webViewClient)

        // Page scripts reach the callback as AndroidInterface, and that name must match the calls
        // in the page.
        addJavascriptInterface(JavaScriptInterface(dashBoardAdapterCallback), "AndroidInterface")
        // Relative references in mapSvg resolve against the bundled www assets folder.
        loadDataWithBaseURL("file:///android_asset/www/", mapSvg, "text/html", "UTF-8", null)
    }

    private fun enableZoom() {
        // These two settings open the page zoomed out to fit the map width.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.setSupportZoom(true)
    }

    /**
     * Load route in map
     * Весь путь передаётся на карту одной функцией
     * @param routeArray = список идентификаторов станций
     * @param startId = станция отправления
     * @param endId = станция прибытия
     */
    private fun loadRoute(routeArray: ArrayList<String>, startId: String, endId: String) {
        // Builds setRoute('a,b,c','start','end'). Ids are comma-joined inside single quotes, so an
        // id must contain neither character.
        loadUrl(
            "javascript:setRoute('" + routeArray.joinToString(",") + "','" + startId + "','" + endId + "')"
        )
    }

    /**
     * Clear all visible path in map
     */
    fun clearRoute() {
        loadUrl("javascript:clearRoute(true)")
    }

    /**
     * Скрыть pin
     */
    fun hidePin() {
        loadUrl("javascript:hidePin()")
    }

    /**
     * Send start point to map
     * @param id - stationId
     */
    fun setPointA(id: StopId) {
        loadUrl("javascript:showPoint('" + id.unwrap() + "','a')")
    }

    /**
     * Send end point to map
     * @param id - stationId
     */
    fun setPointB(id: StopId) {
        loadUrl("javascript:showPoint('" + id.unwrap() + "','b')")
    }

    /**
     * Hide point A
     */
    fun clearPointA() {
        loadUrl("javascript:hidePointA()")
    }

    /**
     * Hide point B
     */
    fun clearPointB() {
        loadUrl("javascript:hidePointB()")
    }

    /**
     * Hide all selected points
     */
    fun clearAllPoints() {
        loadUrl("javascript:hideAllPoints()")
    }

    fun setAttentionStations(stations: List<String>) {
        // An empty list is sent as an empty string.
        loadUrl("javascript:setAttentionStations('" + stations.joinToString(",") + "')")
    }

    fun setClosedStations(stations: List<String>) {
        loadUrl("javascript:setClosedStations('" + stations.joinToString(",") + "')")
    }

    /**
     * Метод для заполнения таблицы маршрутов
     * Для разрисовки нам нужно только id станции, id перехода или id участка пути
     * @param "station-(id)" - дает нам id конкретной станции
     * @param "station-caption-(id)" - дает нам текстовое обозначение станции вместе с цветом линии
     * @param "station-transition-(id_1)_(id_2)" - дает нам полное название перехода
     * @param "station-path-(id_1)_(id_2)" - дает нам участок пути между соседними станциями
     */
    fun buildRouteForMap(steps: List<Step>) {

        val route = arrayListOf<String>()
        val transitions = arrayListOf<String>()
        val stops = arrayListOf<String>()
        val captions = arrayListOf<String>()
        val checkRoute = arrayListOf<String>()

        var prevId: String?
        var firstId: String?
        var isTransfer: String? = null

        // A leading transfer draws both of its stations. Its fromStop becomes the route start, and
        // its toStop becomes prevId, so the first subway leg draws the transition from it.
        when (steps.firstOrNull()) {
            is TransferStep -> {
                val firstStep = steps.first() as TransferStep
                val fromId = firstStep.fromStop.id.unwrap()
                val toId = firstStep.toStop.id.unwrap()

                captions.add("station-caption-${fromId}")
                stops.add("station-${fromId}")
                stops.add("station-${toId}")

                // Each id is added in both orders because the map element may be named either way
                // round. The same applies to paths below.
                transitions.add("station-transition-${fromId}_${toId}")
                transitions.add("station-transition-${toId}_${fromId}")

                firstId = fromId
                prevId = toId
            }

            else -> {
                prevId = null
                firstId = null
            }
        }

        steps.map {
            when (it) {
                is TransferStep -> {
                    // This flags that the next subway leg must draw a transition from prevId.
                    isTransfer = "isTransfer"
                }
                is SubwayStep -> {
                    it.let {
                        var currentId: String? = it.startStop.id.unwrap()
                        if (firstId == null) {
                            firstId = currentId
                        }
                        captions.add("station-caption-${currentId}")
                        stops.add("station-${currentId}")

                        it.route.forEach {
                            val idTo = it.id.unwrap()
                            // Переход на эту линию рисуется только от её первой станции
                            if (isTransfer != null && prevId != null) {
                                transitions.add("station-transition-${currentId}_${prevId}")
                                transitions.add("station-transition-${prevId}_${currentId}")
                            }
                            currentId?.let {
                                checkRoute.add("station-path-${currentId}_${idTo}")
                                checkRoute.add("station-path-${idTo}_${currentId}")
                            }
                            stops.add("station-${idTo}")
                            captions.add("station-caption-${idTo}")
                            currentId = idTo
                            prevId = currentId
                            // It is cleared after the first segment, so each leg draws only one
                            // transition.
                            isTransfer = null
                        }
                    }
                }
            }
        }

        // The flag is still set only when no subway segment followed the last transfer. That
        // transfer's destination then becomes the end point.
        isTransfer?.let {
            steps.lastOrNull()?.let {
                if (it is TransferStep) {
                    val id = it.toStop.id.unwrap()
                    transitions.add("station-transition-${id}_${prevId}")
                    transitions.add("station-transition-${prevId}_${id}")
                    stops.add("station-${id}")
                    captions.add("station-caption-${id}")
                    prevId = id
                }
            }
        }

        // Example: subway 1→2→3, transfer 3→7, subway 7→8. Paths 1_2, 2_3, 7_8 and transitions 7_3
        // are sent, each in both orders, along with stops 1, 2, 3, 7, 8, start 1 and end 8.
        checkRoute.addAll(transitions)
        checkRoute.addAll(stops)
        checkRoute.addAll(captions)
        checkRoute.addAll(route)

        // With no steps, both ids are sent as empty strings.
        loadRoute(checkRoute, firstId ?: "", prevId ?: "")
    }
}
