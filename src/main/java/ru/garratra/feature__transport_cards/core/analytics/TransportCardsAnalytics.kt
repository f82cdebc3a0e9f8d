/*
 * Holds the string constants that identify analytics events and screens for the transport cards
 * feature, grouped into nested objects by screen or flow. The three top-level constants cover
 * profile entry points, Screen holds the screen keys, and the other objects hold event keys, most
 * shaped as a screen key followed by "_click_" and an action. Nothing here has state or behaviour,
 * and every member is a const val, so each value is inlined into calling code at compile time and
 * a changed string only reaches callers that are recompiled.
 */
package ru.garratra.feature__transport_cards.core.analytics

/**
 * Nested object names only group the keys in Kotlin and never appear in the strings, so renaming
 * an object or constant leaves the recorded value unchanged, while editing a string changes it.
 */
object TransportCardsAnalytics {
    /**
     * The three top-level keys start with "profile_transport_cards_", unlike the nested groups
     * below, which use "transport_cards_", "troika_" or "virtual_troika_".
     */
    const val onAuthClick: String = "profile_transport_cards_click_auth"
    const val onCardClick: String = "profile_transport_cards_click_item"
    const val onAddCardClick: String = "profile_transport_cards_click_add"

    /**
     * Screen keys for the general transport card screens are bare words such as "viewer" or
     * "history" with no feature prefix, while the Troika and virtual Troika screens carry
     * "troika_" or "virtual_troika_" in the value itself.
     */
    object Screen {
        const val transportCardsViewer: String = "viewer"
        const val transportCardsTransferMessage: String = "transfer_message"
        const val transportCardsWritePayment: String = "write_payment"
        const val transportCardsWritePaymentSuccess: String = "write_payment_success"
        const val transportCardsWritePaymentFail: String = "write_payment_fail"
        const val transportCardsNfcReadProgress: String = "nfc_read_progress"
        const val transportCardsNfcReadResult: String = "nfc_read_result"
        const val transportCardsSelectCard: String = "select_card"
        const val transportCardsPayProcessing: String = "pay_processing"
        const val transportCardsPayProcessingFailed: String = "pay_processing_failed"
        const val transportCardsPayProcessingServerError: String = "pay_processing_server_error"
        const val transportCardsRenameCard: String = "rename_card"
        const val transportCardsStatusInfo: String = "status_info"
        const val transportCardsHistory: String = "history"
        const val transportCardsHistoryTrips: String = "history_trips"
        const val transportCardsHistoryOperations: String = "history_operations"
        const val transportCardsHistoryFilters: String = "history_filters"
        /**
         * The bind flow keys all extend "troika_bind", so a prefix match on that string covers the
         * bind, confirm, success and fail screens together.
         */
        const val troikaBind: String = "troika_bind"
        const val vtbOfferWebView: String = "vtb_offer"
        const val troikaBindConfirmStationsSearch: String = "troika_bind_confirm_by_stations_search"
        /**
         * The Kotlin name says Stops, but the value says "by_stations", and that value is what any
         * comparison or search sees.
         */
        const val troikaBindConfirmStops: String = "troika_bind_confirm_by_stations"
        const val troikaBindConfirmPayment: String = "troika_bind_confirm_by_payment"
        const val troikaBindConfirm: String = "troika_bind_confirm"
        const val troikaBindSuccess: String = "troika_bind_success"
        const val troikaBindFail: String = "troika_bind_fail"
        const val troikaTopUp: String = "troika_top_up"
        const val troikaTopUpSelect: String = "troika_top_up_select"
        const val troikaTopUpSelectTicket: String = "troika_top_up_select_ticket"
        /**
         * Virtual Troika screen keys start with "virtual_troika_", so they do not share the
         * "troika_" prefix with the physical card screens.
         */
        const val virtualTroikaCreate: String = "virtual_troika_create"
        const val virtualTroikaWalletSelect: String = "virtual_troika_wallet_select"
        const val virtualTroikaTicketSelect: String = "virtual_troika_ticket_select"
        const val virtualTroikaPaymentMethodSelect: String = "virtual_troika_payment_method_select"
        const val virtualTroikaPayProcessingSuccess: String = "virtual_troika_pay_processing_success"
        const val troikaUnboundTopUp: String = "troika_unbound_top_up"
        const val troikaUnboundTopUpInputNumber: String = "troika_unbound_top_up_number"
        const val troikaUnboundTopUpPromo: String = "troika_unbound_top_up_promo"
        const val troikaTransfer: String = "troika_transfer"
        const val troikaTransferRules: String = "troika_transfer_rules"
        const val troikaTransferSelectCard: String = "troika_transfer_select_card"
        const val troikaTransferInstruction: String = "troika_transfer_instruction"
        const val virtualTroikaInstructionsFirst: String = "virtual_troika_instructions_first"
        const val virtualTroikaInstructionsSecond: String = "virtual_troika_instructions_second"
    }

    /**
     * Holds a single key, "troika_attach", which has neither a screen prefix nor a click part.
     */
    object Common {
        const val onCardNfcAttach: String = "troika_attach"
    }

    /**
     * Viewer event keys are "transport_cards_viewer_click_" followed by the action, and the nested
     * objects insert their sub-screen key before "_click_".
     */
    object Viewer {
        const val clickRemoveCard: String = "transport_cards_viewer_click_remove_card"
        const val clickTransferCard: String = "transport_cards_viewer_click_transfer_card"
        const val clickCardHistory: String = "transport_cards_viewer_click_history"
        const val clickWritePaymentCard: String = "transport_cards_viewer_click_write_payment_card"
        const val clickRestore: String = "transport_cards_viewer_click_restore"
        const val clickBlockCard: String = "transport_cards_viewer_click_block_card"
        const val clickUnblockCard: String = "transport_cards_viewer_click_unblock_card"
        const val clickTopUpCard: String = "transport_cards_viewer_click_top_up_card"
        const val clickBuyTicket: String = "transport_cards_viewer_click_buy_ticket"
        const val clickTransfer: String = "transport_cards_viewer_click_transfer"
        const val clickCancelTransfer: String = "transport_cards_viewer_click_cancel_transfer"
        const val clickSaveToGooglePay: String = "transport_cards_viewer_click_save_google_pay"
        const val clickSaveToSamsungPay: String = "transport_cards_viewer_click_save_samsung_pay"
        const val clickConfirmBindCard: String = "transport_cards_viewer_click_confirm_bind_card"
        const val clickAbortBindCard: String = "transport_cards_viewer_click_abort_bind_card"
        const val clickRenameCard: String = "transport_cards_viewer_click_rename_card"
        const val clickStatusInfo: String = "transport_cards_viewer_click_status_info"
        const val clickUnbindCard: String = "transport_cards_viewer_click_unbind_card"

        /**
         * For example, clickSave is "transport_cards_viewer_" plus Screen.transportCardsRenameCard
         * ("rename_card") plus "_click_save".
         */
        object RenameCard {
            const val clickSave: String = "transport_cards_viewer_rename_card_click_save"
            const val clickClose: String = "transport_cards_viewer_rename_card_click_close"
        }

        /**
         * The three write payment groups reuse the matching Screen keys "write_payment",
         * "write_payment_success" and "write_payment_fail" as the middle part of each value.
         */
        object WritePayment {
            const val clickNext: String = "transport_cards_viewer_write_payment_click_next"
            const val clickClose: String = "transport_cards_viewer_write_payment_click_close"
        }

        object WritePaymentSuccess {
            const val clickNext: String = "transport_cards_viewer_write_payment_success_click_next"
            const val clickClose: String = "transport_cards_viewer_write_payment_success_click_close"
        }

        object WritePaymentFail {
            const val clickHelp: String = "transport_cards_viewer_write_payment_fail_click_help"
            const val clickClose: String = "transport_cards_viewer_write_payment_fail_click_close"
        }

        /**
         * The "_click_not_show" and "_click_add_troika" endings carry the action in the value,
         * while the constant names are shorter.
         */
        object TransferMessage {
            const val clickNotShow: String = "transport_cards_viewer_transfer_message_click_not_show"
            const val clickClose: String = "transport_cards_viewer_transfer_message_click_close"
            const val clickAdd: String = "transport_cards_viewer_transfer_message_click_add_troika"
        }
    }

    /**
     * Card type choices are separate keys for Troika and virtual Troika rather than one key with a
     * parameter.
     */
    object SelectCard {
        const val clickClose: String = "transport_cards_select_card_click_close"
        const val clickTroikaCard: String = "transport_cards_select_card_click_troika"
        const val clickVirtualTroikaCard: String = "transport_cards_select_card_click_virtual_troika"
    }

    /**
     * The server error keys embed "pay_processing_server_error", but failedClickClose is
     * "transport_cards_processing_failed_click_close", so it is not built from
     * Screen.transportCardsPayProcessingFailed.
     */
    object PayProcessing {
        const val serverErrorClickClose: String = "transport_cards_pay_processing_server_error_click_close"
        const val serverErrorClickRepeat: String = "transport_cards_pay_processing_server_error_click_repeat"
        const val failedClickClose: String = "transport_cards_processing_failed_click_close"
    }

    /**
     * onNfcErrorTechnology is an event with no "click" part, and its value spells the case as
     * "no_tech_error".
     */
    object NfcRead {
        const val onNfcErrorTechnology: String = "transport_cards_nfc_read_no_tech_error"
        const val clickTopUp: String = "transport_cards_nfc_read_click_top_up"
    }

    /**
     * No Screen constant here uses a "payment_method" key, so these values carry only the
     * "transport_cards_payment_method_" prefix.
     */
    object PaymentMethod {
        const val clickClose: String = "transport_cards_payment_method_click_close"
        const val clickItem: String = "transport_cards_payment_method_click_item"
        const val clickDeleteCard: String = "transport_cards_payment_method_click_delete_card"
    }

    /**
     * Filter keys put "history_filter" before "_click_", except clickFilter, which uses
     * "history_click_filter" because the click comes from the history screen itself.
     */
    object History {
        const val clickFilter: String = "transport_cards_history_click_filter"
        const val clickApplyFilter: String = "transport_cards_history_filter_click_apply"
        const val clickCloseFilter: String = "transport_cards_history_filter_click_close"
        const val clickSelectDateStartFilter: String = "transport_cards_history_filter_click_select_date_start"
        const val clickSelectDateEndFilter: String = "transport_cards_history_filter_click_select_date_end"
        const val clickResetDateFilter: String = "transport_cards_history_filter_click_reset_date"
        const val clickSelectCardFilter: String = "transport_cards_history_filter_click_select_card"
        const val clickSelectAllCardsFilter: String = "transport_cards_history_filter_click_select_all_cards"
    }

    /**
     * Troika keys drop the "transport_cards_" prefix and start directly with "troika_".
     */
    object Troika {
        object Bind {
            const val clickNext: String = "troika_bind_click_next"
        }

        /**
         * clickStations and clickPayment belong to the confirm choice screen, while the keys with
         * "confirm_by_stations_" or "confirm_by_payment_" belong to the screens reached from that
         * choice.
         */
        object BindConfirm {
            const val clickStations: String = "troika_bind_click_confirm_by_stations"
            const val clickPayment: String = "troika_bind_click_confirm_by_payment"
            const val clickStationFirst: String = "troika_bind_confirm_by_stations_click_first"
            const val clickStationSecond: String = "troika_bind_confirm_by_stations_click_second"
            const val clickStationNext: String = "troika_bind_confirm_by_stations_click_next"
            const val clickPaymentClose: String = "troika_bind_confirm_by_payment_click_close"
            const val clickPaymentMap: String = "troika_bind_confirm_by_payment_click_map"
            const val clickPaymentNext: String = "troika_bind_confirm_by_payment_click_next"
        }

        /**
         * The values say "stops_search" and "click_station", which differ from
         * Screen.troikaBindConfirmStationsSearch ("troika_bind_confirm_by_stations_search").
         */
        object StopsSearch {
            const val clickBack: String = "troika_stops_search_click_back"
            const val clickStop: String = "troika_stops_search_click_station"
        }

        /**
         * Success and fail keys embed Screen.troikaBindSuccess and Screen.troikaBindFail, for
         * example "troika_bind_fail" plus "_click_repeat".
         */
        object BindResult {
            const val bindSuccessClickClose: String = "troika_bind_success_click_close"
            const val bindFailClickClose: String = "troika_bind_fail_click_close"
            const val bindFailClickRepeat: String = "troika_bind_fail_click_repeat"
        }

        /**
         * The constants without a prefix act on the main top-up screen, and the prefixed ones add
         * their sub-screen. For example, topUpSelectClickSelect is Screen.troikaTopUpSelect
         * ("troika_top_up_select") plus "_click_select".
         */
        object TopUp {
            const val clickSelectPaymentMethod: String = "troika_top_up_click_select_payment_method"
            const val clickSelectTicket: String = "troika_top_up_click_select_ticket"
            const val clickNext: String = "troika_top_up_click_next"
            const val topUpSelectClickSelect: String = "troika_top_up_select_click_select"
            const val topUpSelectClickClose: String = "troika_top_up_select_click_close"
            const val topUpSelectTicketClickSelect: String = "troika_top_up_select_ticket_click_select"
            const val topUpSelectTicketClickClose: String = "troika_top_up_select_ticket_click_close"
            /**
             * The unbound keys embed "troika_unbound_top_up", and unboundTopUpNumberClickNext uses
             * the "_number" suffix that matches Screen.troikaUnboundTopUpInputNumber rather than
             * its Kotlin name.
             */
            const val unboundTopUpClickTopUp: String = "troika_unbound_top_up_click_top_up"
            const val unboundTopUpClickSettings: String = "troika_unbound_top_up_click_settings"
            const val unboundTopUpNumberClickNext: String = "troika_unbound_top_up_number_click_next"
            const val unboundTopUpPromoClickAddCard: String = "troika_unbound_top_up_promo_click_add_card"
            const val unboundTopUpPromoClickTopUp: String = "troika_unbound_top_up_promo_click_top_up"
        }

        /**
         * Several names and values use different words: clickTransferConfirm is
         * "troika_transfer_click_next" and clickInstructionConfirm ends in "_click_next", so
         * searches for these events should use the value.
         */
        object TransferCard {
            const val clickTransferConfirm: String = "troika_transfer_click_next"
            const val clickTransferSelect: String = "troika_transfer_click_select_card"
            const val clickTransferRules: String = "troika_transfer_click_rules"
            const val selectCard: String = "troika_transfer_select_card_click_card"
            const val selectCardClickClose: String = "troika_transfer_select_card_click_close"
            const val rulesClickClose: String = "troika_transfer_rules_click_close"
            const val clickInstructionClose: String = "troika_transfer_instruction_click_close"
            const val clickInstructionConfirm: String = "troika_transfer_instruction_click_next"
            const val clickInstructionSkip: String = "troika_transfer_instruction_click_skip"
        }
    }

    /**
     * Virtual Troika keys start with "virtual_troika_", and each nested object adds its own screen
     * part before "_click_".
     */
    object VirtualTroika{
        object Create {
            const val clickNext: String = "virtual_troika_create_click_next"
            const val clickSelectWallet: String = "virtual_troika_create_click_select_wallet"
            const val clickSelectTicket: String = "virtual_troika_create_click_select_ticket"
            const val clickSelectPaymentMethod: String = "virtual_troika_create_click_select_payment_method"
        }
        /**
         * These values use "virtual_troika_wallets_" and "virtual_troika_tickets_", not the
         * "wallet_select" and "ticket_select" wording of the matching Screen keys.
         */
        object Wallets{
            const val clickSelect: String = "virtual_troika_wallets_click_select"
            const val clickClose: String = "virtual_troika_wallets_click_close"
        }
        object Tickets{
            const val clickSelect: String = "virtual_troika_tickets_click_select"
            const val clickClose: String = "virtual_troika_tickets_click_close"
        }
        /**
         * Both keys embed "pay_processing_success", which matches
         * Screen.virtualTroikaPayProcessingSuccess with "_click_save" or "_click_close" appended.
         */
        object PayProcessing{
            const val successClickSave: String = "virtual_troika_pay_processing_success_click_save"
            const val successClickClose: String = "virtual_troika_pay_processing_success_click_close"
        }
        /**
         * clickSkip and clickNextFirst both embed Screen.virtualTroikaInstructionsFirst, while
         * clickNextSecond embeds Screen.virtualTroikaInstructionsSecond, so the first instruction
         * screen can produce either key.
         */
        object Instruction{
            const val clickSkip: String = "virtual_troika_instructions_first_click_skip"
            const val clickNextFirst: String = "virtual_troika_instructions_first_click_next"
            const val clickNextSecond: String = "virtual_troika_instructions_second_click_next"
        }
    }
}
