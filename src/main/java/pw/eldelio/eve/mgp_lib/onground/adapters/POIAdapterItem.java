/*
 * Holds one point of interest parsed from JSON: its id, name, short and full descriptions,
 * coordinates and a list of translated tags. Callers check is_valid, then call set_distance with
 * their own position before reading the rounded distance. An item can also travel through a
 * Parcel, where writeToParcel and the Parcel constructor must write and read the fields in the
 * same order. A copy rebuilt from a Parcel keeps its stored list id instead of drawing a new one.
 */
package pw.eldelio.eve.mgp_lib.onground.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pw.eldelio.eve.mgp_lib.U.POITagTranslation;
import pw.eldelio.eve.mgp_lib.U.Utils;
import pw.eldelio.eve.mgp_lib.adapters.IAbstractAdapterItem;

public class POIAdapterItem implements IAbstractAdapterItem, Parcelable {
    /**
     * Static and bumped once for each JSON construction, so each parsed item gets a new id; items
     * rebuilt from a Parcel restore their stored one.
     */
    private static long counter = 0;
    private long l_id;
    private Double dist;
    private String mgp_id;
    private String name;
    private String description;
    private String short_description;
    private Double lat;
    private Double lon;
    private List<String> tags;

    public POIAdapterItem(JSONObject src) {
        this.l_id = ++this.counter;
        this.mgp_id = Utils.NEString(src.optString("id", null));
        this.name = Utils.NEString(src.optString("name", null));
        this.short_description = Utils.NEString(src.optString("shortDescription", null));
        // When the "description" key is missing, optString falls back to the already-read short
        // description.
        this.description = Utils.NEString(src.optString("description", this.short_description));
        // NaN stands for a missing or non-numeric coordinate and becomes null on the next lines.
        this.lat = src.optDouble("lat", Double.NaN);
        this.lon = src.optDouble("lon", Double.NaN);

        this.lat = Double.isNaN(this.lat) ? null : this.lat;
        this.lon = Double.isNaN(this.lon) ? null : this.lon;

        this.tags = new ArrayList<>();

        JSONArray tags_arr = src.optJSONArray("tags");
        if (tags_arr != null && tags_arr.length() > 0) {
            for (int i = 0; i < tags_arr.length(); i++) {
                // A tag is kept only if it passes the null and length checks and the translation
                // call then returns non-null; any other tag is skipped without notice.
                String t = tags_arr.optString(i, "");
                t = Utils.NEString(t);
                if (t != null) {
                    if (t.length() > 0) {
                        t = POITagTranslation.F().TN(t);
                        if (t != null) {
                            this.tags.add(t);
                        }
                    }
                }
            }
        }
    }

    @Override
    public long get_long_id() {
        return l_id;
    }

    public String getMgp_id() {
        return mgp_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShort_description() {
        return short_description;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public Double getDist() {
        return dist;
    }

    public int get_rounded_distance() {
        // ГОВНОКОД
        Long dist_lng = Math.round(dist);
        // With dist 1234.4, the first rounding gives 1234, then 1234/10f = 123.4 rounds to 123, so
        // the result is 1230. dist must already have been set by set_distance.
        dist_lng = (long) ((Math.round(dist_lng / 10f)) * 10);
        return dist_lng.intValue();
    }

    public void set_distance(Double lat, Double lon) {
        // Distance between the given point and this item; dist remains null until this has been
        // called.
        this.dist = Utils.distance(lat, lon, this.lat, this.lon);
    }

    public boolean is_valid() {
        // Needs an id and a name, plus at least one of the two description texts.
        return Utils.isNEString(mgp_id) && Utils.isNEString(name) && (
                Utils.isNEString(this.short_description) || Utils.isNEString(this.description));
    }

    @Override
    public String get_content_description() {
        return null;
    }

    public List<String> getTags() {
        return tags;
    }

    protected POIAdapterItem(Parcel in) {
        l_id = in.readLong();
        mgp_id = in.readString();
        name = in.readString();
        description = in.readString();
        short_description = in.readString();
        // Must mirror writeToParcel exactly: the long and the strings come first, then the tag
        // list, then for lat, lon and dist a presence byte, followed by the double only when that
        // byte is non-zero.
        tags = in.createStringArrayList();
        if (in.readByte() == 0) {
            lat = null;
        } else {
            lat = in.readDouble();
        }
        if (in.readByte() == 0) {
            lon = null;
        } else {
            lon = in.readDouble();
        }
        if (in.readByte() == 0) {
            dist = null;
        } else {
            dist = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(l_id);
        dest.writeString(mgp_id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(short_description);
        dest.writeStringList(tags);
        // A 0 byte encodes null so the Parcel constructor can restore nullable Doubles; a 1 is
        // followed by the value itself.
        if (lat == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lat);
        }
        if (lon == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(lon);
        }
        if (dist == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(dist);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so the platform can rebuild single items, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<POIAdapterItem> CREATOR = new Creator<POIAdapterItem>() {
        @Override
        public POIAdapterItem createFromParcel(Parcel in) {
            return new POIAdapterItem(in);
        }

        @Override
        public POIAdapterItem[] newArray(int size) {
            return new POIAdapterItem[size];
        }
    };
}
