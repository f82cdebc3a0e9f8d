/*
 * Keeps one process-wide table of string settings, filled with built-in defaults and then overlaid
 * with settings JSON saved on an earlier run. It also holds the last ticket menu and linked-card
 * list fetched from the merchant API. Every static method goes through a lazily created single
 * instance, so whichever call comes first builds the table and reads the saved settings.
 * getServerSettings fetches the remote settings file, saves its raw body and copies its non-empty
 * fields into the table, and the typed getters parse table values when they are asked for. The
 * ticket menu is taken from the network, then from a saved copy, then from JSON embedded in the
 * code; getTicket and getCryptogramDataList use the in-memory menu if there is one and otherwise
 * the saved or embedded menu.
 */
package ru.prilania.garratra.managers.settings;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.data.ServerSettings;
import ru.prilania.garratra.data.merchapi.request.GetMenuRequest;
import ru.prilania.garratra.data.merchapi.response.GetLinkedCardsResponse;
import ru.prilania.garratra.data.merchapi.response.GetMenuResponse;
import ru.prilania.garratra.data.merchapi.ticket.Ticket;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.exceptions.TicketMenuException;
import ru.prilania.garratra.managers.ConnectionManager;
import ru.prilania.garratra.managers.LinkedCardManager;
import ru.prilania.garratra.managers.LogManager;
import ru.prilania.garratra.managers.MerchantApi;
import ru.prilania.garratra.managers.Properties;
import ru.prilania.garratra.utils.AppUtil;
import ru.prilania.garratra.utils.GsonHelper;
import ru.prilania.garratra.utils.NfcUtil;
import ru.prilania.garratra.utils.TicketMenuHelper;

/**
 * Внешние настройки,
 * которые можно принять от сервера.
 * Для большинства из них предусмотрены значения "по умолчанию".
 */
public class ExternalSettingsManager {

    /**
     * Keys of the settings table and the argument every getter and setValue expects.
     * getServerSettings never writes SUM_MIN_KEY, SUM_MAX_KEY, MERCHANT_API_APP_NAME_KEY,
     * MOBILE_OPERATOR_CODE or MOBILE_SETTINGS_JSON, so these keep their constructor defaults
     * unless the saved settings map has an entry with the same name.
     */
    public static final String TICKETS_COUNT_KEY = "tickets_count";
    public static final String SUPPORT_SHORT_PHONE_KEY = "support_short_phone";
    public static final String MERCHANT_API_REPEAT_INTERVAL_KEY = "merchant_api_repeat_interval";
    public static final String CARD_LENGTH_KEY = "card_length";
    public static final String SUM_MAX_KEY = "sum_max";
    public static final String SUM_MIN_KEY = "sum_min";
    public static final String SUM_MAX_TROIKA_KEY = "sum_max_troika";
    public static final String SUM_MIN_TROIKA_KEY = "sum_min_troika";
    /**
     * Read as milliseconds: the default of 300000 is noted as five minutes.
     */
    public static final String CANCEL_PAYMENT_TIMEOUT_KEY = "cancel_payment_timeout";
    public static final String TARIFFS_URL_KEY = "tariffs_url";
    public static final String MERCHANT_API_URL_KEY = "merchant_api_url_key";
    public static final String MOBILE_OPERATOR_CODE = "mobile_operator_code";
    /**
     * Holds the address of the remote settings file that getServerSettingsFromServer downloads, so
     * changing its default moves where settings come from.
     */
    public static final String MOBILE_SETTINGS_JSON = "mobile_settings_json";
    public static final String RECURRENT_PAYMENT_SUM_KEY = "recurrent_payment_sum_key";
    public static final String RECURRENT_COUNT_KEY = "recurrent_count_key";
    public static final String MULTICARD_CRYPTOGRAMM_URL_KEY = "multicard_cryptogramm_url_key";
    public static final String MERCHANT_API_APP_NAME_KEY= "merchant_api_app_name_key";
    public static final String METRO_OFFER_RU_KEY = "metro_offer_ru_key";
    public static final String METRO_OFFER_EN_KEY = "metro_offer_en_key";
    public static final String BANK_OFFER_RU_KEY = "bank_offer_ru_key";
    public static final String BANK_OFFER_EN_KEY = "bank_offer_en_key";
    public static final String INSTRUCTION_HTML_KEY_RU = "instruction_html_key_ru";
    public static final String INSTRUCTION_HTML_KEY_EN = "instruction_html_key_en";



    /**
     * Last linked-card response, null until getLinkedCardsFromServer runs and set back to null
     * when a later download fails. It is volatile so a write made on a background thread is seen
     * by readers on other threads.
     */
    private volatile GetLinkedCardsResponse linkedCardsResponse;

    /**
     * Menu stored by getMerchantApiGetMenuFromServer; while it is null, readers fall back to
     * cachedGetMenu. Because downloadGetMenu falls back too, once set this may be a saved or
     * embedded menu rather than a fresh one.
     */
    private volatile GetMenuResponse merchantApiGetMenu;

    /**
     * Each server field passes through String.valueOf, so a field the server left null becomes the
     * text "null", which setValue drops. For example, a null tariffs URL leaves the default or
     * saved URL in the table. When the download or parse fails, nothing in the table changes.
     */
    public static void getServerSettings() {
        ServerSettings settings = getServerSettingsFromServer();
        if (settings != null) {
            setValue(INSTRUCTION_HTML_KEY_RU, String.valueOf(settings.getInstructionRu()));
            setValue(INSTRUCTION_HTML_KEY_EN, String.valueOf(settings.getInstructionEn()));
            setValue(CARD_LENGTH_KEY, String.valueOf(settings.getCardLengthKey()));
            setValue(SUM_MAX_TROIKA_KEY, String.valueOf(settings.getSumMaxTroikaKey()));
            setValue(SUM_MIN_TROIKA_KEY, String.valueOf(settings.getSumMinKey()));
            setValue(TICKETS_COUNT_KEY, String.valueOf(settings.getHistoryItemsCount()));
            setValue(SUPPORT_SHORT_PHONE_KEY, String.valueOf(settings.getSupportShortPhoneKey()));
            setValue(MERCHANT_API_REPEAT_INTERVAL_KEY, String.valueOf(settings.getMerchantApiRepeatIntervalKey()));
            setValue(CANCEL_PAYMENT_TIMEOUT_KEY, String.valueOf(settings.getCancelPaymentTimeoutKey()));
            setValue(TARIFFS_URL_KEY, String.valueOf(settings.getTariffsUrlKey()));
            setValue(MERCHANT_API_URL_KEY, String.valueOf(settings.getMerchantApiUrlKey()));
            setValue(RECURRENT_COUNT_KEY, String.valueOf(settings.getRecurrentCountKey()));
            setValue(RECURRENT_PAYMENT_SUM_KEY, String.valueOf(settings.getRecurrentPaymentSumKey()));
            setValue(MULTICARD_CRYPTOGRAMM_URL_KEY, String.valueOf(settings.getMulticardCryptogrammUrlKey()));
            setValue(METRO_OFFER_RU_KEY, String.valueOf(settings.getMetroOfferRuKey()));
            setValue(METRO_OFFER_EN_KEY, String.valueOf(settings.getMetroOfferEnKey()));
            setValue(BANK_OFFER_RU_KEY, String.valueOf(settings.getBankOfferRuKey()));
            setValue(BANK_OFFER_EN_KEY, String.valueOf(settings.getBankOfferEnKey()));
        }
    }

    /**
     * Replaces the in-memory menu with whatever downloadGetMenu produced: the network result, the
     * saved copy or the embedded default.
     */
    public static void getMerchantApiGetMenuFromServer() {
        ExternalSettingsManager manager = getInstance();
        manager.merchantApiGetMenu = downloadGetMenu();
    }

    /**
     * Возвращает пары UUID/publicKey для всех провайдеров
     * из параметра CryptogramData ответа GetMenu.
     *
     * @return список ключей
     */
    public static List<GetMenuResponse.CryptogramData> getCryptogramDataList() {
        // The volatile field is read once into a local so that the null check and the use see the
        // same object, even if another thread stores a new menu in between.
        GetMenuResponse getMenuResponse = getInstance().merchantApiGetMenu;
        if (getMenuResponse != null) {
            return getMenuResponse.getCryptogramData();
        }

        // Before any download has been stored, the saved or embedded menu is parsed again on every
        // call, because the result is not kept in the field.
        return cachedGetMenu().getCryptogramData();
    }

    /**
     * The response is stored even when it is null, which clears an earlier list from memory. Cards
     * held by LinkedCardManager are replaced only when the download succeeds.
     */
    public static void getLinkedCardsFromServer() {
        GetLinkedCardsResponse response = downloadLinkedCards();
        ExternalSettingsManager manager = getInstance();
        manager.linkedCardsResponse = response;
        if (response != null) {
            LinkedCardManager.saveCards(MgpApplication.app, response.getLinkedCards());
        }
    }

    /**
     * Id 0 is rejected before any lookup. The menu source order matches getCryptogramDataList: the
     * stored download, then the saved or embedded menu. Matching the id is left to
     * TicketMenuHelper.findTicket over the menu's ticket list.
     */
    public static Ticket getTicket(int ticketId) throws TicketMenuException {
        if (ticketId == 0) {
            throw new TicketMenuException("Неверный идентифиактор билета");
        }

        ExternalSettingsManager manager = getInstance();

        GetMenuResponse getMenuResponse = manager.merchantApiGetMenu;
        if (getMenuResponse == null) {
            getMenuResponse = cachedGetMenu();
        }

        // Reached when the saved or embedded text parses to null; Gson returns null for an empty
        // string, for instance.
        if (getMenuResponse == null) {
            throw new TicketMenuException("Пустое билетное меню");
        }

        return TicketMenuHelper.findTicket(ticketId, getMenuResponse.getMenu().getTickets());
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the volatile
     * field stops another thread from seeing a half-built object. The constructor reads Properties
     * through MgpApplication.app, so the application object must exist before the first call to
     * any static method here.
     */
    private static ExternalSettingsManager getInstance() {
        if (instance == null) {
            synchronized (ExternalSettingsManager.class) {
                if (instance == null) {
                    instance = new ExternalSettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Hashtable synchronizes each single get and put, so reads can run alongside setValue. A run
     * of puts, as in getServerSettings, is not atomic as a whole, so a reader may see some new
     * values and some old ones.
     */
    private Hashtable<String, String> settings;

    /**
     * Must stay volatile for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile ExternalSettingsManager instance;

    /**
     * Field initializers run before the constructor body, so this Gson is ready when the
     * constructor parses saved settings. ServerSettings gets its own deserializer; the saved map
     * and menu JSON use Gson's default handling.
     */
    private Gson gson = new GsonBuilder().
            registerTypeAdapter(ServerSettings.class, new GsonHelper.AnnotatedDeserializer<ServerSettings>()).
            create();

    private ExternalSettingsManager() {

        @SuppressWarnings("unchecked")
		Map<String, String> savedSettings = null;
        // This is the raw remote settings body that getServerSettingsFromServer saved, read back
        // as a flat map of JSON names to values.
        String savedSettingsJson = Properties.getAppSettings(MgpApplication.app);
        if (!TextUtils.isEmpty(savedSettingsJson)) {
            savedSettings = gson.fromJson(savedSettingsJson, Map.class);
        }

        if (settings == null) {
            // Создаём таблицу настроек
            settings = new Hashtable<String, String>();

            // Заполняем "настройками по умолчанию"
            settings.put(TICKETS_COUNT_KEY, "200");
            // With these defaults every typed getter works before the server answers; for example,
            // getIntValue(CARD_LENGTH_KEY) returns 10 and
            // getLongValue(MERCHANT_API_REPEAT_INTERVAL_KEY) returns 15000.
            settings.put(SUPPORT_SHORT_PHONE_KEY, "3210");
            settings.put(MERCHANT_API_REPEAT_INTERVAL_KEY, "15000");
            settings.put(CARD_LENGTH_KEY, "10");
            settings.put(SUM_MIN_KEY, "10");
            settings.put(SUM_MAX_KEY, "3000");
            settings.put(SUM_MAX_TROIKA_KEY, "2500");
            settings.put(SUM_MIN_TROIKA_KEY, "10");
            settings.put(CANCEL_PAYMENT_TIMEOUT_KEY, "300000"); // 5 минут
            // The default URLs come from the private helpers at the end of the class; server
            // values replace them through setValue.
            settings.put(TARIFFS_URL_KEY, getDefaultTariffsUrl());
            settings.put(MERCHANT_API_URL_KEY, getDefaultMerchantApiUrlKeyUrl());
            settings.put(MERCHANT_API_APP_NAME_KEY, "garratra");
            settings.put(MOBILE_OPERATOR_CODE, "+7");
            settings.put(MOBILE_SETTINGS_JSON, getDefaultMobileSettingsUrl());
            settings.put(RECURRENT_PAYMENT_SUM_KEY, "1000");
            settings.put(RECURRENT_COUNT_KEY, "10");
            settings.put(MULTICARD_CRYPTOGRAMM_URL_KEY, "https://ishop.fendetro.ru:443/CryptoPayment.jsp");
            settings.put(METRO_OFFER_RU_KEY, "http://www.dratevio.ru/app/oferta/");
            settings.put(METRO_OFFER_EN_KEY, "http://www.dratevio.ru/app/oferta/en");
            settings.put(BANK_OFFER_RU_KEY, "https://www.bank-ru.example/consent-for-mobile-app/");
            settings.put(BANK_OFFER_EN_KEY, "https://www.bank-en.example/consent-for-mobile-app/");


        } else if (!settings.containsKey(METRO_OFFER_RU_KEY) && !settings.containsKey(METRO_OFFER_EN_KEY)
                && !settings.containsKey(BANK_OFFER_RU_KEY) && !settings.containsKey(BANK_OFFER_EN_KEY)
                ) {
            settings.put(METRO_OFFER_RU_KEY, "http://www.dratevio.ru/app/oferta/");
            settings.put(METRO_OFFER_EN_KEY, "http://www.dratevio.ru/app/oferta/en");
            settings.put(BANK_OFFER_RU_KEY, "https://www.bank-ru.example/consent-for-mobile-app/");
            settings.put(BANK_OFFER_EN_KEY, "https://www.bank-en.example/consent-for-mobile-app/");
        }

        // Saved values are applied last, so they win over defaults for any key they share. A saved
        // entry takes effect only when its JSON name equals one of the key constants; keys absent
        // from the saved JSON keep their defaults.
        if (savedSettings != null) {
            settings.putAll(savedSettings);
        }
    }

    /**
     * The request describes the app and device, including whether NFC can read MIFARE Classic. A
     * successful result is saved and returned. Otherwise the result comes from the saved copy, or
     * from the embedded JSON if nothing was saved, the same fallback cachedGetMenu uses.
     */
    private static GetMenuResponse downloadGetMenu() {
        GetMenuResponse getMenu = null;

        try {
            getMenu = MerchantApi.getMenu(
                new GetMenuRequest.Builder()
                    .appName(AppUtil.getAppName())
                    .appNameVersion(AppUtil.getAppNameVer())
                    .appOs(AppUtil.getAppOs())
                    .appOsVer(AppUtil.getAppOsVer())
                    .deviceModel(AppUtil.getDeviceModel())
                    .isMifarePkgSupport(NfcUtil.isSupportMifareClassic(MgpApplication.app))
                    .build()
            );
        } catch (TechnicalException | MerchantAPIException e) {
            // The failure is only printed, and getMenu stays null, which sends control into the
            // fallback below. The caller cannot tell a fallback menu from a fresh one.
            e.printStackTrace();
        }

        // Also reached when MerchantApi.getMenu returns null without throwing.
        if (getMenu == null) {
            String cachedGetMenu = Properties.getGetMenu(MgpApplication.app);
            if (cachedGetMenu == null) {
                // данные по умолчанию, встроенные в приложение
                String delegis_app_get_menu_response_json = "{\"Menu\"=>{\"Tickets\"=>[{\"ID\"=>2, \"Name\"=>{\"Ru\"=>\"Единый\", \"En\"=>\"Unified\"}, \"Tariffs\"=>[{\"ID\"=>36, \"Name\"=>{\"Ru\"=>\"2 поездки\", \"En\"=>\"2 trips\"}, \"PriceMin\"=>11000, \"PriceMax\"=>11000, \"TopUpType\"=>\"trip\"}, {\"ID\"=>35, \"Name\"=>{\"Ru\"=>\"1 поездка\", \"En\"=>\"1 trip\"}, \"PriceMin\"=>5500, \"PriceMax\"=>5500, \"TopUpType\"=>\"trip\"}, {\"ID\"=>45, \"Name\"=>{\"Ru\"=>\"365 дней\", \"En\"=>\"365 days\"}, \"PriceMin\"=>1890000, \"PriceMax\"=>1890000, \"TopUpType\"=>\"day\"}, {\"ID\"=>44, \"Name\"=>{\"Ru\"=>\"90 дней\", \"En\"=>\"90 days\"}, \"PriceMin\"=>519000, \"PriceMax\"=>519000, \"TopUpType\"=>\"day\"}, {\"ID\"=>43, \"Name\"=>{\"Ru\"=>\"30 дней\", \"En\"=>\"30 days\"}, \"PriceMin\"=>207500, \"PriceMax\"=>207500, \"TopUpType\"=>\"day\"}, {\"ID\"=>42, \"Name\"=>{\"Ru\"=>\"1 сутки\", \"En\"=>\"1 day\"}, \"PriceMin\"=>21800, \"PriceMax\"=>21800, \"TopUpType\"=>\"day\"}, {\"ID\"=>41, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>176500, \"PriceMax\"=>176500, \"TopUpType\"=>\"trip\"}, {\"ID\"=>40, \"Name\"=>{\"Ru\"=>\"40 поездок\", \"En\"=>\"40 trips\"}, \"PriceMin\"=>149400, \"PriceMax\"=>149400, \"TopUpType\"=>\"trip\"}, {\"ID\"=>39, \"Name\"=>{\"Ru\"=>\"20 поездок\", \"En\"=>\"20 trips\"}, \"PriceMin\"=>74700, \"PriceMax\"=>74700, \"TopUpType\"=>\"trip\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>3, \"Name\"=>{\"Ru\"=>\"90 минут\", \"En\"=>\"90 minutes\"}, \"Tariffs\"=>[{\"ID\"=>52, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>265000, \"PriceMax\"=>265000, \"TopUpType\"=>\"trip\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>1, \"Name\"=>{\"Ru\"=>\"Электронный кошелёк\", \"En\"=>\"Digital wallet\"}, \"Tariffs\"=>[{\"ID\"=>2, \"Name\"=>{\"Ru\"=>\"Электронный кошелёк\", \"En\"=>\"Digital wallet\"}, \"PriceMin\"=>1000, \"PriceMax\"=>250000, \"TopUpType\"=>\"cash\"}], \"PayTypes\"=>[{\"ID\"=>\"phone\", \"Name\"=>{\"Ru\"=>\"Мобильный телефон\", \"En\"=>\"Mobile phone\"}}, {\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>4, \"Name\"=>{\"Ru\"=>\"ТАТ\", \"En\"=>\"TAT\"}, \"Tariffs\"=>[{\"ID\"=>54, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>119400, \"PriceMax\"=>119400, \"TopUpType\"=>\"trip\"}, {\"ID\"=>53, \"Name\"=>{\"Ru\"=>\"30 дней\", \"En\"=>\"30 days\"}, \"PriceMin\"=>108000, \"PriceMax\"=>108000, \"TopUpType\"=>\"day\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}]}, \"CryptogramData\"=>[{\"TicketProvider\"=>1, \"UUID\"=>\"25d126e0-296f-4bbc-bf21-2dfcfdcc99a7\", \"PublicKey\"=>\"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtjptfX08Sqfej1IZXQN4xCVMoHbZuwpG0dQTh/wDpPjxbcBaCysBZD4+U153k4xQ+ByF0hVMVNuAyi/7aj+oyy/7oUUBwgJUlqP42WGYLRxyGNt31LBSe1eRVmazlEpkOaigucACswpKrzEHPyU+VLusTJ+dTjQV5Zf/MweHfIdQHwqX1Hr0yEDtdwOE+CZUK1/pgcR6uvuaacSL4xEGzDYYIKV3OdiViabeuEC+0HVb+KnBxkIN0Ljcel2yPXcCq8/jbefc+M+dik8hgKdokXQQNy9XX/1n/x+YMWRAc/IahmKp7aDNgbfc2uBGSwB5RWDHfJfz7EcEsUmPceTJNwIDAQAB\"}, {\"TicketProvider\"=>2, \"UUID\"=>\"a8b90e0c-9046-4c92-ba26-bd86e27fa288\", \"PublicKey\"=>\"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtjptfX08Sqfej1IZXQN4xCVMoHbZuwpG0dQTh/wDpPjxbcBaCysBZD4+U153k4xQ+ByF0hVMVNuAyi/7aj+oyy/7oUUBwgJUlqP42WGYLRxyGNt31LBSe1eRVmazlEpkOaigucACswpKrzEHPyU+VLusTJ+dTjQV5Zf/MweHfIdQHwqX1Hr0yEDtdwOE+CZUK1/pgcR6uvuaacSL4xEGzDYYIKV3OdiViabeuEC+0HVb+KnBxkIN0Ljcel2yPXcCq8/jbefc+M+dik8hgKdokXQQNy9XX/1n/x+YMWRAc/IahmKp7aDNgbfc2uBGSwB5RWDHfJfz7EcEsUmPceTJNwIDAQAB\"}]}";
                // The embedded menu is parsed on every fallback and never written to Properties,
                // so the saved copy stays empty until a download succeeds.
                return getInstance().gson.fromJson(delegis_app_get_menu_response_json, GetMenuResponse.class);
            } else {
                // сохранённые в Properties данные
                return getInstance().gson.fromJson(cachedGetMenu, GetMenuResponse.class);
            }
        } else { // успешно скачали
            // Saved before returning, so later cachedGetMenu calls and the next app start can use
            // this menu while offline.
            Properties.setGetMenu(MgpApplication.app, getMenu.toJsonString());
            return getMenu;
        }
    }

    // сохранённой в Properties версии или данных по умолчанию, встроенных в приложение
    private static GetMenuResponse cachedGetMenu() {
        // Same two-step fallback as in downloadGetMenu, without trying the network.
        String cachedGetMenu = Properties.getGetMenu(MgpApplication.app);
        if (cachedGetMenu == null) {
            // данные по умолчанию, встроенные в приложение
            String delegis_app_get_menu_response_json = "{\"Menu\"=>{\"Tickets\"=>[{\"ID\"=>2, \"Name\"=>{\"Ru\"=>\"Единый\", \"En\"=>\"Unified\"}, \"Tariffs\"=>[{\"ID\"=>36, \"Name\"=>{\"Ru\"=>\"2 поездки\", \"En\"=>\"2 trips\"}, \"PriceMin\"=>11000, \"PriceMax\"=>11000, \"TopUpType\"=>\"trip\"}, {\"ID\"=>35, \"Name\"=>{\"Ru\"=>\"1 поездка\", \"En\"=>\"1 trip\"}, \"PriceMin\"=>5500, \"PriceMax\"=>5500, \"TopUpType\"=>\"trip\"}, {\"ID\"=>45, \"Name\"=>{\"Ru\"=>\"365 дней\", \"En\"=>\"365 days\"}, \"PriceMin\"=>1890000, \"PriceMax\"=>1890000, \"TopUpType\"=>\"day\"}, {\"ID\"=>44, \"Name\"=>{\"Ru\"=>\"90 дней\", \"En\"=>\"90 days\"}, \"PriceMin\"=>519000, \"PriceMax\"=>519000, \"TopUpType\"=>\"day\"}, {\"ID\"=>43, \"Name\"=>{\"Ru\"=>\"30 дней\", \"En\"=>\"30 days\"}, \"PriceMin\"=>207500, \"PriceMax\"=>207500, \"TopUpType\"=>\"day\"}, {\"ID\"=>42, \"Name\"=>{\"Ru\"=>\"1 сутки\", \"En\"=>\"1 day\"}, \"PriceMin\"=>21800, \"PriceMax\"=>21800, \"TopUpType\"=>\"day\"}, {\"ID\"=>41, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>176500, \"PriceMax\"=>176500, \"TopUpType\"=>\"trip\"}, {\"ID\"=>40, \"Name\"=>{\"Ru\"=>\"40 поездок\", \"En\"=>\"40 trips\"}, \"PriceMin\"=>149400, \"PriceMax\"=>149400, \"TopUpType\"=>\"trip\"}, {\"ID\"=>39, \"Name\"=>{\"Ru\"=>\"20 поездок\", \"En\"=>\"20 trips\"}, \"PriceMin\"=>74700, \"PriceMax\"=>74700, \"TopUpType\"=>\"trip\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>3, \"Name\"=>{\"Ru\"=>\"90 минут\", \"En\"=>\"90 minutes\"}, \"Tariffs\"=>[{\"ID\"=>52, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>265000, \"PriceMax\"=>265000, \"TopUpType\"=>\"trip\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>1, \"Name\"=>{\"Ru\"=>\"Электронный кошелёк\", \"En\"=>\"Digital wallet\"}, \"Tariffs\"=>[{\"ID\"=>2, \"Name\"=>{\"Ru\"=>\"Электронный кошелёк\", \"En\"=>\"Digital wallet\"}, \"PriceMin\"=>1000, \"PriceMax\"=>250000, \"TopUpType\"=>\"cash\"}], \"PayTypes\"=>[{\"ID\"=>\"phone\", \"Name\"=>{\"Ru\"=>\"Мобильный телефон\", \"En\"=>\"Mobile phone\"}}, {\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}, {\"ID\"=>4, \"Name\"=>{\"Ru\"=>\"ТАТ\", \"En\"=>\"TAT\"}, \"Tariffs\"=>[{\"ID\"=>54, \"Name\"=>{\"Ru\"=>\"60 поездок\", \"En\"=>\"60 trips\"}, \"PriceMin\"=>119400, \"PriceMax\"=>119400, \"TopUpType\"=>\"trip\"}, {\"ID\"=>53, \"Name\"=>{\"Ru\"=>\"30 дней\", \"En\"=>\"30 days\"}, \"PriceMin\"=>108000, \"PriceMax\"=>108000, \"TopUpType\"=>\"day\"}], \"PayTypes\"=>[{\"ID\"=>\"bank\", \"Name\"=>{\"Ru\"=>\"Банковская карта\", \"En\"=>\"Credit card\"}}]}]}, \"CryptogramData\"=>[{\"TicketProvider\"=>1, \"UUID\"=>\"25d126e0-296f-4bbc-bf21-2dfcfdcc99a7\", \"PublicKey\"=>\"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtjptfX08Sqfej1IZXQN4xCVMoHbZuwpG0dQTh/wDpPjxbcBaCysBZD4+U153k4xQ+ByF0hVMVNuAyi/7aj+oyy/7oUUBwgJUlqP42WGYLRxyGNt31LBSe1eRVmazlEpkOaigucACswpKrzEHPyU+VLusTJ+dTjQV5Zf/MweHfIdQHwqX1Hr0yEDtdwOE+CZUK1/pgcR6uvuaacSL4xEGzDYYIKV3OdiViabeuEC+0HVb+KnBxkIN0Ljcel2yPXcCq8/jbefc+M+dik8hgKdokXQQNy9XX/1n/x+YMWRAc/IahmKp7aDNgbfc2uBGSwB5RWDHfJfz7EcEsUmPceTJNwIDAQAB\"}, {\"TicketProvider\"=>2, \"UUID\"=>\"a8b90e0c-9046-4c92-ba26-bd86e27fa288\", \"PublicKey\"=>\"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtjptfX08Sqfej1IZXQN4xCVMoHbZuwpG0dQTh/wDpPjxbcBaCysBZD4+U153k4xQ+ByF0hVMVNuAyi/7aj+oyy/7oUUBwgJUlqP42WGYLRxyGNt31LBSe1eRVmazlEpkOaigucACswpKrzEHPyU+VLusTJ+dTjQV5Zf/MweHfIdQHwqX1Hr0yEDtdwOE+CZUK1/pgcR6uvuaacSL4xEGzDYYIKV3OdiViabeuEC+0HVb+KnBxkIN0Ljcel2yPXcCq8/jbefc+M+dik8hgKdokXQQNy9XX/1n/x+YMWRAc/IahmKp7aDNgbfc2uBGSwB5RWDHfJfz7EcEsUmPceTJNwIDAQAB\"}]}";
            // Parsed with the shared Gson of the single instance, which getInstance creates if
            // needed.
            return getInstance().gson.fromJson(delegis_app_get_menu_response_json, GetMenuResponse.class);
        } else {
            // сохранённые в Properties данные
            return getInstance().gson.fromJson(cachedGetMenu, GetMenuResponse.class);
        }
    }

    /**
     * Boolean.parseBoolean never throws: a missing key (null) or any text other than "true", in
     * any letter case, gives false.
     */
    public static boolean getBooleanValue(String key) {
        return Boolean.parseBoolean(getInstance().settings.get(key));
    }

    /**
     * Returns null for a key that is in neither the defaults nor the saved or server values.
     */
    public static String getStringValue(String key) {
        return getInstance().settings.get(key);
    }

    /**
     * Long.parseLong throws NumberFormatException for a missing key or non-numeric text; "300000"
     * gives 300000.
     */
    public static long getLongValue(String key) {
        return Long.parseLong(getInstance().settings.get(key));
    }

    /**
     * Throws NumberFormatException for a missing key, non-numeric text or a value outside the int
     * range; "2500" gives 2500.
     */
    public static int getIntValue(String key) {
        return Integer.parseInt(getInstance().settings.get(key));
    }

    /**
     * Empty values and the text "null" are ignored, so null server fields that String.valueOf
     * turned into "null" never erase a working value. Changes live only in memory; they carry over
     * to the next run only through the raw body that getServerSettingsFromServer saves.
     */
    public static void setValue(String key, String value) {
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            getInstance().settings.put(key, value);
        }
    }

    /**
     * Downloads the file at the URL stored under MOBILE_SETTINGS_JSON. Any exception during the
     * request is logged and leaves responseBody null. The method returns null when the download
     * fails, the body is empty or parsing fails.
     */
    public static ServerSettings getServerSettingsFromServer() {
        String responseBody = null;
        try {
            String url = getStringValue(MOBILE_SETTINGS_JSON);

            ConnectionManager connectionManager = ConnectionManager.getInstance(MgpApplication.app);
            responseBody = connectionManager.getStringFromUrl(url, true,
                    ConnectionManager.HttpRequestType.GET).body().string();

        } catch (Exception e) {
            LogManager.addRecord(e);
        }

        if (!TextUtils.isEmpty(responseBody)) {
            try {
                // The body is parsed before anything is saved, so a body that fails to parse never
                // replaces settings saved earlier.
                ServerSettings settings = getInstance().gson.fromJson(responseBody, ServerSettings.class);
                // The raw body is stored so that the next construction of the instance overlays it
                // on the defaults.
                Properties.setAppSettings(MgpApplication.app, responseBody);
                return settings;
            } catch (Exception e) {
                // A parse failure is logged, and control falls through to the null return, which
                // getServerSettings treats as no update.
                LogManager.addRecord(getInstance(), e.toString());
            }
        }

        return null;
    }

    /**
     * Реализует механизм возврата списка привязанных карт.
     *
     * @return список привязанных карт
     */
    private static GetLinkedCardsResponse downloadLinkedCards() {
        // Returns null when the API call throws or returns nothing; getLinkedCardsFromServer then
        // skips saving cards but still clears the in-memory response.
        GetLinkedCardsResponse linkedCardsResponse = null;

        try {
            // Checked API failures are printed rather than passed on, so callers see only the null
            // result.
            linkedCardsResponse = MerchantApi.getLinkedCards();
        } catch (TechnicalException | MerchantAPIException e) {
            e.printStackTrace();
        }
        return linkedCardsResponse;
    }

    /**
     * Only the constructor reads these defaults; a server value stored with setValue under
     * MERCHANT_API_URL_KEY takes their place.
     */
    private static String getDefaultMerchantApiUrlKeyUrl() {
        return "https://mobileapps.example/merchant_api/";
    }

    /**
     * Default for MOBILE_SETTINGS_JSON, the address from which getServerSettingsFromServer loads
     * remote settings.
     */
    private static String getDefaultMobileSettingsUrl() {
        return "https://mobileapps.example/SETTINGS_PATH_PLACEHOLDER/mob_settings_prod.json";
    }

    /**
     * Default for TARIFFS_URL_KEY until server settings supply a tariffs URL.
     */
    private static String getDefaultTariffsUrl() {
        return "http://transport.mos.ru/troika_json/";
    }
}
