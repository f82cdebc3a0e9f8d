/*
 * Maps accessibility tag keys for points of interest to fixed Russian display phrases.
 */
package pw.eldelio.eve.mgp_lib.U;

import java.util.HashMap;
import java.util.Map;

public class POITagTranslation {
    private Map<String, String> translations = new HashMap<>();
    private POITagTranslation(){
        translations.put("vision_impairment","Доступно для людей с нарушениями зрения");
        translations.put("musculoskeletal_disorders","Доступно для людей с нарушениями опорно-двигательного аппарата");
        translations.put("hearing_impairment","Доступно для слабослышащих людей");
        translations.put("accessible_for_wheelchairs","Доступно для лиц, передвигающихся на колясках");
        translations.put("parking_spaces_for_disabled_people","Наличие парковочных мест для инвалидов");
        translations.put("toilet_for_disabled_people","Оборудованный туалет для инвалидов");
        translations.put("elevator_for_disabled_people","Оборудовано лифтом для инвалидов");
    }
    /**
     * Falls back to the key itself for an unknown tag, so there is always text to show.
     */
    public String T(String in){
        return translations.containsKey(in)?translations.get(in):in;
    }
    /**
     * Returns null for an unknown tag, letting callers skip tags that have no phrase, unlike T,
     * which echoes the key.
     */
    public String TN(String in){
        return translations.containsKey(in)?translations.get(in):null;
    }
    private static POITagTranslation instance;
    /**
     * Returns the held instance when set, otherwise a newly built one with the same fixed table.
     */
    public static POITagTranslation F(){
        return instance==null?new POITagTranslation():instance;
    }
}
