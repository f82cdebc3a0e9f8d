/*
 * Holds the fields shared by every map entity read from JSON, and turns the raw "type" string into
 * yes/no checks through the getters and the static type constants. The data comes in doubled: two
 * coordinate pairs under different keys and two icon keys. getLatLng, getIcon and getMapIcon merge
 * each double into one value, so callers should read through them rather than the raw fields. Type
 * checks fall into case-sensitive final getters and case-insensitive overridable ones.
 * isBaseDataType tells whether a type string belongs to the set listed in its switch.
 */
package ru.garratra.base.data;

import com.google.gson.annotations.SerializedName;
import com.mapbox.mapboxsdk.geometry.LatLng;

public abstract class BaseData {
    @SerializedName("id")
    private String id = "";

    @SerializedName("name")
    private String name;

    /**
     * lat/lon and latitude/longitude are separate JSON keys for the same point, and either pair
     * may be filled. getLatLng chooses between them axis by axis.
     */
    @SerializedName("lat")
    private double lat = 0.0;

    @SerializedName("lon")
    private double lon = 0.0;

    @SerializedName("latitude")
    private double latitude = 0.0;

    @SerializedName("longitude")
    private double longitude = 0.0;

    @SerializedName("type")
    private String type;

    @SerializedName("trainId")
    private String trainId;

    /**
     * icon and mapIcon are two keys for one value. getIcon prefers icon and getMapIcon prefers
     * mapIcon, so both return the same thing when only one of the keys was set.
     */
    @SerializedName("icon")
    private String icon;

    @SerializedName("mapIcon")
    private String mapIcon;

    @SerializedName("shareUrl")
    private String shareUrl = "";

    /**
     * Покадровая анимация траектория
     */
    @SerializedName("routeEvent")
    private String routeEvent;

    /**
     * Starts false, so an entity counts as not favourite until something sets it.
     */
    @SerializedName("isFavorite")
    private boolean isFavorite = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRouteEvent() {
        return routeEvent;
    }

    public void setRouteEvent(String routeEvent) {
        this.routeEvent = routeEvent;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Each axis is chosen on its own: an axis that is exactly 0.0 in lat/lon falls back to
     * latitude/longitude. For example, lat=0.0, lon=37.6, latitude=55.7, longitude=0.0 gives
     * (55.7, 37.6). A real zero in lat or lon is replaced the same way.
     */
    public LatLng getLatLng() {
        double lat2 = lat == 0.0 ? latitude : lat;
        double lng2 = lon == 0.0 ? longitude : lon;
        return new LatLng(lat2, lng2);
    }

    /**
     * Returns 0 here. The method is not final, so subclasses can supply a real resource id.
     */
    public int getDrawableId() {
        return 0;
    }

    /**
     * Null only when both icon and mapIcon are null.
     */
    public String getIcon() {
        if (icon != null) {
            return icon;
        }
        return mapIcon;
    }

    /**
     * Writes both fields, so getIcon and getMapIcon agree afterwards even if icon held another
     * value before.
     */
    public void setMapIcon(String mapIcon) {
        this.mapIcon = mapIcon;
        this.icon = mapIcon;
    }

    public String getMapIcon() {
        return mapIcon != null ? mapIcon : icon;
    }

    /**
     * Тип сущности - публичный транспорт
     * @return true - если сущность публичный транспорт
     */
    public boolean isPublicTransport() {
        // && binds tighter than ||, so this is true when type equals either "public_transport" or
        // "publicTransport". Both comparisons are case-sensitive.
        return type != null && type.equals(PUBLIC_TRANSPORT) || type != null && type.equals("publicTransport");
    }

    /**
     * Тип сущности - велосипедный транспорт
     * @return true - если сущность велосипедный транспорт
     */
    public boolean isBikeTransport() {
        // Matches both "bike" and "bicycle".
        return type != null && (type.equals(BIKE) || type.equals(BIKE_ROUTE));
    }

    /**
     * Тип сущности - самокатный транспорт
     * @return true - если сущность самокатный транспорт
     */
    public boolean isScooterTransport() {
        return type != null && SCOOTER.equals(type);
    }

    /**
     * These getters compare case-sensitively, unlike the overridable getters below, which ignore
     * case.
     */
    public final boolean isSubway() {
        // The constant is on the left of equals, so a null type gives false here instead of
        // throwing.
        return SUBWAY.equals(type);
    }

    /**
     * Covers the subway and MCC halls; the MCD hall is matched by isMCDorMCDHall and isHall.
     */
    public final boolean isSubwayOrMccHall() {
        return SUBWAY_HALL.equals(type) || MCC_HALL.equals(type);
    }

    public final boolean isMcc() {
        return MCC.equals(type);
    }

    public final boolean isMccHall() {
        return MCC_HALL.equals(type);
    }

    /**
     * True for mcd, mcdHall and mcc, but not for mccHall.
     */
    public final boolean isMCDorMCC() {
        return isMCDorMCDHall() || MCC.equals(type);
    }

    public final boolean isMccOrMccHall() {
        return isMcc() || isMccHall();
    }

    public final boolean isSubwayOrMcc() {
        return isSubway() || isMcc();
    }

    public final boolean isSubwayTransfer() {
        return SUBWAY_TRANSFER.equals(type);
    }

    public final boolean isMCDorMCDHall() {
        return MCD.equals(type) || MCD_HALL.equals(type);
    }

    public final boolean isMCD() {
        return MCD.equals(type);
    }

    public final boolean isTrainMCD() {
        return TRAIN_MCD.equals(type);
    }

    /**
     * True for any of the three halls: subwayHall, mccHall and mcdHall.
     */
    public final boolean isHall() {
        return isSubwayOrMccHall() || MCD_HALL.equals(type);
    }

    /**
     * True for subway, mcc and trainMcd; plain "mcd" and the halls give false.
     */
    public final boolean isSubwayOrMCD() {
        return isSubwayOrMcc() || TRAIN_MCD.equals(type);
    }

    public boolean isTram() {
        return TRAM.equalsIgnoreCase(type);
    }

    /**
     * Compares against PUBLIC_TRANSPORT ignoring case, so "PUBLIC_TRANSPORT" also matches; the BUS
     * constant ("bus") is not checked here.
     */
    public boolean isBus() {
        return PUBLIC_TRANSPORT.equalsIgnoreCase(type);
    }

    public boolean isTrolleybus() {
        return TROLLEYBUS.equalsIgnoreCase(type);
    }

    /**
     * Accepts three spellings in any case: "airport-express", "airport_express" and
     * "airport-express-new".
     */
    public boolean isAirportExpress() {
        return AIRPORT_EXPRESS.equalsIgnoreCase(type)
                || "airport_express".equalsIgnoreCase(type)
                || AIRPORT_EXPRESS_NEW.equalsIgnoreCase(type);
    }

    public boolean isTrain() {
        return TRAIN.equalsIgnoreCase(type);
    }

    /**
     * Values of the "type" field. Only some of them are accepted by isBaseDataType below.
     */
    public static final String FAVORITE = "favorite";
    public static final String POI = "poi";
    public static final String EVENT = "event";
    public static final String STOP = "stop";
    public static final String PUBLIC_TRANSPORT = "public_transport";
    public static final String ROUTE = "route";
    public static final String TRANSFER = "transfer";
    public static final String TOP_UP_POINT = "topUpPoint";
    public static final String FOOT = "foot";
    public static final String CARSHARING = "carsharing";
    public static final String MESSAGE = "message";
    public static final String PARKING = "parking";
    public static final String PARKING_PRICE = "parking-price";
    public static final String PARKING_POLYGON = "parking-polygon";
    public static final String PARKING_LINE = "parking-line";
    public static final String PARKINGS = "parkings";
    public static final String PARK_CENTER = "park_center";
    public static final String COMMERCIAL_PARKING_ICON = "commercial-parking-icon";
    public static final String INTERCEPTING_PARKING = "interceptingParking";
    public static final String BUS = "bus";
    public static final String TRAM = "tram";
    public static final String TROLLEYBUS = "trolleybus";
    public static final String ELECTRIC_STATION = "e-station";
    public static final String ELECTRIC_STATION_EXT = "e-station-ext";
    public static final String BIKE_ROUTE = "bicycle";
    public static final String SUBWAY = "subway";
    public static final String SUBWAY_HALL = "subwayHall";
    public static final String SUBWAY_TRANSFER = "subwayTransfer";
    public static final String SCOOTER_PARKING = "scooterParking";
    public static final String MCC = "mcc";
    public static final String MCC_HALL = "mccHall";
    public static final String MCD = "mcd";
    public static final String MCD_HALL = "mcdHall";
    public static final String TRAIN_MCD = "trainMcd";
    public static final String VELOBOX = "bikebox";
    public static final String BIKE = "bike";
    public static final String BUS_TERMINAL = "busTerminals";
    public static final String WATER_ROUTE = "water-route";
    public static final String WATER_STATION = "dock";
    public static final String WATER_STATION_POLYGON = "dock-geometry";
    public static final String WATER_SHIP = "water-ship";
    public static final String TRAIN = "train";
    public static final String FACILITY = "facility";
    public static final String TRAFFIC_BLOCKING = "traffic-blocking";
    public static final String SHOP = "tradePoint";
    public static final String SCOOTER = "scooter";
    public static final String ADMIN_MESSAGE = "admin_message";
    public static final String PARKING_ACTIVE_SESSION = "parking-active-session";
    public static final String AIRPORT_EXPRESS = "airport-express";
    public static final String AIRPORT_EXPRESS_NEW = "airport-express-new";

    /**
     * An exact, case-sensitive match against the listed constants. STOP, ROUTE, TRANSFER, FOOT,
     * BUS, BIKE_ROUTE, SUBWAY_TRANSFER, WATER_ROUTE, ADMIN_MESSAGE, ELECTRIC_STATION_EXT and the
     * other parking variants give false, as do the spellings "publicTransport" and
     * "airport_express". type must not be null, because a Java switch on a null String throws
     * NullPointerException.
     */
    public static boolean isBaseDataType(String type) {
        switch (type) {
            case POI:
            case EVENT:
            case PUBLIC_TRANSPORT:
            case TOP_UP_POINT:
            case CARSHARING:
            case MESSAGE:
            case FAVORITE:
            case PARKING:
            case INTERCEPTING_PARKING:
            case TRAM:
            case TROLLEYBUS:
            case ELECTRIC_STATION:
            case SUBWAY:
            case BUS_TERMINAL:
            case WATER_STATION:
            case TRAIN:
            case FACILITY:
            case SUBWAY_HALL:
            case TRAFFIC_BLOCKING:
            case BIKE:
            case SHOP:
            case SCOOTER:
            case PARK_CENTER:
            case MCC:
            case MCD:
            case MCC_HALL:
            case WATER_SHIP:
            case SCOOTER_PARKING:
            case VELOBOX:
            case TRAIN_MCD:
            case MCD_HALL:
            case PARKING_ACTIVE_SESSION:
            case AIRPORT_EXPRESS:
            case AIRPORT_EXPRESS_NEW:
            case WATER_STATION_POLYGON:
                // All the cases above fall through to this single return.
                return true;
            default:
                return false;
        }
    }
}
