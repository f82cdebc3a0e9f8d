// Stand-in for the remote taxi web app that com.yandex.go's web views load (UrlProvider: the app's API base + "taxi/").
// A small page: it shows the route, tariff or section it was opened with, and once the native side has injected
// window.goplatform it says it is ready, asks for the host's sign-in and reports the web user id back.
// Also the taxi services' own endpoints (ui.taxi.api.TaxiApi, feature__main MainApi): a service's link to its app for
// a drive and tariff, the user's taxi settings per provider (switched on as the seed's "taxiSettings" says until the
// user changes them), the ride history and active rides (none: no ride is ordered here), and the social taxi's ride
// purposes from the seed.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class TaxiRoutes {
    private TaxiRoutes() {
    }

    static void register(LocalBackend backend) {
        backend.route("GET", "taxi/", request -> {
            String show = request.query.get("show");
            String opened = show != null ? "section " + show : "from " + request.query.get("gfrom") + " to " + request.query.get("gto") + ", tariff " + request.query.get("tariff");
            String page = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Taxi</title></head><body>\n"
                    + "<h1>Taxi</h1><p id=\"opened\">" + opened.replace("<", "&lt;") + "</p><p id=\"user\">signing in</p>\n"
                    + "<input type=\"file\" accept=\"image/*\" capture=\"environment\"> <a href=\"tel:+70000000000\">call</a>\n"
                    + "<script>\n"
                    + "function start() {\n"
                    + "  if (!window.goplatform) { return setTimeout(start, 200); }\n"
                    + "  goplatform.app.ready();\n"
                    + "  goplatform.auth.getUser().then(function (user) {\n"
                    + "    document.getElementById('user').textContent = user ? 'user ' + user.userId : 'signed out';\n"
                    + "    if (user) { goplatform.private.portalAuth.storeUserId(user.userId); }\n"
                    + "  });\n"
                    + "}\n"
                    + "start();\n"
                    + "</script></body></html>\n";
            return new LocalBackend.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });

        // The link that opens a service's own app on the drive from A to B in one of its tariffs.
        backend.route("GET", "taxi/{alias}/deep-link", request -> {
            for (JsonElement one : backend.seed.getAsJsonArray("taxiServices")) {
                JsonObject service = one.getAsJsonObject();
                if (!service.get("alias").getAsString().equals(request.pathParams.get("alias"))) {
                    continue;
                }
                String tariff = request.query.get("tariff");
                for (JsonElement known : service.getAsJsonArray("tariffs")) {
                    if (known.getAsJsonObject().get("alias").getAsString().equals(tariff)) {
                        JsonObject link = new JsonObject();
                        link.addProperty("link", service.get("appLink").getAsString() + "?start=" + request.query.get("startPoint")
                                + "&finish=" + request.query.get("finishPoint") + "&tariff=" + tariff);
                        return LocalBackend.Reply.ok(link);
                    }
                }
                return LocalBackend.Reply.error(404, "not_found", "no tariff " + tariff + " at " + request.pathParams.get("alias"));
            }
            return LocalBackend.Reply.error(404, "not_found", "no taxi service " + request.pathParams.get("alias"));
        });

        // taxiSettings: "user id/provider" -> whether the user has the provider's service on
        Map<String, Boolean> taxiSettings = backend.store("taxiSettings");
        backend.route("GET", "taxi-order/settings/{provider}", request -> MobilityRoutes.withUser(backend, request, user ->
                LocalBackend.Reply.ok(settings(backend, taxiSettings, user, request.pathParams.get("provider")))));
        backend.route("PATCH", "taxi-order/settings/{provider}", request -> MobilityRoutes.withUser(backend, request, user -> {
            synchronized (backend) {
                taxiSettings.put(user + "/" + request.pathParams.get("provider"), request.json().getAsJsonObject().get("enable").getAsBoolean());
            }
            return LocalBackend.Reply.ok(settings(backend, taxiSettings, user, request.pathParams.get("provider")));
        }));
        backend.route("GET", "taxi-order/history/{provider}", request -> MobilityRoutes.withUser(backend, request, user -> LocalBackend.Reply.ok(new JsonArray())));
        backend.route("POST", "taxi-order/ya-active", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject rides = new JsonObject();
            rides.add("items", new JsonArray());
            return LocalBackend.Reply.ok(rides);
        }));
        backend.route("GET", "taxi-order/yandex/view/{id}", request -> MobilityRoutes.withUser(backend, request, user ->
                LocalBackend.Reply.error(404, "not_found", "no ride " + request.pathParams.get("id"))));

        backend.route("GET", "v8.2/social-taxi/ride-purpose", request -> MobilityRoutes.withUser(backend, request, user -> {
            JsonObject purposes = new JsonObject();
            purposes.add("items", backend.seed.get("socialTaxiRidePurposes"));
            return LocalBackend.Reply.ok(purposes);
        }));
    }

    private static JsonObject settings(LocalBackend backend, Map<String, Boolean> taxiSettings, String user, String provider) {
        JsonObject seeded = backend.seed.getAsJsonObject("taxiSettings");
        JsonObject answer = new JsonObject();
        synchronized (backend) {
            answer.addProperty("enabled", taxiSettings.getOrDefault(user + "/" + provider, seeded.has(provider) && seeded.get(provider).getAsBoolean()));
        }
        answer.addProperty("activeSession", false);
        return answer;
    }
}
