// Stand-in for the app's backend: microtransit (server.RequestService microtransit/*, JSON names of the
// microtransit.data models). The zones, fixed stations, vans and seat price come from the seed's "microtransit".
// A search offers one trip a van: from the picked station or point to the other, boarding once the van has driven
// to the start and at the seat price times the passengers; a booked trip is the user's current one, which the van's
// QR code boards, the user cancels (with a reason) or rates, and which stays current until the user has viewed its end or books again.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class MicrotransitRoutes {
    /** A van's speed in metres a second (about 25 km/h in town). */
    private static final double SPEED = 7;

    private MicrotransitRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("microtransit");
        // offers: trip id -> offered trip; trips: user id -> current trip; history: user id -> ended trips
        Map<String, JsonObject> offers = backend.store("microtransitOffers");
        Map<String, JsonObject> trips = backend.store("microtransitTrips");
        Map<String, JsonArray> history = backend.store("microtransitHistory");

        // Zones and stations, or those of one zone; inactive ones only when asked for.
        backend.route("GET", "microtransit/origin-destination", request -> MobilityRoutes.withUser(backend, request, user -> {
            boolean inactive = "1".equals(request.query.get("includeInactive"));
            String zone = request.query.get("zoneId");
            JsonArray zones = new JsonArray();
            for (JsonElement one : seed.getAsJsonArray("zones")) {
                if ((zone == null || zone.equals(one.getAsJsonObject().get("id").getAsString())) && (inactive || active(one))) {
                    zones.add(one);
                }
            }
            JsonArray stations = new JsonArray();
            for (JsonElement one : seed.getAsJsonArray("fixedStations")) {
                if ((zone == null || one.getAsJsonObject().getAsJsonArray("zoneIds").contains(new com.google.gson.JsonPrimitive(zone))) && (inactive || active(one))) {
                    stations.add(one);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("zones", zones);
            answer.add("fixedStations", stations);
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("POST", "microtransit/trip/options", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject from = place(seed, body, "originFixedStationId", "originPoint");
            JsonObject to = place(seed, body, "destinationFixedStationId", "destinationPoint");
            if (from == null || to == null) {
                return LocalBackend.Reply.error(400, "NoRoute", "Choose where to board and where to get off");
            }
            int passengers = body.get("passengerCount").getAsInt();
            long now = System.currentTimeMillis() / 1000;
            int travel = seconds(from, to);
            JsonArray variants = new JsonArray();
            for (JsonElement one : seed.getAsJsonArray("vans")) {
                JsonObject van = one.getAsJsonObject();
                int boardingIn = seconds(van.getAsJsonObject("location"), from);
                JsonObject trip = new JsonObject();
                trip.addProperty("id", UUID.randomUUID().toString());
                trip.addProperty("status", "PROPOSED");
                trip.add("startingPoint", from);
                trip.add("boardingPoint", from);
                trip.add("dropoffPoint", to);
                trip.add("endingPoint", to);
                trip.addProperty("boardingIn", boardingIn);
                trip.addProperty("boardingAt", now + boardingIn);
                trip.addProperty("boardingWaitingTime", 120);
                trip.addProperty("boardingEndsAt", now + boardingIn + 120);
                trip.addProperty("travelTime", travel);
                trip.addProperty("dropoffIn", boardingIn + travel);
                trip.addProperty("dropoffAt", now + boardingIn + travel);
                trip.addProperty("passengerCount", passengers);
                trip.addProperty("cost", seed.get("seatPrice").getAsInt() * passengers);
                trip.addProperty("cancellationCost", 0);
                trip.addProperty("freeCancellationTime", now + boardingIn);
                trip.addProperty("bookingAvailableUntil", now + 300);
                trip.addProperty("isRated", false);
                trip.add("vehicle", van);
                trip.addProperty("scanQrCodeText", "Scan the QR code by the van's door");
                variants.add(trip);
                synchronized (backend) {
                    offers.put(trip.get("id").getAsString(), trip);
                }
            }
            return LocalBackend.Reply.ok(variants);
        }));

        backend.route("POST", "microtransit/trip/book", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject offer = offers.remove(body.has("tripId") ? body.get("tripId").getAsString() : "");
                if (offer == null || offer.get("bookingAvailableUntil").getAsLong() < System.currentTimeMillis() / 1000) {
                    return LocalBackend.Reply.error(409, "OutdatedTripBooking", "The trip can no longer be booked, search again");
                }
                JsonObject current = trips.get(user);
                if (current != null && (waiting(current) || "BOARDED".equals(current.get("status").getAsString()))) {
                    return LocalBackend.Reply.error(409, "TripInProgress", "You already have a trip");
                }
                if (current != null) {
                    // an ended trip whose end the user has not viewed goes to the history
                    history.computeIfAbsent(user, key -> new JsonArray()).add(trips.remove(user));
                }
                if (!body.has("meansOfPayment") || body.get("meansOfPayment").isJsonNull()) {
                    return LocalBackend.Reply.error(402, "NoPaymentMethod", "Add a bank card to pay for the trip");
                }
                offer.addProperty("status", "ASSIGNED");
                offer.add("paymentMethod", body.get("paymentMethod"));
                trips.put(user, offer);
                return LocalBackend.Reply.ok(offer);
            }
        }));

        // The current trip, or no content when the user has none.
        backend.route("GET", "microtransit/trip/current", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject trip = trips.get(user);
                long now = System.currentTimeMillis() / 1000;
                if (trip != null && "ASSIGNED".equals(trip.get("status").getAsString()) && trip.get("boardingAt").getAsLong() <= now) {
                    trip.addProperty("status", "ARRIVED");
                }
                if (trip != null && "BOARDED".equals(trip.get("status").getAsString()) && trip.get("dropoffAt").getAsLong() <= now) {
                    trip.addProperty("status", "FINISHED");
                }
                return trip == null ? LocalBackend.Reply.empty(204) : LocalBackend.Reply.ok(trip);
            }
        }));

        // Boarding: the code on the van's door names the van, which must be the trip's.
        backend.route("POST", "microtransit/trip/board", request -> MobilityRoutes.withUser(backend, request, user -> {
            String van = request.json().getAsJsonObject().get("vfhId").getAsString();
            synchronized (backend) {
                JsonObject trip = trips.get(user);
                if (trip == null || !waiting(trip)) {
                    return LocalBackend.Reply.error(409, "NoTripToBoard", "You have no trip to board");
                }
                if (!trip.getAsJsonObject("vehicle").get("vfhId").getAsString().equals(van)) {
                    return LocalBackend.Reply.error(400, "WrongVehicle", "This is not the van of your trip");
                }
                long now = System.currentTimeMillis() / 1000;
                trip.addProperty("status", "BOARDED");
                trip.addProperty("boardingAt", now);
                trip.addProperty("dropoffIn", trip.get("travelTime").getAsInt());
                trip.addProperty("dropoffAt", now + trip.get("travelTime").getAsInt());
                return LocalBackend.Reply.ok(trip);
            }
        }));

        backend.route("POST", "microtransit/trip/cancel", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject trip = trips.get(user);
                if (trip == null || !waiting(trip)) {
                    return LocalBackend.Reply.error(409, "NoTripToCancel", "The trip can no longer be cancelled");
                }
                trip.addProperty("status", "CANCELED");
                trip.addProperty("cancellationInitiator", "Rider");
                trip.addProperty("cancellationText", "You cancelled the trip");
                return LocalBackend.Reply.ok(trip);
            }
        }));

        backend.route("GET", "microtransit/trip/cancel-reason", request -> LocalBackend.Reply.ok(seed.get("cancelReasons")));
        backend.route("POST", "microtransit/trip/cancel-reason", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject trip = ended(trips.get(user), history.get(user), body.get("tripId").getAsString());
                if (trip == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such trip");
                }
                trip.add("cancellationReason", body);
            }
            return LocalBackend.Reply.empty(200);
        }));

        backend.route("POST", "microtransit/trip/rate", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject trip = ended(trips.get(user), history.get(user), body.get("tripId").getAsString());
                if (trip == null || !"FINISHED".equals(trip.get("status").getAsString())) {
                    return LocalBackend.Reply.error(409, "NotFinished", "Only a finished trip can be rated");
                }
                trip.addProperty("isRated", true);
                trip.add("rating", body.get("rating"));
            }
            return LocalBackend.Reply.empty(200);
        }));

        // The user has seen how the trip ended: it moves to the history.
        backend.route("POST", "microtransit/trip/view", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject trip = trips.get(user);
                if (trip == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no current trip");
                }
                String status = trip.get("status").getAsString();
                if (status.equals("FINISHED") || status.equals("CANCELED") || status.equals("NO_SHOW")) {
                    trips.remove(user);
                    history.computeIfAbsent(user, key -> new JsonArray()).add(trip);
                }
                return LocalBackend.Reply.ok(trip);
            }
        }));

        backend.route("GET", "microtransit/trip/history", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonArray page = new JsonArray();
            synchronized (backend) {
                JsonArray all = history.getOrDefault(user, new JsonArray());
                int first = (Integer.parseInt(request.query.getOrDefault("page", "1")) - 1) * 20;
                for (int i = all.size() - 1 - Math.max(first, 0); i >= 0 && page.size() < 20; i--) {
                    page.add(all.get(i));
                }
            }
            return LocalBackend.Reply.ok(page);
        }));

        backend.route("GET", "microtransit/support/zone", request -> {
            JsonObject zones = new JsonObject();
            JsonArray names = new JsonArray();
            for (JsonElement one : seed.getAsJsonArray("zones")) {
                names.add(one.getAsJsonObject().get("name"));
            }
            zones.add("items", names);
            return LocalBackend.Reply.ok(zones);
        });
        backend.route("GET", "microtransit/support/category", request -> LocalBackend.Reply.ok(seed.get("supportCategories")));
        backend.route("POST", "microtransit/support/issue", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                backend.<JsonElement>store("microtransitIssues").put(UUID.randomUUID().toString(), request.json());
            }
            return LocalBackend.Reply.empty(200);
        }));
    }

    /** Whether the trip's van is on its way to the start or waits there. */
    private static boolean waiting(JsonObject trip) {
        String status = trip.get("status").getAsString();
        return status.equals("ASSIGNED") || status.equals("ARRIVED");
    }

    private static boolean active(JsonElement item) {
        JsonElement status = item.getAsJsonObject().get("status");
        String name = status == null || status.isJsonNull() ? "" : status.getAsJsonObject().get("name").getAsString();
        return name.equals("active") || name.equals("sleeping");
    }

    /** The trip's end or start: a fixed station by id, else the point sent; as address, lat and lon. */
    private static JsonObject place(JsonObject seed, JsonObject body, String stationKey, String pointKey) {
        JsonObject place = new JsonObject();
        if (body.has(stationKey) && !body.get(stationKey).isJsonNull()) {
            for (JsonElement one : seed.getAsJsonArray("fixedStations")) {
                JsonObject station = one.getAsJsonObject();
                if (station.get("id").getAsString().equals(body.get(stationKey).getAsString())) {
                    place.add("address", station.get("name"));
                    place.add("lat", station.get("lat"));
                    place.add("lon", station.get("lon"));
                    return place;
                }
            }
            return null;
        }
        JsonElement point = body.get(pointKey);
        if (point == null || point.isJsonNull()) {
            return null;
        }
        place.addProperty("address", "");
        place.add("lat", point.getAsJsonObject().get("lat"));
        place.add("lon", point.getAsJsonObject().get("lon"));
        return place;
    }

    /** Driving time between two lat/lon places, by straight distance. */
    private static int seconds(JsonObject a, JsonObject b) {
        double lat = Math.toRadians(a.get("lat").getAsDouble() - b.get("lat").getAsDouble());
        double lon = Math.toRadians(a.get("lon").getAsDouble() - b.get("lon").getAsDouble()) * Math.cos(Math.toRadians(a.get("lat").getAsDouble()));
        return (int) Math.round(Math.hypot(lat, lon) * 6_371_000 / SPEED);
    }

    private static JsonObject ended(JsonObject current, JsonArray past, String id) {
        if (current != null && current.get("id").getAsString().equals(id)) {
            return current;
        }
        for (JsonElement one : past == null ? new JsonArray() : past) {
            if (one.getAsJsonObject().get("id").getAsString().equals(id)) {
                return one.getAsJsonObject();
            }
        }
        return null;
    }
}
