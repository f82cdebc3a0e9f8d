/*
 * Acts as a Glide listener for a marker bitmap. When the bitmap arrives, it registers it in the
 * map style, creates a symbol at the given coordinates and animates the symbol into view. A failed
 * load adds nothing. Both callbacks return true, so the Glide target never gets the result, and
 * the marker is placed only here.
 */
package ru.garratra.feature__main.core.map

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Handler
import android.os.Looper

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mapbox.mapboxsdk.plugins.annotation.Symbol
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions

import ru.garratra.core.Coordinates

class ShowMarkerIconRequestListener(
    private val manager: MainMapBoxMapManager,
    private val coordinates: Coordinates,
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Returning true marks the failure as handled, so the target's own error handling is not
        // invoked.
        return true
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper keeps the style, symbol and animator calls on the main
        // thread, whatever thread delivers the bitmap.
        handler.post {
            manager.map.style?.addImage("facility-marker", resource)
            val symbol: Symbol = manager.symbolManager.create(
                SymbolOptions()
                    .withLatLng(coordinates.toMapBoxLatLon())
                    .withIconImage("facility-marker")
                    .withIconSize(0.0f)
            )

            // Grow the marker from nothing while lifting it above its point
            val iconAnimator: ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                // Over 300 ms the icon grows from size 0 to 1 and its offset goes from 0 to -15.
                // Halfway, it is at 0.5 and -7.5.
                duration = 300L
                addUpdateListener {
                    symbol.iconSize = it.animatedValue as Float
                    symbol.iconOffset = PointF(0.0f, -15 * it.animatedValue as Float)
                    // Changing the symbol's fields has no effect on screen until the symbol
                    // manager is told to update it.
                    manager.symbolManager.update(symbol)
                }
            }
            iconAnimator.start()
        }
        return true
    }
}
