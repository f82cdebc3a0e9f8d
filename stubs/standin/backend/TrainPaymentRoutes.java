// Stand-in for the app's backend: buying suburban train (cppk_payment.api.CppkPaymentApi train-ticket/...) and
// airport train (aeroexpress.api.AeroexpressApi aeroexpress-ticket/...) tickets. Fares come from the seed
// (trainFares, aeroexpressFares); departures are worked out from the seed's trainLines and aeroexpressStations for
// the date asked. Payments go to a bank that is not rebuilt: like the other payment stand-ins they stay unpaid
// (status "pending", store "trainPayments") until something sets them; the bank page's return link is the app's own
// payment link, https://moscowtransport.app/payment/{id}.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;
import java.util.UUID;

final class TrainPaymentRoutes {
    private static final ZoneId MOSCOW = ZoneId.of("Europe/Moscow");

    private TrainPaymentRoutes() {
    }

    static void register(LocalBackend backend) {
        Map<String, String> payments = backend.store("trainPayments");

        // The fares between two stations of one line, with that day's departures from the first.
        backend.route("GET", "train-ticket/fare", request -> {
            String from = request.query.get("from");
            String to = request.query.get("to");
            for (JsonElement item : backend.seed.getAsJsonArray("trainLines")) {
                JsonObject line = item.getAsJsonObject();
                java.util.List<String> stations = new java.util.ArrayList<>();
                line.getAsJsonArray("stations").forEach(station -> stations.add(station.getAsJsonObject().get("id").getAsString()));
                if (stations.contains(from) && stations.contains(to) && !from.equals(to)) {
                    long day = dayStart(request.query.get("date"));
                    long first = day + line.get("firstDeparture").getAsLong() * 60
                            + Math.abs(stations.indexOf(from)) * line.get("minutesBetweenStations").getAsLong() * 60;
                    JsonArray timetable = new JsonArray();
                    for (long at = first; at < day + 24 * 3600; at += line.get("headwayMinutes").getAsLong() * 60) {
                        JsonObject departure = new JsonObject();
                        departure.addProperty("fromTime", at);
                        departure.addProperty("deviation", 0);
                        departure.addProperty("canceled", false);
                        timetable.add(departure);
                    }
                    JsonObject answer = backend.seed.getAsJsonObject("trainFares").deepCopy();
                    answer.add("timetable", timetable);
                    answer.addProperty("sale", true);
                    return LocalBackend.Reply.ok(answer);
                }
            }
            return LocalBackend.Reply.error(400, "400", "no line joins " + from + " and " + to);
        });

        // A payment for a fare of the seed: the bank's page, and the app's link it returns to.
        backend.route("POST", "train-ticket/payment/init", request -> {
            JsonObject body = request.json().getAsJsonObject();
            JsonObject fares = backend.seed.getAsJsonObject("trainFares");
            boolean known = false;
            for (String kind : new String[] {"oneWay", "roundTrip"}) {
                for (JsonElement fare : fares.getAsJsonArray(kind)) {
                    known |= fare.getAsJsonObject().get("fareId").getAsString().equals(body.get("fareId").getAsString());
                }
            }
            if (!known) {
                return LocalBackend.Reply.error(400, "400", "no such fare");
            }
            String id = UUID.randomUUID().toString();
            synchronized (backend) {
                payments.put(id, "pending");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("transactionId", id);
            answer.addProperty("paymentFormUrl", backend.baseUrl() + "pay/train?id=" + id);
            answer.addProperty("callbackUrl", "https://moscowtransport.app/payment/" + id);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "train-ticket/callback/payment/{id}", request -> {
            String status = payments.get(request.pathParams.get("id"));
            if (status == null) {
                return LocalBackend.Reply.error(404, "404", "no such payment");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            return LocalBackend.Reply.ok(answer);
        });

        backend.route("GET", "aeroexpress-ticket/fare", request -> {
            JsonObject answer = new JsonObject();
            answer.add("items", backend.seed.getAsJsonArray("aeroexpressFares"));
            return LocalBackend.Reply.ok(answer);
        });

        // Departures every half hour from 05:30 between two airport train stations; the trip takes 35 minutes.
        backend.route("GET", "aeroexpress-ticket/timetable", request -> {
            java.util.Set<String> stations = new java.util.HashSet<>();
            backend.seed.getAsJsonArray("aeroexpressStations").forEach(station -> stations.add(station.getAsJsonObject().get("id").getAsString()));
            if (!stations.contains(request.query.get("from")) || !stations.contains(request.query.get("to"))) {
                return LocalBackend.Reply.error(400, "400", "unknown station");
            }
            long day = dayStart(request.query.get("date"));
            JsonArray departures = new JsonArray();
            for (long at = day + 330 * 60; at < day + 24 * 3600; at += 30 * 60) {
                JsonObject departure = new JsonObject();
                departure.addProperty("fromTime", at);
                departure.addProperty("toTime", at + 35 * 60);
                departures.add(departure);
            }
            return LocalBackend.Reply.ok(departures);
        });

        // The charge to the chosen means of payment goes to the bank, which is not rebuilt: it is kept, unpaid.
        backend.route("POST", "aeroexpress-ticket/payment/init", request -> {
            String id = UUID.randomUUID().toString();
            synchronized (backend) {
                payments.put(id, "pending");
            }
            return LocalBackend.Reply.error(402, "paymentError", "payment " + id + " is not paid");
        });
    }

    /** The start of the day (dd.MM.yyyy, yyyy-MM-dd or yyyyMMdd) in Moscow, in seconds; today without a date. */
    private static long dayStart(String date) {
        LocalDate day = date == null ? LocalDate.now(MOSCOW)
                : date.contains(".") ? LocalDate.parse(date, java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                : date.contains("-") ? LocalDate.parse(date.substring(0, 10))
                : LocalDate.parse(date.substring(0, 8), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return day.atStartOfDay(MOSCOW).toEpochSecond();
    }
}
