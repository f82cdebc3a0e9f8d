// Stand-in for the app's backend: the charging service profile (feature__electric_station.api.ElectricStationProfileApi):
// the service's state, activating and deleting the profile, the debt and its payment, the charging history with receipts;
// and the station card's calls (feature__main.api.MainApi): a station of the seed, reserving one of its connectors, the cost of a
// completion condition, starting, stopping and viewing a charging session, the current session; and the third-party (OCPI)
// stations (feature__main.api.OcpiChargeStationsApi) under v8.2/ocpi/.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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

        // The seed's debt is owed by the users whose phone ends with one of "debtorPhones"; the others owe nothing.
        backend.route("GET", "charge/debt/amount", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            String phone = user == null || !user.has("phone") ? "" : user.get("phone").getAsString();
            boolean owes = false;
            for (JsonElement debtor : seed.getAsJsonArray("debtorPhones")) {
                owes |= phone.endsWith(debtor.getAsString());
            }
            JsonObject amount = new JsonObject();
            amount.add("amount", owes ? seed.get("debt") : new JsonPrimitive("0.00"));
            JsonObject debt = new JsonObject();
            debt.add("total_debt", amount);
            return LocalBackend.Reply.ok(debt);
        });

        // Paying the debt with a saved card is refused (unpaid) unless the store "chargeDebtPayments" (card id ->
        // "success") says that card pays, as only a test's own call sets it; a paid debt is then 0.
        backend.route("POST", "charge/debt/pay", request -> {
            String card = request.json().getAsJsonObject().get("card_id").getAsString();
            synchronized (backend) {
                if (!"success".equals(backend.<String>store("chargeDebtPayments").get(card))) {
                    return LocalBackend.Reply.error(402, "payment_declined", "the card was not charged");
                }
                seed.addProperty("debt", "0.00");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("debt_payment_result", "success");
            return LocalBackend.Reply.ok(answer);
        });

        // The seed's stations near p=lat,lon, nearest first, within the bounds "lat,lon;lat,lon" where they are sent
        // (the map's layer, charge/stations, is MainMapRoutes').
        backend.route("GET", "charge/stations/near", request -> LocalBackend.Reply.ok(stations(seed, request,
                String.valueOf(request.query.get("p")).split(","))));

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
                session.add("station_max_power_kwatts", station.get("max_power"));
                session.add("amperage_type", connector.get("amperage_type"));
                session.add("connector_sockets_types", connector.get("types"));
                session.add("connector_sticker_id", connector.get("sticker_id"));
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
                return session == null ? LocalBackend.Reply.error(404, "not_found", "no session")
                        : LocalBackend.Reply.ok("pending".equals(session.get("status").getAsString()) ? charged(session, null) : session);
            }
        });

        // The cost the asked completion condition would come to: the energy it takes (kWh; by time at the station's
        // full power) at the connector's price per kWh, in roubles.
        backend.route("POST", "charge/session/price-anticipate", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject station = station(seed, body.get("station_id").getAsString());
            JsonObject connector = connector(station, body.get("connector_id"));
            Double energy = connector == null ? null : limitKwh(station, body);
            if (energy == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown station, connector or charge mode");
            }
            JsonObject cost = new JsonObject();
            cost.addProperty("cost", energy * connector.get("price").getAsDouble());
            return LocalBackend.Reply.ok(cost);
        });

        // Starts charging on an available connector, or on the one the user reserved (reserve/start); the session charges
        // at the station's full power until its completion condition is met or the user stops it.
        for (String path : new String[] {"charge/session/start", "charge/session/reserve/start"}) {
            boolean booked = path.contains("reserve");
            backend.route("POST", path, request -> {
                JsonObject body = request.json().getAsJsonObject();
                JsonObject station = station(seed, body.get("station_id").getAsString());
                JsonObject connector = connector(station, body.get("connector_id"));
                if (connector == null || limitKwh(station, body) == null) {
                    return LocalBackend.Reply.error(404, "not_found", "unknown station, connector or charge mode");
                }
                JsonObject user = CoreRoutes.userOf(backend, request);
                String userId = user == null ? "" : user.get("id").getAsString();
                synchronized (backend) {
                    JsonObject mine = current.get(userId);
                    boolean reservedByUser = mine != null && "reserved".equals(mine.get("status").getAsString())
                            && mine.get("connector_id").equals(connector.get("id")) && mine.get("station_id").equals(station.get("id"));
                    boolean reservedByOther = current.values().stream().anyMatch(other -> other != mine
                            && "reserved".equals(other.get("status").getAsString()) && other.get("connector_id").equals(connector.get("id")));
                    if (booked != reservedByUser || reservedByOther || !"Available".equals(connector.get("status").getAsString())) {
                        return LocalBackend.Reply.error(409, "connector_busy", "the connector is not available");
                    }
                    JsonObject session = new JsonObject();
                    session.addProperty("id", UUID.randomUUID().toString());
                    session.add("operator_id", station.get("operator_id"));
                    session.add("station_id", station.get("id"));
                    session.add("connector_id", connector.get("id"));
                    session.add("station_side_number", station.get("station_side_number"));
                    session.add("station_latitude", station.get("latitude"));
                    session.add("station_longitude", station.get("longitude"));
                    session.add("station_max_power_kwatts", station.get("max_power"));
                    session.add("amperage_type", connector.get("amperage_type"));
                    session.add("connector_sockets_types", connector.get("types"));
                    session.add("connector_sticker_id", connector.get("sticker_id"));
                    session.add("price", connector.get("price"));
                    for (String key : new String[] {"charge_mode_id", "duration", "max_energy_watt_hours", "max_charge_state_percent"}) {
                        session.add(key, body.get(key));
                    }
                    session.add("limit_kwh", new JsonPrimitive(limitKwh(station, body)));
                    session.addProperty("type", "charge");
                    session.addProperty("status", "pending");
                    session.addProperty("started_at", System.currentTimeMillis() / 1000);
                    session.addProperty("user_id", userId);
                    current.put(userId, session);
                    return LocalBackend.Reply.ok(charged(session, null));
                }
            });
        }

        backend.route("POST", "charge/session/stop", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            synchronized (backend) {
                JsonObject session = current.get(user == null ? "" : user.get("id").getAsString());
                if (session == null || !"pending".equals(session.get("status").getAsString())) {
                    return LocalBackend.Reply.error(404, "not_found", "no charging session");
                }
                return LocalBackend.Reply.ok(charged(session, "Manual"));
            }
        });

        // The user has seen how the session ended: it is no longer the current one.
        backend.route("POST", "charge/session/mark-as-viewed", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            String userId = user == null ? "" : user.get("id").getAsString();
            synchronized (backend) {
                JsonObject session = current.get(userId);
                if (session == null || !session.get("id").equals(request.json().getAsJsonObject().get("session_id"))) {
                    return LocalBackend.Reply.error(404, "not_found", "no such session");
                }
                current.remove(userId);
                return LocalBackend.Reply.ok(session);
            }
        });

        // The third-party operators' stations and hubs of stations, as the seed holds them.
        backend.route("GET", "v8.2/ocpi/stations/all", request -> {
            JsonObject answer = new JsonObject();
            answer.add("stations", seed.getAsJsonArray("ocpi").deepCopy());
            return LocalBackend.Reply.ok(answer);
        });

        // Those of them (a hub by any of its stations) within the bounds that point1=lat,lon and point2=lat,lon span.
        backend.route("GET", "v8.2/ocpi/stations/near", request -> {
            String[] one = String.valueOf(request.query.get("point1")).split(","), two = String.valueOf(request.query.get("point2")).split(",");
            if (one.length != 2 || two.length != 2) {
                return LocalBackend.Reply.error(400, "bad_request", "point1 and point2 are lat,lon");
            }
            JsonArray near = new JsonArray();
            for (JsonElement item : seed.getAsJsonArray("ocpi")) {
                JsonArray stations = item.getAsJsonObject().has("stations") ? item.getAsJsonObject().getAsJsonArray("stations") : new JsonArray();
                if (stations.isEmpty()) {
                    stations.add(item);
                }
                for (JsonElement station : stations) {
                    JsonObject at = station.getAsJsonObject().getAsJsonObject("location");
                    double lat = at.get("lat").getAsDouble(), lon = at.get("lon").getAsDouble();
                    if ((lat - Double.parseDouble(one[0])) * (lat - Double.parseDouble(two[0])) <= 0
                            && (lon - Double.parseDouble(one[1])) * (lon - Double.parseDouble(two[1])) <= 0 && !near.contains(item)) {
                        near.add(item.deepCopy());
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("stations", near);
            return LocalBackend.Reply.ok(answer);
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

    private static JsonObject connector(JsonObject station, JsonElement id) {
        for (JsonElement one : station == null ? new JsonArray() : station.getAsJsonArray("connectors")) {
            if (one.getAsJsonObject().get("id").equals(id)) {
                return one.getAsJsonObject();
            }
        }
        return null;
    }

    /** The energy (kWh) the completion condition of a start or price request allows, or null for a mode it can't tell. */
    private static Double limitKwh(JsonObject station, JsonObject body) {
        switch (body.get("charge_mode_id").getAsString()) {
            case "charge_by_time":
                return station.get("max_power").getAsDouble() * body.get("duration").getAsDouble() / 3600;
            case "charge_by_energy":
                return body.get("max_energy_watt_hours").getAsDouble() / 1000;
            default:
                return null;
        }
    }

    /**
     * Brings a charging session up to now: energy at the station's full power since it started, its cost in kopecks,
     * and its end once the completion condition is met (stop_reason Auto) or when stopped with the given reason.
     */
    private static JsonObject charged(JsonObject session, String stopReason) {
        long now = System.currentTimeMillis() / 1000;
        long seconds = now - session.get("started_at").getAsLong();
        double energy = Math.min(session.get("station_max_power_kwatts").getAsDouble() * seconds / 3600, session.get("limit_kwh").getAsDouble());
        session.addProperty("duration", seconds);
        session.addProperty("energy", energy);
        session.addProperty("cost", Math.round(energy * session.get("price").getAsDouble() * 100));
        session.addProperty("updated_at", now);
        if (stopReason == null && energy >= session.get("limit_kwh").getAsDouble()) {
            stopReason = "Auto";
        }
        if (stopReason != null) {
            session.addProperty("status", "ended");
            session.addProperty("stop_reason", stopReason);
            session.addProperty("stopped_at", now);
        }
        return session;
    }

    private static JsonArray stations(JsonObject seed, LocalBackend.Request request, String[] point) {
        String[] bounds = String.valueOf(request.query.get("bounds")).split("[;,]");
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            double lat = station.get("latitude").getAsDouble();
            double lon = station.get("longitude").getAsDouble();
            if (bounds.length == 4 && (lat < Math.min(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                    || lat > Math.max(Double.parseDouble(bounds[0]), Double.parseDouble(bounds[2]))
                    || lon < Math.min(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3]))
                    || lon > Math.max(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[3])))) {
                continue;
            }
            found.add(station);
        }
        if (point != null && point.length == 2) {
            JsonObject at = new JsonObject();
            found.sort(java.util.Comparator.comparingDouble(station -> {
                at.add("lat", station.get("latitude"));
                at.add("lon", station.get("longitude"));
                return MainRoutes.metres(Double.parseDouble(point[0]), Double.parseDouble(point[1]), at);
            }));
        }
        JsonArray answer = new JsonArray();
        found.forEach(answer::add);
        return answer;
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
