package ru.garratra.feature__facepay;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int facepay_accent = 2131100041;
        public static final int facepay_status_common = 2131100042;
        public static final int facepay_status_error = 2131100043;
        public static final int facepay_status_success = 2131100044;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_facepay_new_status_common = 2131233306;
        public static final int bg_facepay_new_status_error = 2131233307;
        public static final int bg_facepay_new_status_success = 2131233308;
        public static final int btn_corner_white_r16 = 2131233405;
        public static final int ic_arrow_right = 2131233908;
        public static final int ic_button_camera = 2131233958;
        public static final int ic_close_40x40 = 2131234004;
        public static final int ic_close_header = 2131234006;
        public static final int ic_credit_card_service_icon = 2131234026;
        public static final int ic_facepay_logo = 2131234059;
        public static final int ic_facepay_service_icon = 2131234060;
        public static final int ic_facepay_service_icon_big = 2131234061;
        public static final int ic_icon_close_white = 2131234164;
        public static final int ic_icon_dashbr_metro = 2131234170;
        public static final int ic_illustration_facepay_add_card = 2131234400;
        public static final int ic_illustration_facepay_card = 2131234401;
        public static final int ic_illustration_facepay_disabled = 2131234402;
        public static final int ic_illustration_facepay_error = 2131234403;
        public static final int ic_illustration_facepay_take_photo = 2131234404;
        public static final int img_facepay = 2131234821;

        private drawable() {
        }
    }

    public static final class id {
        public static final int body = 2131362423;
        public static final int close = 2131362812;
        public static final int facepayWebView = 2131363779;
        public static final int mainFacepayContainer = 2131364795;
        public static final int mainFacepayLoader = 2131364796;
        public static final int mainFacepayRoot = 2131364797;
        public static final int navBarSpacer = 2131366250;
        public static final int navigationBarSpacer = 2131366257;
        public static final int picture = 2131366797;
        public static final int progressBar = 2131367053;
        public static final int retry = 2131367262;
        public static final int statusBarSpacer = 2131367878;
        public static final int submit = 2131367921;
        public static final int subtitle = 2131367923;
        public static final int takePicture = 2131368030;
        public static final int title = 2131368435;
        public static final int toolbar = 2131368491;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_facepay_add_card = 2131558830;
        public static final int fragment_facepay_add_card_promo = 2131558831;
        public static final int fragment_facepay_add_photo = 2131558832;
        public static final int fragment_facepay_agreement = 2131558833;
        public static final int fragment_facepay_disabled = 2131558834;
        public static final int fragment_facepay_take_photo = 2131558835;
        public static final int main__facepay = 2131559096;

        private layout() {
        }
    }

    public static final class string {
        public static final int enter_first_name = 2132018160;
        public static final int enter_first_name_required_field = 2132018161;
        public static final int enter_last_name = 2132018162;
        public static final int error_occurred = 2132018175;
        public static final int face_pay_delete_dialog_cancel = 2132018265;
        public static final int face_pay_delete_dialog_description = 2132018266;
        public static final int face_pay_delete_dialog_title = 2132018267;
        public static final int face_pay_instruction_toolbar = 2132018272;
        public static final int face_pay_menu_change_photo = 2132018273;
        public static final int face_pay_profile_ride_history = 2132018277;
        public static final int facepay_add_card_promo_body = 2132018287;
        public static final int facepay_add_card_promo_new_card = 2132018288;
        public static final int facepay_add_card_promo_subtitle = 2132018289;
        public static final int facepay_add_card_promo_title = 2132018290;
        public static final int facepay_add_phone_subtitle = 2132018293;
        public static final int facepay_add_phone_title = 2132018294;
        public static final int facepay_additional = 2132018295;
        public static final int facepay_biometric = 2132018296;
        public static final int facepay_card = 2132018300;
        public static final int facepay_change = 2132018303;
        public static final int facepay_date_today = 2132018305;
        public static final int facepay_date_yesterday = 2132018306;
        public static final int facepay_delete_card = 2132018307;
        public static final int facepay_disabled_retry = 2132018308;
        public static final int facepay_disabled_subtitle = 2132018309;
        public static final int facepay_disabled_title = 2132018310;
        public static final int facepay_edit_card = 2132018311;
        public static final int facepay_message_add_payment_method = 2132018312;
        public static final int facepay_message_photo_processing = 2132018313;
        public static final int facepay_message_retake_photo = 2132018314;
        public static final int facepay_profile_edit_bottom_dialog_delete = 2132018316;
        public static final int facepay_profile_edit_bottom_dialog_title = 2132018317;
        public static final int facepay_scan_photo_hint = 2132018318;
        public static final int facepay_scan_photo_not_close = 2132018319;
        public static final int facepay_scan_photo_uploading = 2132018320;
        public static final int facepay_switch_disabled = 2132018321;
        public static final int facepay_switch_enabled = 2132018322;
        public static final int facepay_take_photo_submit = 2132018323;
        public static final int facepay_take_photo_subtitle = 2132018324;
        public static final int facepay_take_photo_title = 2132018325;
        public static final int facepay_title = 2132018326;
        public static final int facepay_user_agreement = 2132018327;

        private string() {
        }
    }
}
