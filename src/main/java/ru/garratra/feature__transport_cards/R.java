package ru.garratra.feature__transport_cards;

public final class R {
  private R() {}

  public static final class anim {
    public static final int slider_dialog_anim_in = 0x7f010035;

    public static final int slider_dialog_anim_out = 0x7f010036;

    private anim() {}
  }

  public static final class color {
    public static final int transport_cards___fail__title = 0x7f06055a;

    public static final int transport_cards___history__operations__fail = 0x7f06055b;

    public static final int transport_cards___history__operations__processing = 0x7f06055c;

    public static final int transport_cards___history__operations__success = 0x7f06055d;

    public static final int transport_cards___nfc_read__result__balance = 0x7f06055e;

    public static final int transport_cards___nfc_read__result__ticket__other = 0x7f06055f;

    public static final int transport_cards___nfc_read__result__ticket__tat = 0x7f060560;

    public static final int transport_cards___nfc_read__result__ticket__union = 0x7f060561;

    public static final int transport_cards___slider_progress___dots = 0x7f060562;

    public static final int transport_cards___slider_progress___dots_inactive = 0x7f060563;

    public static final int transport_cards___success__title = 0x7f060564;

    private color() {}
  }

  public static final class drawable {
    public static final int transport_cards___auth_banner = 0x7f0812ac;

    public static final int transport_cards___error_banner = 0x7f0812ad;

    public static final int transport_cards___google_pay = 0x7f0812ae;

    public static final int transport_cards___history__filters__deselected = 0x7f0812af;

    public static final int transport_cards___history__filters__selected = 0x7f0812b0;

    public static final int transport_cards___history__no_operations = 0x7f0812b1;

    public static final int transport_cards___history__no_trips = 0x7f0812b2;

    public static final int transport_cards___nfc_read__result__empty = 0x7f0812b3;

    public static final int transport_cards___pay_processing__failed = 0x7f0812b4;

    public static final int transport_cards___pay_processing__server_error = 0x7f0812b5;

    public static final int transport_cards___samsung_pay = 0x7f0812b6;

    public static final int transport_cards___sber = 0x7f0812b7;

    public static final int transport_cards___transfer_message = 0x7f0812b8;

    public static final int transport_cards___transfer_message__background = 0x7f0812b9;

    public static final int transport_cards___transfer_slider__page_1 = 0x7f0812ba;

    public static final int transport_cards___transfer_slider__page_2 = 0x7f0812bb;

    public static final int transport_cards___transfer_slider__page_3 = 0x7f0812bc;

    public static final int transport_cards___troika = 0x7f0812bd;

    public static final int transport_cards___troika___unbound_top_up_nfc_enabled = 0x7f0812be;

    public static final int transport_cards___troika___write_payment__nfc_disable = 0x7f0812bf;

    public static final int transport_cards___troika___write_payment__nfc_enable = 0x7f0812c0;

    public static final int transport_cards___troika___write_payment__nfc_unavailable = 0x7f0812c1;

    public static final int transport_cards___troika__banner = 0x7f0812c2;

    public static final int transport_cards___troika__bind__fail__image = 0x7f0812c4;

    public static final int transport_cards___troika__bind__success__image = 0x7f0812c5;

    public static final int transport_cards___troika__bind_confirm__payment__image = 0x7f0812c6;

    public static final int transport_cards___troika__nfc = 0x7f0812c7;

    public static final int transport_cards___troika__pay_processing = 0x7f0812c8;

    public static final int transport_cards___troika__stops_search__not_found__icon = 0x7f0812c9;

    public static final int transport_cards___troika__transfer__instruction__page_1 = 0x7f0812ca;

    public static final int transport_cards___troika__transfer__instruction__page_2 = 0x7f0812cb;

    public static final int transport_cards___troika__transfer__instruction__page_3 = 0x7f0812cc;

    public static final int transport_cards___troika__transfer__to__icon = 0x7f0812cd;

    public static final int transport_cards___troika__unbound_top_up__nfc_enabled = 0x7f0812ce;

    public static final int transport_cards___troika__unbound_top_up__promo__image = 0x7f0812cf;

    public static final int transport_cards___viewer__background = 0x7f0812d0;

    public static final int transport_cards___viewer__tickets__balance = 0x7f0812d1;

    public static final int transport_cards___viewer__tickets__ticket = 0x7f0812d2;

    public static final int transport_cards___virtual_troika = 0x7f0812d3;

    public static final int transport_cards___virtual_troika__instructions__first = 0x7f0812d4;

    public static final int transport_cards___virtual_troika__instructions__second = 0x7f0812d5;

    public static final int transport_cards___virtual_troika__pay_processing = 0x7f0812d6;

    public static final int transport_cards___virtual_troika__pay_processing__success__google_pay = 0x7f0812d7;

    public static final int transport_cards___virtual_troika__pay_processing__success__samsung_pay = 0x7f0812d8;

    public static final int transport_cards___virtual_troika__pay_processing__success__save__google_pay = 0x7f0812d9;

    public static final int transport_cards___virtual_troika__pay_processing__success__save__samsung_pay = 0x7f0812da;

    public static final int transport_cards___write_payment__nfc_disabled = 0x7f0812db;

    public static final int transport_cards___write_payment__nfc_enabled = 0x7f0812dc;

    public static final int transport_cards___write_payment__nfc_unavailable = 0x7f0812dd;

    public static final int transport_cards___write_payment__success__image = 0x7f0812de;

    private drawable() {}
  }

  public static final class id {
    public static final int onboarding___pager__item__guide_top = 0x7f0a11fb;

    public static final int onboarding___pager__item__line = 0x7f0a11fc;

    public static final int onboarding___pager__item__title = 0x7f0a11fd;

    public static final int onboarding__item_container = 0x7f0a11fe;

    public static final int profile___transport_cards__add__troika__container = 0x7f0a144f;

    public static final int profile___transport_cards__add__troika__icon = 0x7f0a1450;

    public static final int profile___transport_cards__add__troika__subtitle = 0x7f0a1451;

    public static final int profile___transport_cards__add__troika__title = 0x7f0a1452;

    public static final int profile___transport_cards__add__virtual_troika__container = 0x7f0a1453;

    public static final int profile___transport_cards__add__virtual_troika__divider = 0x7f0a1454;

    public static final int profile___transport_cards__add__virtual_troika__icon = 0x7f0a1455;

    public static final int profile___transport_cards__add__virtual_troika__subtitle = 0x7f0a1456;

    public static final int profile___transport_cards__add__virtual_troika__title = 0x7f0a1457;

    public static final int profile___transport_cards__add_item__container = 0x7f0a1458;

    public static final int profile___transport_cards__item__container = 0x7f0a1464;

    public static final int profile___transport_cards__item__image = 0x7f0a1465;

    public static final int profile___transport_cards__item__number = 0x7f0a1466;

    public static final int profile___transport_cards__item__status__icon = 0x7f0a1467;

    public static final int profile___transport_cards__item__status__text = 0x7f0a1468;

    public static final int profile___transport_cards__item__ticket__date = 0x7f0a1469;

    public static final int profile___transport_cards__item__ticket__text = 0x7f0a146a;

    public static final int profile___transport_cards__item__title = 0x7f0a146b;

    public static final int profile__transport_cards___history__filters__apply = 0x7f0a1481;

    public static final int profile__transport_cards___transfer_message__container = 0x7f0a1482;

    public static final int profile__transport_cards___troika__transfer__info = 0x7f0a1483;

    public static final int profile__transport_cards___viewer__progress = 0x7f0a1484;

    public static final int tutorial___buttons = 0x7f0a1c20;

    public static final int tutorial___confirm = 0x7f0a1c22;

    public static final int tutorial___dots = 0x7f0a1c23;

    public static final int tutorial___pager = 0x7f0a1c46;

    public static final int tutorial___pager__item__body = 0x7f0a1c47;

    public static final int tutorial___pager__item__image = 0x7f0a1c48;

    public static final int tutorial___pager__item__title = 0x7f0a1c49;

    public static final int tutorial___skip = 0x7f0a1c4a;

    public static final int tutorial_element__container = 0x7f0a1c4b;

    public static final int transport_cards = 0x7f0a1a9c;

    public static final int transport_cards___history = 0x7f0a1a9d;

    public static final int transport_cards___history__filters = 0x7f0a1a9e;

    public static final int transport_cards___history__filters__cards__item__divider = 0x7f0a1a9f;

    public static final int transport_cards___history__filters__cards__item__icon = 0x7f0a1aa0;

    public static final int transport_cards___history__filters__cards__item__name = 0x7f0a1aa1;

    public static final int transport_cards___history__filters__cards__item__number = 0x7f0a1aa2;

    public static final int transport_cards___history__filters__cards__item__selected = 0x7f0a1aa3;

    public static final int transport_cards___history__filters__cards_list = 0x7f0a1aa4;

    public static final int transport_cards___history__filters__cards_title = 0x7f0a1aa5;

    public static final int transport_cards___history__filters__count = 0x7f0a1aa6;

    public static final int transport_cards___history__filters__icon = 0x7f0a1aa7;

    public static final int transport_cards___history__filters__period_end = 0x7f0a1aa8;

    public static final int transport_cards___history__filters__period_reset = 0x7f0a1aa9;

    public static final int transport_cards___history__filters__period_start = 0x7f0a1aaa;

    public static final int transport_cards___history__filters__period_title = 0x7f0a1aab;

    public static final int transport_cards___history__filters__select_all = 0x7f0a1aac;

    public static final int transport_cards___history__filters__title = 0x7f0a1aad;

    public static final int transport_cards___history__no_operations__container = 0x7f0a1aae;

    public static final int transport_cards___history__no_trips__container = 0x7f0a1aaf;

    public static final int transport_cards___history__operations__list = 0x7f0a1ab0;

    public static final int transport_cards___history__operations__progress = 0x7f0a1ab1;

    public static final int transport_cards___history__operations__skeleton = 0x7f0a1ab2;

    public static final int transport_cards___history__pager = 0x7f0a1ab3;

    public static final int transport_cards___history__skeleton__shimmer = 0x7f0a1ab4;

    public static final int transport_cards___history__tabs = 0x7f0a1ab5;

    public static final int transport_cards___history__tabs_shadow = 0x7f0a1ab6;

    public static final int transport_cards___history__trips__list = 0x7f0a1ab7;

    public static final int transport_cards___history__trips__progress = 0x7f0a1ab8;

    public static final int transport_cards___history__trips__skeleton = 0x7f0a1ab9;

    public static final int transport_cards___navigation_host_fragment = 0x7f0a1aba;

    public static final int transport_cards___nfc_read__result = 0x7f0a1abb;

    public static final int transport_cards___nfc_read__result__balance_item__sum = 0x7f0a1abc;

    public static final int transport_cards___nfc_read__result__balance_item__title = 0x7f0a1abd;

    public static final int transport_cards___nfc_read__result__empty_item__image = 0x7f0a1abe;

    public static final int transport_cards___nfc_read__result__empty_item__text = 0x7f0a1abf;

    public static final int transport_cards___nfc_read__result__list = 0x7f0a1ac0;

    public static final int transport_cards___nfc_read__result__ticket_item__date = 0x7f0a1ac1;

    public static final int transport_cards___nfc_read__result__ticket_item__subtitle = 0x7f0a1ac2;

    public static final int transport_cards___nfc_read__result__ticket_item__title = 0x7f0a1ac3;

    public static final int transport_cards___nfc_read__result__top_up = 0x7f0a1ac4;

    public static final int transport_cards___operations__item__card = 0x7f0a1ac5;

    public static final int transport_cards___operations__item__date = 0x7f0a1ac6;

    public static final int transport_cards___operations__item__date_divider = 0x7f0a1ac7;

    public static final int transport_cards___operations__item__divider = 0x7f0a1ac8;

    public static final int transport_cards___operations__item__price = 0x7f0a1ac9;

    public static final int transport_cards___operations__item__status = 0x7f0a1aca;

    public static final int transport_cards___operations__item__ticket = 0x7f0a1acb;

    public static final int transport_cards___operations__item__ticket__title = 0x7f0a1acc;

    public static final int transport_cards___operations__item__time = 0x7f0a1acd;

    public static final int transport_cards___operations__item__title = 0x7f0a1ace;

    public static final int transport_cards___pay_processing = 0x7f0a1acf;

    public static final int transport_cards___pay_processing___to___troika__write_payment = 0x7f0a1ad0;

    public static final int transport_cards___pay_processing__container = 0x7f0a1ad1;

    public static final int transport_cards___pay_processing__description = 0x7f0a1ad2;

    public static final int transport_cards___pay_processing__failed__close = 0x7f0a1ad3;

    public static final int transport_cards___pay_processing__failed__description = 0x7f0a1ad4;

    public static final int transport_cards___pay_processing__failed__got_it = 0x7f0a1ad5;

    public static final int transport_cards___pay_processing__failed__image = 0x7f0a1ad6;

    public static final int transport_cards___pay_processing__failed__space = 0x7f0a1ad7;

    public static final int transport_cards___pay_processing__failed__space_top = 0x7f0a1ad8;

    public static final int transport_cards___pay_processing__failed__title = 0x7f0a1ad9;

    public static final int transport_cards___pay_processing__image = 0x7f0a1ada;

    public static final int transport_cards___pay_processing__progress = 0x7f0a1adb;

    public static final int transport_cards___pay_processing__progress_animation = 0x7f0a1adc;

    public static final int transport_cards___pay_processing__server_error__close = 0x7f0a1add;

    public static final int transport_cards___pay_processing__server_error__description = 0x7f0a1ade;

    public static final int transport_cards___pay_processing__server_error__repeat = 0x7f0a1adf;

    public static final int transport_cards___pay_processing__server_error__space_top = 0x7f0a1ae0;

    public static final int transport_cards___pay_processing__server_error__title = 0x7f0a1ae1;

    public static final int transport_cards___pay_processing__title = 0x7f0a1ae2;

    public static final int transport_cards___pay_processing__webview = 0x7f0a1ae3;

    public static final int transport_cards___payment_method__item__delete = 0x7f0a1ae4;

    public static final int transport_cards___payment_method__item__delete__icon = 0x7f0a1ae5;

    public static final int transport_cards___payment_method__item__delete__text = 0x7f0a1ae6;

    public static final int transport_cards___payment_method__item__divider = 0x7f0a1ae7;

    public static final int transport_cards___payment_method__item__icon = 0x7f0a1ae8;

    public static final int transport_cards___payment_method__item__title = 0x7f0a1ae9;

    public static final int transport_cards___skeleton__shimmer = 0x7f0a1aea;

    public static final int transport_cards___status_info = 0x7f0a1aeb;

    public static final int transport_cards___status_info__list = 0x7f0a1aec;

    public static final int transport_cards___status_info__skeleton = 0x7f0a1aed;

    public static final int transport_cards___status_info__skeleton_container = 0x7f0a1aee;

    public static final int transport_cards___status_info__status__description = 0x7f0a1aef;

    public static final int transport_cards___status_info__status__icon = 0x7f0a1af0;

    public static final int transport_cards___status_info__status__title = 0x7f0a1af1;

    public static final int transport_cards___status_info__status_container = 0x7f0a1af2;

    public static final int transport_cards___transfer_message__add_card = 0x7f0a1af3;

    public static final int transport_cards___transfer_message__close = 0x7f0a1af4;

    public static final int transport_cards___transfer_message__decor = 0x7f0a1af5;

    public static final int transport_cards___transfer_message__dismiss = 0x7f0a1af6;

    public static final int transport_cards___transfer_message__image = 0x7f0a1af7;

    public static final int transport_cards___transfer_message__image_background = 0x7f0a1af8;

    public static final int transport_cards___transfer_message__message = 0x7f0a1af9;

    public static final int transport_cards___transfer_message__title = 0x7f0a1afa;

    public static final int transport_cards___trips__item__card = 0x7f0a1afb;

    public static final int transport_cards___trips__item__date = 0x7f0a1afc;

    public static final int transport_cards___trips__item__date_divider = 0x7f0a1afd;

    public static final int transport_cards___trips__item__divider = 0x7f0a1afe;

    public static final int transport_cards___trips__item__icon = 0x7f0a1aff;

    public static final int transport_cards___trips__item__ticket = 0x7f0a1b00;

    public static final int transport_cards___trips__item__ticket__title = 0x7f0a1b01;

    public static final int transport_cards___trips__item__time = 0x7f0a1b02;

    public static final int transport_cards___trips__item__title = 0x7f0a1b03;

    public static final int transport_cards___trips__item__title__container = 0x7f0a1b04;

    public static final int transport_cards___troika__bind = 0x7f0a1b05;

    public static final int transport_cards___troika__bind__fail__close = 0x7f0a1b06;

    public static final int transport_cards___troika__bind__fail__description = 0x7f0a1b07;

    public static final int transport_cards___troika__bind__fail__image = 0x7f0a1b08;

    public static final int transport_cards___troika__bind__fail__repeat = 0x7f0a1b09;

    public static final int transport_cards___troika__bind__fail__title = 0x7f0a1b0a;

    public static final int transport_cards___troika__bind__name = 0x7f0a1b0b;

    public static final int transport_cards___troika__bind__name__container = 0x7f0a1b0c;

    public static final int transport_cards___troika__bind__name__title = 0x7f0a1b0d;

    public static final int transport_cards___troika__bind__next = 0x7f0a1b0e;

    public static final int transport_cards___troika__bind__nfc__icon = 0x7f0a1b0f;

    public static final int transport_cards___troika__bind__nfc__label = 0x7f0a1b10;

    public static final int transport_cards___troika__bind__number = 0x7f0a1b11;

    public static final int transport_cards___troika__bind__number__container = 0x7f0a1b12;

    public static final int transport_cards___troika__bind__number__title = 0x7f0a1b13;

    public static final int transport_cards___troika__bind__progress = 0x7f0a1b14;

    public static final int transport_cards___troika__bind__scroll__container = 0x7f0a1b15;

    public static final int transport_cards___troika__bind__success__close = 0x7f0a1b16;

    public static final int transport_cards___troika__bind__success__description = 0x7f0a1b17;

    public static final int transport_cards___troika__bind__success__got_it = 0x7f0a1b18;

    public static final int transport_cards___troika__bind__success__image = 0x7f0a1b19;

    public static final int transport_cards___troika__bind__success__title = 0x7f0a1b1a;

    public static final int transport_cards___troika__bind_confirm = 0x7f0a1b1b;

    public static final int transport_cards___troika__bind_confirm__main_title = 0x7f0a1b1c;

    public static final int transport_cards___troika__bind_confirm__payment = 0x7f0a1b1d;

    public static final int transport_cards___troika__bind_confirm__payment__balance_sum = 0x7f0a1b1e;

    public static final int transport_cards___troika__bind_confirm__payment__balance_title = 0x7f0a1b1f;

    public static final int transport_cards___troika__bind_confirm__payment__close = 0x7f0a1b20;

    public static final int transport_cards___troika__bind_confirm__payment__container = 0x7f0a1b21;

    public static final int transport_cards___troika__bind_confirm__payment__go_to_map = 0x7f0a1b22;

    public static final int transport_cards___troika__bind_confirm__payment__image = 0x7f0a1b23;

    public static final int transport_cards___troika__bind_confirm__payment__next = 0x7f0a1b24;

    public static final int transport_cards___troika__bind_confirm__payment__progress = 0x7f0a1b25;

    public static final int transport_cards___troika__bind_confirm__payment__shadow = 0x7f0a1b26;

    public static final int transport_cards___troika__bind_confirm__payment__time_remain = 0x7f0a1b27;

    public static final int transport_cards___troika__bind_confirm__payment__title = 0x7f0a1b28;

    public static final int transport_cards___troika__bind_confirm__progress_bar = 0x7f0a1b29;

    public static final int transport_cards___troika__bind_confirm__stations = 0x7f0a1b2a;

    public static final int transport_cards___troika__bind_confirm__stations__data_loaded__root_container = 0x7f0a1b2b;

    public static final int transport_cards___troika__bind_confirm__stops__container = 0x7f0a1b2c;

    public static final int transport_cards___troika__bind_confirm__stops__first = 0x7f0a1b2d;

    public static final int transport_cards___troika__bind_confirm__stops__next = 0x7f0a1b2e;

    public static final int transport_cards___troika__bind_confirm__stops__progress = 0x7f0a1b2f;

    public static final int transport_cards___troika__bind_confirm__stops__second = 0x7f0a1b30;

    public static final int transport_cards___troika__bind_confirm__stops__skeleton = 0x7f0a1b31;

    public static final int transport_cards___troika__pick__card__item__name = 0x7f0a1b32;

    public static final int transport_cards___troika__pick__card__rv = 0x7f0a1b33;

    public static final int transport_cards___troika__pick__card__title = 0x7f0a1b34;

    public static final int transport_cards___troika__pick_card__item__checkbox = 0x7f0a1b35;

    public static final int transport_cards___troika__pick_card__item__divider = 0x7f0a1b36;

    public static final int transport_cards___troika__pick_card__item__icon = 0x7f0a1b37;

    public static final int transport_cards___troika__stops__search__input_container = 0x7f0a1b38;

    public static final int transport_cards___troika__stops_search__back = 0x7f0a1b39;

    public static final int transport_cards___troika__stops_search__input = 0x7f0a1b3a;

    public static final int transport_cards___troika__stops_search__item__divider = 0x7f0a1b3b;

    public static final int transport_cards___troika__stops_search__item__icon = 0x7f0a1b3c;

    public static final int transport_cards___troika__stops_search__item__name = 0x7f0a1b3d;

    public static final int transport_cards___troika__stops_search__list = 0x7f0a1b3e;

    public static final int transport_cards___troika__stops_search__not_found__container = 0x7f0a1b3f;

    public static final int transport_cards___troika__top_up = 0x7f0a1b40;

    public static final int transport_cards___troika__top_up__container = 0x7f0a1b41;

    public static final int transport_cards___troika__top_up__email = 0x7f0a1b42;

    public static final int transport_cards___troika__top_up__email__container = 0x7f0a1b43;

    public static final int transport_cards___troika__top_up__email__title = 0x7f0a1b44;

    public static final int transport_cards___troika__top_up__next = 0x7f0a1b45;

    public static final int transport_cards___troika__top_up__number = 0x7f0a1b46;

    public static final int transport_cards___troika__top_up__number__container = 0x7f0a1b47;

    public static final int transport_cards___troika__top_up__number__title = 0x7f0a1b48;

    public static final int transport_cards___troika__top_up__offer = 0x7f0a1b49;

    public static final int transport_cards___troika__top_up__pay_type__add = 0x7f0a1b4a;

    public static final int transport_cards___troika__top_up__pay_type__icon = 0x7f0a1b4b;

    public static final int transport_cards___troika__top_up__pay_type__title = 0x7f0a1b4c;

    public static final int transport_cards___troika__top_up__price = 0x7f0a1b4d;

    public static final int transport_cards___troika__top_up__price__container = 0x7f0a1b4e;

    public static final int transport_cards___troika__top_up__price__item = 0x7f0a1b4f;

    public static final int transport_cards___troika__top_up__prices__list = 0x7f0a1b50;

    public static final int transport_cards___troika__top_up__progress = 0x7f0a1b51;

    public static final int transport_cards___troika__top_up__root_container = 0x7f0a1b52;

    public static final int transport_cards___troika__top_up__scroll = 0x7f0a1b53;

    public static final int transport_cards___troika__top_up__skeleton = 0x7f0a1b54;

    public static final int transport_cards___troika__top_up__ticket = 0x7f0a1b55;

    public static final int transport_cards___troika__top_up__ticket__container = 0x7f0a1b56;

    public static final int transport_cards___troika__top_up__title = 0x7f0a1b57;

    public static final int transport_cards___troika__transfer = 0x7f0a1b58;

    public static final int transport_cards___troika__transfer__card_item__divider = 0x7f0a1b59;

    public static final int transport_cards___troika__transfer__card_item__icon = 0x7f0a1b5a;

    public static final int transport_cards___troika__transfer__card_item__message = 0x7f0a1b5b;

    public static final int transport_cards___troika__transfer__card_item__subtitle = 0x7f0a1b5c;

    public static final int transport_cards___troika__transfer__card_item__title = 0x7f0a1b5d;

    public static final int transport_cards___troika__transfer__container = 0x7f0a1b5e;

    public static final int transport_cards___troika__transfer__from__card_name = 0x7f0a1b5f;

    public static final int transport_cards___troika__transfer__from__card_number = 0x7f0a1b60;

    public static final int transport_cards___troika__transfer__from__icon = 0x7f0a1b61;

    public static final int transport_cards___troika__transfer__next = 0x7f0a1b62;

    public static final int transport_cards___troika__transfer__progress = 0x7f0a1b63;

    public static final int transport_cards___troika__transfer__rules__item__icon = 0x7f0a1b64;

    public static final int transport_cards___troika__transfer__rules__item__title = 0x7f0a1b65;

    public static final int transport_cards___troika__transfer__skeleton = 0x7f0a1b66;

    public static final int transport_cards___troika__transfer__to__arrow = 0x7f0a1b67;

    public static final int transport_cards___troika__transfer__to__card_name = 0x7f0a1b68;

    public static final int transport_cards___troika__transfer__to__card_number = 0x7f0a1b69;

    public static final int transport_cards___troika__transfer__to__container = 0x7f0a1b6a;

    public static final int transport_cards___troika__transfer__to__icon = 0x7f0a1b6b;

    public static final int transport_cards___troika__unbound_top_up = 0x7f0a1b6c;

    public static final int transport_cards___troika__unbound_top_up__cards__item = 0x7f0a1b6d;

    public static final int transport_cards___troika__unbound_top_up__image = 0x7f0a1b6e;

    public static final int transport_cards___troika__unbound_top_up__next = 0x7f0a1b6f;

    public static final int transport_cards___troika__unbound_top_up__number = 0x7f0a1b70;

    public static final int transport_cards___troika__unbound_top_up__number__input_container = 0x7f0a1b71;

    public static final int transport_cards___troika__unbound_top_up__number__next = 0x7f0a1b72;

    public static final int transport_cards___troika__unbound_top_up__number__progress = 0x7f0a1b73;

    public static final int transport_cards___troika__unbound_top_up__number__title = 0x7f0a1b74;

    public static final int transport_cards___troika__unbound_top_up__pick__card__rv = 0x7f0a1b75;

    public static final int transport_cards___troika__unbound_top_up__pick__card__title = 0x7f0a1b76;

    public static final int transport_cards___troika__unbound_top_up__promo = 0x7f0a1b77;

    public static final int transport_cards___troika__unbound_top_up__promo__add_card = 0x7f0a1b78;

    public static final int transport_cards___troika__unbound_top_up__promo__container = 0x7f0a1b79;

    public static final int transport_cards___troika__unbound_top_up__promo__next = 0x7f0a1b7a;

    public static final int transport_cards___troika__unbound_top_up__promo__skeleton = 0x7f0a1b7b;

    public static final int transport_cards___troika__unbound_top_up__scroll__container = 0x7f0a1b7c;

    public static final int transport_cards___troika__unbound_top_up__settings = 0x7f0a1b7d;

    public static final int transport_cards___troika__unbound_top_up__subtitle = 0x7f0a1b7e;

    public static final int transport_cards___troika__unbound_top_up__title = 0x7f0a1b7f;

    public static final int transport_cards___troika__write_payment = 0x7f0a1b80;

    public static final int transport_cards___troika__write_payment__close = 0x7f0a1b81;

    public static final int transport_cards___troika__write_payment__fail = 0x7f0a1b82;

    public static final int transport_cards___troika__write_payment__got_it = 0x7f0a1b83;

    public static final int transport_cards___troika__write_payment__image = 0x7f0a1b84;

    public static final int transport_cards___troika__write_payment__main_title = 0x7f0a1b85;

    public static final int transport_cards___troika__write_payment__subtitle_ = 0x7f0a1b86;

    public static final int transport_cards___troika__write_payment__success = 0x7f0a1b87;

    public static final int transport_cards___viewer = 0x7f0a1b88;

    public static final int transport_cards___viewer__abort_bind = 0x7f0a1b89;

    public static final int transport_cards___viewer__actions = 0x7f0a1b8a;

    public static final int transport_cards___viewer__actions__container = 0x7f0a1b8b;

    public static final int transport_cards___viewer__block_card = 0x7f0a1b8c;

    public static final int transport_cards___viewer__cancel_transfer = 0x7f0a1b8d;

    public static final int transport_cards___viewer__card__item = 0x7f0a1b8e;

    public static final int transport_cards___viewer__card__item__wallet_icon = 0x7f0a1b8f;

    public static final int transport_cards___viewer__cards_pager = 0x7f0a1b90;

    public static final int transport_cards___viewer__confirm_payment = 0x7f0a1b91;

    public static final int transport_cards___viewer__container = 0x7f0a1b92;

    public static final int transport_cards___viewer__delete_card = 0x7f0a1b93;

    public static final int transport_cards___viewer__history = 0x7f0a1b94;

    public static final int transport_cards___viewer__main_container = 0x7f0a1b95;

    public static final int transport_cards___viewer__message = 0x7f0a1b96;

    public static final int transport_cards___viewer__name = 0x7f0a1b97;

    public static final int transport_cards___viewer__number = 0x7f0a1b98;

    public static final int transport_cards___viewer__rename = 0x7f0a1b99;

    public static final int transport_cards___viewer__rename__container = 0x7f0a1b9a;

    public static final int transport_cards___viewer__rename__input_container = 0x7f0a1b9b;

    public static final int transport_cards___viewer__rename__message = 0x7f0a1b9c;

    public static final int transport_cards___viewer__rename__save = 0x7f0a1b9d;

    public static final int transport_cards___viewer__restore = 0x7f0a1b9e;

    public static final int transport_cards___viewer__save_to_google_pay = 0x7f0a1b9f;

    public static final int transport_cards___viewer__save_to_samsung_pay = 0x7f0a1ba0;

    public static final int transport_cards___viewer__skeleton__container = 0x7f0a1ba1;

    public static final int transport_cards___viewer__skeleton__image = 0x7f0a1ba2;

    public static final int transport_cards___viewer__skeleton__right_image = 0x7f0a1ba3;

    public static final int transport_cards___viewer__status__arrow = 0x7f0a1ba4;

    public static final int transport_cards___viewer__status__container = 0x7f0a1ba5;

    public static final int transport_cards___viewer__status__icon = 0x7f0a1ba6;

    public static final int transport_cards___viewer__status__title = 0x7f0a1ba7;

    public static final int transport_cards___viewer__ticket__buy = 0x7f0a1ba8;

    public static final int transport_cards___viewer__tickets__arrow = 0x7f0a1ba9;

    public static final int transport_cards___viewer__tickets__container = 0x7f0a1baa;

    public static final int transport_cards___viewer__tickets__item__date = 0x7f0a1bab;

    public static final int transport_cards___viewer__tickets__item__icon = 0x7f0a1bac;

    public static final int transport_cards___viewer__tickets__item__subtitle = 0x7f0a1bad;

    public static final int transport_cards___viewer__tickets__item__title = 0x7f0a1bae;

    public static final int transport_cards___viewer__tickets__list = 0x7f0a1baf;

    public static final int transport_cards___viewer__tickets__title = 0x7f0a1bb0;

    public static final int transport_cards___viewer__toolbar = 0x7f0a1bb1;

    public static final int transport_cards___viewer__top_up = 0x7f0a1bb2;

    public static final int transport_cards___viewer__transfer = 0x7f0a1bb3;

    public static final int transport_cards___viewer__transfer_card = 0x7f0a1bb4;

    public static final int transport_cards___viewer__unbind = 0x7f0a1bb5;

    public static final int transport_cards___viewer__unblock = 0x7f0a1bb6;

    public static final int transport_cards___viewer__write_payment = 0x7f0a1bb7;

    public static final int transport_cards___virtual_troika__create = 0x7f0a1bb8;

    public static final int transport_cards___virtual_troika__create__container = 0x7f0a1bb9;

    public static final int transport_cards___virtual_troika__create__description = 0x7f0a1bba;

    public static final int transport_cards___virtual_troika__create__next = 0x7f0a1bbb;

    public static final int transport_cards___virtual_troika__create__offer = 0x7f0a1bbc;

    public static final int transport_cards___virtual_troika__create__pay_type__add = 0x7f0a1bbd;

    public static final int transport_cards___virtual_troika__create__pay_type__icon = 0x7f0a1bbe;

    public static final int transport_cards___virtual_troika__create__pay_type__title = 0x7f0a1bbf;

    public static final int transport_cards___virtual_troika__create__progress = 0x7f0a1bc0;

    public static final int transport_cards___virtual_troika__create__skeleton = 0x7f0a1bc1;

    public static final int transport_cards___virtual_troika__create__space = 0x7f0a1bc2;

    public static final int transport_cards___virtual_troika__create__ticket = 0x7f0a1bc3;

    public static final int transport_cards___virtual_troika__create__ticket__container = 0x7f0a1bc4;

    public static final int transport_cards___virtual_troika__create__ticket__input = 0x7f0a1bc5;

    public static final int transport_cards___virtual_troika__create__wallet = 0x7f0a1bc6;

    public static final int transport_cards___virtual_troika__create__wallet__arrow = 0x7f0a1bc7;

    public static final int transport_cards___virtual_troika__create__wallet__container = 0x7f0a1bc8;

    public static final int transport_cards___virtual_troika__create__wallet__icon = 0x7f0a1bc9;

    public static final int transport_cards___virtual_troika__create__wallet__input = 0x7f0a1bca;

    public static final int transport_cards___virtual_troika__instructions__first = 0x7f0a1bcb;

    public static final int transport_cards___virtual_troika__instructions__first__circle_left = 0x7f0a1bcc;

    public static final int transport_cards___virtual_troika__instructions__first__circle_right = 0x7f0a1bcd;

    public static final int transport_cards___virtual_troika__instructions__first__description = 0x7f0a1bce;

    public static final int transport_cards___virtual_troika__instructions__first__image = 0x7f0a1bcf;

    public static final int transport_cards___virtual_troika__instructions__first__next = 0x7f0a1bd0;

    public static final int transport_cards___virtual_troika__instructions__first__skip = 0x7f0a1bd1;

    public static final int transport_cards___virtual_troika__instructions__first__title = 0x7f0a1bd2;

    public static final int transport_cards___virtual_troika__instructions__second = 0x7f0a1bd3;

    public static final int transport_cards___virtual_troika__instructions__second__circle_left = 0x7f0a1bd4;

    public static final int transport_cards___virtual_troika__instructions__second__circle_right = 0x7f0a1bd5;

    public static final int transport_cards___virtual_troika__instructions__second__description = 0x7f0a1bd6;

    public static final int transport_cards___virtual_troika__instructions__second__image = 0x7f0a1bd7;

    public static final int transport_cards___virtual_troika__instructions__second__next = 0x7f0a1bd8;

    public static final int transport_cards___virtual_troika__instructions__second__title = 0x7f0a1bd9;

    public static final int transport_cards___virtual_troika__pay_processing__success__close = 0x7f0a1bda;

    public static final int transport_cards___virtual_troika__pay_processing__success__description = 0x7f0a1bdb;

    public static final int transport_cards___virtual_troika__pay_processing__success__image = 0x7f0a1bdc;

    public static final int transport_cards___virtual_troika__pay_processing__success__progress = 0x7f0a1bdd;

    public static final int transport_cards___virtual_troika__pay_processing__success__save = 0x7f0a1bde;

    public static final int transport_cards___virtual_troika__pay_processing__success__title = 0x7f0a1bdf;

    public static final int transport_cards___vtb_offer = 0x7f0a1be0;

    public static final int transport_cards___write_payment__fail__close = 0x7f0a1be1;

    public static final int transport_cards___write_payment__fail__help = 0x7f0a1be2;

    public static final int transport_cards___write_payment__success__close = 0x7f0a1be3;

    public static final int transport_cards___write_payment__success__got_it = 0x7f0a1be4;

    public static final int transport_cards__nfc_read__result___to___troika__top_up = 0x7f0a1be5;

    public static final int transport_cards__pay_processing__server_error__image = 0x7f0a1be6;

    public static final int transport_cards__viewer___to___transport_cards__history = 0x7f0a1be7;

    public static final int transport_cards__viewer___to___transport_cards__status_info = 0x7f0a1be8;

    public static final int transport_cards__viewer___to___troika__bind = 0x7f0a1be9;

    public static final int transport_cards__viewer___to___troika__top_up = 0x7f0a1bea;

    public static final int transport_cards__viewer___to___troika__transfer = 0x7f0a1beb;

    public static final int transport_cards__viewer___to___troika__unbound_top_up = 0x7f0a1bec;

    public static final int transport_cards__viewer___to___troika__unbound_top_up__promo = 0x7f0a1bed;

    public static final int transport_cards__viewer___to___virtual_troika__create = 0x7f0a1bee;

    public static final int troika__bind___to___troika__bind_confirm = 0x7f0a1c03;

    public static final int troika__bind_confirm___to___troika__bind_confirm__stations = 0x7f0a1c04;

    public static final int troika__top_up___to___troika__pay_processing = 0x7f0a1c05;

    public static final int troika__top_up___to___troika__write_payment = 0x7f0a1c06;

    public static final int troika__transfer___to___troika__bind = 0x7f0a1c07;

    public static final int troika__unbound_top_up___to___troika__unbound_top_up__number = 0x7f0a1c08;

    public static final int troika__unbound_top_up__number___to___troika__top_up = 0x7f0a1c09;

    public static final int troika__unbound_top_up__promo___to___troika__bind = 0x7f0a1c0a;

    public static final int troika__unbound_top_up__promo___to___troika__unbound_top_up = 0x7f0a1c0b;

    public static final int virtual_troika__create___to___virtual_troika__pay_processing = 0x7f0a1d6d;

    public static final int virtual_troika__instructions__first___to___virtual_troika__create = 0x7f0a1d6e;

    public static final int virtual_troika__instructions__first___to___virtual_troika__instructions__second = 0x7f0a1d6f;

    public static final int virtual_troika__instructions__second___to___virtual_troika__create = 0x7f0a1d70;

    private id() {}
  }

  public static final class layout {
    public static final int profile___transport_cards__add = 0x7f0d042e;

    public static final int profile___transport_cards__add_item = 0x7f0d042f;

    public static final int profile___transport_cards__item = 0x7f0d0430;

    public static final int transport_cards = 0x7f0d0479;

    public static final int transport_cards___history = 0x7f0d047a;

    public static final int transport_cards___history__filters = 0x7f0d047b;

    public static final int transport_cards___history__filters__cards__item = 0x7f0d047c;

    public static final int transport_cards___history__operations = 0x7f0d047d;

    public static final int transport_cards___history__operations__item = 0x7f0d047e;

    public static final int transport_cards___history__skeleton = 0x7f0d047f;

    public static final int transport_cards___history__trips = 0x7f0d0480;

    public static final int transport_cards___history__trips__item = 0x7f0d0481;

    public static final int transport_cards___nfc_read__progress = 0x7f0d0482;

    public static final int transport_cards___nfc_read__result = 0x7f0d0483;

    public static final int transport_cards___nfc_read__result__balance_item = 0x7f0d0484;

    public static final int transport_cards___nfc_read__result__empty_item = 0x7f0d0485;

    public static final int transport_cards___nfc_read__result__ticket_item = 0x7f0d0486;

    public static final int transport_cards___pay_processing = 0x7f0d0487;

    public static final int transport_cards___pay_processing__failed = 0x7f0d0488;

    public static final int transport_cards___pay_processing__server_error = 0x7f0d0489;

    public static final int transport_cards___payment_method__item = 0x7f0d048a;

    public static final int transport_cards___slider__base__pager__item = 0x7f0d048b;

    public static final int transport_cards___slider__big_headings__pager__item = 0x7f0d048c;

    public static final int transport_cards___slider__body_left_alignet__item = 0x7f0d048d;

    public static final int transport_cards___slider__fragment = 0x7f0d048e;

    public static final int transport_cards___slider__onboarding___pager__item = 0x7f0d048f;

    public static final int transport_cards___status_info = 0x7f0d0490;

    public static final int transport_cards___status_info__item = 0x7f0d0491;

    public static final int transport_cards___status_info__skeleton = 0x7f0d0492;

    public static final int transport_cards___transfer_message = 0x7f0d0493;

    public static final int transport_cards___troika__bind = 0x7f0d0494;

    public static final int transport_cards___troika__bind__fail = 0x7f0d0495;

    public static final int transport_cards___troika__bind__success = 0x7f0d0496;

    public static final int transport_cards___troika__bind_confirm = 0x7f0d0497;

    public static final int transport_cards___troika__bind_confirm__payment = 0x7f0d0498;

    public static final int transport_cards___troika__bind_confirm__stops = 0x7f0d0499;

    public static final int transport_cards___troika__bind_confirm__stops__skeleton = 0x7f0d049a;

    public static final int transport_cards___troika__pick_card__rv__item = 0x7f0d049b;

    public static final int transport_cards___troika__stops_search = 0x7f0d049c;

    public static final int transport_cards___troika__stops_search__item = 0x7f0d049d;

    public static final int transport_cards___troika__top_up = 0x7f0d049e;

    public static final int transport_cards___troika__top_up__price__item = 0x7f0d049f;

    public static final int transport_cards___troika__top_up__skeleton = 0x7f0d04a0;

    public static final int transport_cards___troika__transfer = 0x7f0d04a1;

    public static final int transport_cards___troika__transfer__card_item = 0x7f0d04a2;

    public static final int transport_cards___troika__transfer__rules__item = 0x7f0d04a3;

    public static final int transport_cards___troika__transfer__skeleton = 0x7f0d04a4;

    public static final int transport_cards___troika__unbound_top_up = 0x7f0d04a5;

    public static final int transport_cards___troika__unbound_top_up__cards__item = 0x7f0d04a6;

    public static final int transport_cards___troika__unbound_top_up__number = 0x7f0d04a7;

    public static final int transport_cards___troika__unbound_top_up__promo = 0x7f0d04a8;

    public static final int transport_cards___troika__unbound_top_up__promo__skeleton = 0x7f0d04a9;

    public static final int transport_cards___troika__write_payment = 0x7f0d04aa;

    public static final int transport_cards___troika__write_payment__fail = 0x7f0d04ab;

    public static final int transport_cards___troika__write_payment__success = 0x7f0d04ac;

    public static final int transport_cards___viewer = 0x7f0d04ad;

    public static final int transport_cards___viewer__card__item = 0x7f0d04ae;

    public static final int transport_cards___viewer__rename = 0x7f0d04af;

    public static final int transport_cards___viewer__skeleton = 0x7f0d04b0;

    public static final int transport_cards___viewer__tickets__item = 0x7f0d04b1;

    public static final int transport_cards___viewer__toolbar = 0x7f0d04b2;

    public static final int transport_cards___virtual_troika__create = 0x7f0d04b3;

    public static final int transport_cards___virtual_troika__create__skeleton = 0x7f0d04b4;

    public static final int transport_cards___virtual_troika__instructions__first = 0x7f0d04b5;

    public static final int transport_cards___virtual_troika__instructions__second = 0x7f0d04b6;

    public static final int transport_cards___virtual_troika__pay_processing__success = 0x7f0d04b7;

    private layout() {}
  }

  public static final class menu {
    public static final int trasnport_cards___troika__transfer = 0x7f0f0009;

    private menu() {}
  }

  public static final class navigation {
    public static final int transport_cards = 0x7f11000b;

    private navigation() {}
  }

  public static final class plurals {
    public static final int transport_cards___ticket__remain_days = 0x7f12002f;

    public static final int transport_cards___ticket__remain_trips = 0x7f120030;

    private plurals() {}
  }

  public static final class string {
    public static final int samsung_pay_service_id_payment                            = 0x7f140c93;

    public static final int samsung_pay_service_id_wallet                             = 0x7f140c94;

    public static final int transport_cards___add_phone__description = 0x7f140e32;

    public static final int transport_cards___add_phone__title = 0x7f140e33;

    public static final int transport_cards___auth = 0x7f140e34;

    public static final int transport_cards___auth_new = 0x7f140e35;

    public static final int transport_cards___bind_payment = 0x7f140e36;

    public static final int transport_cards___card__balance = 0x7f140e37;

    public static final int transport_cards___card__number = 0x7f140e38;

    public static final int transport_cards___error = 0x7f140e39;

    public static final int transport_cards___google_pay = 0x7f140e3a;

    public static final int transport_cards___history__filters__cards_title = 0x7f140e3b;

    public static final int transport_cards___history__filters__period_end = 0x7f140e3c;

    public static final int transport_cards___history__filters__period_from = 0x7f140e3d;

    public static final int transport_cards___history__filters__period_start = 0x7f140e3e;

    public static final int transport_cards___history__filters__period_title = 0x7f140e3f;

    public static final int transport_cards___history__filters__period_to = 0x7f140e40;

    public static final int transport_cards___history__operations = 0x7f140e41;

    public static final int transport_cards___history__operations__empty = 0x7f140e42;

    public static final int transport_cards___history__operations__fail = 0x7f140e43;

    public static final int transport_cards___history__operations__processing = 0x7f140e44;

    public static final int transport_cards___history__operations__success = 0x7f140e45;

    public static final int transport_cards___history__title = 0x7f140e46;

    public static final int transport_cards___history__trips = 0x7f140e47;

    public static final int transport_cards___history__trips__empty = 0x7f140e48;

    public static final int transport_cards___nfc_read__error = 0x7f140e49;

    public static final int transport_cards___nfc_read__progress = 0x7f140e4a;

    public static final int transport_cards___nfc_read__result__balance = 0x7f140e4b;

    public static final int transport_cards___nfc_read__result__empty = 0x7f140e4c;

    public static final int transport_cards___nfc_read__result__title = 0x7f140e4d;

    public static final int transport_cards___pay_processing__failed__description = 0x7f140e4e;

    public static final int transport_cards___pay_processing__failed__title = 0x7f140e4f;

    public static final int transport_cards___pay_processing__server_error__description = 0x7f140e50;

    public static final int transport_cards___pay_processing__server_error__repeat = 0x7f140e51;

    public static final int transport_cards___pay_processing__server_error__title = 0x7f140e52;

    public static final int transport_cards___payment_method__card__item = 0x7f140e53;

    public static final int transport_cards___payment_method__delete_card__message = 0x7f140e54;

    public static final int transport_cards___payment_method__delete_card__title = 0x7f140e55;

    public static final int transport_cards___payment_method__new_card = 0x7f140e56;

    public static final int transport_cards___payment_method__new_card__item = 0x7f140e57;

    public static final int transport_cards___payment_method__title = 0x7f140e58;

    public static final int transport_cards___samsung_pay = 0x7f140e59;

    public static final int transport_cards___sber = 0x7f140e5a;

    public static final int transport_cards___sber__url = 0x7f140e5b;

    public static final int transport_cards___select_card__title = 0x7f140e5c;

    public static final int transport_cards___select_card__troika = 0x7f140e5d;

    public static final int transport_cards___select_card__troika__message = 0x7f140e5e;

    public static final int transport_cards___select_card__virtual_troika = 0x7f140e5f;

    public static final int transport_cards___select_card__virtual_troika__disable_message = 0x7f140e60;

    public static final int transport_cards___select_card__virtual_troika__message = 0x7f140e61;

    public static final int transport_cards___status_info = 0x7f140e62;

    public static final int transport_cards___ticket = 0x7f140e63;

    public static final int transport_cards___ticket__choose = 0x7f140e64;

    public static final int transport_cards___ticket__enable_from = 0x7f140e65;

    public static final int transport_cards___ticket__enable_from__short = 0x7f140e66;

    public static final int transport_cards___ticket__enable_till = 0x7f140e67;

    public static final int transport_cards___ticket__enable_till__short = 0x7f140e68;

    public static final int transport_cards___ticket__no_data = 0x7f140e69;

    public static final int transport_cards___ticket__remain_day = 0x7f140e6a;

    public static final int transport_cards___title = 0x7f140e6b;

    public static final int transport_cards___troika__add = 0x7f140e6c;

    public static final int transport_cards___troika__add_new = 0x7f140e6d;

    public static final int transport_cards___troika__bind__default_name = 0x7f140e6e;

    public static final int transport_cards___troika__bind__fail__message = 0x7f140e6f;

    public static final int transport_cards___troika__bind__fail__title = 0x7f140e70;

    public static final int transport_cards___troika__bind__name = 0x7f140e71;

    public static final int transport_cards___troika__bind__nfc_error = 0x7f140e72;

    public static final int transport_cards___troika__bind__nfc_hint = 0x7f140e73;

    public static final int transport_cards___troika__bind__number = 0x7f140e74;

    public static final int transport_cards___troika__bind__number_error = 0x7f140e75;

    public static final int transport_cards___troika__bind__number_hint = 0x7f140e76;

    public static final int transport_cards___troika__bind__pick_card__title = 0x7f140e77;

    public static final int transport_cards___troika__bind__success__message__second_part = 0x7f140e78;

    public static final int transport_cards___troika__bind__success__title = 0x7f140e79;

    public static final int transport_cards___troika__bind__title = 0x7f140e7a;

    public static final int transport_cards___troika__bind_confirm__message = 0x7f140e7b;

    public static final int transport_cards___troika__bind_confirm__payment__balance_title = 0x7f140e7c;

    public static final int transport_cards___troika__bind_confirm__payment__map = 0x7f140e7d;

    public static final int transport_cards___troika__bind_confirm__payment__message = 0x7f140e7e;

    public static final int transport_cards___troika__bind_confirm__payment__next = 0x7f140e7f;

    public static final int transport_cards___troika__bind_confirm__payment__time_remain = 0x7f140e80;

    public static final int transport_cards___troika__bind_confirm__payment__title = 0x7f140e81;

    public static final int transport_cards___troika__bind_confirm__stations__first = 0x7f140e82;

    public static final int transport_cards___troika__bind_confirm__stations__message = 0x7f140e83;

    public static final int transport_cards___troika__bind_confirm__stations__not_found__description = 0x7f140e84;

    public static final int transport_cards___troika__bind_confirm__stations__not_found__title = 0x7f140e85;

    public static final int transport_cards___troika__bind_confirm__stations__second = 0x7f140e86;

    public static final int transport_cards___troika__bind_confirm__stations__title = 0x7f140e87;

    public static final int transport_cards___troika__bind_confirm__title = 0x7f140e88;

    public static final int transport_cards___troika__go__next = 0x7f140e89;

    public static final int transport_cards___troika__top_up__balance__title = 0x7f140e8a;

    public static final int transport_cards___troika__top_up__balance__unavailable = 0x7f140e8b;

    public static final int transport_cards___troika__top_up__card_number = 0x7f140e8c;

    public static final int transport_cards___troika__top_up__email__hint = 0x7f140e8d;

    public static final int transport_cards___troika__top_up__email__title = 0x7f140e8e;

    public static final int transport_cards___troika__top_up__price__error = 0x7f140e8f;

    public static final int transport_cards___troika__top_up__price__hint = 0x7f140e90;

    public static final int transport_cards___troika__top_up__select_ticket__title = 0x7f140e91;

    public static final int transport_cards___troika__top_up__ticket = 0x7f140e92;

    public static final int transport_cards___troika__top_up__ticket__unavailable = 0x7f140e93;

    public static final int transport_cards___troika__top_up__title = 0x7f140e94;

    public static final int transport_cards___troika__transfer__error = 0x7f140e95;

    public static final int transport_cards___troika__transfer__from = 0x7f140e96;

    public static final int transport_cards___troika__transfer__instruction__page_1__message = 0x7f140e97;

    public static final int transport_cards___troika__transfer__instruction__page_1__title = 0x7f140e98;

    public static final int transport_cards___troika__transfer__instruction__page_2__message = 0x7f140e99;

    public static final int transport_cards___troika__transfer__instruction__page_2__title = 0x7f140e9a;

    public static final int transport_cards___troika__transfer__instruction__page_3__message = 0x7f140e9b;

    public static final int transport_cards___troika__transfer__instruction__page_3__title = 0x7f140e9c;

    public static final int transport_cards___troika__transfer__instruction__start_message = 0x7f140e9d;

    public static final int transport_cards___troika__transfer__label = 0x7f140e9e;

    public static final int transport_cards___troika__transfer__no_cards_error = 0x7f140e9f;

    public static final int transport_cards___troika__transfer__no_cards_submit = 0x7f140ea0;

    public static final int transport_cards___troika__transfer__rules = 0x7f140ea1;

    public static final int transport_cards___troika__transfer__rules__1 = 0x7f140ea2;

    public static final int transport_cards___troika__transfer__rules__2 = 0x7f140ea3;

    public static final int transport_cards___troika__transfer__rules__3 = 0x7f140ea4;

    public static final int transport_cards___troika__transfer__submit = 0x7f140ea5;

    public static final int transport_cards___troika__transfer__title = 0x7f140ea6;

    public static final int transport_cards___troika__transfer__to = 0x7f140ea7;

    public static final int transport_cards___troika__transfer__to__hint = 0x7f140ea8;

    public static final int transport_cards___troika__unbound_top_up__card_number = 0x7f140ea9;

    public static final int transport_cards___troika__unbound_top_up__continue = 0x7f140eaa;

    public static final int transport_cards___troika__unbound_top_up__next = 0x7f140eab;

    public static final int transport_cards___troika__unbound_top_up__nfc_disabled__subtitle = 0x7f140eac;

    public static final int transport_cards___troika__unbound_top_up__nfc_disabled__title = 0x7f140ead;

    public static final int transport_cards___troika__unbound_top_up__nfc_enabled__subtitle = 0x7f140eae;

    public static final int transport_cards___troika__unbound_top_up__nfc_enabled__title = 0x7f140eaf;

    public static final int transport_cards___troika__unbound_top_up__nfc_unavailable__subtitle = 0x7f140eb0;

    public static final int transport_cards___troika__unbound_top_up__nfc_unavailable__title = 0x7f140eb1;

    public static final int transport_cards___troika__unbound_top_up__number__subtitle = 0x7f140eb2;

    public static final int transport_cards___troika__unbound_top_up__number__title = 0x7f140eb3;

    public static final int transport_cards___troika__unbound_top_up__promo__submit = 0x7f140eb4;

    public static final int transport_cards___troika__unbound_top_up__promo__subtitle = 0x7f140eb5;

    public static final int transport_cards___troika__unbound_top_up__promo__title = 0x7f140eb6;

    public static final int transport_cards___viewer__abort_bind = 0x7f140eb7;

    public static final int transport_cards___viewer__abort_bind__message = 0x7f140eb8;

    public static final int transport_cards___viewer__actions = 0x7f140eb9;

    public static final int transport_cards___viewer__block_card = 0x7f140eba;

    public static final int transport_cards___viewer__block_card__confirm = 0x7f140ebb;

    public static final int transport_cards___viewer__block_card__message = 0x7f140ebc;

    public static final int transport_cards___viewer__block_card__title = 0x7f140ebd;

    public static final int transport_cards___viewer__cancel_transfer = 0x7f140ebe;

    public static final int transport_cards___viewer__delete_card = 0x7f140ebf;

    public static final int transport_cards___viewer__delete_card__message = 0x7f140ec0;

    public static final int transport_cards___viewer__delete_card__title = 0x7f140ec1;

    public static final int transport_cards___viewer__history = 0x7f140ec2;

    public static final int transport_cards___viewer__rename_card = 0x7f140ec3;

    public static final int transport_cards___viewer__rename_card__error = 0x7f140ec4;

    public static final int transport_cards___viewer__rename_card__message = 0x7f140ec5;

    public static final int transport_cards___viewer__rename_card__title = 0x7f140ec6;

    public static final int transport_cards___viewer__restore = 0x7f140ec7;

    public static final int transport_cards___viewer__restore__confirm = 0x7f140ec8;

    public static final int transport_cards___viewer__restore__message = 0x7f140ec9;

    public static final int transport_cards___viewer__restore__status_message = 0x7f140eca;

    public static final int transport_cards___viewer__restore__title = 0x7f140ecb;

    public static final int transport_cards___viewer__ticket__balance = 0x7f140ecc;

    public static final int transport_cards___viewer__ticket__balance__date = 0x7f140ecd;

    public static final int transport_cards___viewer__ticket__balance_title = 0x7f140ece;

    public static final int transport_cards___viewer__ticket__buy = 0x7f140ecf;

    public static final int transport_cards___viewer__ticket__remain_day = 0x7f140ed0;

    public static final int transport_cards___viewer__ticket__remain_days = 0x7f140ed1;

    public static final int transport_cards___viewer__ticket__remain_trips = 0x7f140ed2;

    public static final int transport_cards___viewer__tickets = 0x7f140ed3;

    public static final int transport_cards___viewer__top_up__select__balance = 0x7f140ed4;

    public static final int transport_cards___viewer__top_up__select__title = 0x7f140ed5;

    public static final int transport_cards___viewer__top_up_card = 0x7f140ed6;

    public static final int transport_cards___viewer__transfer = 0x7f140ed7;

    public static final int transport_cards___viewer__transfer_card = 0x7f140ed8;

    public static final int transport_cards___viewer__transfer_message__add = 0x7f140ed9;

    public static final int transport_cards___viewer__transfer_message__add_message = 0x7f140eda;

    public static final int transport_cards___viewer__transfer_message__message = 0x7f140edb;

    public static final int transport_cards___viewer__transfer_message__title = 0x7f140edc;

    public static final int transport_cards___viewer__unbind_card = 0x7f140edd;

    public static final int transport_cards___viewer__unbind_card__confirm = 0x7f140ede;

    public static final int transport_cards___viewer__unbind_card__message = 0x7f140edf;

    public static final int transport_cards___viewer__unbind_card__title = 0x7f140ee0;

    public static final int transport_cards___viewer__unblock_card = 0x7f140ee1;

    public static final int transport_cards___viewer__unblock_card__confirm = 0x7f140ee2;

    public static final int transport_cards___viewer__unblock_card__message = 0x7f140ee3;

    public static final int transport_cards___viewer__unblock_card__title = 0x7f140ee4;

    public static final int transport_cards___viewer__write_payment = 0x7f140ee5;

    public static final int transport_cards___virtual_troika__create__create_description = 0x7f140ee6;

    public static final int transport_cards___virtual_troika__create__create_title = 0x7f140ee7;

    public static final int transport_cards___virtual_troika__create__ticket_description = 0x7f140ee8;

    public static final int transport_cards___virtual_troika__create__ticket_title = 0x7f140ee9;

    public static final int transport_cards___virtual_troika__create__wallet = 0x7f140eea;

    public static final int transport_cards___virtual_troika__create__wallet__select__title = 0x7f140eeb;

    public static final int transport_cards___virtual_troika__instructions__first__description = 0x7f140eec;

    public static final int transport_cards___virtual_troika__instructions__first__title = 0x7f140eed;

    public static final int transport_cards___virtual_troika__instructions__second__description = 0x7f140eee;

    public static final int transport_cards___virtual_troika__instructions__second__title = 0x7f140eef;

    public static final int transport_cards___virtual_troika__instructions__second__unavailable = 0x7f140ef0;

    public static final int transport_cards___virtual_troika__pay_processing__description = 0x7f140ef1;

    public static final int transport_cards___virtual_troika__pay_processing__success__description__google_pay = 0x7f140ef2;

    public static final int transport_cards___virtual_troika__pay_processing__success__description__samsung_pay = 0x7f140ef3;

    public static final int transport_cards___virtual_troika__pay_processing__success__title = 0x7f140ef4;

    public static final int transport_cards___virtual_troika__pay_processing__title = 0x7f140ef5;

    public static final int transport_cards___write_payment__fail__subtitle = 0x7f140ef6;

    public static final int transport_cards___write_payment__fail__title = 0x7f140ef7;

    public static final int transport_cards___write_payment__go_to_settings = 0x7f140ef8;

    public static final int transport_cards___write_payment__help_email = 0x7f140ef9;

    public static final int transport_cards___write_payment__nfc_disabled = 0x7f140efa;

    public static final int transport_cards___write_payment__nfc_disabled__subtitle = 0x7f140efb;

    public static final int transport_cards___write_payment__nfc_disabled__title = 0x7f140efc;

    public static final int transport_cards___write_payment__nfc_enabled__subtitle = 0x7f140efd;

    public static final int transport_cards___write_payment__nfc_enabled__title = 0x7f140efe;

    public static final int transport_cards___write_payment__nfc_no_data = 0x7f140eff;

    public static final int transport_cards___write_payment__nfc_unavailable__subtitle = 0x7f140f00;

    public static final int transport_cards___write_payment__nfc_unavailable__title = 0x7f140f01;

    public static final int transport_cards___write_payment__success__title = 0x7f140f02;

    public static final int transport_cards___write_payment__title = 0x7f140f03;

    public static final int samsung_pay_debug_api_key_payment                         = 0x7f140c90;

    public static final int samsung_pay_debug_api_key_wallet                          = 0x7f140c91;

    public static final int samsung_pay_debug_mode                                    = 0x7f140c92;



    private string() {}
  }

  public static final class style {
    public static final int SliderDialogAppearanceAnimation = 0x7f150316;

    public static final int SliderDialogStyle = 0x7f150317;

    public static final int TransportCards_Troika_ButtonText = 0x7f1504af;

    public static final int TransportCards_Troika_Subtitle = 0x7f1504b0;

    public static final int TransportCards_Troika_Title = 0x7f1504b1;

    private style() {}
  }
}
