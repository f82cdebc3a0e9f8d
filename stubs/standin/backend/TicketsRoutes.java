// Stand-in for the app's backend: the tickets endpoints (feature__tickets.api.TicketsApi): the user's train and
// airport-train tickets, page by page, and one ticket's details, from the seed's tickets; the services sheet's list.
// A train ticket's activation by the station QR and its uploaded barcode are kept in memory, and its details then
// show it activated; its blank PDF is served over HTTPS, named in Content-Disposition.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/**
 * Serves the seed's ticket list, read once at registration, and matches a ticket on both its id
 * and its type, so a train id never finds an airport-train ticket. Train details are a copy of the
 * seed ticket with the PDF link added and, once a stored activation says success, its time and an
 * activated status; an activation is stored as posted and replaces any earlier one. A page of
 * perPage tickets starts at (page-1)*perPage, so page 2 at 20 per page covers indexes 20 to 39.
 * The PDF is built by hand: its cross-reference table holds each object's character offset, and
 * parentheses and backslashes are dropped from the text.
 */
final class TicketsRoutes {
    private TicketsRoutes() {
    }

    static void register(LocalBackend backend) {
        JsonArray tickets = backend.seed.getAsJsonArray("tickets");

        // Pages count from 1.
        backend.route("GET", "train-ticket", request -> {
            int perPage = Integer.parseInt(request.query.getOrDefault("perPage", "20"));
            int from = (Integer.parseInt(request.query.getOrDefault("page", "1")) - 1) * perPage;
            JsonArray page = new JsonArray();
            for (int i = Math.max(from, 0); i < Math.min(tickets.size(), from + perPage); i++) {
                page.add(tickets.get(i));
            }
            return LocalBackend.Reply.ok(page);
        });
        Map<String, JsonObject> activations = backend.store("ticketActivations");
        backend.route("GET", "train-ticket/{id}", request -> {
            String id = request.pathParams.get("id");
            JsonObject ticket = find(tickets, id, "train");
            if (ticket == null) {
                return LocalBackend.Reply.error(404, "not_found", "No such ticket");
            }
            ticket = ticket.deepCopy();
            ticket.addProperty("blankPdfLink", backend.httpsBaseUrl() + "train-ticket/" + id + "/blank.pdf");
            JsonObject activation = activations.get(id);
            if (activation != null && activation.get("success").getAsBoolean()) {
                ticket.add("activatedAt", activation.get("activatedAt"));
                JsonObject status = new JsonObject();
                status.addProperty("alias", "activated");
                status.addProperty("label", "Activated");
                ticket.add("status", status);
            }
            return LocalBackend.Reply.ok(ticket);
        });
        backend.route("GET", "aeroexpress-ticket/{id}", request -> details(tickets, request.pathParams.get("id"), "aeroexpress"));
        // The body carries the scanned station code, the activation time and whether the barcode could be built.
        backend.route("POST", "train-ticket/{id}/activate", request -> {
            String id = request.pathParams.get("id");
            if (find(tickets, id, "train") == null) {
                return LocalBackend.Reply.error(404, "not_found", "No such ticket");
            }
            JsonObject activation = request.json().getAsJsonObject();
            activations.put(id, activation);
            JsonObject answer = new JsonObject();
            answer.addProperty("activationId", id + "-" + activation.get("activatedAt").getAsLong());
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("POST", "train-ticket/{id}/barcode", request -> {
            String id = request.pathParams.get("id");
            String image = request.form().get("file");
            if (find(tickets, id, "train") == null) {
                return LocalBackend.Reply.error(404, "not_found", "No such ticket");
            } else if (image == null) {
                return LocalBackend.Reply.error(400, "no_file", "No barcode image");
            }
            backend.<String>store("ticketBarcodes").put(id, image);
            return LocalBackend.Reply.empty(204);
        });
        backend.route("GET", "train-ticket/{id}/blank.pdf", request -> {
            JsonObject ticket = find(tickets, request.pathParams.get("id"), "train");
            if (ticket == null) {
                return LocalBackend.Reply.error(404, "not_found", "No such ticket");
            }
            String number = ticket.get("ticketNumber").getAsString();
            return LocalBackend.Reply.text("application/pdf", pdf("Ticket " + number + ": " + ticket.get("fromStationName").getAsString()
                    + " - " + ticket.get("toStationName").getAsString()))
                    .header("Content-Disposition", "attachment; filename=ticket-" + number + ".pdf");
        });
        // The services with their pictures (the seed names each by its path on this server).
        backend.route("GET", "user/services/list", request -> {
            JsonObject services = backend.seed.getAsJsonObject("userServices").deepCopy();
            services.getAsJsonArray("notSigned").forEach(service -> TransportCardsRoutes.onBaseUrl(backend, service.getAsJsonObject(), "banner"));
            services.getAsJsonArray("signed").forEach(service -> TransportCardsRoutes.onBaseUrl(backend, service.getAsJsonObject(), "logo"));
            return LocalBackend.Reply.ok(services);
        });
    }

    /** The seed ticket of that id and type, which carries its details. */
    private static LocalBackend.Reply details(JsonArray tickets, String id, String type) {
        JsonObject ticket = find(tickets, id, type);
        return ticket != null ? LocalBackend.Reply.ok(ticket) : LocalBackend.Reply.error(404, "not_found", "No such ticket");
    }

    private static JsonObject find(JsonArray tickets, String id, String type) {
        for (JsonElement ticket : tickets) {
            JsonObject fields = ticket.getAsJsonObject();
            if (fields.get("id").getAsString().equals(id) && fields.get("type").getAsString().equals(type)) {
                return fields;
            }
        }
        return null;
    }

    /** A one-page PDF showing the line of text. */
    private static String pdf(String line) {
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            null,
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        String text = "BT /F1 14 Tf 20 100 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        objects[3] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer << /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }
}
