/*
 * Models the screen states of an Aeroexpress payment card as an immutable sealed hierarchy. Idle
 * only builds the first MainState, with no loaded UI and every shimmer visible. Each MainState
 * update returns a changed copy, such as selecting a tariff, preloading a date or changing the
 * card-added flag, and never mutates the current one. ProcessPaymentState wraps the MainState it
 * came from while a payment request runs.
 */
package ru.garratra.ui.aeroexpress.ui.payment_card

import kotlinx.collections.immutable.toPersistentList
import ru.garratra.core.create
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressMainCardInfoVO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTariffItemVO
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

sealed class AeroexpressPaymentCardState {

    /**
     * Any state can start a payment, but the caller must supply the MainState to carry along; the
     * request outcome starts as null because no result exists yet.
     */
    fun goToPaymentState(
        isRequestLoading: Boolean,
        mainState: MainState
    ): ProcessPaymentState {
        return ProcessPaymentState(
            isRequestLoading = isRequestLoading,
            isRequestSucceed = null,
            mainState = mainState
        )
    }

    object Idle : AeroexpressPaymentCardState() {
        /**
         * With UIState.None and all three shimmers on, isDataLoading on the result is true, so the
         * screen is treated as loading before any data arrives.
         */
        fun createInitialLoadingState(): AeroexpressPaymentCardState {
            return MainState(
                loadedUIState = MainState.UIState.None,
                shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                    isTariffShimmerVisible = true,
                    isScheduleShimmerVisible = true,
                    isPriceShimmerVisible = true
                )
            )
        }
    }

    data class MainState(
        val loadedUIState: UIState,
        val shimmersState: ShimmersState
    ) : AeroexpressPaymentCardState() {

        /**
         * True when at least one shimmer flag is on, e.g. price off, schedule off, tariff on gives
         * true; ShimmersState.None always counts as not loading.
         */
        val isDataLoading: Boolean
            get() {
                return when (shimmersState) {
                    is ShimmersState.ShimmersVisibilityConfig -> {
                        listOf(
                            shimmersState.isPriceShimmerVisible,
                            shimmersState.isScheduleShimmerVisible,
                            shimmersState.isTariffShimmerVisible
                        ).any { it }
                    }

                    else -> false
                }
            }

        /**
         * Only a MainUI state changes; UIState.None is returned as is. Tariffs match by tariffId,
         * not by equality, so picking id 2 from ids 1, 2, 3 yields selection flags false, true,
         * false even if the passed item differs in other fields. Setting checkTicketPriceFlag asks
         * for the price of the new tariff to be checked.
         */
        fun changeSelectedTariff(newSelectedTariff: AeroexpressTariffItemVO): MainState {
            return when (val uiState = loadedUIState) {
                is UIState.MainUI -> {
                    // Rebuilds the tariff list, marking only the chosen tariff as selected
                    val tariffs = uiState.cardInfo.tariffsListVO.toPersistentList()
                    var tariffList = tariffs.create<AeroexpressTariffItemVO>()
                    for (tariff in tariffs) {
                        tariffList = tariffList.add(tariff.copy(isTariffSelected = tariff.tariffId == newSelectedTariff.tariffId))
                    }
                    copy(
                        loadedUIState = uiState.copy(
                            cardInfo = uiState.cardInfo.copy(
                                tariffsListVO = tariffList
                            ),
                            checkTicketPriceFlag = true
                        )
                    )
                }

                else -> this
            }
        }

        fun showAllShimmers(): MainState {
            return copy(
                shimmersState = ShimmersState.ShimmersVisibilityConfig(
                    isTariffShimmerVisible = true,
                    isScheduleShimmerVisible = true,
                    isPriceShimmerVisible = true
                )
            )
        }

        /**
         * A date is selected when its timestamp, formatted as a year-month-day string, equals
         * dateYYYYMMDD; if none matches, no date is selected. The next button, the
         * date-unavailable flag and the price-check flag are all reset to false while the new date
         * loads.
         */
        fun goToPreload(dateYYYYMMDD: String): MainState {
            return when (val uiState = loadedUIState) {
                is UIState.MainUI -> {
                    // Rebuilds the date list, marking only the given day as selected
                    val sourceDates = uiState.cardInfo.dates.toPersistentList()
                    var dates = sourceDates.create<AeroexpressMainCardInfoVO.TicketDateStruct>()
                    for (date in sourceDates) {
                        dates = dates.add(
                            date.copy(isDateSelected = AeroexpressUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(date.dateTimeStamp.toLong()) == dateYYYYMMDD)
                        )
                    }
                    copy(
                        loadedUIState = uiState.copy(
                            cardInfo = uiState.cardInfo.copy(
                                dates = dates.toMutableList()
                            ),
                            isGoNextButtonEnabled = false,
                            isBuyTicketOnSelectedDateUnavailable = false,
                            checkTicketPriceFlag = false
                        )
                    )
                }

                else -> this
            }
        }

        /**
         * Null means nothing to update: either the flag already has this value or no MainUI is
         * loaded. The next button is enabled only when a card is added and at least one tariff
         * exists, so true with an empty tariff list still leaves it disabled.
         */
        fun updateCardAddedStatus(isCardAddedFlag: Boolean): MainState? {
            return when (val uiState = loadedUIState) {
                is UIState.MainUI -> {
                    if (uiState.isCardAddedFlag != isCardAddedFlag) {
                        copy(
                            loadedUIState = uiState.copy(
                                isCardAddedFlag = isCardAddedFlag,
                                isGoNextButtonEnabled = isCardAddedFlag && uiState.cardInfo.tariffsListVO.isNotEmpty()
                            )
                        )
                    } else {
                        null
                    }
                }

                else -> null
            }
        }

        sealed class UIState {
            object None : UIState()

            data class MainUI(
                val cardInfo: AeroexpressMainCardInfoVO,
                val isGoNextButtonEnabled: Boolean,
                val isBuyTicketOnSelectedDateUnavailable: Boolean,
                val checkTicketPriceFlag: Boolean,
                val isCardAddedFlag: Boolean
            ) : UIState()
        }

        /**
         * None means shimmers are not driven by a config and is read as not loading.
         */
        sealed class ShimmersState {
            object None : ShimmersState()

            data class ShimmersVisibilityConfig(
                val isTariffShimmerVisible: Boolean,
                val isScheduleShimmerVisible: Boolean,
                val isPriceShimmerVisible: Boolean,
            ) : ShimmersState()
        }
    }

    data class ProcessPaymentState(
        val isRequestLoading: Boolean,
        val isRequestSucceed: Boolean?,
        val mainState: MainState
    ) : AeroexpressPaymentCardState()

    /**
     * Yields offer text only for a MainState holding MainUI; a ProcessPaymentState gives null even
     * though it wraps a MainState.
     */
    val offerData: String?
        get() = ((this as? MainState)?.loadedUIState as? MainState.UIState.MainUI)?.cardInfo?.offerContent
}
