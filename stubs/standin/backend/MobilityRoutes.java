// Stand-in for the app's backend: the mobility services' endpoints (parking profile, cars and sessions, signed
// service offers, the bike user, its registration and rides, scooter and carsharing operators, a carsharing
// operator's profile and its service switch, what the user's linked accounts owe, a car's card, and the rides booked
// on it with their history and what they left unpaid) for the session's user.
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
        // parkingSessions: user id -> {session id -> session}; carsharingLinks: "user id/service" -> policy version;
        // carsharingBirthdays: "user id/service" -> the birthday sent when it was linked
        Map<String, JsonObject> parkingSessions = backend.store("parkingSessions");
        Map<String, String> carsharingLinks = backend.store("carsharingLinks");
        Map<String, String> carsharingBirthdays = backend.store("carsharingBirthdays");

        // The parking account of the user: balance, settings and the cars added so far; 403 until the user has
        // signed in to parking by SMS, which the app answers with the parking sign-in.
        Map<String, JsonObject> parkingLogins = backend.store("parkingLogins");
        backend.route("GET", "parking/me", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                if (!parkingLogins.containsKey(user)) {
                    return LocalBackend.Reply.error(403, "403", "not signed in to parking");
                }
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("balance", 0);
            profile.add("cars", cars(backend, parkingCars, user));
            profile.addProperty("isPush", parkingLogins.get(user).get("isPush").getAsBoolean());
            profile.addProperty("isActive", true);
            profile.add("supportText", backend.seed.get("parkingSupportText"));
            return LocalBackend.Reply.ok(profile);
        }));

        // The parking sign-in: a code goes to the user's phone for the offer version accepted; its last 4 digits sign in.
        backend.route("POST", "parking/auth/request", request -> withUser(backend, request, user -> {
            JsonObject account = CoreRoutes.userOf(backend, request);
            if (!account.has("phone")) {
                return LocalBackend.Reply.error(400, "bad_request", "no phone");
            }
            JsonObject auth = new JsonObject();
            auth.addProperty("id", UUID.randomUUID().toString());
            auth.add("phone", account.get("phone"));
            auth.addProperty("attemptsLeft", 3);
            auth.addProperty("codeLength", 4);
            auth.addProperty("retriesIn", 60);
            auth.add("version", request.json().getAsJsonObject().get("version"));
            return LocalBackend.Reply.ok(auth);
        }));

        backend.route("POST", "parking/auth/code", request -> withUser(backend, request, user -> {
            String code = request.json().getAsJsonObject().get("code").getAsString();
            JsonObject account = CoreRoutes.userOf(backend, request);
            if (code.length() != 4 || !account.has("phone") || !account.get("phone").getAsString().endsWith(code)) {
                return LocalBackend.Reply.error(422, "422", "wrong code");
            }
            JsonObject login = new JsonObject();
            login.addProperty("isPush", true);
            synchronized (backend) {
                parkingLogins.put(user, login);
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        backend.route("PUT", "parking/me", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                if (!parkingLogins.containsKey(user)) {
                    return LocalBackend.Reply.error(403, "403", "not signed in to parking");
                }
                if (body.has("isPush")) {
                    parkingLogins.get(user).add("isPush", body.get("isPush"));
                }
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("balance", 0);
            profile.add("cars", cars(backend, parkingCars, user));
            profile.add("isPush", parkingLogins.get(user).get("isPush"));
            profile.addProperty("isActive", true);
            profile.add("supportText", backend.seed.get("parkingSupportText"));
            return LocalBackend.Reply.ok(profile);
        }));


        // A parking zone of the seed, as its card reads it, with its distance in metres from the user's position the app
        // sends (none when the app knows no position).
        backend.route("GET", "parking/line/{id}", request -> {
            JsonObject zone = parkingLine(backend, request.pathParams.get("id"));
            if (zone == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such parking");
            }
            try {
                double lat = Double.parseDouble(String.valueOf(request.query.get("lat")));
                double lon = Double.parseDouble(String.valueOf(request.query.get("lon")));
                zone.addProperty("distance", metresToZone(seedItem(backend, "parkingZones", "id", request.pathParams.get("id")).getAsJsonArray("polygon"), lat, lon));
            } catch (NumberFormatException unknownPosition) {
                // "null" when the app has no location: the card shows no distance.
            }
            return LocalBackend.Reply.ok(zone);
        });

        // A zone's congestion (0 low, 1 medium, 2 high) at each hour of the date of ts (seconds; now when none is
        // sent), from the seed's weekday or weekend line, and at the hour of ts.
        backend.route("GET", "parking/{id}/congestion", request -> {
            JsonObject zone = seedItem(backend, "parkingZones", "id", request.pathParams.get("id"));
            if (zone == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such parking");
            }
            String ts = request.query.get("ts");
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(ts == null || ts.isEmpty() ? System.currentTimeMillis() : Long.parseLong(ts) * 1000);
            int day = at.get(java.util.Calendar.DAY_OF_WEEK);
            JsonArray hourly = zone.getAsJsonObject("congestion").getAsJsonArray(
                    day == java.util.Calendar.SATURDAY || day == java.util.Calendar.SUNDAY ? "weekend" : "weekday");
            JsonArray data = new JsonArray();
            for (int hour = 0; hour < hourly.size(); hour++) {
                JsonObject one = new JsonObject();
                one.addProperty("hour", hour);
                one.add("ball", hourly.get(hour));
                data.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.add("id", zone.get("id"));
            answer.addProperty("date", String.format("%tF", at));
            answer.add("currentCongestion", hourly.get(at.get(java.util.Calendar.HOUR_OF_DAY)));
            answer.add("data", data);
            return LocalBackend.Reply.ok(answer);
        });

        // The seed's zones whose number, address or description hold every word typed, nearest the point sent first.
        backend.route("POST", "parking/query", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String[] words = body.get("query").getAsString().toLowerCase(java.util.Locale.ROOT).trim().split("\\s+");
            double lat = body.get("lat").getAsDouble();
            double lon = body.get("lon").getAsDouble();
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement element : backend.seed.getAsJsonArray("parkingZones")) {
                JsonObject zone = element.getAsJsonObject();
                String text = (zone.get("number").getAsString() + " " + zone.get("address").getAsString() + " "
                        + zone.get("description").getAsString()).toLowerCase(java.util.Locale.ROOT);
                if (java.util.Arrays.stream(words).allMatch(text::contains)) {
                    JsonObject line = parkingLine(backend, zone.get("id").getAsString());
                    line.addProperty("distance", metresToZone(zone.getAsJsonArray("polygon"), lat, lon));
                    found.add(line);
                }
            }
            found.sort(java.util.Comparator.comparingLong(line -> line.get("distance").getAsLong()));
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "parking/car/add", request -> withUser(backend, request, user -> {
            if (!parkingLogins.containsKey(user)) {
                return LocalBackend.Reply.error(403, "403", "not signed in to parking");
            }
            JsonObject car = request.json().getAsJsonObject().deepCopy();
            car.addProperty("id", UUID.randomUUID().toString());
            car.addProperty("isParked", false);
            synchronized (backend) {
                parkingCars.computeIfAbsent(user, key -> new JsonObject()).add(car.get("id").getAsString(), car);
            }
            return LocalBackend.Reply.ok(car);
        }));

        backend.route("GET", "parking/car/list", request -> withUser(backend, request, user -> {
            if (!parkingLogins.containsKey(user)) {
                return LocalBackend.Reply.error(403, "403", "not signed in to parking");
            }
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
            if (!parkingLogins.containsKey(user)) {
                return LocalBackend.Reply.error(403, "403", "not signed in to parking");
            }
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
                JsonObject line = parkingLine(backend, body.get("lineId").getAsString());
                if (line == null) {
                    line = new JsonObject();
                    line.add("id", body.get("lineId"));
                }
                session.add("line", line);
                session.addProperty("price", price(line, body.has("duration") ? body.get("duration").getAsInt() : 60));
                session.addProperty("canEditTill", now + 15 * 60);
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

        // Stopping ends the session now; extending adds the minutes asked to its end.
        backend.route("POST", "parking/stop/{id}", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject session = parkingSessions.getOrDefault(user, new JsonObject()).getAsJsonObject(request.pathParams.get("id"));
                if (session == null || !"active".equals(session.get("status").getAsString())) {
                    return LocalBackend.Reply.error(404, "not_found", "no such active session");
                }
                session.addProperty("status", "finished");
                session.addProperty("finishedAt", System.currentTimeMillis() / 1000);
                return LocalBackend.Reply.ok(session);
            }
        }));

        backend.route("POST", "parking/extend", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject session = parkingSessions.getOrDefault(user, new JsonObject()).getAsJsonObject(body.get("sessionId").getAsString());
                if (session == null || !"active".equals(session.get("status").getAsString())) {
                    return LocalBackend.Reply.error(404, "not_found", "no such active session");
                }
                int minutes = body.get("duration").getAsInt();
                session.addProperty("finishedAt", session.get("finishedAt").getAsLong() + 60L * minutes);
                session.addProperty("extended", true);
                session.addProperty("price", session.get("price").getAsInt() + price(session.getAsJsonObject("line"), minutes));
                return LocalBackend.Reply.ok(session);
            }
        }));

        // An edit moves the session to another car or zone, once; the sum paid for the move is added to its price.
        backend.route("POST", "parking/edit/{id}", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject session = parkingSessions.getOrDefault(user, new JsonObject()).getAsJsonObject(request.pathParams.get("id"));
                JsonObject car = parkingCars.getOrDefault(user, new JsonObject()).getAsJsonObject(body.get("carId").getAsString());
                JsonObject line = parkingLine(backend, body.get("lineId").getAsString());
                if (session == null || car == null || line == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such session, car or parking");
                }
                if (session.get("edited").getAsBoolean()) {
                    return LocalBackend.Reply.error(400, "bad_request", "the session has been edited already");
                }
                session.add("car", car);
                session.add("line", line);
                session.addProperty("edited", true);
                if (body.has("refillSum") && !body.get("refillSum").isJsonNull()) {
                    session.addProperty("price", session.get("price").getAsInt() + body.get("refillSum").getAsInt());
                }
            }
            return LocalBackend.Reply.empty(200);
        }));

        backend.route("GET", "parking/session/{id}", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject session = parkingSessions.getOrDefault(user, new JsonObject()).getAsJsonObject(request.pathParams.get("id"));
                return session == null ? LocalBackend.Reply.error(404, "not_found", "no such session") : LocalBackend.Reply.ok(session);
            }
        }));

        // All the user's sessions, the latest first, on one page.
        backend.route("GET", "parking/history", request -> withUser(backend, request, user -> {
            JsonArray items = new JsonArray();
            synchronized (backend) {
                parkingSessions.getOrDefault(user, new JsonObject()).entrySet().stream()
                        .map(session -> session.getValue().getAsJsonObject())
                        .sorted((a, b) -> Long.compare(b.get("startedAt").getAsLong(), a.get("startedAt").getAsLong()))
                        .forEach(items::add);
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("totalCount", items.size());
            meta.addProperty("pageCount", 1);
            meta.addProperty("currentPage", 1);
            meta.addProperty("perPage", items.size());
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.add("_meta", meta);
            return LocalBackend.Reply.ok(answer);
        }));

        // The price of the minutes asked in the zone: its hourly price by the started hour.
        backend.route("POST", "parking/price", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject line = parkingLine(backend, body.get("lineId").getAsString());
            if (line == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such parking");
            }
            int minutes = body.has("duration") ? body.get("duration").getAsInt() : 60;
            return LocalBackend.Reply.ok(cost(price(line, minutes), System.currentTimeMillis() / 1000 + 60L * minutes));
        }));

        // A parking ticket (a fine's number, typed or read from its QR code): its price, then its payment.
        Map<String, JsonObject> paidTickets = backend.store("parkingTickets");
        backend.route("POST", "parking/ticket/price", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject line = body.has("lineId") ? parkingLine(backend, body.get("lineId").getAsString()) : null;
            if (body.get("number").getAsString().isEmpty()) {
                return LocalBackend.Reply.error(400, "bad_request", "no ticket number");
            }
            return LocalBackend.Reply.ok(cost(body.has("price") ? body.get("price").getAsInt() : price(line, 60), 0));
        }));

        backend.route("POST", "parking/ticket/pay", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            String number = body.get("number").getAsString();
            long now = System.currentTimeMillis() / 1000;
            JsonObject session = new JsonObject();
            synchronized (backend) {
                if (paidTickets.containsKey(number)) {
                    return LocalBackend.Reply.error(400, "bad_request", "the ticket is paid already");
                }
                JsonObject line = body.has("lineId") ? parkingLine(backend, body.get("lineId").getAsString()) : null;
                session.addProperty("id", UUID.randomUUID().toString());
                session.addProperty("ticket", number);
                if (line != null) {
                    line.addProperty("parkingType", "ticket");
                    session.add("line", line);
                }
                session.addProperty("price", body.has("price") ? body.get("price").getAsInt() : price(line, 60));
                session.addProperty("startedAt", now);
                session.addProperty("finishedAt", now);
                session.addProperty("status", "finished");
                session.addProperty("edited", false);
                session.addProperty("extended", false);
                paidTickets.put(number, session);
                parkingSessions.computeIfAbsent(user, key -> new JsonObject()).add(session.get("id").getAsString(), session);
            }
            return LocalBackend.Reply.ok(session);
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

        // After the operator routes, which its scooter/universal/{id} would shadow.
        ScooterRoutes.register(backend);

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
                // A birthday-linked operator gets the date the user picked.
                if (request.json().getAsJsonObject().has("birthday")) {
                    carsharingBirthdays.put(user + "/" + service, request.json().getAsJsonObject().get("birthday").getAsString());
                }
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        // One operator of the seed for its profile, auth once the user has linked it.
        backend.route("GET", "carsharing/profile/{service}", request -> withUser(backend, request, user -> {
            JsonObject seed = seedItem(backend, "carsharingOrganisations", "service", request.pathParams.get("service"));
            if (seed == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown service");
            }
            JsonObject organisation = seed.deepCopy();
            synchronized (backend) {
                organisation.addProperty("auth", carsharingLinks.containsKey(user + "/" + organisation.get("service").getAsString()));
            }
            return LocalBackend.Reply.ok(organisation);
        }));

        // What the user's linked carsharing accounts owe (of the service asked, or all): the store "carsharingDebts"
        // ("user id/service" -> kopecks) says what a linked account owes; the others owe nothing.
        backend.route("GET", "carsharing/debt", request -> withUser(backend, request, user -> {
            String asked = request.query.get("service");
            if (asked != null && seedItem(backend, "carsharingOrganisations", "service", asked) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown service");
            }
            JsonArray items = new JsonArray();
            long total = 0;
            synchronized (backend) {
                for (JsonElement seed : backend.seed.getAsJsonArray("carsharingOrganisations")) {
                    String service = seed.getAsJsonObject().get("service").getAsString();
                    String owed = backend.<String>store("carsharingDebts").get(user + "/" + service);
                    if (asked != null && !asked.equals(service) || !carsharingLinks.containsKey(user + "/" + service)
                            || owed == null || Long.parseLong(owed) <= 0) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("id", user + "/" + service);
                    item.addProperty("amount", owed);
                    item.addProperty("service", service);
                    item.addProperty("status", "pending");
                    items.add(item);
                    total += Long.parseLong(owed);
                }
            }
            JsonObject debt = new JsonObject();
            debt.addProperty("amount", String.valueOf(total));
            debt.add("items", items);
            return LocalBackend.Reply.ok(debt);
        }));

        // A car of the seed for its card: its operator, its offer (prices in kopecks a minute), the address at its place, and whether the user has linked the operator.
        backend.route("GET", "carsharing/car/{id}", request -> {
            JsonObject car = seedItem(backend, "carsharingCars", "id", request.pathParams.get("id"));
            if (car == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown car");
            }
            JsonObject operator = seedItem(backend, "carsharingOrganisations", "id", car.get("organisationId").getAsString());
            JsonObject user = CoreRoutes.userOf(backend, request);
            String link;
            synchronized (backend) {
                link = user == null ? null : carsharingLinks.get(user.get("id").getAsString() + "/" + operator.get("service").getAsString());
            }
            JsonObject item = carItem(backend, car, operator);
            JsonObject auth = new JsonObject();
            auth.addProperty("policy", link);
            auth.addProperty("service", link != null);
            auth.add("valid", operator.get("valid"));
            JsonObject flags = new JsonObject();
            flags.addProperty("cancelConfirm", false);
            flags.add("authType", operator.get("authType"));
            JsonObject service = new JsonObject();
            service.add("title", operator.get("name"));
            service.addProperty("textColor", "#FFFFFF");
            service.add("titleColor", operator.get("titleColor"));
            JsonObject answer = new JsonObject();
            answer.add("data", item);
            answer.add("auth", auth);
            answer.add("flags", flags);
            answer.add("service", service);
            return LocalBackend.Reply.ok(answer);
        });

        // Carsharing rides, per user from what the app booked: carsharingRides: user id -> the user's rides, oldest first,
        // in the app's CarsharingRideData shape (times as Moscow local date-times), with the stand-in's own "bookedAt"
        // (epoch seconds), "paymentInfo" (as booked), "marked" (the app has shown its end) and "unpaid" (kopecks its card was not charged).
        Map<String, JsonArray> carsharingRides = backend.store("carsharingRides");
        // A booking of a car of the seed with one of its offers, by a card of the session, for a user who has linked its
        // operator: waiting, free until the offer's free waiting time has passed.
        backend.route("POST", "carsharing/ride", request -> withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject car = seedItem(backend, "carsharingCars", "id", body.get("carId").getAsString());
            if (car == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown car");
            }
            JsonObject operator = seedItem(backend, "carsharingOrganisations", "id", car.get("organisationId").getAsString());
            JsonObject offer = null;
            for (JsonElement one : car.getAsJsonArray("offer")) {
                if (one.getAsJsonObject().get("id").getAsString().equals(body.get("offerId").getAsString())) {
                    offer = one.getAsJsonObject();
                }
            }
            if (offer == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown offer");
            }
            String means = body.getAsJsonObject("paymentInfo").get("meansOfPayment").getAsString();
            long now = System.currentTimeMillis() / 1000;
            JsonObject ride = new JsonObject();
            synchronized (backend) {
                if (!carsharingLinks.containsKey(user + "/" + operator.get("service").getAsString())) {
                    return LocalBackend.Reply.error(403, "forbidden", "the service is not linked");
                }
                JsonObject card = null;
                for (Map.Entry<String, Map<String, JsonObject>> cards : backend.<Map<String, JsonObject>>store("cards").entrySet()) {
                    if (cards.getKey().endsWith(":" + request.header(LocalBackend.TOKEN_HEADER)) && cards.getValue().containsKey(means)) {
                        card = cards.getValue().get(means);
                    }
                }
                if (card == null) {
                    return LocalBackend.Reply.error(400, "bad_request", "no such card");
                }
                for (JsonArray rides : carsharingRides.values()) {
                    for (JsonElement other : rides) {
                        if (other.getAsJsonObject().getAsJsonObject("car").get("id").equals(car.get("id"))
                                && "waiting".equals(other.getAsJsonObject().get("status").getAsString())) {
                            return LocalBackend.Reply.error(409, "conflict", "the car is booked");
                        }
                    }
                }
                ride.addProperty("id", UUID.randomUUID().toString());
                ride.addProperty("deepLink", operator.get("service").getAsString() + "://ride/" + ride.get("id").getAsString());
                JsonObject item = carItem(backend, car, operator);
                item.remove("offer");
                ride.add("car", item);
                JsonObject waiting = new JsonObject();
                waiting.addProperty("freeUntil", ScooterRoutes.localTime(new com.google.gson.JsonPrimitive(now + offer.get("freeWaitingTime").getAsLong())));
                waiting.add("pricePerMin", offer.getAsJsonObject("offerWaiting").get("min"));
                ride.add("waitingInfo", waiting);
                ride.add("pointStart", item.get("location"));
                ride.addProperty("createdAt", ScooterRoutes.localTime(new com.google.gson.JsonPrimitive(now)));
                ride.addProperty("status", "waiting");
                ride.add("offer", offer);
                ride.add("cardMask", card.get("pan"));
                ride.add("receipts", new JsonArray());
                ride.add("paymentInfo", body.get("paymentInfo"));
                ride.addProperty("bookedAt", now);
                carsharingRides.computeIfAbsent(user, key -> new JsonArray()).add(ride);
            }
            return LocalBackend.Reply.ok(ride);
        }));

        // The user's rides the app still shows: the waiting ones and the ended ones it has not marked as seen.
        backend.route("GET", "carsharing/ride", request -> withUser(backend, request, user -> {
            JsonArray items = new JsonArray();
            synchronized (backend) {
                for (JsonElement ride : carsharingRides.getOrDefault(user, new JsonArray())) {
                    if (!ride.getAsJsonObject().has("marked")) {
                        JsonObject item = new JsonObject();
                        item.add("ride", ride);
                        items.add(item);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("POST", "carsharing/ride/mark", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                for (JsonElement id : request.json().getAsJsonObject().getAsJsonArray("ids")) {
                    JsonObject ride = carsharingRide(carsharingRides, user, id.getAsString());
                    if (ride == null) {
                        return LocalBackend.Reply.error(404, "not_found", "no such ride");
                    }
                    ride.addProperty("marked", true);
                }
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        // A waiting ride canceled: free within its free waiting time, then each minute begun at the offer's waiting price,
        // which the card pays unless the bank refuses it (the store "carsharingPayments": card id -> "success", set by a
        // test's own call); an unpaid total is owed to the operator.
        backend.route("POST", "carsharing/ride/{id}/cancel-confirm", request -> withUser(backend, request, user -> {
            long now = System.currentTimeMillis() / 1000;
            synchronized (backend) {
                JsonObject ride = carsharingRide(carsharingRides, user, request.pathParams.get("id"));
                if (ride == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such ride");
                }
                if (!"waiting".equals(ride.get("status").getAsString())) {
                    return LocalBackend.Reply.error(409, "conflict", "the ride is not waiting");
                }
                JsonObject offer = ride.getAsJsonObject("offer");
                long paidSeconds = now - ride.get("bookedAt").getAsLong() - offer.get("freeWaitingTime").getAsLong();
                long total = paidSeconds <= 0 ? 0 : (paidSeconds + 59) / 60 * offer.getAsJsonObject("offerWaiting").get("min").getAsLong();
                JsonObject summary = new JsonObject();
                summary.addProperty("totalPrice", total);
                summary.addProperty("totalDuration", now - ride.get("bookedAt").getAsLong());
                ride.add("summaryInfo", summary);
                ride.addProperty("canceledAt", ScooterRoutes.localTime(new com.google.gson.JsonPrimitive(now)));
                ride.addProperty("status", "canceled");
                String service = ride.getAsJsonObject("car").get("service").getAsString();
                if (total > 0 && !"success".equals(backend.<String>store("carsharingPayments").get(
                        ride.getAsJsonObject("paymentInfo").get("meansOfPayment").getAsString()))) {
                    ride.addProperty("unpaid", total);
                    backend.<String>store("carsharingDebts").merge(user + "/" + service, String.valueOf(total),
                            (owed, more) -> String.valueOf(Long.parseLong(owed) + Long.parseLong(more)));
                }
                return LocalBackend.Reply.ok(ride);
            }
        }));

        // The user's ended rides of the service, and what they left unpaid, the latest first, 10 a page.
        for (String history : new String[] {"carsharing/history", "carsharing/debt/history"}) {
            backend.route("GET", history, request -> withUser(backend, request, user -> {
                String service = request.query.get("service");
                if (seedItem(backend, "carsharingOrganisations", "service", String.valueOf(service)) == null) {
                    return LocalBackend.Reply.error(404, "not_found", "unknown service");
                }
                JsonArray all = new JsonArray();
                synchronized (backend) {
                    for (JsonElement element : carsharingRides.getOrDefault(user, new JsonArray())) {
                        JsonObject ride = element.getAsJsonObject();
                        if (!service.equals(ride.getAsJsonObject("car").get("service").getAsString())
                                || "waiting".equals(ride.get("status").getAsString())) {
                            continue;
                        }
                        if (history.equals("carsharing/history")) {
                            all.add(ride);
                        } else if (ride.has("unpaid")) {
                            JsonObject debt = new JsonObject();
                            debt.add("id", ride.get("id"));
                            debt.add("amount", ride.get("unpaid"));
                            debt.add("cardMask", ride.get("cardMask"));
                            debt.addProperty("service", service);
                            debt.addProperty("status", "pending");
                            debt.add("receipts", new JsonArray());
                            all.add(debt);
                        }
                    }
                }
                int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
                JsonArray items = new JsonArray();
                for (int i = all.size() - 1 - (page - 1) * 10; i >= 0 && items.size() < 10; i--) {
                    items.add(all.get(i));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("currentPage", page);
                meta.addProperty("pageCount", (all.size() + 9) / 10);
                meta.addProperty("perPage", 10);
                meta.addProperty("totalCount", all.size());
                JsonObject answer = new JsonObject();
                answer.add("items", items);
                answer.add("_meta", meta);
                return LocalBackend.Reply.ok(answer);
            }));
        }

        // The profile's service switch: off unlinks the operator, on links it by the offer version accepted.
        backend.route("POST", "carsharing/profile/{service}", request -> withUser(backend, request, user -> {
            String service = request.pathParams.get("service");
            if (seedItem(backend, "carsharingOrganisations", "service", service) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown service");
            }
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                if (!body.get("status").getAsBoolean()) {
                    carsharingLinks.remove(user + "/" + service);
                } else if (!body.has("policyVersion") || body.get("policyVersion").isJsonNull()) {
                    return LocalBackend.Reply.error(400, "bad_request", "no offer version accepted");
                } else {
                    carsharingLinks.put(user + "/" + service, body.get("policyVersion").getAsString());
                }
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
                info.addProperty("enabled", bikeUsers.containsKey(user) && bikeUsers.get(user).get("enabled").getAsBoolean());
            }
            return LocalBackend.Reply.ok(info);
        }));

        backend.route("POST", "velobike/user/registration", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject account = request.json().getAsJsonObject();
                account.addProperty("login", 100000 + bikeUsers.size() + 1);
                account.addProperty("enabled", true);
                bikeUsers.put(user, account);
            }
            return LocalBackend.Reply.empty(200);
        }));

        // The bike account of a registered user: its login, the PIN once sent by SMS, balance, debt and the
        // contract bought last. A contract is bought through the payment form, and holds only once the store
        // "bikePayments" (payment id -> "success") says the form was paid, as only a test's own call sets.
        backend.route("GET", "velobike/user", request -> withUser(backend, request, user -> {
            JsonObject account;
            synchronized (backend) {
                account = bikeUsers.get(user);
                if (account == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no bike account");
                }
                account = account.deepCopy();
            }
            JsonObject info = new JsonObject();
            info.addProperty("balance", 0);
            info.addProperty("card_number", (String) null);
            info.addProperty("debt", 0);
            info.add("login", account.get("login"));
            info.add("pin_code", account.get("pin_code"));
            info.add("contract", bikeContract(backend, user));
            return LocalBackend.Reply.ok(info);
        }));

        backend.route("POST", "velobike/user/enabled", request -> withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject account = bikeUsers.get(user);
                if (account == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no bike account");
                }
                account.add("enabled", request.json().getAsJsonObject().get("enabled"));
            }
            return LocalBackend.Reply.empty(200);
        }));

        // A new PIN goes to the user's phone by SMS, at most once a minute.
        backend.route("POST", "velobike/user/restore", request -> withUser(backend, request, user -> {
            long now = System.currentTimeMillis() / 1000;
            synchronized (backend) {
                JsonObject account = bikeUsers.get(user);
                if (account == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no bike account");
                }
                if (account.has("pinSentAt") && now - account.get("pinSentAt").getAsLong() < 60) {
                    JsonObject params = new JsonObject();
                    params.addProperty("secondsToRetry", 60 - (now - account.get("pinSentAt").getAsLong()));
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 429);
                    error.addProperty("message", "the PIN was sent a moment ago");
                    error.add("params", params);
                    return LocalBackend.Reply.json(429, error);
                }
                account.addProperty("pinSentAt", now);
                account.addProperty("pin_code", 1000 + new java.util.Random().nextInt(9000));
            }
            return LocalBackend.Reply.empty(200);
        }));

        backend.route("GET", "velobike/contracts", request -> {
            JsonArray contracts = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("bikeContracts")) {
                JsonObject seed = element.getAsJsonObject();
                JsonObject contract = new JsonObject();
                contract.add("id", seed.get("id"));
                contract.add("name", seed.get("name"));
                contract.add("cost", seed.get("cost"));
                contract.addProperty("work_to_date", System.currentTimeMillis() / 1000 + 86400L * seed.get("days").getAsInt());
                contracts.add(contract);
            }
            return LocalBackend.Reply.ok(contracts);
        });

        // A contract's terms, without insurance and with it (its own id is the seed's id + 1000).
        backend.route("GET", "velobike/contract/{id}/info", request -> {
            JsonObject seed = seedItem(backend, "bikeContracts", "id", request.pathParams.get("id"));
            if (seed == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such contract");
            }
            JsonObject info = new JsonObject();
            info.add("contractWithoutInsurance", bikeContractItem(seed, false));
            info.add("contractWithInsurance", bikeContractItem(seed, true));
            return LocalBackend.Reply.ok(info);
        });

        Map<String, JsonObject> bikePayments = backend.store("bikePaymentOrders");
        backend.route("POST", "velobike/pay", request -> withUser(backend, request, user -> {
            int tariff = request.json().getAsJsonObject().get("tariff_id").getAsInt();
            JsonObject seed = seedItem(backend, "bikeContracts", "id", String.valueOf(tariff % 1000));
            if (seed == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such contract");
            }
            String id = UUID.randomUUID().toString();
            JsonObject order = new JsonObject();
            order.addProperty("user", user);
            order.addProperty("tariff", tariff);
            order.addProperty("createdAt", System.currentTimeMillis() / 1000);
            synchronized (backend) {
                bikePayments.put(id, order);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("payment_url", backend.baseUrl() + "velobike/pay/form/" + id);
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("GET", "velobike/pay/form/{id}", request -> LocalBackend.Reply.text("text/html; charset=utf-8",
                "<html><body><h1>Bike contract payment</h1><p>Order " + request.pathParams.get("id") + "</p></body></html>"));

        backend.route("POST", "velobike/pay/debt", request -> withUser(backend, request, user ->
                LocalBackend.Reply.error(400, "bad_request", "no debt")));

        // A promo code is taken when the seed knows it.
        backend.route("POST", "velobike/promocode", request -> withUser(backend, request, user -> {
            JsonElement code = request.json().getAsJsonObject().get("code");
            return backend.seed.getAsJsonArray("bikePromoCodes").contains(code) ? LocalBackend.Reply.empty(200)
                    : LocalBackend.Reply.error(404, "not_found", "promo code not found");
        }));

        // The bike stations the user keeps: added and removed by the station card's star, listed for the favourites.
        LocalBackend.Handler keepBikeStation = request -> withUser(backend, request, user -> {
            String id = request.pathParams.get("id");
            if (seedItem(backend, "bikeStations", "id", id) == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such bike station");
            }
            synchronized (backend) {
                java.util.Set<String> kept = backend.<java.util.Set<String>>store("favouriteBikeStations")
                        .computeIfAbsent(user, key -> new java.util.LinkedHashSet<>());
                if ("POST".equals(request.method)) {
                    kept.add(id);
                } else {
                    kept.remove(id);
                }
            }
            return LocalBackend.Reply.empty(200);
        });
        backend.route("POST", "favorite/bikestation/{id}", keepBikeStation);
        backend.route("DELETE", "favorite/bikestation/{id}", keepBikeStation);
        backend.route("GET", "favorite/bikestation", request -> {
            JsonArray stations = new JsonArray();
            for (String id : keptBikeStations(backend, request)) {
                JsonObject station = seedItem(backend, "bikeStations", "id", id).deepCopy();
                station.addProperty("isFavorite", true);
                stations.add(station);
            }
            return LocalBackend.Reply.ok(stations);
        });

        // The rides are taken and ended at the docks (BikeDock). The running one, with its cost so far.
        backend.route("GET", "velobike/user/rentals/active", request -> withUser(backend, request, user -> {
            JsonObject ride = BikeDock.running(backend, user);
            if (ride == null) {
                return LocalBackend.Reply.error(404, "not_found", "no active rental");
            }
            JsonObject rental = new JsonObject();
            rental.add("bike_id", ride.get("bike_id"));
            rental.add("bike_type", ride.get("bike_type"));
            rental.addProperty("cost", BikeDock.price(backend, ride, System.currentTimeMillis() / 1000));
            rental.add("departure_at", ride.get("departure_date"));
            rental.addProperty("departure_station_id", ride.get("departure_station_id").getAsInt());
            rental.add("departure_station_name", ride.get("departure_address"));
            return LocalBackend.Reply.ok(rental);
        }));

        // The last ended ride until the user has seen it (the app sends its id back once seen).
        backend.route("GET", "velobike/user/rentals/last", request -> withUser(backend, request, user -> {
            JsonObject last = null;
            for (JsonObject ride : bikeRides(backend, user)) {
                last = ride;
            }
            return last == null || last.has("viewed") ? LocalBackend.Reply.error(404, "not_found", "no ended rental to show")
                    : LocalBackend.Reply.ok(bikeRideItem(last));
        }));

        backend.route("POST", "velobike/user/rentals/last", request -> withUser(backend, request, user -> {
            String id = request.json().getAsJsonObject().get("last_viewed_rental_id").getAsString();
            for (JsonObject ride : bikeRides(backend, user)) {
                if (ride.get("id").getAsString().equals(id)) {
                    synchronized (backend) {
                        ride.addProperty("viewed", true);
                    }
                    return LocalBackend.Reply.empty(200);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "no such ended rental");
        }));

        backend.route("GET", "velobike/user/history/statistic", request -> withUser(backend, request, user -> {
            JsonObject statistic = new JsonObject();
            java.util.List<JsonObject> rides = bikeRides(backend, user);
            long duration = 0;
            long distance = 0;
            for (JsonObject ride : rides) {
                duration += ride.get("duration").getAsLong();
                distance += ride.get("distance").getAsLong();
            }
            statistic.addProperty("total_duration", duration);
            statistic.addProperty("ride_counts", rides.size());
            statistic.addProperty("total_covered_distance", distance);
            return LocalBackend.Reply.ok(statistic);
        }));

        // The user's ended rides, newest first; the payments list stays empty.
        for (String history : new String[] {"velobike/user/history/rentals", "velobike/user/history/payments"}) {
            backend.route("GET", history, request -> withUser(backend, request, user -> {
                JsonArray data = new JsonArray();
                java.util.List<JsonObject> rides = history.endsWith("rentals") ? bikeRides(backend, user) : java.util.List.of();
                for (int i = rides.size() - 1; i >= 0; i--) {
                    data.add(bikeRideItem(rides.get(i)));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("totalCount", data.size());
                meta.addProperty("pageCount", 1);
                meta.addProperty("currentPage", 1);
                meta.addProperty("perPage", 20);
                JsonObject answer = new JsonObject();
                answer.add("_meta", meta);
                answer.add("data", data);
                return LocalBackend.Reply.ok(answer);
            }));
        }

        // The carsharing cars within bounds=north,west;south,east, of the operators asked (organisationId, a
        // comma list; all when empty), with those operators' map colours and icons.
        backend.route("GET", "carsharing_v3", request -> {
            String[] corners = String.valueOf(request.query.get("bounds")).split("[,;]");
            String asked = request.query.get("organisationId");
            java.util.List<String> operators = asked == null || asked.isEmpty() ? null : java.util.Arrays.asList(asked.split(","));
            JsonArray cars = new JsonArray();
            JsonArray organisations = new JsonArray();
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (JsonElement element : backend.seed.getAsJsonArray("carsharingCars")) {
                JsonObject car = element.getAsJsonObject();
                double lat = car.get("lat").getAsDouble();
                double lon = car.get("lon").getAsDouble();
                String operator = car.get("organisationId").getAsString();
                if (corners.length == 4 && lat <= Double.parseDouble(corners[0]) && lon >= Double.parseDouble(corners[1])
                        && lat >= Double.parseDouble(corners[2]) && lon <= Double.parseDouble(corners[3])
                        && (operators == null || operators.contains(operator))) {
                    cars.add(car);
                    JsonObject seed = seedItem(backend, "carsharingOrganisations", "id", operator);
                    if (seed != null && shown.add(operator)) {
                        JsonObject organisation = new JsonObject();
                        organisation.add("id", seed.get("id"));
                        organisation.add("name", seed.get("name"));
                        organisation.add("color", seed.get("titleColor"));
                        organisation.add("mapIconUrl", seed.get("mapIconUrl"));
                        organisations.add(organisation);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cars", cars);
            answer.add("clusters", new JsonArray());
            answer.add("organisations", organisations);
            return LocalBackend.Reply.ok(answer);
        });

        // The parking zones near the point p=lat,lon (or within the bounds sent), each with its distance in metres from
        // that point, the nearest first.
        backend.route("GET", "parking/near", request -> {
            double[] at = MainMapRoutes.nearPoint(request);
            if (at == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p or bounds is required");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement zone : backend.seed.getAsJsonArray("parkingZones")) {
                JsonObject line = parkingLine(backend, zone.getAsJsonObject().get("id").getAsString());
                line.addProperty("distance", metresToZone(zone.getAsJsonObject().getAsJsonArray("polygon"), at[0], at[1]));
                line.addProperty("mapIcon", backend.baseUrl() + "images/service-parking.png");
                lines.add(line);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", MainMapRoutes.nearestFirst(lines, request));
            return LocalBackend.Reply.ok(answer);
        });

        // The carsharing cars of the operators asked (organisationId, a comma list; all when empty) near the point
        // p=lat,lon (or within the bounds sent), the nearest first, with those operators' map colours and icons.
        backend.route("GET", "carsharing/near_v3", request -> {
            double[] at = MainMapRoutes.nearPoint(request);
            if (at == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p or bounds is required");
            }
            String asked = request.query.get("organisationId");
            java.util.List<String> operators = asked == null || asked.isEmpty() ? null : java.util.Arrays.asList(asked.split(","));
            JsonArray cars = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("carsharingCars")) {
                JsonObject car = element.getAsJsonObject().deepCopy();
                if (operators == null || operators.contains(car.get("organisationId").getAsString())) {
                    car.addProperty("distance", Math.round(MainRoutes.metres(at[0], at[1], car)));
                    cars.add(car);
                }
            }
            cars = MainMapRoutes.nearestFirst(cars, request);
            JsonArray organisations = new JsonArray();
            java.util.Set<String> shown = new java.util.HashSet<>();
            for (JsonElement car : cars) {
                String operator = car.getAsJsonObject().get("organisationId").getAsString();
                JsonObject seed = seedItem(backend, "carsharingOrganisations", "id", operator);
                if (seed != null && shown.add(operator)) {
                    JsonObject organisation = new JsonObject();
                    organisation.add("id", seed.get("id"));
                    organisation.add("name", seed.get("name"));
                    organisation.add("color", seed.get("titleColor"));
                    organisation.add("mapIconUrl", seed.get("mapIconUrl"));
                    organisations.add(organisation);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cars", cars);
            answer.add("clusters", new JsonArray());
            answer.add("organisations", organisations);
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** A car of the seed as its card and its rides read it: its operator, fuel, place (with the address there) and offer. */
    private static JsonObject carItem(LocalBackend backend, JsonObject car, JsonObject operator) {
        JsonObject fuel = new JsonObject();
        fuel.addProperty("type", "percent");
        fuel.add("value", car.get("fuel"));
        JsonObject address = MainMapRoutes.addressAt(backend, car.get("lat").getAsDouble(), car.get("lon").getAsDouble());
        JsonObject location = new JsonObject();
        location.add("address", address == null ? null : address.get("name"));
        location.add("lat", car.get("lat"));
        location.add("lon", car.get("lon"));
        JsonObject item = new JsonObject();
        item.add("id", car.get("id"));
        item.add("fuelCapacity", fuel);
        item.add("number", car.get("number"));
        item.add("model", car.get("name"));
        item.add("location", location);
        item.add("service", operator.get("service"));
        item.add("serviceName", operator.get("name"));
        item.add("serviceIcon", operator.get("titleIcon"));
        item.add("offer", car.get("offer"));
        return item;
    }

    /** The user's carsharing ride with the id, or null. */
    private static JsonObject carsharingRide(Map<String, JsonArray> rides, String user, String id) {
        for (JsonElement ride : rides.getOrDefault(user, new JsonArray())) {
            if (ride.getAsJsonObject().get("id").getAsString().equals(id)) {
                return ride.getAsJsonObject();
            }
        }
        return null;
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

    /** The ids of the bike stations the request's user keeps (none without a session), in the order added. */
    static java.util.List<String> keptBikeStations(LocalBackend backend, LocalBackend.Request request) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            return user == null ? java.util.List.of() : new java.util.ArrayList<>(backend.<java.util.Set<String>>store("favouriteBikeStations")
                    .getOrDefault(user.get("id").getAsString(), java.util.Set.of()));
        }
    }

    /** The seed list's entry whose key has the value, or null. */
    static JsonObject seedItem(LocalBackend backend, String list, String key, String value) {
        for (JsonElement item : backend.seed.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's ended bike rides, oldest first. */
    private static java.util.List<JsonObject> bikeRides(LocalBackend backend, String user) {
        java.util.List<JsonObject> rides = new java.util.ArrayList<>();
        synchronized (backend) {
            for (JsonObject ride : backend.<JsonObject>store("bikeRides").values()) {
                if (user.equals(ride.get("user").getAsString()) && ride.has("return_date")) {
                    rides.add(ride);
                }
            }
        }
        rides.sort(java.util.Comparator.comparingInt(ride -> ride.get("id").getAsInt()));
        return rides;
    }

    /** An ended ride in the shape of the app's BikeLastRental and BikeRideItem. */
    private static JsonObject bikeRideItem(JsonObject ride) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "bike_id", "bike_type", "departure_address", "departure_date", "departure_station_id",
                "distance", "duration", "price", "return_address", "return_date", "return_station_id"}) {
            item.add(key, ride.get(key));
        }
        return item;
    }

    /** The contract of the user's last paid order, or null. */
    static JsonObject bikeContract(LocalBackend backend, String user) {
        JsonObject last = null;
        synchronized (backend) {
            Map<String, String> paid = backend.store("bikePayments");
            for (Map.Entry<String, JsonObject> order : backend.<JsonObject>store("bikePaymentOrders").entrySet()) {
                if (user.equals(order.getValue().get("user").getAsString()) && "success".equals(paid.get(order.getKey()))
                        && (last == null || order.getValue().get("createdAt").getAsLong() >= last.get("createdAt").getAsLong())) {
                    last = order.getValue();
                }
            }
        }
        if (last == null) {
            return null;
        }
        JsonObject seed = seedItem(backend, "bikeContracts", "id", String.valueOf(last.get("tariff").getAsInt() % 1000));
        JsonObject contract = new JsonObject();
        contract.add("id", last.get("tariff"));
        contract.add("name", seed.get("name"));
        contract.add("cost", seed.get("cost"));
        contract.addProperty("work_to_date", last.get("createdAt").getAsLong() + 86400L * seed.get("days").getAsInt());
        return contract;
    }

    private static JsonObject bikeContractItem(JsonObject seed, boolean insured) {
        JsonObject details = new JsonObject();
        details.add("title", seed.get("name"));
        details.addProperty("description", seed.get("freeMinutes").getAsInt() + " free minutes a ride for " + seed.get("days").getAsInt() + " days");
        details.addProperty("bikeDifferences", "");
        details.addProperty("bikesIcon", "");
        JsonObject content = new JsonObject();
        content.add("details", details);
        JsonObject item = new JsonObject();
        item.addProperty("id", seed.get("id").getAsInt() + (insured ? 1000 : 0));
        item.add("name", seed.get("name"));
        item.addProperty("withInsurance", insured);
        item.addProperty("cost", seed.get("cost").getAsInt() + (insured ? seed.get("insuranceCost").getAsInt() : 0));
        item.add("freeMinutes", seed.get("freeMinutes"));
        item.add("content", content);
        item.add("insuranceCost", insured ? seed.get("insuranceCost") : null);
        return item;
    }

    /** The seed's parking zone with the id, in the shape of the app's ParkingFull, or null. */
    static JsonObject parkingLine(LocalBackend backend, String id) {
        JsonObject zone = seedItem(backend, "parkingZones", "id", id);
        if (zone == null) {
            return null;
        }
        JsonObject line = zone.deepCopy();
        line.remove("polygon");
        line.remove("congestion");
        JsonArray first = zone.getAsJsonArray("polygon").get(0).getAsJsonArray();
        line.add("lon", first.get(0));
        line.add("lat", first.get(1));
        line.add("name", zone.get("number"));
        return line;
    }

    /** Metres from the point to the nearest edge of the zone's polygon ([lon, lat] corners), 0 inside it. */
    private static long metresToZone(JsonArray polygon, double lat, double lon) {
        double nearest = Double.MAX_VALUE;
        boolean inside = false;
        for (int corner = 0; corner + 1 < polygon.size(); corner++) {
            // The corners on a plane in metres east and north of the point.
            double x1 = (polygon.get(corner).getAsJsonArray().get(0).getAsDouble() - lon) * 111320 * Math.cos(Math.toRadians(lat));
            double y1 = (polygon.get(corner).getAsJsonArray().get(1).getAsDouble() - lat) * 111320;
            double x2 = (polygon.get(corner + 1).getAsJsonArray().get(0).getAsDouble() - lon) * 111320 * Math.cos(Math.toRadians(lat));
            double y2 = (polygon.get(corner + 1).getAsJsonArray().get(1).getAsDouble() - lat) * 111320;
            if ((y1 > 0) != (y2 > 0) && x1 - y1 * (x2 - x1) / (y2 - y1) > 0) {
                inside = !inside;
            }
            double length = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
            double along = length == 0 ? 0 : Math.max(0, Math.min(1, -(x1 * (x2 - x1) + y1 * (y2 - y1)) / length));
            nearest = Math.min(nearest, Math.hypot(x1 + along * (x2 - x1), y1 + along * (y2 - y1)));
        }
        return inside ? 0 : Math.round(nearest);
    }

    /** The zone's hourly price (in roubles, as its card shows it) for each started hour of the minutes, in kopecks. */
    private static int price(JsonObject line, int minutes) {
        int hourly = line != null && line.has("minPrice") ? line.get("minPrice").getAsInt() : 0;
        return 100 * hourly * ((minutes + 59) / 60);
    }

    private static JsonObject cost(int price, long departure) {
        JsonObject cost = new JsonObject();
        cost.addProperty("price", price);
        cost.addProperty("fromBalance", 0);
        cost.addProperty("toPay", price);
        cost.addProperty("departureDate", departure);
        return cost;
    }

    private static JsonArray cars(LocalBackend backend, Map<String, JsonObject> parkingCars, String user) {
        JsonArray list = new JsonArray();
        synchronized (backend) {
            parkingCars.getOrDefault(user, new JsonObject()).entrySet().forEach(car -> list.add(car.getValue()));
        }
        return list;
    }

    /** The seed's parking zones as a GeoJSON source, for the map style's parking layer (MainMapRoutes' map/). */
    static JsonObject parkingZones(LocalBackend backend) {
        JsonArray features = new JsonArray();
        for (JsonElement element : backend.seed.getAsJsonArray("parkingZones")) {
            JsonObject zone = element.getAsJsonObject();
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Polygon");
            JsonArray rings = new JsonArray();
            rings.add(zone.get("polygon"));
            geometry.add("coordinates", rings);
            JsonObject properties = new JsonObject();
            properties.addProperty("type", "parking-polygon");
            properties.add("parkingId", zone.get("id"));
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "FeatureCollection");
        data.add("features", features);
        JsonObject source = new JsonObject();
        source.addProperty("type", "geojson");
        source.add("data", data);
        return source;
    }
}
