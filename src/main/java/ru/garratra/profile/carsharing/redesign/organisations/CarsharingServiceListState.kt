/*
 * Screen state for a carsharing operator list, kept as an immutable sealed hierarchy where each
 * transition returns a new MainState built with copy. Idle gives the first MainState, with
 * UIState.None and the operators-list shimmers on. Once a caller puts a Main into loadedUIState,
 * the MainState methods edit its selection, extra-info, error, offer, navigation and profile-check
 * fields. Every transition except setLoaderVisible returns the receiver unchanged while
 * loadedUIState is not Main.
 */
package ru.garratra.profile.carsharing.redesign.organisations

import kotlinx.collections.immutable.PersistentList
import ru.garratra.core_data.api.ErrorResponse
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData

sealed class CarsharingServiceListState {

    /**
     * default (initial)
     */
    object Idle: CarsharingServiceListState() {

        /**
         * Only the operators-list shimmers are on, so the first rendered state shows list
         * placeholders rather than the general loader.
         */
        fun createInitialLoadingMainState(): MainState {
            return MainState(
                loadedUIState = MainState.UIState.None,
                shimmersState = MainState.ShimmersState.ShimmersVisibilityConfig(
                    isOperatorsListShimmersVisible = true,
                    isGeneralLoaderVisible = false,
                ),
            )
        }
    }


    /**
     * loaded main
     */
    data class MainState(
        /*
        сначала всегда None
         */
        val loadedUIState: UIState,
        val shimmersState: ShimmersState,
    ): CarsharingServiceListState() {

        /**
         * Builds a new shimmer config instead of copying the old one, so the list shimmers go off
         * in the same step that the loader turns on. Unlike the other transitions, it also applies
         * while loadedUIState is None.
         */
        fun setLoaderVisible(): MainState = this.copy(
            shimmersState = ShimmersState.ShimmersVisibilityConfig(
                isGeneralLoaderVisible = true,
                isOperatorsListShimmersVisible = false,
            )
        )

        /**
         * A new selection resets the per-selection data: the extra info is hidden, and the error
         * dialog, offer and navigation target are cleared. checkDataProfileFlag is carried over,
         * so a pending profile check survives the reselection. Shimmers are left as they are.
         */
        fun onNewOrganisationSelected(organisation: CarsharingOrganisation): MainState {
            return if (loadedUIState is UIState.Main)
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        currentCheckedOrganisationTyped = UIState.Main.CurrentCheckedOrganisationTyped(
                            currentCheckedOrganisation = organisation,
                            showExtraInfoContainer = false,
                        ),
                        errorDialogWithDeeplinkData = null,
                        offersData = null,
                        selectedServiceForProfileNavigation = null,
                        checkDataProfileFlag = loadedUIState.checkDataProfileFlag,
                    )
                )
            else
                this
        }

        /**
         * Does nothing while loadedUIState is None, so a flag set before Main is installed is
         * lost.
         */
        fun setCheckDataProfileFlag(needToCheck: Boolean): MainState {
            return if (loadedUIState is UIState.Main)
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        checkDataProfileFlag = needToCheck,
                    )
                )
            else
                this
        }

        /**
         * можно применять только после onNewOrganisationSelected, иначе - NOOP
         */
        fun showExtraInfoOnSelectedOrganisation(
            isNeedToShow: Boolean,
        ): MainState {
            // The smart cast on the stored property lets this null check guard the
            // currentCheckedOrganisation read below.
            return if (
                loadedUIState is UIState.Main
                && loadedUIState.currentCheckedOrganisationTyped != null
            )
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        currentCheckedOrganisationTyped = UIState.Main.CurrentCheckedOrganisationTyped(
                            currentCheckedOrganisation = loadedUIState.currentCheckedOrganisationTyped.currentCheckedOrganisation,
                            showExtraInfoContainer = isNeedToShow,
                        )
                    )
                )
            else
                this
        }

        /**
         * Clears the selection, offer, navigation target and profile-check flag, and sets
         * shimmersState to None so no loader or shimmers show under the dialog.
         */
        fun showErrorDialogWithDeeplinkData(errorData: ErrorResponse): MainState {
            return if (loadedUIState is UIState.Main)
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        currentCheckedOrganisationTyped = null,
                        errorDialogWithDeeplinkData = errorData,
                        offersData = null,
                        selectedServiceForProfileNavigation = null,
                        checkDataProfileFlag = false,
                    ),
                    shimmersState = ShimmersState.None,
                )
            else
                this
        }

        /**
         * Stores the service as given. A later organisation selection or error resets it to null.
         */
        fun selectServiceForProfileNavigation(service: String): MainState {
            return if (loadedUIState is UIState.Main)
                this.copy(
                    loadedUIState = loadedUIState.copy(
                        selectedServiceForProfileNavigation = service,
                    )
                )
            else
                this
        }

        /**
         * Wraps the offer with its dialog flag, then a second copy hides only the general loader
         * and keeps the list shimmer setting. Example: a config with list false and loader true
         * becomes one with both false. If shimmersState is None, it stays None.
         */
        fun showOffer(
            offer: OffersData,
            isDialogRequired: Boolean,
        ): MainState {
            return if (loadedUIState is UIState.Main)
                this
                    .copy(
                        loadedUIState = loadedUIState.copy(
                            offersData = UIState.Main.OfferDataTyped(
                                offersData = offer,
                                isDialogRequired = isDialogRequired,
                            ),
                        )
                    )
                    .let { mainState ->
                        val shimmersPrevState = mainState.shimmersState
                        if (shimmersPrevState is ShimmersState.ShimmersVisibilityConfig)
                            mainState.copy(
                                shimmersState = shimmersPrevState.copy(
                                    isGeneralLoaderVisible = false,
                                )
                            )
                        else
                            mainState

                    }
            else
                this
        }


        /**
         * for switching between states with different shimmers showing types,
         * to guarantee, that one shimmers block-type is visible at a time
         */
        sealed class ShimmersState {

            /**
             * show loaded content
             */
            object None: ShimmersState()

            /**
             * The methods in this file never produce a config with both flags true.
             */
            data class ShimmersVisibilityConfig(
                val isOperatorsListShimmersVisible: Boolean,
                val isGeneralLoaderVisible: Boolean,
            ): ShimmersState()

        }


        sealed class UIState {

            /**
             * before initial api call - always first push
             */
            object None: UIState()

            /**
             * No transition changes carsharingOrgList, so each copy reuses the same list
             * reference. Only the other fields are rewritten.
             */
            data class Main(
                val carsharingOrgList: PersistentList<CarsharingOrganisation>,
                val currentCheckedOrganisationTyped: CurrentCheckedOrganisationTyped?,
                val errorDialogWithDeeplinkData: ErrorResponse?,
                val offersData: OfferDataTyped?,
                val selectedServiceForProfileNavigation: String?,
                val checkDataProfileFlag: Boolean,
            ): UIState() {

                /**
                 * when user checked organisation from organisations rv
                 *
                 * @param showExtraInfoContainer - при выборе новой организации
                 * сначала всегда false
                 */
                data class CurrentCheckedOrganisationTyped(
                    val currentCheckedOrganisation: CarsharingOrganisation,
                    val showExtraInfoContainer: Boolean,
                )

                data class OfferDataTyped(
                    val offersData: OffersData,
                    val isDialogRequired: Boolean,
                )

            }
        }
    }
}
