// Stand-in for the app's backend: live vehicle positions (telemetry.api.TelemetryMapApi) from the seed's telemetry
// section. Ground vehicles are answered with one instruction that holds from now: a stop for a vehicle standing at
// one point, else its path as a polyline (precision 6, the app's MapUtils) driven at its speed; vessels with their
// position. Only what lies in the asked bounds ("north,west;south,east"), or on the asked routes, is answered.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfMeasurement;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the seed's telemetry once, when the routes are registered, and rebuilds each answer per
 * request from the current whole second in the system zone. A vehicle is matched on its route id
 * when routeId is asked, else on the first point of its path; lowFloor=1 keeps only low-floor
 * vehicles. Each instruction's id joins the vehicle id with that time, so it changes every second.
 * A drive's duration is the summed path length in metres divided by the seed speed, rounded up.
 */
final class TelemetryRoutes {
    private TelemetryRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject telemetry = backend.seed.getAsJsonObject("telemetry");

        backend.route("GET", "telemetry/polyline", request -> {
            String routeIds = request.query.get("routeId");
            boolean lowFloor = "1".equals(request.query.get("lowFloor"));
            LocalDateTime now = LocalDateTime.ofInstant(Instant.ofEpochSecond(System.currentTimeMillis() / 1000), ZoneId.systemDefault());
            JsonArray found = new JsonArray();
            for (JsonElement element : telemetry.getAsJsonArray("vehicles")) {
                JsonObject vehicle = element.getAsJsonObject();
                List<Point> path = new ArrayList<>();
                for (JsonElement point : vehicle.getAsJsonArray("path")) {
                    path.add(Point.fromLngLat(point.getAsJsonArray().get(0).getAsDouble(), point.getAsJsonArray().get(1).getAsDouble()));
                }
                boolean asked = routeIds != null ? Arrays.asList(routeIds.split(",")).contains(vehicle.get("routeId").getAsString())
                        : inBounds(request.query.get("bounds"), path.get(0));
                if (asked && (!lowFloor || vehicle.get("lowFloor").getAsBoolean())) {
                    JsonObject item = new JsonObject();
                    for (String name : new String[]{"id", "type", "number", "color", "fontColor", "congestion"}) {
                        item.add(name, vehicle.get(name));
                    }
                    JsonArray instructions = new JsonArray();
                    instructions.add(instruction(vehicle, path, now));
                    item.add("instructions", instructions);
                    found.add(item);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        backend.route("GET", "water/telemetry", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement element : telemetry.getAsJsonArray("vessels")) {
                JsonObject location = element.getAsJsonObject().getAsJsonObject("telemetry").getAsJsonObject("location");
                if (inBounds(request.query.get("bounds"), Point.fromLngLat(location.get("lon").getAsDouble(), location.get("lat").getAsDouble()))) {
                    found.add(element);
                }
            }
            return LocalBackend.Reply.ok(found);
        });
    }

    /** A stop of a minute that began ten seconds ago, or the drive along the whole path that begins now. */
    private static JsonObject instruction(JsonObject vehicle, List<Point> path, LocalDateTime now) {
        JsonObject instruction = new JsonObject();
        instruction.addProperty("id", vehicle.get("id").getAsString() + "-" + now);
        if (path.size() == 1) {
            JsonObject stop = new JsonObject();
            stop.addProperty("lat", path.get(0).latitude());
            stop.addProperty("lon", path.get(0).longitude());
            stop.add("transportDirection", vehicle.get("transportDirection"));
            instruction.add("stop", stop);
            instruction.addProperty("duration", 60);
            instruction.addProperty("length", 0);
            return times(instruction, now.minusSeconds(10), now.plusSeconds(50));
        }
        double length = 0;
        for (int i = 1; i < path.size(); i++) {
            length += TurfMeasurement.distance(path.get(i - 1), path.get(i), "meters");
        }
        int duration = (int) Math.ceil(length / vehicle.get("speed").getAsDouble());
        instruction.addProperty("geometry", PolylineUtils.encode(path, 6));
        instruction.addProperty("duration", duration);
        instruction.addProperty("length", length);
        return times(instruction, now, now.plusSeconds(duration));
    }

    private static JsonObject times(JsonObject instruction, LocalDateTime from, LocalDateTime to) {
        instruction.addProperty("from", from.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        instruction.addProperty("to", to.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        return instruction;
    }

    /** Whether the point lies in bounds given as "north,west;south,east" (none: everywhere). */
    private static boolean inBounds(String bounds, Point point) {
        if (bounds == null) {
            return true;
        }
        String[] corners = bounds.split("[,;]");
        return point.latitude() <= Double.parseDouble(corners[0]) && point.longitude() >= Double.parseDouble(corners[1])
                && point.latitude() >= Double.parseDouble(corners[2]) && point.longitude() <= Double.parseDouble(corners[3]);
    }
}
