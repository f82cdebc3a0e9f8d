// Stand-in for the app's backend: the city shuttles (server.RequestService route/shuttle, route/sber-shuttle,
// ticket/company, PATCH user/profile; JSON names of data.shuttle, data.telemetry.TelemetryDetail, data.Company and
// User). The shuttle lines, the sponsored shuttle's route and the companies whose staff ride come from the seed
// ("shuttles", "sberShuttleRoute", "shuttleCompanies"); each line runs both ways along its seed stops.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

final class ShuttleRoutes {
    private ShuttleRoutes() {
    }

    static void register(LocalBackend backend) {
        backend.route("GET", "route/shuttle", request -> {
            JsonObject seed = backend.seed.getAsJsonObject("shuttles");
            JsonArray routes = new JsonArray();
            for (JsonElement one : seed.getAsJsonArray("routes")) {
                JsonObject route = one.getAsJsonObject().deepCopy();
                JsonArray ids = route.remove("stopIds").getAsJsonArray();
                JsonArray back = new JsonArray();
                for (int i = ids.size() - 1; i >= 0; i--) {
                    back.add(ids.get(i));
                }
                JsonArray variants = new JsonArray();
                variants.add(variant(backend, ids));
                variants.add(variant(backend, back));
                route.add("variants", variants);
                routes.add(route);
            }
            JsonObject answer = new JsonObject();
            answer.add("routes", routes);
            answer.add("texts", seed.get("texts"));
            return LocalBackend.Reply.ok(answer);
        });

        // The sponsored shuttle: its seed route (routeInfo) with the line of its first path.
        backend.route("GET", "route/sber-shuttle", request -> {
            String id = backend.seed.get("sberShuttleRoute").getAsString();
            JsonObject answer = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(id).deepCopy();
            JsonArray ids = answer.getAsJsonArray("directions").get(0).getAsJsonObject()
                    .getAsJsonArray("routePaths").get(0).getAsJsonObject().getAsJsonArray("stopIds");
            answer.addProperty("id", id);
            answer.addProperty("sbershuttle", true);
            answer.add("encodedPolyline", variant(backend, ids).get("encodedPolyline"));
            answer.add("messages", new JsonArray());
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "ticket/company", request -> LocalBackend.Reply.ok(backend.seed.get("shuttleCompanies")));

        // The shuttle ticket's data kept on the user; a Troika number counts as valid when it has the card's 10 digits.
        backend.route("PATCH", "user/profile", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            java.util.Map<String, String> form = request.form();
            synchronized (backend) {
                for (String[] field : new String[][] {{"phone", "phone"}, {"street", "street"}, {"companyName", "companyName"},
                        {"shuttleEmail", "email"}, {"troikaNumber", "troikaNumber"}}) {
                    if (form.containsKey(field[0])) {
                        user.addProperty(field[1], form.get(field[0]));
                    }
                }
                if (form.containsKey("troikaNumber")) {
                    user.addProperty("troikaValid", form.get("troikaNumber").matches("\\d{10}"));
                }
                return LocalBackend.Reply.ok(user.deepCopy());
            }
        });
    }

    /** One direction of a line: its first and last stop names, the stops in order and their line. */
    private static JsonObject variant(LocalBackend backend, JsonArray stopIds) {
        JsonArray stops = new JsonArray();
        List<Point> line = new ArrayList<>();
        for (JsonElement id : stopIds) {
            for (JsonElement one : backend.seed.getAsJsonArray("stops")) {
                JsonObject seeded = one.getAsJsonObject();
                if (seeded.get("id").getAsString().equals(id.getAsString())) {
                    JsonObject stop = new JsonObject();
                    for (String field : new String[] {"id", "name", "lat", "lon"}) {
                        stop.add(field, seeded.get(field));
                    }
                    stop.addProperty("num", stops.size() + 1);
                    stop.addProperty("fraction", 0);
                    stop.addProperty("current", false);
                    stops.add(stop);
                    line.add(Point.fromLngLat(seeded.get("lon").getAsDouble(), seeded.get("lat").getAsDouble()));
                }
            }
        }
        JsonObject variant = new JsonObject();
        variant.add("start", stops.get(0).getAsJsonObject().get("name"));
        variant.add("finish", stops.get(stops.size() - 1).getAsJsonObject().get("name"));
        variant.add("stops", stops);
        variant.addProperty("encodedPolyline", PolylineUtils.encode(line, 6));
        return variant;
    }
}
