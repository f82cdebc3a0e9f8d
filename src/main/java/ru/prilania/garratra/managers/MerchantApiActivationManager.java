/*
 * Holds the merchant API token as a lazily created singleton. The token is kept in memory and
 * stored encrypted, together with the registration type ordinal, in a private SharedPreferences
 * file. The constructor loads any stored token once, setToken updates memory and then the file,
 * and resetActivation clears the token from both. isActivationConfirmed and currentRegType are
 * static, so they describe process-wide state rather than a single instance.
 */
package ru.prilania.garratra.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.utils.CryptoUtil;

public class MerchantApiActivationManager {
    public static final String DEFAULT_PHONE = "70001112233";
    private static final String ACTIVATION_FILE = "merchant_api_activation_settings";
    private static final String KEY_TOKEN = "key_token";
    private static final String KEY_REG_TYPE = "key_reg_type";
    private static MerchantApiActivationManager instance;
    /**
     * Set true by a successful save or load and false by resetActivation.
     */
    private static boolean isActivationConfirmed;

    /**
     * Stored by ordinal, so reordering these constants would change how saved values are read
     * back.
     */
    public enum RegistrationType {
        PHONE,
        FACEBOOK,
        EMAIL
    }

    private String mToken;

    /**
     * Stays PHONE until a saved or loaded token supplies another type.
     */
    private static RegistrationType currentRegType = RegistrationType.PHONE;

    /**
     * The context from the first call is the one used to load the stored token.
     */
    public static synchronized MerchantApiActivationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MerchantApiActivationManager(context);
        }
        return instance;
    }

    private MerchantApiActivationManager(Context context) {
        loadToken(context);
    }

    /**
     * Encrypts the token and writes it with its type; if any step throws, the failure is only
     * logged and both static fields keep their old values.
     */
    private void saveToken(Context context, String token, RegistrationType regType) {
        try {
            String secureToken = CryptoUtil.encryptStringToString(token);

            SharedPreferences.Editor prefsEditor = context.getSharedPreferences(ACTIVATION_FILE, Context.MODE_PRIVATE).edit();
            prefsEditor.putString(KEY_TOKEN, secureToken);
            prefsEditor.putInt(KEY_REG_TYPE, regType.ordinal());
            // apply writes to disk in the background, so the file may lag briefly behind memory.
            prefsEditor.apply();

            isActivationConfirmed = true;
            currentRegType = regType;
        } catch (Exception e) {
            LogManager.addRecord("Exception until saving the token:" + e.getMessage());
        }
    }

    public synchronized boolean isActivationConfirmed() {
        return isActivationConfirmed;
    }

    public String getToken() {
        return mToken;
    }

    /**
     * Rejects null or empty tokens. The in-memory token is set before saving, so it stays set even
     * when persisting fails.
     */
    public void setToken(String token, RegistrationType regType) throws IllegalArgumentException {
        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Token is empty");
        }

        mToken = token;
        saveToken(MgpApplication.app, token, regType);
    }

    private synchronized String loadToken(Context context) {
        try {
            SharedPreferences settings = context.getSharedPreferences(ACTIVATION_FILE, Context.MODE_PRIVATE);
            String secToken = settings.getString(KEY_TOKEN, null);
            int regType = settings.getInt(KEY_REG_TYPE, 0);

            String token;
            // No stored token means the instance starts with a null token and the flags stay as
            // they are.
            if (secToken != null) {
                token = CryptoUtil.decryptStringToString(secToken);
                mToken = token;
                isActivationConfirmed = true;
                currentRegType = RegistrationType.values()[regType];
                return token;
            } else {
                return null;
            }
        } catch (Exception e) {
            // Decryption or read failures are swallowed; the caller just gets null.
            return null;
        }
    }

    /**
     * Removes only the token; the stored registration type and currentRegType are kept. This works
     * even if no instance has been created yet.
     */
    public static void resetActivation(Context context) {
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences(ACTIVATION_FILE, Context.MODE_PRIVATE).edit();
        if (instance != null) {
            instance.mToken = null;
        }
        prefsEditor.remove(KEY_TOKEN);
        prefsEditor.apply();

        isActivationConfirmed = false;
    }

    public static boolean isRegTypePhone() {
        return currentRegType == RegistrationType.PHONE;
    }

}
