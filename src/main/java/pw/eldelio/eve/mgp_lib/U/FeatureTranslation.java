/*
 * Maps feature keys to display labels and keeps a separate flag table that says whether a key
 * counts as open. Most labels are read from string resources of the Context given at construction,
 * and two are fixed literals.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import pw.eldelio.eve.mgp_lib.R;

public final class FeatureTranslation {
    private Map<String, String> translations = new HashMap<>();
    private Map<String, Boolean>closedFlags;
    private FeatureTranslation(Context c){
        translations.put("aeroExpressPass",c.getString(R.string.lib_mgp_blind_feature_translation_item_aeroexpress));
        translations.put("trainPass",c.getString(R.string.lib_mgp_blind_feature_translation_item_trainpass));
        translations.put("atm","Банкомат");
        translations.put("usb",c.getString(R.string.lib_mgp_blind_feature_translation_item_usb));
        translations.put("repairWorks","Ремонтные работы");
        translations.put("elevator",c.getString(R.string.lib_mgp_blind_feature_translation_item_elevator));
        translations.put("souvenirShop", c.getString(R.string.lib_mgp_blind_feature_translation_item_suvenir));
        closedFlags=new HashMap<>();
        closedFlags.put("closed",false);
    }
    /**
     * Returns the label for a known key and passes any other key through unchanged.
     */
    public String T(String in){
        return translations.containsKey(in)?translations.get(in):in;
    }
    /**
     * Only "closed" is stored, mapped to false, so A("closed") gives false while A("elevator") or
     * any unknown key gives true.
     */
    public Boolean A(String in){
        return closedFlags.containsKey(in)?closedFlags.get(in):true;
    }
    private static FeatureTranslation instance;
    /**
     * Returns the held instance when one is set, otherwise builds a new one that reads its labels
     * from c.
     */
    public static FeatureTranslation F(Context c){
        return instance==null?new FeatureTranslation(c):instance;
    }
}
