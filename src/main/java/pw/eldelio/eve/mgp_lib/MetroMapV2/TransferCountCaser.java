/*
 * Turns a transfer count into Russian text, either spelled out for speech (get_prononcable) or
 * with digits (get_printable). Both read maps that are filled once for 0 through 10. Any other
 * value falls back to the number followed by the genitive plural form. F returns one shared
 * instance that is created on first use.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import java.util.HashMap;
import java.util.Map;

public class TransferCountCaser {
    private static TransferCountCaser instance;
    private Map<Integer, String> cases;
    private Map<Integer, String> cases_num;
    private TransferCountCaser(){
        // Setting instance here lets F return the same object after the first call.
        this.instance = this;
        this.cases = new HashMap<Integer, String>();
        this.cases_num = new HashMap<Integer, String>();
        this.init_values();
    }
    /**
     * For example, 1 gives the spelled-out phrase, while 11 or -1 falls back to a digit string
     * such as 11 пересадок.
     */
    public String get_prononcable(int value){
        if(this.cases.containsKey(value)){
            return this.cases.get(value);
        }
        return String.format("%d пересадок", value);
    }
    /**
     * Uses the same keys as get_prononcable but with digits for 1 to 10; 0 gives the same phrase
     * from both methods.
     */
    public String get_printable(int value){
        if(this.cases_num.containsKey(value)){
            return this.cases_num.get(value);
        }
        return String.format("%d пересадок", value);
    }
    private void init_values(){
        this.cases.put(0, "Без пересадок");
        this.cases_num.put(0, "Без пересадок");
        this.cases.put(1, "Одна пересадка");
        this.cases_num.put(1, "1 пересадка");
        this.cases.put(2, "Две пересадки");
        this.cases_num.put(2, "2 пересадки");
        this.cases.put(3, "Три пересадки");
        this.cases_num.put(3, "3 пересадки");
        this.cases.put(4, "Четыре пересадки");
        this.cases_num.put(4, "4 пересадки");
        this.cases.put(5, "Пять пересадок");
        this.cases_num.put(5, "5 пересадок");
        this.cases.put(6, "Шесть пересадок");
        this.cases_num.put(6, "6 пересадок");
        this.cases.put(7, "Семь пересадок");
        this.cases_num.put(7, "7 пересадок");
        this.cases.put(8, "Восемь пересадок");
        this.cases_num.put(8, "8 пересадок");
        this.cases.put(9, "Девять пересадок");
        this.cases_num.put(9, "9 пересадок");
        this.cases.put(10, "Десять пересадок");
        this.cases_num.put(10, "10 пересадок");
    }
    public static TransferCountCaser F(){
        return (instance == null)? new TransferCountCaser() : instance;
    }
}
