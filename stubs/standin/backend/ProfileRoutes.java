// Stand-in for the app's backend: the endpoints of the profile's jobs (sign-in, profile, settings, payment cards, escort,
// transport messages, favourite routes, city appeals, receipt check). Paths and JSON names follow server.RequestService,
// profile.api.ProfileApi, EscortApi, EcooApi and MessagesRequestService and their Gson models; the photo
// upload, ride history, account deletion checks, achievements and news (registerProfileJobs); e-mail sign-in and
// linking a phone.
// No SMS is sent: the code a phone sign-in expects is the last codeLength digits of the phone it was asked for.
// Errors carry a numeric code, as the app reads it (utils.ErrorModel).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class ProfileRoutes {
    private static final int CODE_LENGTH = 4;

    private ProfileRoutes() {
    }

    /**
     * A wrong SMS code: one attempt fewer, told in the validation shape the sign-in screen reads
     * (params.errors[0].message and its params.attempts_left, data.error.ErrorParamsModel).
     */
    private static LocalBackend.Reply wrongCode(JsonObject auth) {
        int attemptsLeft = Math.max(0, auth.get("attemptsLeft").getAsInt() - 1);
        auth.addProperty("attemptsLeft", attemptsLeft);
        JsonObject attempts = new JsonObject();
        attempts.addProperty("attempts_left", attemptsLeft);
        JsonObject item = new JsonObject();
        item.addProperty("message", "Неверный код. Осталось попыток: " + attemptsLeft);
        item.add("params", attempts);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject params = new JsonObject();
        params.add("errors", errors);
        JsonObject error = new JsonObject();
        error.addProperty("code", 400);
        error.addProperty("message", "wrong code");
        error.add("params", params);
        return LocalBackend.Reply.json(400, error);
    }

    /** A code sent to the phone (its last digits): what sign-in and a phone link answer and keep until it is confirmed. */
    private static JsonObject codeSent(String phone) {
        JsonObject sent = new JsonObject();
        sent.addProperty("id", UUID.randomUUID().toString());
        sent.addProperty("phone", phone);
        sent.addProperty("attemptsLeft", 3);
        sent.addProperty("codeLength", CODE_LENGTH);
        sent.addProperty("retriesIn", 60);
        return sent;
    }

    static void register(LocalBackend backend) {
        // phone sign-ins waiting for their code: id -> {id, phone}; payment pages opened: id -> processing;
        // cards: session token -> {id -> card}
        Map<String, JsonObject> phoneAuths = backend.store("phoneAuths");
        Map<String, String> paymentPages = backend.store("paymentPages");
        Map<String, Map<String, JsonObject>> cards = backend.store("cards");

        backend.route("POST", "user/auth/phone", request -> {
            String phone = request.json().getAsJsonObject().get("phone").getAsString();
            if (phone.length() < CODE_LENGTH) {
                return LocalBackend.Reply.error(400, "400", "phone too short");
            }
            JsonObject auth = codeSent(phone);
            synchronized (backend) {
                phoneAuths.put(auth.get("id").getAsString(), auth);
            }
            return LocalBackend.Reply.ok(auth);
        });

        // The right code signs in the user with that phone (a new one on its first sign-in) and hands out a session.
        backend.route("POST", "user/auth/phone/{id}/confirm", request -> {
            String code = request.json().getAsJsonObject().get("code").getAsString();
            synchronized (backend) {
                JsonObject auth = phoneAuths.get(request.pathParams.get("id"));
                if (auth == null) {
                    return LocalBackend.Reply.error(404, "404", "no such sign-in");
                }
                String phone = auth.get("phone").getAsString();
                if (!phone.endsWith(code) || code.length() != CODE_LENGTH) {
                    return wrongCode(auth);
                }
                phoneAuths.remove(request.pathParams.get("id"));
                Map<String, JsonObject> users = backend.store("users");
                JsonObject user = users.values().stream()
                        .filter(known -> known.has("phone") && phone.equals(known.get("phone").getAsString()))
                        .findFirst().orElse(null);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", UUID.randomUUID().toString());
                    user.add("userId", user.get("id"));
                    user.addProperty("phone", phone);
                    user.addProperty("isGuest", false);
                    user.addProperty("phone_verified", true); // the SMS code has just confirmed it
                    users.put(user.get("id").getAsString(), user);
                }
                String token = UUID.randomUUID().toString();
                backend.<String>store("sessions").put(token, user.get("id").getAsString());
                JsonObject answer = user.deepCopy();
                answer.addProperty("token", token);
                return LocalBackend.Reply.ok(answer);
            }
        });

        // E-mail sign-in with an account of the seed's emailAccounts: its user (kept from an earlier sign-in, else new and
        // without a phone) and a new session.
        backend.route("POST", "user/auth/login", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String login = body.get("login").getAsString();
            JsonObject account = null;
            for (JsonElement known : backend.seed.getAsJsonArray("emailAccounts")) {
                if (login.equalsIgnoreCase(known.getAsJsonObject().get("login").getAsString())
                        && body.get("password").getAsString().equals(known.getAsJsonObject().get("password").getAsString())) {
                    account = known.getAsJsonObject();
                }
            }
            if (account == null) {
                return LocalBackend.Reply.error(401, "401", "wrong login or password");
            }
            synchronized (backend) {
                Map<String, JsonObject> users = backend.store("users");
                JsonObject user = users.values().stream()
                        .filter(known -> known.has("email") && login.equalsIgnoreCase(known.get("email").getAsString()))
                        .findFirst().orElse(null);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", UUID.randomUUID().toString());
                    user.add("userId", user.get("id"));
                    user.add("email", account.get("login"));
                    user.add("firstName", account.get("firstName"));
                    user.addProperty("isGuest", false);
                    user.addProperty("phone_verified", false);
                    users.put(user.get("id").getAsString(), user);
                }
                String token = UUID.randomUUID().toString();
                backend.<String>store("sessions").put(token, user.get("id").getAsString());
                JsonObject answer = user.deepCopy();
                answer.addProperty("token", token);
                return LocalBackend.Reply.ok(answer);
            }
        });

        // Linking a phone to the session's user: the code is sent as for sign-in (the phone's last digits), confirmed,
        // and the link completed, which makes the phone the user's verified one. Links waiting: session token -> link.
        Map<String, JsonObject> phoneLinks = backend.store("phoneLinks");
        backend.route("POST", "user/phone", request -> {
            String phone = request.json().getAsJsonObject().get("phone").getAsString();
            if (CoreRoutes.userOf(backend, request) == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            if (phone.length() < CODE_LENGTH) {
                return LocalBackend.Reply.error(400, "400", "phone too short");
            }
            JsonObject link = codeSent(phone);
            synchronized (backend) {
                phoneLinks.put(request.header(LocalBackend.TOKEN_HEADER), link);
            }
            return LocalBackend.Reply.ok(link);
        });

        // The right code confirms the link; another user who signed in with that phone is named for a merge.
        backend.route("POST", "user/phone/confirm", request -> {
            String code = request.json().getAsJsonObject().get("code").getAsString();
            synchronized (backend) {
                JsonObject link = phoneLinks.get(request.header(LocalBackend.TOKEN_HEADER));
                if (link == null) {
                    return LocalBackend.Reply.error(404, "404", "no phone to confirm");
                }
                String phone = link.get("phone").getAsString();
                if (!phone.endsWith(code) || code.length() != CODE_LENGTH) {
                    return wrongCode(link);
                }
                link.addProperty("confirmed", true);
                JsonObject answer = new JsonObject();
                answer.addProperty("phone", phone);
                backend.<JsonObject>store("users").values().stream()
                        .filter(known -> known.has("phone") && phone.equals(known.get("phone").getAsString()))
                        .findFirst().ifPresent(other -> {
                            JsonObject merge = new JsonObject();
                            merge.add("id", other.get("id"));
                            merge.addProperty("phone", phone);
                            answer.add("userToMerge", merge);
                        });
                return LocalBackend.Reply.ok(answer);
            }
        });

        backend.route("POST", "user/phone/complete", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            synchronized (backend) {
                JsonObject link = phoneLinks.get(request.header(LocalBackend.TOKEN_HEADER));
                if (user == null || link == null || !link.has("confirmed")) {
                    return LocalBackend.Reply.error(400, "400", "no confirmed phone to link");
                }
                phoneLinks.remove(request.header(LocalBackend.TOKEN_HEADER));
                user.add("phone", link.get("phone"));
                user.addProperty("phone_verified", true);
                return LocalBackend.Reply.empty(204);
            }
        });

        backend.route("GET", "offers/mt_license", request -> LocalBackend.Reply.ok(backend.seed.get("license")));

        // The card page of the processing asked for; the page's own id is what its success callback names.
        backend.route("POST", "payment/{processing}/card", request -> {
            String id = UUID.randomUUID().toString();
            synchronized (backend) {
                paymentPages.put(id, request.pathParams.get("processing") + ":" + request.header(LocalBackend.TOKEN_HEADER));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("link", backend.baseUrl() + "pay/" + request.pathParams.get("processing")
                    + "?sector=" + request.query.get("sector") + "&id=" + id);
            return LocalBackend.Reply.ok(answer);
        });

        // The bank's card page, a billing stand-in: a form for the card that the bank checks; it adds no card itself.
        backend.route("GET", "pay/{processing}", request -> {
            synchronized (backend) {
                if (!paymentPages.containsKey(String.valueOf(request.query.get("id")))) {
                    return LocalBackend.Reply.error(404, "404", "no such payment page");
                }
            }
            return LocalBackend.Reply.text("text/html; charset=utf-8", "<html><body><h1>Add a card</h1><form>"
                    + "<input name=\"pan\" placeholder=\"Card number\"><input name=\"expDate\" placeholder=\"MM/YY\">"
                    + "<input name=\"cvc\" placeholder=\"CVC\"><button>Add</button></form></body></html>");
        });

        // The card page's result: unpaid (the bank refused the card, none is added) unless the store "cardPages" holds
        // "success" for the page, as a test's own call sets it; then the card is added to the cards of the session that
        // opened the page. "html" in that store answers 200 with an HTML page instead of the card.
        backend.route("GET", "payment/callback/b2p/card-success", request -> {
            String page;
            synchronized (backend) {
                if ("html".equals(backend.<String>store("cardPages").get(String.valueOf(request.query.get("id"))))) {
                    return LocalBackend.Reply.text("text/html; charset=utf-8", "<html><body>Card added</body></html>");
                }
                if (!"success".equals(backend.<String>store("cardPages").get(String.valueOf(request.query.get("id"))))) {
                    return LocalBackend.Reply.error(402, "402", "the bank refused the card");
                }
                page = paymentPages.remove(String.valueOf(request.query.get("id")));
            }
            if (page == null) {
                return LocalBackend.Reply.error(404, "404", "no such payment page");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", UUID.randomUUID().toString());
            card.addProperty("pan", "**** " + request.query.get("reference"));
            card.addProperty("expDate", "12/30");
            card.addProperty("cardHolder", "CARD HOLDER");
            synchronized (backend) {
                cards.computeIfAbsent(page, key -> new java.util.LinkedHashMap<>()).put(card.get("id").getAsString(), card);
            }
            return LocalBackend.Reply.ok(card);
        });

        backend.route("GET", "payment/card", request -> {
            JsonArray items = new JsonArray();
            synchronized (backend) {
                cards.getOrDefault(request.query.get("processing") + ":" + request.header(LocalBackend.TOKEN_HEADER),
                        java.util.Collections.emptyMap()).values().forEach(items::add);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("DELETE", "payment/card/{id}", request -> {
            boolean removed = false;
            synchronized (backend) {
                for (Map.Entry<String, Map<String, JsonObject>> owner : cards.entrySet()) {
                    if (owner.getKey().endsWith(":" + request.header(LocalBackend.TOKEN_HEADER))) {
                        removed |= owner.getValue().remove(request.pathParams.get("id")) != null;
                    }
                }
            }
            return removed ? LocalBackend.Reply.empty(204) : LocalBackend.Reply.error(404, "404", "no such card");
        });

        // Escort at a metro station: stations, contacts and agreement links from the seed; a request naming
        // known stations is kept under a new id.
        backend.route("GET", "transport/subway/stations/dratevio", request -> LocalBackend.Reply.ok(backend.seed.get("escortStations")));
        backend.route("GET", "metro/accessibility/contact", request -> LocalBackend.Reply.ok(backend.seed.get("escortContacts")));
        backend.route("GET", "metro/accessibility/agreement", request -> LocalBackend.Reply.ok(backend.seed.get("escortAgreement")));
        backend.route("POST", "metro/accessibility/bid", request -> {
            JsonObject bid = request.json().getAsJsonObject();
            java.util.Set<String> stations = new java.util.HashSet<>();
            backend.seed.getAsJsonArray("escortStations").forEach(station -> stations.add(station.getAsJsonObject().get("id").getAsString()));
            for (String station : new String[] {"departureStationId", "arrivalStationId"}) {
                if (!bid.has(station) || !stations.contains(bid.get(station).getAsString())) {
                    return LocalBackend.Reply.error(400, "400", station);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", UUID.randomUUID().toString());
            synchronized (backend) {
                backend.<JsonObject>store("escortBids").put(answer.get("id").getAsString(), bid);
            }
            return LocalBackend.Reply.ok(answer);
        });

        // Name and e-mail of the session's user; the answer is the stored name and avatar.
        backend.route("PATCH", "user", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            JsonObject edit = request.json().getAsJsonObject();
            synchronized (backend) {
                for (String[] field : new String[][] {{"firstName", "firstName"}, {"lastName", "lastName"},
                        {"email", "email"}, {"notification_email", "notificationEmail"}, {"avatar", "avatar"}}) {
                    if (edit.has(field[0]) && !edit.get(field[0]).isJsonNull()) {
                        user.add(field[1], edit.get(field[0]));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            for (String field : new String[] {"firstName", "lastName", "avatar"}) {
                answer.add(field, user.get(field));
            }
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("DELETE", "user/avatar", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            synchronized (backend) {
                user.remove("avatar");
            }
            return LocalBackend.Reply.ok(user);
        });

        // The session ends; the user stays.
        backend.route("POST", "logout", request -> {
            synchronized (backend) {
                backend.<String>store("sessions").remove(String.valueOf(request.header(LocalBackend.TOKEN_HEADER)));
            }
            return LocalBackend.Reply.empty(204);
        });

        // A scanned receipt QR code (its fields as a JSON string under "code"): a receipt with its fiscal
        // fields gets the address of its page; anything else gets a comment.
        backend.route("POST", "check-receipt", request -> {
            JsonObject fields = com.google.gson.JsonParser.parseString(
                    request.json().getAsJsonObject().get("code").getAsString()).getAsJsonObject();
            JsonObject answer = new JsonObject();
            if (fields.has("fn") && fields.has("i") && fields.has("fp")) {
                answer.addProperty("code", 0);
                answer.addProperty("url", backend.baseUrl() + "receipt?fn=" + fields.get("fn").getAsString()
                        + "&i=" + fields.get("i").getAsString() + "&fp=" + fields.get("fp").getAsString());
            } else {
                answer.addProperty("code", 1);
                answer.addProperty("comment", "Not a receipt");
            }
            return LocalBackend.Reply.ok(answer);
        });

        // Transport messages from the seed, a page at a time; the favourite ones touch a route the session keeps
        // among its favourites (favorite/route/{routeId}).
        Map<String, java.util.Set<String>> favoriteRoutes = backend.store("favoriteRoutes");
        backend.route("GET", "transport/messages", request -> messagesPage(request, backend.seed.getAsJsonArray("transportMessages")));
        backend.route("GET", "transport/messages/favorite", request -> {
            java.util.Set<String> routes;
            synchronized (backend) {
                routes = new java.util.HashSet<>(favoriteRoutes.getOrDefault(
                        String.valueOf(request.header(LocalBackend.TOKEN_HEADER)), java.util.Collections.emptySet()));
            }
            JsonArray favorite = new JsonArray();
            for (com.google.gson.JsonElement message : backend.seed.getAsJsonArray("transportMessages")) {
                for (com.google.gson.JsonElement route : message.getAsJsonObject().getAsJsonObject("objects").getAsJsonArray("routes")) {
                    if (routes.contains(route.getAsJsonObject().get("id").getAsString())) {
                        favorite.add(message);
                        break;
                    }
                }
            }
            return messagesPage(request, favorite);
        });
        backend.route("POST", "favorite/route/{routeId}", request -> {
            synchronized (backend) {
                favoriteRoutes.computeIfAbsent(String.valueOf(request.header(LocalBackend.TOKEN_HEADER)), key -> new java.util.HashSet<>())
                        .add(request.pathParams.get("routeId"));
            }
            return LocalBackend.Reply.empty(200);
        });

        // The session's favourite routes, described from the seed's route table.
        backend.route("GET", "favorite/route", request -> {
            JsonArray answer = new JsonArray();
            synchronized (backend) {
                for (String id : favoriteRoutes.getOrDefault(String.valueOf(request.header(LocalBackend.TOKEN_HEADER)),
                        java.util.Collections.emptySet())) {
                    JsonObject route = backend.seed.getAsJsonObject("routeInfo").getAsJsonObject(id);
                    if (route != null) {
                        JsonObject favorite = route.deepCopy();
                        favorite.addProperty("id", id);
                        // The route's name (FavoriteRouteBody.name): its first direction's ends, as the route card shows them.
                        JsonObject way = route.has("directions") ? route.getAsJsonArray("directions").get(0).getAsJsonObject() : null;
                        favorite.addProperty("name", way == null ? route.get("number").getAsString()
                                : way.get("firstStopName").getAsString() + " - " + way.get("lastStopName").getAsString());
                        answer.add(favorite);
                    }
                }
            }
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("DELETE", "favorite/route/{routeId}", request -> {
            synchronized (backend) {
                favoriteRoutes.getOrDefault(String.valueOf(request.header(LocalBackend.TOKEN_HEADER)), new java.util.HashSet<>())
                        .remove(request.pathParams.get("routeId"));
            }
            return LocalBackend.Reply.empty(200);
        });

        // City appeals from the seed: the statuses they use, a page of those in the statuses asked for (all when
        // none are named; nextFrom is the index to go on from), and one appeal's details.
        backend.route("GET", "appeal/status", request -> {
            JsonArray statuses = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (com.google.gson.JsonElement appeal : backend.seed.getAsJsonArray("cityAppeals")) {
                JsonObject status = appeal.getAsJsonObject().getAsJsonObject("status");
                if (seen.add(status.get("value").getAsString())) {
                    JsonObject entry = new JsonObject();
                    entry.add("label", status.get("label"));
                    entry.add("value", status.get("value"));
                    statuses.add(entry);
                }
            }
            return LocalBackend.Reply.ok(statuses);
        });
        backend.route("GET", "appeal", request -> {
            java.util.List<String> wanted = java.util.Arrays.asList(request.query.getOrDefault("statuses", "").split(","));
            int from = Integer.parseInt(request.query.getOrDefault("nextFrom", "0"));
            int perPage = Integer.parseInt(request.query.getOrDefault("perPage", "10"));
            JsonArray data = new JsonArray();
            int index = 0;
            for (com.google.gson.JsonElement appeal : backend.seed.getAsJsonArray("cityAppeals")) {
                String status = appeal.getAsJsonObject().getAsJsonObject("status").get("value").getAsString();
                if ((wanted.equals(java.util.List.of("")) || wanted.contains(status)) && index++ >= from && data.size() < perPage) {
                    data.add(appeal);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("nextFrom", String.valueOf(from + data.size()));
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("GET", "appeal/{id}", request -> {
            for (com.google.gson.JsonElement appeal : backend.seed.getAsJsonArray("cityAppeals")) {
                if (appeal.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(appeal);
                }
            }
            return LocalBackend.Reply.error(404, "404", "no such appeal");
        });

        // The session's user and all its sessions go.
        backend.route("DELETE", "user/me", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            synchronized (backend) {
                backend.store("users").remove(user.get("id").getAsString());
                backend.<String>store("sessions").values().removeIf(user.get("id").getAsString()::equals);
            }
            return LocalBackend.Reply.empty(204);
        });
        registerProfileJobs(backend);
    }

    /** The profile's photo, ride history, account deletion checks, achievements and news. */
    private static void registerProfileJobs(LocalBackend backend) {
        Map<String, byte[]> avatars = backend.store("avatars");

        // The photo sent (multipart avatarFile) becomes the user's avatar, served from user/avatar/{userId}.
        backend.route("POST", "user/avatar", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            byte[] photo = filePart(request, "avatarFile");
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            if (photo == null || photo.length == 0) {
                return LocalBackend.Reply.error(400, "400", "no avatarFile");
            }
            synchronized (backend) {
                avatars.put(user.get("id").getAsString(), photo);
                user.addProperty("avatar", backend.baseUrl() + "user/avatar/" + user.get("id").getAsString());
            }
            return LocalBackend.Reply.ok(user);
        });
        backend.route("GET", "user/avatar/{userId}", request -> {
            byte[] photo = avatars.get(request.pathParams.get("userId"));
            return photo == null ? LocalBackend.Reply.error(404, "404", "no photo") : new LocalBackend.Reply(200, "image/jpeg", photo);
        });

        // The services where the session's user has something running: a journey in progress.
        backend.route("GET", "aggregation/session", request -> {
            JsonArray running = new JsonArray();
            synchronized (backend) {
                if (backend.<JsonObject>store("journeys").values().stream()
                        .anyMatch(journey -> "inProgress".equals(journey.get("state").getAsString()))) {
                    running.add("route-tracker");
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("data", running);
            answer.add("failed", new JsonArray());
            return LocalBackend.Reply.ok(answer);
        });

        // No user here has a metro account linked, so there is no metro token to confirm by SMS (the app takes the
        // 403 as unauthorised and shows its message).
        backend.route("POST", "metro/security-token/sms-code",
                request -> LocalBackend.Reply.error(403, "403", "no metro account linked"));

        // The finished journeys (JourneyRoutes), newest first, each with its planned route; the statistic sums them.
        backend.route("GET", "route-tracker/journey/history/full", request -> {
            java.util.List<String> wanted = request.query.get("journeys") == null ? null
                    : java.util.Arrays.asList(request.query.get("journeys").split(","));
            java.util.List<JsonObject> finished = new java.util.ArrayList<>();
            synchronized (backend) {
                for (String id : backend.<JsonObject>store("journeys").keySet()) {
                    JsonObject summary = JourneyRoutes.summary(backend, id);
                    if (summary != null && (wanted == null || wanted.contains(id))) {
                        summary.add("data", backend.<JsonObject>store("plannedRoutes").get(id));
                        finished.add(summary);
                    }
                }
            }
            finished.sort(java.util.Comparator.comparingLong(item -> -item.get("startedAt").getAsLong()));
            JsonObject statistic = new JsonObject();
            for (String field : new String[] {"emissions", "calories", "footStepDistance", "time"}) {
                statistic.addProperty(field, finished.stream()
                        .mapToDouble(item -> item.getAsJsonObject("statistic").get(field).getAsDouble()).sum());
            }
            int offset = Integer.parseInt(request.query.getOrDefault("offset", "0"));
            int limit = Integer.parseInt(request.query.getOrDefault("limit", "10"));
            JsonArray journeys = new JsonArray();
            finished.stream().skip(offset).limit(limit).forEach(journeys::add);
            JsonObject answer = new JsonObject();
            answer.add("statistic", statistic);
            answer.add("journeys", journeys);
            answer.addProperty("totalCount", finished.size());
            return LocalBackend.Reply.ok(answer);
        });

        // Achievements from the seed: a user earns an achievement's level points once its progress is complete,
        // and spends them on the shop's products; the balance is what is earned less what is bought.
        JsonObject achievements = backend.seed.getAsJsonObject("achievements");
        Map<String, JsonArray> purchases = backend.store("achievementPurchases");
        Map<String, java.util.Set<String>> marked = backend.store("achievementNotificationsMarked");
        // A user joins the loyalty programme by signing in to its service; until then the balance is forbidden.
        Map<String, Boolean> members = backend.store("achievementMembers");
        // The points a user has converted to the partner's (ag) balance; the app's own (mt) balance is the rest.
        Map<String, Integer> agPoints = backend.store("achievementAgPoints");
        backend.route("GET", "achievements/auth/{service}/login", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            synchronized (backend) {
                members.put(user.get("id").getAsString(), true);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("url", backend.baseUrl() + "achievements/" + request.pathParams.get("service"));
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("GET", "achievements/list", request -> items(pageOf(request, achievements.getAsJsonArray("list"))));
        backend.route("GET", "achievements/products", request -> items(pageOf(request, achievements.getAsJsonArray("products"))));
        backend.route("GET", "achievements/balance", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            int points;
            int ag;
            synchronized (backend) {
                if (!members.containsKey(user.get("id").getAsString())) {
                    return LocalBackend.Reply.error(403, "403", "not in the loyalty programme");
                }
                ag = agPoints.getOrDefault(user.get("id").getAsString(), 0);
                points = balance(achievementHistory(achievements, purchases, user)) - ag;
            }
            JsonObject service = new JsonObject();
            service.addProperty("ag", ag);
            JsonObject answer = new JsonObject();
            answer.addProperty("points", points);
            answer.add("servicePoints", service);
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("GET", "achievements/balance/history", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            synchronized (backend) {
                return items(pageOf(request, achievementHistory(achievements, purchases, user)));
            }
        });
        backend.route("POST", "achievements/products/{id}/purchase", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            for (JsonElement item : achievements.getAsJsonArray("products")) {
                JsonObject product = item.getAsJsonObject();
                if (product.get("id").getAsString().equals(request.pathParams.get("id"))) {
                    synchronized (backend) {
                        if (balance(achievementHistory(achievements, purchases, user)) - agPoints.getOrDefault(user.get("id").getAsString(), 0)
                                < product.get("price").getAsInt()) {
                            return LocalBackend.Reply.error(400, "400", "not enough points");
                        }
                        JsonObject bought = new JsonObject();
                        bought.add("name", product.get("name"));
                        bought.add("description", product.get("description"));
                        bought.add("icon", product.get("image"));
                        bought.addProperty("amount", -product.get("price").getAsInt());
                        bought.addProperty("date", System.currentTimeMillis() / 1000);
                        purchases.computeIfAbsent(user.get("id").getAsString(), key -> new JsonArray()).add(bought);
                    }
                    return LocalBackend.Reply.empty(204);
                }
            }
            return LocalBackend.Reply.error(404, "404", "no such product");
        });
        // Converting moves all the points of the other balance into the service asked: "ag" from the app's, "mt" back.
        backend.route("POST", "achievements/balance/withdraw", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            String service = request.json().getAsJsonObject().get("service").getAsString();
            String id = user.get("id").getAsString();
            synchronized (backend) {
                if (!members.containsKey(id)) {
                    return LocalBackend.Reply.error(403, "403", "not in the loyalty programme");
                }
                int total = balance(achievementHistory(achievements, purchases, user));
                int ag = agPoints.getOrDefault(id, 0);
                if (!service.equals("ag") && !service.equals("mt")) {
                    return LocalBackend.Reply.error(400, "400", "no such service");
                }
                if ((service.equals("ag") ? total - ag : ag) <= 0) {
                    return LocalBackend.Reply.error(400, "400", "no points to convert");
                }
                agPoints.put(id, service.equals("ag") ? total : 0);
            }
            return LocalBackend.Reply.empty(204);
        });
        // Notifications of the achievements completed and not yet marked as seen.
        backend.route("GET", "achievements/notifications", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            JsonArray fresh = new JsonArray();
            for (JsonElement item : achievements.getAsJsonArray("list")) {
                JsonObject achievement = item.getAsJsonObject();
                if (user != null && achievement.get("progress").getAsFloat() >= 1 && !marked.getOrDefault(
                        user.get("id").getAsString(), java.util.Collections.emptySet()).contains(achievement.get("id").getAsString())) {
                    JsonObject notification = new JsonObject();
                    for (String field : new String[] {"id", "icon", "name", "progressText"}) {
                        notification.add(field, achievement.get(field));
                    }
                    notification.add("points", achievement.getAsJsonObject("level").get("points"));
                    fresh.add(notification);
                }
            }
            return LocalBackend.Reply.ok(fresh);
        });
        backend.route("POST", "achievements/notifications/mark", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            if (user == null) {
                return LocalBackend.Reply.error(401, "401", "no session for this token");
            }
            synchronized (backend) {
                request.json().getAsJsonObject().getAsJsonArray("ids").forEach(id -> marked.computeIfAbsent(
                        user.get("id").getAsString(), key -> new java.util.HashSet<>()).add(id.getAsString()));
            }
            return LocalBackend.Reply.empty(204);
        });

        // News: the transport department's (the seed's deptransNews) and the channel posts (the seed's accessibility news).
        backend.route("GET", "deptrans", request -> {
            JsonObject answer = new JsonObject();
            answer.add("messages", pageOf(request, backend.seed.getAsJsonArray("deptransNews")));
            return LocalBackend.Reply.ok(answer);
        });
        // The department's appeal page that the feedback categories open (the app's base URL and its string deptrans_link).
        backend.route("GET", "deptrans/appeal", request -> LocalBackend.Reply.text("text/html; charset=utf-8",
                "<html><body><h1>Appeal to the Department of Transport</h1>"
                        + "<p><a href=\"mailto:appeals@deptrans.example\">Write an appeal by e-mail</a></p></body></html>"));
        backend.route("GET", "twitter", request ->
                messagesPage(request, backend.seed.getAsJsonObject("accessibility").getAsJsonArray("news")));
    }

    /** The bytes of the named file part of a multipart body (null if there is none). */
    private static byte[] filePart(LocalBackend.Request request, String name) {
        // ISO-8859-1 maps each byte to one char and back, so the part's bytes come back as sent.
        String body = new String(request.bodyBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher part = java.util.regex.Pattern.compile(
                "name=\"" + java.util.regex.Pattern.quote(name) + "\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(body);
        java.util.regex.Matcher boundary = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)\"?")
                .matcher(String.valueOf(request.header("Content-Type")));
        if (!part.find() || !boundary.find()) {
            return null;
        }
        int end = body.indexOf("\r\n--" + boundary.group(1), part.end());
        return body.substring(part.end(), end < 0 ? body.length() : end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** What the user earned (completed achievements) and spent (purchases), as balance history entries. */
    private static JsonArray achievementHistory(JsonObject achievements, Map<String, JsonArray> purchases, JsonObject user) {
        JsonArray history = new JsonArray();
        for (JsonElement item : achievements.getAsJsonArray("list")) {
            JsonObject achievement = item.getAsJsonObject();
            if (achievement.get("progress").getAsFloat() >= 1) {
                JsonObject earned = new JsonObject();
                for (String field : new String[] {"name", "description", "icon"}) {
                    earned.add(field, achievement.get(field));
                }
                earned.add("amount", achievement.getAsJsonObject("level").get("points"));
                history.add(earned);
            }
        }
        history.addAll(purchases.getOrDefault(user.get("id").getAsString(), new JsonArray()));
        return history;
    }

    private static int balance(JsonArray history) {
        int points = 0;
        for (JsonElement entry : history) {
            points += entry.getAsJsonObject().get("amount").getAsInt();
        }
        return points;
    }

    /** The page (query page from 1, perPage) of the items. */
    private static JsonArray pageOf(LocalBackend.Request request, JsonArray all) {
        int perPage = Math.max(1, Integer.parseInt(request.query.getOrDefault("perPage", "10")));
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            data.add(all.get(i));
        }
        return data;
    }

    private static LocalBackend.Reply items(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return LocalBackend.Reply.ok(answer);
    }

    /** The page (query page, perPage) of the messages with the _meta of the whole list. */
    private static LocalBackend.Reply messagesPage(LocalBackend.Request request, JsonArray messages) {
        int perPage = Math.max(1, Integer.parseInt(request.query.getOrDefault("perPage", "10")));
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(messages.size(), page * perPage); i++) {
            data.add(messages.get(i));
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("totalCount", messages.size());
        meta.addProperty("pageCount", (messages.size() + perPage - 1) / perPage);
        meta.addProperty("currentPage", page);
        meta.addProperty("perPage", perPage);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("_meta", meta);
        return LocalBackend.Reply.ok(answer);
    }
}
