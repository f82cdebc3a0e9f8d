package ru.garratra.metro_old.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import ru.garratra.R
import ru.garratra.custom.CongestionRatingView
import ru.garratra.custom.view.ArrowAnimatedView
import ru.garratra.data.CongestionRatingBody
import ru.garratra.data.stop.subway.SubwayCongestionProjection
import ru.garratra.metro_old.data.RouteResult

object CongestionHelper {

    /**
     * Заполняет информацию о загруженности станции, если порождает view информации о загруженности
     */
    fun initCongestion(
        hourNow: Int,
        isFirstStation: Boolean,
        mainView: LinearLayout,
        congestionView: View,
        routeStep: RouteResult.ResultStep,
        subwayCongestionProjection: SubwayCongestionProjection?,
        positionInsert: Int,
        isExpanded: Boolean = false,
        congestionRatingIsExecuted: Boolean = false,
        activeIndex: Int = -1
    ) {
        // When the projection is null nothing is filled in and congestionView is never added to
        // mainView.
        subwayCongestionProjection?.let { subwayCongestion ->
            val congestionPoint: TextView = congestionView.findViewById(R.id.congestionPoint)

            val congestionLayout: ConstraintLayout = congestionView.findViewById(R.id.congestionLayout)
            val diagramFullView: LinearLayout = congestionView.findViewById(R.id.diagramFullView)

            val diagramView: ImageView = congestionView.findViewById(R.id.diagramView)
            val diagramTopView: ImageView = congestionView.findViewById(R.id.diagramTopView)
            val lineViewEnd: ImageView = congestionView.findViewById(R.id.lineViewEnd)

            val arrowAnimatedCongestion: ArrowAnimatedView = congestionView.findViewById(R.id.arrowAnimatedCongestion)

            val congestionRatingView: CongestionRatingView = congestionView.findViewById(R.id.congestionRatingView)
            if (congestionRatingIsExecuted) {
                //Восстановить, если были загружены данные
                congestionRatingView.setupLayoutOnSuccessfulResponse()
            }
            congestionRatingView.setEntityType(CongestionRatingBody.EntityType.subway_station)
            // Uses the start stop's id, falling back to transferFrom, so a step with neither
            // throws NullPointerException here.
            congestionRatingView.setEntityId(routeStep.startStop?.id ?: routeStep.transferFrom!!.id)

            congestionPoint.text = subwayCongestion.getCongestionTextShort(mainView.context)
            // Color.parseColor throws IllegalArgumentException if congestionColor is not a
            // parseable colour string.
            congestionPoint.setTextColor(Color.parseColor(subwayCongestion.getCongestionColor()))
            congestionPoint.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(mainView.context, subwayCongestion.getCongestionImage()),
                null, null, null
            )

            //При скрытом состоянии view скрыает все по стандарту
            diagramFullView.isVisible = isExpanded
            lineViewEnd.isVisible = isExpanded
            congestionRatingView.isVisible = isExpanded

            //Поворот стрелки если идет сворачивание
            arrowAnimatedCongestion.rotation = if (isExpanded) arrowAnimatedCongestion.rotation + 180 else arrowAnimatedCongestion.rotation

            //Отображение или скрытие полной диаграммы активности
            congestionLayout.setOnClickListener {
                // Resets to a fixed angle before the 180° animation, so every toggle ends in a
                // known position: closing goes from 180 to 360, opening from 0 to 180.
                arrowAnimatedCongestion.rotation = if (diagramFullView.isVisible) 180F else 0F

                diagramFullView.isVisible = !diagramFullView.isVisible
                lineViewEnd.isVisible = !lineViewEnd.isVisible
                congestionRatingView.isVisible = !congestionRatingView.isVisible

                arrowAnimatedCongestion.animate().rotationBy(180F).start()
            }
            //Отрисовка диаграммы режима работы станции
            val congestionDiagramHelper = CongestionDiagramHelper(activeIndex)
            congestionDiagramHelper.activeHour = hourNow
            // This runs after measurement, because the line drawing needs real view sizes. The
            // listener stays on the view, so both the diagram and the lines are redrawn each time
            // it is laid out, and it goes with the view when it is removed.
            congestionView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                //Отрисовка диаграммы активности станции с логикой определения цвета при помощи subwayCongestionHelper
                congestionDiagramHelper.drawDiagram(
                    diagramView,
                    diagramTopView,
                    subwayCongestion,
                    false,
                    hourNow
                )

                //Отрисовка линии цветом ветки метро в верхней части полосы
                if (routeStep.startStop?.color != null && isFirstStation) {
                    val lineViewHead: ImageView = congestionView.findViewById(R.id.lineViewHead)
                    lineViewHead.isVisible = true
                    drawCongestionSubwayLine(
                        routeStep.startStop.color,
                        routeStep.isMccOrMcd,
                        lineViewHead
                    )
                    //Отрисовка линии цветом ветки метро в нижней части полосы
                    drawCongestionSubwayLine(
                        routeStep.startStop.color,
                        routeStep.isMccOrMcd,
                        lineViewEnd
                    )
                }
            }

            // An expanded view goes in at positionInsert, which must lie within 0..childCount.
            // Otherwise it is appended at the end.
            if (isExpanded) {
                mainView.addView(congestionView, positionInsert)
            } else {
                mainView.addView(congestionView)
            }

        }
    }

    /**
     * Рисует вертикальную линию указанным цветом, для МЦК/МЦД — с белой полосой по центру
     */
    private fun drawCongestionSubwayLine(color: String, isMCD: Boolean, imageView: ImageView) {
        val width = imageView.width
        val height = imageView.height

        // Before layout the size is 0 and Bitmap.createBitmap rejects zero dimensions, so nothing
        // is drawn until a later layout pass.
        if (width == 0 || height == 0)
            return

        val bm = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bm)

        var paint = generatePaint(color, 8.0F)
        // An 8 px line of the branch colour runs down the horizontal centre for the full height.
        canvas.drawLine((width / 2).toFloat(), 0f, (width / 2).toFloat(), height.toFloat(), paint)
        if (isMCD) {
            // Same paint, drawn second, so a 3 px white stripe sits on top of the coloured line
            // for MCC/MCD.
            paint.strokeWidth = 3F
            paint.color = Color.WHITE
            canvas.drawLine(
                (width / 2).toFloat(),
                0f,
                (width / 2).toFloat(),
                height.toFloat(),
                paint
            )
        }
        imageView.setImageBitmap(bm)
    }

    /**
     * Генерирует кисть для рисования с заданным цветом и размером
     */
    private fun generatePaint(color: String, size: Float): Paint {
        return Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            this.color = Color.parseColor(color)
            this.strokeWidth = size
        }
    }
}
