// Stand-in for the app's backend: the endpoints the main screen's map and cards call (river routes,
// bus station search and races, reports of a bad route, the vehicle rating form and sent ratings, geo banners,
// traffic blockings). Paths and JSON names follow the app's Retrofit interfaces
// (water_routes.api.WaterRouteListApi, server.RequestService, traffic_blocking.api.TrafficBlockingApi) and their Gson models.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class MainMapRoutes {
    private MainMapRoutes() {
    }

    static void register(LocalBackend backend) {
        // ratings: rating id -> the sent rating (vehicleId, routeId, rating); rate forms: rating id -> the form sent for it
        Map<String, JsonObject> ratings = backend.store("vehicleRatings");
        Map<String, JsonObject> rateForms = backend.store("vehicleRateForms");
        java.util.List<JsonObject> badRoutes = new java.util.ArrayList<>();
        backend.state.put("badRoutes", badRoutes);

        backend.route("GET", "water/route", request -> LocalBackend.Reply.ok(backend.seed.get("waterRoutes")));

        // Bus stations whose name holds the text asked, ignoring case.
        backend.route("GET", "stations/search", request -> {
            String text = String.valueOf(request.query.get("nameSearchString")).toLowerCase(java.util.Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement station : backend.seed.getAsJsonArray("busStations")) {
                if (station.getAsJsonObject().get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                    found.add(station);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        // Races between the two stations (on the day that starts at date, in Unix seconds, when one is given),
        // and those from the seed's default station to the same arrival.
        backend.route("GET", "races", request -> {
            JsonObject answer = new JsonObject();
            answer.add("racesFromSelectedStation", races(backend, request.query.get("departurePointId"), request));
            answer.add("racesFromDefaultStation", races(backend, backend.seed.get("defaultBusStation").getAsString(), request));
            return LocalBackend.Reply.ok(answer);
        });

        // A report of a bad route is kept under a new id and answered with it.
        backend.route("POST", "badroute", request -> {
            JsonObject report = request.json().getAsJsonObject();
            if (!report.has("message")) {
                return LocalBackend.Reply.error(400, "bad_request", "message is required");
            }
            synchronized (backend) {
                badRoutes.add(report);
                report.addProperty("id", badRoutes.size());
            }
            JsonObject answer = new JsonObject();
            answer.add("id", report.get("id"));
            answer.add("message", report.get("message"));
            answer.addProperty("createdAt", java.time.Instant.now().toString());
            return LocalBackend.Reply.ok(answer);
        });

        // The banners whose area (a centre and a radius in metres) holds the point asked.
        backend.route("GET", "banner/list", request -> {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lon = Double.parseDouble(request.query.get("lon"));
            JsonArray found = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("geoBanners")) {
                JsonObject banner = element.getAsJsonObject();
                double north = (banner.get("lat").getAsDouble() - lat) * 111320;
                double east = (banner.get("lon").getAsDouble() - lon) * 111320 * Math.cos(Math.toRadians(lat));
                if (Math.hypot(north, east) <= banner.get("radius").getAsDouble()) {
                    found.add(banner);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        // One traffic blocking of the seed, by its id.
        backend.route("GET", "traffic-blocking/get/{id}", request -> {
            for (JsonElement blocking : backend.seed.getAsJsonArray("trafficBlockings")) {
                if (blocking.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(blocking);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown traffic blocking");
        });

        // The vehicle at the Wi-Fi access point asked, from the seed's table.
        backend.route("POST", "vehicle/rate-push", request -> {
            JsonElement bssId = request.json().getAsJsonObject().get("bssId");
            JsonElement vehicle = bssId == null ? null : backend.seed.getAsJsonObject("vehiclesByBssId").get(bssId.getAsString());
            return vehicle == null ? LocalBackend.Reply.error(404, "not_found", "no vehicle at this access point")
                    : LocalBackend.Reply.ok(vehicle);
        });

        // The complaint categories for the vehicle's transport type.
        backend.route("GET", "vehicle-rate-form", request -> {
            JsonElement form = backend.seed.getAsJsonObject("rateForms").get(String.valueOf(request.query.get("type")));
            return form == null ? LocalBackend.Reply.error(404, "not_found", "no rate form for this transport type")
                    : LocalBackend.Reply.ok(form);
        });

        // A rating is kept and answered with its new id, as a JSON string.
        backend.route("POST", "vehicle/rate", request -> {
            JsonObject rating = request.json().getAsJsonObject();
            if (!rating.has("vehicleId") || !rating.has("rating")) {
                return LocalBackend.Reply.error(400, "bad_request", "vehicleId and rating are required");
            }
            String id = UUID.randomUUID().toString();
            synchronized (backend) {
                ratings.put(id, rating);
            }
            return LocalBackend.Reply.ok(new com.google.gson.JsonPrimitive(id));
        });

        // The personal form for a rating sent before.
        backend.route("POST", "vehicle-rate-form", request -> {
            JsonObject form = request.json().getAsJsonObject();
            JsonElement ratingId = form.get("vehicleRatingId");
            synchronized (backend) {
                if (ratingId == null || !ratings.containsKey(ratingId.getAsString())) {
                    return LocalBackend.Reply.error(404, "not_found", "unknown rating");
                }
                rateForms.put(ratingId.getAsString(), form);
            }
            return LocalBackend.Reply.empty(200);
        });
    }

    private static JsonArray races(LocalBackend backend, String departure, LocalBackend.Request request) {
        String date = request.query.get("date");
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.seed.getAsJsonArray("races")) {
            JsonObject race = element.getAsJsonObject();
            long time = race.get("departureTime").getAsLong();
            if (race.get("from").getAsString().equals(departure) && race.get("to").getAsString().equals(request.query.get("arrivalPointId"))
                    && (date == null || time >= Long.parseLong(date) && time < Long.parseLong(date) + 86400)) {
                found.add(race);
            }
        }
        return found;
    }
}
