/*
 * Models the states of a payment card screen as immutable values. Idle only supplies the first
 * MainState, which has no loaded data and all three shimmers on. MainState pairs the loaded UI
 * data with the shimmer visibility, and each transition returns a new MainState built with
 * data-class copy rather than changing the current one. goToPreload and handleTariffClicked
 * rebuild the date or tariff list with each item's selection flag recomputed. ProcessCheckInput
 * wraps a MainState and gives it back unchanged.
 */
package ru.garratra.ui.cppk_payment.ui.cppk_payment_card

import kotlinx.collections.immutable.toPersistentList
import ru.garratra.core.create
import ru.garratra.ui.cppk_payment.data.model.vo.CppkTrainInfoStructVO
import ru.garratra.ui.cppk_payment.helpers.CppkUtilsHelper

sealed class CppkPaymentCardState {
    object Idle : CppkPaymentCardState() {
        /**
         * Because every shimmer flag is true here, isDataLoading reports true for this state until
         * the shimmers are replaced.
         */
        fun createInitialLoadingMainState(): MainState = MainState(
            loadedUIState = MainState.UIState.None,
            shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                isTariffShimmerVisible = true,
                isScheduleShimmerVisible = true,
                isPriceShimmerVisible = true,
            ),
        )
    }

    data class MainState(
        val loadedUIState: UIState,
        val shimmersState: ShimmersState,
    ) : CppkPaymentCardState() {
        /**
         * None means no shimmer config, and isDataLoading treats it as not loading.
         */
        sealed class ShimmersState {
            object None : ShimmersState()
            data class ShimmersVisibilityConfig(
                val isTariffShimmerVisible: Boolean,
                val isScheduleShimmerVisible: Boolean,
                val isPriceShimmerVisible: Boolean,
            ) : ShimmersState()
        }

        sealed class UIState {
            object None : UIState()

            data class Main(
                val trainInfoStructVO: CppkTrainInfoStructVO,
                val isGoNextButtonEnabled: Boolean,
                val isBuyTicketOnSelectedDateUnavailable: Boolean,
                val checkTicketPriceFlag: Boolean,
            ) : UIState()
        }

        // Loading while any shimmer is visible
        fun isDataLoading(): Boolean =
            if (shimmersState !is MainState.ShimmersState.ShimmersVisibilityConfig) {
                // A None shimmer state never counts as loading, even when loadedUIState is still
                // None.
                false
            } else {
                // One visible shimmer is enough, so price=false, schedule=true, tariff=false gives
                // true.
                listOf(
                    shimmersState.isPriceShimmerVisible,
                    shimmersState.isScheduleShimmerVisible,
                    shimmersState.isTariffShimmerVisible
                ).any { it }
            }

        /**
         * Replaces whatever shimmer state exists, including None, and leaves loadedUIState as it
         * is.
         */
        fun showAllShimmers(): MainState =
            this.copy(
                shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig
                    (
                    isTariffShimmerVisible = true,
                    isScheduleShimmerVisible = true,
                    isPriceShimmerVisible = true
                )
            )


        /**
         * An existing config keeps its other two flags. From None, only the tariff shimmer is on,
         * so tariff=true, schedule=false, price=false.
         */
        fun showTariffShimmer(): MainState {
            val shimmersState = this.shimmersState
            return if (shimmersState is MainState.ShimmersState.ShimmersVisibilityConfig) {
                this.copy(shimmersState = shimmersState.copy(isTariffShimmerVisible = true))
            } else {
                this.copy(
                    shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                        isTariffShimmerVisible = true,
                        isScheduleShimmerVisible = false,
                        isPriceShimmerVisible = false
                    )
                )
            }
        }

        /**
         * Same rule as showTariffShimmer, applied to the schedule flag.
         */
        fun showScheduleShimmer(): MainState {
            val shimmersState = this.shimmersState
            return if (shimmersState is MainState.ShimmersState.ShimmersVisibilityConfig) {
                this.copy(shimmersState = shimmersState.copy(isScheduleShimmerVisible = true))
            } else {
                this.copy(
                    shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                        isTariffShimmerVisible = false,
                        isScheduleShimmerVisible = true,
                        isPriceShimmerVisible = false
                    )
                )
            }
        }

        /**
         * Same rule as showTariffShimmer, applied to the price flag.
         */
        fun showPriceShimmer(): MainState {
            val shimmersState = this.shimmersState
            return if (shimmersState is MainState.ShimmersState.ShimmersVisibilityConfig) {
                this.copy(shimmersState = shimmersState.copy(isPriceShimmerVisible = true))
            } else {
                this.copy(
                    shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                        isTariffShimmerVisible = false,
                        isScheduleShimmerVisible = false,
                        isPriceShimmerVisible = true
                    )
                )
            }
        }

        /**
         * Marks as selected each available date whose timestamp, formatted by CppkUtilsHelper,
         * equals dateYYYYMMDD. If no date matches, every flag becomes false, and several equal
         * dates would all be flagged. Any state other than Main is returned unchanged.
         */
        fun goToPreload(
            dateYYYYMMDD: String
        ): MainState {
            val loadedUIState = loadedUIState
            return if (loadedUIState is MainState.UIState.Main) {
                // Refers to the current struct, and the altered struct is produced by the copy
                // further down.
                val trainStructVOCopy = loadedUIState.trainInfoStructVO
                val availableDates = loadedUIState.trainInfoStructVO.availableDates.toPersistentList()
                var selectedDates = availableDates.create<CppkTrainInfoStructVO.TicketDateStruct>()
                availableDates.forEach { dateStructVO ->
                    val isSelected = CppkUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(
                        dateStructVO.dateTimeStamp.toLong()
                    ) == dateYYYYMMDD
                    // The result is assigned back on each pass, so every date is kept in its
                    // original order with only isDateSelected recomputed.
                    selectedDates = selectedDates.add(dateStructVO.copy(isDateSelected = isSelected))
                }
                val selectedDateStructVOs = selectedDates.toMutableList()

                // The schedule is emptied and all three flags are reset, which leaves the go-next
                // button disabled until new data arrives.
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        trainInfoStructVO = trainStructVOCopy.copy(
                            schedule = emptyList(),
                            availableDates = selectedDateStructVOs
                        ),
                        checkTicketPriceFlag = false,
                        isGoNextButtonEnabled = false,
                        isBuyTicketOnSelectedDateUnavailable = false,
                    )
                )
            } else this
        }


        /**
         * Returns null instead of this when no Main data is loaded, so callers must handle null
         * here, unlike with goToPreload.
         */
        fun handleTariffClicked(newTariffId: String, ticketCount: Int): MainState? {
            val loadedUIState = loadedUIState
            return if (loadedUIState is MainState.UIState.Main) {
                val tariffsCopy = loadedUIState.trainInfoStructVO.tariffs.toPersistentList()
                var selectedTariffsList = tariffsCopy.create<CppkTrainInfoStructVO.CppkTariffItemListVO>()
                // A tariff is selected only if its id equals newTariffId, so an unknown id leaves
                // every tariff unselected.
                tariffsCopy.forEach { tariffStructVO ->
                    val isSelected = tariffStructVO.tariffId == newTariffId
                    selectedTariffsList = selectedTariffsList.add(tariffStructVO.copy(isTariffSelected = isSelected))
                }
                val selectedTariffs = selectedTariffsList.toMutableList()

                // Setting checkTicketPriceFlag to true while leaving the shimmers alone is the
                // only change besides the tariffs, and goToPreload sets it back to false.
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        trainInfoStructVO = loadedUIState.trainInfoStructVO.copy(tariffs = selectedTariffs),
                        checkTicketPriceFlag = true,
                    )
                )
            } else null
        }
    }

    /**
     * Carries the MainState that was current when entered, and goMainState hands that same value
     * back without changes.
     */
    data class ProcessCheckInput(val mainState: MainState) : CppkPaymentCardState() {
        fun goMainState(): MainState =
            mainState
    }
}
