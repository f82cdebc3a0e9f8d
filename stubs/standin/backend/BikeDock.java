// Stand-in for a bike station's docks (a device): the app has no rent request; a rider takes a bike at a dock by
// typing the bike account's login and PIN (which the app shows and sends by SMS), and ends the ride by putting the
// bike into a dock. The rides are kept in the backend stand-in's store "bikeRides" (ride id -> ride), from which its
// bike routes (MobilityRoutes) answer the active and last rental and the history. For tests.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

public final class BikeDock {
    private BikeDock() {
    }

    /**
     * Releases a bike of the seed station to the account with the login and PIN; its id, or 0 when they match no
     * account, the account has no paid contract or is switched off, or its ride runs.
     */
    public static int take(LocalBackend backend, String stationId, String login, String pin) {
        JsonObject station = MobilityRoutes.seedItem(backend, "bikeStations", "id", stationId);
        synchronized (backend) {
            Map<String, JsonObject> accounts = backend.store("bikeUsers");
            for (Map.Entry<String, JsonObject> account : accounts.entrySet()) {
                JsonObject one = account.getValue();
                if (login.equals(one.get("login").getAsString()) && one.has("pin_code") && pin.equals(one.get("pin_code").getAsString())) {
                    JsonObject contract = MobilityRoutes.bikeContract(backend, account.getKey());
                    if (contract == null || !one.get("enabled").getAsBoolean() || running(backend, account.getKey()) != null) {
                        return 0;
                    }
                    Map<String, JsonObject> rides = backend.store("bikeRides");
                    JsonObject ride = new JsonObject();
                    ride.addProperty("id", rides.size() + 1);
                    ride.addProperty("user", account.getKey());
                    ride.addProperty("bike_id", Integer.parseInt(station.get("number").getAsString()) * 100 + rides.size() + 1);
                    ride.addProperty("bike_type", "ORDINARY_BIKE");
                    ride.addProperty("freeMinutes", MobilityRoutes.seedItem(backend, "bikeContracts", "id",
                            String.valueOf(contract.get("id").getAsInt() % 1000)).get("freeMinutes").getAsInt());
                    ride.add("departure_station_id", station.get("number"));
                    ride.add("departure_address", station.get("address"));
                    ride.add("departureLat", station.get("lat"));
                    ride.add("departureLon", station.get("lon"));
                    ride.addProperty("departure_date", System.currentTimeMillis() / 1000);
                    rides.put(ride.get("id").getAsString(), ride);
                    return ride.get("bike_id").getAsInt();
                }
            }
        }
        return 0;
    }

    /** Docks the bike at the seed station: its ride ends here and is priced; false when the bike is on no ride. */
    public static boolean put(LocalBackend backend, String stationId, int bikeId) {
        JsonObject station = MobilityRoutes.seedItem(backend, "bikeStations", "id", stationId);
        synchronized (backend) {
            for (JsonObject ride : backend.<JsonObject>store("bikeRides").values()) {
                if (ride.get("bike_id").getAsInt() == bikeId && !ride.has("return_date")) {
                    long now = System.currentTimeMillis() / 1000;
                    ride.addProperty("price", price(backend, ride, now));
                    ride.addProperty("duration", now - ride.get("departure_date").getAsLong());
                    ride.addProperty("distance", Math.round(MainRoutes.metres(ride.get("departureLat").getAsDouble(),
                            ride.get("departureLon").getAsDouble(), station)));
                    ride.add("return_station_id", station.get("number"));
                    ride.add("return_address", station.get("address"));
                    ride.addProperty("return_date", now);
                    return true;
                }
            }
        }
        return false;
    }

    /** The user's ride that has not been docked yet, or null. */
    static JsonObject running(LocalBackend backend, String user) {
        synchronized (backend) {
            for (JsonObject ride : backend.<JsonObject>store("bikeRides").values()) {
                if (user.equals(ride.get("user").getAsString()) && !ride.has("return_date")) {
                    return ride;
                }
            }
        }
        return null;
    }

    /** The ride's cost until the time (Unix seconds): each started minute past the contract's free ones, at the seed's rate. */
    static int price(LocalBackend backend, JsonObject ride, long until) {
        long minutes = (until - ride.get("departure_date").getAsLong() + 59) / 60;
        return (int) Math.max(0, minutes - ride.get("freeMinutes").getAsInt()) * backend.seed.get("bikeMinuteCost").getAsInt();
    }
}
