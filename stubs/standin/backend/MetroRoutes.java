// Stand-in for the app's backend: the metro map screen's endpoints (metro_old server.RequestService): the map's SVG
// with its creation date, the relevance check of a cached map, the stations and a station's details.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MetroRoutes {
    private MetroRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject metro = backend.seed.getAsJsonObject("metro");

        backend.route("GET", "subway/map/download", request -> LocalBackend.Reply
                .text("image/svg+xml", metro.get("map").getAsString())
                .header("Map-Created-At", metro.get("mapCreatedAt").getAsString()));

        // A cached map is current when it was made at the date of the map the server has now.
        backend.route("GET", "subway/map/relevance", request -> LocalBackend.Reply.ok(new com.google.gson.JsonPrimitive(
                metro.get("mapCreatedAt").getAsString().equals(request.query.get("updated_at")))));

        backend.route("GET", "transport/subway/stations", request -> LocalBackend.Reply.ok(metro.get("stations")));

        backend.route("GET", "subway/{id}", request -> {
            JsonElement station = metro.getAsJsonObject("details").get(request.pathParams.get("id"));
            return station == null ? LocalBackend.Reply.error(404, "not_found", "no such station")
                    : LocalBackend.Reply.ok(station);
        });
    }
}
