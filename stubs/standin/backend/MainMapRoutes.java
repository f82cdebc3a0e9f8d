// Stand-in for the app's backend: the endpoints the main screen's map and cards call (river routes,
// bus station search, bus terminals, races and their stops, places of interest and their likes, reports of a bad route, the vehicle rating form and sent ratings, geo banners,
// traffic blockings; the map style with its stop, parking, bike box and traffic-blocking objects and MobilityRoutes' parking
// zones; the bike, comment and charging station layers, comments' likes and reports (scooters, cars and parking zones are MobilityRoutes'); the
// geocoder, the banner, scooter sessions and the sent user position). Paths and JSON names follow the app's Retrofit interfaces (water_routes.api.WaterRouteListApi,
// server.RequestService, server.ScooterRequestService, base.api.ApplicationApi, traffic_blocking.api.TrafficBlockingApi)
// and their Gson models; a "bounds" query is "north,west;south,east".
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class MainMapRoutes {
    /** How far from the seed's nearest house a point still lies in the seed's city (Moscow), metres. */
    private static final int IN_CITY = 20_000;

    private MainMapRoutes() {
    }

    static void register(LocalBackend backend) {
        // ratings: rating id -> the sent rating (vehicleId, routeId, rating); rate forms: rating id -> the form sent for it
        Map<String, JsonObject> ratings = backend.store("vehicleRatings");
        Map<String, JsonObject> rateForms = backend.store("vehicleRateForms");
        java.util.List<JsonObject> badRoutes = new java.util.ArrayList<>();
        backend.state.put("badRoutes", badRoutes);

        backend.route("GET", "water/route", request -> LocalBackend.Reply.ok(backend.seed.get("waterRoutes")));
        registerLayers(backend);

        // Bus stations whose name holds the text asked, ignoring case.
        backend.route("GET", "stations/search", request -> {
            String text = String.valueOf(request.query.get("nameSearchString")).toLowerCase(java.util.Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement station : backend.seed.getAsJsonArray("busStations")) {
                if (station.getAsJsonObject().get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                    found.add(station);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        // Races between the two stations (on the day that starts at date, in Unix seconds, when one is given),
        // and those from the seed's default station to the same arrival.
        backend.route("GET", "races", request -> {
            JsonObject answer = new JsonObject();
            answer.add("racesFromSelectedStation", races(backend, request.query.get("departurePointId"), request));
            answer.add("racesFromDefaultStation", races(backend, backend.seed.get("defaultBusStation").getAsString(), request));
            return LocalBackend.Reply.ok(answer);
        });

        // One bus station of the seed as a terminal's card reads it.
        backend.route("GET", "bus-terminals/{id}", request -> {
            JsonObject station = busStation(backend, request.pathParams.get("id"));
            return station == null ? LocalBackend.Reply.error(404, "not_found", "unknown bus terminal") : LocalBackend.Reply.ok(station);
        });

        // A race's stops: its departure station at its departure time, its arrival station at its arrival time.
        backend.route("GET", "races/{id}/stops", request -> {
            for (JsonElement element : backend.seed.getAsJsonArray("races")) {
                JsonObject race = element.getAsJsonObject();
                if (race.get("id").getAsString().equals(request.pathParams.get("id"))) {
                    JsonArray stops = new JsonArray();
                    for (String[] end : new String[][] {{"from", "departureTime"}, {"to", "arrivalTime"}}) {
                        JsonObject stop = new JsonObject();
                        stop.add("name", busStation(backend, race.get(end[0]).getAsString()).get("name"));
                        stop.add("arrivalDateTime", race.get(end[1]));
                        stops.add(stop);
                    }
                    return LocalBackend.Reply.ok(stops);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown race");
        });

        // A place of interest of the seed with its likes: the seed's count and the users' (poiLikes: user id -> poi ids).
        Map<String, java.util.Set<String>> poiLikes = backend.store("poiLikes");
        backend.route("GET", "poi/{id}", request -> {
            JsonObject poi = poi(backend, request.pathParams.get("id"));
            return poi == null ? LocalBackend.Reply.error(404, "not_found", "unknown place of interest")
                    : LocalBackend.Reply.ok(likes(backend, request, poiLikes, poi, poi.deepCopy()));
        });

        // The user likes the place, or takes the like back.
        backend.route("POST", "poi/{id}/like", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            JsonObject poi = poi(backend, request.pathParams.get("id"));
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            if (poi == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown place of interest");
            }
            synchronized (backend) {
                java.util.Set<String> liked = poiLikes.computeIfAbsent(user.get("id").getAsString(), key -> new java.util.HashSet<>());
                if (!liked.remove(poi.get("id").getAsString())) {
                    liked.add(poi.get("id").getAsString());
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("objectId", poi.get("id"));
            return LocalBackend.Reply.ok(likes(backend, request, poiLikes, poi, answer));
        });

        // A report of a bad route is kept under a new id and answered with it.
        backend.route("POST", "badroute", request -> {
            JsonObject report = request.json().getAsJsonObject();
            if (!report.has("message")) {
                return LocalBackend.Reply.error(400, "bad_request", "message is required");
            }
            synchronized (backend) {
                badRoutes.add(report);
                report.addProperty("id", badRoutes.size());
            }
            JsonObject answer = new JsonObject();
            answer.add("id", report.get("id"));
            answer.add("message", report.get("message"));
            answer.addProperty("createdAt", java.time.Instant.now().toString());
            return LocalBackend.Reply.ok(answer);
        });

        // The banners whose area (a centre and a radius in metres) holds the point asked.
        backend.route("GET", "banner/list", request -> {
            double lat = Double.parseDouble(request.query.get("lat"));
            double lon = Double.parseDouble(request.query.get("lon"));
            JsonArray found = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("geoBanners")) {
                JsonObject banner = element.getAsJsonObject();
                double north = (banner.get("lat").getAsDouble() - lat) * 111320;
                double east = (banner.get("lon").getAsDouble() - lon) * 111320 * Math.cos(Math.toRadians(lat));
                if (Math.hypot(north, east) <= banner.get("radius").getAsDouble()) {
                    found.add(banner);
                }
            }
            return LocalBackend.Reply.ok(found);
        });

        // One traffic blocking of the seed, by its id.
        backend.route("GET", "traffic-blocking/get/{id}", request -> {
            for (JsonElement blocking : backend.seed.getAsJsonArray("trafficBlockings")) {
                if (blocking.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                    return LocalBackend.Reply.ok(blocking);
                }
            }
            return LocalBackend.Reply.error(404, "not_found", "unknown traffic blocking");
        });

        // The vehicle at the Wi-Fi access point asked, from the seed's table.
        backend.route("POST", "vehicle/rate-push", request -> {
            JsonElement bssId = request.json().getAsJsonObject().get("bssId");
            JsonElement vehicle = bssId == null ? null : backend.seed.getAsJsonObject("vehiclesByBssId").get(bssId.getAsString());
            return vehicle == null ? LocalBackend.Reply.error(404, "not_found", "no vehicle at this access point")
                    : LocalBackend.Reply.ok(vehicle);
        });

        // The complaint categories for the vehicle's transport type.
        backend.route("GET", "vehicle-rate-form", request -> {
            JsonElement form = backend.seed.getAsJsonObject("rateForms").get(String.valueOf(request.query.get("type")));
            return form == null ? LocalBackend.Reply.error(404, "not_found", "no rate form for this transport type")
                    : LocalBackend.Reply.ok(form);
        });

        // A rating is kept and answered with its new id, as a JSON string.
        backend.route("POST", "vehicle/rate", request -> {
            JsonObject rating = request.json().getAsJsonObject();
            if (!rating.has("vehicleId") || !rating.has("rating")) {
                return LocalBackend.Reply.error(400, "bad_request", "vehicleId and rating are required");
            }
            String id = UUID.randomUUID().toString();
            synchronized (backend) {
                ratings.put(id, rating);
            }
            return LocalBackend.Reply.ok(new com.google.gson.JsonPrimitive(id));
        });

        // The personal form for a rating sent before.
        backend.route("POST", "vehicle-rate-form", request -> {
            JsonObject form = request.json().getAsJsonObject();
            JsonElement ratingId = form.get("vehicleRatingId");
            synchronized (backend) {
                if (ratingId == null || !ratings.containsKey(ratingId.getAsString())) {
                    return LocalBackend.Reply.error(404, "not_found", "unknown rating");
                }
                rateForms.put(ratingId.getAsString(), form);
            }
            return LocalBackend.Reply.empty(200);
        });
    }

    private static void registerLayers(LocalBackend backend) {
        // The map style: GeoJSON sources of the seed's stops, parkings and bike boxes, and the traffic blockings fetched by URL.
        backend.route("GET", "map/", request -> {
            JsonObject sources = new JsonObject();
            sources.add("stops-tiles", geojson(features(backend.seed.getAsJsonArray("stops"), "stop", "stopId")));
            sources.add("parking-tiles", geojson(features(backend.seed.getAsJsonArray("parkings"), "parking-line", "parkingId")));
            sources.add("bike-box-tiles", geojson(features(backend.seed.getAsJsonArray("veloboxes"), "bikebox", "id")));
            JsonObject blockings = new JsonObject();
            blockings.addProperty("type", "geojson");
            blockings.addProperty("data", "http://" + request.header("Host") + "/map/traffic-blocking");
            sources.add("traffic-blocking-tiles", blockings);
            sources.add("parking", MobilityRoutes.parkingZones(backend));
            JsonArray layers = new JsonArray();
            layers.add(layer("parking-polygons", "fill", "parking", "visible"));
            layers.add(layer("stops", "symbol", "stops-tiles", "visible"));
            layers.add(layer("parking-lines", "line", "parking-tiles", "visible"));
            layers.add(layer("bike-box", "symbol", "bike-box-tiles", "visible"));
            layers.add(layer("traffic-blocking", "line", "traffic-blocking-tiles", "none"));
            layers.add(layer("traffic-blocking-icons", "symbol", "traffic-blocking-tiles", "none"));
            JsonObject style = new JsonObject();
            style.addProperty("version", 8);
            style.add("sources", sources);
            style.add("layers", layers);
            return LocalBackend.Reply.ok(style);
        });
        backend.route("GET", "map/traffic-blocking", request ->
                LocalBackend.Reply.ok(features(backend.seed.getAsJsonArray("trafficBlockings"), "traffic-blocking", "id")));


        backend.route("GET", "bikestation/near", request -> LocalBackend.Reply.ok(within(backend.seed.getAsJsonArray("bikeStations"), request, null)));
        backend.route("GET", "bikestation/{id}", request -> {
            JsonObject station = MobilityRoutes.seedItem(backend, "bikeStations", "id", request.pathParams.get("id"));
            if (station == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such bike station");
            }
            JsonObject answer = station.deepCopy();
            answer.addProperty("isFavorite", MobilityRoutes.keptBikeStations(backend, request).contains(answer.get("id").getAsString()));
            return LocalBackend.Reply.ok(answer);
        });
        // Card top-up points: those near the point p=lat,lon (or within the bounds sent), nearest first; one by its id
        // with its distance in metres from the point sent. Their map icons are paths on this stand-in's base URL.
        backend.seed.getAsJsonArray("topUpPoints").forEach(point -> TransportCardsRoutes.onBaseUrl(backend, point.getAsJsonObject(), "mapIcon"));
        backend.route("GET", "top-up-points/near", request -> {
            double[] at = nearPoint(request);
            if (at == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p or bounds is required");
            }
            JsonArray points = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("topUpPoints")) {
                JsonObject point = element.getAsJsonObject().deepCopy();
                point.addProperty("distance", Math.round(MainRoutes.metres(at[0], at[1], point)));
                points.add(point);
            }
            return LocalBackend.Reply.ok(nearestFirst(points, request));
        });
        backend.route("GET", "top-up-points/{id}", request -> {
            JsonObject point = MobilityRoutes.seedItem(backend, "topUpPoints", "id", request.pathParams.get("id"));
            double[] at = RouterRoutes.point(request.query.get("p"));
            if (point == null) {
                return LocalBackend.Reply.error(404, "not_found", "no such top-up point");
            }
            if (at == null) {
                return LocalBackend.Reply.error(400, "bad_request", "p is required");
            }
            JsonObject answer = point.deepCopy();
            answer.addProperty("distance", Math.round(MainRoutes.metres(at[0], at[1], point)));
            return LocalBackend.Reply.ok(answer);
        });
        backend.route("GET", "charge/stations", request -> LocalBackend.Reply.ok(within(backend.seed.getAsJsonObject("electricStation").getAsJsonArray("stations"), request, null)));

        // Comments: the seed's, newest first, a page at a time, with their distance from the point sent and the likes of the users. Their photos are
        // paths on this stand-in's base URL (images/<file>), given with the base URL.
        backend.seed.getAsJsonArray("comments").forEach(comment -> {
            TransportCardsRoutes.onBaseUrl(backend, comment.getAsJsonObject().getAsJsonObject("photos"), "small");
            TransportCardsRoutes.onBaseUrl(backend, comment.getAsJsonObject().getAsJsonObject("photos"), "large");
        });
        backend.route("GET", "comment", request -> {
            JsonArray all = within(backend.seed.getAsJsonArray("comments"), request, null);
            JsonArray page = new JsonArray();
            int perPage = request.query.containsKey("perPage") ? Integer.parseInt(request.query.get("perPage")) : Math.max(all.size(), 1);
            int number = request.query.containsKey("page") ? Integer.parseInt(request.query.get("page")) : 1;
            for (int i = (number - 1) * perPage; i < Math.min(all.size(), number * perPage); i++) {
                JsonObject comment = all.get(i).getAsJsonObject();
                if (!comment.get("type").getAsString().equals(request.query.get("excludeType"))) {
                    page.add(comment(backend, comment, request));
                }
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("totalCount", all.size());
            meta.addProperty("pageCount", (all.size() + perPage - 1) / perPage);
            meta.addProperty("currentPage", number);
            meta.addProperty("perPage", perPage);
            JsonObject answer = new JsonObject();
            answer.add("data", page);
            answer.add("_meta", meta);
            return LocalBackend.Reply.ok(answer);
        });
        // A like of the session's user, taken back by their next one; the comment's count is then the seed's and its users'.
        backend.route("POST", "comment/{id}/like", request -> {
            JsonObject user = CoreRoutes.userOf(backend, request);
            JsonObject comment = MobilityRoutes.seedItem(backend, "comments", "id", request.pathParams.get("id"));
            if (user == null) {
                return LocalBackend.Reply.error(401, "unauthorized", "no session for this token");
            }
            if (comment == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown comment");
            }
            synchronized (backend) {
                java.util.Set<String> likers = backend.<java.util.Set<String>>store("commentLikes")
                        .computeIfAbsent(request.pathParams.get("id"), id -> new java.util.HashSet<>());
                if (!likers.remove(user.get("id").getAsString())) {
                    likers.add(user.get("id").getAsString());
                }
            }
            JsonObject liked = comment(backend, comment, request);
            JsonObject answer = new JsonObject();
            answer.add("commentId", liked.get("id"));
            answer.add("likesCount", liked.get("likesCount"));
            answer.add("userLiked", liked.get("userLiked"));
            return LocalBackend.Reply.ok(answer);
        });
        // A report of a comment is kept with its reason (content, and type: ComplainBean's 1 insult .. 5 other) and its user.
        java.util.List<JsonObject> complaints = new java.util.ArrayList<>();
        backend.state.put("commentComplaints", complaints);
        backend.route("POST", "comment/{id}/complain", request -> {
            if (MobilityRoutes.seedItem(backend, "comments", "id", request.pathParams.get("id")) == null) {
                return LocalBackend.Reply.error(404, "not_found", "unknown comment");
            }
            JsonObject report = request.json().getAsJsonObject();
            if (!report.has("type") || report.get("type").getAsInt() < 1 || report.get("type").getAsInt() > 5) {
                return LocalBackend.Reply.error(400, "bad_request", "type must be 1 to 5");
            }
            JsonObject user = CoreRoutes.userOf(backend, request);
            report.addProperty("commentId", request.pathParams.get("id"));
            report.addProperty("userId", user == null ? null : user.get("id").getAsString());
            synchronized (backend) {
                complaints.add(report);
            }
            return LocalBackend.Reply.ok(new JsonObject());
        });
        for (String path : new String[] {"comment/{id}", "comment/one/{id}"}) {
            backend.route("GET", path, request -> {
                for (JsonElement comment : backend.seed.getAsJsonArray("comments")) {
                    if (comment.getAsJsonObject().get("id").getAsString().equals(request.pathParams.get("id"))) {
                        return LocalBackend.Reply.ok(comment(backend, comment.getAsJsonObject(), request));
                    }
                }
                return LocalBackend.Reply.error(404, "not_found", "unknown comment");
            });
        }

        // The seed address that names the point (lat,lon), in both the old and the new model's names; 404 outside the city.
        backend.route("GET", "geocoder/address", request -> {
            String[] point = String.valueOf(request.query.get("point")).split(",");
            if (point.length != 2) {
                return LocalBackend.Reply.error(400, "bad_request", "point must be lat,lon");
            }
            JsonObject at = addressAt(backend, Double.parseDouble(point[0].trim()), Double.parseDouble(point[1].trim()));
            if (at == null) {
                return LocalBackend.Reply.error(404, "not_found", "no address at " + point[0] + "," + point[1]);
            }
            JsonObject answer = at.deepCopy();
            answer.add("address", at.get("name"));
            answer.add("latitude", at.get("lat"));
            answer.add("longitude", at.get("lon"));
            return LocalBackend.Reply.ok(answer);
        });

        // The seed's banner until the user closes it; its image is a path on this stand-in's base URL (images/<file>), given
        // with the base URL.
        Map<String, JsonObject> closedBanners = backend.store("closedBanners");
        TransportCardsRoutes.onBaseUrl(backend, backend.seed.getAsJsonObject("banner"), "image");
        backend.route("GET", "banner", request -> {
            JsonObject banner = backend.seed.getAsJsonObject("banner");
            synchronized (backend) {
                return closedBanners.containsKey(banner.get("id").getAsString()) ? LocalBackend.Reply.empty(204) : LocalBackend.Reply.ok(banner);
            }
        });
        backend.route("POST", "banner/{id}", request -> {
            synchronized (backend) {
                closedBanners.put(request.pathParams.get("id"), new JsonObject());
            }
            return LocalBackend.Reply.empty(200);
        });

        // Each seed scooter organisation with the user's sessions there (the stand-in starts none).
        backend.route("GET", "scooter/sessions", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : backend.seed.getAsJsonArray("scooterOrganisations")) {
                JsonObject organisation = element.getAsJsonObject();
                JsonObject one = new JsonObject();
                one.add("id", organisation.get("id"));
                one.add("name", organisation.get("alias"));
                JsonObject features = new JsonObject();
                features.add("booking", organisation.get("booking"));
                features.add("bookingCancel", organisation.get("booking"));
                features.addProperty("rent", true);
                one.add("features", features);
                one.add("messages", new JsonArray());
                one.add("logo", organisation.get("icon"));
                one.addProperty("maxBookingTime", 0);
                one.addProperty("bookingsLeft", 0);
                one.addProperty("bookingsTotal", 0);
                one.add("sessions", new JsonArray());
                answer.add(one);
            }
            return LocalBackend.Reply.ok(answer);
        });

        // The device's position, kept by device.
        backend.route("POST", "user/coordinate", request -> {
            JsonObject sent = request.json().getAsJsonObject();
            if (!sent.has("coordinates") || !sent.has("device")) {
                return LocalBackend.Reply.error(400, "bad_request", "coordinates and device are required");
            }
            synchronized (backend) {
                backend.<JsonObject>store("userCoordinates").put(sent.get("device").getAsString(), sent);
            }
            return LocalBackend.Reply.ok(new JsonObject());
        });
    }

    /** The point p=lat,lon sent, else the centre of the bounds sent, else null. */
    static double[] nearPoint(LocalBackend.Request request) {
        double[] at = RouterRoutes.point(request.query.get("p"));
        String bounds = request.query.get("bounds");
        if (at == null && bounds != null) {
            String[] corners = bounds.split("[,;]");
            at = new double[] {(Double.parseDouble(corners[0]) + Double.parseDouble(corners[2])) / 2,
                    (Double.parseDouble(corners[1]) + Double.parseDouble(corners[3])) / 2};
        }
        return at;
    }

    /** The objects inside the bounds asked (all without bounds), by their "distance", the nearest first. */
    static JsonArray nearestFirst(JsonArray objects, LocalBackend.Request request) {
        java.util.List<JsonElement> found = new java.util.ArrayList<>();
        within(objects, request, null).forEach(found::add);
        found.sort(java.util.Comparator.comparingDouble(object -> object.getAsJsonObject().get("distance").getAsDouble()));
        JsonArray answer = new JsonArray();
        found.forEach(answer::add);
        return answer;
    }

    /** The seed objects (lat/lon or latitude/longitude) inside the bounds asked, all without bounds; "key:query" keeps those whose key equals that query. */
    private static JsonArray within(JsonArray objects, LocalBackend.Request request, String match) {
        String bounds = request.query.get("bounds");
        double[] box = null;
        if (bounds != null) {
            String[] corners = bounds.split("[,;]");
            box = new double[] {Double.parseDouble(corners[0]), Double.parseDouble(corners[1]), Double.parseDouble(corners[2]), Double.parseDouble(corners[3])};
        }
        JsonArray found = new JsonArray();
        for (JsonElement element : objects) {
            JsonObject object = element.getAsJsonObject();
            double lat = object.has("lat") ? object.get("lat").getAsDouble() : object.get("latitude").getAsDouble();
            double lon = object.has("lon") ? object.get("lon").getAsDouble() : object.get("longitude").getAsDouble();
            boolean inside = box == null || lat <= box[0] && lon >= box[1] && lat >= box[2] && lon <= box[3];
            boolean matches = match == null || object.get(match.split(":")[0]).getAsString().equals(request.query.get(match.split(":")[1]));
            if (inside && matches) {
                found.add(object);
            }
        }
        return found;
    }

    /** The comment as the request's user sees it: its distance from the point sent, its likes with theirs. */
    private static JsonObject comment(LocalBackend backend, JsonObject comment, LocalBackend.Request request) {
        JsonObject answer = comment.deepCopy();
        String[] at = String.valueOf(request.query.get("point")).split(",");
        answer.addProperty("distance", at.length == 2 ? metres(comment, at[0], at[1]) : 0);
        JsonObject user = CoreRoutes.userOf(backend, request);
        synchronized (backend) {
            java.util.Set<String> likers = backend.<java.util.Set<String>>store("commentLikes")
                    .getOrDefault(comment.get("id").getAsString(), java.util.Set.of());
            answer.addProperty("likesCount", comment.get("likesCount").getAsInt() + likers.size());
            answer.addProperty("userLiked", user != null && likers.contains(user.get("id").getAsString()));
        }
        return answer;
    }

    /** Features of the seed objects (a "line" of lon,lat pairs, else their point) with their type and id property. */
    private static JsonObject features(JsonArray objects, String type, String idProperty) {
        JsonArray features = new JsonArray();
        for (JsonElement element : objects) {
            JsonObject object = element.getAsJsonObject();
            JsonObject geometry = new JsonObject();
            if (object.has("line")) {
                geometry.addProperty("type", "LineString");
                geometry.add("coordinates", object.get("line"));
            } else {
                JsonArray point = new JsonArray();
                point.add(object.has("lon") ? object.get("lon") : object.get("lng"));
                point.add(object.get("lat"));
                geometry.addProperty("type", "Point");
                geometry.add("coordinates", point);
            }
            JsonObject properties = new JsonObject();
            properties.addProperty("type", type);
            properties.add(idProperty, object.get("id"));
            properties.add("fullOverlap", object.get("fullOverlap"));
            JsonObject feature = new JsonObject();
            feature.addProperty("type", "Feature");
            feature.add("geometry", geometry);
            feature.add("properties", properties);
            features.add(feature);
        }
        JsonObject collection = new JsonObject();
        collection.addProperty("type", "FeatureCollection");
        collection.add("features", features);
        return collection;
    }

    private static JsonObject geojson(JsonObject data) {
        JsonObject source = new JsonObject();
        source.addProperty("type", "geojson");
        source.add("data", data);
        return source;
    }

    private static JsonObject layer(String id, String type, String source, String visibility) {
        JsonObject layout = new JsonObject();
        layout.addProperty("visibility", visibility);
        JsonObject layer = new JsonObject();
        layer.addProperty("id", id);
        layer.addProperty("type", type);
        layer.addProperty("source", source);
        layer.add("layout", layout);
        return layer;
    }

    /**
     * The seed address nearest the point, as a city's geocoder names any point in its city by the nearest address it
     * holds (the house a saved place or a trip's end names); null outside the city, IN_CITY metres from every address.
     */
    static JsonObject addressAt(LocalBackend backend, double lat, double lon) {
        JsonObject nearest = null;
        for (JsonElement element : backend.seed.getAsJsonArray("addresses")) {
            JsonObject address = element.getAsJsonObject();
            int metres = metres(address, String.valueOf(lat), String.valueOf(lon));
            if (metres <= IN_CITY && (nearest == null || metres < metres(nearest, String.valueOf(lat), String.valueOf(lon)))) {
                nearest = address;
            }
        }
        return nearest;
    }

    /** Metres from the object to the point, 0 when no point is given. */
    private static int metres(JsonObject object, String lat, String lon) {
        if (lat == null || lon == null || "null".equals(lat)) {
            return 0;
        }
        double north = (object.get("lat").getAsDouble() - Double.parseDouble(lat)) * 111320;
        double east = (object.get("lon").getAsDouble() - Double.parseDouble(lon)) * 111320 * Math.cos(Math.toRadians(Double.parseDouble(lat)));
        return (int) Math.round(Math.hypot(north, east));
    }

    private static JsonObject busStation(LocalBackend backend, String id) {
        for (JsonElement station : backend.seed.getAsJsonArray("busStations")) {
            if (station.getAsJsonObject().get("id").getAsString().equals(id)) {
                return station.getAsJsonObject();
            }
        }
        return null;
    }

    /** A place of interest of the seed (the same places the accessibility mode finds near a point). */
    private static JsonObject poi(LocalBackend backend, String id) {
        for (JsonElement poi : backend.seed.getAsJsonObject("accessibility").getAsJsonArray("pois")) {
            if (poi.getAsJsonObject().get("id").getAsString().equals(id)) {
                return poi.getAsJsonObject();
            }
        }
        return null;
    }

    /** The answer with the place's likes: the seed's count and those of the users who like it, and whether this user does. */
    private static JsonObject likes(LocalBackend backend, LocalBackend.Request request, Map<String, java.util.Set<String>> poiLikes,
            JsonObject poi, JsonObject answer) {
        JsonObject user = CoreRoutes.userOf(backend, request);
        String id = poi.get("id").getAsString();
        synchronized (backend) {
            answer.addProperty("likesCount", (poi.has("likesCount") ? poi.get("likesCount").getAsInt() : 0)
                    + poiLikes.values().stream().filter(liked -> liked.contains(id)).count());
            answer.addProperty("userLiked", user != null && poiLikes.getOrDefault(user.get("id").getAsString(), java.util.Set.of()).contains(id));
        }
        return answer;
    }

    private static JsonArray races(LocalBackend backend, String departure, LocalBackend.Request request) {
        String date = request.query.get("date");
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.seed.getAsJsonArray("races")) {
            JsonObject race = element.getAsJsonObject();
            long time = race.get("departureTime").getAsLong();
            if (race.get("from").getAsString().equals(departure) && race.get("to").getAsString().equals(request.query.get("arrivalPointId"))
                    && (date == null || time >= Long.parseLong(date) && time < Long.parseLong(date) + 86400)) {
                found.add(race);
            }
        }
        return found;
    }
}
