/*
 * Chooses the bank or metro offer URL by UI language: Russian gets the ru settings key, and any
 * other language the en key. Both values are read from ExternalSettingsManager at call time, so a
 * language change applies on the next call.
 */
package ru.prilania.garratra.utils;

import ru.prilania.garratra.managers.settings.ExternalSettingsManager;

public class OfferHelper {

    public static String getBankUrl(){
        String url;
        // isLocaleRu compares only the language part, so ru_RU and ru_UA both select the Russian
        // key.
        if (AppUtil.isLocaleRu()) {
            url = ExternalSettingsManager.getStringValue("bank_offer_ru_key");
        } else {
            url = ExternalSettingsManager.getStringValue("bank_offer_en_key");
        }
        return url;
    }

    public static String getMetroUrl(){
        String url;
        if (AppUtil.isLocaleRu()) {
            url = ExternalSettingsManager.getStringValue("metro_offer_ru_key");
        } else {
            url = ExternalSettingsManager.getStringValue("metro_offer_en_key");
        }
        return url;
    }
}
