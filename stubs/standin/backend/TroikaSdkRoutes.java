// Stand-in for the card top-up SDK's servers (ru.prilania.garratra): its settings file and its Merchant API
// (MerchantApi: POST <merchant_api_url_key><Method>, JSON names as in data.merchapi.request/response). Tokens are
// issued per registration email, and the ticket menu comes from the seed's troikaSdk.menu. A card is read and written
// as standin.nfc.TransportCardTag keeps it (number and balance in its sector 8). A payment stays IN_PROGRESS (unpaid)
// until a test's own call sets it in the store "troikaSdkPayments" (payment id -> status); once SUCCEED is read, its
// sum waits as the card's unwritten order, which GetBitmap hands out as the new balance block to write. The bank's card
// page (troika-sdk/pay, the settings' multicard_cryptogramm_url) sends the browser back to the ReturnUrl or FailUrl the
// app gave with the payment once that status is set, as a payment server does.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import standin.nfc.TransportCardTag;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class TroikaSdkRoutes {
    private TroikaSdkRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("troikaSdk");
        // token -> the email it was issued for
        Map<String, String> tokens = backend.store("troikaSdkTokens");

        // The SDK's remote settings: the Merchant API is this stand-in.
        backend.route("GET", "troika-sdk/settings.json", request -> {
            JsonObject settings = seed.getAsJsonObject("settings").deepCopy();
            settings.addProperty("merchant_api_url_key", backend.baseUrl() + "merchant_api/");
            settings.addProperty("multicard_cryptogramm_url", backend.baseUrl() + "troika-sdk/pay");
            return LocalBackend.Reply.ok(settings);
        });

        backend.route("POST", "merchant_api/GetToken", request -> {
            JsonObject body = request.json().getAsJsonObject();
            if (!body.has("Email") && !body.has("Phone")) {
                return error(1, "No registration data");
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, body.has("Email") ? body.get("Email").getAsString() : body.get("Phone").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("Token", token);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "merchant_api/GetMenu", request -> LocalBackend.Reply.ok(seed.get("menu")));

        // card session -> card number read in it; payment id -> {card number, sum, tariff, pay type}; card number -> paid sum not written
        Map<String, String> sessions = new HashMap<>();
        Map<String, String[]> orders = new HashMap<>();
        Map<String, Integer> unwritten = new HashMap<>();
        Map<String, String> payments = backend.store("troikaSdkPayments");
        // payment id -> the AdditionalData (ReturnUrl, FailUrl) the app sent with it
        Map<String, JsonObject> returns = new HashMap<>();
        JsonArray history = new JsonArray();

        // The sector and key to read the card with.
        backend.route("POST", "merchant_api/GetKeys", request -> {
            JsonObject answer = new JsonObject();
            answer.add("Sectors", sectors(seed, null));
            answer.addProperty("SessionID", UUID.randomUUID().toString());
            answer.addProperty("PrintID", "");
            return LocalBackend.Reply.ok(answer);
        });

        // The number and balance decoded from the read sector; the tickets to buy are the menu's.
        backend.route("POST", "merchant_api/GetTicketInfo", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonArray blocks = body.getAsJsonArray("Sectors").get(0).getAsJsonObject().getAsJsonArray("Blocks");
            String number = TransportCardTag.number(Base64.getDecoder().decode(blocks.get(0).getAsJsonObject().get("Data").getAsString()));
            int balance = TransportCardTag.balance(Base64.getDecoder().decode(blocks.get(1).getAsJsonObject().get("Data").getAsString()));
            sessions.put(body.get("SessionID").getAsString(), number + ":" + balance);
            JsonObject wallet = seed.getAsJsonObject("menu").getAsJsonObject("Menu").getAsJsonArray("Tickets").get(0).getAsJsonObject().deepCopy();
            JsonObject tariff = wallet.getAsJsonArray("Tariffs").get(0).getAsJsonObject();
            tariff.addProperty("PriceMin", balance);
            tariff.addProperty("PriceMax", balance);
            JsonObject current = new JsonObject();
            current.add("Tickets", new JsonArray());
            current.getAsJsonArray("Tickets").add(wallet);
            JsonObject info = new JsonObject();
            info.addProperty("UnwrittenTickets", unwritten.containsKey(number) ? 1 : 0);
            info.add("CurrentTickets", current);
            info.add("AvailableTickets", seed.getAsJsonObject("menu").get("Menu"));
            JsonObject answer = new JsonObject();
            answer.addProperty("PrintID", number);
            answer.add("TicketsInfo", info);
            return LocalBackend.Reply.ok(answer);
        });

        // The paid order as the new balance block of the card read in the session.
        backend.route("POST", "merchant_api/GetBitmap", request -> {
            String[] read = String.valueOf(sessions.get(request.json().getAsJsonObject().get("SessionID").getAsString())).split(":");
            if (read.length < 2 || !unwritten.containsKey(read[0])) {
                return error(2, "Nothing to write");
            }
            JsonObject answer = new JsonObject();
            answer.add("Sectors", sectors(seed, TransportCardTag.balanceBlock(Integer.parseInt(read[1]) + unwritten.get(read[0]))));
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "merchant_api/ConfirmBitmap", request -> {
            String[] read = String.valueOf(sessions.get(request.json().getAsJsonObject().get("SessionID").getAsString())).split(":");
            unwritten.remove(read[0]);
            return LocalBackend.Reply.ok(new JsonObject());
        });

        backend.route("POST", "merchant_api/CancelBitmap", request -> LocalBackend.Reply.ok(new JsonObject()));

        backend.route("POST", "merchant_api/InitPayment", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject ticket = body.getAsJsonObject("TicketParams");
            String paymentId = UUID.randomUUID().toString();
            orders.put(paymentId, new String[] {ticket.get("PrintID").getAsString(), ticket.get("Sum").getAsString(), ticket.get("ID").getAsString(),
                    body.getAsJsonObject("PaymentParams").get("Type").getAsString()});
            payments.put(paymentId, "IN_PROGRESS");
            if (body.has("AdditionalData")) {
                returns.put(paymentId, body.getAsJsonObject("AdditionalData"));
            }
            JsonObject redirect = new JsonObject();
            redirect.addProperty("Url", backend.baseUrl() + "troika-sdk/pay?ORDERID=" + paymentId);
            JsonObject answer = new JsonObject();
            answer.addProperty("PaymentID", paymentId);
            answer.add("Sum", ticket.get("Sum"));
            answer.add("Redirect", redirect);
            answer.addProperty("WriteTimeout", 600000);
            return LocalBackend.Reply.ok(answer);
        });

        // The bank's card page, posted the order (orderId) and the card's cryptogram: while the bank has not answered, the
        // page stays; once it has, it sends the browser back to the app's return or fail link, if the app gave them.
        backend.route("POST", "troika-sdk/pay", request -> {
            String paymentId = String.valueOf(request.form().get("orderId"));
            String status = payments.get(paymentId);
            if (status == null) {
                return LocalBackend.Reply.error(404, "404", "no such payment");
            }
            if ("IN_PROGRESS".equals(status) || !returns.containsKey(paymentId)) {
                return LocalBackend.Reply.text("text/html; charset=utf-8", "<html><body><h1>Payment</h1><p>Order " + paymentId + "</p></body></html>");
            }
            String back = returns.get(paymentId).get("SUCCEED".equals(status) ? "ReturnUrl" : "FailUrl").getAsString();
            return LocalBackend.Reply.empty(302).header("Location", back);
        });

        backend.route("POST", "merchant_api/GetPaymentStatus", request -> {
            String paymentId = request.json().getAsJsonObject().get("PaymentID").getAsString();
            String status = payments.getOrDefault(paymentId, "ERROR");
            String[] order = orders.remove("SUCCEED".equals(status) ? paymentId : "");
            if (order != null) {
                unwritten.merge(order[0], Integer.parseInt(order[1]), Integer::sum);
                JsonObject paid = new JsonObject();
                paid.addProperty("PaymentID", paymentId);
                paid.addProperty("PrintID", order[0]);
                paid.addProperty("Sum", Integer.parseInt(order[1]));
                paid.addProperty("TariffID", Integer.parseInt(order[2]));
                for (JsonElement ticket : seed.getAsJsonObject("menu").getAsJsonObject("Menu").getAsJsonArray("Tickets")) {
                    for (JsonElement tariff : ticket.getAsJsonObject().getAsJsonArray("Tariffs")) {
                        if (tariff.getAsJsonObject().get("ID").getAsString().equals(order[2])) paid.add("TicketID", ticket.getAsJsonObject().get("ID"));
                    }
                }
                paid.addProperty("PaymentType", order[3]);
                paid.addProperty("DateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz", Locale.US).format(new Date()));
                paid.addProperty("Status", "accepted");
                history.add(paid);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("PaymentStatus", status);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "merchant_api/GetPaymentHistory", request -> {
            JsonObject answer = new JsonObject();
            answer.add("Payments", history);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("POST", "merchant_api/GetLinkedCards", request -> {
            JsonObject answer = new JsonObject();
            answer.add("LinkedCards", new JsonArray());
            return LocalBackend.Reply.ok(answer);
        });
    }

    /** The card's sector 8 with the seed's key, and the balance block to write when one is given. */
    private static JsonArray sectors(JsonObject seed, byte[] balance) {
        JsonObject key = new JsonObject();
        key.addProperty("KeyID", 1);
        key.addProperty("KeyType", "a");
        key.add("KeyValue", seed.get("cardKey"));
        JsonObject sector = new JsonObject();
        sector.addProperty("Number", TransportCardTag.SECTOR);
        sector.add("Keys", new JsonArray());
        sector.getAsJsonArray("Keys").add(key);
        if (balance != null) {
            JsonObject block = new JsonObject();
            block.addProperty("Number", 1);
            block.addProperty("Data", Base64.getEncoder().encodeToString(balance));
            sector.add("Blocks", new JsonArray());
            sector.getAsJsonArray("Blocks").add(block);
        }
        JsonArray sectors = new JsonArray();
        sectors.add(sector);
        return sectors;
    }

    /** The Merchant API's error body ({"Error": {"Code", "Message"}}), code 4 being an unknown token. */
    static LocalBackend.Reply error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonObject answer = new JsonObject();
        answer.add("Error", error);
        return LocalBackend.Reply.json(400, answer);
    }
}
