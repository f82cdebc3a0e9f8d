// Stand-in for the app's backend: the endpoints the accessibility mode (pw.eldelio.eve.mgp_lib) calls through its
// jsonRequest (json_request.Config.EMethods paths, the metro map cache file, street suggest and the news feed).
// Everything comes from the seed's "accessibility" part, stops from the seed's one stop table (MainRoutes answers
// stop/near for both); JSON names follow the mode's parsers (Line, Station, FoundStopsAdapterItem,
// OnGroundStopMonitorData, POIAdapterItem, RouteViewAdapterItem, the schedule's TimeItem,
// AddressSearchAdapter.SearchItem, NewsListActivity.item).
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

        // p = "lat,lon": the places within NEAR_METERS, under "data".
        backend.route("GET", "poi/near", request -> {
            String[] point = String.valueOf(request.query.get("p")).split(",");
            if (point.length != 2) {
                return LocalBackend.Reply.error(400, "bad_request", "p must be lat,lon");
            }
            JsonArray near = new JsonArray();
            for (JsonElement poi : seed.getAsJsonArray("pois")) {
                if (MainRoutes.metres(Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim()), poi.getAsJsonObject()) <= NEAR_METERS) {
                    near.add(poi);
                }
            }
            return data(near);
        });

        backend.route("GET", "route-path/{id}", request -> {
            JsonElement path = seed.getAsJsonObject("routePaths").get(request.pathParams.get("id"));
            return path == null ? LocalBackend.Reply.error(404, "not_found", "no such route path") : LocalBackend.Reply.ok(path);
        });

        // The timetable of the asked route at the asked stop (the same every date), under the route path id the stop
        // gives it: the route's service ("schedules": first and last departure, minutes apart), its times by hour.
        backend.route("GET", "schedule_v2", request -> {
            JsonArray schedules = new JsonArray();
            JsonObject stop = MainRoutes.seedStop(backend, String.valueOf(request.query.get("stopId")));
            for (JsonElement path : stop == null ? new JsonArray() : stop.getAsJsonArray("routePath")) {
                for (JsonElement element : seed.getAsJsonArray("schedules")) {
                    JsonObject service = element.getAsJsonObject();
                    if (path.getAsJsonObject().get("id").getAsString().equals(request.query.get("routeId"))
                            && service.get("routeId").getAsString().equals(request.query.get("routeId"))) {
                        JsonObject one = new JsonObject();
                        one.add("id", path.getAsJsonObject().get("routePathId"));
                        one.add("times", times(service));
                        schedules.add(one);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("schedules", schedules);
            return LocalBackend.Reply.ok(answer);
        });

        // Streets whose name holds the query, whatever its case.
        backend.route("GET", "search-new/suggest/street", request -> {
            String query = String.valueOf(request.query.get("query")).trim().toLowerCase(java.util.Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement street : seed.getAsJsonArray("streets")) {
                if (!query.isEmpty() && street.getAsJsonObject().get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    found.add(street);
                }
            }
            return data(found);
        });

        // The newest perPage posts (the seed keeps them newest first).
        backend.route("GET", "twitter/new", request -> {
            int perPage = Integer.parseInt(request.query.getOrDefault("perPage", "20"));
            JsonArray page = new JsonArray();
            for (JsonElement post : seed.getAsJsonArray("news")) {
                if (page.size() < perPage) {
                    page.add(post);
                }
            }
            return data(page);
        });

        backend.route("GET", "twitter/{id}", request -> {
            for (JsonElement post : seed.getAsJsonArray("news")) {
                if (post.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(post);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "no such post");
        });

        backend.route("GET", "stop/{id}", request -> {
            JsonObject stop = MainRoutes.seedStop(backend, request.pathParams.get("id"));
            return stop == null ? LocalBackend.Reply.error(404, "not_found", "no such stop") : LocalBackend.Reply.ok(stop);
        });
    }

    /** The departures of a service from its first to its last, headwayMinutes apart, as {hour, minutes} by hour. */
    private static JsonArray times(JsonObject service) {
        int last = java.time.LocalTime.parse(service.get("last").getAsString()).toSecondOfDay() / 60;
        JsonArray hours = new JsonArray();
        JsonObject hour = null;
        for (int at = java.time.LocalTime.parse(service.get("first").getAsString()).toSecondOfDay() / 60; at <= last;
                at += service.get("headwayMinutes").getAsInt()) {
            if (hour == null || hour.get("hour").getAsInt() != at / 60) {
                hour = new JsonObject();
                hour.addProperty("hour", at / 60);
                hour.add("minutes", new JsonArray());
                hours.add(hour);
            }
            hour.getAsJsonArray("minutes").add(at % 60);
        }
        return hours;
    }

    private static LocalBackend.Reply data(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("data", items);
        return LocalBackend.Reply.ok(answer);
    }
}
