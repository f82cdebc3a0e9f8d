/*
 * A compound view with three buttons that let the user rate transport congestion as low, medium or
 * high. initCongestionEstimate resets the view and binds each button to voteCongestion with its
 * own level. voteCongestion blocks clicks on all three buttons, waits briefly, sends the vote
 * through TransportRepository, and on success swaps the title for a confirmation and hides the
 * buttons. On failure it re-allows clicks and shows a toast whose text depends on the exception
 * type. The caller's CoroutineScope runs all of this, so a vote started just before that scope is
 * cancelled does not finish.
 */
package ru.garratra.feature__main.ui.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garratra.base.data.model.RoutePathId
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.base.utils.CustomToastUtils
import ru.garratra.base.utils.ToastType
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.congestion.CongestionType
import ru.garratra.feature__main.data.model.public_transport.CongestionLevel
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.databinding.CommonCongestionEstimateBinding

class MainCongestionEstimateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        // Inflating in init attaches the layout before binding is first read, so the binding can
        // find the background view by its id.
        inflate(context, R.layout.common___congestion_estimate, this)
    }

    /**
     * Binds from the inflated background view; reading binding before inflation would leave no
     * view with that id to bind.
     */
    val binding: CommonCongestionEstimateBinding by viewBinding(
        CommonCongestionEstimateBinding::bind,
        R.id.common___congestion_estimate__background,
    )

    /**
     * Safe to call more than once, because initView undoes what an earlier successful vote did to
     * the buttons and title.
     */
    fun initCongestionEstimate(
        transportRepository: TransportRepository,
        entityId: String,
        routePathId: RoutePathId,
        type: CongestionType,
        displayFormat: DisplayFormat,
        activity: Activity,
        coroutineScope: CoroutineScope,
    ) {
        initView()
        binding.commonCongestionEstimateLow.setOnClickListener {
            voteCongestion(
                coroutineScope,
                transportRepository,
                entityId,
                routePathId,
                type,
                CongestionLevel.Low,
                displayFormat,
                activity,
            ) {
                // Runs only after the repository call returns without throwing. It keeps clicks
                // blocked and also disables the chosen button, even though by then all three are
                // hidden.
                setButtonsState(false)
                binding.commonCongestionEstimateLow.isEnabled = false
            }
        }
        binding.commonCongestionEstimateMedium.setOnClickListener {
            voteCongestion(
                coroutineScope,
                transportRepository,
                entityId,
                routePathId,
                type,
                CongestionLevel.Medium,
                displayFormat,
                activity,
            ) {
                setButtonsState(false)
                binding.commonCongestionEstimateMedium.isEnabled = false
            }
        }
        binding.commonCongestionEstimateHigh.setOnClickListener {
            voteCongestion(
                coroutineScope,
                transportRepository,
                entityId,
                routePathId,
                type,
                CongestionLevel.High,
                displayFormat,
                activity,
            ) {
                setButtonsState(false)
                binding.commonCongestionEstimateHigh.isEnabled = false
            }
        }
    }

    /**
     * Restores a state that an earlier vote may have changed. That vote hid the buttons, blocked
     * clicks and disabled one button, so each of these is set back explicitly.
     */
    private fun initView() {
        setButtonsState(true)
        binding.apply {
            commonCongestionEstimateLow.isEnabled = true
            commonCongestionEstimateMedium.isEnabled = true
            commonCongestionEstimateHigh.isEnabled = true

            commonCongestionEstimateLow.visible()
            commonCongestionEstimateMedium.visible()
            commonCongestionEstimateHigh.visible()

            commonCongestionEstimateTitle.text = "Оцените загруженность"
        }
    }

    /**
     * Toggles only isClickable, which is separate from isEnabled. A disabled button set clickable
     * here still looks disabled.
     */
    private fun setButtonsState(isEnabled: Boolean) {
        binding.apply {
            commonCongestionEstimateLow.isClickable = isEnabled
            commonCongestionEstimateMedium.isClickable = isEnabled
            commonCongestionEstimateHigh.isClickable = isEnabled
        }
    }

    /**
     * Public, so it can be called without the buttons. onSuccess defaults to doing nothing.
     */
    fun voteCongestion(
        coroutineScope: CoroutineScope,
        transportRepository: TransportRepository,
        entityId: String,
        routePathId: RoutePathId,
        type: CongestionType,
        congestionLevel: CongestionLevel,
        displayFormat: DisplayFormat,
        activity: Activity,
        onSuccess: () -> Unit = {},
    ) {
        // Errors are reported from a new coroutine in the same scope
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            coroutineScope.launch {
                Log.e("voteCongestion", exception.stackTraceToString())
                // Lets the user vote again after any failure.
                setButtonsState(true)

                // The repository signals a poll limit with this exception. Its secondsRemains is
                // formatted into the message so the user sees how long to wait.
                if (exception is CongestionRatingException) {
                    Toast.makeText(
                        context,
                        context.getString(
                            ru.garratra.base.R.string.application___congestion_rating___poll_limit_error,
                            displayFormat.secondsFormatter().format(exception.secondsRemains)
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Any other failure gets the generic congestion error toast, shown near the
                    // top of the activity.
                    CustomToastUtils.showCustomToast(
                        activity = activity,
                        type = ToastType.CONGESTION_ERROR,
                        toastTexts = listOf(
                            context.getString(ru.garratra.base.R.string.error_congestion)
                        ),
                        gravity = Gravity.TOP,
                        y = 80
                    )
                }
            }
        }
        // Blocks all three buttons at once, before the delay, so taps made while the request is
        // pending do not start further votes.
        setButtonsState(false)
        coroutineScope.launch(exceptionHandler) {
            // Everything below runs only if the scope stays active through this 600 ms pause. If
            // the scope is cancelled during the pause, no vote is sent.
            delay(600L)
            transportRepository.votePublicTransportCongestion(
                entityId,
                type,
                routePathId,
                congestionLevel
            )
            // The UI changes only after the vote call returns normally. If it throws, control goes
            // to exceptionHandler and the buttons stay visible.
            binding.apply {
                commonCongestionEstimateTitle.text = context.getString(R.string.main__building_transport_route__metro__congestion_rating___accepted)
                commonCongestionEstimateLow.gone()
                commonCongestionEstimateMedium.gone()
                commonCongestionEstimateHigh.gone()
            }
            // Called last, so the caller's callback sees the confirmation state already applied.
            onSuccess.invoke()
        }
    }
}
