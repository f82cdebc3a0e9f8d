package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors for one preferences file, "properties", opened with mode 0
 * (Context.MODE_PRIVATE). PaymentManager and ReplenishmentManager write to the same file, so keys
 * must stay unique across all three classes. Every setter uses apply(): readers see the value at
 * once, and the disk write happens in the background.
 */
public class Properties {
    public static final String KEY_EXT_REG_TYPE = "key_ext_reg_type";
    public static final String KEY_EXT_REG_VALUE = "key_ext_reg_value";

    public static final String PROPERTIES_FILE_NAME = "properties";

    private static final String KEY_IS_PUBLIC_OFFER_ACCEPTED = "key_is_public_offer_accepted";

    private static final String KEY_FISCAL_EMAIL = "key_fiscal_email";

    private static final String KEY_MAIN_LOCALE = "key_main_locale";

    private static final String KEY_ACTIVATION_PHONE_KEY = "key_activation_phone";

    private static final String KEY_IS_MIFARE_SUPPORTED = "key_is_mifare_supported";

    private static final String KEY_GET_MENU = "key_get_menu";

    private static final String KEY_PAYMENT_HISTORY = "key_payment_history";

    private static final String KEY_APP_SETTINGS = "key_app_settings";

    private static final String KEY_SPAY_WARNING_REMOVE_CARD = "key_spay_warning_remove_card";

    /**
     * Stores isHidden under the warning key. True means the warning is hidden, matching
     * isHiddenSpayRemoveCardWarning.
     */
    public static void setShowSpayRemoveCardWarning(
            final Context context, final boolean isHidden
    ) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_SPAY_WARNING_REMOVE_CARD, isHidden).apply();
    }

    /**
     * False when never set, so the warning is not hidden by default.
     */
    public static boolean isHiddenSpayRemoveCardWarning(final Context context) {
        return context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_SPAY_WARNING_REMOVE_CARD, false);
    }

    /**
     * проверить есть ли в переменных настроек поддержка mifare.
     *
     * @param context - activity
     * @return true - переная существует
     */
    public static boolean isMifareSupportKeyExist(Context context) {
        // Needed because getMifareSupportedKey returns false both for a stored false and for no
        // stored value.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(KEY_IS_MIFARE_SUPPORTED);
    }

    /**
     * получить ключ поддержки mifare.
     *
     * @param context - activity
     * @return true - если поддерживается
     */
    public static boolean getMifareSupportedKey(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_IS_MIFARE_SUPPORTED, false);
    }

    /**
     * записать значение поддержки mifare.
     *
     * @param context            - activity
     * @param isMifareSupportKey true - поддерживается
     */
    public static void setMifareSupportedKey(Context context, boolean isMifareSupportKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_IS_MIFARE_SUPPORTED, isMifareSupportKey).apply();
    }


    /**
     * получить номер телефона, используемый для активации приложения
     *
     * @param context - activity
     * @return номер телефона
     */
    public static String getActivationPhoneNumber(Context context) {
        // Null until set, as with the other string getters in this class.
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_ACTIVATION_PHONE_KEY, null);
    }

    /**
     * записать номер телефона, используемый для активации приложения
     *
     * @param context  - activity
     * @param phoneKey номер телефона
     */
    public static void setActivationPhoneNumber(Context context, String phoneKey) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_ACTIVATION_PHONE_KEY, phoneKey).apply();
    }

    /**
     * получить признак принятия оффертного соглашения
     *
     * @param context - activity
     * @return true - если оффервное сгласашение принято
     */
    public static boolean isPublicOffersAccepted(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_IS_PUBLIC_OFFER_ACCEPTED, false);
    }

    /**
     * записать признак принятия оффертного соглашения
     *
     * @param context  - activity
     * @param accepted true - если принято
     */
    public static void setPublicOffersAccepted(Context context, boolean accepted) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_IS_PUBLIC_OFFER_ACCEPTED, accepted).apply();
    }

    /**
     * записать настройки приложения
     *
     * @param context     - activity
     * @param appSettings настройки приложения
     */
    public static void setAppSettings(Context context, String appSettings) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_APP_SETTINGS, appSettings).apply();
    }

    /**
     * получить настройки приложения
     *
     * @param context - activity
     * @return настройки приложения
     */
    public static String getAppSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_APP_SETTINGS, null);
    }

    /**
     * записать значение тегов команды GetMenu
     *
     * @param context - activity
     * @param getMenuString значение тегов GetMenu
     */
    public static void setGetMenu(Context context, String getMenuString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_GET_MENU, getMenuString).apply();
    }

    /**
     * получить значение тегов команды  GetMenu
     *
     * @param context - activity
     * @return значение тегов GetMenu
     */
    public static String getGetMenu(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_GET_MENU, null);
    }

    /**
     * получить историю платежей
     *
     * @param context - activity
     * @return строка с историей платежей
     */
    public static String getPaymentHistory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_PAYMENT_HISTORY, null);
    }

    /**
     * записать историю платежей
     *
     * @param context          - activity
     * @param paymentHistories строка с историей платежей
     */
    public static void setPaymentHistory(Context context, String paymentHistories) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_PAYMENT_HISTORY, paymentHistories).apply();
    }


    /**
     * Stored by ordinal, so reordering or removing RegistrationType constants changes what already
     * saved values mean.
     */
    public static void setKeyExtRegType(final Context context, final MerchantApiActivationManager.RegistrationType type) {
        context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(KEY_EXT_REG_TYPE, type.ordinal())
                .apply();
    }

    public static MerchantApiActivationManager.RegistrationType getKeyExtRegType(final Context context) {
        // Defaults to 0, the first constant, when nothing is stored. A stored ordinal outside
        // values() throws ArrayIndexOutOfBoundsException.
        final int ordinal = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_EXT_REG_TYPE, 0);
        return MerchantApiActivationManager.RegistrationType.values()[ordinal];
    }

    public static void setKeyExtRegValue(final Context context, final String value) {
        context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_EXT_REG_VALUE, value)
                .apply();
    }

    public static String getKeyExtRegValue(final Context context) {
        return context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE)
                .getString(KEY_EXT_REG_VALUE, null);
    }

    /**
     * получить email привязанный к платежам
     *
     * @param context - activity
     * @return email
     */
    public static String getFiscalEmail(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_FISCAL_EMAIL, null);
    }

    /**
     * записать email привязанный к платежам
     *
     * @param context     - activity
     * @param fiscalEmail email
     */
    public static void setFiscalEmail(Context context, String fiscalEmail) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_FISCAL_EMAIL, fiscalEmail).apply();
    }

    /**
     * получить локаль приложения
     *
     * @param context - activity
     * @return локаль
     */
    public static String getMainLocale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_MAIN_LOCALE, null);
    }

    /**
     * записать локаль приложения
     *
     * @param context - activity
     * @param value   локаль
     */
    public static void setMainLocale(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Properties.PROPERTIES_FILE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_MAIN_LOCALE, value).apply();
    }

}
