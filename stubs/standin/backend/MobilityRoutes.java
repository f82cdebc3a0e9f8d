// Stand-in for the app's backend: the mobility services' endpoints (parking profile and cars, signed
// service offers, the bike user and its registration) for the session's user.
// Paths and JSON names follow server.RequestService and the data.parking, data.bike and data.scooters models.
package standin.backend;

import com.google.gson.JsonArray;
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

    private static JsonArray cars(LocalBackend backend, Map<String, JsonObject> parkingCars, String user) {
        JsonArray list = new JsonArray();
        synchronized (backend) {
            parkingCars.getOrDefault(user, new JsonObject()).entrySet().forEach(car -> list.add(car.getValue()));
        }
        return list;
    }
}
