package im.threads;

public final class R {

    private R(){}

    public static final class animator {
        public static final int ecc_basket_path = 2130837508;
        public static final int ecc_delete_mic_animation = 2130837509;

        private animator(){}

    }

    public static final class array {
        public static final int ecc_swipe_refresh_colors = 2130903043;

        private array(){}

    }

    public static final class attr {
        public static final int cancel_text = 2130968854;
        public static final int cancel_text_color = 2130968855;
        public static final int cancel_text_margin_right = 2130968856;
        public static final int circle_color = 2130968917;
        public static final int circle_locked_color = 2130968918;
        public static final int completed_drawable = 2130969018;
        public static final int counter_time_color = 2130969064;
        public static final int in_progress_label = 2130969369;
        public static final int last_line_extra_padding_symbols = 2130969438;
        public static final int lock_color = 2130969585;
        public static final int mic_icon = 2130969801;
        public static final int scale_up_to = 2130970111;
        public static final int send_icon = 2130970139;
        public static final int shimmerLayoutStyle = 2130970152;
        public static final int shimmer_angle = 2130970153;
        public static final int shimmer_center_width = 2130970157;
        public static final int shimmer_color = 2130970159;
        public static final int shimmer_duration = 2130970163;
        public static final int shimmer_width = 2130970176;
        public static final int slide_to_cancel_arrow = 2130970219;
        public static final int slide_to_cancel_arrow_color = 2130970220;
        public static final int slide_to_cancel_bounds = 2130970221;
        public static final int slide_to_cancel_margin_right = 2130970222;
        public static final int slide_to_cancel_text = 2130970223;
        public static final int start_download_label = 2130970256;

        private attr(){}

    }

    public static final class bool {
        public static final int ecc_chat_fixed_chat_subtitle = 2131034116;
        public static final int ecc_chat_fixed_chat_title = 2131034117;
        public static final int ecc_chat_is_light_status_bar = 2131034118;
        public static final int ecc_chat_search_enabled = 2131034119;
        public static final int ecc_chat_subtitle_is_visible = 2131034120;
        public static final int ecc_chat_title_shadow_is_visible = 2131034121;

        private bool(){}

    }

    public static final class color {
        public static final int disabled_icons_color = 2131099893;
        public static final int ecc_attachments_author_text_color = 2131099902;
        public static final int ecc_attachments_background = 2131099903;
        public static final int ecc_attachments_date_text_color = 2131099904;
        public static final int ecc_attachments_toolbar_background = 2131099905;
        public static final int ecc_attachments_toolbar_text = 2131099906;
        public static final int ecc_black = 2131099907;
        public static final int ecc_black_transparent = 2131099908;
        public static final int ecc_blue = 2131099909;
        public static final int ecc_blue_0f87ff = 2131099910;
        public static final int ecc_blue_3598dc = 2131099911;
        public static final int ecc_blue_eff3f8 = 2131099912;
        public static final int ecc_blue_grey_607d8b = 2131099913;
        public static final int ecc_blue_transparent = 2131099914;
        public static final int ecc_blue_transparent_700f87ff = 2131099915;
        public static final int ecc_button_normal = 2131099916;
        public static final int ecc_button_pressed = 2131099917;
        public static final int ecc_chat_background = 2131099918;
        public static final int ecc_chat_connection_message = 2131099919;
        public static final int ecc_chat_highlighting = 2131099920;
        public static final int ecc_chat_icons_tint = 2131099921;
        public static final int ecc_chat_incoming_message_bubble = 2131099922;
        public static final int ecc_chat_new_system_message = 2131099923;
        public static final int ecc_chat_outgoing_message_bubble = 2131099924;
        public static final int ecc_chat_status_bar = 2131099925;
        public static final int ecc_chat_system_message = 2131099926;
        public static final int ecc_chat_toolbar = 2131099927;
        public static final int ecc_chat_toolbar_context_menu = 2131099928;
        public static final int ecc_chat_toolbar_hint = 2131099929;
        public static final int ecc_chat_toolbar_menu_item = 2131099930;
        public static final int ecc_chat_toolbar_text = 2131099931;
        public static final int ecc_chat_unread_msg_count_text = 2131099932;
        public static final int ecc_chat_unread_msg_sticker_background = 2131099933;
        public static final int ecc_cian_b2dfdb = 2131099934;
        public static final int ecc_consult_searching_progress_color = 2131099935;
        public static final int ecc_default_foreground_color = 2131099936;
        public static final int ecc_disabled_text_color = 2131099937;
        public static final int ecc_empty_state_background = 2131099938;
        public static final int ecc_empty_state_hint = 2131099939;
        public static final int ecc_empty_state_progress = 2131099940;
        public static final int ecc_error_red_df0000 = 2131099941;
        public static final int ecc_files_list = 2131099942;
        public static final int ecc_files_medias_screen_background = 2131099943;
        public static final int ecc_gray_text = 2131099944;
        public static final int ecc_green_83b144 = 2131099945;
        public static final int ecc_green_dark = 2131099946;
        public static final int ecc_grey_aaa = 2131099947;
        public static final int ecc_icon_and_separators_color = 2131099948;
        public static final int ecc_incoming_message_link = 2131099949;
        public static final int ecc_incoming_message_text = 2131099950;
        public static final int ecc_incoming_message_time = 2131099951;
        public static final int ecc_incoming_play_pause_button = 2131099952;
        public static final int ecc_incoming_time_underlay = 2131099953;
        public static final int ecc_input_background = 2131099954;
        public static final int ecc_input_hint = 2131099955;
        public static final int ecc_input_text = 2131099956;
        public static final int ecc_notification_quick_reply_message_background = 2131099957;
        public static final int ecc_notification_quick_reply_message_text_color = 2131099958;
        public static final int ecc_nougat_push_accent = 2131099959;
        public static final int ecc_operator_message_timestamp = 2131099960;
        public static final int ecc_outgoing_message_image_failed_icon = 2131099961;
        public static final int ecc_outgoing_message_image_received_icon = 2131099963;
        public static final int ecc_outgoing_message_image_sent_icon = 2131099964;
        public static final int ecc_outgoing_message_link = 2131099965;
        public static final int ecc_outgoing_message_not_send_icon = 2131099966;
        public static final int ecc_outgoing_message_received_icon = 2131099967;
        public static final int ecc_outgoing_message_sending_icon = 2131099968;
        public static final int ecc_outgoing_message_sent_icon = 2131099969;
        public static final int ecc_outgoing_message_text = 2131099970;
        public static final int ecc_outgoing_message_time = 2131099971;
        public static final int ecc_outgoing_play_pause_button = 2131099972;
        public static final int ecc_outgoing_time_underlay = 2131099973;
        public static final int ecc_preview_play_pause_button = 2131099974;
        public static final int ecc_push_background = 2131099975;
        public static final int ecc_quick_reply_text_color = 2131099976;
        public static final int ecc_quote_author_color_text = 2131099977;
        public static final int ecc_quote_bg_color = 2131099978;
        public static final int ecc_quote_color_text = 2131099979;
        public static final int ecc_quote_delimiter_color = 2131099980;
        public static final int ecc_record_button_background = 2131099981;
        public static final int ecc_record_button_icon = 2131099982;
        public static final int ecc_record_button_small_mic = 2131099983;
        public static final int ecc_red_f44336 = 2131099984;
        public static final int ecc_schedule_text = 2131099985;
        public static final int ecc_search_divider_color = 2131099986;
        public static final int ecc_search_results_item_secondary = 2131099987;
        public static final int ecc_search_results_message_color = 2131099988;
        public static final int ecc_slider_thumb_color = 2131099989;
        public static final int ecc_survey_choices_text = 2131099990;
        public static final int ecc_survey_selected_icon_tint = 2131099991;
        public static final int ecc_survey_unselected_icon_tint = 2131099992;
        public static final int ecc_system_message_link = 2131099993;
        public static final int ecc_teal_004d40 = 2131099994;
        public static final int ecc_teal_009688 = 2131099995;
        public static final int ecc_toolbar_gray = 2131099996;
        public static final int ecc_transparent = 2131099997;
        public static final int ecc_user_message_timestamp = 2131099998;
        public static final int ecc_welcome_screen_subtitle = 2131099999;
        public static final int ecc_welcome_screen_title = 2131100000;
        public static final int ecc_white = 2131100001;
        public static final int ecc_white_dark = 2131100002;

        private color(){}

    }

    public static final class dimen {
        public static final int ecc_activity_horizontal_margin = 2131165420;
        public static final int ecc_activity_vertical_margin = 2131165421;
        public static final int ecc_attachments_author_text_size = 2131165422;
        public static final int ecc_attachments_date_text_size = 2131165423;
        public static final int ecc_bubbleIncomingPaddingBottom = 2131165424;
        public static final int ecc_bubbleIncomingPaddingLeft = 2131165425;
        public static final int ecc_bubbleIncomingPaddingRight = 2131165426;
        public static final int ecc_bubbleIncomingPaddingTop = 2131165427;
        public static final int ecc_bubbleOutgoingPaddingBottom = 2131165428;
        public static final int ecc_bubbleOutgoingPaddingLeft = 2131165429;
        public static final int ecc_bubbleOutgoingPaddingRight = 2131165430;
        public static final int ecc_bubbleOutgoingPaddingTop = 2131165431;
        public static final int ecc_consultant_height_error_bubble_item_layout = 2131165432;
        public static final int ecc_consultant_height_error_item_layout = 2131165433;
        public static final int ecc_consultant_margin_left = 2131165434;
        public static final int ecc_consultant_margin_right = 2131165435;
        public static final int ecc_default_chat_row_height = 2131165436;
        public static final int ecc_dropdown_horizontal_offset = 2131165437;
        public static final int ecc_error_text_size = 2131165438;
        public static final int ecc_file_icon_size = 2131165439;
        public static final int ecc_halo_radius = 2131165440;
        public static final int ecc_icon_small_size = 2131165441;
        public static final int ecc_imageBubbleSize = 2131165442;
        public static final int ecc_incomingImageBottomBorderSize = 2131165443;
        public static final int ecc_incomingImageLeftBorderSize = 2131165444;
        public static final int ecc_incomingImageRightBorderSize = 2131165445;
        public static final int ecc_incomingImageTopBorderSize = 2131165446;
        public static final int ecc_input_height = 2131165447;
        public static final int ecc_last_line_extra_padding_symbols = 2131165448;
        public static final int ecc_margin_big = 2131165449;
        public static final int ecc_margin_eight = 2131165450;
        public static final int ecc_margin_half = 2131165451;
        public static final int ecc_margin_large = 2131165452;
        public static final int ecc_margin_material = 2131165453;
        public static final int ecc_margin_quarter = 2131165454;
        public static final int ecc_margin_three_fourth = 2131165455;
        public static final int ecc_margin_three_fourth_minus = 2131165456;
        public static final int ecc_margin_zero = 2131165457;
        public static final int ecc_message_image_size = 2131165458;
        public static final int ecc_offset_size = 2131165459;
        public static final int ecc_operator_photo_size = 2131165460;
        public static final int ecc_outgoingImageBottomBorderSize = 2131165461;
        public static final int ecc_outgoingImageLeftBorderSize = 2131165462;
        public static final int ecc_outgoingImageRightBorderSize = 2131165463;
        public static final int ecc_outgoingImageTopBorderSize = 2131165464;
        public static final int ecc_padding_half = 2131165465;
        public static final int ecc_padding_material = 2131165466;
        public static final int ecc_padding_quarter = 2131165467;
        public static final int ecc_photo_offset_size = 2131165468;
        public static final int ecc_scroll_down_button_elevation = 2131165469;
        public static final int ecc_scroll_down_button_height = 2131165470;
        public static final int ecc_scroll_down_button_margin = 2131165471;
        public static final int ecc_scroll_down_button_width = 2131165472;
        public static final int ecc_scroll_up_button_elevation = 2131165473;
        public static final int ecc_scroll_up_button_height = 2131165474;
        public static final int ecc_scroll_up_button_right_margin = 2131165475;
        public static final int ecc_scroll_up_button_top_margin = 2131165476;
        public static final int ecc_scroll_up_button_width = 2131165477;
        public static final int ecc_search_bar_side_margins = 2131165478;
        public static final int ecc_shimmer_width_center_default = 2131165479;
        public static final int ecc_shimmer_width_default = 2131165480;
        public static final int ecc_stroke_width_small = 2131165481;
        public static final int ecc_survey_button_text_size = 2131165482;
        public static final int ecc_survey_question_text_size = 2131165483;
        public static final int ecc_system_message_left_right_padding = 2131165484;
        public static final int ecc_system_message_text_size = 2131165485;
        public static final int ecc_system_operator_photo_size = 2131165486;
        public static final int ecc_text_big = 2131165487;
        public static final int ecc_text_medium = 2131165488;
        public static final int ecc_text_regular = 2131165489;
        public static final int ecc_text_small = 2131165490;
        public static final int ecc_threads_radius_big = 2131165491;
        public static final int ecc_thumb_size = 2131165492;
        public static final int ecc_timeLabelMarginBottom = 2131165493;
        public static final int ecc_timeLabelMarginRight = 2131165494;
        public static final int ecc_timeLabelOutgoingExtraMarginRight = 2131165495;
        public static final int ecc_toolbar_button_width = 2131165496;
        public static final int ecc_toolbar_height = 2131165497;
        public static final int ecc_user_margin_left = 2131165498;
        public static final int ecc_user_margin_right = 2131165499;
        public static final int ecc_welcome_logo_height = 2131165500;
        public static final int ecc_welcome_logo_width = 2131165501;
        public static final int ecc_welcome_screen_subtitle = 2131165502;
        public static final int ecc_welcome_screen_title = 2131165503;

        private dimen(){}

    }

    public static final class drawable {
        public static final int alt_ecc__voice_message_pause = 2131233156;
        public static final int alt_ecc_voice_message_play = 2131233157;
        public static final int circle_aqua_outline = 2131233482;
        public static final int ecc_aqua_ring = 2131233644;
        public static final int ecc_attach_file_grey_48x48 = 2131233645;
        public static final int ecc_background_gradient_black_bottom_top = 2131233646;
        public static final int ecc_background_gradient_black_top_bottom = 2131233647;
        public static final int ecc_background_snackbar = 2131233648;
        public static final int ecc_binary_survey_dislike_selected = 2131233649;
        public static final int ecc_binary_survey_dislike_unselected = 2131233650;
        public static final int ecc_binary_survey_like_selected = 2131233651;
        public static final int ecc_binary_survey_like_unselected = 2131233652;
        public static final int ecc_chat_input_background = 2131233653;
        public static final int ecc_circle_gray_48dp = 2131233654;
        public static final int ecc_circle_red = 2131233655;
        public static final int ecc_circle_white = 2131233656;
        public static final int ecc_circle_with_circle = 2131233657;
        public static final int ecc_default_push_icon = 2131233658;
        public static final int ecc_empty_space_24dp = 2131233659;
        public static final int ecc_ic_arrow_back_24dp = 2131233660;
        public static final int ecc_ic_arrow_back_white_24dp = 2131233661;
        public static final int ecc_ic_attachment_button = 2131233662;
        public static final int ecc_ic_camera_42dp = 2131233663;
        public static final int ecc_ic_circle_40dp = 2131233664;
        public static final int ecc_ic_circle_done_36dp = 2131233665;
        public static final int ecc_ic_clear_36dp = 2131233666;
        public static final int ecc_ic_content_copy_24dp = 2131233667;
        public static final int ecc_ic_expand_less_white_24dp = 2131233668;
        public static final int ecc_ic_expand_more_white_24dp = 2131233669;
        public static final int ecc_ic_file_download_white_24dp = 2131233670;
        public static final int ecc_ic_file_fill_36dp = 2131233671;
        public static final int ecc_ic_file_fill_42dp = 2131233672;
        public static final int ecc_ic_file_outline_24dp = 2131233673;
        public static final int ecc_ic_keyboard_arrow_down_blue_42dp = 2131233674;
        public static final int ecc_ic_mic_24dp = 2131233675;
        public static final int ecc_ic_more_vert_24dp = 2131233676;
        public static final int ecc_ic_panorama_fish_eye_white_36dp = 2131233677;
        public static final int ecc_ic_photo_42dp = 2131233678;
        public static final int ecc_ic_reply_24dp = 2131233679;
        public static final int ecc_ic_reply_gray_24dp = 2131233680;
        public static final int ecc_ic_search_white_24dp = 2131233681;
        public static final int ecc_ic_send_42dp = 2131233682;
        public static final int ecc_ic_send_button = 2131233683;
        public static final int ecc_ic_vertical_align_bottom_18dp = 2131233684;
        public static final int ecc_im_loading = 2131233685;
        public static final int ecc_im_loading_consult = 2131233686;
        public static final int ecc_im_loading_themed = 2131233687;
        public static final int ecc_im_unexpected = 2131233688;
        public static final int ecc_im_wrong_file = 2131233689;
        public static final int ecc_image_message_read = 2131233690;
        public static final int ecc_image_placeholder = 2131233691;
        public static final int ecc_incoming_bubble = 2131233692;
        public static final int ecc_incoming_image_mask = 2131233693;
        public static final int ecc_insert_photo_grey_48x48 = 2131233694;
        public static final int ecc_message_failed = 2131233695;
        public static final int ecc_message_image_delivered = 2131233696;
        public static final int ecc_message_image_edited = 2131233697;
        public static final int ecc_message_image_failed = 2131233698;
        public static final int ecc_message_image_sending = 2131233699;
        public static final int ecc_message_received = 2131233700;
        public static final int ecc_message_sent = 2131233701;
        public static final int ecc_operator_avatar_placeholder = 2131233702;
        public static final int ecc_options_survey_selected = 2131233703;
        public static final int ecc_options_survey_unselected = 2131233704;
        public static final int ecc_outgoing_bubble = 2131233705;
        public static final int ecc_outgoing_image_mask = 2131233706;
        public static final int ecc_quick_replies_background = 2131233707;
        public static final int ecc_quick_reply_button_background = 2131233708;
        public static final int ecc_quote_background = 2131233709;
        public static final int ecc_quote_image_mask = 2131233710;
        public static final int ecc_record_button_background = 2131233711;
        public static final int ecc_record_button_icon = 2131233712;
        public static final int ecc_ring_orange = 2131233713;
        public static final int ecc_schedule_icon = 2131233714;
        public static final int ecc_scroll_down_background = 2131233715;
        public static final int ecc_scroll_down_icon = 2131233716;
        public static final int ecc_scroll_up_icon = 2131233717;
        public static final int ecc_search_not_found = 2131233718;
        public static final int ecc_serious_worker = 2131233719;
        public static final int ecc_survey_button_backround = 2131233720;
        public static final int ecc_timestamp_incoming_underlayer = 2131233721;
        public static final int ecc_timestamp_outgoing_underlayer = 2131233722;
        public static final int ecc_toolbar_shadow = 2131233723;
        public static final int ecc_voice_message_pause = 2131233724;
        public static final int ecc_voice_message_play = 2131233725;
        public static final int ecc_welcome_logo = 2131233726;
        public static final int recv_basket_animated = 2131235325;
        public static final int recv_bg_mic = 2131235326;
        public static final int recv_ic_arrow = 2131235327;
        public static final int recv_ic_delete = 2131235328;
        public static final int recv_ic_mic = 2131235329;
        public static final int recv_ic_mic_white = 2131235330;
        public static final int recv_ic_send = 2131235331;
        public static final int recv_lock_bottom = 2131235332;
        public static final int recv_lock_top = 2131235333;
        public static final int right_arrow = 2131235342;

        private drawable(){}

    }

    public static final class id {
        public static final int activity_root = 2131362006;
        public static final int add_attachment = 2131362040;
        public static final int answer = 2131362165;
        public static final int answer_layout = 2131362166;
        public static final int approve_request = 2131362193;
        public static final int arrow = 2131362203;
        public static final int attach_image = 2131362227;
        public static final int avatarImage = 2131362287;
        public static final int back_button = 2131362300;
        public static final int background = 2131362301;
        public static final int basket_img = 2131362328;
        public static final int bgImage = 2131362338;
        public static final int bottom_layout = 2131362467;
        public static final int bottom_separator = 2131362472;
        public static final int bubble = 2131362506;
        public static final int buttonDownload = 2131362529;
        public static final int buttonsGroup = 2131362546;
        public static final int buttonsLayout = 2131362547;
        public static final int buttonsStartGuideline = 2131362548;
        public static final int camera = 2131362583;
        public static final int cancelTextView = 2131362596;
        public static final int chatErrorLayout = 2131362760;
        public static final int chatItemsRecycler = 2131362761;
        public static final int chat_back_button = 2131362762;
        public static final int chat_content = 2131362763;
        public static final int chat_root = 2131362764;
        public static final int chip = 2131362781;
        public static final int chipGroup = 2131362782;
        public static final int circular_progress = 2131362794;
        public static final int clickableView = 2131362805;
        public static final int close_button = 2131362838;
        public static final int consultAvatar = 2131363070;
        public static final int consultImage = 2131363071;
        public static final int consultTitle = 2131363072;
        public static final int consult_avatar = 2131363073;
        public static final int consult_image = 2131363074;
        public static final int consult_name = 2131363075;
        public static final int consult_status = 2131363076;
        public static final int consult_title = 2131363077;
        public static final int content_copy = 2131363103;
        public static final int copy_controls = 2131363131;
        public static final int counterTime = 2131363151;
        public static final int date = 2131363252;
        public static final int dateTextView = 2131363256;
        public static final int delete = 2131363290;
        public static final int delimeter = 2131363300;
        public static final int delimiter = 2131363301;
        public static final int delimiterImage = 2131363302;
        public static final int deny_request = 2131363305;
        public static final int dialog_layout = 2131363354;
        public static final int dividerView = 2131363405;
        public static final int download = 2131363419;
        public static final int errorFileImage = 2131363582;
        public static final int errorImage = 2131363583;
        public static final int errorLayout = 2131363585;
        public static final int errorMessage = 2131363586;
        public static final int errorText = 2131363589;
        public static final int file = 2131363896;
        public static final int fileImage = 2131363897;
        public static final int fileImagesContainer = 2131363898;
        public static final int fileName = 2131363899;
        public static final int fileRootLayout = 2131363900;
        public static final int fileSize = 2131363901;
        public static final int fileSpecs = 2131363902;
        public static final int file_input_sheet = 2131363903;
        public static final int fl_empty = 2131363945;
        public static final int folder_list = 2131363958;
        public static final int frame = 2131364136;
        public static final int from = 2131364145;
        public static final int gallery = 2131364181;
        public static final int header = 2131364266;
        public static final int icon_large = 2131364323;
        public static final int icon_large_bg = 2131364324;
        public static final int icon_small_corner = 2131364327;
        public static final int image = 2131364335;
        public static final int imageBackground = 2131364344;
        public static final int imageLayout = 2131364359;
        public static final int imageLayoutWithSpace = 2131364360;
        public static final int imageRoot = 2131364362;
        public static final int image_layout = 2131364406;
        public static final int input_edit_view = 2131364466;
        public static final int input_layout = 2131364468;
        public static final int label_image = 2131364518;
        public static final int layout_root = 2131364555;
        public static final int line = 2131364677;
        public static final int loader = 2131364750;
        public static final int loaderAndErrorImagesLayout = 2131364751;
        public static final int loaderImage = 2131364752;
        public static final int loaderLayout = 2131364753;
        public static final int loaderLayoutRoot = 2131364754;
        public static final int mark = 2131365796;
        public static final int message = 2131365854;
        public static final int messageTextView = 2131365873;
        public static final int nameTextView = 2131366247;
        public static final int negative_button = 2131366283;
        public static final int noResultsImage = 2131366318;
        public static final int noResultsTextView = 2131366319;
        public static final int noResultsView = 2131366320;
        public static final int ogContent = 2131366365;
        public static final int ogDataLayout = 2131366366;
        public static final int ogDivider = 2131366367;
        public static final int ogTimeStamp = 2131366368;
        public static final int og_description = 2131366369;
        public static final int og_image = 2131366370;
        public static final int og_title = 2131366371;
        public static final int og_url = 2131366372;
        public static final int pager = 2131366455;
        public static final int parent_layout = 2131366468;
        public static final int phraseFrame = 2131366789;
        public static final int popup_menu_button = 2131366834;
        public static final int positive_button = 2131366838;
        public static final int preview = 2131366850;
        public static final int progress = 2131367052;
        public static final int progress_bar = 2131367070;
        public static final int question = 2131367129;
        public static final int questionText = 2131367130;
        public static final int quickRepliesRootLayout = 2131367131;
        public static final int quoteAuthor = 2131367132;
        public static final int quoteImage = 2131367133;
        public static final int quoteMessage = 2131367134;
        public static final int quoteView = 2131367135;
        public static final int quote_button_play_pause = 2131367136;
        public static final int quote_clear = 2131367137;
        public static final int quote_duration = 2131367138;
        public static final int quote_header = 2131367139;
        public static final int quote_image = 2131367140;
        public static final int quote_layout = 2131367141;
        public static final int quote_past = 2131367142;
        public static final int quote_slider = 2131367143;
        public static final int quote_text = 2131367144;
        public static final int rate_stars_count = 2131367169;
        public static final int recordLayout = 2131367206;
        public static final int record_button = 2131367207;
        public static final int record_view = 2131367208;
        public static final int reply = 2131367241;
        public static final int request_to_resolve_thread = 2131367247;
        public static final int resend = 2131367248;
        public static final int retryInitChatBtn = 2131367263;
        public static final int rightArrowImageView = 2131367315;
        public static final int rightTextRow = 2131367316;
        public static final int root = 2131367330;
        public static final int rootLayout = 2131367333;
        public static final int schedule_icon = 2131367439;
        public static final int schedule_text = 2131367440;
        public static final int scroll_down_button = 2131367550;
        public static final int scroll_down_button_container = 2131367551;
        public static final int scroll_up_button = 2131367552;
        public static final int scroll_up_button_container = 2131367553;
        public static final int searchBar = 2131367560;
        public static final int searchClearButton = 2131367562;
        public static final int searchInput = 2131367569;
        public static final int searchListView = 2131367571;
        public static final int searchProgressBar = 2131367576;
        public static final int searchResultsListView = 2131367580;
        public static final int search_more = 2131367596;
        public static final int send = 2131367647;
        public static final int sendAt = 2131367648;
        public static final int send_message = 2131367657;
        public static final int slideToCancelLayout = 2131367782;
        public static final int slide_to_cancel = 2131367783;
        public static final int smallBlinkingMic = 2131367786;
        public static final int star = 2131367844;
        public static final int statusBarBackground = 2131367877;
        public static final int subtitle = 2131367923;
        public static final int surveyButton = 2131367977;
        public static final int surveyButtonsRootLayout = 2131367978;
        public static final int swipe_refresh = 2131367985;
        public static final int text = 2131368090;
        public static final int thanks_for_rate = 2131368179;
        public static final int thumb = 2131368184;
        public static final int thumb_down = 2131368185;
        public static final int thumb_up = 2131368186;
        public static final int timeStamp = 2131368404;
        public static final int timeStampLoader = 2131368405;
        public static final int timeStampLoading = 2131368406;
        public static final int timestamp = 2131368434;
        public static final int title = 2131368435;
        public static final int to = 2131368463;
        public static final int toolbar = 2131368491;
        public static final int toolbar_shadow = 2131368498;
        public static final int top_separator = 2131368524;
        public static final int total_stars_count = 2131368530;
        public static final int tv_empty_state_hint = 2131369047;
        public static final int tv_system_message = 2131369059;
        public static final int unread_msg_count = 2131369114;
        public static final int unread_msg_sticker = 2131369115;
        public static final int unread_msg_up_button_count = 2131369116;
        public static final int unread_msg_up_button_sticker = 2131369117;
        public static final int voiceMessage = 2131369461;
        public static final int voiceMessageConsultAudioStatus = 2131369462;
        public static final int voiceMessageConsultButtonPlayPause = 2131369463;
        public static final int voiceMessageConsultSlider = 2131369464;
        public static final int voiceMessageConsultText = 2131369465;
        public static final int voiceMessageUserButtonPlayPause = 2131369466;
        public static final int voiceMessageUserSlider = 2131369467;
        public static final int voiceTimeStamp = 2131369468;
        public static final int welcome = 2131369505;
        public static final int welcome_logo = 2131369506;
        public static final int welcome_subtitle = 2131369507;
        public static final int welcome_title = 2131369508;

        private id(){}

    }

    public static final class integer {
        public static final int ecc_max_count_attached_images = 2131427339;
        public static final int ecc_max_count_attached_images_final = 2131427340;

        private integer(){}

    }

    public static final class layout {
        public static final int ecc_activity_chat_activity = 2131558682;
        public static final int ecc_activity_consult_page = 2131558683;
        public static final int ecc_activity_images = 2131558684;
        public static final int ecc_activity_permissions = 2131558685;
        public static final int ecc_bottom_sheet_dialog_attachment = 2131558686;
        public static final int ecc_chat_error_layout = 2131558687;
        public static final int ecc_consult_file_layout = 2131558688;
        public static final int ecc_dialog_fast_answer = 2131558689;
        public static final int ecc_fragment_chat = 2131558690;
        public static final int ecc_fragment_dialog_permission_description = 2131558691;
        public static final int ecc_fragment_directory_picker = 2131558692;
        public static final int ecc_fragment_image = 2131558693;
        public static final int ecc_item_buttons_survey = 2131558694;
        public static final int ecc_item_consult_chat_file = 2131558695;
        public static final int ecc_item_consult_voice_message = 2131558696;
        public static final int ecc_item_consultant_text_with_file = 2131558697;
        public static final int ecc_item_date = 2131558698;
        public static final int ecc_item_empty = 2131558699;
        public static final int ecc_item_filepicker = 2131558700;
        public static final int ecc_item_files_date_mark = 2131558701;
        public static final int ecc_item_free_space = 2131558702;
        public static final int ecc_item_image_from_consult = 2131558703;
        public static final int ecc_item_quick_replies = 2131558704;
        public static final int ecc_item_rate_stars = 2131558705;
        public static final int ecc_item_rate_stars_sent = 2131558706;
        public static final int ecc_item_rate_thumbs = 2131558707;
        public static final int ecc_item_rate_thumbs_sent = 2131558708;
        public static final int ecc_item_request_resolve_thread = 2131558709;
        public static final int ecc_item_schedule_info = 2131558710;
        public static final int ecc_item_search_result = 2131558711;
        public static final int ecc_item_searching_consult = 2131558712;
        public static final int ecc_item_system_message = 2131558713;
        public static final int ecc_item_unread_counter = 2131558714;
        public static final int ecc_item_user_chat_file = 2131558715;
        public static final int ecc_item_user_image_from = 2131558716;
        public static final int ecc_item_user_text_with_file = 2131558717;
        public static final int ecc_layout_chip = 2131558718;
        public static final int ecc_layout_survey_button = 2131558719;
        public static final int ecc_open_graph_layout = 2131558720;
        public static final int ecc_quote_holder_view = 2131558721;
        public static final int ecc_rating_star = 2131558722;
        public static final int ecc_remote_push_expanded = 2131558723;
        public static final int ecc_remote_push_small = 2131558724;
        public static final int ecc_snackbar = 2131558725;
        public static final int ecc_view_bottom_attachment_sheet = 2131558726;
        public static final int ecc_view_progress_button = 2131558727;
        public static final int ecc_view_search_list = 2131558728;
        public static final int ecc_view_searchbar = 2131558729;
        public static final int ecc_view_welcome = 2131558730;
        public static final int ecc_voice_record_view_layout = 2131558731;

        private layout(){}

    }

    public static final class menu {
        public static final int ecc_menu_gallery = 2131689473;
        public static final int ecc_menu_user_phrase_sent_error = 2131689474;

        private menu(){}

    }

    public static final class plurals {
        public static final int ecc_files = 2131886098;
        public static final int ecc_images = 2131886099;
        public static final int ecc_new_messages = 2131886100;
        public static final int ecc_unread_messages = 2131886101;

        private plurals(){}

    }

    public static final class string {
        public static final int ecc_allow = 2132017849;
        public static final int ecc_answer = 2132017850;
        public static final int ecc_ask_to_rate = 2132017851;
        public static final int ecc_attachment_settings_not_loaded = 2132017852;
        public static final int ecc_back_camera_could_not_start_error = 2132017853;
        public static final int ecc_bot = 2132017854;
        public static final int ecc_bytes = 2132017855;
        public static final int ecc_camera = 2132017856;
        public static final int ecc_camera_could_not_start_error = 2132017857;
        public static final int ecc_cancel = 2132017858;
        public static final int ecc_channel_name = 2132017859;
        public static final int ecc_chat_not_available = 2132017860;
        public static final int ecc_check_connection = 2132017861;
        public static final int ecc_choose_file = 2132017862;
        public static final int ecc_close = 2132017863;
        public static final int ecc_connected = 2132017864;
        public static final int ecc_connected_female = 2132017865;
        public static final int ecc_consult = 2132017866;
        public static final int ecc_consult_portrait = 2132017867;
        public static final int ecc_contact_center = 2132017868;
        public static final int ecc_delete = 2132017869;
        public static final int ecc_disabled_input_message = 2132017870;
        public static final int ecc_disallowed_error_during_load_file = 2132017871;
        public static final int ecc_download = 2132017872;
        public static final int ecc_eft_dialog = 2132017873;
        public static final int ecc_empty_state_hint = 2132017874;
        public static final int ecc_error_no_file = 2132017875;
        public static final int ecc_error_when_chat_init = 2132017876;
        public static final int ecc_failed_to_open_file = 2132017877;
        public static final int ecc_file = 2132017878;
        public static final int ecc_file_not_found_error_during_load_file = 2132017879;
        public static final int ecc_file_not_supported = 2132017880;
        public static final int ecc_file_restricted_size_error_during_load_file = 2132017881;
        public static final int ecc_file_restricted_type_error_during_load_file = 2132017882;
        public static final int ecc_folder_up = 2132017885;
        public static final int ecc_from = 2132017886;
        public static final int ecc_gallery = 2132017887;
        public static final int ecc_gbytes = 2132017888;
        public static final int ecc_hide = 2132017889;
        public static final int ecc_history_loading_message = 2132017890;
        public static final int ecc_hold_button_to_record_audio = 2132017891;
        public static final int ecc_image = 2132017892;
        public static final int ecc_in = 2132017893;
        public static final int ecc_input_hint = 2132017894;
        public static final int ecc_item_user_rate_header = 2132017895;
        public static final int ecc_item_user_rate_text = 2132017896;
        public static final int ecc_kbytes = 2132017897;
        public static final int ecc_left_female = 2132017899;
        public static final int ecc_library_not_init = 2132017900;
        public static final int ecc_loading = 2132017901;
        public static final int ecc_loading_animation = 2132017902;
        public static final int ecc_mbytes = 2132017903;
        public static final int ecc_media_description = 2132017904;
        public static final int ecc_message_deleted = 2132017905;
        public static final int ecc_message_not_delivered = 2132017906;
        public static final int ecc_message_not_sent = 2132017907;
        public static final int ecc_message_sending_is_unavailable = 2132017908;
        public static final int ecc_message_text_copied = 2132017909;
        public static final int ecc_message_were_unsent = 2132017910;
        public static final int ecc_no_cameras_detected = 2132017911;
        public static final int ecc_no_media_and_files_description = 2132017912;
        public static final int ecc_no_results_found = 2132017914;
        public static final int ecc_no_user_id = 2132017915;
        public static final int ecc_not_allowed_file_extension = 2132017916;
        public static final int ecc_not_allowed_file_size = 2132017917;
        public static final int ecc_not_enough_space = 2132017918;
        public static final int ecc_now_you_are_in_directory = 2132017920;
        public static final int ecc_operator = 2132017922;
        public static final int ecc_operator_avatar = 2132017923;
        public static final int ecc_operator_subtitle = 2132017924;
        public static final int ecc_permission_description_access_to_audio_recording_message = 2132017925;
        public static final int ecc_permission_description_access_to_audio_recording_title = 2132017926;
        public static final int ecc_permission_description_access_to_camera_message = 2132017927;
        public static final int ecc_permission_description_access_to_camera_title = 2132017928;
        public static final int ecc_permission_description_access_to_files_message = 2132017929;
        public static final int ecc_permission_description_access_to_files_title = 2132017930;
        public static final int ecc_permissions_camera_and_write_external_storage_help_text = 2132017931;
        public static final int ecc_permissions_help = 2132017932;
        public static final int ecc_permissions_read_external_storage_help_text = 2132017933;
        public static final int ecc_permissions_record_audio_help_text = 2132017934;
        public static final int ecc_permissions_settings = 2132017935;
        public static final int ecc_permissions_string_help_text = 2132017936;
        public static final int ecc_permissions_write_external_storage_help_text = 2132017937;
        public static final int ecc_photo_message = 2132017938;
        public static final int ecc_play_button = 2132017940;
        public static final int ecc_push_connected = 2132017942;
        public static final int ecc_push_connected_female = 2132017943;
        public static final int ecc_push_left = 2132017944;
        public static final int ecc_push_left_female = 2132017945;
        public static final int ecc_push_title = 2132017946;
        public static final int ecc_quote = 2132017947;
        public static final int ecc_recently = 2132017948;
        public static final int ecc_repeat = 2132017949;
        public static final int ecc_repeat_sending = 2132017950;
        public static final int ecc_reply = 2132017951;
        public static final int ecc_request_failed = 2132017952;
        public static final int ecc_request_to_resolve_thread = 2132017953;
        public static final int ecc_request_to_resolve_thread_close = 2132017954;
        public static final int ecc_request_to_resolve_thread_open = 2132017955;
        public static final int ecc_saved_to_downloads = 2132017957;
        public static final int ecc_saving_logs = 2132017958;
        public static final int ecc_search_files = 2132017959;
        public static final int ecc_search_messages = 2132017960;
        public static final int ecc_search_more = 2132017961;
        public static final int ecc_searching_operator = 2132017963;
        public static final int ecc_send = 2132017964;
        public static final int ecc_send_female = 2132017965;
        public static final int ecc_send_male = 2132017966;
        public static final int ecc_sending_files_not_allowed = 2132017967;
        public static final int ecc_sent_at = 2132017968;
        public static final int ecc_settings_not_loaded = 2132017969;
        public static final int ecc_some_error_during_load_file = 2132017970;
        public static final int ecc_talkback_search_icon = 2132017971;
        public static final int ecc_tbytes = 2132017972;
        public static final int ecc_thanks_for_buttons_survey = 2132017973;
        public static final int ecc_thanks_for_rate = 2132017974;
        public static final int ecc_timeout_error_during_load_file = 2132017975;
        public static final int ecc_timeout_message = 2132017976;
        public static final int ecc_touch_to_download = 2132017978;
        public static final int ecc_touch_to_look = 2132017979;
        public static final int ecc_typing = 2132017980;
        public static final int ecc_unable_to_save = 2132017981;
        public static final int ecc_unexpected_error_during_load_file = 2132017982;
        public static final int ecc_unknown_operator = 2132017983;
        public static final int ecc_voice_message = 2132017984;
        public static final int ecc_voice_message_error = 2132017985;
        public static final int ecc_voice_message_is_processing = 2132017986;
        public static final int ecc_voice_message_slide_to_cancel = 2132017987;
        public static final int ecc_welcome_screen_subtitle_text = 2132017988;
        public static final int ecc_welcome_screen_title_text = 2132017989;
        public static final int ecc_yesterday = 2132017990;
        public static final int ecc_you = 2132017991;
        public static final int error_image = 2132018173;
        public static final int threads_user_agent = 2132020698;

        private string(){}

    }

    public static final class style {
        public static final int Base_Widget_AppCompat_Button_Borderless_BottomSheetButtonsStyle = 2132083090;
        public static final int CircularProgressButtonStyle = 2132083195;
        public static final int FileDialogStyleTransparent = 2132083293;
        public static final int InputEditTextStyle = 2132083302;
        public static final int PopupMenu = 2132083361;
        public static final int ThemeOverlay_ChatCenter_Slider_Consult = 2132083746;
        public static final int ThemeOverlay_ChatCenter_Slider_Preview = 2132083747;
        public static final int ThemeOverlay_ChatCenter_Slider_User = 2132083748;
        public static final int ThreadsGalleryStyle = 2132083855;
        public static final int ThreadsStyle = 2132083856;
        public static final int ThreadsStyleConsultPage = 2132083857;
        public static final int Translucent = 2132083884;
        public static final int Transparent = 2132083885;
        public static final int bottomButtonTransparent = 2132084536;
        public static final int consultBubble = 2132084537;
        public static final int menuItemTheme = 2132084553;
        public static final int menuItemThemeDark = 2132084554;
        public static final int timestamp = 2132084555;
        public static final int userBubble = 2132084556;

        private style(){}

    }

    public static final class styleable {
        public static final int BubbleMessageTextView_last_line_extra_padding_symbols = 0;
        public static final int[] BubbleMessageTextView = new int[]{2130969438};

        public static final int CircularProgressButton_completed_drawable = 0;
        public static final int CircularProgressButton_in_progress_label = 1;
        public static final int CircularProgressButton_start_download_label = 2;
        public static final int[] CircularProgressButton = new int[]{2130969018, 2130969369, 2130970256};

        public static final int ShimmerLayout_shimmer_angle = 0;
        public static final int ShimmerLayout_shimmer_center_width = 1;
        public static final int ShimmerLayout_shimmer_color = 2;
        public static final int ShimmerLayout_shimmer_duration = 3;
        public static final int ShimmerLayout_shimmer_width = 4;
        public static final int[] ShimmerLayout = new int[]{2130970153, 2130970157, 2130970159, 2130970163, 2130970176};

        public static final int VoiceRecordButton_mic_icon = 0;
        public static final int VoiceRecordButton_scale_up_to = 1;
        public static final int VoiceRecordButton_send_icon = 2;
        public static final int[] VoiceRecordButton = new int[]{2130969801, 2130970111, 2130970139};

        public static final int VoiceRecordLockView_circle_color = 0;
        public static final int VoiceRecordLockView_circle_locked_color = 1;
        public static final int VoiceRecordLockView_lock_color = 2;
        public static final int[] VoiceRecordLockView = new int[]{2130968917, 2130968918, 2130969585};

        public static final int VoiceRecordView_cancel_text = 0;
        public static final int VoiceRecordView_cancel_text_color = 1;
        public static final int VoiceRecordView_cancel_text_margin_right = 2;
        public static final int VoiceRecordView_counter_time_color = 3;
        public static final int VoiceRecordView_slide_to_cancel_arrow = 4;
        public static final int VoiceRecordView_slide_to_cancel_arrow_color = 5;
        public static final int VoiceRecordView_slide_to_cancel_bounds = 6;
        public static final int VoiceRecordView_slide_to_cancel_margin_right = 7;
        public static final int VoiceRecordView_slide_to_cancel_text = 8;
        public static final int[] VoiceRecordView = new int[]{2130968854, 2130968855, 2130968856, 2130969064, 2130970219, 2130970220, 2130970221, 2130970222, 2130970223};

        private styleable(){}

    }

    public static final class xml {
        public static final int ecc_backup_rules = 2132213762;
        public static final int ecc_provider_paths = 2132213763;

        private xml(){}

    }
}
