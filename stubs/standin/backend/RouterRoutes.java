// Stand-in for the app's backend: the trip planner's calls (feature__main.api.MainApi router, router/params, taxi,
// taxi/{alias}, route-tracker/journey/{id}, ticket, ticket/user/{id}; JourneyRoutes follows the journeys started here).
// Options are computed from the request: a walk through all the points; a drive through them when the transport
// asked for holds "car"; and, where a seed route of an asked type runs from a stop near the start to a later stop
// near the finish, a ride on it with walks to and from its stops; taxi fares for a drive from A to B. JSON names
// follow RouteResultsBody, RouterParamsProxy, TaxiResults, TaxiServiceResultsBody and JourneySession; the old planner's
// RoutesResult (server.RequestService) reads the same router answer. Also the route cards' places of interest along a
// line (poi-path/poly, PoiOnRouteStruct) and the device calendar's event that the planner offers (calendar/sync, calendar/{id}).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMisc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class RouterRoutes {
    /** Waypoints the planner takes besides the start and the finish. */
    private static final int MAX_WAYPOINTS = 3;
    /** Walking speed and a ride's average speed, metres per second; how far one walks to a stop, metres. */
    private static final double WALK = 1.25;
    private static final double RIDE = 6;
    private static final double DRIVE = 10;
    private static final double REACH = 1000;
    /** How near a route's line a place of interest is "along" it, metres. */
    private static final double NEAR_LINE = 300;
    /** An event's start as the app sends it: the day, then the time, with nothing (the planner) or a space (old screens) between. */
    private static final java.time.format.DateTimeFormatter SENT_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd[ ]HH:mm:ss");

    private RouterRoutes() {
    }

    static void register(LocalBackend backend) {

        backend.route("GET", "router/params", request -> {
            JsonObject params = new JsonObject();
            params.addProperty("maxWaypoints", MAX_WAYPOINTS);
            return LocalBackend.Reply.ok(params);
        });

        backend.route("GET", "router", request -> {
            List<double[]> points = new ArrayList<>();
            points.add(point(request.query.get("startPoint")));
            String waypoints = request.query.getOrDefault("waypoints", "");
            for (String waypoint : waypoints.isEmpty() ? new String[0] : waypoints.split(";")) {
                points.add(point(waypoint));
            }
            points.add(point(request.query.get("finishPoint")));
            if (points.contains(null) || points.size() > MAX_WAYPOINTS + 2) {
                return LocalBackend.Reply.error(400, "bad_request", "points must be lat,lon, at most " + MAX_WAYPOINTS + " waypoints");
            }
            JsonArray results = new JsonArray();
            JsonArray steps = new JsonArray();
            for (int i = 1; i < points.size(); i++) {
                steps.add(walk(points.get(i - 1), points.get(i)));
            }
            results.add(result("walk", "foot", steps, 0));
            List<String> transport = Arrays.asList(request.query.getOrDefault("transport", "").split(","));
            if (transport.contains("car")) {
                JsonArray drive = new JsonArray();
                for (JsonElement walk : steps) {
                    int metres = walk.getAsJsonObject().get("distance").getAsInt();
                    JsonObject step = walk.getAsJsonObject().deepCopy();
                    step.addProperty("type", "car");
                    step.addProperty("time", (int) Math.round(metres / DRIVE));
                    drive.add(step);
                }
                results.add(result("drive", "car", drive, 0));
            }
            if (points.size() == 2) {
                JsonObject ride = ride(backend, transport, points.get(0), points.get(1));
                // The fare ticket the rider chose (type) prices the ride where it has a fare of its own.
                for (JsonElement ticket : backend.seed.getAsJsonArray("routeTickets")) {
                    if (ride != null && ticket.getAsJsonObject().get("type").getAsString().equals(request.query.get("type"))
                            && ticket.getAsJsonObject().has("rideFare")) {
                        ride.getAsJsonObject("cost").addProperty("value", ticket.getAsJsonObject().get("rideFare").getAsInt() / 100);
                        ride.getAsJsonObject("cost").add("valueInCent", ticket.getAsJsonObject().get("rideFare"));
                    }
                }
                if (ride != null) {
                    results.add(ride);
                }
            }
            JsonArray waypointsAnswer = new JsonArray();
            for (double[] point : points.subList(1, points.size() - 1)) {
                JsonObject one = new JsonObject();
                one.addProperty("lat", point[0]);
                one.addProperty("lon", point[1]);
                waypointsAnswer.add(one);
            }
            // Leaving at departAt, or in time to arrive by arriveBy (epoch seconds), each option's start in the city's time;
            // the old planner (the one that names osmStart) reads the start as epoch seconds.
            String departAt = request.query.getOrDefault("departAt", ""), arriveBy = request.query.getOrDefault("arriveBy", "");
            for (JsonElement result : results) {
                if (!departAt.isEmpty() || !arriveBy.isEmpty()) {
                    long leave = departAt.isEmpty() ? Long.parseLong(arriveBy) - result.getAsJsonObject().get("time").getAsLong() : Long.parseLong(departAt);
                    if (request.query.containsKey("osmStart")) {
                        result.getAsJsonObject().addProperty("departAt", leave);
                        continue;
                    }
                    result.getAsJsonObject().addProperty("departAt", java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(leave),
                            java.time.ZoneId.of("Europe/Moscow")).toString());
                }
            }
            // The old planner (server.RequestService, the one that names osmStart) reads a ride's startStop as StartStop,
            // whose pathStopId numbers the stop on its path: the seed's path ids are no such number, so it gets none.
            for (JsonElement result : results) {
                for (JsonElement step : result.getAsJsonObject().getAsJsonArray("steps")) {
                    if (request.query.containsKey("osmStart") && step.getAsJsonObject().has("startStop")) {
                        step.getAsJsonObject().getAsJsonObject("startStop").remove("pathStopId");
                    }
                }
            }
            for (JsonElement result : results) {
                backend.<JsonObject>store("plannedRoutes").put(result.getAsJsonObject().get("id").getAsString(), result.getAsJsonObject());
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            answer.add("waypoints", waypointsAnswer);
            answer.addProperty("hasEco", false);
            return LocalBackend.Reply.ok(answer);
        });

        // The fare tickets the planner prices rides by, and the rider's choice among them.
        backend.route("GET", "ticket", request -> {
            JsonObject answer = new JsonObject();
            answer.add("data", backend.seed.getAsJsonArray("routeTickets"));
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "ticket/user/{ticketId}", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            for (JsonElement ticket : backend.seed.getAsJsonArray("routeTickets")) {
                if (ticket.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("ticketId"))) {
                    synchronized (backend) {
                        backend.<JsonObject>store("chosenTickets").put(user == null ? "" : user.get("id").getAsString(), ticket.getAsJsonObject());
                    }
                    return LocalBackend.Reply.empty(200);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown ticket");
        });

        // The ticket the user chose last (none before a choice), with when it was chosen.
        backend.route("GET", "ticket/user", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            JsonObject answer = new JsonObject();
            synchronized (backend) {
                JsonObject chosen = backend.<JsonObject>store("chosenTickets").get(user == null ? "" : user.get("id").getAsString());
                if (chosen != null) {
                    answer.add("ticket", chosen);
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        // One service's tariffs for a drive from A to B: the service's fare scaled by each tariff's percent.
        backend.route("GET", "taxi/{alias}", request -> {
            double[] from = point(request.query.get("startPoint"));
            double[] to = point(request.query.get("finishPoint"));
            JsonObject service = null;
            for (JsonElement one : backend.seed.getAsJsonArray("taxiServices")) {
                if (one.getAsJsonObject().get("alias").getAsString().equals(request.pathParams.get("alias"))) {
                    service = one.getAsJsonObject();
                }
            }
            if (from == null || to == null) {
                return LocalBackend.Reply.error(400, "bad_request", "startPoint and finishPoint must be lat,lon");
            }
            if (service == null) {
                return LocalBackend.Reply.error(404, "not_found", "no taxi service " + request.pathParams.get("alias"));
            }
            JsonObject drive = walk(from, to);
            int metres = drive.get("distance").getAsInt();
            int time = (int) Math.round(metres / DRIVE);
            JsonArray tariffs = new JsonArray();
            for (JsonElement one : service.getAsJsonArray("tariffs")) {
                JsonObject tariff = one.getAsJsonObject().deepCopy();
                tariff.addProperty("price", Math.round(fare(service, metres) * tariff.remove("percent").getAsInt() / 100f));
                tariff.addProperty("icon", "");
                tariffs.add(tariff);
            }
            JsonObject about = new JsonObject();
            for (String key : new String[] {"alias", "title", "icon", "smallIcon"}) {
                about.add(key, service.get(key));
            }
            JsonObject router = new JsonObject();
            router.addProperty("distance", metres);
            router.addProperty("time", time);
            router.add("encoded_polyline", drive.get("encodedPolyline"));
            JsonObject geocoder = new JsonObject();
            geocoder.addProperty("start", request.query.get("startPoint"));
            geocoder.addProperty("finish", request.query.get("finishPoint"));
            JsonObject answer = new JsonObject();
            answer.add("service", about);
            answer.add("tariffs", tariffs);
            answer.add("options", new JsonArray());
            answer.addProperty("time", time);
            answer.add("router", router);
            answer.add("geocoder", geocoder);
            return LocalBackend.Reply.ok(answer);
        });

        // Going on the way along a planned route: the journey takes the route's id and time and starts now.
        backend.route("POST", "route-tracker/journey/{id}", request -> {
            JsonObject route = backend.<JsonObject>store("plannedRoutes").get(request.pathParams.get("id"));
            if (route == null) {
                return LocalBackend.Reply.error(404, "not_found", "no planned route " + request.pathParams.get("id"));
            }
            JsonObject notifications = new JsonObject();
            notifications.addProperty("stopExitReminder", false);
            JsonObject journey = new JsonObject();
            journey.add("id", route.get("id"));
            journey.addProperty("state", "inProgress");
            journey.add("notifications", notifications);
            journey.add("time", route.get("time"));
            journey.addProperty("departAt", System.currentTimeMillis() / 1000);
            journey.addProperty("irrelevant", false);
            backend.<JsonObject>store("journeys").put(route.get("id").getAsString(), journey);
            return LocalBackend.Reply.ok(journey);
        });

        // Taxi fares from A to B: each service of the seed's "taxiServices" at its base fare and price per km, by car speed.
        backend.route("GET", "taxi", request -> {
            double[] from = point(request.query.get("startPoint"));
            double[] to = point(request.query.get("finishPoint"));
            if (from == null || to == null) {
                return LocalBackend.Reply.error(400, "bad_request", "startPoint and finishPoint must be lat,lon");
            }
            JsonObject drive = walk(from, to);
            int metres = drive.get("distance").getAsInt();
            int time = (int) Math.round(metres / DRIVE);
            JsonArray services = new JsonArray();
            JsonObject min = null;
            int sum = 0;
            for (JsonElement one : backend.seed.getAsJsonArray("taxiServices")) {
                JsonObject service = one.getAsJsonObject().deepCopy();
                int price = fare(service, metres);
                service.remove("baseFare");
                service.remove("perKm");
                service.remove("tariffs");
                service.addProperty("price", price);
                services.add(service);
                sum += price;
                if (min == null || price < min.get("price").getAsInt()) {
                    min = new JsonObject();
                    min.addProperty("time", time);
                    min.addProperty("price", price);
                }
            }
            JsonObject average = new JsonObject();
            average.addProperty("time", time);
            average.addProperty("price", services.size() == 0 ? 0 : sum / services.size());
            JsonObject router = new JsonObject();
            router.addProperty("distance", metres);
            router.addProperty("footDistance", 0);
            router.addProperty("time", time);
            router.add("encoded_polyline", drive.get("encodedPolyline"));
            JsonObject answer = new JsonObject();
            answer.add("services", services);
            answer.add("average", average);
            answer.add("min", min);
            answer.add("router", router);
            return LocalBackend.Reply.ok(answer);
        });

        // The places of interest along a route card's line: the seed's places of interest (those poi/{id} opens) within NEAR_LINE metres of the
        // polyline sent (encoded at precision 5, as the app encodes it), each at [lat, lon] with its kind's picture.
        backend.route("POST", "poi-path/poly", request -> {
            List<Point> line;
            try {
                line = PolylineUtils.decode(request.json().getAsJsonObject().get("polyline").getAsString(), 5);
            } catch (RuntimeException e) {
                line = List.of();
            }
            if (line.size() < 2) {
                return LocalBackend.Reply.error(400, "bad_request", "polyline must be an encoded line of two points or more");
            }
            JsonArray near = new JsonArray();
            for (JsonElement one : backend.seed.getAsJsonObject("accessibility").getAsJsonArray("pois")) {
                JsonObject place = one.getAsJsonObject();
                Point at = Point.fromLngLat(place.get("lon").getAsDouble(), place.get("lat").getAsDouble());
                if (TurfMisc.nearestPointOnLine(at, line, TurfConstants.UNIT_METERS).getNumberProperty("dist").doubleValue() <= NEAR_LINE) {
                    JsonArray coordinate = new JsonArray();
                    coordinate.add(place.get("lat"));
                    coordinate.add(place.get("lon"));
                    JsonObject poi = new JsonObject();
                    poi.add("coordinate", coordinate);
                    poi.addProperty("icon", backend.baseUrl() + "images/place-poi.png");
                    poi.add("id", place.get("id"));
                    poi.add("name", place.get("name"));
                    near.add(poi);
                }
            }
            return LocalBackend.Reply.ok(near);
        });

        // The device calendar's events of today that the app sends: the one that starts nearest in time to now is the
        // destination the planner offers (CalendarEventData), placed at the seed's address of the same name or at the one
        // the user picked for it (PATCH calendar/{id}); no body when none was sent. Its id is the one the app sent.
        backend.route("POST", "calendar/sync", request -> {
            JsonObject nearest = null;
            long best = Long.MAX_VALUE;
            try {
                for (JsonElement one : request.json().getAsJsonObject().getAsJsonArray("events")) {
                    JsonObject event = one.getAsJsonObject();
                    long from = Math.abs(java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.parse(
                            event.get("time_start").getAsString(), SENT_TIME)).toSeconds());
                    if (from < best && !event.get("external_id").getAsString().isEmpty()) {
                        best = from;
                        nearest = event;
                    }
                }
            } catch (RuntimeException e) {
                return LocalBackend.Reply.error(400, "bad_request", "events must each have an external_id and a time_start");
            }
            if (nearest == null) {
                return LocalBackend.Reply.empty(204);
            }
            String id = nearest.get("external_id").getAsString();
            JsonObject kept = backend.<JsonObject>store("calendarEvents").get(id);
            JsonObject event = nearest.deepCopy();
            if (kept != null && kept.has("lat")) {
                for (String key : new String[] {"address", "lat", "lon"}) {
                    event.add(key, kept.get(key));
                }
            } else {
                for (JsonElement one : backend.seed.getAsJsonArray("addresses")) {
                    if (one.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(event.get("address").getAsString())) {
                        event.addProperty("lat", one.getAsJsonObject().get("lat").getAsString());
                        event.addProperty("lon", one.getAsJsonObject().get("lon").getAsString());
                    }
                }
            }
            backend.<JsonObject>store("calendarEvents").put(id, event);
            return LocalBackend.Reply.ok(calendarEvent(id, event));
        });

        // The address the user picked for an event that had no place: kept for it, and the event answered with it.
        backend.route("PATCH", "calendar/{id}", request -> {
            String id = request.pathParams.get("id");
            JsonObject event = backend.<JsonObject>store("calendarEvents").get(id);
            JsonObject body = request.json().getAsJsonObject();
            if (event == null) {
                return LocalBackend.Reply.error(404, "not_found", "no calendar event " + id);
            }
            if (!body.has("address") || !body.has("lat") || !body.has("lon") || point(body.get("lat").getAsString() + "," + body.get("lon").getAsString()) == null) {
                return LocalBackend.Reply.error(400, "bad_request", "address, lat and lon are needed");
            }
            for (String key : new String[] {"address", "lat", "lon"}) {
                event.add(key, body.get(key));
            }
            return LocalBackend.Reply.ok(calendarEvent(id, event));
        });
    }

    /** A synced calendar event as the app reads it (CalendarEventData, both the planner's and the old screens'). */
    private static JsonObject calendarEvent(String id, JsonObject event) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.add("title", event.get("title"));
        answer.add("address", event.get("address"));
        answer.addProperty("time", java.time.LocalDateTime.parse(event.get("time_start").getAsString(), SENT_TIME).toLocalTime()
                .format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")));
        if (event.has("lat")) {
            answer.add("lat", event.get("lat"));
            answer.add("lon", event.get("lon"));
            JsonArray coordinates = new JsonArray();
            coordinates.add(Double.parseDouble(event.get("lon").getAsString()));
            coordinates.add(Double.parseDouble(event.get("lat").getAsString()));
            answer.add("coordinates", coordinates);
        }
        answer.addProperty("externalId", id);
        answer.addProperty("external_id", id);
        return answer;
    }

    /** A service's fare for a drive: its base fare and its price per km. */
    private static int fare(JsonObject service, int metres) {
        return (int) Math.round(service.get("baseFare").getAsInt() + service.get("perKm").getAsInt() * metres / 1000.0);
    }

    /** A ride on the first seed route path with a stop within reach of the start and a later one within reach of the finish. */
    static JsonObject ride(LocalBackend backend, List<String> transport, double[] from, double[] to) {
        for (Map.Entry<String, JsonElement> route : backend.seed.getAsJsonObject("routeInfo").entrySet()) {
            JsonObject info = route.getValue().getAsJsonObject();
            boolean asked = info.has("type") && transport.contains(info.get("type").getAsString());
            for (JsonElement direction : asked && info.has("directions") ? info.getAsJsonArray("directions") : new JsonArray()) {
                for (JsonElement path : direction.getAsJsonObject().getAsJsonArray("routePaths")) {
                    List<JsonObject> stops = new ArrayList<>();
                    for (JsonElement id : path.getAsJsonObject().getAsJsonArray("stopIds")) {
                        stops.add(stopOrStation(backend, id.getAsString()));
                    }
                    for (int board = 0; board < stops.size(); board++) {
                        for (int alight = board + 1; alight < stops.size(); alight++) {
                            JsonObject on = stops.get(board);
                            JsonObject off = stops.get(alight);
                            if (MainRoutes.metres(from[0], from[1], on) <= REACH && MainRoutes.metres(to[0], to[1], off) <= REACH) {
                                JsonArray steps = new JsonArray();
                                steps.add(walk(from, at(on)));
                                JsonObject onboard = publicTransport(info, path.getAsJsonObject(), stops.subList(board, alight + 1));
                                // A metro ride starts at its station's path stop (MetroRoutes), which its wagons' congestion is asked by.
                                if ("subway".equals(info.get("type").getAsString())) {
                                    onboard.getAsJsonObject("startStop").addProperty("pathStopId", MetroRoutes.pathStopId(backend,
                                            on.get("id").getAsString(), board == 0 ? null : stops.get(board - 1).get("id").getAsString()));
                                }
                                steps.add(onboard);
                                steps.add(walk(at(off), to));
                                return result("ride-" + route.getKey(), "publicTransport", steps,
                                        info.has("fare") ? info.get("fare").getAsInt() : 0);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject result(String id, String type, JsonArray steps, int fare) {
        int time = 0;
        int distance = 0;
        int transfers = -1;
        for (JsonElement step : steps) {
            time += step.getAsJsonObject().get("time").getAsInt();
            distance += step.getAsJsonObject().get("distance").getAsInt();
            transfers += "foot".equals(step.getAsJsonObject().get("type").getAsString()) ? 0 : 1;
        }
        JsonObject cost = new JsonObject();
        cost.addProperty("value", fare / 100);
        cost.addProperty("valueInCent", fare);
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("time", time);
        result.addProperty("distance", distance);
        result.addProperty("footStepsCount", 0);
        result.add("cost", cost);
        result.addProperty("co2Emissions", 0);
        result.addProperty("eco", false);
        result.addProperty("calories", 0);
        result.add("steps", steps);
        result.addProperty("type", type);
        result.addProperty("transfers", Math.max(transfers, 0));
        return result;
    }

    private static JsonObject walk(double[] from, double[] to) {
        JsonObject here = new JsonObject();
        here.addProperty("lat", to[0]);
        here.addProperty("lon", to[1]);
        double metres = MainRoutes.metres(from[0], from[1], here);
        JsonObject step = step("foot", (int) Math.round(metres / WALK), (int) Math.round(metres), Arrays.asList(from, to));
        return step;
    }

    private static JsonObject publicTransport(JsonObject info, JsonObject path, List<JsonObject> stops) {
        List<double[]> line = new ArrayList<>();
        double metres = 0;
        JsonArray route = new JsonArray();
        for (int i = 0; i < stops.size(); i++) {
            line.add(at(stops.get(i)));
            double leg = i == 0 ? 0 : MainRoutes.metres(line.get(i - 1)[0], line.get(i - 1)[1], stops.get(i));
            metres += leg;
            JsonObject stop = new JsonObject();
            stop.add("id", stops.get(i).get("id"));
            stop.add("name", stops.get(i).get("name"));
            stop.add("number", info.get("number"));
            stop.add("color", info.get("color"));
            stop.add("fontColor", info.get("fontColor"));
            stop.addProperty("time", (int) Math.round(leg / RIDE));
            stop.add("lineId", path.get("id"));
            stop.add("pathStopId", path.get("id"));
            if (i > 0) {
                route.add(stop);
            }
        }
        JsonObject transport = new JsonObject();
        transport.add("number", info.get("number"));
        transport.add("color", info.get("color"));
        transport.add("fontColor", info.get("fontColor"));
        transport.add("type", info.get("type"));
        transport.add("pathId", path.get("id"));
        transport.add("pathName", path.get("id"));
        JsonObject startStop = route.size() > 0 ? route.get(0).getAsJsonObject().deepCopy() : new JsonObject();
        startStop.add("id", stops.get(0).get("id"));
        startStop.add("name", stops.get(0).get("name"));
        startStop.addProperty("time", 0);
        // A subway or train ride is a step of its own kind (a subway step names its line); others are publicTransport steps.
        String kind = info.get("type").getAsString();
        JsonObject step = step("subway".equals(kind) || "train".equals(kind) ? kind : "publicTransport", (int) Math.round(metres / RIDE), (int) Math.round(metres), line);
        if ("subway".equals(kind)) {
            JsonObject subwayLine = new JsonObject();
            subwayLine.add("id", path.get("id"));
            subwayLine.add("number", info.get("number"));
            subwayLine.add("name", info.get("name"));
            subwayLine.add("color", info.get("color"));
            step.add("lines", new JsonArray());
            step.getAsJsonArray("lines").add(subwayLine);
        }
        step.add("startStop", startStop);
        step.add("route", route);
        step.add("transport", new JsonArray());
        step.getAsJsonArray("transport").add(transport);
        return step;
    }

    private static JsonObject step(String type, int time, int distance, List<double[]> line) {
        List<Point> points = new ArrayList<>();
        for (double[] point : line) {
            points.add(Point.fromLngLat(point[1], point[0]));
        }
        JsonObject step = new JsonObject();
        step.addProperty("type", type);
        step.addProperty("time", time);
        step.addProperty("distance", distance);
        step.add("route", new JsonArray());
        step.add("infrastructureSegmentList", new JsonArray());
        step.addProperty("waitTime", 0);
        step.addProperty("startAddress", "");
        step.addProperty("finishAddress", "");
        step.addProperty("encodedPolyline", PolylineUtils.encode(points, 5));
        return step;
    }

    /** A seed stop, or else a station of the seed's metro, by id. */
    private static JsonObject stopOrStation(LocalBackend backend, String id) {
        JsonObject stop = MainRoutes.seedStop(backend, id);
        for (JsonElement station : stop == null ? backend.seed.getAsJsonObject("metro").getAsJsonArray("stations") : new JsonArray()) {
            if (station.getAsJsonObject().get("id").getAsString().equals(id)) {
                stop = station.getAsJsonObject();
            }
        }
        return stop;
    }

    private static double[] at(JsonObject stop) {
        return new double[] {stop.get("lat").getAsDouble(), stop.get("lon").getAsDouble()};
    }

    /** "lat,lon" as numbers, or null. */
    static double[] point(String text) {
        String[] parts = String.valueOf(text).split(",");
        try {
            return parts.length == 2 ? new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
