package ru.garratra.feature__tickets;

public final class R {
    private R() {
    }

    public static final class animator {
        public static final int back_animator = 2130837504;
        public static final int front_animator = 2130837516;

        private animator() {
        }
    }

    public static final class color {
        public static final int tickets__aero__background_red_color = 2131100999;
        public static final int tickets__black__50__transparent = 2131101000;
        public static final int tickets__cppk__activation__shimmer__dark_gray = 2131101001;
        public static final int tickets__cppk__background_blue_color = 2131101002;
        public static final int tickets__cppk__background_green_color = 2131101003;
        public static final int tickets__cppk__background_light_blue_color = 2131101004;
        public static final int tickets__cppk__background_light_green_color = 2131101005;
        public static final int tickets__main__background_f5_color = 2131101006;
        public static final int tickets__main__black__text_color = 2131101007;
        public static final int tickets__main__divider__color = 2131101008;
        public static final int tickets__main__expire__text_color = 2131101009;
        public static final int tickets__main__hint__text_color = 2131101010;
        public static final int tickets__main__white__text_color = 2131101011;

        private color() {
        }
    }

    public static final class drawable {
        public static final int aeroexpress_icon_34x34 = 2131233154;
        public static final int alert_dialog_rounded_background = 2131233155;
        public static final int arrow_right_alt3 = 2131233233;
        public static final int bg_rounded_frame_blue_22rd = 2131233349;
        public static final int bg_rounded_frame_blue_filled_22rd = 2131233350;
        public static final int bg_rounded_input_field_redesign = 2131233355;
        public static final int black_dark_corner_90 = 2131233381;
        public static final int common___cards__buttons_background = 2131233506;
        public static final int empty_ticket_32x32 = 2131233742;
        public static final int ic_arrow_back = 2131233896;
        public static final int ic_electric_train_32x32 = 2131234043;
        public static final int ic_horse_image_87x61 = 2131234102;
        public static final int ic_icon_troika_new = 2131234343;
        public static final int ic_info = 2131234450;
        public static final int ic_nfc_32x32 = 2131234510;
        public static final int ic_plus_black_32x32 = 2131234573;
        public static final int ic_plus_blue_32x32 = 2131234574;
        public static final int ic_round_white = 2131234604;
        public static final int material_light_corner_22 = 2131235057;
        public static final int metro__subway__new = 2131235126;
        public static final int metro_river = 2131235182;
        public static final int new_card_background = 2131235229;
        public static final int new_virtual_card_background_black = 2131235231;
        public static final int river_transport_icon_32x32 = 2131235344;
        public static final int search_button_48 = 2131235379;
        public static final int search_icon_24 = 2131235380;
        public static final int services__my_service__open_button = 2131235384;
        public static final int services__my_service__open_button__bg = 2131235385;
        public static final int services__round_bg = 2131235386;
        public static final int services__shimmer_view__round__bg = 2131235387;
        public static final int tickets__aero__ticket_status__icon = 2131235428;
        public static final int tickets__card__icon__direction_from = 2131235429;
        public static final int tickets__card__icon__direction_to = 2131235430;
        public static final int tickets__card__shimmer_view__round__bg = 2131235431;
        public static final int tickets__card__transport_type__round_bg = 2131235432;
        public static final int tickets__cppk__ticket_activation__qr_border = 2131235433;
        public static final int tickets__cppk__ticket_activation__status__icon = 2131235434;
        public static final int tickets__cppk__ticket_shimmer__status__icon = 2131235435;
        public static final int tickets__cppk__ticket_status__icon = 2131235436;
        public static final int tickets__gray_alert__icon = 2131235437;
        public static final int tickets__hint__arow = 2131235438;
        public static final int tickets__main__go_back__icon = 2131235439;
        public static final int tickets__need_help__img = 2131235440;
        public static final int tickets__plus_icon = 2131235441;
        public static final int tickets__rv_item__aero__header_icon = 2131235442;
        public static final int tickets__rv_item__aero__header_new = 2131235443;
        public static final int tickets__rv_item__base__bottom = 2131235444;
        public static final int tickets__rv_item__cppk__header_icon = 2131235445;
        public static final int tickets__rv_item__cppk__header_new = 2131235446;
        public static final int tickets__rv_item__gray__header = 2131235447;
        public static final int tickets__ticket_details__payment_card_icon = 2131235448;

        private drawable() {
        }
    }

    public static final class font {
        public static final int sf_pro_display_black = 2131296280;
        public static final int sf_pro_display_black_italic = 2131296281;
        public static final int sf_pro_display_bold = 2131296282;
        public static final int sf_pro_display_bold_italic = 2131296283;
        public static final int sf_pro_display_heavy = 2131296284;
        public static final int sf_pro_display_heavy_italic = 2131296285;
        public static final int sf_pro_display_light = 2131296286;
        public static final int sf_pro_display_light_italic = 2131296287;
        public static final int sf_pro_display_medium = 2131296288;
        public static final int sf_pro_display_regular = 2131296289;
        public static final int sf_pro_display_semibold = 2131296290;
        public static final int sf_pro_display_semibold_italic = 2131296291;
        public static final int sf_pro_display_thin = 2131296292;
        public static final int sf_pro_display_thin_italic = 2131296293;
        public static final int sf_pro_display_ultra_light_italic = 2131296294;

        private font() {
        }
    }

    public static final class id {
        public static final int activity__ecoo__top_bar__devider = 2131361997;
        public static final int allServicesRootContainer = 2131362133;
        public static final int all_services__rv = 2131362137;
        public static final int all_services__shimmer = 2131362138;
        public static final int backButton = 2131362293;
        public static final int bottom_nav_fade = 2131362469;
        public static final int cppk_aero__general__schedule_time_item__tv = 2131363211;
        public static final int cppk_aero__general_detailed__schedule_time_item__hint__tv = 2131363212;
        public static final int cppk_aero__general_detailed__schedule_time_item__main__tv = 2131363213;
        public static final int customPositiveButton = 2131363231;
        public static final int detailed_item_root_container = 2131363331;
        public static final int dialogCancelButton = 2131363340;
        public static final int dialogConfirmButton = 2131363341;
        public static final int dialogDescription = 2131363343;
        public static final int dialogTitle = 2131363349;
        public static final int end = 2131363558;
        public static final int item_root_container = 2131364500;
        public static final int main___bottom_navigation = 2131364814;
        public static final int main___bottom_navigation__map = 2131364816;
        public static final int main___bottom_navigation__profile = 2131364817;
        public static final int main___bottom_navigation__social = 2131364818;
        public static final int main___bottom_navigation__ticket = 2131364819;
        public static final int message = 2131365854;
        public static final int metro__map = 2131365928;
        public static final int myServicesRootContainer = 2131366237;
        public static final int my_services_shimmer = 2131366240;
        public static final int river__button = 2131367324;
        public static final int river__map = 2131367325;
        public static final int river_divider = 2131367326;
        public static final int river_row = 2131367327;
        public static final int river_transport = 2131367328;
        public static final int services__my_service__rv_item__divider = 2131367672;
        public static final int services__my_service__rv_item__service_icon = 2131367673;
        public static final int services__my_service__rv_item__service_name = 2131367674;
        public static final int services__my_service__rv_item__service_open__button = 2131367675;
        public static final int services__my_service__rv_item__service_tip = 2131367676;
        public static final int shimmer_guideline_20 = 2131367726;
        public static final int shimmer_guideline_80 = 2131367727;
        public static final int start = 2131367845;
        public static final int subway_button = 2131367951;
        public static final int subway_row = 2131367952;
        public static final int subway_transport = 2131367955;
        public static final int tickets___container = 2131368223;
        public static final int tickets___navigation_host_fragment = 2131368224;
        public static final int tickets__aero__main_container = 2131368225;
        public static final int tickets__aero__root_container = 2131368226;
        public static final int tickets__aero__shimmer_container = 2131368227;
        public static final int tickets__aero__ticket__shimmer__activation_container = 2131368228;
        public static final int tickets__aero__ticket__shimmer__activation_container__shimmer_1 = 2131368229;
        public static final int tickets__aero__ticket__shimmer__activation_container__shimmer_2 = 2131368230;
        public static final int tickets__aero__ticket__shimmer__details_container = 2131368231;
        public static final int tickets__aero__ticket_activated_status_container = 2131368232;
        public static final int tickets__aero__ticket_activation_container = 2131368233;
        public static final int tickets__aero__ticket_activation_container__guideline_23 = 2131368234;
        public static final int tickets__aero__ticket_activation_container__guideline_77 = 2131368235;
        public static final int tickets__aero__ticket_details__departure_at__header = 2131368236;
        public static final int tickets__aero__ticket_details__departure_at__tv = 2131368237;
        public static final int tickets__aero__ticket_details__header_tv = 2131368238;
        public static final int tickets__aero__ticket_details__header_tv__shimmer = 2131368239;
        public static final int tickets__aero__ticket_details__need_help__arrow_btn = 2131368240;
        public static final int tickets__aero__ticket_details__need_help__banner = 2131368241;
        public static final int tickets__aero__ticket_details__need_help__header_tv = 2131368242;
        public static final int tickets__aero__ticket_details__need_help__img = 2131368243;
        public static final int tickets__aero__ticket_details__need_help__write_btn = 2131368244;
        public static final int tickets__aero__ticket_details__payment_card_pan__header = 2131368245;
        public static final int tickets__aero__ticket_details__payment_card_pan__tv = 2131368246;
        public static final int tickets__aero__ticket_details__price__header = 2131368247;
        public static final int tickets__aero__ticket_details__price__tv = 2131368248;
        public static final int tickets__aero__ticket_details__purchase_date__header = 2131368249;
        public static final int tickets__aero__ticket_details__purchase_date__tv = 2131368250;
        public static final int tickets__aero__ticket_details__schedule_times__rv = 2131368251;
        public static final int tickets__aero__ticket_details__tariff_name__header = 2131368252;
        public static final int tickets__aero__ticket_details__tariff_name__tv = 2131368253;
        public static final int tickets__aero__ticket_details_container = 2131368254;
        public static final int tickets__aero__ticket_qr_container = 2131368255;
        public static final int tickets__aero__ticket_qr_container__shimmer = 2131368256;
        public static final int tickets__aero__ticket_qr_image = 2131368257;
        public static final int tickets__aero__ticket_status_name = 2131368258;
        public static final int tickets__cppk__main_container = 2131368259;
        public static final int tickets__cppk__root_container = 2131368260;
        public static final int tickets__cppk__schedule_time_item__tv = 2131368261;
        public static final int tickets__cppk__shimmer_container = 2131368262;
        public static final int tickets__cppk__ticket__activated__barcode__banner = 2131368263;
        public static final int tickets__cppk__ticket__activated__barcode__banner__image = 2131368264;
        public static final int tickets__cppk__ticket__activated__barcode__banner__image__back_animation_side = 2131368265;
        public static final int tickets__cppk__ticket__activated__barcode__banner__reactivate_suggestion__container = 2131368266;
        public static final int tickets__cppk__ticket__activated__container = 2131368267;
        public static final int tickets__cppk__ticket__activated__container__body = 2131368268;
        public static final int tickets__cppk__ticket__activated__container__shimmer = 2131368269;
        public static final int tickets__cppk__ticket__activated__details_info__tv = 2131368270;
        public static final int tickets__cppk__ticket__activated__info_card = 2131368271;
        public static final int tickets__cppk__ticket__activated__info_card__text__tv = 2131368272;
        public static final int tickets__cppk__ticket__activated__reactivate__btn = 2131368273;
        public static final int tickets__cppk__ticket__shimmer__activation_container = 2131368274;
        public static final int tickets__cppk__ticket__shimmer__activation_container__shimmer_1 = 2131368275;
        public static final int tickets__cppk__ticket__shimmer__activation_container__shimmer_2 = 2131368276;
        public static final int tickets__cppk__ticket__shimmer__details_container = 2131368277;
        public static final int tickets__cppk__ticket__wait_activation__activate__btn = 2131368278;
        public static final int tickets__cppk__ticket__wait_activation__container = 2131368279;
        public static final int tickets__cppk__ticket__wait_activation__desc__tv = 2131368280;
        public static final int tickets__cppk__ticket__wait_activation__tutorial__btn = 2131368281;
        public static final int tickets__cppk__ticket_activation_container = 2131368282;
        public static final int tickets__cppk__ticket_activation_status__tv = 2131368283;
        public static final int tickets__cppk__ticket_details__activation_date__container = 2131368284;
        public static final int tickets__cppk__ticket_details__activation_date__container__up_divider = 2131368285;
        public static final int tickets__cppk__ticket_details__activation_date__header = 2131368286;
        public static final int tickets__cppk__ticket_details__activation_date__tv = 2131368287;
        public static final int tickets__cppk__ticket_details__download_bill__button = 2131368288;
        public static final int tickets__cppk__ticket_details__download_pdf__button = 2131368289;
        public static final int tickets__cppk__ticket_details__expires_at__header = 2131368290;
        public static final int tickets__cppk__ticket_details__expires_at__tv = 2131368291;
        public static final int tickets__cppk__ticket_details__header_tv = 2131368292;
        public static final int tickets__cppk__ticket_details__header_tv__shimmer = 2131368293;
        public static final int tickets__cppk__ticket_details__need_help__arrow_btn = 2131368294;
        public static final int tickets__cppk__ticket_details__need_help__bunner = 2131368295;
        public static final int tickets__cppk__ticket_details__need_help__header_tv = 2131368296;
        public static final int tickets__cppk__ticket_details__need_help__img = 2131368297;
        public static final int tickets__cppk__ticket_details__need_help__write_btn = 2131368298;
        public static final int tickets__cppk__ticket_details__open_schedule__button = 2131368299;
        public static final int tickets__cppk__ticket_details__order_number__header = 2131368300;
        public static final int tickets__cppk__ticket_details__order_number__tv = 2131368301;
        public static final int tickets__cppk__ticket_details__purchase_date__header = 2131368302;
        public static final int tickets__cppk__ticket_details__purchase_date__tv = 2131368303;
        public static final int tickets__cppk__ticket_details__route_direction__header = 2131368304;
        public static final int tickets__cppk__ticket_details__route_direction__tv = 2131368305;
        public static final int tickets__cppk__ticket_details__schedule_times__rv = 2131368306;
        public static final int tickets__cppk__ticket_details__tariff_name__header = 2131368307;
        public static final int tickets__cppk__ticket_details__tariff_name__tv = 2131368308;
        public static final int tickets__cppk__ticket_details__ticket_type__header = 2131368309;
        public static final int tickets__cppk__ticket_details__ticket_type__tv = 2131368310;
        public static final int tickets__cppk__ticket_details__transfer_company_name__header = 2131368311;
        public static final int tickets__cppk__ticket_details__transfer_company_name__tv = 2131368312;
        public static final int tickets__cppk__ticket_details_container = 2131368313;
        public static final int tickets__cppk__ticket_qr__camera_view = 2131368314;
        public static final int tickets__cppk__ticket_qr__container = 2131368315;
        public static final int tickets__cppk__ticket_qr__deny_btn = 2131368316;
        public static final int tickets__cppk__ticket_qr__header_tv = 2131368317;
        public static final int tickets__cppk__ticket_qr__main_window = 2131368318;
        public static final int tickets__cppk__ticket_qr__overlay_view = 2131368319;
        public static final int tickets__general__schedule_time_item__tv = 2131368320;
        public static final int tickets__general_detailed__schedule_time_item__hint__tv = 2131368321;
        public static final int tickets__general_detailed__schedule_time_item__main__tv = 2131368322;
        public static final int tickets__main = 2131368323;
        public static final int tickets__main__bottom_fragments__container = 2131368324;
        public static final int tickets__main__go_back_button = 2131368325;
        public static final int tickets__main__host_frame = 2131368326;
        public static final int tickets__main__no_tickets_add_card__button = 2131368327;
        public static final int tickets__main__no_tickets_container = 2131368328;
        public static final int tickets__main__no_tickets_instruction_box = 2131368329;
        public static final int tickets__main__root__container = 2131368330;
        public static final int tickets__main__rv = 2131368331;
        public static final int tickets__main__rv__shimmer_container = 2131368332;
        public static final int tickets__main__rv__shimmer_layout = 2131368333;
        public static final int tickets__main__top_bar__motion = 2131368334;
        public static final int tickets__main__top_bar__title = 2131368335;
        public static final int tickets__main__unauthorized_user__info__container = 2131368336;
        public static final int tickets__main__unauthorized_user__info__text = 2131368337;
        public static final int tickets__main__unauthorized_user__login__button = 2131368338;
        public static final int tickets__maps = 2131368339;
        public static final int tickets__not_found__container = 2131368340;
        public static final int tickets__not_found_image = 2131368341;
        public static final int tickets__not_found_text = 2131368342;
        public static final int tickets__rv_item__card__container = 2131368343;
        public static final int tickets__rv_item__card_bottom = 2131368344;
        public static final int tickets__rv_item__card_bottom__divider = 2131368345;
        public static final int tickets__rv_item__card_bottom__divider__end = 2131368346;
        public static final int tickets__rv_item__card_bottom__divider__middle = 2131368347;
        public static final int tickets__rv_item__card_bottom__end = 2131368348;
        public static final int tickets__rv_item__card_bottom__expire_text = 2131368349;
        public static final int tickets__rv_item__card_bottom__from__text = 2131368350;
        public static final int tickets__rv_item__card_bottom__hint_text = 2131368351;
        public static final int tickets__rv_item__card_bottom__middle = 2131368352;
        public static final int tickets__rv_item__card_bottom__to__text = 2131368353;
        public static final int tickets__rv_item__card_header = 2131368354;
        public static final int tickets__rv_item__card_header__end = 2131368355;
        public static final int tickets__rv_item__card_header__end_guideline = 2131368356;
        public static final int tickets__rv_item__card_header__icon = 2131368357;
        public static final int tickets__rv_item__card_header__middle = 2131368358;
        public static final int tickets__rv_item__card_header__text = 2131368359;
        public static final int tickets__rv_item__card_header__text__end = 2131368360;
        public static final int tickets__rv_item__card_header__text__middle = 2131368361;
        public static final int tickets__rv_item__shimmer_1 = 2131368362;
        public static final int tickets__rv_item__shimmer_1__end = 2131368363;
        public static final int tickets__rv_item__shimmer_1__middle = 2131368364;
        public static final int tickets__rv_item__shimmer_2 = 2131368365;
        public static final int tickets__rv_item__shimmer_2__end = 2131368366;
        public static final int tickets__rv_item__shimmer_2__middle = 2131368367;
        public static final int tickets__rv_item__shimmer_3 = 2131368368;
        public static final int tickets__rv_item__shimmer_3__end = 2131368369;
        public static final int tickets__rv_item__shimmer_3__middle = 2131368370;
        public static final int tickets__services___all_services__shimmer__rv = 2131368371;
        public static final int tickets__services__loaded_data__all_services__item__cardview = 2131368372;
        public static final int tickets__services__loaded_data__all_services__item__container = 2131368373;
        public static final int tickets__services__loaded_data__all_services__item__tv = 2131368374;
        public static final int tickets__services__loaded_data__all_services__tv = 2131368375;
        public static final int tickets__services__loaded_data__container = 2131368376;
        public static final int tickets__services__loaded_data__my_services__rv = 2131368377;
        public static final int tickets__services__loaded_data__my_services__tv = 2131368378;
        public static final int tickets__services__main_container = 2131368379;
        public static final int tickets__services__my_services_bottom_barrier = 2131368380;
        public static final int tickets__services__overlay_loader = 2131368381;
        public static final int view1 = 2131369231;
        public static final int view1__end = 2131369241;
        public static final int view1__middle = 2131369242;
        public static final int view2 = 2131369243;
        public static final int view2__end = 2131369245;
        public static final int view2__middle = 2131369246;
        public static final int view_bottom = 2131369260;
        public static final int view_end = 2131369261;
        public static final int view_start = 2131369312;
        public static final int view_top = 2131369313;

        private id() {
        }
    }

    public static final class layout {
        public static final int cppk_aero__general_detailed_schedule_time__item = 2131558658;
        public static final int cppk_aero__general_schedule_time__item = 2131558659;
        public static final int fragment__cppk = 2131558771;
        public static final int fragment__services = 2131558774;
        public static final int fragment__ticket_qr_scan = 2131558775;
        public static final int fragment_aero = 2131558779;
        public static final int service__shimmer__item = 2131559493;
        public static final int services__all_services__rv__item = 2131559494;
        public static final int services__my_service__rv__item = 2131559495;
        public static final int services__my_service__rv__item__skeleton = 2131559496;
        public static final int tickets = 2131559523;
        public static final int tickets__cppk_schedule_time__item = 2131559524;
        public static final int tickets__general_detailed_schedule_time__item = 2131559525;
        public static final int tickets__general_schedule_time__item = 2131559526;
        public static final int tickets__list_of_tickets__item = 2131559527;
        public static final int tickets__list_of_tickets__shimmer_layout = 2131559528;
        public static final int tickets__main = 2131559529;
        public static final int tickets_alert_dialog = 2131559530;
        public static final int view_dialog = 2131559693;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int tickets = 2131820554;

        private navigation() {
        }
    }

    public static final class string {
        public static final int auth = 2132017432;
        public static final int auth_please = 2132017483;
        public static final int close_btn = 2132017654;
        public static final int confirm = 2132017707;
        public static final int confirm_please = 2132017709;
        public static final int departure_date = 2132017807;
        public static final int pdf_error = 2132020037;
        public static final int permission_camera_dialog_description = 2132020039;
        public static final int permission_camera_dialog_title = 2132020040;
        public static final int permission_storage_dialog_description = 2132020044;
        public static final int permission_storage_dialog_title = 2132020045;
        public static final int pl_empty_history = 2132020060;
        public static final int pl_ok_thanks = 2132020062;
        public static final int profile_go_to_settings = 2132020139;
        public static final int social_taxi_how_get_access = 2132020552;
        public static final int social_taxi_not_access = 2132020553;
        public static final int ticket_by_aeroexpress = 2132020702;
        public static final int ticket_expired = 2132020703;
        public static final int ticket_type = 2132020708;
        public static final int tickets__barcodelink__load__failed = 2132020710;
        public static final int tickets__barcodelink__load__failed_token_reason = 2132020711;
        public static final int tickets__cppk__ticket__activated__reactivate__btn = 2132020712;
        public static final int tickets_service_add_phone_description = 2132020715;
        public static final int tickets_service_add_phone_title = 2132020716;
        public static final int tickets_service_journey_date = 2132020717;
        public static final int tickets_services_aeroexpress_name = 2132020718;
        public static final int tickets_services_details = 2132020719;
        public static final int tickets_services_download_pdf = 2132020720;
        public static final int tickets_services_electric_train_name = 2132020721;
        public static final int tickets_services_exist_until = 2132020722;
        public static final int tickets_services_go_to_schedule = 2132020723;
        public static final int tickets_services_nearest_train_cancelled_text = 2132020724;
        public static final int tickets_services_nearest_train_deviation_time = 2132020725;
        public static final int tickets_services_nearest_train_info = 2132020726;
        public static final int tickets_services_nearest_train_remain_time = 2132020727;
        public static final int tickets_services_need_help = 2132020728;
        public static final int tickets_services_open_bill = 2132020729;
        public static final int tickets_services_order_activation = 2132020730;
        public static final int tickets_services_order_date = 2132020731;
        public static final int tickets_services_order_number = 2132020732;
        public static final int tickets_services_route = 2132020733;
        public static final int tickets_services_tariff = 2132020734;
        public static final int tickets_services_ticket_activate_ticket_with_qr = 2132020735;
        public static final int tickets_services_ticket_error_image_uploading = 2132020736;
        public static final int tickets_services_ticket_how_to_access_info = 2132020737;
        public static final int tickets_services_ticket_how_to_activate_ticket = 2132020738;
        public static final int tickets_services_ticket_is_active = 2132020739;
        public static final int tickets_services_ticket_ticket_activated_info = 2132020740;
        public static final int tickets_services_ticket_where_to_activate = 2132020741;
        public static final int tickets_services_train_type = 2132020742;
        public static final int tickets_services_transfer = 2132020743;
        public static final int tickets_services_write_to_support = 2132020744;
        public static final int tickets_transition_name = 2132020745;
        public static final int version_dialog_cancel = 2132021327;

        private string() {
        }
    }

    public static final class style {
        public static final int AllServicesNameStyle = 2132082712;
        public static final int MyServicesNameStyle = 2132083335;
        public static final int MyServicesTipStyle = 2132083336;
        public static final int NavbarStyle = 2132083337;
        public static final int TicketsActivity = 2132083858;
        public static final int TicketsCardDirectionNameStyle = 2132083859;
        public static final int TicketsCardExpireStyle = 2132083860;
        public static final int TicketsCardHintStyle = 2132083861;
        public static final int TicketsCardStyle = 2132083862;
        public static final int TicketsCardTypeStyle = 2132083863;
        public static final int TicketsDetailHintTextStyle = 2132083864;
        public static final int TicketsDetailHintTextStyleSmall = 2132083865;
        public static final int TicketsDetailMainBigWhiteTextStyle = 2132083866;
        public static final int TicketsDetailMainTextStyle = 2132083867;
        public static final int TicketsDetailSubMainBlackTextStyle = 2132083868;
        public static final int TicketsDetailSubMainTextStyle = 2132083869;
        public static final int TicketsDetailSubMainWhiteTextStyle = 2132083870;
        public static final int TicketsGeneralHeaderStyle = 2132083871;
        public static final int TicketsHeaderStyle = 2132083872;
        public static final int TicketsMainHeaderStyle = 2132083873;
        public static final int TicketsMainWhiteHeaderStyle = 2132083874;
        public static final int TicketsService_MaterialAlertDialog = 2132083875;
        public static final int TicketsService_MaterialAlertDialog_Message = 2132083876;
        public static final int TicketsStyle = 2132083877;

        private style() {
        }
    }

    public static final class xml {
        public static final int tickets__main_scene = 2132213773;
        public static final int tickets__main_xml_tickets__main__top_bar_scene = 2132213774;

        private xml() {
        }
    }
}
