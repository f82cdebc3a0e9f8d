// Stand-in for the app's backend: the journey tracker (feature__main.api.MainApi route-tracker/..., and
// server.RequestService route-tracker/journey). A journey that POST route-tracker/journey/{id} started (RouterRoutes)
// follows the locations the app sends and can be read back by its id. A location within reach of the route's finish ends it; from then on the
// tracker answers 404 for it, which the app's on-way service takes as the end of the trip, and the journey's summary
// can be had. The user may end a journey before that (cancel).
// A journey planned for a planned route's departure time (POST route-tracker/journey/{id}/plan) waits for
// it: the reminder to leave home goes the minutes before it that the app sent, chosen from the estimate's range.
// JSON names follow OnWayRoutesResults, SendUserLocations, PushSettingsResult/Body, JourneyFinishedInfo,
// RouteExitEstimateData and RouteExitEstimateStartBody. The seed's past journeys are finished from the start.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.utils.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

final class JourneyRoutes {
    /** How near the route's finish a location ends the journey, metres. */
    private static final double ARRIVED = 100;
    /** The reminders to leave home before a planned departure: every few minutes, up to the most minutes before it. */
    private static final int REMIND_STEP = 5;
    private static final int REMIND_MOST = 30;

    private JourneyRoutes() {
    }

    static void register(LocalBackend backend) {
        // The rides the user made before (the seed's "pastJourneys"): each the ride that the router plans between its
        // points by its transport, started and finished at its times.
        for (JsonElement one : backend.seed.getAsJsonArray("pastJourneys")) {
            JsonObject past = one.getAsJsonObject();
            JsonObject route = RouterRoutes.ride(backend, List.of(past.get("transport").getAsString()),
                    RouterRoutes.point(past.get("from").getAsString()), RouterRoutes.point(past.get("to").getAsString()));
            route.add("id", past.get("id"));
            JsonObject journey = new JsonObject();
            journey.add("id", past.get("id"));
            journey.addProperty("state", "finished");
            journey.add("departAt", past.get("departAt"));
            journey.add("finishedAt", past.get("finishedAt"));
            backend.<JsonObject>store("plannedRoutes").put(past.get("id").getAsString(), route);
            backend.<JsonObject>store("journeys").put(past.get("id").getAsString(), journey);
        }
        // The user's journeys that are not over: going on or planned.
        backend.route("GET", "route-tracker/journey", request -> {
            JsonArray items = new JsonArray();
            for (JsonObject journey : backend.<JsonObject>store("journeys").values()) {
                if (List.of("inProgress", "planned", "plannedSoon").contains(journey.get("state").getAsString())) {
                    items.add(journey);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("PATCH", "route-tracker/journey/{routeId}/location", request -> {
            String id = request.pathParams.get("routeId");
            JsonObject journey = backend.<JsonObject>store("journeys").get(id);
            List<Point> line = routeLine(backend, id);
            for (JsonElement location : journey == null ? new JsonArray() : request.json().getAsJsonObject().getAsJsonArray("locations")) {
                double lat = location.getAsJsonObject().get("lat").getAsDouble();
                double lon = location.getAsJsonObject().get("lon").getAsDouble();
                backend.<JsonArray>store("journeyTracks").computeIfAbsent(id, key -> new JsonArray()).add(location);
                if ("inProgress".equals(journey.get("state").getAsString()) && MainRoutes.metres(lat, lon, at(line.get(line.size() - 1))) <= ARRIVED) {
                    journey.addProperty("state", "finished");
                    journey.addProperty("finishedAt", System.currentTimeMillis() / 1000);
                }
            }
            if (journey == null || !"inProgress".equals(journey.get("state").getAsString())) {
                return LocalBackend.Reply.error(404, "not_found", "no journey in progress " + id);
            }
            return LocalBackend.Reply.ok(new JsonObject());
        });

        // One journey, going on or finished: the route it follows, its points and the step reached (JourneyRouteSessionBody,
        // FinishRoute). The route's departAt is left out: the journey's start is the start point's reachedAt.
        backend.route("GET", "route-tracker/journey/{id}", request -> {
            String id = request.pathParams.get("id");
            JsonObject journey = backend.<JsonObject>store("journeys").get(id);
            if (journey == null) {
                return LocalBackend.Reply.error(404, "not_found", "no journey " + id);
            }
            JsonObject route = backend.<JsonObject>store("plannedRoutes").get(id).deepCopy();
            route.remove("departAt");
            List<Point> line = routeLine(backend, id);
            JsonObject answer = new JsonObject();
            answer.add("journey", route);
            answer.add("points", points(backend, line, journey.get("state").getAsString().startsWith("planned") ? null : journey.get("departAt").getAsLong(),
                    journey.has("finishedAt") ? journey.get("finishedAt").getAsLong() : null));
            answer.addProperty("currentStep", journey.has("finishedAt") ? route.getAsJsonArray("steps").size() - 1 : 0);
            answer.addProperty("irrelevant", false);
            return LocalBackend.Reply.ok(answer);
        });

        // The minutes before a planned route's departure the user may be reminded to leave home: every REMIND_STEP
        // minutes, up to REMIND_MOST or the minutes left until the departure.
        backend.route("GET", "route-tracker/journey/{routeId}/estimate", request -> {
            Long departAt = departAt(backend.<JsonObject>store("plannedRoutes").get(request.pathParams.get("routeId")));
            if (departAt == null) {
                return LocalBackend.Reply.error(404, "not_found", "no route planned for a departure time " + request.pathParams.get("routeId"));
            }
            long minutesLeft = (departAt - System.currentTimeMillis() / 1000) / 60;
            if (minutesLeft < REMIND_STEP) {
                return LocalBackend.Reply.error(400, "bad_request", "the departure is less than " + REMIND_STEP + " minutes away");
            }
            JsonObject estimate = new JsonObject();
            estimate.addProperty("min", REMIND_STEP);
            estimate.addProperty("max", Math.min(REMIND_MOST, minutesLeft / REMIND_STEP * REMIND_STEP));
            estimate.addProperty("step", REMIND_STEP);
            return LocalBackend.Reply.ok(estimate);
        });

        // A journey planned along a planned route: it waits for the route's departure, with the reminder to leave home
        // the minutes before it that the app sent (none without them); soon once that time has come.
        backend.route("POST", "route-tracker/journey/{routeId}/plan", request -> {
            JsonObject route = backend.<JsonObject>store("plannedRoutes").get(request.pathParams.get("routeId"));
            Long departAt = departAt(route);
            if (departAt == null) {
                return LocalBackend.Reply.error(404, "not_found", "no route planned for a departure time " + request.pathParams.get("routeId"));
            }
            if (departAt < System.currentTimeMillis() / 1000) {
                return LocalBackend.Reply.error(400, "bad_request", "the departure has passed");
            }
            JsonElement minutesBefore = request.json().getAsJsonObject().get("minutesBefore");
            long remindAt = minutesBefore == null || minutesBefore.isJsonNull() ? departAt : departAt - minutesBefore.getAsLong() * 60;
            JsonObject notifications = new JsonObject();
            notifications.addProperty("stopExitReminder", minutesBefore != null && !minutesBefore.isJsonNull());
            JsonObject journey = new JsonObject();
            journey.add("id", route.get("id"));
            journey.addProperty("state", remindAt <= System.currentTimeMillis() / 1000 ? "plannedSoon" : "planned");
            journey.add("notifications", notifications);
            journey.add("time", route.get("time"));
            journey.addProperty("departAt", departAt);
            journey.addProperty("irrelevant", false);
            backend.<JsonObject>store("journeys").put(route.get("id").getAsString(), journey);
            return LocalBackend.Reply.ok(journey);
        });

        // Ending a journey that is going on or planned: it is cancelled (and stays relevant), and so leaves the active list.
        backend.route("POST", "route-tracker/journey/{id}/cancel", request -> {
            JsonObject journey = backend.<JsonObject>store("journeys").get(request.pathParams.get("id"));
            if (journey == null) {
                return LocalBackend.Reply.error(404, "not_found", "no journey " + request.pathParams.get("id"));
            }
            if (!List.of("inProgress", "planned", "plannedSoon").contains(journey.get("state").getAsString())) {
                return LocalBackend.Reply.error(400, "bad_request", "the journey is over " + request.pathParams.get("id"));
            }
            journey.addProperty("state", "cancelled");
            journey.addProperty("irrelevant", false);
            return LocalBackend.Reply.ok(journey);
        });

        backend.route("POST", "route-tracker/journey/{id}/complete", request -> {
            JsonObject summary = summary(backend, request.pathParams.get("id"));
            return summary == null ? LocalBackend.Reply.error(404, "not_found", "no finished journey " + request.pathParams.get("id"))
                    : LocalBackend.Reply.ok(summary);
        });

        // The user's journey notifications: a stop-exit reminder (off until the user turns it on) and a finish notice.
        backend.route("GET", "route-tracker/push-settings", request -> LocalBackend.Reply.ok(pushSettings(backend)));
        backend.route("PATCH", "route-tracker/push-settings", request -> {
            JsonObject body = request.json().getAsJsonObject();
            pushSettings(backend).add(body.get("type").getAsString(), body.get("toggle"));
            return LocalBackend.Reply.ok(new JsonObject());
        });
    }

    /** The summary of a finished journey (null if none): its route's points, distance and time, and when it started and ended. */
    static JsonObject summary(LocalBackend backend, String id) {
        JsonObject journey = backend.<JsonObject>store("journeys").get(id);
        if (journey == null || !journey.has("finishedAt")) {
            return null;
        }
        JsonObject route = backend.<JsonObject>store("plannedRoutes").get(id);
        List<Point> line = routeLine(backend, id);
        long startedAt = journey.get("departAt").getAsLong();
        long finishedAt = journey.get("finishedAt").getAsLong();
        int footDistance = 0;
        for (JsonElement step : route.getAsJsonArray("steps")) {
            footDistance += "foot".equals(step.getAsJsonObject().get("type").getAsString()) ? step.getAsJsonObject().get("distance").getAsInt() : 0;
        }
        JsonObject points = points(backend, line, startedAt, finishedAt);
        JsonObject statistic = new JsonObject();
        statistic.add("calories", route.get("calories"));
        statistic.add("emissions", route.get("co2Emissions"));
        statistic.addProperty("footStepDistance", footDistance);
        statistic.addProperty("time", finishedAt - startedAt);
        JsonObject summary = new JsonObject();
        summary.addProperty("id", id);
        summary.add("distance", route.get("distance"));
        summary.addProperty("startedAt", startedAt);
        summary.addProperty("finishedAt", finishedAt);
        summary.add("points", points);
        summary.add("statistic", statistic);
        summary.add("steps", new JsonArray());
        return summary;
    }

    /** A journey's start and finish on its route's line, with when they were reached (null while not reached). */
    private static JsonObject points(LocalBackend backend, List<Point> line, Long startedAt, Long finishedAt) {
        JsonObject points = new JsonObject();
        points.add("start", point(backend, line.get(0), startedAt));
        points.add("finish", point(backend, line.get(line.size() - 1), finishedAt));
        points.add("waypoints", new JsonArray());
        return points;
    }

    private static JsonObject pushSettings(LocalBackend backend) {
        return backend.<JsonObject>store("pushSettings").computeIfAbsent("user", key -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("stopExitReminder", false);
            settings.addProperty("journeyFinish", true);
            return settings;
        });
    }

    /** When a planned route leaves, epoch seconds (the old planner's), or its departure time in the city's time (null: none, or no route). */
    private static Long departAt(JsonObject route) {
        if (route == null || !route.has("departAt")) {
            return null;
        }
        if (route.getAsJsonPrimitive("departAt").isNumber()) {
            return route.get("departAt").getAsLong();
        }
        return java.time.LocalDateTime.parse(route.get("departAt").getAsString()).atZone(java.time.ZoneId.of("Europe/Moscow")).toEpochSecond();
    }

    /** The points of a planned route, from its steps' polylines. */
    private static List<Point> routeLine(LocalBackend backend, String id) {
        JsonObject route = backend.<JsonObject>store("plannedRoutes").get(id);
        List<Point> line = new ArrayList<>();
        for (JsonElement step : route == null ? new JsonArray() : route.getAsJsonArray("steps")) {
            line.addAll(PolylineUtils.decode(step.getAsJsonObject().get("encodedPolyline").getAsString(), 5));
        }
        return line;
    }

    private static JsonObject at(Point point) {
        JsonObject at = new JsonObject();
        at.addProperty("lat", point.latitude());
        at.addProperty("lon", point.longitude());
        return at;
    }

    /** A point of the trip, named by the address the geocoder gives there (empty where it gives none). */
    private static JsonObject point(LocalBackend backend, Point point, Long reachedAt) {
        JsonObject address = MainMapRoutes.addressAt(backend, point.latitude(), point.longitude());
        JsonObject one = new JsonObject();
        one.addProperty("address", address == null ? "" : address.get("name").getAsString());
        one.addProperty("lat", point.latitude());
        one.addProperty("lng", point.longitude());
        one.addProperty("reachedAt", reachedAt);
        return one;
    }
}
