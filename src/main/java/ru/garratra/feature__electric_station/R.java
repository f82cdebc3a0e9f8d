package ru.garratra.feature__electric_station;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int ic_electric_station_logo = 2131234037;
        public static final int illustration_echarge = 2131234791;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_electric_station = 2131558471;

        private layout() {
        }
    }

    public static final class string {
        public static final int echarger_service_disabled_body = 2132018072;
        public static final int echarger_service_disabled_title = 2132018073;
        public static final int echarger_station_cost_free = 2132018080;
        public static final int electric_session_history_charged_amount = 2132018118;
        public static final int electric_session_history_duration = 2132018119;
        public static final int electric_session_history_end = 2132018120;
        public static final int electric_session_history_open_cheque = 2132018121;
        public static final int electric_session_history_start = 2132018122;
        public static final int electric_session_history_state_of_battery = 2132018123;
        public static final int electric_session_history_total = 2132018124;
        public static final int electric_station_activating = 2132018125;
        public static final int electric_station_charging = 2132018126;
        public static final int electric_station_charging_end = 2132018127;
        public static final int electric_station_charging_interrupted = 2132018128;
        public static final int electric_station_debt_pay = 2132018129;
        public static final int electric_station_debt_pay_success_title = 2132018130;
        public static final int electric_station_debt_text_1 = 2132018131;
        public static final int electric_station_debt_text_2 = 2132018132;
        public static final int electric_station_debt_title = 2132018133;
        public static final int electric_station_history_title = 2132018134;
        public static final int electric_station_how_to_use_title = 2132018135;
        public static final int electric_station_nearby = 2132018136;
        public static final int electric_station_number = 2132018137;
        public static final int electric_station_payment_method = 2132018138;
        public static final int electric_station_profile_title = 2132018139;
        public static final int electric_station_service_access = 2132018140;
        public static final int electric_station_socket_booked = 2132018141;
        public static final int electric_station_socket_booking_end = 2132018142;
        public static final int electric_station_title = 2132018143;
        public static final int electric_station_waiting_for_connect = 2132018144;

        private string() {
        }
    }

    public static final class id {
        public static final int electric_station = 2131363527;
        public static final int electric_station___charging_history = 2131363528;
        public static final int electric_station___charging_history___to___electric_station___charging_history_details = 2131363529;
        public static final int electric_station___charging_history_details = 2131363530;
        public static final int electric_station___navigation_host_fragment = 2131363531;
        public static final int electric_station___profile = 2131363532;
        public static final int electric_station___profile___to___electric_station___charging_history = 2131363533;
        public static final int electric_station___profile___to___electric_station___charging_history_details = 2131363534;

        private id() {
        }
    }

    public static final class navigation {
        public static final int electric_station = 2131820547;

        private navigation() {
        }
    }
}
