package ru.garratra;

public final class R {

    public static final class id {
        public static final int tv_count=2131369043;
        public static final int tv_title=2131369060;
        public static final int twitContent=2131369063;
        public static final int twitDate=2131369064;
        public static final int twitterAccountAvatar=2131369065;
        public static final int twitterAccountName=2131369066;
        public static final int twitterCardView=2131369067;
        public static final int twitterProgressBar=2131369068;
        public static final int twitterTitle=2131369069;
        public static final int twittersRecyclerView=2131369070;
        public static final int txt_event_address_full=2131369071;
        public static final int txt_message_comments=2131369072;
        public static final int txt_message_distance=2131369073;
        public static final int txt_message_likes=2131369074;
        public static final int txt_notif=2131369075;
        public static final int txt_telegram_views=2131369076;
        public static final int txt_to_source=2131369077;

        public static final int typeView=2131369078;

        public static final int universal__scooter__profile___status_bar_spacer=2131369082;
        public static final int universal__scooter__profile__back_arrow=2131369083;
        public static final int universal__scooter__profile__card=2131369084;
        public static final int universal__scooter__profile__container=2131369085;
        public static final int universal__scooter__profile__help__container=2131369086;
        public static final int universal__scooter__profile__help_title=2131369087;
        public static final int universal__scooter__profile__history=2131369088;
        public static final int universal__scooter__profile__history_btn=2131369089;
        public static final int universal__scooter__profile__history_container=2131369090;
        public static final int universal__scooter__profile__logo=2131369091;
        public static final int universal__scooter__profile__main_container=2131369092;
        public static final int universal__scooter__profile__need_help__arrow_btn=2131369093;
        public static final int universal__scooter__profile__need_help__banner=2131369094;
        public static final int universal__scooter__profile__need_help__header_tv=2131369095;
        public static final int universal__scooter__profile__need_help__img=2131369096;
        public static final int universal__scooter__profile__need_help__write_btn=2131369097;
        public static final int universal__scooter__profile__offer=2131369098;
        public static final int universal__scooter__profile__offer_btn=2131369099;
        public static final int universal__scooter__profile__offer_container=2131369100;
        public static final int universal__scooter__profile__payment_title=2131369101;
        public static final int universal__scooter__profile__register=2131369102;
        public static final int universal__scooter__profile__register_switch=2131369103;
        public static final int universal__scooter__profile__title=2131369104;
        public static final int universal__scooter__profile__tutorial=2131369105;
        public static final int universal__scooter__profile__tutorial_btn=2131369106;
        public static final int universal__scooter__profile__tutorial_container=2131369107;
        public static final int universal__scooter__profile__unregister=2131369108;
        public static final int universal__scooter__profile__unregister_description=2131369109;
        public static final int universal__scooter__profile__unregister_img=2131369110;
        public static final int universal__scooter__profile__unregister_title=2131369111;

        public static final int universal_scooter_profile_nearby=2131369112;

        public static final int updateTime=2131369119;
        public static final int upperRouteLineIndicator=2131369120;
        public static final int urenDebtsRV=2131369121;
        public static final int urentCameraProgressBar=2131369122;
        public static final int urentCardHeight=2131369123;
        public static final int urentDebtProgress=2131369124;
        public static final int urentDebtsContainer=2131369125;
        public static final int urentDebtsProgressBar=2131369126;
        public static final int urentDialogCancelButton=2131369127;
        public static final int urentDialogConfirmButton=2131369128;
        public static final int urentDialogDescription=2131369129;
        public static final int urentDialogLayout=2131369130;
        public static final int urentDialogTitle=2131369131;
        public static final int urentHistoryContainer=2131369132;
        public static final int urentHistoryItem=2131369133;
        public static final int urentHistoryItemProgressBar=2131369134;
        public static final int urentHistoryProgressBar=2131369135;
        public static final int urentHistoryRV=2131369136;
        public static final int urentHistoryTabs=2131369137;
        public static final int urentHistoryViewpager=2131369138;
        public static final int urentInstructionItem=2131369139;
        public static final int urentOfertaCheckBox=2131369140;
        public static final int urentOfertaCheckBoxDescription=2131369141;
        public static final int urentOfferItem=2131369142;
        public static final int urentParkingZoneItem=2131369143;
        public static final int urentPaymentCard=2131369144;
        public static final int urentProfileBanner=2131369145;
        public static final int urentProfileBannerLoader=2131369146;
        public static final int urentProfileBannerLoaderWinter=2131369147;
        public static final int urentProfileBannerWinter=2131369148;
        public static final int urentProfileProgressBar=2131369149;
        public static final int urent__active_rent__feedback_view=2131369150;
        public static final int urent__profile__feedback_view=2131369151;
        public static final int urent__ride_history__feedback_view=2131369152;
        public static final int usb=2131369153;
        public static final int useAlwaysSwitch=2131369154;
        public static final int useAlwaysTextView=2131369155;

        public static final int usedHttps=2131369159;
        public static final int userLocation=2131369160;
        public static final int userName=2131369161;
        public static final int userPic=2131369162;

        public static final int user_avatar=2131369164;

        public static final int user_name_text=2131369175;

        public static final int usualPlacesTextView=2131369181;
        public static final int v1=2131369182;
        public static final int v10=2131369183;
        public static final int v11=2131369184;
        public static final int v12=2131369185;
        public static final int v13=2131369186;
        public static final int v14=2131369187;
        public static final int v15=2131369188;
        public static final int v16=2131369189;
        public static final int v2=2131369190;
        public static final int v3=2131369191;
        public static final int v4=2131369192;
        public static final int v5=2131369193;
        public static final int v6=2131369194;
        public static final int v7=2131369195;
        public static final int v8=2131369196;
        public static final int v9=2131369197;
        public static final int validation=2131369198;

        public static final int vehicleContainer=2131369199;
        public static final int vehicle_layout=2131369200;
        public static final int veloPathBoxLayout=2131369201;
        public static final int veloPathBox_switch=2131369202;
        public static final int velobikeNoteMessageDescription=2131369203;
        public static final int velobikeNoteMessageTitle=2131369204;
        public static final int velobikeNoteMessageTitleContainer=2131369205;

        public static final int version=2131369216;

        public static final int videoCard=2131369220;
        public static final int videoDescription=2131369221;
        public static final int videoOverlay=2131369222;
        public static final int videoPlayButton=2131369223;
        public static final int videoPlayerView=2131369224;
        public static final int videoPreview=2131369225;
        public static final int videoTitle=2131369226;
        public static final int videoView=2131369227;

        public static final int view=2131369230;
        public static final int view1=2131369231;
        public static final int view10=2131369232;
        public static final int view11=2131369233;
        public static final int view12=2131369234;
        public static final int view13=2131369235;
        public static final int view14=2131369236;

        public static final int view16=2131369237;
        public static final int view17=2131369238;
        public static final int view18=2131369239;
        public static final int view19=2131369240;
        public static final int view2=2131369243;
        public static final int view20=2131369244;

        public static final int view3=2131369247;
        public static final int view4=2131369248;
        public static final int view5=2131369249;
        public static final int view6=2131369250;
        public static final int view7=2131369251;
        public static final int view8=2131369252;
        public static final int view9=2131369253;
        public static final int viewAddressOnMap=2131369254;
        public static final int viewPager=2131369255;
        public static final int viewSubwayIsClosed=2131369256;
        public static final int view_all_route_taxi___name=2131369257;
        public static final int view_all_route_taxi__route_taxi_price=2131369258;
        public static final int view_all_route_taxi__separate_dot_price=2131369259;

        public static final int view_photo_image=2131369264;
        public static final int view_route_step_congestion__escort_card_view=2131369265;
        public static final int view_routes_action_bar__add_point_container=2131369266;
        public static final int view_routes_action_bar__all_transport_tab=2131369267;
        public static final int view_routes_action_bar__btnSwitchPoints=2131369268;
        public static final int view_routes_action_bar__by_bicycle_tab=2131369269;
        public static final int view_routes_action_bar__by_car_sharing_tab=2131369270;
        public static final int view_routes_action_bar__by_car_tab=2131369271;
        public static final int view_routes_action_bar__by_taxi_tab=2131369272;
        public static final int view_routes_action_bar__changedTime=2131369273;
        public static final int view_routes_action_bar__desc_add=2131369274;
        public static final int view_routes_action_bar__destination_fields=2131369275;
        public static final int view_routes_action_bar__divider__toolbar=2131369276;
        public static final int view_routes_action_bar__image_add=2131369277;
        public static final int view_routes_action_bar__on_foot_tab=2131369278;
        public static final int view_routes_action_bar__public_transport_tab=2131369279;
        public static final int view_routes_action_bar__routeAppBar=2131369280;
        public static final int view_routes_action_bar__route_tabs_horizontal_scroll_view=2131369281;
        public static final int view_routes_action_bar__search_list=2131369282;
        public static final int view_routes_action_bar_blue_arrow=2131369283;
        public static final int view_routes_action_bar_routes_picer=2131369284;
        public static final int view_routes_action_bar_settings_divider=2131369285;
        public static final int view_routes_list_item__car_sharing_services_title=2131369286;
        public static final int view_routes_list_item__eco_list=2131369287;
        public static final int view_routes_list_item__first_divider=2131369288;
        public static final int view_routes_list_item__last_divider=2131369289;
        public static final int view_routes_list_item__main_container=2131369290;
        public static final int view_routes_list_item__middle_divider=2131369291;
        public static final int view_routes_list_item__road_way_is_possible=2131369292;
        public static final int view_routes_list_item__route_car_list=2131369293;
        public static final int view_routes_list_item__route_details_layout=2131369294;
        public static final int view_routes_list_item__route_distance=2131369295;
        public static final int view_routes_list_item__route_for_disabled_image_view=2131369296;
        public static final int view_routes_list_item__route_price=2131369297;
        public static final int view_routes_list_item__route_steps=2131369298;
        public static final int view_routes_list_item__route_time=2131369299;
        public static final int view_routes_list_item__route_time_diff=2131369300;
        public static final int view_routes_list_item__route_transfers=2131369301;
        public static final int view_routes_list_item__route_type=2131369302;
        public static final int view_routes_list_item__second_divider_in_list_item=2131369303;
        public static final int view_routes_list_item__separate_dot=2131369304;
        public static final int view_routes_list_item__to_last_divider=2131369305;

        public static final int view_search_list_item__divider=2131369307;
        public static final int view_search_list_item__drag_container=2131369308;
        public static final int view_search_list_item__search_close=2131369309;
        public static final int view_search_list_item__search_drag=2131369310;
        public static final int view_search_list_item__search_point=2131369311;

        public static final int viewpager_bus_item=2131369321;
        public static final int viewpager_new_full_stop_card_fragment=2131369322;
        public static final int viewsCount=2131369323;
        public static final int viewsIcon=2131369324;

        public static final int vision_impairment=2131369331;
        public static final int vkFastLoginButton=2131369332;

        public static final int wagonCarriageLine=2131369469;
        public static final int wagonChange=2131369470;
        public static final int wagonCongestion=2131369471;
        public static final int wagonCongestionLegendBottomCloseIcon=2131369472;
        public static final int wagonCongestionTitle=2131369473;
        public static final int wagonsCongestionInfoButton=2131369474;
        public static final int wagonsCongestionRatingView=2131369475;
        public static final int wagonsLayout=2131369476;
        public static final int wait_order_taxi_list=2131369477;
        public static final int wait_taxi_container=2131369478;
        public static final int wait_taxi_container_top_part=2131369479;

        public static final int wait_title=2131369481;

        public static final int walkAddress=2131369485;
        public static final int walkIcon=2131369486;
        public static final int walkTimeTextView=2131369487;
        public static final int waterRouteList=2131369488;
        public static final int waterRoutesList=2131369489;
        public static final int waterRoutesTitle=2131369490;
        public static final int water_route_list=2131369491;
        public static final int webDivider=2131369492;
        public static final int webView=2131369493;
        public static final int webViewActivity=2131369494;
        public static final int webViewProgress=2131369495;

        public static final int webv=2131369497;

        public static final int webview__ecoo__close_button=2131369499;
        public static final int webview__ecoo__main=2131369500;
        public static final int webview__ecoo__progress_bar=2131369501;
        public static final int webview__ecoo__top_bar=2131369502;
        public static final int webview__ecoo__top_bar__devider=2131369503;
        public static final int webview__ecoo__top_bar__title=2131369504;

        public static final int whiteIcon=2131369526;

        public static final int wifi=2131369530;
        public static final int wifiFeatureImage=2131369531;
        public static final int wifiIcon=2131369532;

        public static final int workButton=2131369536;
        public static final int workTime=2131369537;
        public static final int workTimeTitle=2131369538;

        public static final int writeCommentLayout=2131369544;
        public static final int writeToEmailButton=2131369545;
        public static final int writeToSupportButton=2131369546;
        public static final int writeToTelegramButton=2131369547;

        public static final int write_to_support=2131369549;
        public static final int y_taxi_permissions_accept_permission_btn=2131369552;
        public static final int y_taxi_permissions_bg=2131369553;
        public static final int y_taxi_permissions_close=2131369554;
        public static final int y_taxi_permissions_desc_tv=2131369555;
        public static final int y_taxi_permissions_header_tv=2131369556;
        public static final int y_taxi_permissions_open_settings_btn=2131369557;
        public static final int y_taxi_permissions_skip_btn=2131369558;
        public static final int y_taxi_permissions_text_and_buttons_container=2131369559;
        public static final int yandexGoLogo=2131369560;
        public static final int yandexTaxiDisabledOfferProfileOfferSwitch=2131369561;
        public static final int yandexTaxiProfileBanner=2131369562;
        public static final int yandexTaxiProfileBannerLoader=2131369563;
        public static final int yandexTaxiProfileOfferSwitch=2131369564;

        public static final int yandex_taxi_profile___container=2131369566;
        public static final int yandex_taxi_profile___navigation_host_fragment=2131369567;
        public static final int yandex_taxi_profile__bottom_fragments__container=2131369568;
        public static final int yandex_taxi_profile__go_back_button=2131369569;
        public static final int yandex_taxi_profile__host_frame=2131369570;
        public static final int yandex_taxi_profile__logo=2131369571;
        public static final int yandex_taxi_profile__main__top_bar=2131369572;
        public static final int yandex_taxi_profile__top_bar__title=2131369573;
        public static final int yandex_taxi_profile_bottom_fragment__details__header_tv=2131369574;
        public static final int yandex_taxi_profile_bottom_fragment__divider_1=2131369575;
        public static final int yandex_taxi_profile_bottom_fragment__divider_2=2131369576;
        public static final int yandex_taxi_profile_bottom_fragment__logout_btn=2131369577;
        public static final int yandex_taxi_profile_bottom_fragment__need_help__bunner=2131369578;
        public static final int yandex_taxi_profile_bottom_fragment__offer__container=2131369579;
        public static final int yandex_taxi_profile_bottom_fragment__order_taxi__button=2131369580;
        public static final int yandex_taxi_profile_bottom_fragment__payment__header_tv=2131369581;
        public static final int yandex_taxi_profile_bottom_fragment__payment_info__banner=2131369582;
        public static final int yandex_taxi_profile_bottom_fragment__ride_history__container=2131369583;
        public static final int yandex_taxi_profile_bottom_fragment__root_container=2131369584;
        public static final int yandex_taxi_profile_bottom_fragment_details_container=2131369585;
        public static final int yandex_taxi_profile_disabled_offer__body=2131369586;
        public static final int yandex_taxi_profile_disabled_offer__car_img=2131369587;
        public static final int yandex_taxi_profile_disabled_offer__divider_1=2131369588;
        public static final int yandex_taxi_profile_disabled_offer__header=2131369589;
        public static final int yandex_taxi_profile_disabled_offer__offer__container=2131369590;
        public static final int yandex_taxi_profile_disabled_offer__root_container=2131369591;
        public static final int yandex_taxi_profile_extra_info_container=2131369592;
        public static final int yandex_taxi_profile_main_id=2131369593;

        public static final int yourTicket=2131369595;
        public static final int yourTicketTitle=2131369596;

        public static final int ytaxiIcon=2131369598;

        public static final int zoneSupportMicrotransit=2131369599;

        public static final int zoomContainer=2131369601;
        public static final int zoomIn=2131369602;
        public static final int zoomOut=2131369603;

        private id() {}
    }
    public static final class integer {
        private integer() {}

        public static final int com_vk_sdk_AppId=2131427333;
    }
    public static final class layout {
        public static final int about_loyalty_fragment=2131558428;
        public static final int achievement__auth=2131558429;
        public static final int achievement__history_empty=2131558430;
        public static final int achievement__list_empty=2131558431;
        public static final int achievement__shop_empty=2131558432;

        public static final int active_session_item=2131558438;
        public static final int activity__carsharing__redesign_profile=2131558439;
        public static final int activity__carsharing__zones_map=2131558440;
        public static final int activity__profile__main=2131558441;
        public static final int activity__universal_scooter__profile=2131558442;
        public static final int activity_about_app=2131558443;
        public static final int activity_activate_urent=2131558444;
        public static final int activity_active_rents_layout=2131558445;
        public static final int activity_add_payment=2131558446;
        public static final int activity_aeroexpress_payment_status=2131558447;
        public static final int activity_auth=2131558448;
        public static final int activity_auth_yandex=2131558449;
        public static final int activity_autorization_gorod=2131558450;
        public static final int activity_banner_geolocation=2131558451;
        public static final int activity_bike_buy_ticket=2131558452;
        public static final int activity_bike_history=2131558453;
        public static final int activity_bike_profile=2131558454;
        public static final int activity_bike_ticket_info=2131558455;
        public static final int activity_bike_ticket_pay=2131558456;
        public static final int activity_bike_user_create=2131558457;
        public static final int activity_bus_terminals_search=2131558458;
        public static final int activity_camera=2131558459;
        public static final int activity_check_pass=2131558460;
        public static final int activity_checkout_shuttle_user_data=2131558461;
        public static final int activity_choose_language=2131558462;
        public static final int activity_conversation_new=2131558463;
        public static final int activity_coronavirus=2131558464;
        public static final int activity_cppk_payment=2131558465;
        public static final int activity_cppk_payment_status=2131558466;
        public static final int activity_deptrans=2131558467;
        public static final int activity_ecoo=2131558468;
        public static final int activity_ecoo_web_view=2131558469;
        public static final int activity_edit_text=2131558470;

        public static final int activity_electric_stations_session_and_charge=2131558472;
        public static final int activity_entry_deep_link=2131558473;
        public static final int activity_error=2131558474;
        public static final int activity_escort=2131558475;
        public static final int activity_face_pay_add_card_promo=2131558476;
        public static final int activity_face_pay_error=2131558477;
        public static final int activity_face_pay_promo=2131558478;
        public static final int activity_faq_web_view=2131558479;
        public static final int activity_favorite_route_swipe_layout=2131558480;
        public static final int activity_favorites_layout=2131558481;
        public static final int activity_fullscreen_video=2131558482;
        public static final int activity_hidden_settings=2131558483;
        public static final int activity_history_gorod=2131558484;
        public static final int activity_layers=2131558485;
        public static final int activity_license_agreement=2131558486;
        public static final int activity_login=2131558487;
        public static final int activity_main=2131558488;
        public static final int activity_manual_pass_input=2131558489;
        public static final int activity_microtransit_history=2131558490;
        public static final int activity_microtransit_profile=2131558491;
        public static final int activity_microtransit_support=2131558492;
        public static final int activity_nedoma=2131558493;
        public static final int activity_news_twitter=2131558494;
        public static final int activity_offers=2131558495;
        public static final int activity_onboarding=2131558496;
        public static final int activity_order_taxi=2131558497;
        public static final int activity_parking_profile=2131558498;
        public static final int activity_parking_profile_history=2131558499;
        public static final int activity_parking_profile_history_detail=2131558500;
        public static final int activity_parking_schedule=2131558501;
        public static final int activity_parking_ticket_qrscanner=2131558502;
        public static final int activity_pass_info=2131558503;
        public static final int activity_pass_scanner=2131558504;
        public static final int activity_pass_scanner_microtransit=2131558505;
        public static final int activity_profile=2131558506;
        public static final int activity_profile_gorod=2131558507;
        public static final int activity_propusk_list=2131558508;
        public static final int activity_qrcode=2131558509;
        public static final int activity_qrscanner_urent=2131558510;
        public static final int activity_quarantine_reg_pass=2131558511;
        public static final int activity_qurantine=2131558512;
        public static final int activity_race=2131558513;
        public static final int activity_route_settings_layout=2131558515;
        public static final int activity_sber_shuttle=2131558516;
        public static final int activity_scooter_booking=2131558517;
        public static final int activity_scooter_end_rent=2131558518;
        public static final int activity_scooter_urent_profile=2131558519;
        public static final int activity_search=2131558520;
        public static final int activity_settings=2131558521;
        public static final int activity_shuttle=2131558522;
        public static final int activity_sms=2131558523;
        public static final int activity_special_transport=2131558525;
        public static final int activity_start_ride=2131558526;
        public static final int activity_success_escort=2131558527;
        public static final int activity_suggest_route=2131558528;
        public static final int activity_taxi_history=2131558529;
        public static final int activity_taxi_web_view=2131558530;
        public static final int activity_transport_news=2131558531;
        public static final int activity_universal_debt_pay=2131558532;
        public static final int activity_urent_debt_pay=2131558533;
        public static final int activity_urent_history_fragments_host=2131558534;
        public static final int activity_user_ticket=2131558535;

    }
}
