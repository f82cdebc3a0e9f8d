// Stand-in for the app's backend: the transport cards endpoints (linked cards, status legend, stations, bind by stations or payment, rename, block, unblock, unlink,
// trip and operation history).
// Paths and JSON names follow feature__transport_cards.api.TransportCardsApi and the bodies its deserializers read
// (TransportCardBody). Cards are kept in memory, first filled from the seed's transportCards.linked.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.LinkedHashMap;
import java.util.UUID;

final class TransportCardsRoutes {
    private TransportCardsRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("transportCards");
        JsonObject statuses = seed.getAsJsonObject("statuses");
        // linked card id -> card body, in the order they were linked
        Map<String, JsonObject> cards = new LinkedHashMap<>();
        for (JsonElement card : seed.getAsJsonArray("linked")) {
            cards.put(idOf(card.getAsJsonObject()), card.getAsJsonObject().deepCopy());
        }

        backend.route("GET", "metro/carrier/linked", request -> {
            JsonArray list = new JsonArray();
            synchronized (backend) {
                cards.values().forEach(list::add);
            }
            return LocalBackend.Reply.ok(list);
        });

        // The status legend of a card type.
        backend.route("GET", "metro/carrier/status", request -> {
            JsonArray legend = new JsonArray();
            JsonElement aliases = seed.getAsJsonObject("statusLegend").get(String.valueOf(request.query.get("cardType")));
            if (aliases != null) {
                aliases.getAsJsonArray().forEach(alias -> legend.add(statuses.get(alias.getAsString())));
            }
            return LocalBackend.Reply.ok(legend);
        });

        backend.route("GET", "metro/station", request -> LocalBackend.Reply.ok(seed.get("stations")));

        // The card chips (carriers) behind a printed card number, from the seed's unlinked cards.
        backend.route("GET", "metro/carrier/{cardNumber}/carriers", request -> {
            JsonObject unlinked = seed.getAsJsonObject("unlinked").getAsJsonObject(request.pathParams.get("cardNumber"));
            if (unlinked == null) {
                return LocalBackend.Reply.error(404, "not_found", "no card with this number");
            }
            JsonObject answer = new JsonObject();
            answer.add("carriers", unlinked.get("carriers"));
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "metro/carrier/{uid}/links", request -> {
            JsonObject unlinked = unlinkedByUid(seed, request.pathParams.get("uid"));
            if (unlinked == null) {
                return LocalBackend.Reply.error(404, "not_found", "no card with this uid");
            }
            JsonObject answer = new JsonObject();
            answer.add("linkTypes", unlinked.get("linkTypes"));
            return LocalBackend.Reply.ok(answer);
        });

        // By stations the card is bound at once when the two stations are the card's last two entries; by payment it
        // waits for the confirming payment.
        backend.route("POST", "metro/carrier/bind", request -> {
            JsonObject body = request.json().getAsJsonObject();
            boolean byPayment = "linkByPayment".equals(body.get("type").getAsString());
            JsonObject unlinked = text(body, "uid") != null ? unlinkedByUid(seed, text(body, "uid"))
                    : seed.getAsJsonObject("unlinked").getAsJsonObject(String.valueOf(text(body, "cardNumber")));
            if (unlinked == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such card");
            }
            if (!byPayment && !unlinked.get("lastStationIds").getAsString().equals(text(body, "stationIds"))) {
                return LocalBackend.Reply.error(400, "wrong_stations", "these are not the card's last stations");
            }
            JsonObject card = new JsonObject();
            card.addProperty("linkedCardId", UUID.randomUUID().toString());
            card.addProperty("displayName", body.get("name").getAsString());
            card.addProperty("img", seed.get("image").getAsString());
            card.add("cardNumber", unlinked.get("cardNumber"));
            card.addProperty("cardType", "troika");
            JsonObject linked = new JsonObject();
            linked.add("card", card);
            linked.add("status", statuses.get(byPayment ? "waitingPayment" : "action"));
            JsonObject data = new JsonObject();
            if (byPayment) {
                // the card is linked once this sum is paid for it within a day
                JsonObject state = new JsonObject();
                state.add("confirmSum", seed.get("bindConfirmSum"));
                state.addProperty("confirmDateTimeToUtc", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).plusDays(1).withNano(0).toString());
                data.add("linkByPaymentState", state);
            }
            linked.add("data", data);
            linked.addProperty("waitingLink", byPayment);
            synchronized (backend) {
                cards.put(card.get("linkedCardId").getAsString(), linked);
            }
            JsonObject answer = new JsonObject();
            answer.add("card", card);
            answer.add("data", data);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("PATCH", "metro/carrier/{cardId}", request -> change(backend, cards, request, linked ->
                linked.getAsJsonObject("card").add("displayName", request.json().getAsJsonObject().get("name"))));

        backend.route("DELETE", "metro/carrier/{cardId}", request -> {
            synchronized (backend) {
                return cards.remove(request.pathParams.get("cardId")) == null
                        ? LocalBackend.Reply.error(404, "not_found", "no such card") : LocalBackend.Reply.empty(200);
            }
        });

        backend.route("POST", "metro/carrier/{cardId}/block", request -> change(backend, cards, request, linked ->
                linked.add("status", statuses.get("blocked"))));

        backend.route("GET", "metro/trip", request -> history(seed.getAsJsonArray("trips"), request));
        backend.route("GET", "metro/operation", request -> history(seed.getAsJsonArray("operations"), request));

        backend.route("POST", "metro/carrier/{cardId}/unblock", request -> change(backend, cards, request, linked ->
                linked.add("status", statuses.get("action"))));
    }

    /**
     * One page of the seed's trips or operations: those of the asked cards (linkedCardIds, comma separated) within
     * periodFrom..periodTo (epoch seconds), newest first, perPage long from the nextFrom index.
     */
    private static LocalBackend.Reply history(JsonArray all, LocalBackend.Request request) {
        String ids = request.query.get("linkedCardIds");
        java.util.List<String> cardIds = ids == null ? null : java.util.Arrays.asList(ids.split(","));
        String from = request.query.get("periodFrom");
        String to = request.query.get("periodTo");
        java.util.List<JsonObject> matching = new java.util.ArrayList<>();
        for (JsonElement item : all) {
            JsonObject entry = item.getAsJsonObject();
            String date = entry.has("trip") ? entry.getAsJsonObject("trip").get("date").getAsString() : entry.get("date").getAsString();
            long seconds = java.time.LocalDateTime.parse(date).toEpochSecond(java.time.ZoneOffset.UTC);
            if ((cardIds == null || cardIds.contains(entry.getAsJsonObject("card").get("linkedCardId").getAsString()))
                    && (from == null || seconds >= Long.parseLong(from)) && (to == null || seconds <= Long.parseLong(to))) {
                matching.add(entry);
            }
        }
        int start = request.query.containsKey("nextFrom") ? Integer.parseInt(request.query.get("nextFrom")) : 0;
        int end = Math.min(matching.size(), start + Integer.parseInt(request.query.getOrDefault("perPage", "20")));
        JsonArray items = new JsonArray();
        matching.subList(Math.min(start, end), end).forEach(items::add);
        JsonObject page = new JsonObject();
        page.add("items", items);
        page.addProperty("nextFrom", end < matching.size() ? String.valueOf(end) : null);
        return LocalBackend.Reply.ok(page);
    }

    private static LocalBackend.Reply change(LocalBackend backend, Map<String, JsonObject> cards, LocalBackend.Request request,
                                             java.util.function.Consumer<JsonObject> change) {
        synchronized (backend) {
            JsonObject linked = cards.get(request.pathParams.get("cardId"));
            if (linked == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such card");
            }
            change.accept(linked);
            return LocalBackend.Reply.empty(200);
        }
    }

    /** A string field of a request body, null when it is missing or null. */
    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static JsonObject unlinkedByUid(JsonObject seed, String uid) {
        for (Map.Entry<String, JsonElement> unlinked : seed.getAsJsonObject("unlinked").entrySet()) {
            for (JsonElement carrier : unlinked.getValue().getAsJsonObject().getAsJsonArray("carriers")) {
                if (uid.equals(carrier.getAsJsonObject().get("uid").getAsString())) {
                    JsonObject card = unlinked.getValue().getAsJsonObject().deepCopy();
                    card.addProperty("cardNumber", unlinked.getKey());
                    return card;
                }
            }
        }
        return null;
    }

    private static String idOf(JsonObject linked) {
        return linked.getAsJsonObject("card").get("linkedCardId").getAsString();
    }
}
