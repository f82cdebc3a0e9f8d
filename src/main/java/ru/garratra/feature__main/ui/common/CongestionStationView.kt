/*
 * Shows a metro station's congestion. The view loads it from a repository in a coroutine scope the
 * caller supplies, and draws a diagram for the current hour or a "no data" state.
 * loadCongestionInfo hides the shimmer after loading. It then calls showCongestionInfo on success
 * or setEmptyCongestion when there is no result. Exceptions thrown in the launched coroutine go to
 * a handler that also shows the empty state.
 */
package ru.garratra.feature__main.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.congestion.CongestionStation
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.databinding.CommonCongestionStationBinding
import ru.garratra.feature__main.utils.CongestionDiagramHelper

internal class CongestionStationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating here, during construction, adds the layout's children before the viewBinding
     * delegate is created, so the first access to binding can find the congestionBackground root.
     */
    private val bindingDelegate = run {
        inflate(context, R.layout.common___congestion_station, this)
        viewBinding(CommonCongestionStationBinding::bind, viewBindingRootId = R.id.congestionBackground)
    }

    val binding by bindingDelegate

    private val congestionDiagramHelper = CongestionDiagramHelper(
        coefficient = 1.2f
    )

    private fun setEmptyCongestion() {
        binding.congestionTime.text = context.getString(ru.garratra.base.R.string.application___no_data)
        binding.congestionTime.setTextColor(Color.parseColor("#000000"))
        binding.emptyCongestionText.visibility = View.VISIBLE
        // Resource id 0 clears both images, so a diagram drawn earlier is not left beside the "no
        // data" text.
        binding.diagramTopView.setImageResource(0)
        binding.diagramView.setImageResource(0)
    }

    private fun showCongestionInfo(
        congestionProjection: CongestionStation,
        date: Date
    ) {
        // The same local hour (0–23) is used as the helper's active hour and as hourNow, so the
        // diagram's highlight matches the hour it is drawn for.
        congestionDiagramHelper.activeHour = date.hours
        congestionDiagramHelper.drawDiagram(
            diagramView = binding.diagramView,
            topView = binding.diagramTopView,
            scp = congestionProjection,
            hourNow = date.hours
        )
        binding.diagramView.visibility = View.VISIBLE
        binding.diagramTopView.visibility = View.VISIBLE
    }

    fun loadCongestionInfo(
        repository: TransportRepository,
        subwayId: String,
        projectionCallback: ((CongestionStation) -> Unit)? = null,
        coroutineScope: CoroutineScope
    ) {
        // On failure, log the error and show the empty state
        val loadCongestionExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            coroutineScope.launch {
                Log.e("loadCongestionInfo", throwable.stackTraceToString())
                binding.shimmerLayout.visibility = View.GONE
                setEmptyCongestion()
            }
        }
        coroutineScope.launch(loadCongestionExceptionHandler) {
            // getOrNull turns a failed Result into null, so repository failures show the empty
            // state here rather than going through the exception handler.
            val congestion = repository.getSubwayCongestion(subwayId).getOrNull()
            binding.shimmerLayout.visibility = View.GONE
            if (congestion == null)
                setEmptyCongestion()
            else {
                binding.congestionTime.visibility = View.VISIBLE
                binding.congestionTimeEmpty.visibility = View.GONE
                binding.emptyCongestionText.visibility = View.GONE
                // The time is read after loading finishes, so the highlighted hour is the hour the
                // data is displayed.
                val displayTime = Calendar.getInstance().time
                showCongestionInfo(
                    congestionProjection = congestion,
                    date = displayTime
                )
                // The callback runs only on success, after the diagram is drawn.
                projectionCallback?.invoke(congestion)
            }
        }
    }
}
