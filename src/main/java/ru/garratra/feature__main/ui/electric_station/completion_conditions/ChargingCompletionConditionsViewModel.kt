/*
 * Drives the screen where a user picks how a charging session ends: a charge mode from the
 * connector and a target value. An approximate price is fetched from the repository. Each action
 * updates the immutable state and then restarts a single cost job, but only when the connector has
 * a price. Each restart cancels the previous job, so only the newest selection writes a price. The
 * load in init skips the delay.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateFlowViewModel
import ru.garratra.base.data.model.electric_station.ChargeMode
import ru.garratra.core__android.cancelIfActive
import ru.garratra.feature__main.data.model.electric_station.ChargingApproximateCostCalculateRequest
import ru.garratra.feature__main.data.model.electric_station.Connector
import ru.garratra.feature__main.data.model.electric_station.ConnectorChargeMode
import ru.garratra.feature__main.data.model.electric_station.ElectricStation
import ru.garratra.feature__main.data.repository.MainRepository

/**
 * The first charge mode and its actualInitial value are preselected, so the connector must list at
 * least one mode; first() throws on an empty list.
 */
internal class ChargingCompletionConditionsViewModel(
    private val station: ElectricStation,
    private val selectedConnector: Connector,
    private val _repository: MainRepository,
) : BaseStateFlowViewModel<ChargingCompletionConditionsState, ChargingCompletionConditionsAction>(
        initialState = selectedConnector.chargeModes.first().let { firstChargeMode ->
            ChargingCompletionConditionsState(
                availableChargeModes = selectedConnector.chargeModes,
                selectedChargeMode = firstChargeMode,
                selectedConditionValue = firstChargeMode.actualInitial.toFloat(),
            )
        },
    ) {
    // Holds the one cost job that may still write results; it is replaced on every restart.
    private var loadApproximateCostJob: Job? = null

    init {
        // Without a price, approximatePriceLoading keeps its default of true, since nothing ever
        // clears it.
        if (selectedConnector.hasPrice) loadApproximateCostWithDelay(withDelay = false)
    }

    override suspend fun processAction(action: ChargingCompletionConditionsAction) = when (action) {
        is ChargingCompletionConditionsAction.SelectChargeMode ->
            selectChargeMode(action.chargeMode)

        is ChargingCompletionConditionsAction.SelectConditionValue ->
            selectConditionValue(action.value)
    }

    private fun selectChargeMode(chargeMode: ConnectorChargeMode) {
        // Switching mode resets the value to the new mode's actualInitial, so a value chosen under
        // the previous mode is not carried over.
        mutableState.update { currentState ->
            currentState.copy(
                selectedChargeMode = chargeMode,
                selectedConditionValue = chargeMode.actualInitial.toFloat(),
            )
        }
        if (selectedConnector.hasPrice) loadApproximateCostWithDelay()
    }

    private fun selectConditionValue(value: Float) {
        mutableState.update { currentState -> currentState.copy(selectedConditionValue = value) }
        if (selectedConnector.hasPrice) loadApproximateCostWithDelay()
    }

    private fun loadApproximateCostWithDelay(withDelay: Boolean = true) {
        // Loading is raised before the old job is cancelled, so the flag stays set while waiting;
        // the cancelled job never clears it.
        mutableState.update { currentState -> currentState.copy(approximatePriceLoading = true) }
        loadApproximateCostJob.cancelIfActive()
        loadApproximateCostJob = launch {
            // The state is read inside the job after the update above, so the request uses the
            // newest mode and value.
            val conditionType = mutableState.value.selectedChargeMode.conditionType
            val value = mutableState.value.selectedConditionValue * conditionType.getValueMultiplier()
            // Only the field matching the condition type is filled. TIME puts the scaled value,
            // truncated to Int, into duration. POWER fills maxEnergyWattHours the same way, and
            // PERCENTAGE keeps the Float.
            val request = ChargingApproximateCostCalculateRequest(
                stationId = station.stationId.unwrap(),
                connectorId = selectedConnector.id,
                chargeModeId = conditionType.code,
                duration = if (conditionType == ChargeMode.TIME) value.toInt() else null,
                maxEnergyWattHours = if (conditionType == ChargeMode.POWER) value.toInt() else null,
                maxChargeStatePercent = if (conditionType == ChargeMode.PERCENTAGE) value else null,
            )
            // The delay is a cancellation point: a newer selection within one second cancels this
            // job before any request is sent.
            if (withDelay) delay(APPROXIMATE_LOADING_JOB_DELAY_SECONDS.toDuration(DurationUnit.SECONDS))
            // Any error becomes a null price, and the loading flag is still cleared. A cancelled job
            // writes nothing.
            val approximateCost = runCatching {
                _repository.getChargingApproximateCost(request)
            }.getOrNull()
            // runCatching would turn a cancellation during the request into a null result, so this
            // check stops a superseded job here.
            ensureActive()
            mutableState.update { currentState ->
                currentState.copy(
                    approximatePrice = approximateCost?.cost,
                    approximatePriceLoading = false,
                )
            }
        }
    }

    companion object {
        /**
         * Wait applied before each request unless withDelay is false.
         */
        private const val APPROXIMATE_LOADING_JOB_DELAY_SECONDS = 1
    }
}
