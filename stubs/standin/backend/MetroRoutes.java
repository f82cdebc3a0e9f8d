// Stand-in for the app's backend: the metro map screen's endpoints (metro_old server.RequestService): the map's SVG
// with its creation date, the relevance check of a cached map, the stations and a station's details, the nearest
// stations, a route along a line, a station's congestion by the hour and its trains' arrivals (in each direction or in
// one), favourite stations.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MetroRoutes {
    private MetroRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject metro = backend.seed.getAsJsonObject("metro");
        // a station's map icon is an image path on this stand-in (images/<file>), given with its base URL
        metro.getAsJsonArray("stations").forEach(station -> TransportCardsRoutes.onBaseUrl(backend, station.getAsJsonObject(), "mapIcon"));

        backend.route("GET", "subway/map/download", request -> LocalBackend.Reply
                .text("image/svg+xml", metro.get("map").getAsString())
                .header("Map-Created-At", metro.get("mapCreatedAt").getAsString()));

        // A cached map is current when it was made at the date of the map the server has now.
        backend.route("GET", "subway/map/relevance", request -> LocalBackend.Reply.ok(new com.google.gson.JsonPrimitive(
                metro.get("mapCreatedAt").getAsString().equals(request.query.get("updated_at")))));

        backend.route("GET", "transport/subway/stations", request -> LocalBackend.Reply.ok(metro.get("stations")));

        // The stations nearest to the point p=lat,lon, nearest first, at most limit of them; or those within the
        // bounds "lat,lon;lat,lon" sent instead, by their distance from the bounds' centre. Distances in kilometres.
        backend.route("GET", "subway/near", request -> {
            String[] bounds = String.valueOf(request.query.get("bounds")).split("[;,]");
            String[] point = request.query.get("p") != null ? request.query.get("p").split(",") : bounds.length == 4
                    ? new String[] {String.valueOf((Double.parseDouble(bounds[0]) + Double.parseDouble(bounds[2])) / 2),
                            String.valueOf((Double.parseDouble(bounds[1]) + Double.parseDouble(bounds[3])) / 2)} : null;
            if (point == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p or bounds is required");
            }
            double lat = Double.parseDouble(point[0]);
            double lon = Double.parseDouble(point[1]);
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement element : metro.getAsJsonArray("stations")) {
                JsonObject station = element.getAsJsonObject();
                double sLat = station.get("lat").getAsDouble();
                double sLon = station.get("lon").getAsDouble();
                if (request.query.get("p") == null && (sLat < Math.min(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                        || sLat > Math.max(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                        || sLon < Math.min(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3]))
                        || sLon > Math.max(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3])))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String name : new String[] {"id", "name", "type", "mapIcon", "lat", "lon"}) {
                    item.add(name, station.get(name));
                }
                item.add("color", station.get("lineColor"));
                item.add("routeName", station.get("lineName"));
                item.add("routeNumber", station.get("lineNumber"));
                item.addProperty("distance", Math.round(MainRoutes.metres(lat, lon, station)) / 1000.0);
                near.add(item);
            }
            near.sort(Comparator.comparingDouble(item -> item.get("distance").getAsDouble()));
            JsonArray answer = new JsonArray();
            String limit = request.query.get("limit");
            near.stream().limit(limit == null ? near.size() : Long.parseLong(limit)).forEach(answer::add);
            return LocalBackend.Reply.ok(answer);
        });

        // A ride along the line from one station to the other (the station boarded at, then the stops passed), two
        // minutes a stretch; no route between lines.
        backend.route("GET", "subway-router", request -> {
            JsonArray stations = metro.getAsJsonArray("stations");
            int from = indexOf(stations, request.query.get("from"));
            int to = indexOf(stations, request.query.get("to"));
            JsonArray results = new JsonArray();
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            if (from < 0 || to < 0 || from == to || !line(stations, from).equals(line(stations, to))) {
                return LocalBackend.Reply.ok(answer);
            }
            JsonArray stops = new JsonArray();
            for (int i = from, step = to > from ? 1 : -1; stops.size() == 0 || i - step != to; i += step) {
                JsonObject station = stations.get(i).getAsJsonObject();
                JsonObject stop = new JsonObject();
                for (String name : new String[] {"id", "name", "type"}) {
                    stop.add(name, station.get(name));
                }
                stop.add("color", station.get("lineColor"));
                stop.addProperty("fontColor", "#FFFFFF");
                stop.addProperty("lineId", line(stations, i));
                stop.add("number", station.get("lineNumber"));
                stop.addProperty("pathStopId", pathStopId(backend, station.get("id").getAsString(),
                        i - step >= 0 && i - step < stations.size() && line(stations, i - step).equals(line(stations, i)) ? stations.get(i - step).getAsJsonObject().get("id").getAsString() : null));
                stop.addProperty("distance", 0);
                stop.addProperty("time", 120 * stops.size());
                JsonArray at = new JsonArray();
                at.add(station.get("lat"));
                at.add(station.get("lon"));
                stop.add("point", at);
                stops.add(stop);
            }
            int seconds = 120 * (stops.size() - 1); // two minutes for each stretch, in seconds as the app reads them
            JsonObject ride = new JsonObject();
            ride.addProperty("carriageNumber", 0);
            ride.add("startStop", stops.remove(0));
            ride.add("route", stops);
            ride.addProperty("time", seconds);
            ride.addProperty("type", "subway");
            ride.addProperty("distance", 0);
            JsonArray steps = new JsonArray();
            steps.add(ride);
            JsonObject result = new JsonObject();
            result.add("steps", steps);
            result.addProperty("time", seconds);
            result.addProperty("departAt", System.currentTimeMillis() / 1000);
            result.add("cost", new JsonObject());
            results.add(result);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "subway/{id}", request -> {
            JsonElement station = metro.getAsJsonObject("details").get(request.pathParams.get("id"));
            if (station == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such station");
            }
            JsonObject answer = station.getAsJsonObject().deepCopy();
            answer.addProperty("isFavorite", kept(backend, request).contains(answer.get("id").getAsString()));
            return LocalBackend.Reply.ok(answer);
        });

        // The station's congestion at each hour of the day, and at the hour of ts (seconds; now when none is sent).
        backend.route("GET", "subway/{id}/congestion/station", request -> {
            JsonElement station = metro.getAsJsonObject("details").get(request.pathParams.get("id"));
            if (station == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such station");
            }
            JsonArray hourly = station.getAsJsonObject().getAsJsonArray("hourlyCongestion");
            String ts = request.query.get("ts");
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(ts == null || ts.isEmpty() ? System.currentTimeMillis() : Long.parseLong(ts) * 1000);
            JsonArray data = new JsonArray();
            for (int hour = 0; hour < hourly.size(); hour++) {
                JsonObject one = new JsonObject();
                one.addProperty("hour", hour);
                one.add("ball", hourly.get(hour));
                data.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", request.pathParams.get("id"));
            answer.addProperty("date", String.format("%tF", at));
            answer.add("currentCongestion", hourly.get(at.get(Calendar.HOUR_OF_DAY)));
            answer.add("data", data);
            return LocalBackend.Reply.ok(answer);
        });

        // The next trains in each of the station's directions.
        backend.route("GET", "subway/{stopId}/station-arrivals", request -> {
            JsonElement station = metro.getAsJsonObject("details").get(request.pathParams.get("stopId"));
            if (station == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such station");
            }
            JsonArray answer = new JsonArray();
            for (JsonElement direction : station.getAsJsonObject().getAsJsonArray("directions")) {
                answer.add(arrivals(station.getAsJsonObject(), direction));
            }
            return LocalBackend.Reply.ok(answer);
        });

        // The next trains of one direction of a station: the path stop the routers name (pathStopId below).
        backend.route("GET", "subway/{pathStopId}/direction-arrivals", request -> {
            int number = 0;
            for (java.util.Map.Entry<String, JsonElement> station : metro.getAsJsonObject("details").entrySet()) {
                for (JsonElement direction : station.getValue().getAsJsonObject().getAsJsonArray("directions")) {
                    if (String.valueOf(++number).equals(request.pathParams.get("pathStopId"))) {
                        return LocalBackend.Reply.ok(arrivals(station.getValue().getAsJsonObject(), direction));
                    }
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "no such path stop");
        });

        // The metro stations the user keeps (added through favorite/stop/{id}, MainRoutes).
        backend.route("GET", "favorite/subway-stop", request -> {
            Set<String> kept = kept(backend, request);
            JsonArray answer = new JsonArray();
            for (JsonElement station : metro.getAsJsonArray("stations")) {
                if (kept.contains(station.getAsJsonObject().get("id").getAsString())) {
                    answer.add(station);
                }
            }
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** A direction's next trains, in 2, 6 and 10 minutes, eight wagons each, the head wagon the fullest at the station's congestion now. */
    private static JsonObject arrivals(JsonObject station, JsonElement direction) {
        int level = station.getAsJsonArray("hourlyCongestion").get(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).getAsInt();
        JsonArray arrivals = new JsonArray();
        for (int minutes = 2; minutes <= 10; minutes += 4) {
            JsonArray wagons = new JsonArray();
            for (int wagon = 1; wagon <= 8; wagon++) {
                JsonObject one = new JsonObject();
                one.addProperty("wagonNumber", wagon);
                one.addProperty("congestionLevel", wagon == 1 ? level + 1 : level);
                wagons.add(one);
            }
            JsonObject arrival = new JsonObject();
            arrival.addProperty("time", minutes * 60); // seconds until it comes in, as the app counts them down
            arrival.addProperty("wagonsCount", 8);
            arrival.add("congestion", wagons);
            arrivals.add(arrival);
        }
        JsonObject one = new JsonObject();
        one.add("direction", direction);
        one.add("arrivals", arrivals);
        return one;
    }

    /**
     * A station's path stop: the direction a train leaves it in, known by the station before it on the way ("" at a
     * line's end), numbered from 1 in the order the seed's station details list their directions; 0 for none there.
     */
    static int pathStopId(LocalBackend backend, String stationId, String previousId) {
        int number = 0;
        for (java.util.Map.Entry<String, JsonElement> station : backend.seed.getAsJsonObject("metro").getAsJsonObject("details").entrySet()) {
            for (JsonElement direction : station.getValue().getAsJsonObject().getAsJsonArray("directions")) {
                number++;
                if (station.getKey().equals(stationId) && direction.getAsJsonObject().get("prevStopId").getAsString().equals(previousId == null ? "" : previousId)) {
                    return number;
                }
            }
        }
        return 0;
    }

    /** A seed metro station, or null. */
    static JsonObject station(LocalBackend backend, String id) {
        JsonArray stations = backend.seed.getAsJsonObject("metro").getAsJsonArray("stations");
        int at = indexOf(stations, id);
        return at < 0 ? null : stations.get(at).getAsJsonObject();
    }

    private static int indexOf(JsonArray stations, String id) {
        for (int i = 0; i < stations.size(); i++) {
            if (stations.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static String line(JsonArray stations, int at) {
        return "line-" + stations.get(at).getAsJsonObject().get("lineNumber").getAsString();
    }

    private static Set<String> kept(LocalBackend backend, LocalBackend.Request request) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            return user == null ? new HashSet<>() : new HashSet<>(backend.<Set<String>>store("favouriteStops")
                    .getOrDefault(user.get("id").getAsString(), new HashSet<>()));
        }
    }
}
