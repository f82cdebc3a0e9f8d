// Stand-in for the app's backend: the tickets endpoints (feature__tickets.api.TicketsApi): the user's train and
// airport-train tickets, page by page, and one ticket's details, from the seed's tickets; the services sheet's list.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
        backend.route("GET", "train-ticket/{id}", request -> details(tickets, request.pathParams.get("id"), "train"));
        backend.route("GET", "aeroexpress-ticket/{id}", request -> details(tickets, request.pathParams.get("id"), "aeroexpress"));
        backend.route("GET", "user/services/list", request -> LocalBackend.Reply.ok(backend.seed.get("userServices")));
    }

    /** The seed ticket of that id and type, which carries its details. */
    private static LocalBackend.Reply details(JsonArray tickets, String id, String type) {
        for (JsonElement ticket : tickets) {
            JsonObject fields = ticket.getAsJsonObject();
            if (fields.get("id").getAsString().equals(id) && fields.get("type").getAsString().equals(type)) {
                return LocalBackend.Reply.ok(fields);
            }
        }
        return LocalBackend.Reply.error(404, "not_found", "No such ticket");
    }
}
