// Stand-in for the app's backend: the tickets endpoints (feature__tickets.api.TicketsApi): the user's train and
// airport-train tickets, page by page, from the seed's tickets.
package standin.backend;

import com.google.gson.JsonArray;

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
    }
}
