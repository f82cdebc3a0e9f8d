// Stand-in for the app's backend: the stop schedule, route forecasts, vehicle and bike box cards of feature__main
// (MainApi: directions, direction/schedule, direction/forecasts, forecast-or-schedule, transport/{id},
// congestion/rating, bike/box, train/runs), the train station cards (RequestService: train/near, train-station/{id},
// airport-express-station/{id}, train-route/{id}), the river ship card (MapCardApi: water/ship/{id}) and the river docks
// and routes (registerWater). Each seed route path runs
// every "headwayMinutes" from its first stop, 3 minutes more to each next stop; forecasts are the next of those
// departures from now, by telemetry where a vehicle of the seed's telemetry runs on the route. Votes are kept per user.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TransitRoutes {
    private static final int MINUTES_BETWEEN_STOPS = 3;

    private TransitRoutes() {
    }

    static void register(LocalBackend backend) {
        // The directions of the route whose paths stop at the stop, named "first → last".
        backend.route("GET", "directions", request -> {
            JsonObject route = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(String.valueOf(request.query.get("routeId")));
            JsonArray answer = new JsonArray();
            for (JsonElement element : route == null || !route.has("directions") ? new JsonArray() : route.getAsJsonArray("directions")) {
                JsonObject direction = element.getAsJsonObject();
                for (JsonElement path : direction.getAsJsonArray("routePaths")) {
                    if (stopIndex(path.getAsJsonObject(), String.valueOf(request.query.get("stopId"))) >= 0) {
                        JsonObject one = new JsonObject();
                        one.add("id", path.getAsJsonObject().get("id"));
                        one.addProperty("name", direction.get("firstStopName").getAsString() + " → " + direction.get("lastStopName").getAsString());
                        answer.add(one);
                    }
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        // The day's departures of the path from the stop, by hour.
        backend.route("GET", "direction/schedule", request -> {
            List<Integer> times = departures(backend, String.valueOf(request.query.get("directionId")), String.valueOf(request.query.get("stopId")));
            if (times == null) {
                return LocalBackend.Reply.error(404, "not_found", "the path does not stop there");
            }
            JsonArray answer = new JsonArray();
            for (int hour = 0; hour < 24; hour++) {
                JsonArray minutes = new JsonArray();
                for (int time : times) {
                    if (time / 60 == hour) {
                        minutes.add(time % 60);
                    }
                }
                if (minutes.size() > 0) {
                    JsonObject one = new JsonObject();
                    one.addProperty("hour", hour);
                    one.add("minutes", minutes);
                    answer.add(one);
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        // The next three departures of the path from the stop, in seconds from now.
        backend.route("GET", "direction/forecasts", request -> {
            List<Integer> times = departures(backend, String.valueOf(request.query.get("directionId")), String.valueOf(request.query.get("stopId")));
            JsonArray answer = new JsonArray();
            int now = LocalTime.now().toSecondOfDay();
            for (int time : next(times, (now + 59) / 60)) {
                JsonObject one = new JsonObject();
                one.addProperty("time", Math.floorMod(time * 60 - now, 24 * 3600));
                one.addProperty("byTelemetry", byTelemetry(backend, routeOf(backend, String.valueOf(request.query.get("directionId")))) == 1);
                answer.add(one);
            }
            return LocalBackend.Reply.ok(answer);
        });

        // For each stop asked, the next departures of each path asked, as "HH:mm".
        backend.route("POST", "forecast-or-schedule", request -> {
            JsonArray answer = new JsonArray();
            int now = LocalTime.now().toSecondOfDay() / 60;
            for (JsonElement element : request.json().getAsJsonObject().getAsJsonArray("stops")) {
                JsonObject stop = element.getAsJsonObject();
                JsonArray paths = new JsonArray();
                for (JsonElement pathId : stop.getAsJsonArray("pathIds")) {
                    JsonArray forecasts = new JsonArray();
                    for (int time : next(departures(backend, pathId.getAsString(), stop.get("id").getAsString()), now)) {
                        JsonObject one = new JsonObject();
                        one.addProperty("time", String.format("%02d:%02d", time / 60, time % 60));
                        one.addProperty("byTelemetry", byTelemetry(backend, routeOf(backend, pathId.getAsString())) == 1);
                        forecasts.add(one);
                    }
                    JsonObject path = new JsonObject();
                    path.add("pathId", pathId);
                    path.add("times", forecasts);
                    paths.add(path);
                }
                JsonObject one = new JsonObject();
                one.add("stopId", stop.get("id"));
                one.add("paths", paths);
                answer.add(one);
            }
            return LocalBackend.Reply.ok(answer);
        });

        // A vehicle of the seed's telemetry, on its route's first path when the seed knows the route.
        backend.route("GET", "transport/{id}", request -> {
            for (JsonElement element : backend.seed.getAsJsonObject("telemetry").getAsJsonArray("vehicles")) {
                JsonObject vehicle = element.getAsJsonObject();
                if (vehicle.get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(vehicleAnswer(backend, vehicle));
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown vehicle");
        });

        // A crowding vote: kept per user, as sent.
        backend.route("POST", "congestion/rating", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            synchronized (backend) {
                backend.<List<JsonObject>>store("congestionVotes")
                        .computeIfAbsent(user.get("id").getAsString(), key -> new ArrayList<>()).add(request.json().getAsJsonObject());
            }
            return LocalBackend.Reply.empty(200);
        });

        registerShips(backend);
        registerWater(backend);
        registerTrainStations(backend);

        // Suburban runs from one station to a later one of a seed line, of the types asked, departing from the time ts on.
        backend.route("GET", "train/runs/{from}/{to}", request -> {
            String from = request.pathParams.get("from");
            String to = request.pathParams.get("to");
            String types = String.valueOf(request.query.get("types"));
            int after = java.time.Instant.ofEpochSecond(Long.parseLong(String.valueOf(request.query.get("ts"))))
                    .atZone(java.time.ZoneId.systemDefault()).toLocalTime().toSecondOfDay() / 60;
            JsonObject answer = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("trainLines")) {
                JsonObject line = element.getAsJsonObject();
                JsonArray stations = line.getAsJsonArray("stations");
                int a = -1, b = -1;
                for (int i = 0; i < stations.size(); i++) {
                    String id = stations.get(i).getAsJsonObject().get("id").getAsString();
                    a = id.equals(from) ? i : a;
                    b = id.equals(to) ? i : b;
                }
                if (a < 0 || b <= a || !"null".equals(types) && !types.contains(line.get("type").getAsString())) {
                    continue;
                }
                answer.add("from", stations.get(a));
                answer.add("to", stations.get(b));
                int between = line.get("minutesBetweenStations").getAsInt();
                List<Integer> times = new ArrayList<>();
                for (int time = line.get("firstDeparture").getAsInt() + a * between; time < 24 * 60; time += line.get("headwayMinutes").getAsInt()) {
                    times.add(time);
                }
                for (int time : next(times, after)) {
                    JsonObject run = new JsonObject();
                    run.addProperty("id", line.get("number").getAsString() + "-" + time);
                    run.addProperty("stationId", from);
                    run.add("number", line.get("number"));
                    run.addProperty("title", stations.get(a).getAsJsonObject().get("title").getAsString() + " → "
                            + stations.get(b).getAsJsonObject().get("title").getAsString());
                    run.add("type", line.get("type"));
                    run.addProperty("departure", String.format("%02d:%02d", time / 60, time % 60));
                    int arrival = (time + (b - a) * between) % (24 * 60);
                    run.addProperty("arrival", String.format("%02d:%02d", arrival / 60, arrival % 60));
                    items.add(run);
                }
            }
            if (!answer.has("from")) {
                return LocalBackend.Reply.error(404, "not_found", "no line runs from there to there");
            }
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        });

        // A bike box of the seed, with the station's local time.
        backend.route("GET", "bike/box", request -> {
            for (JsonElement element : backend.seed.getAsJsonArray("veloboxes")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.query.get("id"))) {
                    JsonObject answer = element.getAsJsonObject().deepCopy();
                    answer.addProperty("localTime", LocalTime.now().withNano(0).toString());
                    return LocalBackend.Reply.ok(answer);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown bike box");
        });
    }

    /**
     * The suburban and airport train stations near a point, a station's card with its departures in each direction of its
     * line from a time on, and a departure's stops. The seed's trainLines run their trains from each end; the airport
     * line joins the aeroexpressStations every half hour from 05:30, 35 minutes a stretch.
     */
    private static void registerTrainStations(LocalBackend backend) {
        // The stations nearest to p=lat,lon first (or those within bounds "lat,lon;lat,lon").
        backend.route("GET", "train/near", request -> {
            String[] bounds = String.valueOf(request.query.get("bounds")).split("[;,]");
            String[] point = request.query.get("p") != null ? request.query.get("p").split(",") : bounds.length == 4
                    ? new String[] {String.valueOf((Double.parseDouble(bounds[0]) + Double.parseDouble(bounds[2])) / 2),
                            String.valueOf((Double.parseDouble(bounds[1]) + Double.parseDouble(bounds[3])) / 2)} : null;
            if (point == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p or bounds is required");
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject line : trainLines(backend)) {
                JsonArray stations = line.getAsJsonArray("stations");
                for (JsonElement element : stations) {
                    JsonObject station = element.getAsJsonObject();
                    double lat = station.get("lat").getAsDouble(), lon = station.get("lon").getAsDouble();
                    if (request.query.get("p") == null && (lat < Math.min(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                            || lat > Math.max(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                            || lon < Math.min(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3]))
                            || lon > Math.max(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3])))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.add("id", station.get("id"));
                    item.add("name", station.get("title"));
                    item.add("lat", station.get("lat"));
                    item.add("lon", station.get("lon"));
                    item.addProperty("mapIcon", "");
                    item.add("types", new JsonArray());
                    item.getAsJsonArray("types").add(line.get("type"));
                    item.add("routeNumber", line.get("number"));
                    item.addProperty("routePath", ends(stations));
                    item.addProperty("distance", MainRoutes.metres(Double.parseDouble(point[0]), Double.parseDouble(point[1]), item));
                    near.add(item);
                }
            }
            near.sort(java.util.Comparator.comparingDouble(item -> item.get("distance").getAsDouble()));
            JsonArray answer = new JsonArray();
            near.forEach(answer::add);
            return LocalBackend.Reply.ok(answer);
        });
        // A station that the hub's kept list opens here whatever its line (an airport-express one too).
        backend.route("GET", "train-station/{id}", request -> trainStation(backend, request, null));
        backend.route("GET", "airport-express-station/{id}", request -> trainStation(backend, request, "airport_express"));

        // A departure (id "line number-station it starts from-minute of the day it leaves") and its stops, with their times.
        backend.route("GET", "train-route/{id}", request -> {
            String id = request.pathParams.get("id");
            int dash = id.lastIndexOf('-'), before = id.lastIndexOf('-', dash - 1);
            for (JsonObject line : trainLines(backend)) {
                List<JsonObject> stations = new ArrayList<>();
                line.getAsJsonArray("stations").forEach(station -> stations.add(station.getAsJsonObject()));
                if (before < 0 || !id.substring(0, before).equals(line.get("number").getAsString())) {
                    continue;
                }
                if (stations.get(stations.size() - 1).get("id").getAsString().equals(id.substring(before + 1, dash))) {
                    java.util.Collections.reverse(stations);
                }
                if (!stations.get(0).get("id").getAsString().equals(id.substring(before + 1, dash)) || !id.substring(dash + 1).matches("\\d+")) {
                    break;
                }
                int between = line.get("minutesBetweenStations").getAsInt();
                JsonArray stops = new JsonArray();
                for (int i = 0; i < stations.size(); i++) {
                    JsonObject stop = new JsonObject();
                    stop.add("id", stations.get(i).get("id"));
                    stop.add("name", stations.get(i).get("title"));
                    int at = Integer.parseInt(id.substring(dash + 1)) + i * between;
                    if (i > 0) {
                        stop.addProperty("arrival", hhmm(at));
                    }
                    if (i < stations.size() - 1) {
                        stop.addProperty("departure", hhmm(at));
                    }
                    stops.add(stop);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", id);
                answer.addProperty("name", stations.get(0).get("title").getAsString() + " → " + stations.get(stations.size() - 1).get("title").getAsString());
                answer.add("number", line.get("number"));
                answer.addProperty("travelTime", (stations.size() - 1) * between);
                answer.add("pathStops", stops);
                return LocalBackend.Reply.ok(answer);
            }
            return LocalBackend.Reply.error(404, "not_found", "no such train");
        });
    }

    /** The seed's suburban lines and the airport line, each with its type, number, timetable and stations. */
    private static List<JsonObject> trainLines(LocalBackend backend) {
        List<JsonObject> lines = new ArrayList<>();
        backend.seed.getAsJsonArray("trainLines").forEach(line -> lines.add(line.getAsJsonObject()));
        JsonObject airport = new JsonObject();
        airport.addProperty("number", "Aeroexpress");
        airport.addProperty("type", "airport_express");
        airport.addProperty("firstDeparture", 330);
        airport.addProperty("headwayMinutes", 30);
        airport.addProperty("minutesBetweenStations", 35);
        airport.add("stations", backend.seed.getAsJsonArray("aeroexpressStations"));
        lines.add(airport);
        return lines;
    }

    /** The station of a train or airport-express line with the id, as the favourites list it (id, name, trainDirection, lat, lon), or null. */
    static JsonObject trainStop(LocalBackend backend, String id) {
        for (JsonObject line : trainLines(backend)) {
            for (JsonElement station : line.getAsJsonArray("stations")) {
                if (station.getAsJsonObject().get("id").getAsString().equals(id)) {
                    JsonObject stop = new JsonObject();
                    stop.addProperty("id", id);
                    stop.add("name", station.getAsJsonObject().get("title"));
                    stop.addProperty("trainDirection", ends(line.getAsJsonArray("stations")));
                    stop.add("lat", station.getAsJsonObject().get("lat"));
                    stop.add("lon", station.getAsJsonObject().get("lon"));
                    return stop;
                }
            }
        }
        return null;
    }

    /**
     * A station of a line of the type (of any line when the type is null), as its card reads it: the line, and its departures towards each end from the time ts
     * (seconds; now when none is sent) on, with the minutes to wait for each and to ride to the end. The card's short view
     * reads the first direction: the one towards the line's last station, or at that station the one back from it.
     */
    private static LocalBackend.Reply trainStation(LocalBackend backend, LocalBackend.Request request, String type) {
        String ts = request.query.get("ts");
        int after = (ts == null || ts.isEmpty() ? LocalTime.now() : java.time.Instant.ofEpochSecond(Long.parseLong(ts))
                .atZone(java.time.ZoneId.systemDefault()).toLocalTime()).toSecondOfDay() / 60;
        for (JsonObject line : trainLines(backend)) {
            List<JsonObject> stations = new ArrayList<>();
            line.getAsJsonArray("stations").forEach(station -> stations.add(station.getAsJsonObject()));
            JsonObject station = stations.stream().filter(one -> one.get("id").getAsString().equals(request.pathParams.get("id"))).findFirst().orElse(null);
            if (type != null && !type.equals(line.get("type").getAsString()) || station == null) {
                continue;
            }
            int between = line.get("minutesBetweenStations").getAsInt();
            boolean last = stations.indexOf(station) == stations.size() - 1;
            JsonArray directions = new JsonArray();
            for (int towards = 0; towards < 2; towards++) {
                List<JsonObject> way = new ArrayList<>(stations);
                if ((towards == 1) != last) {
                    java.util.Collections.reverse(way);
                }
                int at = way.indexOf(station);
                JsonArray routes = new JsonArray();
                List<Integer> times = new ArrayList<>();
                for (int time = line.get("firstDeparture").getAsInt() + at * between; at < way.size() - 1 && time < 24 * 60; time += line.get("headwayMinutes").getAsInt()) {
                    times.add(time);
                }
                for (int time : next(times, after)) {
                    JsonObject route = new JsonObject();
                    route.addProperty("id", line.get("number").getAsString() + "-" + way.get(0).get("id").getAsString() + "-" + (time - at * between));
                    route.addProperty("name", way.get(0).get("title").getAsString() + " → " + way.get(way.size() - 1).get("title").getAsString());
                    route.addProperty("timeString", hhmm(time));
                    route.addProperty("travelTime", (way.size() - 1 - at) * between);
                    route.addProperty("waitTime", Math.floorMod(time - after, 24 * 60));
                    routes.add(route);
                }
                JsonObject direction = new JsonObject();
                direction.addProperty("name", "To " + way.get(way.size() - 1).get("title").getAsString());
                direction.add("routes", routes);
                directions.add(direction);
            }
            JsonObject answer = new JsonObject();
            answer.add("id", station.get("id"));
            answer.add("name", station.get("title"));
            answer.add("lat", station.get("lat"));
            answer.add("lon", station.get("lon"));
            answer.addProperty("trainDirection", ends(line.getAsJsonArray("stations")));
            answer.add("directions", directions);
            answer.addProperty("isFavorite", MainRoutes.keptTrainStops(backend, request).containsKey(station.get("id").getAsString()));
            return LocalBackend.Reply.ok(answer);
        }
        return LocalBackend.Reply.error(404, "not_found", "no such station");
    }

    /** A line's way, its first station to its last. */
    private static String ends(JsonArray stations) {
        return stations.get(0).getAsJsonObject().get("title").getAsString() + " — "
                + stations.get(stations.size() - 1).getAsJsonObject().get("title").getAsString();
    }

    private static String hhmm(int minutes) {
        return LocalTime.ofSecondOfDay(Math.floorMod(minutes, 24 * 60) * 60L).toString();
    }

    /** A river ship of the seed's telemetry, as its card reads it: no route, no photos. */
    private static void registerShips(LocalBackend backend) {
        backend.route("GET", "water/ship/{id}", request -> {
            for (JsonElement element : backend.seed.getAsJsonObject("telemetry").getAsJsonArray("vessels")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    JsonObject answer = element.getAsJsonObject().deepCopy();
                    answer.addProperty("number", answer.get("name").getAsString().replaceAll("\\D", ""));
                    answer.getAsJsonObject("telemetry").addProperty("from", 0);
                    return LocalBackend.Reply.ok(answer);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown ship");
        });
    }

    /**
     * The river docks and routes (MapCardApi: water/dock/near, water/dock/{id} and its schedule, the pier QR link
     * water/qr/dock/{id}, water/route/{id} and its schedule for a day and dock). Each seed river route leaves its first
     * dock every "headwayMinutes" from "firstDeparture" to "lastDeparture", "minutesBetweenDocks" later from each next
     * dock, and stands DOCKED_MINUTES at a dock before it leaves; its ships take the runs in turn.
     */
    private static void registerWater(LocalBackend backend) {
        // The docks nearest the point first (within the bounds, when given).
        backend.route("GET", "water/dock/near", request -> {
            String[] point = String.valueOf(request.query.get("p")).split(",");
            String[] bounds = String.valueOf(request.query.get("bounds")).split("[,;]");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : backend.seed.getAsJsonArray("waterDocks")) {
                JsonObject dock = element.getAsJsonObject();
                double lat = dock.get("lat").getAsDouble();
                double lon = dock.get("lon").getAsDouble();
                if (bounds.length < 4 || lat <= Double.parseDouble(bounds[0]) && lon >= Double.parseDouble(bounds[1])
                        && lat >= Double.parseDouble(bounds[2]) && lon <= Double.parseDouble(bounds[3])) {
                    found.add(dock);
                }
            }
            if (point.length == 2) {
                found.sort(java.util.Comparator.comparingDouble(dock -> MainRoutes.metres(Double.parseDouble(point[0]), Double.parseDouble(point[1]), dock)));
            }
            JsonArray items = new JsonArray();
            for (JsonObject dock : found) {
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "name", "lat", "lon", "mapIcon"}) {
                    item.add(field, dock.get(field));
                }
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        });

        LocalBackend.Handler dockCard = request -> {
            JsonObject dock = byId(backend.seed.getAsJsonArray("waterDocks"), request.pathParams.get("id"));
            if (dock == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown dock");
            }
            int now = LocalTime.now().toSecondOfDay() / 60;
            List<int[]> calls = calls(backend, dock.get("id").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("id", dock.get("id"));
            JsonObject type = new JsonObject();
            type.addProperty("alias", "dock");
            type.addProperty("name", "Pier");
            answer.add("type", type);
            answer.add("name", dock.get("name"));
            answer.add("details", dock.get("details"));
            answer.add("address", dock.get("address"));
            answer.add("photo", new JsonArray());
            answer.add("schema", new JsonArray());
            JsonObject location = new JsonObject();
            location.add("lat", dock.get("lat"));
            location.add("lon", dock.get("lon"));
            answer.add("location", location);
            // Open from the day's first ship in to its last one out.
            int opens = calls.stream().filter(call -> call[3] < 24 * 60).mapToInt(call -> call[3]).min().orElse(0);
            int closes = calls.stream().filter(call -> call[3] < 24 * 60).mapToInt(call -> Math.max(call[3], call[4])).max().orElse(0);
            JsonObject hours = new JsonObject();
            hours.addProperty("range", hhmm(opens) + "–" + hhmm(closes));
            hours.addProperty("status", now >= opens && now <= closes ? "Open until " + hhmm(closes) : "Closed, opens at " + hhmm(opens));
            answer.add("todayOpeningHours", hours);
            JsonArray transfers = new JsonArray();
            for (JsonElement route : backend.seed.getAsJsonArray("waterRoutes")) {
                if (route.getAsJsonObject().getAsJsonArray("dockIds").contains(dock.get("id"))) {
                    transfers.add(routeShort(route.getAsJsonObject()));
                }
            }
            answer.add("transfers", transfers);
            answer.add("schedule", dockSchedule(backend, calls, now));
            return LocalBackend.Reply.ok(answer);
        };
        backend.route("GET", "water/dock/{id}/schedule", request -> {
            if (byId(backend.seed.getAsJsonArray("waterDocks"), request.pathParams.get("id")) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown dock");
            }
            return LocalBackend.Reply.ok(dockSchedule(backend, calls(backend, request.pathParams.get("id")), LocalTime.now().toSecondOfDay() / 60));
        });
        backend.route("GET", "water/dock/{id}", dockCard);
        backend.route("GET", "water/qr/dock/{id}", dockCard);

        // A route with its docks in order, each with the day's departures from it.
        backend.route("GET", "water/route/{id}", request -> {
            JsonObject route = byId(backend.seed.getAsJsonArray("waterRoutes"), request.pathParams.get("id"));
            if (route == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown river route");
            }
            JsonObject answer = route.deepCopy();
            for (String field : new String[] {"dockIds", "firstDeparture", "lastDeparture", "headwayMinutes", "minutesBetweenDocks", "ships"}) {
                answer.remove(field);
            }
            answer.add("transfers", new JsonArray());
            JsonArray docks = new JsonArray();
            List<com.mapbox.geojson.Point> line = new ArrayList<>();
            JsonArray dockIds = route.getAsJsonArray("dockIds");
            for (int at = 0; at < dockIds.size(); at++) {
                JsonObject seedDock = byId(backend.seed.getAsJsonArray("waterDocks"), dockIds.get(at).getAsString());
                JsonObject dock = new JsonObject();
                for (String field : new String[] {"id", "name", "mapIcon", "lat", "lon"}) {
                    dock.add(field, seedDock.get(field));
                }
                dock.add("nextDockId", at + 1 < dockIds.size() ? dockIds.get(at + 1) : null);
                JsonArray transfers = new JsonArray();
                for (JsonElement other : backend.seed.getAsJsonArray("waterRoutes")) {
                    if (other != route && other.getAsJsonObject().getAsJsonArray("dockIds").contains(dockIds.get(at))) {
                        transfers.add(routeShort(other.getAsJsonObject()));
                    }
                }
                dock.add("transfers", transfers);
                dock.add("schedule", routeSchedule(route, at, java.time.LocalDate.now()));
                docks.add(dock);
                line.add(com.mapbox.geojson.Point.fromLngLat(seedDock.get("lon").getAsDouble(), seedDock.get("lat").getAsDouble()));
            }
            answer.add("docks", docks);
            answer.addProperty("geometry", com.mapbox.geojson.utils.PolylineUtils.encode(line, 5));
            return LocalBackend.Reply.ok(answer);
        });

        // The route's departures on the date from the dock, towards the next dock.
        backend.route("GET", "water/route/{id}/schedule", request -> {
            JsonObject route = byId(backend.seed.getAsJsonArray("waterRoutes"), request.pathParams.get("id"));
            int at = route == null ? -1 : indexOf(route.getAsJsonArray("dockIds"), request.query.get("dockId"));
            if (at < 0) {
                return LocalBackend.Reply.error(404, "not_found", "the route does not call at this dock");
            }
            JsonArray dockIds = route.getAsJsonArray("dockIds");
            String next = request.query.get("nextDockId");
            if (next != null && !next.isEmpty() && (at + 1 >= dockIds.size() || !dockIds.get(at + 1).getAsString().equals(next))) {
                return LocalBackend.Reply.error(404, "not_found", "the route does not go on to that dock");
            }
            java.time.LocalDate date;
            try {
                date = java.time.LocalDate.parse(String.valueOf(request.query.get("date")));
            } catch (java.time.format.DateTimeParseException e) {
                return LocalBackend.Reply.error(400, "bad_request", "date is YYYY-MM-DD");
            }
            return LocalBackend.Reply.ok(routeSchedule(route, at, date));
        });
    }

    private static final int DOCKED_MINUTES = 5;

    /** The route's runs as minutes of the day they leave the first dock. */
    private static List<Integer> runs(JsonObject route) {
        List<Integer> runs = new ArrayList<>();
        int last = LocalTime.parse(route.get("lastDeparture").getAsString()).toSecondOfDay() / 60;
        for (int start = LocalTime.parse(route.get("firstDeparture").getAsString()).toSecondOfDay() / 60; start <= last;
                start += route.get("headwayMinutes").getAsInt()) {
            runs.add(start);
        }
        return runs;
    }

    /** Each call of a route's run at the dock, today and tomorrow: {route index, run index, dock index, arrival, departure (-1 at the last dock)}. */
    private static List<int[]> calls(LocalBackend backend, String dockId) {
        List<int[]> calls = new ArrayList<>();
        JsonArray routes = backend.seed.getAsJsonArray("waterRoutes");
        for (int day = 0; day < 2; day++) {
            for (int r = 0; r < routes.size(); r++) {
                JsonObject route = routes.get(r).getAsJsonObject();
                int at = indexOf(route.getAsJsonArray("dockIds"), dockId);
                List<Integer> runs = runs(route);
                for (int run = 0; at >= 0 && run < runs.size(); run++) {
                    int departure = day * 24 * 60 + runs.get(run) + at * route.get("minutesBetweenDocks").getAsInt();
                    boolean end = at == route.getAsJsonArray("dockIds").size() - 1;
                    calls.add(new int[] {r, run, at, end ? departure : departure - DOCKED_MINUTES, end ? -1 : departure});
                }
            }
        }
        return calls;
    }

    /** The ships standing at the dock now, and the next five to leave it (from tomorrow's first on, late in the day). */
    private static JsonObject dockSchedule(LocalBackend backend, List<int[]> calls, int now) {
        JsonArray routes = backend.seed.getAsJsonArray("waterRoutes");
        JsonArray arrived = new JsonArray();
        JsonArray upcoming = new JsonArray();
        calls.sort(java.util.Comparator.comparingInt(call -> call[4]));
        for (int[] call : calls) {
            if (call[4] < 0 || call[4] < now) {
                continue;
            }
            JsonObject route = routes.get(call[0]).getAsJsonObject();
            JsonObject entry = departure(route, call[1], call[3], call[4], now);
            entry.add("route", routeShort(route));
            if (call[3] <= now) {
                arrived.add(entry);
            } else if (upcoming.size() < 5) {
                upcoming.add(entry);
            }
        }
        JsonObject schedule = new JsonObject();
        schedule.add("arrived", arrived);
        schedule.add("upcoming", upcoming);
        return schedule;
    }

    /** The route's departures on the date from its dock at the index, passed or not (none from its last dock). */
    private static JsonArray routeSchedule(JsonObject route, int at, java.time.LocalDate date) {
        JsonArray schedule = new JsonArray();
        if (at == route.getAsJsonArray("dockIds").size() - 1) {
            return schedule;
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), date);
        int now = (int) (LocalTime.now().toSecondOfDay() / 60 - days * 24 * 60);
        List<Integer> runs = runs(route);
        for (int run = 0; run < runs.size(); run++) {
            int departure = runs.get(run) + at * route.get("minutesBetweenDocks").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("passed", departure < now);
            entry.add("item", departure(route, run, departure - DOCKED_MINUTES, departure, now));
            schedule.add(entry);
        }
        return schedule;
    }

    /** One departure: its clock times, the minutes to them from now, the run's ship and the berth it stands at. */
    private static JsonObject departure(JsonObject route, int run, int arrival, int departure, int now) {
        JsonObject entry = new JsonObject();
        JsonObject absolute = new JsonObject();
        absolute.addProperty("arrival", hhmm(arrival));
        absolute.addProperty("departure", hhmm(departure));
        entry.add("absolute", absolute);
        JsonObject relative = new JsonObject();
        relative.addProperty("arrival", arrival - now);
        relative.addProperty("departure", departure - now);
        entry.add("relative", relative);
        JsonArray ships = route.getAsJsonArray("ships");
        entry.add("ship", ships.get(run % ships.size()));
        JsonObject position = new JsonObject();
        position.addProperty("shoulder", "1");
        entry.add("position", position);
        return entry;
    }

    /** A route as a transfer or a departure's route: id, type, name, number and subtype. */
    private static JsonObject routeShort(JsonObject route) {
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"id", "type", "name", "number", "subtype"}) {
            answer.add(field, route.get(field));
        }
        return answer;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static int indexOf(JsonArray ids, String id) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).getAsString().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonObject vehicleAnswer(LocalBackend backend, JsonObject vehicle) {
        JsonObject route = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(vehicle.get("routeId").getAsString());
        JsonObject path = route != null && route.has("directions") ? route.getAsJsonArray("directions").get(0).getAsJsonObject()
                .getAsJsonArray("routePaths").get(0).getAsJsonObject() : null;
        JsonObject answer = new JsonObject();
        for (String field : new String[] {"id", "number", "color", "fontColor"}) {
            answer.add(field, vehicle.get(field));
        }
        answer.add("routeId", vehicle.get("routeId"));
        answer.addProperty("pathId", path == null ? "" : path.get("id").getAsString());
        answer.addProperty("type", vehicle.get("type").getAsString().toLowerCase(java.util.Locale.ROOT));
        answer.addProperty("plate", vehicle.get("id").getAsString().toUpperCase(java.util.Locale.ROOT));
        answer.addProperty("org", "City transport");
        answer.addProperty("encodedPolyline", "");
        JsonObject features = new JsonObject();
        features.addProperty("invalid", vehicle.has("lowFloor") && vehicle.get("lowFloor").getAsBoolean());
        answer.add("features", features);
        answer.addProperty("isFavorite", false);
        answer.add("congestionMixed", vehicle.get("congestion"));
        answer.addProperty("congestionRealtime", vehicle.get("congestion").isJsonPrimitive());
        answer.add("messages", new JsonArray());
        // The path's stops, or else the seed's stops that the route serves, with the time to each next departure.
        JsonArray stopIds = path != null ? path.getAsJsonArray("stopIds") : new JsonArray();
        for (JsonElement stop : path != null ? new JsonArray() : backend.seed.getAsJsonArray("stops")) {
            if (stop.getAsJsonObject().getAsJsonArray("routePath").toString().contains("\"id\":" + vehicle.get("routeId"))) {
                stopIds.add(stop.getAsJsonObject().get("id"));
            }
        }
        JsonArray stops = new JsonArray();
        int now = LocalTime.now().toSecondOfDay();
        for (JsonElement stopId : stopIds) {
            JsonObject seedStop = MainRoutes.seedStop(backend, stopId.getAsString());
            JsonObject stop = new JsonObject();
            for (String field : new String[] {"id", "name", "lat", "lon"}) {
                stop.add(field, seedStop.get(field));
            }
            List<Integer> coming = path == null ? List.of() : next(departures(backend, path.get("id").getAsString(), stopId.getAsString()), (now + 59) / 60);
            stop.addProperty("current", stops.size() == 0);
            stop.addProperty("timeArrival", coming.isEmpty() ? null : Math.floorMod(coming.get(0) * 60 - now, 24 * 3600));
            stops.add(stop);
        }
        answer.add("stops", stops);
        return answer;
    }

    /** Where the path stops at the stop in its order, or -1. */
    private static int stopIndex(JsonObject path, String stopId) {
        JsonArray stopIds = path.getAsJsonArray("stopIds");
        for (int i = 0; i < stopIds.size(); i++) {
            if (stopIds.get(i).getAsString().equals(stopId)) {
                return i;
            }
        }
        return -1;
    }

    /** The day's departures (minutes after midnight) of the seed path from the stop, or null if it does not stop there. */
    private static List<Integer> departures(LocalBackend backend, String pathId, String stopId) {
        for (Map.Entry<String, JsonElement> route : backend.seed.getAsJsonObject("routeInfo").entrySet()) {
            JsonObject info = route.getValue().getAsJsonObject();
            for (JsonElement direction : info.has("directions") ? info.getAsJsonArray("directions") : new JsonArray()) {
                for (JsonElement element : direction.getAsJsonObject().getAsJsonArray("routePaths")) {
                    JsonObject path = element.getAsJsonObject();
                    int index = stopIndex(path, stopId);
                    if (path.get("id").getAsString().equals(pathId) && index >= 0 && path.has("headwayMinutes")) {
                        List<Integer> times = new ArrayList<>();
                        for (int time = index * MINUTES_BETWEEN_STOPS; time < 24 * 60; time += path.get("headwayMinutes").getAsInt()) {
                            times.add(time);
                        }
                        return times;
                    }
                }
            }
        }
        return null;
    }

    /** The next departures of the seed route's paths from the stop, in the stop's externalForecast shape (seconds from now). */
    static JsonArray forecasts(LocalBackend backend, String routeId, String stopId) {
        JsonObject route = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(routeId);
        JsonArray answer = new JsonArray();
        int now = LocalTime.now().toSecondOfDay();
        for (JsonElement direction : route == null || !route.has("directions") ? new JsonArray() : route.getAsJsonArray("directions")) {
            for (JsonElement path : direction.getAsJsonObject().getAsJsonArray("routePaths")) {
                String pathId = path.getAsJsonObject().get("id").getAsString();
                for (int time : next(departures(backend, pathId, stopId), (now + 59) / 60)) {
                    JsonObject one = new JsonObject();
                    one.addProperty("time", Math.floorMod(time * 60 - now, 24 * 3600));
                    one.addProperty("byTelemetry", byTelemetry(backend, routeId));
                    one.addProperty("routePathId", pathId);
                    answer.add(one);
                }
            }
        }
        return answer;
    }

    /** 1 when a vehicle of the seed's telemetry runs on the route (its forecasts are then by telemetry), else 0. */
    static int byTelemetry(LocalBackend backend, String routeId) {
        for (JsonElement vehicle : backend.seed.getAsJsonObject("telemetry").getAsJsonArray("vehicles")) {
            if (vehicle.getAsJsonObject().get("routeId").getAsString().equals(routeId)) {
                return 1;
            }
        }
        return 0;
    }

    /** The id of the seed route whose directions hold the path, or "" when none does. */
    private static String routeOf(LocalBackend backend, String pathId) {
        for (Map.Entry<String, JsonElement> route : backend.seed.getAsJsonObject("routeInfo").entrySet()) {
            JsonObject info = route.getValue().getAsJsonObject();
            for (JsonElement direction : info.has("directions") ? info.getAsJsonArray("directions") : new JsonArray()) {
                for (JsonElement path : direction.getAsJsonObject().getAsJsonArray("routePaths")) {
                    if (path.getAsJsonObject().get("id").getAsString().equals(pathId)) {
                        return route.getKey();
                    }
                }
            }
        }
        return "";
    }

    /** The next three of the departures from the minute on (callers round now up to the minute, so none has left), past midnight into the next day. */
    private static List<Integer> next(List<Integer> times, int minute) {
        List<Integer> coming = new ArrayList<>();
        for (int i = 0; times != null && !times.isEmpty() && coming.size() < 3; i++) {
            int time = times.get(i % times.size());
            if (i >= times.size() || time >= minute) {
                coming.add(time);
            }
        }
        return coming;
    }
}
