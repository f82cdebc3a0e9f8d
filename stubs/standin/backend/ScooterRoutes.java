// Stand-in for the app's backend: the universal scooter endpoints (scooters on the map, a scooter's card by id
// or QR code, booking, rent, pause and resume, end of ride, unlock, beep, tariffs and insurance, the operator's
// profile, sign-up and deactivation, debts and their payment, ride and debt history, the running sessions, a scooter parking; and the
// older single-operator flow's access, debt, operator and past rides).
// Paths and JSON names follow ui.universal_scooter.api.ScooterApi, server.RequestService's scooter sessions and the
// base.data.model.universal_scooter models; scooters and operators come from the seed. A ride is charged to the means
// of payment sent, which pays only when the store "scooterPayments" (means of payment -> "success") says so, as
// only a test's own call sets; an unpaid ride leaves a debt, which stops the next booking or rent until it is paid the
// same way. A ride ends with the photo of the parked scooter that the app sends.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Registers every scooter route on the LocalBackend, with scooters, parkings, operators and past
 * rides read from the seed and each user's state kept in the named stores under string keys that
 * begin with the user, read and written inside synchronized(backend). A booking and a ride share
 * one scooterRents entry per user and scooter, and an entry counts as a ride once it has
 * startedAt. Before a booking, or a rent with no booking of the user's own, refuse checks the
 * signed offer, any unpaid debt and any other hold on the scooter. cardJson picks the card's
 * actions from the signed offer and that entry, and cost prices a ride as the start price, each
 * minute begun (at least one) times the minute price, and the insurance if it was taken. Ending a
 * ride removes the entry, files the ride in the history and adds its cost to the debt unless the
 * means of payment maps to "success".
 */
final class ScooterRoutes {
    private ScooterRoutes() {
    }

    static void register(LocalBackend backend) {
        // scooterRents: "user/scooter id" -> booking or rent; scooterRides: "user/alias" -> ended rides;
        // scooterDebts: "user/alias" -> unpaid sum; scooterDebtPayments: "user/alias" -> paid debts
        Map<String, JsonObject> rents = backend.store("scooterRents");
        Map<String, JsonArray> rides = backend.store("scooterRides");
        Map<String, Integer> debts = backend.store("scooterDebts");
        Map<String, JsonArray> debtPayments = backend.store("scooterDebtPayments");
        Map<String, String> signedOffers = backend.store("signedOffers");
        Map<String, String> payments = backend.store("scooterPayments");
        // the operators' logos are paths on this stand-in's base URL (images/<file>); the answers give them with the base URL
        backend.seed.getAsJsonArray("scooterOrganisations").forEach(organisation -> TransportCardsRoutes.onBaseUrl(backend, organisation.getAsJsonObject(), "logo"));

        // The scooters within bounds=north,west;south,east, of the operator org when one is asked.
        backend.route("GET", "scooter/universal", request -> {
            String[] corners = String.valueOf(request.query.get("bounds")).split("[,;]");
            String org = request.query.get("org");
            JsonArray found = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("scooters")) {
                JsonObject scooter = element.getAsJsonObject();
                double lat = scooter.get("lat").getAsDouble();
                double lon = scooter.get("lng").getAsDouble();
                if (corners.length == 4 && lat <= Double.parseDouble(corners[0]) && lon >= Double.parseDouble(corners[1])
                        && lat >= Double.parseDouble(corners[2]) && lon <= Double.parseDouble(corners[3])
                        && (org == null || org.equals(scooter.get("organisation").getAsString()))) {
                    JsonObject point = new JsonObject();
                    point.add("id", scooter.get("id"));
                    point.add("lat", scooter.get("lat"));
                    point.add("lon", scooter.get("lng"));
                    point.addProperty("mapIcon", "");
                    point.addProperty("pinIcon", "");
                    found.add(point);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        // The operator's scooters (all operators' when none is asked) nearest the position p=lat,lon first.
        backend.route("GET", "scooter/universal/near", request -> {
            String[] at = String.valueOf(request.query.get("p")).split(",");
            String org = request.query.get("organisation");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : backend.seed.getAsJsonArray("scooters")) {
                JsonObject scooter = element.getAsJsonObject();
                if (org == null || org.equals(scooter.get("organisation").getAsString())) {
                    JsonObject point = new JsonObject();
                    point.add("id", scooter.get("id"));
                    point.add("name", scooter.get("name"));
                    point.add("lat", scooter.get("lat"));
                    point.add("lon", scooter.get("lng"));
                    point.addProperty("type", "scooter");
                    point.addProperty("pinIcon", "");
                    point.addProperty("mapIconWithBattery", "");
                    found.add(point);
                }
            }
            if (at.length == 2) {
                double lat = Double.parseDouble(at[0]);
                double lon = Double.parseDouble(at[1]);
                found.sort(Comparator.comparingDouble(point -> Math.hypot(point.get("lat").getAsDouble() - lat, point.get("lon").getAsDouble() - lon)));
            }
            JsonArray answer = new JsonArray();
            found.forEach(answer::add);
            return LocalBackend.Reply.ok(answer);
        });

        // A scooter parking of the seed, with its distance in metres from the position p=lat,lon when one is sent.
        backend.route("GET", "scooter-parking/{id}", request -> {
            String[] at = String.valueOf(request.query.get("p")).split(",");
            for (JsonElement element : backend.seed.getAsJsonArray("scooterParkings")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    JsonObject parking = element.getAsJsonObject().deepCopy();
                    if (at.length == 2) {
                        parking.addProperty("distance", Math.round(MainRoutes.metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), parking)));
                    }
                    return LocalBackend.Reply.ok(parking);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown scooter parking");
        });

        // The user's bookings and rents, as the active sessions list reads them.
        backend.route("GET", "scooter/universal/session", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonArray sessions = new JsonArray();
            synchronized (backend) {
                rents.forEach((key, rent) -> {
                    if (!key.startsWith(user + "/")) {
                        return;
                    }
                    JsonObject scooter = scooter(backend, rent.get("scooterId").getAsString());
                    boolean renting = rent.has("startedAt");
                    JsonObject indicator = new JsonObject();
                    indicator.addProperty("text", renting ? "Ride" : "Booking");
                    indicator.addProperty("name", renting ? "rent" : "booking");
                    indicator.add(renting ? "from" : "to", rent.get(renting ? "startedAt" : "bookingExpiresAt"));
                    JsonObject timer = new JsonObject();
                    timer.addProperty("type", renting ? "Stopwatch" : "Countdown");
                    timer.addProperty("time", 0);
                    indicator.add("timer", timer);
                    JsonArray indicators = new JsonArray();
                    indicators.add(indicator);
                    JsonObject session = new JsonObject();
                    session.add("id", scooter.get("id"));
                    session.add("name", scooter.get("name"));
                    session.add("code", scooter.get("code"));
                    session.add("organisationName", scooter.get("organisation"));
                    session.add("logo", organisation(backend, scooter.get("organisation").getAsString()).get("logo"));
                    session.addProperty("type", renting ? "rent" : "booking");
                    session.add("indicators", indicators);
                    sessions.add(session);
                });
            }
            return LocalBackend.Reply.ok(sessions);
        }));

        // An operator's profile: its contacts, colours and whether the user has signed up.
        backend.route("GET", "scooter/universal/organisations/{alias}", request -> {
            JsonObject organisation = organisation(backend, request.pathParams.get("alias"));
            if (organisation == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown operator");
            }
            JsonObject profile = new JsonObject();
            for (String key : new String[] {"id", "name", "alias", "profileColor", "icon", "sessionColor", "sessionTextColor"}) {
                profile.add(key, organisation.get(key));
            }
            return LocalBackend.Reply.ok(profile);
        });

        backend.route("GET", "scooter/universal/profile/{alias}", request -> {
            JsonObject organisation = organisation(backend, request.pathParams.get("alias"));
            if (organisation == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown operator");
            }
            JsonObject one = new JsonObject();
            for (String key : new String[] {"id", "name", "alias", "email", "site", "telegram", "icon"}) {
                one.add(key, organisation.get(key));
            }
            JsonObject profile = new JsonObject();
            profile.add("organisation", one);
            profile.add("style", backend.seed.get("scooterStyle"));
            return LocalBackend.Reply.ok(profile);
        });

        // Deactivating the service withdraws the user's signature of the operator's offer.
        backend.route("GET", "scooter/universal/organisations/{alias}/deactivate", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                if (signedOffers.remove(user + "/scooter/" + request.pathParams.get("alias")) == null) {
                    return LocalBackend.Reply.error(404, "not_found", "the service is not active");
                }
            }
            return LocalBackend.Reply.empty(200);
        }));

        // Signing up with the operator (the lite form: name and birth date) signs its offer.
        backend.route("POST", "scooter/universal/register/{alias}", request -> MobilityRoutes.withUser(backend, request, user ->
                register(backend, request, user, request.pathParams.get("alias"))));

        backend.route("GET", "scooter/universal/offer/scooter/{id}", request -> {
            JsonObject scooter = scooter(backend, request.pathParams.get("id"));
            if (scooter == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown scooter");
            }
            JsonObject offer = new JsonObject();
            offer.add("id", scooter.get("organisation"));
            offer.addProperty("version", 1);
            offer.addProperty("content", organisation(backend, scooter.get("organisation").getAsString()).get("name").getAsString());
            offer.addProperty("url", "");
            JsonArray offers = new JsonArray();
            offers.add(offer);
            JsonObject summary = new JsonObject();
            summary.addProperty("content", "Terms of " + offer.get("content").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("offers", offers);
            answer.add("summary", summary);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "scooter/universal/offer/approve/scooter/{id}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject scooter = scooter(backend, request.pathParams.get("id"));
            if (scooter == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown scooter");
            }
            synchronized (backend) {
                signedOffers.put(user + "/scooter/" + scooter.get("organisation").getAsString(), "1");
            }
            return LocalBackend.Reply.empty(200);
        }));

        // The operator's tariffs for a scooter, with its ride insurance.
        backend.route("GET", "scooter/universal/rate/{id}", request -> {
            JsonObject scooter = scooter(backend, request.pathParams.get("id"));
            if (scooter == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown scooter");
            }
            JsonArray values = new JsonArray();
            values.add(value("Start", rubles(scooter.get("price").getAsString())));
            values.add(value("Minute", rubles(scooter.get("minutePrice").getAsString())));
            JsonObject rate = new JsonObject();
            rate.addProperty("id", "minute");
            rate.addProperty("title", "Per minute");
            rate.add("values", values);
            JsonArray rates = new JsonArray();
            rates.add(rate);
            JsonObject insurance = organisation(backend, scooter.get("organisation").getAsString()).getAsJsonObject("insurance").deepCopy();
            insurance.addProperty("price", insurance.get("price").getAsInt());
            JsonObject organisation = new JsonObject();
            organisation.add("insurance", insurance);
            JsonObject answer = new JsonObject();
            answer.add("rates", rates);
            answer.add("organisation", organisation);
            answer.add("messages", new JsonArray());
            return LocalBackend.Reply.ok(answer);
        });

        // The unpaid sum of the user's rides with the operator (read as both "debt" and "amount").
        backend.route("GET", "scooter/universal/debt/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            int debt;
            synchronized (backend) {
                debt = debts.getOrDefault(user + "/" + request.pathParams.get("alias"), 0);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("debt", String.format(java.util.Locale.ROOT, "%d.00", debt));
            answer.addProperty("amount", (float) debt);
            return LocalBackend.Reply.ok(answer);
        }));

        backend.route("POST", "scooter/universal/debt/pay/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject body = request.json().getAsJsonObject();
            String key = user + "/" + request.pathParams.get("alias");
            JsonObject paymentInfo = body.getAsJsonObject("paymentInfo");
            synchronized (backend) {
                int debt = debts.getOrDefault(key, 0);
                if (debt == 0) {
                    return LocalBackend.Reply.error(400, "bad_request", "no debt");
                }
                if (!"success".equals(payments.get(paymentInfo.get("meansOfPayment").getAsString()))) {
                    return LocalBackend.Reply.error(402, "payment_declined", "the card was not charged");
                }
                debts.remove(key);
                JsonObject paid = new JsonObject();
                // the debt history reads a paid debt's cost in kopecks
                paid.addProperty("cost", debt * 100);
                paid.addProperty("paidAt", System.currentTimeMillis() / 1000);
                paid.add("paymentMethod", paymentInfo.get("paymentMethod"));
                paid.add("pan", paymentInfo.get("meansOfPayment"));
                debtPayments.computeIfAbsent(key, k -> new JsonArray()).add(paid);
            }
            return LocalBackend.Reply.empty(200);
        }));

        backend.route("GET", "scooter/debt/pay/{alias}/history", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                return LocalBackend.Reply.ok(page(debtPayments.getOrDefault(user + "/" + request.pathParams.get("alias"), new JsonArray()), request));
            }
        }));

        backend.route("GET", "scooter/universal/ride/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                return LocalBackend.Reply.ok(page(rides.getOrDefault(user + "/" + request.pathParams.get("alias"), new JsonArray()), request));
            }
        }));

        // The older single-operator flow: the user's access to the operator (on once its offer is signed), the unpaid
        // sum, the operator's contacts, and the rides made before (the seed's "pastScooterRides", each user's) with
        // their tracks.
        backend.route("GET", "scooter/settings/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject settings = new JsonObject();
            synchronized (backend) {
                settings.addProperty("enabled", signedOffers.containsKey(user + "/" + request.pathParams.get("alias")));
            }
            return LocalBackend.Reply.ok(settings);
        }));

        backend.route("GET", "scooter/debt/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject debt = new JsonObject();
            synchronized (backend) {
                debt.addProperty("amount", debts.getOrDefault(user + "/" + request.pathParams.get("alias"), 0));
            }
            return LocalBackend.Reply.ok(debt);
        }));

        backend.route("GET", "scooter/organisations/{alias}", request -> {
            JsonObject organisation = organisation(backend, request.pathParams.get("alias"));
            return organisation == null ? LocalBackend.Reply.error(404, "not_found", "unknown operator") : LocalBackend.Reply.ok(organisation);
        });

        backend.route("GET", "scooter/ride/{alias}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonArray past = new JsonArray();
            for (JsonElement ride : backend.seed.getAsJsonArray("pastScooterRides")) {
                if (ride.getAsJsonObject().get("organisation").getAsString().equals(request.pathParams.get("alias"))) {
                    past.add(ride);
                }
            }
            return LocalBackend.Reply.ok(page(past, request));
        }));

        backend.route("GET", "scooter/ride/{alias}/{id}", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject ride = MobilityRoutes.seedItem(backend, "pastScooterRides", "id", request.pathParams.get("id"));
            return ride == null ? LocalBackend.Reply.error(404, "not_found", "no such ride") : LocalBackend.Reply.ok(ride);
        }));

        // A scooter by the code its QR code carries.
        backend.route("POST", "scooter/universal/qr-info", request -> MobilityRoutes.withUser(backend, request, user -> {
            String qr = request.json().getAsJsonObject().get("qrInfo").getAsString();
            for (JsonElement element : backend.seed.getAsJsonArray("scooters")) {
                if (qr.contains(element.getAsJsonObject().get("code").getAsString())) {
                    return card(backend, user, element.getAsJsonObject().get("id").getAsString());
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "no scooter has this code");
        }));

        // A beep is noted with the position the user sent it from (scooterBeeps: "user/scooter id" -> position).
        backend.route("POST", "scooter/universal/beep/{id}", request -> MobilityRoutes.withUser(backend, request, user -> {
            if (scooter(backend, request.pathParams.get("id")) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown scooter");
            }
            synchronized (backend) {
                backend.<JsonElement>store("scooterBeeps").put(user + "/" + request.pathParams.get("id"), request.json());
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        // Unlocking opens the lock of the user's own rented scooter.
        backend.route("POST", "scooter/{id}/unlock", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject rent = rents.get(user + "/" + request.pathParams.get("id"));
                if (rent == null || !rent.has("startedAt")) {
                    return LocalBackend.Reply.error(403, "403", "the scooter is not rented by this user");
                }
                rent.addProperty("lock", "Open");
            }
            return LocalBackend.Reply.empty(200);
        }));

        backend.route("POST", "scooter/universal/session/{id}/view", request -> MobilityRoutes.withUser(backend, request, user -> LocalBackend.Reply.empty(200)));

        // Booking holds the scooter for 10 minutes; only the operator's signed users may book or rent.
        backend.route("POST", "scooter/universal/{id}/booking/approve", request -> MobilityRoutes.withUser(backend, request, user -> {
            String id = request.pathParams.get("id");
            synchronized (backend) {
                LocalBackend.Reply refused = refuse(backend, user, id);
                if (refused != null) {
                    return refused;
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject booking = new JsonObject();
                booking.addProperty("scooterId", id);
                booking.addProperty("bookingCreatedAt", now);
                booking.addProperty("bookingExpiresAt", now + 600);
                rents.put(user + "/" + id, booking);
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        backend.route("POST", "scooter/universal/{id}/booking/cancel", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                JsonObject booking = rents.get(user + "/" + request.pathParams.get("id"));
                if (booking == null || booking.has("startedAt")) {
                    return LocalBackend.Reply.error(404, "not_found", "no booking of this scooter");
                }
                rents.remove(user + "/" + request.pathParams.get("id"));
            }
            return LocalBackend.Reply.ok(new JsonObject());
        }));

        backend.route("POST", "scooter/universal/{id}/rent", request -> MobilityRoutes.withUser(backend, request, user -> {
            String id = request.pathParams.get("id");
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject held = rents.get(user + "/" + id);
                if (held == null || held.has("startedAt")) {
                    LocalBackend.Reply refused = refuse(backend, user, id);
                    if (refused != null) {
                        return refused;
                    }
                }
                JsonObject rent = new JsonObject();
                rent.addProperty("scooterId", id);
                rent.addProperty("startedAt", System.currentTimeMillis() / 1000);
                rent.add("withInsurance", body.get("withInsurance"));
                rent.add("paymentInfo", body.get("paymentInfo"));
                rent.add("startLat", body.get("lat"));
                rent.add("startLon", body.get("lon"));
                rent.addProperty("lock", "Open");
                rents.put(user + "/" + id, rent);
            }
            return card(backend, user, id);
        }));

        backend.route("POST", "scooter/universal/{id}/rent/pause", request -> MobilityRoutes.withUser(backend, request, user ->
                lock(backend, user, request.pathParams.get("id"), "Closed", true)));

        backend.route("POST", "scooter/universal/{id}/rent/resume", request -> MobilityRoutes.withUser(backend, request, user ->
                lock(backend, user, request.pathParams.get("id"), "Open", false)));

        // A ride may end anywhere within the city's scooter area (the stand-in knows no forbidden zones).
        backend.route("POST", "scooter/universal/{id}/rent/end/availability", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("availability", "Available");
            return LocalBackend.Reply.ok(answer);
        }));

        // Ending the ride charges its cost (start price, the minutes begun, the insurance) to the means of payment.
        backend.route("POST", "scooter/universal/{id}/rent/end", request -> MobilityRoutes.withUser(backend, request, user -> {
            String id = request.pathParams.get("id");
            JsonObject body = request.json().getAsJsonObject();
            JsonObject scooter = scooter(backend, id);
            JsonObject rentEnd;
            synchronized (backend) {
                JsonObject rent = rents.get(user + "/" + id);
                if (rent == null || !rent.has("startedAt")) {
                    return LocalBackend.Reply.error(404, "not_found", "no ride on this scooter");
                }
                if (!body.has("photo") || body.get("photo").getAsString().isEmpty()) {
                    return LocalBackend.Reply.error(400, "photo_required", "a photo of the parked scooter is required");
                }
                rents.remove(user + "/" + id);
                long now = System.currentTimeMillis() / 1000;
                long started = rent.get("startedAt").getAsLong();
                String alias = scooter.get("organisation").getAsString();
                int cost = cost(backend, scooter, rent, now);
                rentEnd = new JsonObject();
                rentEnd.add("start", location(rent.get("startLat"), rent.get("startLon")));
                rentEnd.add("end", location(body.get("lat"), body.get("lon")));
                rentEnd.add("rate", rideRate(scooter, cost));
                rentEnd.addProperty("startedAt", started);
                rentEnd.addProperty("endedAt", now);
                String pan = rent.getAsJsonObject("paymentInfo").get("meansOfPayment").getAsString();
                rentEnd.addProperty("pan", pan);
                rentEnd.addProperty("distance", 0);
                if (!"success".equals(payments.get(pan))) {
                    debts.merge(user + "/" + alias, cost, Integer::sum);
                }
                JsonObject ride = new JsonObject();
                ride.addProperty("id", id + "-" + now);
                ride.add("start", point(rent.get("startLat"), rent.get("startLon"), started));
                ride.add("end", point(body.get("lat"), body.get("lon"), now));
                ride.addProperty("travelTime", now - started);
                ride.add("organisationName", organisation(backend, alias).get("name"));
                ride.addProperty("totalPrice", rubles(String.valueOf(cost)));
                ride.addProperty("passedMeters", 0);
                ride.add("rate", rideRate(scooter, cost));
                ride.addProperty("pan", pan);
                ride.add("scooterCode", scooter.get("code"));
                ride.addProperty("paymentIcon", "");
                ride.add("icon", organisation(backend, alias).get("logo"));
                rides.computeIfAbsent(user + "/" + alias, k -> new JsonArray()).add(ride);
            }
            JsonObject card = cardJson(backend, user, id);
            card.add("rentEnd", rentEnd);
            return LocalBackend.Reply.ok(card);
        }));

        backend.route("POST", "scooter/universal/{id}/register", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject scooter = scooter(backend, request.pathParams.get("id"));
            return scooter == null ? LocalBackend.Reply.error(404, "not_found", "unknown scooter")
                    : register(backend, request, user, scooter.get("organisation").getAsString());
        }));

        backend.route("GET", "scooter/universal/{id}", request -> MobilityRoutes.withUser(backend, request, user -> card(backend, user, request.pathParams.get("id"))));
    }

    private static LocalBackend.Reply register(LocalBackend backend, LocalBackend.Request request, String user, String alias) {
        JsonObject body = request.json().getAsJsonObject();
        if (organisation(backend, alias) == null) {
            return LocalBackend.Reply.error(404, "not_found", "unknown operator");
        }
        if (!body.has("name") || body.get("name").getAsString().isBlank() || !body.has("birthdate")) {
            return LocalBackend.Reply.error(400, "bad_request", "name and birth date are required");
        }
        synchronized (backend) {
            backend.<String>store("signedOffers").put(user + "/scooter/" + alias, "1");
        }
        return LocalBackend.Reply.empty(200);
    }

    /** Why the user may not book or rent the scooter now, or null. */
    private static LocalBackend.Reply refuse(LocalBackend backend, String user, String id) {
        JsonObject scooter = scooter(backend, id);
        if (scooter == null) {
            return LocalBackend.Reply.error(404, "not_found", "unknown scooter");
        }
        String alias = scooter.get("organisation").getAsString();
        if (!backend.<String>store("signedOffers").containsKey(user + "/scooter/" + alias)) {
            return LocalBackend.Reply.error(403, "offer_not_signed", "the operator's offer is not signed");
        }
        Integer debt = backend.<Integer>store("scooterDebts").get(user + "/" + alias);
        if (debt != null && debt > 0) {
            JsonObject amount = new JsonObject();
            amount.addProperty("key", "amount");
            amount.addProperty("value", String.valueOf(debt));
            JsonArray params = new JsonArray();
            params.add(amount);
            JsonObject error = new JsonObject();
            error.addProperty("code", "UserHasDebt");
            error.addProperty("message", "the user has an unpaid ride");
            error.add("params", params);
            return LocalBackend.Reply.json(402, error);
        }
        for (Map.Entry<String, JsonObject> held : backend.<JsonObject>store("scooterRents").entrySet()) {
            if (held.getKey().endsWith("/" + id)) {
                return LocalBackend.Reply.error(409, "scooter_busy", "the scooter is booked or rented");
            }
        }
        return null;
    }

    /** Pausing locks the ride's scooter and starts the pause; resuming opens it and ends the pause. */
    private static LocalBackend.Reply lock(LocalBackend backend, String user, String id, String lock, boolean pause) {
        synchronized (backend) {
            JsonObject rent = backend.<JsonObject>store("scooterRents").get(user + "/" + id);
            if (rent == null || !rent.has("startedAt")) {
                return LocalBackend.Reply.error(404, "not_found", "no ride on this scooter");
            }
            rent.addProperty("lock", lock);
            if (pause) {
                rent.addProperty("pausedAt", System.currentTimeMillis() / 1000);
            } else {
                rent.remove("pausedAt");
            }
        }
        return card(backend, user, id);
    }

    private static LocalBackend.Reply card(LocalBackend backend, String user, String id) {
        JsonObject card = cardJson(backend, user, id);
        return card == null ? LocalBackend.Reply.error(404, "not_found", "unknown scooter") : LocalBackend.Reply.ok(card);
    }

    /** The scooter's card for the user: its booking or ride, and the actions open to the user now. */
    private static JsonObject cardJson(LocalBackend backend, String user, String id) {
        JsonObject scooter = scooter(backend, id);
        if (scooter == null) {
            return null;
        }
        JsonObject organisation = organisation(backend, scooter.get("organisation").getAsString());
        JsonObject card = new JsonObject();
        for (String key : new String[] {"id", "name", "code", "remainKm", "lat", "lng"}) {
            card.add(key, scooter.get(key));
        }
        card.addProperty("price", rubles(scooter.get("price").getAsString()));
        card.addProperty("minutePrice", rubles(scooter.get("minutePrice").getAsString()));
        JsonObject charge = new JsonObject();
        charge.addProperty("percent", scooter.get("charge").getAsString());
        charge.addProperty("colorIcon", "");
        card.add("charge", charge);
        card.add("logo", organisation.get("logo"));
        card.addProperty("mapIcon", "");
        JsonObject company = new JsonObject();
        for (String key : new String[] {"id", "name", "alias", "email", "site", "telegram", "features", "logo", "insurance", "bookingPayment"}) {
            company.add(key, organisation.get(key));
        }
        boolean signed;
        JsonObject held;
        synchronized (backend) {
            signed = backend.<String>store("signedOffers").containsKey(user + "/scooter/" + organisation.get("alias").getAsString());
            held = backend.<JsonObject>store("scooterRents").get(user + "/" + id);
            held = held == null ? null : held.deepCopy();
        }
        company.addProperty("userRegistered", signed);
        company.addProperty("offerSigned", signed);
        card.add("organisation", company);
        card.add("style", backend.seed.get("scooterStyle"));
        JsonArray actions = new JsonArray();
        if (!signed) {
            actions.add(action("EnableService", "Enable"));
        } else if (held == null) {
            actions.add(action("Book", "Book"));
            actions.add(action("Rent", "Rent"));
            actions.add(action("Beep", "Beep"));
        } else if (!held.has("startedAt")) {
            JsonObject booking = new JsonObject();
            booking.addProperty("bookingCreatedAt", localTime(held.get("bookingCreatedAt")));
            booking.addProperty("bookingExpiresAt", localTime(held.get("bookingExpiresAt")));
            card.add("booking", booking);
            JsonObject cancel = action("CancelBooking", "Cancel");
            JsonArray buttons = new JsonArray();
            for (String[] button : new String[][] {{"Confirm", "Cancel booking"}, {"Cancel", "Keep"}}) {
                JsonObject one = new JsonObject();
                one.addProperty("type", button[0]);
                one.addProperty("name", button[1]);
                buttons.add(one);
            }
            JsonObject confirmation = new JsonObject();
            confirmation.addProperty("header", "Cancel the booking?");
            confirmation.addProperty("content", "The scooter will be free for others.");
            confirmation.add("buttons", buttons);
            cancel.add("confirmation", confirmation);
            actions.add(cancel);
            actions.add(action("Rent", "Rent"));
            actions.add(action("Beep", "Beep"));
        } else {
            long now = System.currentTimeMillis() / 1000;
            JsonObject rent = new JsonObject();
            rent.addProperty("startedAt", localTime(held.get("startedAt")));
            rent.addProperty("cost", rubles(String.valueOf(cost(backend, scooter, held, now))));
            rent.addProperty("distance", "0");
            boolean paused = held.has("pausedAt");
            if (paused) {
                JsonObject timer = new JsonObject();
                timer.addProperty("name", "Pause");
                timer.addProperty("startedAt", localTime(held.get("pausedAt")));
                rent.add("timer", timer);
            }
            rent.add("lock", held.get("lock"));
            rent.add("rate", rideRate(scooter, cost(backend, scooter, held, now)));
            card.add("rent", rent);
            actions.add(action(paused ? "Resume" : "Pause", paused ? "Resume" : "Pause"));
            actions.add(action("End", "End ride"));
        }
        JsonObject actionList = new JsonObject();
        actionList.addProperty("size", "Fill");
        actionList.add("items", actions);
        card.add("actions", actionList);
        card.add("registrationType", organisation.get("registrationType"));
        card.add("messages", new JsonArray());
        card.addProperty("priceOfferId", "offer-" + id);
        return card;
    }

    /**
     * A time of the card's booking, ride or pause as the app reads it: the local date-time in Moscow, where the service
     * runs (ISO, no offset), which the app sets against its server clock in the phone's zone.
     */
    static String localTime(JsonElement epochSecond) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSecond.getAsLong()), ZoneId.of("Europe/Moscow"))
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }

    /** The start price, each minute begun since the start, and the insurance when it was taken. */
    private static int cost(LocalBackend backend, JsonObject scooter, JsonObject rent, long now) {
        long minutes = Math.max(1, (now - rent.get("startedAt").getAsLong() + 59) / 60);
        int insurance = rent.has("withInsurance") && rent.get("withInsurance").getAsBoolean()
                ? organisation(backend, scooter.get("organisation").getAsString()).getAsJsonObject("insurance").get("price").getAsInt() : 0;
        return scooter.get("price").getAsInt() + (int) minutes * scooter.get("minutePrice").getAsInt() + insurance;
    }

    /** The scooter's tariff (start and minute prices) with the ride's cost as its total. */
    private static JsonObject rideRate(JsonObject scooter, int cost) {
        JsonObject total = value("Total", rubles(String.valueOf(cost)));
        JsonObject rate = new JsonObject();
        rate.addProperty("id", "minute");
        rate.addProperty("title", "Per minute");
        JsonArray values = new JsonArray();
        values.add(value("Start", rubles(scooter.get("price").getAsString())));
        values.add(value("Minute", rubles(scooter.get("minutePrice").getAsString())));
        rate.add("values", values);
        rate.add("total", total);
        return rate;
    }

    private static JsonObject action(String type, String name) {
        JsonObject action = new JsonObject();
        action.addProperty("type", type);
        action.addProperty("name", name);
        action.addProperty("textColor", "#FFFFFF");
        action.addProperty("backgroundColor", "#43A047");
        return action;
    }

    /** A sum in roubles as the app shows it: the app shows the prices it is sent as they are. */
    private static String rubles(String amount) {
        return amount + " \u20BD";
    }

    private static JsonObject value(String name, String value) {
        JsonObject one = new JsonObject();
        one.addProperty("name", name);
        one.addProperty("value", value);
        return one;
    }

    private static JsonObject location(JsonElement lat, JsonElement lon) {
        JsonObject location = new JsonObject();
        location.add("lat", lat);
        location.add("lon", lon);
        location.addProperty("address", "");
        return location;
    }

    private static JsonObject point(JsonElement lat, JsonElement lon, long at) {
        JsonObject point = location(lat, lon);
        point.addProperty("occurredAt", at);
        return point;
    }

    /** The page asked (from 1) of the list, 20 items a page, the latest first. */
    private static JsonArray page(JsonArray all, LocalBackend.Request request) {
        int page = request.query.get("page") == null ? 1 : Integer.parseInt(request.query.get("page"));
        JsonArray items = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * 20; i >= 0 && items.size() < 20; i--) {
            items.add(all.get(i));
        }
        return items;
    }

    private static JsonObject scooter(LocalBackend backend, String id) {
        return MobilityRoutes.seedItem(backend, "scooters", "id", id);
    }

    private static JsonObject organisation(LocalBackend backend, String alias) {
        return MobilityRoutes.seedItem(backend, "scooterOrganisations", "alias", alias);
    }
}
