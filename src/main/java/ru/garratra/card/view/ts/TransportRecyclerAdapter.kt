/*
 * Lists the stops of one vehicle's telemetry detail as rows inflated from row_ts_stop, with one
 * row per stop. There are no rows when the detail or its stop list is null. Private helpers choose
 * a circle drawable, paint a 26-pixel coloured dot bitmap, test for the last row, and add a
 * vehicle icon view into a row. The alreadyDraw flag is shared by all rows, so the icon is added
 * at most once per adapter instance, in whichever row calls drawTsOnRow first. The marker and the
 * inner icon both follow the type flags on tsInfo.
 */
package ru.garratra.card.view.ts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ru.garratra.R
import ru.garratra.data.telemetry.TelemetryItem

class TransportRecyclerAdapter(val tsInfo: TelemetryItem) :
    RecyclerView.Adapter<TransportRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_ts_stop, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Set after the first successful add; later drawTsOnRow calls then do nothing.
     */
    private var alreadyDraw = false
    /**
     * Holds the single inflated vehicle view once it exists.
     */
    private var tsView: View? = null

    /**
     * true picks the grey circle regardless of vehicle type; false picks orange for trams and blue
     * for everything else.
     */
    private fun getCircle(drawCircle: Boolean): Int {
        return if (drawCircle) {
            R.drawable.ts_grey_circle
        } else {
            if (tsInfo.isTram) {
                R.drawable.ts_orange_circle
            } else {
                R.drawable.ts_blue_circle
            }
        }
    }

    /**
     * The circle is centred at 13,13 with radius 13, so it fills the whole 26 by 26 bitmap. It is
     * grey when drawCircle is true and the vehicle's own colour otherwise.
     */
    private fun getBitmapImage(drawCircle: Boolean, context: Context): Bitmap {
        val bitmap = Bitmap.createBitmap(
            26,
            26,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val paint = Paint()
        if (drawCircle) {
            paint.apply {
                color = context.resources.getColor(R.color.grey_medium)
            }
        } else {
            paint.color = tsInfo.getColor(context)
        }
        canvas.drawCircle(13f, 13f, 13f, paint)
        return bitmap
    }

    private fun isLastElement(position: Int): Boolean {
        // With no stops the size falls back to 0, so the target becomes -1 and no position counts
        // as last.
        return position == (tsInfo.telemetryTransportDetail?.stops?.size ?: 0) - 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun getItemCount() = (tsInfo.telemetryTransportDetail?.stops?.size ?: 0)


    private fun drawTsOnRow(view: ViewGroup, tsOnStop: Boolean) {
        if (!alreadyDraw) {
            val vi =
                view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            tsView = vi.inflate(R.layout.ts_icon_pos, view, false)
            val marker = tsView?.findViewById<ImageView>(R.id.marker)
            val ts = tsView?.findViewById<ImageView>(R.id.ts)

            setTsMarker(marker)
            setTsIcon(ts)

            if (tsView != null) {
                // RelativeLayout rules place the icon: centred vertically when tsOnStop is true,
                // otherwise pinned to the parent's bottom edge.
                val param = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                if (tsOnStop) {
                    param.addRule(RelativeLayout.CENTER_VERTICAL)
                } else {
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                view.addView(tsView, param)
                alreadyDraw = true
            }
        }
    }

    private fun setTsMarker(marker: ImageView?) {
        // cityShuttle is checked first, so a shuttle that is also flagged as a tram gets the
        // shuttle marker.
        if (tsInfo.cityShuttle) {
            marker?.setImageResource(R.drawable.ts_shuttle)
        } else if (tsInfo.isTram) {
            marker?.setImageResource(R.drawable.ts_tram)
        } else {
            marker?.setImageResource(R.drawable.ts_bus)
        }
    }


    private fun setTsIcon(ts: ImageView?) {
        // Any vehicle that is neither bus nor tram falls through to ts_troll_inner; unlike
        // setTsMarker, this does not consult cityShuttle.
        if (tsInfo.isBus) {
            ts?.setImageResource(R.drawable.ts_bus_inner)
        } else if (tsInfo.isTram) {
            ts?.setImageResource(R.drawable.ts_tram_inner)
        } else {
            ts?.setImageResource(R.drawable.ts_troll_inner)
        }
    }
}
