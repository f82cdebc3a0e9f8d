package ru.garratra.feature__metro;

public final class R {

    public static final class color {
        public static final int metro___high_stop_congestion = 2131100827;
        public static final int metro___high_stop_congestion_selected = 2131100828;
        public static final int metro___low_stop_congestion = 2131100829;
        public static final int metro___low_stop_congestion_selected = 2131100830;
        public static final int metro___medium_stop_congestion = 2131100831;
        public static final int metro___medium_stop_congestion_selected = 2131100832;
        public static final int metro___no_congestion = 2131100833;

        private color() {
        }
    }

    public static final class drawable {
        public static final int metro___arrival_item__background = 2131235069;
        public static final int metro___arrow_left = 2131235070;
        public static final int metro___arrow_right__small = 2131235071;
        public static final int metro___change = 2131235072;
        public static final int metro___close = 2131235073;
        public static final int metro___dots = 2131235074;
        public static final int metro___exits = 2131235075;
        public static final int metro___favorite_disable = 2131235076;
        public static final int metro___favorite_enable = 2131235077;
        public static final int metro___from_label = 2131235078;
        public static final int metro___from_select = 2131235079;
        public static final int metro___high_traffic = 2131235080;
        public static final int metro___human = 2131235081;
        public static final int metro___infrastructure_aeroexpress = 2131235082;
        public static final int metro___infrastructure_atm = 2131235083;
        public static final int metro___infrastructure_elevators = 2131235084;
        public static final int metro___infrastructure_railway_stations = 2131235085;
        public static final int metro___infrastructure_souvenirs = 2131235086;
        public static final int metro___infrastructure_toilets = 2131235087;
        public static final int metro___infrastructure_usb = 2131235088;
        public static final int metro___line__arrow = 2131235089;
        public static final int metro___low_traffic = 2131235090;
        public static final int metro___medium_traffic = 2131235095;
        public static final int metro___message_attention = 2131235096;
        public static final int metro___message_closed = 2131235097;
        public static final int metro___no_traffic = 2131235098;
        public static final int metro___subway = 2131235099;
        public static final int metro___to_label = 2131235100;
        public static final int metro___to_select = 2131235101;
        public static final int metro__route___line__transfer__last__vertical = 2131235102;
        public static final int metro__route___line__transfer__vertical = 2131235103;
        public static final int metro__route___line__transfer__vertical__last = 2131235104;
        public static final int metro__route___line_end_hollow = 2131235105;
        public static final int metro__route___line_hollow = 2131235106;
        public static final int metro__route___line_middle_hollow = 2131235107;
        public static final int metro__route___line_split_hollow = 2131235108;
        public static final int metro__route___line_start_hollow = 2131235109;
        public static final int metro__route___line_stop = 2131235110;
        public static final int metro__route___line_stop_hollow = 2131235111;
        public static final int metro__route___line_transfer__vertical__last__hollow = 2131235112;
        public static final int metro__route___line_transfer_gradient = 2131235113;
        public static final int metro__route___line_transfer_gradient_hollow = 2131235114;
        public static final int metro__route___line_transfer_gradient_last_hollow = 2131235115;
        public static final int metro__route___line_transfer_horizontal = 2131235116;
        public static final int metro__route___line_transfer_horizontal_hollow = 2131235117;
        public static final int metro__route___line_transfer_last_gradient = 2131235118;
        public static final int metro__route___line_transfer_vertical_hollow = 2131235119;
        public static final int metro__search___not_found__icon = 2131235120;
        public static final int metro__stop_congestion___diagram__background = 2131235121;
        public static final int metro__stop_congestion___pointer = 2131235122;
        public static final int metro__stop_congestion___progress = 2131235123;
        public static final int metro__stop_congestion___status__background = 2131235124;
        public static final int metro__stop_congestion___top_pointer = 2131235125;
        public static final int metro__wagon_congestion___body = 2131235127;
        public static final int metro__wagon_congestion___body__high = 2131235128;
        public static final int metro__wagon_congestion___body__low = 2131235129;
        public static final int metro__wagon_congestion___body__medium = 2131235130;
        public static final int metro__wagon_congestion___head = 2131235131;
        public static final int metro__wagon_congestion___head__high = 2131235132;
        public static final int metro__wagon_congestion___head__low = 2131235133;
        public static final int metro__wagon_congestion___head__medium = 2131235134;
        public static final int metro__wagon_congestion___train__body = 2131235135;
        public static final int metro__wagon_congestion___train__body__high__regular = 2131235136;
        public static final int metro__wagon_congestion___train__body__high__with_indicator = 2131235137;
        public static final int metro__wagon_congestion___train__body__low__regular = 2131235138;
        public static final int metro__wagon_congestion___train__body__low__with_indicator = 2131235139;
        public static final int metro__wagon_congestion___train__body__medium__regular = 2131235140;
        public static final int metro__wagon_congestion___train__body__no_with__indicator = 2131235141;
        public static final int metro__wagon_congestion___train__head = 2131235142;
        public static final int metro__wagon_congestion___train__head__high__regular = 2131235143;
        public static final int metro__wagon_congestion___train__head__high__with_indicator = 2131235144;
        public static final int metro__wagon_congestion___train__head__low__regular = 2131235145;
        public static final int metro__wagon_congestion___train__head__low__with_indicator = 2131235146;
        public static final int metro__wagon_congestion___train__head__medium__regular = 2131235147;
        public static final int metro__wagon_congestion___train__head__medium__with_indicator = 2131235148;
        public static final int metro__wagon_congestion___train__head__no_information__with_indicator = 2131235149;

        private drawable() {
        }
    }

    public static final class id {
        public static final int metro___container = 2131365915;
        public static final int metro___information_message__arrow = 2131365916;
        public static final int metro___information_message__description = 2131365917;
        public static final int metro___information_message__icon = 2131365918;
        public static final int metro___information_message__more = 2131365919;
        public static final int metro___information_message__title = 2131365920;
        public static final int metro___information_message__title__container = 2131365921;
        public static final int metro___navigation_host_fragment = 2131365922;
        public static final int metro___wagon_congestion___towards__name = 2131365923;
        public static final int metro__congestion_rating___dislike = 2131365924;
        public static final int metro__congestion_rating___like = 2131365925;
        public static final int metro__congestion_rating___message = 2131365926;
        public static final int metro__congestion_rating___ok = 2131365927;
        public static final int metro__map = 2131365928;
        public static final int metro__map___back = 2131365929;
        public static final int metro__map___bottom_stick__from__close = 2131365930;
        public static final int metro__map___bottom_stick__from__container = 2131365931;
        public static final int metro__map___bottom_stick__from__icon = 2131365932;
        public static final int metro__map___bottom_stick__from__text = 2131365933;
        public static final int metro__map___bottom_stick__swap = 2131365934;
        public static final int metro__map___bottom_stick__to__close = 2131365935;
        public static final int metro__map___bottom_stick__to__container = 2131365936;
        public static final int metro__map___bottom_stick__to__icon = 2131365937;
        public static final int metro__map___bottom_stick__to__text = 2131365938;
        public static final int metro__map___bottom_stick_container = 2131365939;
        public static final int metro__map___buttons_container = 2131365940;
        public static final int metro__map___close = 2131365941;
        public static final int metro__map___progress = 2131365942;
        public static final int metro__map___route__bottom_sheet_container = 2131365943;
        public static final int metro__map___route__container = 2131365944;
        public static final int metro__map___route__decor = 2131365945;
        public static final int metro__map___route__indicator = 2131365946;
        public static final int metro__map___route__line__item__arrow = 2131365947;
        public static final int metro__map___route__line__item__icon = 2131365948;
        public static final int metro__map___route__line__item__number = 2131365949;
        public static final int metro__map___routes__pager = 2131365950;
        public static final int metro__map___routes__report = 2131365951;
        public static final int metro__map___routes__report__container = 2131365952;
        public static final int metro__map___sheets__container = 2131365953;
        public static final int metro__map___stop__bottom_sheet_container = 2131365954;
        public static final int metro__map___stop__bottom_stick = 2131365955;
        public static final int metro__map___stop__bottom_stick__favorite = 2131365956;
        public static final int metro__map___stop__bottom_stick__from = 2131365957;
        public static final int metro__map___stop__bottom_stick__to = 2131365958;
        public static final int metro__map___stop__bottom_stick_container = 2131365959;
        public static final int metro__map___stop__congestion__container = 2131365960;
        public static final int metro__map___stop__congestion__image = 2131365961;
        public static final int metro__map___stop__congestion__progress = 2131365962;
        public static final int metro__map___stop__congestion__text = 2131365963;
        public static final int metro__map___stop__container = 2131365964;
        public static final int metro__map___stop__decor = 2131365965;
        public static final int metro__map___stop__icon = 2131365966;
        public static final int metro__map___stop__message__container = 2131365967;
        public static final int metro__map___stop__name = 2131365969;
        public static final int metro__map___stop__pager = 2131365970;
        public static final int metro__map___stop__route__name = 2131365971;
        public static final int metro__map___stop__route__number = 2131365972;
        public static final int metro__map___stop__tabs = 2131365973;
        public static final int metro__map___stop__tabs__shadow = 2131365974;
        public static final int metro__map___webview = 2131365975;
        public static final int metro__map___zoom_container = 2131365976;
        public static final int metro__map___zoom_in = 2131365977;
        public static final int metro__map___zoom_out = 2131365978;
        public static final int metro__message___bottom_space = 2131365979;
        public static final int metro__message___close = 2131365980;
        public static final int metro__message___description = 2131365981;
        public static final int metro__message___icon = 2131365982;
        public static final int metro__message___image = 2131365983;
        public static final int metro__message___title = 2131365984;
        public static final int metro__route___header__info = 2131365985;
        public static final int metro__route___header__line = 2131365986;
        public static final int metro__route___header__line__container = 2131365987;
        public static final int metro__route___header__time = 2131365988;
        public static final int metro__route___line_transfer__gradient = 2131365989;
        public static final int metro__route___steps__container = 2131365990;
        public static final int metro__route___steps__list = 2131365991;
        public static final int metro__route___steps__progress = 2131365992;
        public static final int metro__route___stop__congestion__diagram__container = 2131365993;
        public static final int metro__route___stop__congestion__diagram__list = 2131365994;
        public static final int metro__route___stop__congestion__diagram__status = 2131365995;
        public static final int metro__route___stop__congestion__diagram__time = 2131365996;
        public static final int metro__route___stop__congestion__empty = 2131365997;
        public static final int metro__route___stop__congestion__expandable__container = 2131365998;
        public static final int metro__route___stop__congestion__expandable__disclosure = 2131365999;
        public static final int metro__route___stop__congestion__expandable__line = 2131366000;
        public static final int metro__route___stop__congestion__expandable__status = 2131366001;
        public static final int metro__route___stop__congestion__expandable__title = 2131366002;
        public static final int metro__route___stop__congestion__rating = 2131366003;
        public static final int metro__route___stop__container = 2131366004;
        public static final int metro__route___stop__expand = 2131366005;
        public static final int metro__route___stop__expand__container = 2131366006;
        public static final int metro__route___stop__expand__line = 2131366007;
        public static final int metro__route___stop__from__name = 2131366008;
        public static final int metro__route___stop__from__route__name = 2131366009;
        public static final int metro__route___stop__from__route__number = 2131366010;
        public static final int metro__route___stop__from__time = 2131366011;
        public static final int metro__route___stop__line_end = 2131366012;
        public static final int metro__route___stop__line_start = 2131366013;
        public static final int metro__route___stop__short__line = 2131366014;
        public static final int metro__route___stop__short__name = 2131366015;
        public static final int metro__route___stop__to__name = 2131366016;
        public static final int metro__route___transfer__from__image = 2131366017;
        public static final int metro__route___transfer__from__image__decor = 2131366018;
        public static final int metro__route___transfer__name = 2131366019;
        public static final int metro__route___transfer__route__name = 2131366020;
        public static final int metro__route___transfer__route__number = 2131366021;
        public static final int metro__route___transfer__time = 2131366022;
        public static final int metro__route___transfer__to__image = 2131366023;
        public static final int metro__route___transfer__to__image__decor = 2131366024;
        public static final int metro__route___wagon_congestion__container = 2131366025;
        public static final int metro__route___wagon_congestion__disclosure = 2131366026;
        public static final int metro__route___wagon_congestion__icon = 2131366027;
        public static final int metro__route___wagon_congestion__line = 2131366028;
        public static final int metro__route___wagon_congestion__list = 2131366029;
        public static final int metro__route___wagon_congestion__rating = 2131366030;
        public static final int metro__route___wagon_congestion__shimmer = 2131366031;
        public static final int metro__route___wagon_congestion__skeleton = 2131366032;
        public static final int metro__route___wagon_congestion__time = 2131366033;
        public static final int metro__route___wagon_congestion__title = 2131366034;
        public static final int metro__search___back = 2131366035;
        public static final int metro__search___favorites__more = 2131366036;
        public static final int metro__search___input = 2131366037;
        public static final int metro__search___input__container = 2131366038;
        public static final int metro__search___last_route__container = 2131366039;
        public static final int metro__search___last_route__from__name = 2131366040;
        public static final int metro__search___last_route__from__number = 2131366041;
        public static final int metro__search___last_route__to__name = 2131366042;
        public static final int metro__search___last_route__to__number = 2131366043;
        public static final int metro__search___last_route_end__container = 2131366044;
        public static final int metro__search___last_route_start__container = 2131366045;
        public static final int metro__search___list = 2131366046;
        public static final int metro__search___not_found__container = 2131366047;
        public static final int metro__search___progress = 2131366048;
        public static final int metro__stop___congestion__expandable = 2131366049;
        public static final int metro__stop_congestion___date_picker = 2131366050;
        public static final int metro__stop_congestion___date_picker__cancel = 2131366051;
        public static final int metro__stop_congestion___date_picker__success = 2131366052;
        public static final int metro__stop_congestion___date_picker__title = 2131366053;
        public static final int metro__stop_congestion___diagram__container = 2131366054;
        public static final int metro__stop_congestion___diagram__list = 2131366055;
        public static final int metro__stop_congestion___diagram__status = 2131366056;
        public static final int metro__stop_congestion___diagram__time = 2131366057;
        public static final int metro__stop_congestion___empty = 2131366058;
        public static final int metro__stop_congestion___image = 2131366059;
        public static final int metro__stop_congestion___item__axis = 2131366060;
        public static final int metro__stop_congestion___item__pointer = 2131366061;
        public static final int metro__stop_congestion___item__progress = 2131366062;
        public static final int metro__stop_congestion___item__time_tick__left = 2131366063;
        public static final int metro__stop_congestion___item__time_tick__right = 2131366064;
        public static final int metro__stop_congestion___item__top_pointer = 2131366065;
        public static final int metro__stop_congestion___rating = 2131366066;
        public static final int metro__stop_congestion___shimmer = 2131366067;
        public static final int metro__stop_congestion___time = 2131366068;
        public static final int metro__stop_details__info___disclosure = 2131366069;
        public static final int metro__stop_details__info___exits__icon = 2131366070;
        public static final int metro__stop_details__info___exits__list = 2131366071;
        public static final int metro__stop_details__info___exits__show = 2131366072;
        public static final int metro__stop_details__info___exits__text = 2131366073;
        public static final int metro__stop_details__info___feature = 2131366074;
        public static final int metro__stop_details__info___infrastructure = 2131366075;
        public static final int metro__stop_details__info___infrastructure__list = 2131366076;
        public static final int metro__stop_details__info___stop_congestion = 2131366077;
        public static final int metro__stop_details__info___stop_congestion__container = 2131366078;
        public static final int metro__stop_details__info___stop_congestion__disclosure = 2131366079;
        public static final int metro__stop_details__info___stop_congestion__icon = 2131366080;
        public static final int metro__stop_details__info___stop_congestion__title = 2131366081;
        public static final int metro__stop_details__info___title = 2131366082;
        public static final int metro__stop_details__info___wagon_congestion = 2131366083;
        public static final int metro__stop_details__info___wagon_congestion__container = 2131366084;
        public static final int metro__stop_details__info___wagon_congestion__disclosure = 2131366085;
        public static final int metro__stop_details__info___wagon_congestion__icon = 2131366086;
        public static final int metro__stop_details__info___wagon_congestion__list = 2131366087;
        public static final int metro__stop_details__info___wagon_congestion__rating = 2131366088;
        public static final int metro__stop_details__info___wagon_congestion__time = 2131366089;
        public static final int metro__stop_details__info___wagon_congestion__title = 2131366090;
        public static final int metro__stop_details__info___work = 2131366091;
        public static final int metro__stop_details__info___work__time = 2131366092;
        public static final int metro__stop_details__transfers___expand_item__expand = 2131366093;
        public static final int metro__stop_details__transfers___expand_item__line = 2131366094;
        public static final int metro__stop_details__transfers___expand_item__previous_time = 2131366095;
        public static final int metro__stop_details__transfers___list = 2131366096;
        public static final int metro__stop_details__transfers___stop_item__line_end = 2131366097;
        public static final int metro__stop_details__transfers___stop_item__line_start = 2131366098;
        public static final int metro__stop_details__transfers___stop_item__line_stop = 2131366099;
        public static final int metro__stop_details__transfers___stop_item__line_transfers_horizontal = 2131366100;
        public static final int metro__stop_details__transfers___stop_item__time = 2131366101;
        public static final int metro__stop_details__transfers___stop_item__title = 2131366102;
        public static final int metro__stop_details__transfers___stop_item__transfers_container = 2131366103;
        public static final int metro__stop_details__transfers___stop_simple_item__line_end = 2131366104;
        public static final int metro__stop_details__transfers___stop_simple_item__line_start = 2131366105;
        public static final int metro__stop_details__transfers___stop_simple_item__time = 2131366106;
        public static final int metro__stop_details__transfers___stop_simple_item__title = 2131366107;
        public static final int metro__stop_details__transfers___transfers_item__line = 2131366108;
        public static final int metro__stop_details__transfers___transfers_item__title = 2131366109;
        public static final int metro__stop_item__divider = 2131366110;
        public static final int metro__stop_item__guideline = 2131366111;
        public static final int metro__stop_item__name = 2131366112;
        public static final int metro__stop_item__route__message__text = 2131366113;
        public static final int metro__stop_item__route__name = 2131366114;
        public static final int metro__stop_item__route__number = 2131366115;
        public static final int metro__title_item = 2131366116;
        public static final int metro__wagon_congestion___arrivals = 2131366117;
        public static final int metro__wagon_congestion___arrivals__change = 2131366118;
        public static final int metro__wagon_congestion___arrivals__container = 2131366119;
        public static final int metro__wagon_congestion___arrivals__status = 2131366120;
        public static final int metro__wagon_congestion___arrivals__title = 2131366121;
        public static final int metro__wagon_congestion___indicator = 2131366122;
        public static final int metro__wagon_congestion___legend__easy = 2131366123;
        public static final int metro__wagon_congestion___legend__easy__icon = 2131366124;
        public static final int metro__wagon_congestion___legend__hard = 2131366125;
        public static final int metro__wagon_congestion___legend__hard__icon = 2131366126;
        public static final int metro__wagon_congestion___legend__medium = 2131366127;
        public static final int metro__wagon_congestion___legend__medium__icon = 2131366128;
        public static final int metro__wagon_congestion___legend__no_data = 2131366129;
        public static final int metro__wagon_congestion___legend__no_data__icon = 2131366130;
        public static final int metro__wagon_congestion___towards = 2131366131;
        public static final int metro_stop_details_info_stop_item_container = 2131366133;
        public static final int rootContainer = 2131367331;

        private id() {
        }
    }

    public static final class layout {
        public static final int metro = 2131559295;
        public static final int metro___information_message = 2131559296;
        public static final int metro___stop_congestion__item__time = 2131559297;
        public static final int metro__congestion_rating = 2131559298;
        public static final int metro__map = 2131559299;
        public static final int metro__map___bottom_stick = 2131559300;
        public static final int metro__map___route__bottom_sheet = 2131559301;
        public static final int metro__map___route__line__item = 2131559302;
        public static final int metro__map___stop__bottom_sheet = 2131559303;
        public static final int metro__map___stop__bottom_stick = 2131559304;
        public static final int metro__message = 2131559305;
        public static final int metro__route = 2131559306;
        public static final int metro__route___stop__expand__item = 2131559307;
        public static final int metro__route___stop__item = 2131559308;
        public static final int metro__route___stop__short__item = 2131559309;
        public static final int metro__route___stop_congestion = 2131559310;
        public static final int metro__route___stop_congestion__expandable = 2131559311;
        public static final int metro__route___transfer__image__item = 2131559312;
        public static final int metro__route___transfer__item = 2131559313;
        public static final int metro__route___wagon_congestion__item = 2131559314;
        public static final int metro__route___wagon_congestion__skeleton = 2131559315;
        public static final int metro__search = 2131559316;
        public static final int metro__search___expand__item = 2131559317;
        public static final int metro__search___last_route__item = 2131559318;
        public static final int metro__stop_congestion = 2131559319;
        public static final int metro__stop_congestion___date_picker = 2131559320;
        public static final int metro__stop_congestion___item = 2131559321;
        public static final int metro__stop_details__info = 2131559322;
        public static final int metro__stop_details__info___exit__item = 2131559323;
        public static final int metro__stop_details__info___feature = 2131559324;
        public static final int metro__stop_details__tranfers___expand_item = 2131559325;
        public static final int metro__stop_details__transfers = 2131559326;
        public static final int metro__stop_details__transfers___stop_item = 2131559327;
        public static final int metro__stop_details__transfers___stop_simple_item = 2131559328;
        public static final int metro__stop_details__transfers___transfer_item = 2131559329;
        public static final int metro__stop_item = 2131559330;
        public static final int metro__title_item = 2131559331;
        public static final int metro__wagon_congestion = 2131559332;
        public static final int metro__wagon_congestion___arrivals = 2131559333;
        public static final int metro__wagon_congestion___legend = 2131559334;

        private layout() {
        }
    }

    public static final class navigation {
        public static final int metro = 2131820552;

        private navigation() {
        }
    }

    public static final class string {
        public static final int metro___infrastructure = 2132019274;
        public static final int metro___infrastructure__information = 2132019275;
        public static final int metro___infrastructure__show_exits = 2132019276;
        public static final int metro___infrastructure__working_hours = 2132019277;
        public static final int metro___infrastructure_aeroexpress = 2132019278;
        public static final int metro___infrastructure_atm = 2132019279;
        public static final int metro___infrastructure_elevators = 2132019280;
        public static final int metro___infrastructure_exits = 2132019281;
        public static final int metro___infrastructure_railway_stations = 2132019282;
        public static final int metro___infrastructure_souvenirs = 2132019283;
        public static final int metro___infrastructure_toilets = 2132019284;
        public static final int metro___infrastructure_usb = 2132019285;
        public static final int metro__congestion_rating___accepted = 2132019286;
        public static final int metro__congestion_rating___question = 2132019287;
        public static final int metro__map___bottom_stick__from = 2132019288;
        public static final int metro__map___bottom_stick__to = 2132019289;
        public static final int metro__map___cannot_build_route = 2132019290;
        public static final int metro__map___stop__bottom_stick__from = 2132019291;
        public static final int metro__map___stop__bottom_stick__to = 2132019292;
        public static final int metro__route___transfer = 2132019293;
        public static final int metro__route___without_crossings = 2132019294;
        public static final int metro__search___closed_stop = 2132019295;
        public static final int metro__search___closed_stop__message = 2132019296;
        public static final int metro__search___favorite_stations = 2132019297;
        public static final int metro__search___last_route = 2132019298;
        public static final int metro__search___last_stops = 2132019299;
        public static final int metro__search___latins_error = 2132019300;
        public static final int metro__search___not_found__description = 2132019301;
        public static final int metro__search___not_found__title = 2132019302;
        public static final int metro__stop_congestion___data_loading = 2132019303;
        public static final int metro__stop_congestion___no_data = 2132019304;
        public static final int metro__stop_congestion___time_picker__title = 2132019305;
        public static final int metro__stop_congestion___title = 2132019306;
        public static final int metro__stop_details__info___exit_to = 2132019307;
        public static final int metro__stop_details__info___exits = 2132019308;
        public static final int metro__stop_details__info___features = 2132019309;
        public static final int metro__stop_details__info___title = 2132019310;
        public static final int metro__stop_details__transfers___stations = 2132019311;
        public static final int metro__stop_details__transfers___title = 2132019312;
        public static final int metro__stop_details__transfers___transfers = 2132019313;
        public static final int metro__wagon_congestion___all_free = 2132019314;
        public static final int metro__wagon_congestion___arrival = 2132019315;
        public static final int metro__wagon_congestion___arrival_in = 2132019316;
        public static final int metro__wagon_congestion___center_car_transfer = 2132019317;
        public static final int metro__wagon_congestion___closer_to_first_car_transfer = 2132019318;
        public static final int metro__wagon_congestion___closer_to_last_car_transfer = 2132019319;
        public static final int metro__wagon_congestion___direction = 2132019320;
        public static final int metro__wagon_congestion___first_car_transfer = 2132019321;
        public static final int metro__wagon_congestion___freer_car = 2132019322;
        public static final int metro__wagon_congestion___freer_cars = 2132019323;
        public static final int metro__wagon_congestion___high_load_cars = 2132019324;
        public static final int metro__wagon_congestion___last_car_transfer = 2132019325;
        public static final int metro__wagon_congestion___legend__crowded_above_average = 2132019326;
        public static final int metro__wagon_congestion___legend__crowded_car = 2132019327;
        public static final int metro__wagon_congestion___legend__no_congestion_data = 2132019328;
        public static final int metro__wagon_congestion___legend__not_crowded_car = 2132019329;
        public static final int metro__wagon_congestion___legend__somehow_crowded_car = 2132019330;
        public static final int metro__wagon_congestion___legend__title = 2132019331;
        public static final int metro__wagon_congestion___no_congestion_data = 2132019332;
        public static final int metro__wagon_congestion___title = 2132019333;
        public static final int metro__wagon_congestion___two_freer_cars = 2132019334;
        public static final int metro__wagon_congestion___update_date = 2132019335;
        public static final int metro_scheme_my_station = 2132019337;
        public static final int metro_scheme_settings = 2132019338;
        public static final int metro_scheme_switch_gps = 2132019339;

        private string() {
        }
    }

    public static final class style {
        public static final int MetroActivity = 2132083328;

        private style() {
        }
    }

    private R() {
    }
}
