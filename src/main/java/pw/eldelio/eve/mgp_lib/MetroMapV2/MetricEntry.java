/*
 * Holds one station's place in a line metric: its station id, the ids of the next and previous
 * stations, and the travel times ttn and ttp. An explicit JSON null gives a null id, and a time
 * that is missing or not above zero is stored as null. left maps to the previous station and right
 * to the next.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.Utils;

public class MetricEntry {

    private final String mgp_id;
    private String next_id;
    private String prev_id;
    private Float ttn;
    private Float ttp;




    public MetricEntry(JSONObject jo) {
        mgp_id = jo.isNull("station_id") ? null : Utils.NEString(jo.optString("station_id", null));
        next_id = jo.isNull("next_id") ? null : Utils.NEString(jo.optString("next_id", null));
        prev_id = jo.isNull("prev_id") ? null : Utils.NEString(jo.optString("prev_id", null));
        // Both times default to -1 when missing, so only positive values survive. For example, a
        // ttn of 0 or an absent ttn becomes null, while 90.5 is kept as a Float.
        double ttn = jo.optDouble("ttn", -1.0);
        float ttp = (float) jo.optDouble("ttp", -1.0);
        this.ttn = ttn > 0 ? (float) ttn : null;
        this.ttp = ttp > 0 ? ttp : null;

    }


    public String getMgp_id() {
        return mgp_id;
    }

    public String getNext_id() {
        return next_id;
    }

    public String getPrev_id() {
        return prev_id;
    }

    public Float getTtn() {
        return ttn;
    }

    public Float getTtp() {
        return ttp;
    }

    public String get_left() {
        return this.prev_id;
    }

    public String get_right() {
        return this.next_id;
    }

    public boolean has_left() {
        return this.prev_id != null;
    }

    public boolean has_right() {
        return this.next_id != null;
    }
    /**
     * An entry needs a station id and at least one neighbour, so LineMetric drops isolated
     * entries.
     */
    public boolean valid() {
        return mgp_id != null && (next_id != null || prev_id != null);
    }

    /**
     * Only fills gaps: values already on this entry are kept, so the first ring entry takes the
     * last entry's previous neighbour and time only where it had none.
     */
    public void join(MetricEntry last) {
        if (this.prev_id == null) this.prev_id = last.prev_id;
        if (this.ttp == null) this.ttp = last.ttp;
    }

}
