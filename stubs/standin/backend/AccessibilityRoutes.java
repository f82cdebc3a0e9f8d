// Stand-in for the app's backend: the endpoints the accessibility mode (pw.eldelio.eve.mgp_lib) calls through its
// jsonRequest (json_request.Config.EMethods paths plus the metro map cache file). Stops and the metro map come
// from the seed's "accessibility" part; JSON names follow the mode's parsers (Line, Station, FoundStopsAdapterItem,
// OnGroundStopMonitorData).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccessibilityRoutes {
    /** Stops farther than this from the asked point are not "near". */
    private static final double NEAR_METERS = 2000;

    private AccessibilityRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("accessibility");

        backend.route("GET", "lib_mgp_blind/metro_map.json", request -> LocalBackend.Reply.ok(seed.get("metroMap")));

        // p = "lat,lon": the seed's stops within NEAR_METERS, nearest first.
        backend.route("GET", "stop/near", request -> {
            String[] point = String.valueOf(request.query.get("p")).split(",");
            if (point.length != 2) {
                return LocalBackend.Reply.error(400, "bad_request", "p must be lat,lon");
            }
            double lat = Double.parseDouble(point[0].trim());
            double lon = Double.parseDouble(point[1].trim());
            java.util.List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonElement stop : seed.getAsJsonArray("stops")) {
                if (meters(lat, lon, stop.getAsJsonObject()) <= NEAR_METERS) {
                    near.add(stop.getAsJsonObject());
                }
            }
            near.sort(java.util.Comparator.comparingDouble(stop -> meters(lat, lon, stop)));
            JsonArray answer = new JsonArray();
            near.forEach(answer::add);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "stop/{id}", request -> {
            JsonObject stop = stop(seed, request.pathParams.get("id"));
            return stop == null ? LocalBackend.Reply.error(404, "not_found", "no such stop") : LocalBackend.Reply.ok(stop);
        });
    }

    static JsonObject stop(JsonObject seed, String id) {
        for (JsonElement stop : seed.getAsJsonArray("stops")) {
            if (stop.getAsJsonObject().get("id").getAsString().equals(id)) {
                return stop.getAsJsonObject();
            }
        }
        return null;
    }

    private static double meters(double lat, double lon, JsonObject stop) {
        double dLat = Math.toRadians(stop.get("lat").getAsDouble() - lat);
        double dLon = Math.toRadians(stop.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}
