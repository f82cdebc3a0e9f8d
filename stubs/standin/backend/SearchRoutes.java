// Stand-in for the app's backend: the dashboard's stories and the search card's thematic compilations, organisations
// and facilities (feature__main.api.MainApi; JSON names follow Story.InterestingPlace, SearchCompilationsProxy,
// FacilityShortBody and FacilityBody). Stories, compilations and facilities come from the seed; distances are computed
// from the point the app sends, lists are limited to the bounds it sends ("lat,lon;lat,lon").
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void register(LocalBackend backend) {
        // the seed's story images and previews are image paths on this stand-in (images/<file>), given with its base URL
        backend.route("GET", "interesting-places_v2", request -> {
            JsonArray stories = backend.seed.getAsJsonArray("stories").deepCopy();
            stories.forEach(story -> TransportCardsRoutes.onBaseUrl(backend, story.getAsJsonObject(), "imageId"));
            stories.forEach(story -> TransportCardsRoutes.onBaseUrl(backend, story.getAsJsonObject(), "previewImageId"));
            return LocalBackend.Reply.ok(stories);
        });

        backend.route("GET", "compilation", request -> LocalBackend.Reply.ok(backend.seed.getAsJsonArray("compilations")));

        backend.route("GET", "compilation/{compilationId}/facilities", request ->
                LocalBackend.Reply.ok(facilities(backend, request, "compilations", request.pathParams.get("compilationId"))));

        backend.route("GET", "organizations/{id}/facilities", request ->
                LocalBackend.Reply.ok(facilities(backend, request, "organisations", request.pathParams.get("id"))));

        backend.route("GET", "facilities/{id}", request -> {
            for (JsonElement element : backend.seed.getAsJsonArray("facilities")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(withDistance(request, element.getAsJsonObject()));
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "no facility " + request.pathParams.get("id"));
        });
    }

    /** The seed's facilities that the list named by key holds id, within the bounds sent, nearest first. */
    private static JsonArray facilities(LocalBackend backend, LocalBackend.Request request, String key, String id) {
        String[] bounds = String.valueOf(request.query.get("bounds")).split("[;,]");
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.seed.getAsJsonArray("facilities")) {
            JsonObject facility = element.getAsJsonObject();
            double lat = facility.get("lat").getAsDouble();
            double lon = facility.get("lon").getAsDouble();
            if (!facility.getAsJsonArray(key).toString().contains("\"" + id + "\"") || bounds.length == 4
                    && (lat < Math.min(num(bounds[0]), num(bounds[2])) || lat > Math.max(num(bounds[0]), num(bounds[2]))
                    || lon < Math.min(num(bounds[1]), num(bounds[3])) || lon > Math.max(num(bounds[1]), num(bounds[3])))) {
                continue;
            }
            found.add(withDistance(request, facility));
        }
        java.util.List<JsonElement> sorted = found.asList();
        sorted.sort(java.util.Comparator.comparingDouble(one -> one.getAsJsonObject().get("distance").getAsDouble()));
        return found;
    }

    private static JsonObject withDistance(LocalBackend.Request request, JsonObject facility) {
        JsonObject answer = facility.deepCopy();
        String lat = request.query.get("lat");
        String lon = request.query.get("lon");
        answer.addProperty("distance", lat == null || lon == null ? 0
                : Math.round(MainRoutes.metres(num(lat), num(lon), facility)));
        return answer;
    }

    private static double num(String text) {
        return Double.parseDouble(text.trim());
    }
}
