/*
 * Lists subway transfers in a RecyclerView, each row showing station and line names plus a round
 * line badge drawn at bind time. Binding reads a Transfer, sets the two texts, then renders a
 * 60x60 bitmap whose look depends on whether the transfer is on the MCC, and places it in the
 * row's ImageView. A fresh bitmap is created on every bind.
 */
package ru.garratra.stop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garratra.R
import ru.garratra.data.stop.detail.Transfer

class TransfersSubwayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var transfers = arrayListOf<Transfer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.view_transfer_item, parent, false)
        return TransferItemHolder(view)

    }

    override fun getItemCount(): Int {
        return transfers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as TransferItemHolder
        holderItem.bindItem(transfers[position])
    }

    private inner class TransferItemHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bindItem(transfer: Transfer){
            itemView.findViewById<TextView>(R.id.stationTitleTransfer).text = transfer.name
            itemView.findViewById<TextView>(R.id.lineTitleTransfer).text = transfer.pathName

            // The badge is redrawn on each bind, so a recycled holder never keeps the previous
            // row's image.
            initLineNumber(transfer.color, transfer.pathNumber, transfer.isMCC())

        }

        private fun initLineNumber(color: String, number: String?, isMCC: Boolean){
            // Fixed 60x60 pixel canvas; every shape below is centered at (30, 30), so radius 30
            // fills the full width.
            val bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.isDither = true
            paint.isFilterBitmap = true
            // MCC badge: a white disc, then two rings of stroke width 2 in the line color at radii
            // 28 and 24, with black text at size 30.
            if(isMCC){
                paint.color = Color.WHITE
                canvas.drawCircle(30f, 30f, 30f, paint)
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException for a string it cannot parse, which would fail the
                // bind.
                paint.color = Color.parseColor(color)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                canvas.drawCircle(30f, 30f, 28f, paint)
                canvas.drawCircle(30f, 30f, 24f, paint)
                paint.color = Color.BLACK
                paint.style = Paint.Style.FILL
                paint.textSize = 30f
            }else{
                // Other lines: a solid disc in the line color with white text on top.
                paint.color = Color.parseColor(color)
                canvas.drawCircle(30f, 30f, 30f, paint)
                paint.color = Color.WHITE
                if(number != null)
                    // A one-character number gets size 40 and longer ones 27 so they fit inside
                    // the disc; when number is null the paint keeps its default text size.
                    paint.textSize = if(number.length < 2) 40f else 27f
            }
            paint.textAlign = Paint.Align.CENTER
            // Baseline y = 30 - (descent + ascent) / 2 centers the glyphs vertically; with ascent
            // -28 and descent 7 it is 30 + 10.5 = 40.5. A null number draws a fixed fallback label
            // instead.
            canvas.drawText((number ?: "14"), (canvas.width / 2).toFloat(), (canvas.height / 2) - ((paint.descent() + paint.ascent()) / 2), paint)
            itemView.findViewById<ImageView>(R.id.stationNumberTransfer).setImageBitmap(bitmap)
        }
    }

}
