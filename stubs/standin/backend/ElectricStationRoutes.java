// Stand-in for the app's backend: the charging service profile (feature__electric_station.api.ElectricStationProfileApi):
// the service's state, activating and deleting the profile, the debt and the charging history with receipts.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class ElectricStationRoutes {
    private ElectricStationRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonObject seed = backend.seed.getAsJsonObject("electricStation");
        // "service" -> the service state (was_user_subscribed_ever, is_user_subscribed_now, is_offer_accepted_by_user)
        Map<String, JsonObject> profile = backend.store("electricStation");
        profile.put("service", seed.getAsJsonObject("service").deepCopy());

        backend.route("GET", "service/charge", request -> {
            synchronized (backend) {
                return LocalBackend.Reply.ok(profile.get("service").deepCopy());
            }
        });

        // Activating accepts the offer and subscribes; deleting unsubscribes and keeps the rest.
        backend.route("POST", "service/charge", request -> {
            synchronized (backend) {
                JsonObject service = profile.get("service");
                service.addProperty("was_user_subscribed_ever", true);
                service.addProperty("is_user_subscribed_now", true);
                service.addProperty("is_offer_accepted_by_user", true);
            }
            return LocalBackend.Reply.empty(200);
        });

        backend.route("DELETE", "service/charge", request -> {
            synchronized (backend) {
                profile.get("service").addProperty("is_user_subscribed_now", false);
            }
            return LocalBackend.Reply.empty(200);
        });

        backend.route("GET", "charge/debt/amount", request -> {
            JsonObject amount = new JsonObject();
            amount.add("amount", seed.get("debt"));
            JsonObject debt = new JsonObject();
            debt.add("total_debt", amount);
            return LocalBackend.Reply.ok(debt);
        });

        // Page numbers count from 0.
        backend.route("GET", "charge/session/history", request -> {
            JsonArray sessions = seed.getAsJsonArray("history");
            int perPage = Integer.parseInt(request.query.getOrDefault("per_page", "20"));
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            JsonArray items = new JsonArray();
            for (int i = page * perPage; i < Math.min(sessions.size(), (page + 1) * perPage); i++) {
                items.add(sessions.get(i));
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("total_count", sessions.size());
            meta.addProperty("page_count", (sessions.size() + perPage - 1) / perPage);
            meta.addProperty("current_page", page);
            meta.addProperty("per_page", perPage);
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.add("_meta", meta);
            return LocalBackend.Reply.ok(answer);
        });
    }
}
