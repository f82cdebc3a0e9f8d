/*
 * Holds the ordered neighbour and travel-time entries for one line, read from the "items" array of
 * the line's metric JSON. Entries that fail MetricEntry.valid are dropped. On a ring line the last
 * entry is folded into the first and then removed from the list.
 */
package pw.eldelio.eve.mgp_lib.MetroMapV2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LineMetric {
    private String line_id;
    private boolean ring;
    private List<MetricEntry> items;

    /**
     * A null JSON object gives an empty list with ring false, so valid() reports false.
     */
    public LineMetric(JSONObject jo, Line line) {
        line_id = line.getMgp_id();
        items = new ArrayList<>();

        if (jo != null) {
            ring = jo.optBoolean("ring", false);
            JSONArray m_items = jo.optJSONArray("items");
            for (int i = 0; i < m_items.length(); i++) {
                MetricEntry me = new MetricEntry(m_items.optJSONObject(i));
                if (me.valid()) items.add(me);
            }

            // on a ring line the last entry is merged into the first one
            if (ring && this.items.size() > 1) {
                // Example: for ring entries A, B, C, entry C is removed and its prev id and ttp
                // fill only the gaps in A, leaving A, B.
                MetricEntry last = this.last();
                this.items.remove(last);
                this.first().join(last);
            }
        }
    }


    /**
     * first and last return null when the list is empty.
     */
    public MetricEntry first() {
        return this.items.size() > 0 ? this.items.get(0) : null;
    }
    public MetricEntry last() {
        return this.items.size() > 0 ? this.items.get(this.items.size()-1) : null;
    }

    public boolean valid() {
        return this.line_id != null &&  this.items.size() > 0;
    }




    public String getLine_id() {
        return line_id;
    }

    public boolean isRing() {
        return ring;
    }

    public List<MetricEntry> getItems() {
        return items;
    }
}
