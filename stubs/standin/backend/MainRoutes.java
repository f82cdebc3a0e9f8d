// Stand-in for the app's backend: the endpoints the feature__main cards call (nearby dashboard, stop card, favourites).
// Paths and JSON names follow the app's Retrofit interface feature__main.api.MainApi and the Gson bodies its
// deserializers read (StopShortBody, StopBody, RouteBody ...). Stops and routes come from the seed; what the app sends is kept per user.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class MainRoutes {
    /** How far "near" reaches, in metres. */
    private static final double NEAR_METRES = 1000;

    private MainRoutes() {
    }

    static void register(LocalBackend backend) {
        // The seed's stops within reach of the point p=lat,lon, nearest first, each route with its arrivals.
        backend.route("GET", "stop/near", request -> {
            String[] point = String.valueOf(request.query.get("p")).split(",");
            if (point.length != 2) {
                return LocalBackend.Reply.error(400, "bad_request", "p must be lat,lon");
            }
            double lat = Double.parseDouble(point[0]);
            double lon = Double.parseDouble(point[1]);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement stop : backend.seed.getAsJsonArray("stops")) {
                if (metres(lat, lon, stop.getAsJsonObject()) <= NEAR_METRES) {
                    near.add(stop.getAsJsonObject());
                }
            }
            near.sort(Comparator.comparingDouble(stop -> metres(lat, lon, stop)));
            JsonArray answer = new JsonArray();
            for (JsonObject stop : near) {
                JsonObject one = stop.deepCopy();
                addForecasts(backend, one);
                answer.add(one);
            }
            return LocalBackend.Reply.ok(answer);
        });

        // favouriteStops: user id -> ids of the stops the user keeps.
        Map<String, Set<String>> favouriteStops = backend.store("favouriteStops");

        // One stop of the seed with its routes, its share link and whether the user keeps it.
        backend.route("GET", "stop_v2/{id}", request -> {
            JsonObject stop = seedStop(backend, request.pathParams.get("id"));
            return stop == null ? LocalBackend.Reply.error(404, "not_found", "unknown stop")
                    : LocalBackend.Reply.ok(stopAnswer(backend, request, stop));
        });

        // The stop whose QR code (it holds the stop's id) was scanned, as stop_v2 gives it, as a public transport stop.
        backend.route("GET", "qr-stop/{id}/stop", request -> {
            JsonObject stop = seedStop(backend, request.pathParams.get("id"));
            if (stop == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown stop");
            }
            JsonObject answer = stopAnswer(backend, request, stop);
            answer.addProperty("type", "public_transport");
            return LocalBackend.Reply.ok(answer);
        });

        // A route of the seed's route table: each path's stops from the stop table, its line encoded from them
        // (precision 6), and whether the session keeps the route (ProfileRoutes' favourite routes).
        backend.route("GET", "route_v3/{id}", request -> {
            String id = request.pathParams.get("id");
            JsonObject route = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(id);
            if (route == null || !route.has("directions")) {
                return LocalBackend.Reply.error(404, "not_found", "unknown route");
            }
            JsonObject answer = route.deepCopy();
            answer.addProperty("id", id);
            answer.add("messages", new JsonArray());
            synchronized (backend) {
                answer.addProperty("isFavorite", backend.<Set<String>>store("favoriteRoutes")
                        .getOrDefault(String.valueOf(request.header(LocalBackend.TOKEN_HEADER)), new HashSet<>()).contains(id));
            }
            for (JsonElement direction : answer.getAsJsonArray("directions")) {
                for (JsonElement path : direction.getAsJsonObject().getAsJsonArray("routePaths")) {
                    JsonArray stops = new JsonArray();
                    List<Point> line = new ArrayList<>();
                    for (JsonElement stopId : path.getAsJsonObject().getAsJsonArray("stopIds")) {
                        JsonObject stop = seedStop(backend, stopId.getAsString());
                        JsonObject one = new JsonObject();
                        for (String field : new String[] {"id", "name", "lat", "lon"}) {
                            one.add(field, stop.get(field));
                        }
                        stops.add(one);
                        line.add(Point.fromLngLat(stop.get("lon").getAsDouble(), stop.get("lat").getAsDouble()));
                    }
                    path.getAsJsonObject().add("stops", stops);
                    path.getAsJsonObject().addProperty("encodedPolyline", PolylineUtils.encode(line, 6));
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        // The stops the user keeps, in the same shape.
        backend.route("GET", "favorite/stop", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            JsonArray answer = new JsonArray();
            for (JsonElement stop : backend.seed.getAsJsonArray("stops")) {
                JsonObject one = stopAnswer(backend, request, stop.getAsJsonObject());
                if (user != null && one.get("isFavorite").getAsBoolean()) {
                    answer.add(one);
                }
            }
            return LocalBackend.Reply.ok(answer);
        });
        // The train and airport-express stations the user keeps, each with the type it was kept with (favourite routes:
        // ProfileRoutes; metro: MetroRoutes; bike stations: MobilityRoutes).
        backend.route("GET", "favorite/train-stop", request -> {
            JsonArray answer = new JsonArray();
            synchronized (backend) {
                keptTrainStops(backend, request).forEach((id, type) -> {
                    JsonObject one = TransitRoutes.trainStop(backend, id);
                    one.addProperty("type", type);
                    answer.add(one);
                });
            }
            return LocalBackend.Reply.ok(answer);
        });

        LocalBackend.Handler keepStop = request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            String id = request.pathParams.get("id");
            if (seedStop(backend, id) == null && MetroRoutes.station(backend, id) == null && TransitRoutes.trainStop(backend, id) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown stop");
            }
            synchronized (backend) {
                if (TransitRoutes.trainStop(backend, id) != null) {
                    Map<String, String> trainStops = keptTrainStops(backend, request);
                    if ("POST".equals(request.method)) {
                        trainStops.put(id, String.valueOf(request.query.get("type")));
                    } else {
                        trainStops.remove(id);
                    }
                    return LocalBackend.Reply.empty(200);
                }
                Set<String> kept = favouriteStops.computeIfAbsent(user.get("id").getAsString(), key -> new HashSet<>());
                if ("POST".equals(request.method)) {
                    kept.add(id);
                } else {
                    kept.remove(id);
                }
            }
            return LocalBackend.Reply.empty(200);
        };
        backend.route("POST", "favorite/stop/{id}", keepStop);
        registerPlaces(backend);

        // Search suggestions: the seed's stops and places whose names hold the query, with the match highlighted.
        backend.route("GET", "suggest", request -> {
            String query = String.valueOf(request.query.get("query")).toLowerCase(java.util.Locale.ROOT);
            String[] from = String.valueOf(request.query.get("location")).split(",");
            JsonArray found = new JsonArray();
            JsonArray candidates = backend.seed.getAsJsonArray("stops").deepCopy();
            candidates.addAll(backend.seed.getAsJsonArray("places")); // organisations and houses, each with its type and description
            for (JsonElement element : candidates) {
                JsonObject stop = element.getAsJsonObject();
                int at = stop.get("name").getAsString().toLowerCase(java.util.Locale.ROOT).indexOf(query);
                if (query.isEmpty() || at < 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", stop.get("id"));
                item.add("name", stop.get("name"));
                item.add("description", stop.get("description"));
                String type = stop.has("type") ? stop.get("type").getAsString() : "stop";
                item.addProperty("icon", backend.baseUrl() + "images/place-" + type + ".png"); // the kind's placeholder picture
                item.addProperty("distance", from.length == 2
                        ? Math.round(metres(Double.parseDouble(from[0]), Double.parseDouble(from[1]), stop)) : 0);
                item.addProperty("type", type);
                item.add("items", new JsonArray());
                JsonObject location = new JsonObject();
                location.add("lat", stop.get("lat"));
                location.add("lon", stop.get("lon"));
                item.add("location", location);
                JsonObject highlight = new JsonObject();
                highlight.addProperty("offset", at);
                highlight.addProperty("length", query.length());
                JsonArray highlights = new JsonArray();
                highlights.add(highlight);
                item.add("highlight", highlights);
                found.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", found);
            return LocalBackend.Reply.ok(answer);
        });

        // The suggestion a search session picked: kept per session id, in the order picked.
        backend.route("POST", "suggest/track", request -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                backend.<List<String>>store("pickedSuggestions")
                        .computeIfAbsent(body.get("sessionId").getAsString(), session -> new ArrayList<>())
                        .add(body.get("objectType").getAsString() + "/" + (body.get("objectId").isJsonPrimitive()
                                ? body.get("objectId").getAsString() : body.get("objectId").toString()));
            }
            return LocalBackend.Reply.empty(200);
        });

        backend.route("DELETE", "favorite/stop/{id}", keepStop);

        // A short link for the long one sent, kept so that l/source/{link} resolves it back.
        backend.route("POST", "l/short-link", request -> {
            String link = request.json().getAsJsonObject().get("link").getAsString();
            String code = Integer.toHexString(link.hashCode());
            synchronized (backend) {
                backend.<String>store("shortLinks").put(code, link);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("link", backend.baseUrl() + "l/" + code);
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** The train and airport-express stations the asking user keeps: station id -> the type sent with it (none for a guest). */
    static Map<String, String> keptTrainStops(LocalBackend backend, LocalBackend.Request request) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            return user == null ? new java.util.LinkedHashMap<>() : backend.<Map<String, String>>store("favouriteTrainStops")
                    .computeIfAbsent(user.get("id").getAsString(), key -> new java.util.LinkedHashMap<>());
        }
    }

    /** A seed stop as the stop card reads it: one type, its share link, and whether the asking user keeps it. */
    private static JsonObject stopAnswer(LocalBackend backend, LocalBackend.Request request, JsonObject stop) {
        JsonObject answer = stop.deepCopy();
        answer.remove("types");
        answer.addProperty("type", stop.getAsJsonArray("types").get(0).getAsString());
        answer.addProperty("shareUrl", "https://transitapp.example/stop?id=" + stop.get("id").getAsString());
        addForecasts(backend, answer);
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            answer.addProperty("isFavorite", user != null && backend.<Set<String>>store("favouriteStops")
                    .getOrDefault(user.get("id").getAsString(), new HashSet<>()).contains(stop.get("id").getAsString()));
        }
        return answer;
    }

    /** Each route of the stop gets its arrivals: its seed schedule's next departures from here, else the seed's own arrival times. */
    private static void addForecasts(LocalBackend backend, JsonObject stop) {
        for (JsonElement path : stop.getAsJsonArray("routePath")) {
            JsonArray forecasts = TransitRoutes.forecasts(backend, path.getAsJsonObject().get("id").getAsString(), stop.get("id").getAsString());
            for (JsonElement seconds : forecasts.size() == 0 && path.getAsJsonObject().has("timeArrivalSecond")
                    ? path.getAsJsonObject().getAsJsonArray("timeArrivalSecond") : new JsonArray()) {
                JsonObject one = new JsonObject();
                one.add("time", seconds);
                one.addProperty("byTelemetry", TransitRoutes.byTelemetry(backend, path.getAsJsonObject().get("id").getAsString()));
                one.add("routePathId", path.getAsJsonObject().get("routePathId"));
                forecasts.add(one);
            }
            path.getAsJsonObject().add("externalForecast", forecasts);
        }
    }

    /** The user's own places (home, work, others): place id -> place, kept per user id. */
    private static Map<String, JsonObject> places(LocalBackend backend, JsonObject user) {
        return backend.<Map<String, JsonObject>>store("favouritePlaces")
                .computeIfAbsent(user.get("id").getAsString(), key -> new java.util.LinkedHashMap<>());
    }

    private static void registerPlaces(LocalBackend backend) {
        backend.route("GET", "favorite-place", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            JsonArray answer = new JsonArray();
            synchronized (backend) {
                places(backend, user).values().forEach(answer::add);
            }
            return LocalBackend.Reply.ok(answer);
        });
        // A new place gets its id here; an edit replaces the fields sent (both answer the kept place); a delete drops it.
        LocalBackend.Handler keepPlace = request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            String id = request.pathParams.getOrDefault("id", UUID.randomUUID().toString());
            synchronized (backend) {
                Map<String, JsonObject> kept = places(backend, user);
                if ("DELETE".equals(request.method)) {
                    return LocalBackend.Reply.empty(kept.remove(id) == null ? 404 : 200);
                }
                if ("PATCH".equals(request.method) && !kept.containsKey(id)) {
                    return LocalBackend.Reply.error(404, "not_found", "unknown place");
                }
                JsonObject place = request.json().getAsJsonObject();
                place.addProperty("id", id);
                kept.put(id, place);
                return LocalBackend.Reply.ok(place);
            }
        };
        backend.route("POST", "favorite-place/add", keepPlace);
        backend.route("PATCH", "favorite-place/{id}", keepPlace);
        backend.route("DELETE", "favorite-place/{id}", keepPlace);
    }

    static JsonObject seedStop(LocalBackend backend, String id) {
        for (JsonElement stop : backend.seed.getAsJsonArray("stops")) {
            if (stop.getAsJsonObject().get("id").getAsString().equals(id)) {
                return stop.getAsJsonObject();
            }
        }
        return null;
    }

    static double metres(double lat, double lon, JsonObject stop) {
        double dLat = Math.toRadians(stop.get("lat").getAsDouble() - lat);
        double dLon = Math.toRadians(stop.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}
