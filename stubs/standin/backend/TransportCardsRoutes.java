// Stand-in for the app's backend: the transport cards endpoints (linked cards, status legend, stations, bind by stations or payment, rename, block, unblock, unlink,
// trip and operation history, top-up products, card payments, the NFC read and write
// of a card, the transfer of a lost card's balance, and buying a virtual card into a wallet or moving it to another).
// Paths and JSON names follow feature__transport_cards.api.TransportCardsApi and the bodies its deserializers read
// (TransportCardBody). Cards are kept in memory, first filled from the seed's transportCards.linked, which are the cards of the
// user with the phone transportCards.riderPhone; each user sees the cards they linked or bought.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.nfc.TransportCardTag;

import java.util.Base64;
import java.util.Map;
import java.util.LinkedHashMap;
import java.util.UUID;

final class TransportCardsRoutes {
    private TransportCardsRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("transportCards");
        JsonObject statuses = seed.getAsJsonObject("statuses");
        // payment session -> {card number, sum, ticket id or null}, until paid; card number -> paid sum not yet written to
        // the card; card number -> paid ticket not yet written to the card; NFC session -> the card number read in it
        Map<String, String[]> orders = new java.util.HashMap<>();
        Map<String, Integer> deferred = new java.util.HashMap<>();
        Map<String, String> deferredTickets = new java.util.HashMap<>();
        Map<String, String> nfcSessions = new java.util.HashMap<>();
        // linked card id -> card body, in the order they were linked; linked card id -> the phone of the user who has it
        // (the seed's cards are the seed rider's)
        Map<String, JsonObject> cards = new LinkedHashMap<>();
        Map<String, String> owners = new java.util.HashMap<>();
        // the seed's images are paths on this stand-in's base URL (images/<file>): the card picture (transportCards.image, and
        // each seed card's img) and the icons of the statuses (also in the seed cards' status), top-up products, virtual
        // tickets and stations; the answers give them with the base URL
        String image = backend.baseUrl() + seed.get("image").getAsString();
        statuses.entrySet().forEach(status -> onBaseUrl(backend, status.getValue().getAsJsonObject(), "icon"));
        seed.getAsJsonObject("topUpProducts").getAsJsonArray("availableProducts").forEach(product -> onBaseUrl(backend, product.getAsJsonObject(), "icon"));
        seed.getAsJsonArray("virtualTickets").forEach(ticket -> onBaseUrl(backend, ticket.getAsJsonObject(), "icon"));
        seed.getAsJsonArray("stations").forEach(station -> onBaseUrl(backend, station.getAsJsonObject(), "icon"));
        for (JsonElement card : seed.getAsJsonArray("linked")) {
            JsonObject linked = card.getAsJsonObject().deepCopy();
            onBaseUrl(backend, linked.getAsJsonObject("card"), "img");
            onBaseUrl(backend, linked.getAsJsonObject("status"), "icon");
            cards.put(idOf(linked), linked);
            owners.put(idOf(linked), seed.get("riderPhone").getAsString());
        }

        // The seed's images: each a plain placeholder, the solid PNG file of that name beside the seed.
        backend.route("GET", "images/{file}", request -> {
            byte[] png = request.pathParams.get("file").endsWith(".png") ? LocalBackend.fileBeside(request.pathParams.get("file")) : null;
            return png != null ? new LocalBackend.Reply(200, "image/png", png) : LocalBackend.Reply.error(404, "not_found", "no such image");
        });

        // The signed-in user's cards.
        backend.route("GET", "metro/carrier/linked", request -> {
            JsonArray list = new JsonArray();
            String phone = phoneOf(backend, request);
            synchronized (backend) {
                cards.forEach((id, linked) -> {
                    if (owners.get(id).equals(phone)) list.add(linked);
                });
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
            card.addProperty("img", image);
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
                owners.put(card.get("linkedCardId").getAsString(), phoneOf(backend, request));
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

        // A lost card in "transfer" status moves its balance to another linked card, which then waits for the write.
        backend.route("GET", "metro/carrier/{cardId}/restore/destination", request -> {
            JsonArray list = new JsonArray();
            synchronized (backend) {
                cards.forEach((id, linked) -> {
                    if (!id.equals(request.pathParams.get("cardId")) && owners.get(id).equals(owners.get(request.pathParams.get("cardId")))) {
                        JsonObject destination = new JsonObject();
                        destination.add("card", linked.get("card"));
                        destination.addProperty("transferEnabled", "action".equals(linked.getAsJsonObject("status").get("alias").getAsString()));
                        list.add(destination);
                    }
                });
            }
            return LocalBackend.Reply.ok(list);
        });

        backend.route("POST", "metro/carrier/{cardId}/restore/init", request -> {
            synchronized (backend) {
                JsonObject from = cards.get(request.pathParams.get("cardId"));
                JsonObject to = cards.get(text(request.json().getAsJsonObject(), "destinationLinkedCardId"));
                if (from == null || to == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such card");
                }
                JsonObject restore = new JsonObject();
                restore.add("sourceLinkedCardId", from.getAsJsonObject("card").get("linkedCardId"));
                restore.add("balance", from.getAsJsonObject("data").get("balance"));
                to.getAsJsonObject("data").add("restore", restore);
                to.add("status", statuses.get("waitingRecording"));
                from.add("status", statuses.get("processingTransfer"));
            }
            return LocalBackend.Reply.empty(200);
        });

        // NFC: the keys of the card's sector, then what the read blocks hold (number, balance and the paid order to write
        // as new blocks), then the write's result, which completes the order.
        LocalBackend.Handler keys = request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", UUID.randomUUID().toString());
            JsonArray sectors = new JsonArray();
            sectors.add(nfcSector(seed, new JsonArray()));
            answer.add("sectors", sectors);
            return LocalBackend.Reply.ok(answer);
        };
        backend.route("GET", "metro/nfc/{uid}/keys", keys);

        backend.route("POST", "metro/nfc/{uid}/tickets-and-deferred", request -> {
            JsonObject body = request.json().getAsJsonObject();
            byte[][] blocks = sectorBlocks(body);
            if (blocks[0] == null || blocks[1] == null) {
                return LocalBackend.Reply.error(400, "bad_sectors", "the card's sector was not read");
            }
            String number = TransportCardTag.number(blocks[0]);
            int balance = TransportCardTag.balance(blocks[1]);
            Integer paid;
            String ticket;
            synchronized (backend) {
                nfcSessions.put(body.get("sessionId").getAsString(), number);
                // the bank tells the server, not the app, that its invoice is paid: the paid order waits to be written
                orders.entrySet().removeIf(order -> "success".equals(backend.<String>store("troikaPayments").get(order.getKey()))
                        && owe(order.getValue(), deferred, deferredTickets));
                paid = deferred.get(number);
                ticket = deferredTickets.get(number);
            }
            // a paid sum is written as the new balance (block 1), a paid ticket as the card's ticket (block 2)
            JsonArray newBlocks = new JsonArray();
            if (paid != null) {
                newBlocks.add(nfcBlock(1, TransportCardTag.balanceBlock(balance + paid)));
            }
            if (ticket != null) {
                newBlocks.add(nfcBlock(2, TransportCardTag.ticketBlock(ticket)));
            }
            JsonArray write = new JsonArray();
            if (!newBlocks.isEmpty()) {
                write.add(nfcSector(seed, newBlocks));
            }
            JsonObject deferredData = new JsonObject();
            deferredData.addProperty("hasDeferredData", !newBlocks.isEmpty());
            deferredData.add("sectors", write);
            JsonObject answer = seed.getAsJsonObject("topUpProducts").deepCopy();
            answer.addProperty("cardNumber", number);
            answer.addProperty("balance", String.valueOf(balance));
            JsonArray tickets = new JsonArray();
            for (JsonElement product : answer.getAsJsonArray("availableProducts")) {
                if (blocks[2] != null && product.getAsJsonObject().get("id").getAsString().equals(TransportCardTag.number(blocks[2]))) {
                    JsonObject held = new JsonObject();
                    held.add("name", product.getAsJsonObject().get("name"));
                    held.add("icon", product.getAsJsonObject().get("icon"));
                    held.addProperty("color", "#FF1B5E20");
                    held.addProperty("ticketType", "period");
                    tickets.add(held);
                }
            }
            answer.add("tickets", tickets);
            answer.add("deferredTickets", deferredData);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "metro/nfc/{uid}/confirm-deferred", request -> {
            JsonObject body = request.json().getAsJsonObject();
            boolean done = true;
            for (JsonElement result : body.getAsJsonArray("writeAllSectorsResult")) {
                done &= "Done".equals(result.getAsJsonObject().get("sectorWriteResult").getAsString());
            }
            synchronized (backend) {
                String number = nfcSessions.get(body.get("sessionId").getAsString());
                if (number == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such NFC session");
                }
                Integer paid = done ? deferred.remove(number) : null;
                if (done) {
                    deferredTickets.remove(number);
                }
                // a card bound by payment is linked once its confirming sum is written to it
                for (JsonObject linked : cards.values()) {
                    if (paid != null && linked.get("waitingLink").getAsBoolean()
                            && number.equals(linked.getAsJsonObject("card").get("cardNumber").getAsString())
                            && paid >= linked.getAsJsonObject("data").getAsJsonObject("linkByPaymentState").get("confirmSum").getAsInt()) {
                        linked.addProperty("waitingLink", false);
                        linked.add("status", statuses.get("action"));
                        linked.getAsJsonObject("data").remove("linkByPaymentState");
                    }
                }
            }
            return done ? LocalBackend.Reply.empty(200) : LocalBackend.Reply.error(400, "write_failed", "the card was not written");
        });

        // The transfer's write: the keys, then the read blocks get the lost card's balance added to the card waiting for it,
        // then the write's result ends the transfer (the card is active again).
        backend.route("GET", "metro/nfc/{uid}/restore/keys", keys);

        backend.route("POST", "metro/nfc/{uid}/restore/bitmap", request -> {
            JsonObject body = request.json().getAsJsonObject();
            byte[][] blocks = sectorBlocks(body);
            if (blocks[0] == null || blocks[1] == null) {
                return LocalBackend.Reply.error(400, "bad_sectors", "the card's sector was not read");
            }
            String number = TransportCardTag.number(blocks[0]);
            JsonObject restore = null;
            synchronized (backend) {
                for (JsonObject linked : cards.values()) {
                    if (number.equals(linked.getAsJsonObject("card").get("cardNumber").getAsString()) && linked.getAsJsonObject("data").has("restore")) {
                        restore = linked.getAsJsonObject("data").getAsJsonObject("restore");
                        nfcSessions.put(body.get("sessionId").getAsString(), number);
                    }
                }
            }
            if (restore == null) {
                return LocalBackend.Reply.error(404, "not_found", "no transfer waits for this card");
            }
            int balance = TransportCardTag.balance(blocks[1]) + restore.getAsJsonObject("balance").get("balance").getAsInt();
            JsonObject block = new JsonObject();
            block.addProperty("number", 1);
            block.addProperty("data", Base64.getEncoder().encodeToString(TransportCardTag.balanceBlock(balance)));
            JsonArray newBlocks = new JsonArray();
            newBlocks.add(block);
            JsonArray sectors = new JsonArray();
            sectors.add(nfcSector(seed, newBlocks));
            JsonObject answer = new JsonObject();
            answer.add("sessionId", body.get("sessionId"));
            answer.add("sectors", sectors);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "metro/nfc/{uid}/restore/confirm", request -> {
            JsonObject body = request.json().getAsJsonObject();
            boolean done = true;
            for (JsonElement result : body.getAsJsonArray("results")) {
                done &= result.getAsJsonObject().get("successful").getAsBoolean();
            }
            synchronized (backend) {
                String number = nfcSessions.get(body.get("sessionId").getAsString());
                if (number == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such NFC session");
                }
                for (JsonObject linked : cards.values()) {
                    if (done && number.equals(linked.getAsJsonObject("card").get("cardNumber").getAsString()) && linked.getAsJsonObject("data").has("restore")) {
                        linked.getAsJsonObject("data").remove("restore");
                        linked.add("status", statuses.get("action"));
                    }
                }
            }
            return done ? LocalBackend.Reply.empty(200) : LocalBackend.Reply.error(400, "write_failed", "the card was not written");
        });

        backend.route("GET", "functions/troika", request -> LocalBackend.Reply.ok(seed.get("functions")));

        // The bank cards saved by earlier payments: none until a payment saves one.
        backend.route("GET", "metro/bank-card", request -> {
            JsonArray list = new JsonArray();
            synchronized (backend) {
                backend.<JsonObject>store("troikaBankCards").values().forEach(list::add);
            }
            return LocalBackend.Reply.ok(list);
        });

        // What a linked card can be topped up with: its wallet and the seed's tickets.
        backend.route("GET", "metro/carrier/{cardId}/validate/payment", request -> {
            synchronized (backend) {
                return cards.containsKey(request.pathParams.get("cardId")) ? LocalBackend.Reply.ok(seed.get("topUpProducts"))
                        : LocalBackend.Reply.error(404, "not_found", "no such card");
            }
        });

        // What an unlinked card (by its chip's uid) can be topped up with.
        backend.route("GET", "metro/carrier/{uid}/uid/validate/payment", request -> unlinkedByUid(seed, request.pathParams.get("uid")) == null
                ? LocalBackend.Reply.error(404, "not_found", "no card with this uid") : LocalBackend.Reply.ok(seed.get("topUpProducts")));

        // A payment starts a session on the bank's form. Its status stays "inProgress" (unpaid) until something sets it
        // in the store "troikaPayments" (session id -> status), as a test's own call does.
        backend.route("POST", "metro/payment", request -> {
            String session = UUID.randomUUID().toString();
            JsonObject body = request.json().getAsJsonObject();
            synchronized (backend) {
                JsonObject linked = cards.get(String.valueOf(text(body, "linkedCardId")));
                String number = linked != null ? linked.getAsJsonObject("card").get("cardNumber").getAsString() : text(body, "cardNumber");
                orders.put(session, new String[] {number, text(body, "paymentSum"), "direct".equals(text(body, "saleType")) ? text(body, "ticketId") : null});
                backend.<String>store("troikaPayments").put(session, "inProgress");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", session);
            answer.addProperty("authorizeUrl", backend.baseUrl() + "pay/troika?session=" + session);
            answer.addProperty("callbackUrl", backend.baseUrl() + "pay/troika/done?session=" + session);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "metro/payment/{sessionId}/status", request -> {
            String status;
            synchronized (backend) {
                status = backend.<String>store("troikaPayments").get(request.pathParams.get("sessionId"));
                // a paid order waits to be written to the card
                String[] order = "success".equals(status) ? orders.remove(request.pathParams.get("sessionId")) : null;
                if (order != null) {
                    owe(order, deferred, deferredTickets);
                }
            }
            if (status == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such payment");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            return LocalBackend.Reply.ok(answer);
        });

        // The bank's pay link: an invoice for the sum (in roubles) to put on the card, paid in the bank's own app. Like a
        // payment session it stays unpaid until something sets it in the store "troikaPayments".
        backend.route("POST", "sberbank-invoice", request -> {
            JsonObject body = request.json().getAsJsonObject();
            String invoice = UUID.randomUUID().toString();
            synchronized (backend) {
                orders.put(invoice, new String[] {text(body, "cardNumber"), String.valueOf(body.get("amount").getAsInt() * 100)});
                backend.<String>store("troikaPayments").put(invoice, "inProgress");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("link", backend.baseUrl() + "pay/sber?invoice=" + invoice + "&amount=" + body.get("amount").getAsInt());
            return LocalBackend.Reply.ok(answer);
        });

        // Virtual cards: the seed's tickets are bought into a wallet. A paid purchase puts its ticket on the user's virtual
        // card in that wallet, or links a new virtual card with it whose provisioning payload the app saves to that wallet;
        // a card in "transfer" status is moved to another wallet.
        Map<String, JsonObject> virtualOrders = new java.util.HashMap<>();
        backend.route("GET", "mobile-troika/ticket", request -> LocalBackend.Reply.ok(seed.get("virtualTickets")));

        backend.route("POST", "mobile-troika/payment", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject ticket = null;
            for (JsonElement each : seed.getAsJsonArray("virtualTickets")) {
                if (each.getAsJsonObject().get("id").getAsString().equals(text(body, "productId"))) ticket = each.getAsJsonObject();
            }
            if (ticket == null || !ticket.get("price").getAsString().equals(text(body, "paymentSum"))) {
                return LocalBackend.Reply.error(400, "bad_ticket", "no such ticket at this price");
            }
            String session = UUID.randomUUID().toString();
            synchronized (backend) {
                body.add("ticket", ticket);
                virtualOrders.put(session, body);
                backend.<String>store("troikaPayments").put(session, "inProgress");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", session);
            answer.addProperty("authorizeUrl", backend.baseUrl() + "pay/troika?session=" + session);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "mobile-troika/payment/{sessionId}/status", request -> {
            String session = request.pathParams.get("sessionId");
            JsonObject answer = new JsonObject();
            synchronized (backend) {
                JsonObject order = virtualOrders.get(session);
                String status = backend.<String>store("troikaPayments").get(session);
                if (order == null || status == null) {
                    return LocalBackend.Reply.error(404, "not_found", "no such payment");
                }
                answer.addProperty("status", status);
                if ("success".equals(status)) {
                    JsonObject ticket = new JsonObject();
                    ticket.add("ticketName", order.getAsJsonObject("ticket").get("name"));
                    ticket.add("icon", order.getAsJsonObject("ticket").get("icon"));
                    String phone = phoneOf(backend, request);
                    // a ticket bought into the wallet that holds the user's virtual card goes onto that card
                    for (Map.Entry<String, JsonObject> each : cards.entrySet()) {
                        JsonObject tokenInfo = each.getValue().getAsJsonObject("data").getAsJsonObject("tokenInfo");
                        boolean sameWallet = tokenInfo != null && tokenInfo.get("walletId").equals(order.get("walletId"))
                                || virtualOrders.values().stream().anyMatch(earlier -> earlier != order && earlier.get("walletId").equals(order.get("walletId"))
                                        && earlier.has("linkedCardId") && earlier.get("linkedCardId").getAsString().equals(each.getKey()));
                        if (!order.has("linkedCardId") && sameWallet && owners.get(each.getKey()).equals(phone)
                                && "virtual".equals(each.getValue().getAsJsonObject("card").get("cardType").getAsString())) {
                            order.addProperty("linkedCardId", each.getKey());
                            each.getValue().getAsJsonObject("data").getAsJsonArray("tickets").add(ticket);
                        }
                    }
                    if (!order.has("linkedCardId")) {
                        // else the bought card is linked with the ticket, waiting to be saved to the wallet it was bought for
                        String id = UUID.randomUUID().toString();
                        order.addProperty("linkedCardId", id);
                        JsonObject card = new JsonObject();
                        card.addProperty("linkedCardId", id);
                        card.addProperty("displayName", "Virtual card");
                        card.addProperty("img", image);
                        card.addProperty("cardNumber", String.format("%010d", cards.size() + 1));
                        card.addProperty("cardType", "virtual");
                        JsonObject token = new JsonObject();
                        token.addProperty("paymentSessionId", session);
                        token.add("walletType", order.get("walletType"));
                        JsonObject data = new JsonObject();
                        data.add("tickets", new JsonArray());
                        data.getAsJsonArray("tickets").add(ticket);
                        data.add("unloadedWalletToken", token);
                        JsonObject linked = new JsonObject();
                        linked.add("card", card);
                        linked.add("status", statuses.get("action"));
                        linked.add("data", data);
                        linked.addProperty("waitingLink", false);
                        cards.put(id, linked);
                        owners.put(id, phone);
                    }
                    provision(answer, "token-" + session, order.get("walletType").getAsString());
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "mobile-troika/{linkedCardId}/move", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject answer = new JsonObject();
            synchronized (backend) {
                JsonObject linked = cards.get(request.pathParams.get("linkedCardId"));
                if (linked == null || !"transfer".equals(linked.getAsJsonObject("status").get("alias").getAsString())) {
                    return LocalBackend.Reply.error(409, "not_movable", "the card is not waiting to move");
                }
                // the card now lives in the wallet it moves to, under the token its payload provisions
                String reference = "token-" + UUID.randomUUID();
                JsonObject tokenInfo = new JsonObject();
                tokenInfo.add("walletType", body.get("walletType"));
                tokenInfo.addProperty("referenceId", reference);
                tokenInfo.add("walletId", body.get("walletId"));
                linked.getAsJsonObject("data").add("tokenInfo", tokenInfo);
                linked.add("status", statuses.get("action"));
                provision(answer, reference, body.get("walletType").getAsString());
            }
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** A paid order waits to be written to its card: a ticket as that ticket, a sum added to the balance. */
    private static boolean owe(String[] order, Map<String, Integer> deferred, Map<String, String> deferredTickets) {
        if (order.length > 2 && order[2] != null) {
            deferredTickets.put(order[0], order[2]);
        } else {
            deferred.merge(order[0], Integer.parseInt(order[1]), Integer::sum);
        }
        return true;
    }

    private static JsonObject nfcBlock(int number, byte[] data) {
        JsonObject block = new JsonObject();
        block.addProperty("number", number);
        block.addProperty("data", Base64.getEncoder().encodeToString(data));
        return block;
    }

    /** The phone of the signed-in user who sent the request, or null. */
    private static String phoneOf(LocalBackend backend, LocalBackend.Request request) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        return user == null || !user.has("phone") ? null : user.get("phone").getAsString();
    }

    /** The wallet's provisioning payload, and Samsung Pay's transit data beside it. */
    private static void provision(JsonObject answer, String token, String walletType) {
        answer.addProperty("payload", token);
        if ("samsungPay".equals(walletType)) {
            answer.addProperty("samsungPayExtraTicketData", "transit:" + token);
        }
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

    /** The card's sector with the key that opens it, and the blocks to write there. */
    private static JsonObject nfcSector(JsonObject seed, JsonArray blocks) {
        JsonObject key = new JsonObject();
        key.addProperty("id", 1);
        key.addProperty("type", "A");
        key.add("value", seed.get("nfcKey"));
        JsonArray keys = new JsonArray();
        keys.add(key);
        JsonObject sector = new JsonObject();
        sector.addProperty("number", TransportCardTag.SECTOR);
        sector.add("keys", keys);
        sector.add("blocks", blocks);
        return sector;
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

    /** Puts this stand-in's base URL before the image path the object names under the key, if it names one. */
    static void onBaseUrl(LocalBackend backend, JsonObject object, String key) {
        if (object.has(key)) {
            object.addProperty(key, backend.baseUrl() + object.get(key).getAsString());
        }
    }

    /** Blocks 0 to 2 of the card's sector among the sectors the app read and sent (null where one was not sent). */
    private static byte[][] sectorBlocks(JsonObject body) {
        byte[][] blocks = new byte[3][];
        for (JsonElement sector : body.getAsJsonArray("sectors")) {
            for (JsonElement block : sector.getAsJsonObject().getAsJsonArray("blocks")) {
                int number = block.getAsJsonObject().get("number").getAsInt();
                if (sector.getAsJsonObject().get("number").getAsInt() == TransportCardTag.SECTOR && number < 3) {
                    blocks[number] = Base64.getDecoder().decode(block.getAsJsonObject().get("data").getAsString());
                }
            }
        }
        return blocks;
    }
}
