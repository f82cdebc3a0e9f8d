// Stand-in for the app's backend: the mobility services' endpoints (parking profile, cars and sessions, signed
// service offers, the bike user and its registration, scooter and carsharing operators) for the session's user.
// Paths and JSON names follow server.RequestService, ScooterApi, MapCardApi and the data.parking, data.bike,
// data.carsharing and universal_scooter models; the operators come from the seed.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class MobilityRoutes {
    private MobilityRoutes() {
    }

    static void register(LocalBackend backend) {
        // parkingCars: user id -> {car id -> car}; signedOffers: "user id/offer" -> version; bikeUsers: user id -> sign-up body
        Map<String, JsonObject> parkingCars = backend.store("parkingCars");
        Map<String, String> signedOffers = backend.store("signedOffers");
        Map<String, JsonObject> bikeUsers = backend.store("bikeUsers");
        // parkingSessions: user id -> {session id -> session}; carsharingLinks: "user id/service" -> policy version
        Map<String, JsonObject> parkingSessions = backend.store("parkingSessions");
        Map<String, String> carsharingLinks = backend.store("carsharingLinks");

        // The parking account of the user: balance, settings and the cars added so far.
        backend.route("GET", "parking/me", request -> withUser(backend, request, user -> {
            JsonObject profile = new JsonObject();
            profile.addProperty("balance", 0);
            profile.add("cars", cars(backend, parkingCars, user));
            profile.addProperty("isPush", true);
            profile.addProperty("isActive", true);
            profile.addProperty("supportText", "");
            return LocalBackend.Reply.ok(profile);
        }));

        backend.route("POST", "parking/car/add", request -> withUser(backend, request, user -> {
            JsonObject car = request.json().getAsJsonObject().deepCopy();
            car.addProperty("id", UUID.randomUUID().toString());
            car.addProperty("isParked", false);
            synchronized (backend) {
                parkingCars.computeIfAbsent(user, key -> new JsonObject()).add(car.get("id").getAsString(), car);
            }
            return LocalBackend.Reply.ok(car);
        }));

        backend.route("GET", "parking/car/list", request -> withUser(backend, request, user -> {
            JsonObject answer = new JsonObject();
            answer.add("items", cars(backend, parkingCars, user));
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("DELETE", "parking/car/{id}", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject cars = parkingCars.get(user);
                if (cars == null || cars.remove(request.pathParams.get("id")) == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such car");
                }
            }
            return LocalBackend.Reply.empty(200);
        }));

        // A parking session on one of the user's cars, running for the chosen minutes from now.
        backend.route("POST", "parking/start", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            long now = System.currentTimeMillis() / 1000;
            JsonObject session = new JsonObject();
            synchronized (backend) {
                JsonObject car = parkingCars.getOrDefault(user, new JsonObject()).getAsJsonObject(body.get("carId").getAsString());
                if (car == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such car");
                }
                session.addProperty("id", UUID.randomUUID().toString());
                session.add("car", car);
                JsonObject line = new JsonObject();
                line.add("id", body.get("lineId"));
                session.add("line", line);
                session.addProperty("startedAt", now);
                session.addProperty("finishedAt", now + 60L * (body.has("duration") ? body.get("duration").getAsInt() : 60));
                session.addProperty("status", "active");
                session.addProperty("edited", false);
                session.addProperty("extended", false);
                parkingSessions.computeIfAbsent(user, key -> new JsonObject()).add(session.get("id").getAsString(), session);
            }
            return LocalBackend.Reply.ok(session);
        }));

        // The user's sessions that have not run out yet.
        backend.route("GET", "parking/active", request -> withUser(backend, request, user -> {
            JsonArray items = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            synchronized (backend) {
                parkingSessions.getOrDefault(user, new JsonObject()).entrySet().forEach(session -> {
                    if (session.getValue().getAsJsonObject().get("finishedAt").getAsLong() > now) {
                        items.add(session.getValue());
                    }
                });
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        }));

        // The scooter operators of the seed, each with whether the user has signed its offer.
        backend.route("GET", "scooter/universal/organisations", request -> withUser(backend, request, user -> {
            JsonArray organisations = new JsonArray();
            synchronized (backend) {
                for (JsonElement seed : backend.seed.getAsJsonArray("scooterOrganisations")) {
                    JsonObject one = seed.getAsJsonObject().deepCopy();
                    one.addProperty("offerSigned", signedOffers.containsKey(user + "/scooter/" + one.get("alias").getAsString()));
                    one.addProperty("userRegistered", one.get("offerSigned").getAsBoolean());
                    organisations.add(one);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("organisations", organisations);
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("GET", "scooter/universal/offer/{alias}", request -> {
            JsonObject organisation = seedItem(backend, "scooterOrganisations", "alias", request.pathParams.get("alias"));
            if (organisation == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown operator");
            }
            JsonObject offer = new JsonObject();
            offer.addProperty("id", organisation.get("alias").getAsString());
            offer.addProperty("version", 1);
            offer.addProperty("content", organisation.get("name").getAsString());
            offer.addProperty("url", "");
            JsonArray offers = new JsonArray();
            offers.add(offer);
            JsonObject summary = new JsonObject();
            summary.addProperty("content", "Terms of " + organisation.get("name").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("offers", offers);
            answer.add("summary", summary);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "scooter/universal/offer/approve/{alias}", request -> withUser(backend, request, user -> {
            if (seedItem(backend, "scooterOrganisations", "alias", request.pathParams.get("alias")) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown operator");
            }
            synchronized (backend) {
                signedOffers.put(user + "/scooter/" + request.pathParams.get("alias"), "1");
            }
            return LocalBackend.Reply.empty(200);
        }));

        // The carsharing operators of the seed; auth once the user has linked the service by token.
        backend.route("GET", "carsharing-organisations", request -> withUser(backend, request, user -> {
            JsonArray organisations = new JsonArray();
            synchronized (backend) {
                for (JsonElement seed : backend.seed.getAsJsonArray("carsharingOrganisations")) {
                    JsonObject one = seed.getAsJsonObject().deepCopy();
                    one.addProperty("auth", carsharingLinks.containsKey(user + "/" + one.get("service").getAsString()));
                    organisations.add(one);
                }
            }
            return LocalBackend.Reply.ok(organisations);
        }));

        backend.route("POST", "carsharing/token", request -> withUser(backend, request, user -> {
            String service = request.query.get("service");
            if (seedItem(backend, "carsharingOrganisations", "service", service) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown service");
            }
            if (request.header("User-Location") == null) {
                return LocalBackend.Reply.error(400, "bad_request", "no user location");
            }
            synchronized (backend) {
                carsharingLinks.put(user + "/" + service, request.json().getAsJsonObject().get("policyVersion").getAsString());
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        // Social taxi: open to the session's user; its orders are planned until their ride time, then completed.
        Map<String, JsonArray> socialTaxiOrders = backend.store("socialTaxiOrders");
        backend.route("GET", "social-taxi/service-access", request -> withUser(backend, request, user -> LocalBackend.Reply.empty(200)));

        backend.route("POST", "social-taxi/order", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject order = new JsonObject();
            synchronized (backend) {
                JsonArray orders = socialTaxiOrders.computeIfAbsent(user, key -> new JsonArray());
                order.addProperty("id", String.valueOf(orders.size() + 1));
                order.addProperty("number", orders.size() + 1);
                order.addProperty("sourceTime", body.get("rideTime").getAsInt());
                JsonArray addresses = body.getAsJsonArray("addresses");
                order.add("sourceLocation", addresses.get(0));
                order.add("destinationLocation", addresses.get(addresses.size() - 1));
                for (String text : new String[] {"source", "destination", "carMark", "carModel", "carColor"}) {
                    order.addProperty(text, ""); // no address names are sent, and no car is assigned yet
                }
                orders.add(order);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderId", order.get("number").getAsInt());
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("GET", "social-taxi/order", request -> withUser(backend, request, user -> {
            JsonArray planned = new JsonArray();
            JsonArray completed = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            synchronized (backend) {
                for (JsonElement order : socialTaxiOrders.getOrDefault(user, new JsonArray())) {
                    JsonObject one = order.getAsJsonObject().deepCopy();
                    boolean done = one.get("sourceTime").getAsLong() <= now;
                    JsonObject status = new JsonObject();
                    status.addProperty("id", done ? 2 : 1);
                    status.addProperty("title", done ? "Completed" : "Planned");
                    status.addProperty("textColor", "#FFFFFF");
                    status.addProperty("backgroundColor", done ? "#757575" : "#1E88E5");
                    one.add("status", status);
                    (done ? completed : planned).add(one);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("current", new JsonArray());
            answer.add("planned", planned);
            answer.add("completed", completed);
            return LocalBackend.Reply.ok(answer);
        }));

        // A service offer: signed once the user has accepted it.
        backend.route("GET", "user-offers/{id}", request -> withUser(backend, request, user -> {
            JsonObject offer = new JsonObject();
            offer.addProperty("id", request.pathParams.get("id"));
            offer.addProperty("content", "");
            offer.addProperty("version", "1");
            synchronized (backend) {
                offer.addProperty("signed", signedOffers.containsKey(user + "/" + request.pathParams.get("id")));
            }
            return LocalBackend.Reply.ok(offer);
        }));

        backend.route("POST", "user-offers/{id}", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                signedOffers.put(user + "/" + request.pathParams.get("id"), "1");
            }
            return LocalBackend.Reply.empty(200);
        }));

        // The bike account exists once the user has registered for it.
        backend.route("GET", "velobike/user/info", request -> withUser(backend, request, user -> {
            JsonObject info = new JsonObject();
            synchronized (backend) {
                info.addProperty("exist", bikeUsers.containsKey(user));
                info.addProperty("enabled", bikeUsers.containsKey(user));
            }
            return LocalBackend.Reply.ok(info);
        }));

        backend.route("POST", "velobike/user/registration", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                bikeUsers.put(user, request.json().getAsJsonObject());
            }
            return LocalBackend.Reply.empty(200);
        }));
    }

    interface UserHandler {
        LocalBackend.Reply handle(String userId);
    }

    /** Runs the handler for the user of the request's session; 401 without one. */
    static LocalBackend.Reply withUser(LocalBackend backend, LocalBackend.Request request, UserHandler handler) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        return user == null ? LocalBackend.Reply.error(401, "unauthorized", "no session for this token")
                : handler.handle(user.get("id").getAsString());
    }

    /** The seed list's entry whose key has the value, or null. */
    private static JsonObject seedItem(LocalBackend backend, String list, String key, String value) {
        for (JsonElement item : backend.seed.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray cars(LocalBackend backend, Map<String, JsonObject> parkingCars, String user) {
        JsonArray list = new JsonArray();
        synchronized (backend) {
            parkingCars.getOrDefault(user, new JsonObject()).entrySet().forEach(car -> list.add(car.getValue()));
        }
        return list;
    }
}
