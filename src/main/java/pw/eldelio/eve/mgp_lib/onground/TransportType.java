/*
 * Lists the surface transport kinds. Each has a token for matching data, a display name, and a
 * second name form returned by getRPName. toString returns the display name, so a constant prints
 * as that text.
 */
package pw.eldelio.eve.mgp_lib.onground;

public enum TransportType {
    TT_BUS("bus", "Автобус", "Автобуса"),
    TT_TROL("trolleybus", "Троллейбус", "Троллейбуса"),
    TT_TRAM("tram", "Трамвай", "Трамвая"),
    TT_UNKNOWN("unknown", "транспорт", "Транспорта");

    private String token;
    private String name;
    private String rp_name;
    /**
     * The constructor sets this and string_id to 0 and nothing changes them, so get_drawable_id
     * and get_string_id always return 0.
     */
    private int image_resource_id;
    private int string_id;
    private TransportType(String token, String name, String rp_name){
        this.token = token;
        this.image_resource_id = 0;
        this.string_id = 0;
        this.name = name;
        this.rp_name = rp_name;
    }

    public String getName() {
        return name;
    }

    public String getRPName() {
        return rp_name;
    }

    public String getToken() {
        return this.token;
    }

    public int get_string_id() {
        return this.string_id;
    }

    public int get_drawable_id() {
        return this.image_resource_id;
    }

    public String toString()
    {
        return this.getName();
    }
}
