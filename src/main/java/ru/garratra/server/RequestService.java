/*
 * Declares the backend's HTTP API as a Retrofit service: each method ties one endpoint's verb and
 * path to its path, query, header, form or multipart parameters and to a response model, and
 * Retrofit generates the implementation at runtime. A method only builds an unexecuted Call;
 * nothing is sent until the caller runs execute or enqueue. A Call runs once, so a retry needs
 * clone. Paths without a leading slash resolve against the base URL the Retrofit instance was
 * built with. Bodies are decoded by the converter registered on that instance: Call<Void> drops
 * the body, and okhttp3.ResponseBody hands it back raw for the caller to read and close.
 */
package ru.garratra.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import ru.garratra.base.data.model.active_rent.BikeLastRental;
import ru.garratra.base.data.model.active_rent.BikeRental;
import ru.garratra.base.data.model.active_rent.MicrotransitTrip;
import ru.garratra.base.data.model.active_rent.TaxiCurrent;
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults;
import ru.garratra.base.data.model.api.User;
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData;
import ru.garratra.base.data.model.universal_scooter.ScootersMap;
import ru.garratra.base.payment.PaymentData;
import ru.garratra.base.payment.PaymentLink;
import ru.garratra.data.AboutData;
import ru.garratra.data.Company;
import ru.garratra.data.CongestionRatingBody;
import ru.garratra.data.DeptransNewsList;
import ru.garratra.data.Link;
import ru.garratra.data.excursion.ExcursionModel;
import ru.garratra.data.excursion.ExcursionsListModel;
import ru.garratra.data.MetropolitenNewsList;
import ru.garratra.data.TrainScheduleItem;
import ru.garratra.data.aeroexpress.AeroExpressData;
import ru.garratra.data.aeroexpress.TrainNewData;
import ru.garratra.data.aeroexpress.TrainRouteData;
import ru.garratra.data.auth.AuthEmailBody;
import ru.garratra.data.auth.AuthPhoneBody;
import ru.garratra.data.auth.AuthPhoneConfirmBody;
import ru.garratra.data.auth.AuthPhoneResponse;
import ru.garratra.data.auth.AuthVersionBody;
import ru.garratra.data.auth.LinkPhoneConfirm;
import ru.garratra.data.banner.Banner;
import ru.garratra.data.bike.BikeContractInfo;
import ru.garratra.data.bike.BikeContractItem;
import ru.garratra.data.bike.BikeData;
import ru.garratra.data.bike.BikeEnabledBody;
import ru.garratra.data.bike.BikeFullUserInfo;
import ru.garratra.data.bike.BikeLastRentalBody;
import ru.garratra.data.bike.BikePayBody;
import ru.garratra.data.bike.BikePayResponse;
import ru.garratra.data.bike.BikePaymentHistory;
import ru.garratra.data.bike.BikeProfileCreateBody;
import ru.garratra.data.bike.BikePromoBody;
import ru.garratra.data.bike.BikeRideHistory;
import ru.garratra.data.bike.BikeStatistic;
import ru.garratra.data.bike.BikeUserInfo;
import ru.garratra.data.busterminal.BusTerminal;
import ru.garratra.data.busterminal.BusTerminalSearch;
import ru.garratra.data.busterminal.RaceStop;
import ru.garratra.data.busterminal.Races;
import ru.garratra.data.calendar.CalendarEventData;
import ru.garratra.data.calendar.CalendarSendData;
import ru.garratra.data.carsharing.CarSharingData;
import ru.garratra.data.carsharing.CarsharingOrganisation;
import ru.garratra.data.companions.CompanionMessages;
import ru.garratra.data.companions.MarkAsRead;
import ru.garratra.data.companions.WinkRequest;
import ru.garratra.data.conversation.ComplainBean;
import ru.garratra.data.coronavirus.Territory;
import ru.garratra.data.coronavirus.WalkAddress;
import ru.garratra.data.coronavirus.WalkAddressSchedule;
import ru.garratra.data.electric.ElectricSession;
import ru.garratra.data.electric.ElectricStation;
import ru.garratra.data.facepay.FacePayCardData;
import ru.garratra.data.facepay.FacePayData;
import ru.garratra.data.facepay.FacePayStatus;
import ru.garratra.data.facepay.FacePayUrlData;
import ru.garratra.data.facepay.FacePayUserHistory;
import ru.garratra.data.facepay.FacePayUserStatus;
import ru.garratra.data.favorites.AddFavoriteBody;
import ru.garratra.data.favorites.FavoritePlace;
import ru.garratra.data.favorites.FavoriteRoute;
import ru.garratra.data.favorites.FavoriteStopWithRoutes;
import ru.garratra.feature__facepay.data.model.FacePayUpdateData;
import ru.garratra.data.forecast.Forecast;
import ru.garratra.data.immune.ImmuneCert;
import ru.garratra.data.interestingplace.InterestingPlace;
import ru.garratra.data.login.SocialBean;
import ru.garratra.data.message.MapMessage;
import ru.garratra.data.message.MapMessages;
import ru.garratra.data.message.TransportMessage;
import ru.garratra.data.message.TransportMessages;
import ru.garratra.data.parking.AddParkingCar;
import ru.garratra.data.parking.InterceptingParking;
import ru.garratra.data.parking.ParkingActiveSession;
import ru.garratra.data.parking.ParkingActiveSessionResponse;
import ru.garratra.data.parking.ParkingCarItem;
import ru.garratra.data.parking.ParkingCarListResponse;
import ru.garratra.data.parking.ParkingCost;
import ru.garratra.data.parking.ParkingCostRequestBody;
import ru.garratra.data.parking.ParkingEditRequestBody;
import ru.garratra.data.parking.ParkingExtendRequestBody;
import ru.garratra.data.parking.ParkingFull;
import ru.garratra.data.parking.ParkingHistory;
import ru.garratra.data.parking.ParkingMarkRequestBody;
import ru.garratra.data.parking.ParkingNear;
import ru.garratra.data.parking.ParkingProfileInfo;
import ru.garratra.data.parking.ParkingProfileRequestBody;
import ru.garratra.data.parking.ParkingRequestBody;
import ru.garratra.data.parking.ParkingSearchRequest;
import ru.garratra.data.parking.ParkingSearchRequestBody;
import ru.garratra.data.poi.Poi;
import ru.garratra.data.poi.Pois;
import ru.garratra.data.profile.UserCoordinates;
import ru.garratra.feature__profile.data.model.UserEdit;
import ru.garratra.data.push.PushSendData;
import ru.garratra.data.qrcode.QRCode;
import ru.garratra.data.rate.RateForms;
import ru.garratra.data.rate.RatePush;
import ru.garratra.data.rate.SendRateData;
import ru.garratra.data.rate.SendRateFormData;
import ru.garratra.data.rate.VehicleData;
import ru.garratra.data.routes.Address;
import ru.garratra.data.routes.BadRouteResult;
import ru.garratra.data.routes.RoutesResult;
import ru.garratra.data.routes.taxi.TaxiDeepLink;
import ru.garratra.data.routes.taxi.TaxiResult;
import ru.garratra.data.routes.taxi.TaxiServiceFull;
import ru.garratra.data.scooters.GetScooterServiceSettings;
import ru.garratra.data.scooters.OffersData;
import ru.garratra.data.scooters.SetScooterServiceSettings;
import ru.garratra.data.search.Compilation;
import ru.garratra.data.search.FullFacility;
import ru.garratra.data.search.SearchResult;
import ru.garratra.data.search.SearchResults;
import ru.garratra.data.shuttle.Shuttle;
import ru.garratra.data.stop.Arrival;
import ru.garratra.data.stop.Direction;
import ru.garratra.data.stop.DirectionRoute;
import ru.garratra.data.stop.ForecastOrScheduleResponseBody;
import ru.garratra.data.stop.LightStopData;
import ru.garratra.data.stop.Stop;
import ru.garratra.data.stop.StopsBody;
import ru.garratra.data.stop.TimeSchedule;
import ru.garratra.data.stop.subway.SubwayCongestionProjection;
import ru.garratra.data.stop.subway.SubwayNearItem;
import ru.garratra.data.stop.train.TrainData;
import ru.garratra.data.telemetry.PathCongestion;
import ru.garratra.data.telemetry.TelemetryDetail;
import ru.garratra.data.ticket.TicketResponse;
import ru.garratra.data.ticket.Tickets;
import ru.garratra.data.topuppoint.TopUpPoint;
import ru.garratra.data.traffic_congestion.TrafficCongestion;
import ru.garratra.data.troika.TroikaUp;
import ru.garratra.data.twitter.TelegramList;
import ru.garratra.data.twitter.TelegramMessage;
import ru.garratra.data.userstat.UserStat;
import ru.garratra.data.velobox.VeloboxData;
import ru.garratra.data.version.Version;
import ru.garratra.feature__main.data.model.electric_station.ext.ElectricStationExt;
import ru.garratra.map.card.water_station.data.model.WaterNearItems;
import ru.garratra.metro_old.data.SubwayArrival;
import ru.garratra.metro_old.data.SubwayDetailInfo;
import ru.garratra.metro_old.data.SubwayFavorite;
import ru.garratra.microtransit.data.BodyCancelReason;
import ru.garratra.microtransit.data.CancelReason;
import ru.garratra.microtransit.data.GeoBanner;
import ru.garratra.microtransit.data.MicrotransitBanner;
import ru.garratra.microtransit.data.MicrotransitBoardBody;
import ru.garratra.microtransit.data.MicrotransitBody;
import ru.garratra.microtransit.data.MicrotransitHistoryItem;
import ru.garratra.microtransit.data.MicrotransitOriginDestination;
import ru.garratra.microtransit.data.MicrotransitRateBody;
import ru.garratra.microtransit.data.MicrotransitRouteBody;
import ru.garratra.microtransit.data.MicrotransitSupportBody;
import ru.garratra.microtransit.data.MicrotransitSupportCategory;
import ru.garratra.microtransit.data.MicrotransitSupportZone;
import ru.garratra.microtransit.data.MicrotransitVariants;
import ru.garratra.microtransit.data.MicrotransitVariantsItem;
import ru.garratra.profile.data.model.SessionAggregationResponse;
import ru.garratra.route.BadRouteBody;
import ru.garratra.ui.feedback.model.Appeal;
import ru.garratra.ui.feedback.model.AppealMessages;
import ru.garratra.ui.feedback.model.Appeals;
import ru.garratra.ui.quarantine.data.AutoBody;
import ru.garratra.ui.quarantine.data.AutoList;
import ru.garratra.ui.quarantine.data.NewPassData;
import ru.garratra.ui.quarantine.data.NumberBody;
import ru.garratra.ui.quarantine.data.PassCodeData;
import ru.garratra.ui.quarantine.data.PassListData;
import ru.garratra.ui.quarantine.data.PassListItem;
import ru.garratra.ui.quarantine.data.PassPostData;
import ru.garratra.ui.taxi.data.model.TaxiEnable;
import ru.garratra.ui.troika.SberBody;
import ru.garratra.ui.troika.SberLink;

/**
 * The interface holds no state, so one proxy can serve every screen. Several names are overloaded,
 * such as the station-by-id, taxi-info and near-subway calls. Java picks the overload from the
 * argument types at compile time, so each overload is a separate endpoint definition with its own
 * set of query parameters.
 */
public interface RequestService {
    /**
     * Answers while the server is reachable (the same check as ApplicationApi.checkServerAvailableAsync).
     */
    @HEAD("/health")
    Call<Void> checkServers();

    /* Version */
    @GET("version")
    Call<Version> getVersion(@Query("platform") String platform, @Query("version") String version);

    /**
     * Typed as Object, so the converter yields an untyped value, and the caller must check its
     * shape before reading the time.
     */
    @GET("tile-update-time")
    Call<Object> getTileUpdateTime();

    /**
     * Takes no parameters, so the answer depends only on the base URL and whatever headers the
     * underlying client adds.
     */
    @GET("offers/mt_license")
    Call<ru.garratra.data.AboutData> getLicense();

    /* Stops */
    @GET("stop_v2/{id}")
    Call<Stop> getStopById(@Path("id") String stopId);

    /**
     * Retrofit URL-encodes the id into the path segment. Here the query p carries a language,
     * while most other endpoints use p for a position, so pass a language value and not
     * coordinates.
     */
    @GET("qr-stop/{id}/stop")
    Call<Stop> getBusStopFromQR(@Path("id") String stopId, @Query("p") String lang);

    /**
     * Sends the stops to look up in one StopsBody POST instead of one request per stop. Each
     * element of the returned list is a ForecastOrScheduleResponseBody.
     */
    @POST("forecast-or-schedule")
    Call<List<ForecastOrScheduleResponseBody>> getForecastOrSchedule(@Body StopsBody body);

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null routePathId sends
     * only stopId.
     */
    @GET("stop-forecasts")
    Call<List<Forecast>> loadStopForecast(@Query("stopId") String stopId,
                                          @Query("routePathId") String routePathId);

    /**
     * Uses the same forecast-or-schedule prefix as the batch POST above, but reads one stop by
     * path and returns the smaller LightStopData model.
     */
    @GET("forecast-or-schedule/stop/{stopId}")
    Call<LightStopData> getLightStopData(@Path("stopId") String stopId);

    /**
     * Both filters are plain queries; a null routeId is dropped from the URL rather than sent
     * empty.
     */
    @GET("directions")
    Call<List<Direction>> getStopDirections(@Query("stopId") String stopId,
                                            @Query("routeId") String routeId);

    /**
     * The same stopId and directionId pair also drives getDirectionSchedule, so a caller can show
     * live arrivals and the timetable for one direction with the same keys.
     */
    @GET("direction/forecasts")
    Call<List<Arrival>> getDirectionArrival(@Query("stopId") String stopId,
                                            @Query("directionId") String directionId);

    /**
     * The Java parameter is named data, but it fills the date query; its string format is passed
     * through unchanged.
     */
    @GET("direction/schedule")
    Call<List<TimeSchedule>> getDirectionSchedule(@Query("stopId") String stopId,
                                                  @Query("directionId") String directionId,
                                                  @Query("date") String data);

    /**
     * Declared as ArrayList, not List, so the converter must build that concrete type.
     */
    @GET("stop/near")
    Call<ArrayList<Stop>> getNearStops(@Query("p") String position);

    /**
     * Fetches the route of one direction by the directionId that getStopDirections returns inside
     * its Direction items.
     */
    @GET("direction/{directionId}")
    Call<DirectionRoute> getDirectionRoute(@Path("directionId") String directionId);

    /* Route */
    @GET("route_v3/{id}")
    Call<TelemetryDetail> getRouteByIdv3(@Path("id") String routeId);

    /**
     * Fixed path with no parameters; it returns the same TelemetryDetail model as the route and
     * transport lookups.
     */
    @GET("route/sber-shuttle")
    Call<TelemetryDetail> getSberShuttleRoute();

    /**
     * The SberBody is serialized as the JSON request body, and the invoice answer is decoded into
     * SberLink.
     */
    @POST("sberbank-invoice")
    Call<SberLink> getSberLink(@Body SberBody body);

    /**
     * Shares TelemetryDetail with the route lookups, so a single vehicle and a whole route are
     * parsed by the same model.
     */
    @GET("transport/{id}")
    Call<TelemetryDetail> getTelemetryTransport(@Path("id") String id);

    /* Carsharing */
    @GET("carsharing_v3")
    Call<CarSharingData> getCarSharing(@Query("bounds") String bounds,
                                       @Query("organisationId") String id);

    /**
     * Sends both a position and bounds. organisationId is optional, since a null is left out of
     * the query.
     */
    @GET("carsharing/near_v3")
    Call<CarSharingData> getNearCarSharing(@Query("p") String position,
                                           @Query("bounds") String bounds,
                                           @Query("organisationId") String id);

    /**
     * Retrofit skips a header whose value is null, so a null token sends the request without
     * External-Auth-Token rather than with an empty one.
     */
    @GET("carsharing-organisations")
    Call<List<CarsharingOrganisation>> getCarsharingOrganisation(@Header("External-Auth-Token") String token);

    /* Scooters */
    @GET("scooter/universal")
    Call<List<ScootersMap>> getScooters(@Query("bounds") String bounds,
                                        @Query("org") String organisation);

    /**
     * The organisation name goes in the path, so the scooter operator is chosen by URL segment,
     * not by query.
     */
    @GET("scooter/settings/{organisation}")
    Call<GetScooterServiceSettings> getScooterSettings(@Path("organisation") String organisation);

    /**
     * Takes no parameters, so which sessions come back is decided on the server side of the
     * request.
     */
    @GET("scooter/universal/session")
    Call<ArrayList<ScooterSessionData>> getScooterSessions();

    /**
     * PATCH on the same path that getScooterSettings reads. It answers with the resulting
     * GetScooterServiceSettings, so a caller can replace its cached settings with the reply
     * instead of re-reading.
     */
    @PATCH("scooter/settings/{organisation}")
    Call<GetScooterServiceSettings> setScooterSettings(@Path("organisation") String organisation,
                                                       @Body SetScooterServiceSettings body);

    /* Ticket */
    @GET("ticket")
    Call<ru.garratra.data.ticket.Tickets> loadTickets();

    /**
     * Returns the list of companies on the ticket path; it pairs with getShuttleRoutes below for
     * the shuttle screens.
     */
    @GET("ticket/company")
    Call<List<ru.garratra.data.Company>> getCompaniesForShuttle();

    @GET("route/shuttle")
    Call<ru.garratra.data.shuttle.Shuttle> getShuttleRoutes();

    /**
     * Marked deprecated, which only makes the compiler warn at call sites; Retrofit still builds
     * and runs the request as usual.
     */
    @GET("user-offers/{id}")
    @Deprecated
    Call<OffersData> getUserOffers(@Path("id") String userId);

    @POST("user-offers/{id}")
    @Deprecated
    Call<okhttp3.ResponseBody> setUserOffersSigned(@Path("id") String userId);

    /**
     * Reads the ticket the user has chosen; setChosenUserTicket writes it, by id in the path, with
     * an empty POST body.
     */
    @GET("ticket/user")
    Call<TicketResponse> getChosenUserTicket();

    @POST("ticket/user/{ticketId}")
    Call<okhttp3.ResponseBody> setChosenUserTicket(@Path("ticketId") String id);

    /* Trainservice */
    @GET("airport-express-station/{id}")
    Call<AeroExpressData> getAeroExpressData(@Path("id") String stationId, @Query("ts") Integer currentTs);

    /**
     * from and to are separate path segments, so swapping the two arguments asks for the reverse
     * direction.
     */
    @GET("airport-express-schedule/{from}/{to}")
    Call<List<TrainScheduleItem>> getAirportExpressSchedule(@Path("from") String fromStationId, @Path("to") String toStationId);

    /**
     * currentTs is an Integer, so a null drops ts from the query, while a value is sent as its
     * decimal string.
     */
    @GET("train-station/{id}")
    Call<ru.garratra.data.aeroexpress.TrainNewData> getTrainData(@Path("id") String stationId, @Query("ts") Integer currentTs);

    /**
     * fromStation is a query, not a path segment; a null leaves it out and requests the route
     * without a starting station.
     */
    @GET("train-route/{id}")
    Call<ru.garratra.data.aeroexpress.TrainRouteData> getTrainRoute(@Path("id") String routeId, @Query("fromStation") String fromStationId);

    /**
     * Same from/to path layout as the express schedule, returning the same TrainScheduleItem list
     * type.
     */
    @GET("train-schedule/{from}/{to}")
    Call<List<TrainScheduleItem>> getTrainSchedule(@Path("from") String fromStationId, @Path("to") String toStationId);

    /* Electric station */
    @GET("charge/stationsExt")
    Call<List<ElectricStationExt>> getElectricStationsExt(@Query("bounds") String bounds);

    /**
     * Overloaded with the two-argument version below. Both hit the same path, and this one sends
     * no referer query.
     */
    @GET("charge/station/{id}")
    Call<ElectricStation> getElectricStationById(@Path("id") String id);

    /**
     * Same bounds query as getElectricStationsExt, but decoded into the plain ElectricStation
     * model.
     */
    @GET("charge/stations")
    Call<List<ElectricStation>> getElectricStations(@Query("bounds") String bounds);

    /**
     * The referer query is added only by this overload; passing null here behaves like the
     * one-argument version, because Retrofit omits null queries.
     */
    @GET("charge/station/{id}")
    Call<ElectricStation> getElectricStationById(@Path("id") String stationId,
                                                 @Query("referer") String referer);

    /**
     * Takes a position and bounds together, like the other near-by lookups in this interface.
     */
    @GET("charge/stations/near")
    Call<List<ElectricStation>> getNearElectricStations(@Query("p") String position,
                                                        @Query("bounds") String bounds);

    /**
     * The user's charging session as ElectricStationActivity reads it (same paths as MainApi's session calls).
     */
    @GET("charge/session")
    Call<ElectricSession> getElectricSession();

    /**
     * POST without a body. The reply is the ElectricSession after the stop request, in the same
     * model that getElectricSession returns.
     */
    @POST("charge/session/stop")
    Call<ElectricSession> stopElectricSession();

    /**
     * The extended variant of getNearElectricStations, with identical parameters but the
     * ElectricStationExt model.
     */
    @GET("charge/stations/nearExt")
    Call<List<ElectricStationExt>> getNearElectricStationsExt(@Query("p") String position,
                                                        @Query("bounds") String bounds);

    /* Water station */
    @GET("water/dock/near")
    Call<WaterNearItems> getNearWaterStations(@Query("p") String position,
                                              @Query("bounds") String bounds);

    /* Parking */
    @GET("parking/line/{id}")
    Call<ParkingFull> getParkingById(@Path("id") String id, @Query("lat") String lat,
                                     @Query("lon") String lon);

    /**
     * Uses the p and bounds pair shared by the other near-by endpoints, answered with a single
     * ParkingNear wrapper instead of a list.
     */
    @GET("parking/near")
    Call<ParkingNear> getParkingNear(@Query("p") String position,
                                     @Query("bounds") String bounds);

    /**
     * allowNull is a primitive int, so it is always present in the query, while ts is a String and
     * is dropped when null.
     */
    @GET("parking/{id}/congestion")
    Call<SubwayCongestionProjection> getParkingCongestion(@Path("id") String id,
                                                          @Query("ts") String ts,
                                                          @Query("allowNull") int allowNull);

    /**
     * A POST body carries the search criteria, so the request can hold more than the URL queries
     * used elsewhere.
     */
    @POST("parking/query")
    Call<ParkingSearchRequest> searchParking(@Body ParkingSearchRequestBody body);

    /**
     * First step of parking sign-in: asks for a code and returns an AuthPhoneResponse.
     */
    @POST("parking/auth/request")
    Call<AuthPhoneResponse> parkingRequestCode(@Body AuthVersionBody body);

    /**
     * Second step, which posts the code the user received. The reply is a raw body, so success is
     * judged from the HTTP status, and the caller must close that body.
     */
    @POST("parking/auth/code")
    Call<okhttp3.ResponseBody> parkingSendCode(@Body AuthPhoneConfirmBody body);

    /**
     * GET and PUT share the parking/me path; the PUT below sends a full ParkingProfileRequestBody
     * and returns the resulting profile.
     */
    @GET("parking/me")
    Call<ParkingProfileInfo> parkingProfile();

    @PUT("parking/me")
    Call<ParkingProfileInfo> parkingProfileUpdate(@Body ParkingProfileRequestBody body);

    /**
     * Start, extend and stop each answer with the resulting ParkingActiveSession, so a caller can
     * refresh its session state from any of the three replies. Stop names the session by path id
     * and sends an empty POST body.
     */
    @POST("parking/stop/{id}")
    Call<ParkingActiveSession> parkingStop(@Path("id") String id);

    @POST("parking/extend")
    Call<ParkingActiveSession> parkingExtend(@Body ParkingExtendRequestBody body);

    @POST("parking/start")
    Call<ParkingActiveSession> parkingStart(@Body ParkingRequestBody body);

    /**
     * page is an Integer, so a null leaves page out of the query.
     */
    @GET("parking/history")
    Call<ParkingHistory> parkingHistory(@Query("page") Integer page);

    @GET("parking/active")
    Call<ParkingActiveSessionResponse> parkingActive();

    /**
     * Reads one session by id, in the same ParkingActiveSession model returned by start, extend
     * and stop.
     */
    @GET("parking/session/{id}")
    Call<ParkingActiveSession> parkingSessionById(@Path("id") String id);

    /**
     * Takes the same ParkingRequestBody as parkingStart, so a price quote can be built from
     * exactly the body that would later start the session.
     */
    @POST("parking/price")
    Call<ParkingCost> parkingPrice(@Body ParkingRequestBody body);

    @POST("parking/car/add")
    Call<ParkingCarItem> parkingAddCar(@Body AddParkingCar body);

    /**
     * Lists the cars that parkingAddCar creates and removeParkingCar deletes by path id.
     */
    @GET("parking/car/list")
    Call<ParkingCarListResponse> parkingCarList();

    /**
     * Returns a raw body; only the HTTP status says whether the mark was stored, and the body must
     * be closed.
     */
    @POST("parking/mark")
    Call<okhttp3.ResponseBody> parkingMarkViewed(@Body ParkingMarkRequestBody body);

    @DELETE("parking/car/{id}")
    Call<okhttp3.ResponseBody> removeParkingCar(@Path("id") String id);

    /**
     * Combines a path id with a JSON body in one POST; the reply is read raw.
     */
    @POST("parking/edit/{id}")
    Call<okhttp3.ResponseBody> editParking(@Path("id") String id,
                                  @Body ParkingEditRequestBody body);

    /* Troika top-up points */
    @GET("top-up-points/near")
    Call<List<TroikaUp>> getNearTroikaUp(@Query("p") String position,
                                         @Query("bounds") String bounds);

    /**
     * Unlike the near lookup, this sends a single position p beside the id and returns the
     * TopUpPoint model rather than the list type.
     */
    @GET("top-up-points/{id}")
    Call<TopUpPoint> getTopUpPointById(@Path("id") String id, @Query("p") String position);

    /* Routes */
    @GET("router")
    Call<ru.garratra.data.routes.RoutesResult> loadRoutes(@Query("startPoint") String startPoint,
                                                            @Query("finishPoint") String finishPoint,
                                                            @Query("osmStart") String osmStart,
                                                            @Query("osmFinish") String osmFinish,
                                                            @Query("waypoints") String waypoints,
                                                            @Query("type") String type,
                                                            @Query("geometry") String geometry,
                                                            @Query("vCount") String vCount,
                                                            @Query("transport") String transport,
                                                            @Query("cs") String cs,
                                                            @Query("forDisabled") int forDisabled,
                                                            @Query("departAt") Long departAt,
                                                            @Query("arriveBy") Long arriveBy,
                                                            @Query("strict") int strict,
                                                            @Query("eco") boolean eco,
                                                            @Header("App-Request-ID") String requestId);

    /**
     * No parameters; the on-way sessions are returned in one OnWayRoutesResults wrapper.
     */
    @GET("route-tracker/journey")
    Call<OnWayRoutesResults> getOnWayActiveSessions();

    /* POI - point of interest */
    @GET("interesting-places_v2")
    Call<List<InterestingPlace>> getInterestingPlacesV2();

    /**
     * The Java parameter compilationId fills the categoryId query, so pass the category to filter
     * by; a null drops that filter.
     */
    @GET("poi/near")
    Call<Pois> getNearPoi(@Query("p") String position,
                          @Query("categoryId") String compilationId,
                          @Query("bounds") String bounds);

    @GET("poi/{id}")
    Call<Poi> getPoiById(@Path("id") String id);

    /**
     * POST with no body; the nested Poi.LikeResponse carries the like result, so the caller need
     * not reload the whole Poi.
     */
    @POST("poi/{id}/like")
    Call<Poi.LikeResponse> likePoi(@Path("id") String id);

    /**
     * The excursion list that ExcursionsListActivity shows; tours are liked like pois and comments.
     */
    @GET("tour")
    Call<ExcursionsListModel> getExcursionList();

    /**
     * Same like pattern as pois and comments, but on the tour path with
     * ExcursionModel.LikeResponse.
     */
    @POST("tour/{id}/like")
    Call<ExcursionModel.LikeResponse> likeTour(@Path("id") String id);

    /* Face pay (FacePayActivity and its screens; paths as in FacePayApi) */
    @GET("facepay/user/info")
    Call<FacePayData> getFacePayInfo();

    /**
     * PATCH on the path that getFacePayInfo reads. The reply is raw, so success comes from the
     * status and the body must be closed.
     */
    @PATCH("facepay/user/info")
    Call<ResponseBody> setFacePayInfo(@Body FacePayUpdateData data);

    @GET("facepay/user/status")
    Call<FacePayUserStatus> getFacePayUserStatus();

    @GET("facepay/user/card")
    Call<FacePayData> getFacePayCardInfo();

    /**
     * page and perPage are primitive ints and are always sent; for example, page 2 with perPage 20
     * puts page=2&perPage=20 in the URL.
     */
    @GET("facepay/user/history")
    Call<FacePayUserHistory> getFacePayUserHistory(@Query("page") int page, @Query("perPage") int perPage);

    @POST("facepay/session/start")
    Call<FacePayCardData> facepayStartSession();

    /**
     * Paired with facepayStartSession on the session path: start takes no body and returns card
     * data, and finish posts a FacePayUrlData and returns the resulting status.
     */
    @POST("facepay/session/finish")
    Call<FacePayStatus> facepayFinishSession(@Body FacePayUrlData data);

    /**
     * DELETE on the account path with no parameters. The reply is raw, so the caller checks the
     * status and closes the body.
     */
    @DELETE("facepay/user/account")
    Call<ResponseBody> removeFacePay();

    /**
     * Multipart upload. The three named parts are sent exactly as their RequestBody objects are
     * built. The file part carries no name in the annotation, so the MultipartBody.Part must bring
     * its own form-data name and file name.
     */
    @Multipart
    @POST("poi/{id}/comment")
    Call<MapMessage> newPoiCommentWithImage(@Path("id") String id,
                                            @Part("content") RequestBody content,
                                            @Part("lat") RequestBody lat,
                                            @Part("lon") RequestBody lon,
                                            @Part MultipartBody.Part file);

    /**
     * Declares the same path and the same part layout as newPoiCommentWithImage, so both methods
     * build identical requests.
     */
    @Multipart
    @POST("poi/{id}/comment")
    Call<MapMessage> newFacilityCommentWithImage(@Path("id") String id,
                                                 @Part("content") RequestBody content,
                                                 @Part("lat") RequestBody lat,
                                                 @Part("lon") RequestBody lon,
                                                 @Part MultipartBody.Part file);

    /**
     * Form-encoded version without a file. It also sends a type field, and the double coordinates
     * are written with String.valueOf, so 55.75 becomes lat=55.75.
     */
    @FormUrlEncoded
    @POST("poi/{id}/comment")
    Call<MapMessage> newFacilityCreateCommentWithOutImage(@Path("id") String id,
                                                          @Field("type") String type,
                                                          @Field("content") String content,
                                                          @Field("lat") double lat,
                                                          @Field("lon") double lon);

    /* Compilation */
    @GET("compilation")
    Call<List<Compilation>> getCompilations();

    /**
     * Coordinates and bounds are Strings, so their text is sent as given, and any null among them
     * is dropped from the query.
     */
    @GET("compilation/{compilationId}/facilities")
    Call<List<SearchResult.Facility>> getCompilationFacilities(@Path("compilationId") String compilationId,
                                                                         @Query("lat") String lat,
                                                                         @Query("lon") String lon,
                                                                         @Query("bounds") String bounds);

    /* Taxi */
    @GET("taxi")
    Call<TaxiResult> getTaxi(@Query("startPoint") String startPoint,
                             @Query("finishPoint") String finishPoint,
                             @Query("all") String all);

    /**
     * The alias picks the taxi service in the path; tariff is optional and dropped when null.
     */
    @GET("taxi/{alias}/deep-link")
    Call<TaxiDeepLink> getTaxiAliasDeepLink(@Path("alias") String alias,
                                            @Query("startPoint") String startPoint,
                                            @Query("finishPoint") String finishPoint,
                                            @Query("tariff") String tariff);

    /**
     * Overloaded with the four-argument version below on the same path; this one sends no options
     * query.
     */
    @GET("taxi/{alias}")
    Call<TaxiServiceFull> getTaxiAliasInfo(@Path("alias") String alias,
                                           @Query("startPoint") String startPoint,
                                           @Query("finishPoint") String finishPoint);

    /**
     * Adds the options query. A null options value produces the same URL as the three-argument
     * overload.
     */
    @GET("taxi/{alias}")
    Call<TaxiServiceFull> getTaxiAliasInfo(@Path("alias") String alias,
                                           @Query("startPoint") String startPoint,
                                           @Query("finishPoint") String finishPoint,
                                           @Query("options") String options);

    /* Taxi order */
    @GET("taxi-order/settings/{provider}")
    Call<TaxiEnable> getTaxiSettings(@Path("provider") String provider);

    /**
     * Returns past taxi orders in the same TaxiCurrent model used for a current ride.
     */
    @GET("taxi-order/history")
    Call<List<ru.garratra.base.data.model.active_rent.TaxiCurrent>> getTaxiHistory();

    /* Stories */
    @GET("tweets")
    Call<ru.garratra.data.MetropolitenNewsList> getMetropolitenNews(@Query("channel") String channel);

    /**
     * Both paging values are primitive ints and always appear in the URL; note the order: perPage
     * comes first in the signature.
     */
    @GET("deptrans")
    Call<DeptransNewsList> getDeptransNews(@Query("perPage") int perPage,
                                           @Query("page") int page);

    /* Push */
    @POST("push/{id}/track-opening")
    Call<Void> pushOpen(@Path("id") String pushId, @Body HashMap<String, String> body);

    /**
     * The body is a plain string map serialized as JSON, and Call<Void> discards whatever the
     * server answers. pushReceipt, further down, posts to the same path with no body.
     */
    @POST("push/{id}/track-receipt")
    Call<Void> pushDelivery(@Path("id") String pushId, @Body HashMap<String, String> body);

    /* Push EMP */

    @POST("push/emp/{pushId}/track-opening")
    Call<Void> pushEmpOpening(@Path("pushId") String pushId, @Body PushSendData body);

    /**
     * The same receipt tracking as pushDelivery, but on the separate emp path with a typed
     * PushSendData body.
     */
    @POST("push/emp/{pushId}/track-receipt")
    Call<Void> pushEmpReceipt(@Path("pushId") String pushId,@Body PushSendData body);

    /* Push without body */

    @POST("push/{id}/track-receipt")
    Call<Void> pushReceipt(@Path("id") String pushId);

    @POST("push/{id}/track-opening")
    Call<Void> pushOpening(@Path("id") String pushId);

    /* Traffic congestion */
    @GET("transport/traffic/congestion")
    Call<TrafficCongestion> getTrafficCongestion();

    /* Path congestion */
    @GET("path-congestion")
    Call<PathCongestion> getPathCongestion(@Query("pathId") String stopId, @Query("date") String date);

    /* Subway congestion */
    @GET("subway/{id}/congestion/station")
    Call<SubwayCongestionProjection> getSubwayCongestion(@Path("id") String id, @Query("ts") String ts);

    /**
     * Posts the rating body; only the HTTP status and the raw body come back, and the body must be
     * closed.
     */
    @POST("congestion/rating")
    Call<okhttp3.ResponseBody> rateCongestion(@Body CongestionRatingBody body);

    /* Subway arrivals forecasts */
    @GET("subway/near")
    Call<List<SubwayNearItem>> getNearSubway(@Query("p") String position,
                                             @Query("limit") Integer limit);

    /**
     * Overloads getNearSubway with limit. A bare null as the second argument matches both
     * overloads and does not compile, so cast it to Integer or String to choose the endpoint
     * variant.
     */
    @GET("subway/near")
    Call<List<SubwayNearItem>> getNearSubway(@Query("p") String position,
                                             @Query("bounds") String bounds);

    /**
     * The path id is an int, so it is written into the URL as a decimal number; for example, 1234
     * becomes subway/1234/direction-arrivals.
     */
    @GET("subway/{pathStopId}/direction-arrivals")
    Call<SubwayArrival> getSubwayDirectionArrivals(@Path("pathStopId") int pathStopId);

    /**
     * Same subway prefix, but keyed by stop id, and it returns a list with arrivals for the whole
     * station.
     */
    @GET("subway/{stopId}/station-arrivals")
    Call<List<SubwayArrival>> subwayStationArrivals(@Path("stopId") String stopId);

    @GET("subway/{id}")
    Call<SubwayDetailInfo> getSubwayById(@Path("id") String id);

    /**
     * Uses the same p and bounds pair as the other near lookups, returning a TrainData list.
     */
    @GET("train/near")
    Call<List<TrainData>> getNearTrain(@Query("p") String position,
                                       @Query("bounds") String bounds);

    @GET("intercepting-parking/{id}")
    Call<InterceptingParking> getInterceptingParking(@Path("id") String id);

    /**
     * Comments for an intercepting parking come from a sub-path of its id; new ones are posted to
     * the same path by the two methods below.
     */
    @GET("intercepting-parking/{id}/comment")
    Call<MapMessages> getParkingComment(@Path("id") String id);

    @GET("facilities/{id}")
    Call<FullFacility> getFacility(@Path("id") String id);

    /**
     * Mirrors getParkingComment for facilities and returns the same MapMessages model.
     */
    @GET("facilities/{id}/comment")
    Call<MapMessages> getFacilityComment(@Path("id") String id);

    /**
     * Multipart comment with a file. The unnamed file part must carry its own form-data name, as
     * in the other WithImage calls.
     */
    @Multipart
    @POST("intercepting-parking/{id}/comment")
    Call<MapMessage> newParkingCommentWithImage(@Path("id") String id,
                                                @Part("content") RequestBody content,
                                                @Part("lat") RequestBody lat,
                                                @Part("lon") RequestBody lon,
                                                @Part MultipartBody.Part file);

    /**
     * Form-encoded version without a file. The coordinates are primitive doubles, so both are
     * always sent.
     */
    @FormUrlEncoded
    @POST("intercepting-parking/{id}/comment")
    Call<MapMessage> newParkingCommentWithOutImage(@Path("id") String id,
                                                   @Field("content") String content,
                                                   @Field("lat") double lat,
                                                   @Field("lon") double lon);

    /**
     * The organization id goes in the path and the position filters are optional queries; the
     * reply is a single SearchResult.
     */
    @GET("organizations/{id}")
    Call<SearchResult> getFacilities(@Path("id") String organizationId,
                                     @Query("lat") String lat,
                                     @Query("lon") String lon,
                                     @Query("bounds") String bounds);

    /* Calendar */
    @POST("calendar/sync")
    Call<ru.garratra.data.calendar.CalendarEventData> calendarSync(@Body ru.garratra.data.calendar.CalendarSendData body);

    /**
     * PATCH by id with the full CalendarEventData as body. The reply uses the same type, so it can
     * replace the local copy.
     */
    @PATCH("calendar/{id}")
    Call<ru.garratra.data.calendar.CalendarEventData> calendarEventUpdate(@Path("id") String id, @Body ru.garratra.data.calendar.CalendarEventData body);

    /* Comments */
    @GET("comment/{id}")
    Call<MapMessage> getComment(@Path("id") String id);

    /**
     * distance is a primitive int and always sent; the Java parameter recomendation fills the
     * excludeType query.
     */
    @GET("comment")
    Call<MapMessages> getCommentsExclude(
            @Query("boundsFilter") String bounds_filter,
            @Query("distance") int distance,
            @Query("excludeType") String recomendation);

    /**
     * The parameter named title fills the content part. This posts to the root comment path, so no
     * target id is needed.
     */
    @Multipart
    @POST("comment")
    Call<MapMessage> newConversationWithImage(@Part("content") RequestBody title,
                                              @Part("lat") RequestBody lat,
                                              @Part("lon") RequestBody lon,
                                              @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("comment")
    Call<MapMessage> newConversationWithOutImage(@Field("content") String idField,
                                         @Field("lat") double lat,
                                         @Field("lon") double lon);

    /**
     * Uses p, categoryId and bounds like the poi near lookup, and answers with a MapMessages
     * wrapper.
     */
    @GET("comment/near")
    Call<MapMessages> getNearComments(@Query("p") String p,
                                   @Query("categoryId") String categoryId,
                                   @Query("bounds") String bounds);

    @POST("comment/{id}/like")
    Call<MapMessage.LikeResponse> likeComment(@Path("id") String id);

    /**
     * A reply is a form POST to the parent comment's subcomment path carrying only content; no
     * coordinates are sent.
     */
    @FormUrlEncoded
    @POST("comment/{id}/subcomment")
    Call<MapMessage> sendComment(@Path("id") String pathId,
                                 @Field("content") String content);

    /**
     * ComplainBean is sent as a JSON body. The reply is typed Object, so its contents are not
     * mapped to a model.
     */
    @POST("comment/{id}/complain")
    Call<Object> complainToItem(@Path("id") String pathId,
                                @Body ComplainBean bean);

    /* Banner */
    @GET("banner")
    Call<Banner> getBanner();

    /**
     * POST with only the banner id in the path, so Retrofit sends an empty body.
     */
    @POST("banner/{bannerId}")
    Call<okhttp3.ResponseBody> closeBannerRequest(@Path("bannerId") String bannerId);

    /**
     * The double coordinates become query strings through String.valueOf, and being primitives
     * they are always present.
     */
    @GET("banner/list")
    Call<List<GeoBanner>> getBannerList(@Query("lat") double lat,
                                        @Query("lon") double lon);

    /* ElectricBike Station */
    @GET("bikestation/{id}")
    Call<BikeData> getBikeById(@Path("id") String id);

    /**
     * Same near-by parameter pair, returning BikeData like getBikeById and the favorite bike
     * stations.
     */
    @GET("bikestation/near")
    Call<List<BikeData>> getNearBike(@Query("p") String position,
                                        @Query("bounds") String bounds);

    /* ElectricBike */
    @GET("velobike/user/rentals/last")
    Call<BikeLastRental> bikeLastRent();

    /**
     * Same path as bikeLastRent: the GET reads the last rental and this POST writes a
     * BikeLastRentalBody, answered with a raw body.
     */
    @POST("velobike/user/rentals/last")
    Call<okhttp3.ResponseBody> bikeSetLastRent(@Body BikeLastRentalBody body);

    @GET("velobike/user")
    Call<BikeFullUserInfo> bikeBaseFullUserInfo();

    @GET("velobike/user/info")
    Call<BikeUserInfo> bikeBaseUserInfo();

    /**
     * POST without a body, so only the status and the raw response tell the outcome.
     */
    @POST("velobike/user/restore")
    Call<okhttp3.ResponseBody> bikeRestoreUserPin();

    @POST("velobike/user/enabled")
    Call<okhttp3.ResponseBody> bikeEnable(@Body BikeEnabledBody body);

    @GET("velobike/contract/{id}/info")
    Call<BikeContractInfo> getBikeContractInfo(@Path("id") String id);

    /**
     * Declared as ArrayList, so the converter must build that concrete list type.
     */
    @GET("velobike/contracts")
    Call<ArrayList<BikeContractItem>> bikeContracts();

    /**
     * Pays a contract from BikePayBody, while bikePayDebt below takes no body; both return
     * BikePayResponse.
     */
    @POST("velobike/pay")
    Call<BikePayResponse> bikePayContract(@Body BikePayBody body);

    @POST("velobike/pay/debt")
    Call<BikePayResponse> bikePayDebt();

    /**
     * Registration returns a raw body, so success is read from the HTTP status, and the body must
     * be closed.
     */
    @POST("velobike/user/registration")
    Call<okhttp3.ResponseBody> bikeUserRegistration(@Body BikeProfileCreateBody body);

    @POST("velobike/promocode")
    Call<okhttp3.ResponseBody> bikePromo(@Body BikePromoBody body);

    @GET("velobike/user/history/statistic")
    Call<BikeStatistic> bikeStatistic();

    @GET("velobike/user/history/rentals")
    Call<BikeRideHistory> bikeRideHistory();

    @GET("velobike/user/history/payments")
    Call<BikePaymentHistory> bikePaymentHistory();

    /**
     * The active rental is read in BikeRental, a different model from the BikeLastRental that the
     * last-rental path returns.
     */
    @GET("velobike/user/rentals/active")
    Call<BikeRental> bikeActiveRental();

    /* Walks */
    @GET("walks/addresses/{unom}")
    Call<WalkAddressSchedule> getWalkAddressSchedule(@Path("unom") int unom);

    /**
     * query and point are both optional Strings; a null one is simply left out of the URL.
     */
    @GET("walks/addresses")
    Call<List<WalkAddress>> getWalkAddresses(@Query("query") String query,
                                             @Query("point") String point);

    /* Territories */
    @GET("territories")
    Call<List<Territory>> getTerritories(@Query("geometry") int geometry,
                                         @Query("bounds") String bounds);

    /**
     * Reads one territory in the same Territory model that the list and search return.
     */
    @GET("territories/{id}")
    Call<Territory> getTerritoryById(@Path("id") String id);

    /**
     * Takes the same point and query pair as getWalkAddresses, in the opposite order.
     */
    @GET("territories/search")
    Call<List<Territory>> searchTerritories(@Query("point") String point,
                                            @Query("query") String query);

    /* Troika profile */
    @POST("user/troika")
    Call<NewPassData> setTroikaItem(@Body NumberBody numberBody);

    /**
     * DELETE by card id, which still decodes a NewPassData from the reply, the same model that
     * setTroikaItem returns.
     */
    @DELETE("user/troika/{cardId}")
    Call<NewPassData> deleteTroika(@Path("cardId") String item);

    @GET("user/troika")
    Call<List<NewPassData>> getTroikaList();

    /* Auto profile */
    @DELETE("user/auto/{autoId}")
    Call<NewPassData> deleteAuto(@Path("autoId") String item);

    /**
     * Adding a car answers with NewPassData, while the list read by getAutoList is a separate
     * AutoList wrapper.
     */
    @POST("user/auto")
    Call<NewPassData> setAutoItem(@Body AutoBody autoBody);

    @GET("user/auto")
    Call<AutoList> getAutoList();

    /**
     * resend is a primitive boolean and is always sent, as resend=true or resend=false, alongside
     * the AuthPhoneBody.
     */
    @POST("user/auth/phone")
    Call<AuthPhoneResponse> phoneAuth(@Query("resend") boolean resend, @Body AuthPhoneBody body);

    /**
     * Second step of phone sign-in: after phoneAuth, the id goes into the path and the code into
     * the body; a successful reply is the User.
     */
    @POST("user/auth/phone/{id}/confirm")
    Call<User> phoneAuthConfirm(@Path("id") String id, @Body AuthPhoneConfirmBody body);

    @POST("user/auth/login")
    Call<User> emailAuth(@Body AuthEmailBody body);

    /**
     * Linking a phone to an account has three steps: post the phone with linkUserPhone, confirm
     * the code with linkUserConfirm, then finish with the bodiless linkUserComplete.
     */
    @POST("user/phone")
    Call<AuthPhoneResponse> linkUserPhone(@Body AuthPhoneBody body);

    @POST("user/phone/confirm")
    Call<LinkPhoneConfirm> linkUserConfirm(@Body AuthPhoneConfirmBody body);

    @POST("user/phone/complete")
    Call<okhttp3.ResponseBody> linkUserComplete();

    /**
     * Deprecated only for the compiler; it still performs the GET and returns a User.
     */
    @Deprecated
    @GET("user/me")
    Call<User> getUser();

    /**
     * PATCH with a UserEdit body, which returns the same type, so the reply can replace the edited
     * object.
     */
    @PATCH("user")
    Call<UserEdit> updateUserProfile(@Body UserEdit me);

    @PATCH("user/profile")
    @FormUrlEncoded
    Call<User> updateProfile(@Field("phone") String phone,
                             @Field("street") String street,
                             @Field("companyName") String companyName,
                             @Field("shuttleEmail") String shuttleEmail,
                             @Field("troikaNumber") String troikaNumber);

    /**
     * The coordinates go as a JSON body, and the reply is typed Object, so it is not mapped to any
     * model.
     */
    @POST("user/coordinate")
    Call<Object> SendCoordinates(@Body UserCoordinates coordinates);

    /**
     * Companion chat (CompanionChatActivity): a wink, the messages with a companion and marking
     * them read.
     */
    @POST("user/companion/wink")
    Call<Object> SendWink(@Body WinkRequest winkRequest);

    /**
     * The companion id goes in the path; marking messages read is a separate POST with a
     * MarkAsRead body.
     */
    @GET("user/companion/{id}/messages")
    Call<CompanionMessages> getMessagesWithUser(@Path("id") String companionId);

    @POST("user/companion/messages/read")
    Call<Object> MarkMessagesAsRead(@Body MarkAsRead markAsRead);

    /**
     * Loyalty statistics that ProfileStatFragment shows.
     */
    @GET("user/{id}/loyalty-stat")
    Call<UserStat> getUserLoyaltyStat(@Path("id") String userId);

    /**
     * Despite the get prefix, this uploads the avatar as one unnamed multipart part and returns
     * the updated User.
     */
    @Multipart
    @POST("user/avatar")
    Call<User> getUserAvatar(@Part MultipartBody.Part file);

    /**
     * token, type and deviceId are sent as given RequestBody parts. The Boolean allow part is
     * converted by the request-body converter, and the reply is a raw JsonObject.
     */
    @Multipart
    @POST("user/device-token")
    Call<JsonObject> getUserDeviceToken(@Part("token") RequestBody token,
                                        @Part("type") RequestBody type,
                                        @Part("deviceId") RequestBody deviceId,
                                        @Part("allow") Boolean allow);

    @POST("social")
    Call<User> socialLogin(@Body SocialBean body);

    /**
     * The logout payload is a plain string map sent as JSON, and the answer is read as a loose
     * JsonObject.
     */
    @POST("logout")
    Call<JsonObject> userLogout(@Body HashMap<String, String> body);

    /* Bus terminal */
    @GET("bus-terminals/{id}")
    Call<BusTerminal> getBusTerminalById(@Path("id") String id);

    /**
     * Both values are queries, and a null type is left out of the URL.
     */
    @GET("stations/search")
    Call<List<BusTerminalSearch>> searchStation(@Query("nameSearchString") String nameSearchString,
                                                @Query("type") String type);

    @GET("races/{id}/stops")
    Call<List<RaceStop>> getRaceStops(@Path("id") String id);

    /**
     * date is a Long, so a null leaves it out of the query.
     */
    @GET("races")
    Call<Races> getRaces(@Query("departurePointId") String departurePointId,
                         @Query("arrivalPointId") String arrivalPointId,
                         @Query("date") Long date);

    /* Paysystem */
    @GET("payment/card")
    Call<PaymentData> getPaymentList(@Query("processing") String value);

    /**
     * GET with three optional queries. Its reply is a raw body that the caller must close.
     */
    @GET("payment/callback/b2p/card-success")
    Call<okhttp3.ResponseBody> getB2PCallback(@Query("id") String requestId,
                                              @Query("operation") String operation,
                                              @Query("reference") String reference);

    /**
     * processing picks the path segment and sector is an optional query; the POST body is empty.
     */
    @POST("payment/{processing}/card")
    Call<PaymentLink> getPaymentLink(@Path("processing") String value,
                                     @Query("sector") String sector);

    @DELETE("payment/card/{id}")
    Call<okhttp3.ResponseBody> removePaymentCard(@Path("id") String value);

    /* Pass */
    @POST("pass")
    Call<PassListItem> setPassItem(@Body PassPostData postData);

    /**
     * Posts the pass data to start validation; getCodeValidate then reads the same validation by
     * sessionId in the path, and both return PassCodeData.
     */
    @POST("pass/code/validate")
    Call<PassCodeData> getPassCodeValidate(@Body PassPostData postData);

    @GET("pass/code/validate/{sessionId}")
    Call<PassCodeData> getCodeValidate(@Path("sessionId") String sessionId);

    /**
     * Deletes by id and answers raw, so success is the HTTP status.
     */
    @DELETE("pass/{id}")
    Call<okhttp3.ResponseBody> deletePass(@Path("id") String value);

    @GET("pass/{id}")
    Call<PassListItem> getPassItem(@Path("id") String value);

    /**
     * The list comes wrapped in PassListData, while single reads and creation use PassListItem.
     */
    @GET("pass")
    Call<PassListData> getPassList();

    /* Search */
    @GET("search-new-with-terminal/suggest")
    Call<SearchResults> getSearchSuggest(@Query("query") String queryText,
                                        @Query("location") String location,
                                        @Query("types") String types);

    /**
     * Only query and location are sent; unlike getSearchSuggest, there is no types filter.
     */
    @GET("search-new/suggest/street")
    Call<SearchResults> getSearchSuggestStreet(@Query("query") String queryText,
                                               @Query("location") String location);

    /* QR check */
    @POST("check-receipt")
    Call<QRCode> checkQRCode(@Body HashMap<String, String> body);

    /* Immune certificate */
    @GET("immune-cert/wallet/google")
    Call<ImmuneCert> checkImmuneCert(@Query("cert_link") String link);

    /* Short links */
    @GET("l/source/{short-link}")
    Call<Link> getFullLink(@Path("short-link") String shortLink);

    /**
     * Posts a Link and gets a Link back, the same model getFullLink returns when resolving a short
     * link.
     */
    @POST("l/short-link")
    Call<Link> getShortLink(@Body Link link);

    /* Velobox */
    @GET("bike/box")
    Call<VeloboxData> getVeloboxById(@Query("id") String id);

    /** FAVORITES **/
    @POST("favorite/stop/{id}")
    Call<okhttp3.ResponseBody> addToFavorite(@Path("id") String id,
                                             @Query("type") String type);

    /**
     * The DELETE mirrors addToFavorite with the same path id and type query; a null type drops
     * that query.
     */
    @DELETE("favorite/stop/{id}")
    Call<okhttp3.ResponseBody> removeFromFavorite(@Path("id") String id,
                                                  @Query("type") String type);

    /**
     * withRoutePaths is an Integer, so a null omits it from the query.
     */
    @GET("favorite/stop")
    Call<List<FavoriteStopWithRoutes>> getFavoriteStopsWithRoutes(@Query("p") String position,
                                                                  @Query("withRoutePaths") Integer withRoutePaths);

    @GET("favorite/route")
    Call<List<FavoriteRoute>> getFavoriteRoutes();

    /**
     * Route favorites are added and removed by routeId in the path, with no body on either call.
     */
    @POST("favorite/route/{routeId}")
    Call<okhttp3.ResponseBody> addRouteToFavorites(@Path("routeId") String routeId);

    @DELETE("favorite/route/{routeId}")
    Call<okhttp3.ResponseBody> deleteRouteFromFavorites(@Path("routeId") String routeId);

    /**
     * POST with no body; removeBikeStationFromFavorite undoes it on the same path.
     */
    @POST("favorite/bikestation/{bikestationId}")
    Call<okhttp3.ResponseBody> addBikeStationToFavorite(@Path("bikestationId") String bikestationId);

    @GET("favorite/bikestation")
    Call<List<BikeData>> getFavoriteBikeStops();

    @DELETE("favorite/bikestation/{bikestationId}")
    Call<okhttp3.ResponseBody> removeBikeStationFromFavorite(@Path("bikestationId") String bikestationId);

    /**
     * Only a position is sent; the favorites come back as SubwayFavorite items.
     */
    @GET("favorite/subway-stop")
    Call<List<SubwayFavorite>> getFavoriteSubway(@Query("p") String position);

    /** FAVORITES END **/

    /** RATE **/
    @POST("vehicle/rate")
    Call<String> sendRate(@Body SendRateData sendRateData);

    /**
     * Four optional queries; any null one is dropped, so a caller can ask for forms with only some
     * filters.
     */
    @GET("vehicle-rate-form")
    Call<RateForms> getRateForms(@Query("carrierName") String carrierName,
                                 @Query("routeNumber") String routeNumber,
                                 @Query("type") String type,
                                 @Query("garageNumber") String garageNumber);

    /**
     * Posts the filled-in form; Call<Void> ignores the reply body.
     */
    @POST("vehicle-rate-form")
    Call<Void> sendRateForm(@Body SendRateFormData sendRateFormData);

    /**
     * Posts the RatePush body and reads a VehicleData reply.
     */
    @POST("vehicle/rate-push")
    Call<VehicleData> ratePush(@Body RatePush ratePush);

    /**
     * Reverse geocoding: a single point query returns an Address.
     */
    @GET("geocoder/address")
    Call<Address> getAddressByGeocoder(@Query("point") String point);

    @GET("favorite-place")
    Call<List<FavoritePlace>> getFavoritePlaces(@Query("p") String position);

    /**
     * Adding and updating a place both take AddFavoriteBody and both answer with an Address; the
     * update puts the id in the path and uses PATCH.
     */
    @POST("favorite-place/add")
    Call<Address> favoritePlaceAdd(@Body AddFavoriteBody body);

    @PATCH("favorite-place/{id}")
    Call<Address> favoritePlaceUpdate(@Path("id") String id, @Body AddFavoriteBody body);

    /**
     * Deletes by id with a raw reply, so only the status reports success.
     */
    @DELETE("favorite-place/{id}")
    Call<okhttp3.ResponseBody> favoritePlaceDelete(@Path("id") String id);

    @GET("favorite/train-stop")
    Call<List<AeroExpressData>> getFavoritesAeroexpresses(@Query("p") String position);

    /**
     * Posts the BadRouteBody and reads the result into BadRouteResult.
     */
    @POST("badroute")
    Call<BadRouteResult> badRoute(@Body BadRouteBody body);

    /**
     * Shares ParkingCostRequestBody with parkingTicketPrice below, so the same body can be priced
     * first and then paid.
     */
    @POST("parking/ticket/pay")
    Call<ParkingActiveSession> parkingTicketPay(@Body ParkingCostRequestBody body);

    @POST("parking/ticket/price")
    Call<ParkingCost> parkingTicketPrice(@Body ParkingCostRequestBody body);

    /*Чат*/
    @GET("support")
    Call<Appeals> getAppealList();

    /**
     * Reads one appeal by id, while its messages come from the chat path.
     */
    @GET("support/{id}")
    Call<Appeal> getAppeal(@Path("id") String id);

    /**
     * startAt is a primitive long and is always sent as a decimal number.
     */
    @GET("support/{chatId}/messages")
    Call<AppealMessages> getAppealChat(@Path("chatId") String appealChatId, @Query("startAt") long time);

    /**
     * The Java parameter verberse fills the verbose query; both values are Strings and are dropped
     * when null.
     */
    @GET("aggregation/session")
    Call<SessionAggregationResponse> getAggregationSession(@Query("expose") String expose, @Query("verbose") String verberse);

    /**
     * The metro account link has two steps: connect posts the phone body, then confirm posts the
     * code body and is answered raw.
     */
    @POST("user/lk-metro/connect")
    Call<AuthPhoneResponse> connectMetroLkAuth(@Body AuthPhoneBody authPhoneBody);

    @POST("user/lk-metro/confirm")
    Call<okhttp3.ResponseBody> connectMetroLkAuthConfirm(@Body AuthPhoneConfirmBody authPhoneConfirmBody);

    @HTTP(method = "DELETE", path = "metro/account", hasBody = true)
    Call<okhttp3.ResponseBody> deleteMetroLk(@Body AuthPhoneConfirmBody authPhoneConfirmBody);

    // Microtransit

    @GET("microtransit/trip/current")
    Call<MicrotransitTrip> getMicrotransitCurrentTrip();

    /**
     * All three queries are optional Strings; any null among them is left out of the URL.
     */
    @GET("microtransit/origin-destination")
    Call<MicrotransitOriginDestination> getMicrotransitOriginDestonation(
            @Query("includeInactive") String includeInactive,
            @Query("zoneId") String zoneId,
            @Query("fixedStationId") String fixedStationId);

    /**
     * The ride flow posts a MicrotransitBody for options, books a chosen one with a
     * MicrotransitRouteBody, then boards with MicrotransitBoardBody. Each step answers with trip
     * data.
     */
    @POST("microtransit/trip/options")
    Call<MicrotransitVariants> getMicrotransitVariants(@Body MicrotransitBody body);

    @POST("microtransit/trip/book")
    Call<MicrotransitVariantsItem> getMicrotransitBook(@Body MicrotransitRouteBody body);

    /**
     * Same path as getMicrotransitCurrentTrip, decoded here into MicrotransitVariantsItem instead
     * of MicrotransitTrip.
     */
    @GET("microtransit/trip/current")
    Call<MicrotransitVariantsItem> getMicrotransitItem();

    @POST("microtransit/trip/board")
    Call<MicrotransitVariantsItem> setMicrotransitBoard(@Body MicrotransitBoardBody body);

    /**
     * POST with no body; it returns the trip as MicrotransitVariantsItem, like cancel below.
     */
    @POST("microtransit/trip/view")
    Call<MicrotransitVariantsItem> viewMicrotransit();

    @POST("microtransit/trip/cancel")
    Call<MicrotransitVariantsItem> cancelMicrotransit();

    /**
     * GET and POST share this path: the GET lists the reasons, and the POST sends the chosen one
     * in BodyCancelReason.
     */
    @GET("microtransit/trip/cancel-reason")
    Call<List<CancelReason>> getCancelReasonMicrotransit();

    @POST("microtransit/trip/cancel-reason")
    Call<okhttp3.ResponseBody> setCancelReasonMicrotransit(@Body BodyCancelReason body);

    @GET("microtransit/support/zone")
    Call<MicrotransitSupportZone> getMicrotransitSupportZone();

    /**
     * Support categories are read here, and an issue is sent through sendMicrotransitSupport with
     * a MicrotransitSupportBody.
     */
    @GET("microtransit/support/category")
    Call<List<MicrotransitSupportCategory>> getMicrotransitSupportCategory();

    @POST("microtransit/support/issue")
    Call<okhttp3.ResponseBody> sendMicrotransitSupport(@Body MicrotransitSupportBody body);

    /**
     * Posts the trip rating; the raw reply must be closed.
     */
    @POST("microtransit/trip/rate")
    Call<okhttp3.ResponseBody> sendMicrotransitTripRate(@Body MicrotransitRateBody body);

    /**
     * page is a primitive int, so it is always in the query.
     */
    @GET("microtransit/trip/history")
    Call<List<MicrotransitHistoryItem>> getMicrotransitHistory(@Query("page") int page);

    @GET("microtransit/banner")
    Call<MicrotransitBanner> getMicrotransitBanner();

    /**
     * Marks a banner viewed by id in the path with an empty POST body.
     */
    @POST("microtransit/banner/{id}/view")
    Call<okhttp3.ResponseBody> viewMicrotransitBanner(@Path("id") String bannerId);

    /*Уведомления*/
    @GET("twitter")
    Call<ru.garratra.data.twitter.TelegramList> getTwitters(@Query("perPage") int perPage, @Query("page") int page);

    /**
     * Reads one message by id, while the list version above takes primitive paging ints that are
     * always sent.
     */
    @GET("twitter/{id}")
    Call<ru.garratra.data.twitter.TelegramMessage> getTwitById(@Path("id") String id);

    @Streaming
    @GET
    Call<okhttp3.ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /**
     * Reads the new messages with no paging, in the same TelegramList model as the paged list.
     */
    @GET("twitter/new")
    Call<ru.garratra.data.twitter.TelegramList> getTwittersNew();

    /**
     * Sends a string map as JSON and answers raw.
     */
    @POST("version/stats")
    Call<okhttp3.ResponseBody> postVersionStats(@Body HashMap<String, String> body);

    /**
     * Transport comments are read and posted on the same transport/{id}/comment path.
     */
    @GET("transport/{id}/comment")
    Call<MapMessages> getSSPComments(@Path("id") String id);

    /**
     * Same multipart layout as the other comment uploads; the file part must carry its own
     * form-data name.
     */
    @Multipart
    @POST("transport/{id}/comment")
    Call<MapMessage> newTransportConversationWithImage(@Path("id") String id,
                                            @Part("content") RequestBody content,
                                            @Part("lat") RequestBody lat,
                                            @Part("lon") RequestBody lon,
                                            @Part MultipartBody.Part file);

    /**
     * Form version without a file; the doubles are written with String.valueOf and are always
     * sent.
     */
    @FormUrlEncoded
    @POST("transport/{id}/comment")
    Call<MapMessage> newTransportConversationWithOutImage(@Path("id") String id,
                                            @Field("content") String content,
                                            @Field("lat") double lat,
                                            @Field("lon") double lon);

    /**
     * Multipart stop comment with the same named parts and the same unnamed file part as the other
     * WithImage calls.
     */
    @Multipart
    @POST("stop/{id}/comment")
    Call<MapMessage> newStopCommentWithImage(@Path("id") String id,
                                             @Part("content") RequestBody content,
                                             @Part("lat") RequestBody lat,
                                             @Part("lon") RequestBody lon,
                                             @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("stop/{id}/comment")
    Call<MapMessage> newStopCommentWithOutImage(@Path("id") String id,
                                                @Field("content") String content,
                                                @Field("lat") double lat,
                                                @Field("lon") double lon);

    /* Transport messages */
    @GET("transport/messages/favorite")
    Call<TransportMessages> getFavoriteTransportMessages(@Query("page") int page, @Query("perPage") int perPage);

    /**
     * Same paging pair as the favorite transport messages, and both ints are always sent.
     */
    @GET("transport/messages")
    Call<TransportMessages> getTransportMessages(@Query("page") int page, @Query("perPage") int perPage);

    /**
     * Reads one transport message by id in the path.
     */
    @GET("transport/message/{id}")
    Call<TransportMessage> getTransportMessage(@Path("id") String id);

    /* Sorted comments and subcomments */
    @GET("comment")
    Call<MapMessages> loadSortedComments(
            @Query("order") String order,
            @Query("my") int my,
            @Query("distance") int distance,
            @Query("point") String p,
            @Query("page") int page,
            @Query("perPage") int perPage);

    /**
     * Loads one comment by id, with the point string as a query that is dropped when null.
     */
    @GET("comment/one/{id}")
    Call<MapMessage> loadParentMessage(
            @Path("id") String id,
            @Query("point") String p);

    /**
     * page is an Integer here, unlike the int paging elsewhere, so a null omits it and asks for
     * subcomments without a page query.
     */
    @GET("comment/one/{id}/subcomments")
    Call<MapMessages> loadSubComments(
            @Path("id") String id,
            @Query("point") String p,
            @Query("page") Integer page);
}
