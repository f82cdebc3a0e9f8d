// Stand-in for the app's backend: the charging service profile (feature__electric_station.api.ElectricStationProfileApi):
// the service's state, activating and deleting the profile, the debt and the charging history with receipts; and the
// station card's calls (feature__main.api.MainApi): a station of the seed, reserving one of its connectors, the current session.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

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

        // A station of the seed, its distance from p=lat,lon and its connectors' state with the reservations made here.
        Map<String, JsonObject> current = backend.store("electricSessions");
        backend.route("GET", "charge/station/{id}", request -> {
            JsonObject station = station(seed, request.pathParams.get("id"));
            if (station == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown station");
            }
            JsonObject answer = station.deepCopy();
            String[] point = String.valueOf(request.query.get("p")).split(",");
            if (point.length == 2) {
                JsonObject at = new JsonObject();
                at.add("lat", station.get("latitude"));
                at.add("lon", station.get("longitude"));
                answer.addProperty("distance_to_station_meters",
                        Math.round(MainRoutes.metres(Double.parseDouble(point[0]), Double.parseDouble(point[1]), at)));
            }
            synchronized (backend) {
                for (JsonElement connector : answer.getAsJsonArray("connectors")) {
                    for (JsonObject session : current.values()) {
                        if (session.get("connector_id").equals(connector.getAsJsonObject().get("id"))
                                && session.get("station_id").equals(station.get("id")) && "reserved".equals(session.get("status").getAsString())) {
                            connector.getAsJsonObject().addProperty("status", "Reserved");
                        }
                    }
                }
            }
            return LocalBackend.Reply.ok(answer);
        });

        // Reserves an available connector for the asking user for 15 minutes; the reservation is the user's current session.
        backend.route("POST", "charge/session/reserve", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject station = station(seed, body.get("station_id").getAsString());
            JsonObject connector = null;
            for (JsonElement one : station == null ? new JsonArray() : station.getAsJsonArray("connectors")) {
                if (one.getAsJsonObject().get("id").equals(body.get("connector_id"))) {
                    connector = one.getAsJsonObject();
                }
            }
            if (connector == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown station or connector");
            }
            JsonObject user = CoreRoutes.userOf(backend, request);
            String userId = user == null ? "" : user.get("id").getAsString();
            synchronized (backend) {
                for (JsonObject session : current.values()) {
                    if (session.get("connector_id").equals(connector.get("id")) && "reserved".equals(session.get("status").getAsString())
                            || !"Available".equals(connector.get("status").getAsString())) {
                        return LocalBackend.Reply.error(409, "connector_busy", "the connector is not available");
                    }
                }
                long now = System.currentTimeMillis() / 1000;
                JsonObject session = new JsonObject();
                session.addProperty("id", UUID.randomUUID().toString());
                session.add("operator_id", station.get("operator_id"));
                session.add("station_id", station.get("id"));
                session.add("connector_id", connector.get("id"));
                session.add("station_side_number", station.get("station_side_number"));
                session.add("station_latitude", station.get("latitude"));
                session.add("station_longitude", station.get("longitude"));
                session.add("amperage_type", connector.get("amperage_type"));
                session.add("connector_sockets_types", connector.get("types"));
                session.addProperty("type", "reserve");
                session.addProperty("status", "reserved");
                session.addProperty("seconds_remain", 900);
                session.addProperty("created_at", now);
                session.addProperty("reserve_ends_at", now + 900);
                session.addProperty("user_id", userId);
                current.put(userId, session);
                return LocalBackend.Reply.ok(session);
            }
        });

        backend.route("GET", "charge/session", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            synchronized (backend) {
                JsonObject session = current.get(user == null ? "" : user.get("id").getAsString());
                return session == null ? LocalBackend.Reply.error(404, "not_found", "no session") : LocalBackend.Reply.ok(session);
            }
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

    private static JsonObject station(JsonObject seed, String id) {
        for (JsonElement station : seed.getAsJsonArray("stations")) {
            if (station.getAsJsonObject().get("id").getAsString().equals(id)) {
                return station.getAsJsonObject();
            }
        }
        return null;
    }
}
