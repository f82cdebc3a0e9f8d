/*
 * Runs an excursion on the map: showing an excursion marks it active, opens its details card,
 * draws its route and fits the camera to all its points. Tapping the card checks for each point's
 * audio file. If every file is on disk, the toolbar and points pager open at once. Otherwise
 * storage permission is requested and a loading card is shown, with this helper as its download
 * listener, so onCompleteDownloads later opens the pager. A permission result that arrives
 * afterwards reaches onRequestPermissionsResult, which forwards code 2 to a listener registered
 * only after the first request reports denial.
 */
package ru.garratra.main.helpers

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View

import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.geometry.LatLngBounds

import java.io.File

import ru.garratra.data.excursion.ExcursionModel
import ru.garratra.data.excursion.ExcursionPointModel
import ru.garratra.card.view.excursion.ExcursionPointsPager
import ru.garratra.ui.excursion.AudioDownloadingListener
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.PermissionsHelper
import ru.garratra.utils.Utils

class ExcursionsHelper(private val ctx: Activity) : AudioDownloadingListener {
    /**
     * Set true by showExcursionInfoCard and false by dispose; isExcursionActive only reads it.
     */
    var excursionActive: Boolean = false
    /**
     * One-shot listener, installed only on denial and cleared after either outcome of the later
     * permission result.
     */
    private var storagePermissionsListener: StoragePermissionsListener? = null

    fun isExcursionActive(): Boolean {
        return excursionActive
    }

    fun showExcursionInfoCard(excursionModel: ExcursionModel) {
        Analytics.reportEvent("excursions")
        excursionActive = true
        MapHelpersKit.cardManager.showExcursionDetailsCard(excursionModel, View.OnClickListener {
            checkDownloadedAudio(excursionModel)
            Analytics.reportEvent("open_excursion" + '_' + excursionModel.id)
        })
        MapHelpersKit.getExcursionLines().buildExcursionPolyLine(ctx, excursionModel)
        // The bounds include every point's coordinate, so the whole route fits on screen.
        MapHelpersKit.getMapUiHelper().moveCameraToBounds(ctx,
                LatLngBounds.Builder().includes(excursionModel.points.map { it.point }.toList()).build()
        )
    }

    /**
     * Stops at the first point whose audio file, located from the point name by Utils.getFilePath,
     * is missing, and starts loading instead; only when all files exist does the pager open
     * directly.
     */
    private fun checkDownloadedAudio(excursionModel: ExcursionModel) {
        for (excursionPoint: ExcursionPointModel in excursionModel.points) {
            if (!File(Utils.getFilePath(excursionPoint.name)).exists()) {
                startLoadingExcursion(excursionModel)
                return
            }
        }
        showExcursionPointsCard(excursionModel)
    }

    private fun showExcursionPointsCard(excursionModel: ExcursionModel) {
        MapHelpersKit.toolbarHelper.showOnExcursionToolbar(excursionModel.durationTime)
        MapHelpersKit.cardManager.showExcursionPager(excursionModel)
        // Centres on the first point, so the model needs at least one point.
        MapHelpersKit.getMapUiHelper().moveCameraToPosition(ctx, excursionModel.points[0].point, false)
    }

    internal fun registerStoragePermissionsListener(listener: StoragePermissionsListener) {
        storagePermissionsListener = listener
    }

    internal fun unregisterStoragePermissionsListener() {
        if (storagePermissionsListener != null) {
            storagePermissionsListener = null
        }
    }

    fun dispose() {
        excursionActive = false
        MapHelpersKit.getExcursionLines().removePolyLinesAndMarkers(ctx)
    }

    /**
     * Both the granted path and the delayed grant clear the cards before showing the loading card,
     * and both pass this helper as the listener that receives download completion or cancellation.
     */
    private fun startLoadingExcursion(excursionModel: ExcursionModel) {
        // Request code 2 identifies the storage permission request in onRequestPermissionsResult
        PermissionsHelper.requestPermissions(ctx, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                2, object : PermissionsHelper.PermissionsCallback {
            override fun isPermissionsGranted() {
                MapHelpersKit.cardManager.clearCards()
                showLoadingExcursionCard(excursionModel, this@ExcursionsHelper)
            }

            override fun isPermissionsDenied() {
                registerStoragePermissionsListener(object : StoragePermissionsListener {
                    override fun onStoragePermissionsGranted() {
                        MapHelpersKit.cardManager.clearCards()
                        showLoadingExcursionCard(excursionModel, this@ExcursionsHelper)
                        // After handling, later code-2 results are ignored until another denial
                        // registers a new listener.
                        unregisterStoragePermissionsListener()
                    }

                    override fun onStoragePermissionsNotGranted() {
                        MapHelpersKit.cardManager.clearCards()
                        unregisterStoragePermissionsListener()
                    }
                })
            }
        })
    }

    fun showLoadingExcursionCard(excursionModel: ExcursionModel, listener: AudioDownloadingListener) {
        MapHelpersKit.cardManager.showLoadingExcursionsCard(excursionModel, listener)
    }

    /**
     * Only the first grant entry is checked, since a single permission is requested; an empty
     * array, as when the dialog is dismissed, counts as not granted.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == 2) {
            if (storagePermissionsListener != null) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionsListener?.onStoragePermissionsGranted()
                } else {
                    storagePermissionsListener?.onStoragePermissionsNotGranted()
                }
            }
        }
    }

    /**
     * A marker tap turns the pager to that marker's index only while the points pager is the
     * current card; otherwise the tap does nothing here.
     */
    fun checkExcursionMarker(marker: Marker) {
        if (MapHelpersKit.cardManager.currentCard is ExcursionPointsPager) {
            (MapHelpersKit.cardManager.currentCard as ExcursionPointsPager).setPage(MapHelpersKit.getExcursionLines().getMarkerIndex(marker))
        }
    }

    internal interface StoragePermissionsListener {
        fun onStoragePermissionsGranted()
        fun onStoragePermissionsNotGranted()
    }

    override fun onCompleteDownloads(excursionModel: ExcursionModel) {
        MapHelpersKit.cardManager.clearCards()
        showExcursionPointsCard(excursionModel)
    }

    /**
     * Only the cards are cleared; excursionActive stays true until dispose.
     */
    override fun onCancelDownloads() {
        MapHelpersKit.cardManager.clearCards()
    }
}
