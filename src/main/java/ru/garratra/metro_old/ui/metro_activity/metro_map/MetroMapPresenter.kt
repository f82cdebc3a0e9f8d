/*
 * Obtains the metro map SVG, keeps it in the cache directory and builds the HTML page that the
 * view shows. initialMap is the entry point: a cached file with a stored creation stamp is first
 * checked against the server, and anything else is downloaded. A successful download re-enters
 * initialMap, so the newly saved file goes through the same check before it is rendered. Results
 * reach the view only through initialWebView. Network failures end the chain without any call to
 * the view.
 */
package ru.garratra.metro_old.ui.metro_activity.metro_map

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.metro_old.server.RetrofitClientInstance
import ru.garratra.metro_old.utils.FileHelper
import ru.garratra.metro_old.utils.SharedPreferencesManager

class MetroMapPresenter(private val view: MetroMapPresenter.View) {

    fun initialMap() {
        val context = view.getContext()
        val map = File(context.cacheDir, MAP_FILE_NAME)
        val mapCreatedData = SharedPreferencesManager.getMapCreateData(context)
        // All three conditions must hold: the file exists, is not empty and has a saved creation
        // stamp. An empty file is treated as missing.
        if (map.isFile && map.length() != 0L && mapCreatedData != null) {
            checkRelevanceMap(mapCreatedData, map)
        } else {
            getMap()
        }
    }

    private fun getMap() {
        val ctx = view.getContext()
        val call = RetrofitClientInstance.requestService.downloadMap()

        call?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                val svgResponse: ResponseBody? = response.body()
                // The server's creation stamp is saved for later relevance checks; when the header
                // is absent, the earlier stamp stays.
                val createdMapHeader: String? = response.headers().get("Map-Created-At")

                if(svgResponse != null){
                    if(createdMapHeader != null) {
                        SharedPreferencesManager.setMapCreateData(ctx, createdMapHeader)
                    }

                    val result = FileHelper.writeResponseBodyToDisk(svgResponse, ctx.cacheDir, MAP_FILE_NAME)
                    if (result) {
                        // Nothing is rendered when writing the file fails.
                        initialMap()
                    }
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.fillInStackTrace()
            }
        })
    }

    private fun checkRelevanceMap(mapCreatedData: String, mapFile : File) {
        // The saved stamp goes to the server, and its Boolean answer decides between rendering the
        // cached file and downloading again.
        val call = RetrofitClientInstance.requestService.checkRelevanceMap(mapCreatedData)

        call?.enqueue(object : Callback<Boolean> {
            override fun onResponse(call: Call<Boolean>, response: Response<Boolean>) {
                val actual: Boolean? = response.body()

                // A missing body leaves the map unrendered, just as a request failure does.
                if(actual != null){
                    if(actual){

                        generatedMap(mapFile)

                    }else{
                        getMap()
                    }
                }
            }

            override fun onFailure(call: Call<Boolean>, t: Throwable) {
                t.fillInStackTrace()
            }
        })
    }

    private fun generatedMap(mapFile: File) {
        val context = view.getContext()
        val mapHtml = StringBuilder()

        val selectedMarkerFilter =
            FileHelper.readFileToString(context, "www/selected_marker_filter.temp")

        try {
            // use closes the reader also when reading throws.
            val lines = BufferedReader(FileReader(mapFile)).use { it.readLines() }
            // Stays false until the first line containing <svg, in any case. After that it never
            // turns false again, so every later line is copied.
            var isBoundSvg: Boolean? = false
            for (line in lines) {
                if (isBoundSvg == null || !isBoundSvg) {
                    isBoundSvg = line.contains("<svg", true)
                }

                if (isBoundSvg != null && isBoundSvg) {

                    // The filter text goes before the whole closing line. For example, lines
                    // <svg>, <g/>, </svg> become <svg>, <g/>, then the filter followed by </svg>.
                    var needAppendFilter = line.contains("</svg>", true)
                    // Append svg filter data, if next element is close tag
                    if (needAppendFilter == true && selectedMarkerFilter != null) {
                        mapHtml.append(selectedMarkerFilter)
                    }
                    mapHtml.append(line).append('\n')
                }
            }

            val template = FileHelper.readFileToString(context, "www/metro_page_ru.html")
            template?.let {
                // The map is inserted in front of the first <div/> in the template, and the <div/>
                // itself stays after it.
                val injectedHtml = template.indexOf("<div/>")
                val htmlWithMap = StringBuilder(template)
                    .insert(injectedHtml, mapHtml.toString())
                view.initialWebView(htmlWithMap.toString())
            }
        } catch (ex : IOException) {
            // A cached file that can't be read is replaced by a fresh download.
            getMap()
        }
    }

    interface View {
        fun initialWebView(mapSvg: String)
        fun getContext(): Context
    }

    companion object {
       const val MAP_FILE_NAME = "map_svg"
    }
}
