/*
 * Starts the app. In onCreate it reads the settings, declares the app-wide DI container from the
 * feature modules, builds the Retrofit services of the older screens and starts the network
 * service. Those services share one OkHttp client that adds the locale and the user's token to
 * each request. The token comes from the AccountManager in DI, so DI must exist before any request
 * goes out. The rest is app-wide state that screens set and read: map, location, flags and user
 * lookups.
 */
package ru.garratra;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;

import androidx.preference.PreferenceManager;

import com.google.gson.GsonBuilder;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.sql.SQLException;
import java.util.List;

import kotlin.Unit;
import kotlinx.collections.immutable.ExtensionsKt;
import ru.garratra.feature__main.data.serialization.MainParameterAdapter;
import ru.garratra.feature__metro.data.serialization.MetroParameterAdapter;
import ru.garratra.feature__transport_cards.data.serialization.TransportCardsParameterAdapter;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.kodein.di.DI;
import org.kodein.di.DIAwareKt;
import org.kodein.di.DIAware;
import org.kodein.di.DIContext;
import org.kodein.di.DITrigger;
import org.kodein.di.android.x.ModuleKt;
import org.kodein.type.TypeTokensJVMKt;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.garratra.base.core.account.AccountManager;
import ru.garratra.base.data.model.api.User;
import ru.garratra.base.db.UserDao;
import ru.garratra.base.di.CommonModuleKt;
import ru.garratra.core.SettingsPreferenceManager;
import ru.garratra.core_data.api.di.ApiModuleKt;
import ru.garratra.data.routes.results.RouteResultDeserializerKt;
import ru.garratra.database.DatabaseHelper;
import ru.garratra.di.AeroexpressModuleKt;
import ru.garratra.di.ConversationModuleKt;
import ru.garratra.di.CppkModuleKt;
import ru.garratra.di.EcooModuleKt;
import ru.garratra.di.EscortModuleKt;
import ru.garratra.di.MapCardModuleKt;
import ru.garratra.di.ProfileModuleKt;
import ru.garratra.di.ShareModuleKt;
import ru.garratra.di.TaxiModuleKt;
import ru.garratra.di.TelemetryModuleKt;
import ru.garratra.di.TrafficBlockingModuleKt;
import ru.garratra.di.WaterRoutesModuleKt;
import ru.garratra.di.core.AppModuleKt;
import ru.garratra.di.core.DBModuleKt;
import ru.garratra.feature__electric_station.di.ElectricStationModuleKt;
import ru.garratra.feature__facepay.di.FacePayModuleKt;
import ru.garratra.feature__transport_cards.di.TransportCardsModuleKt;
import ru.garratra.server.MessagesRequestService;
import ru.garratra.server.RequestService;
import ru.garratra.server.ScooterRequestService;
import ru.garratra.services.NetworkService;
import ru.garratra.telemetry.TelemetryBitmapBuilder;

/**
 * The application: assembles the app-wide DI and the Retrofit clients of the older screens. Their
 * base URL follows the API_ENVIRONMENT setting in "GarratraPreferences".
 */
public class MGPApplication extends ru.prilania.garratra.MgpApplication implements DIAware {

    /**
     * Preference keys for a remote debugger's address, port and HTTPS flag; only the HTTPS flag is
     * read in this class, from GarratraPreferences.
     */
    public static final String REMOTE_DEBUGGER_ADDRESS = "REMOTE_DEBUGGER_ADDRESS";
    public static final String REMOTE_DEBUGGER_PORT = "REMOTE_DEBUGGER_PORT";
    public static final String REMOTE_DEBUGGER_USED_HTTPS = "REMOTE_DEBUGGER_USED_HTTPS";

    private static final String PREFERENCES = "GarratraPreferences";

    /**
     * Static and mutable: DISABLE_ANALYTICS_BOOL is loaded from the DISABLE_ANALYTICS preference
     * in onCreate, and both flags keep their last value for the whole process.
     */
    public static boolean DISABLE_ANALYTICS_BOOL = false;
    public static boolean isActiveLoyalty = false;

    /**
     * The activity passed to the last setCurrentActivity call; null until one is made.
     */
    private static Activity currentActivity;

    /**
     * Assigned in onCreate and null before it, so getDi and every instance lookup need onCreate to
     * have run.
     */
    private DI di;
    private SettingsPreferenceManager settings;

    /**
     * Replaced on every buildRequestServices call; a caller that kept an older reference still
     * uses the older base URL.
     */
    private RequestService defaultRequestService;
    private ScooterRequestService scooterRequestService;
    private MessagesRequestService messagesRequestService;

    private MapboxMap map;
    private LatLng currentLocation;
    private boolean isAppMinimized = false;
    private boolean internetConnected = true;
    private boolean nearBikeVisible = false;
    private boolean nearBikeFromProfile = false;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences preferences = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // settings must exist before the DI modules, which receive it, and before
        // buildRequestServices, which reads the base URL and locale from it.
        settings = new SettingsPreferenceManager(this, preferences, PreferenceManager.getDefaultSharedPreferences(this));
        // A missing DISABLE_ANALYTICS key counts as false.
        DISABLE_ANALYTICS_BOOL = preferences.getBoolean("DISABLE_ANALYTICS", false);
        // DI.lazy builds the container on its first use, not here. Silent overrides are off and
        // importAll also forbids overriding, so a type bound by two of these modules fails that
        // first use.
        di = DI.Companion.lazy(false, builder -> {
            builder.importAll(new DI.Module[]{
                    ModuleKt.androidXModule(this),
                    AppModuleKt.basicApplicationModule(this),
                    DBModuleKt.getDbModule(),
                    CommonModuleKt.getCommonModule(),
                    // the features' path and query writers (card, stop and station ids, card types, offers)
                    ApiModuleKt.bindApiModule(settings, ExtensionsKt.persistentListOf(MainParameterAdapter.INSTANCE,
                            TransportCardsParameterAdapter.INSTANCE, MetroParameterAdapter.INSTANCE), ExtensionsKt.persistentMapOf(), null),
                    AeroexpressModuleKt.getAeroexpressModule(),
                    ConversationModuleKt.getConversationModule(),
                    CppkModuleKt.getCppkModule(),
                    EcooModuleKt.getEcooModule(),
                    EscortModuleKt.getEscortModule(),
                    MapCardModuleKt.getMapCardModule(),
                    ProfileModuleKt.getProfileModule(),
                    ShareModuleKt.getShareModule(),
                    TaxiModuleKt.getTaxiModule(),
                    TelemetryModuleKt.getTelemetryModule(),
                    TrafficBlockingModuleKt.getTrafficBlockingModule(),
                    WaterRoutesModuleKt.getWaterRoutesModule(),
                    FacePayModuleKt.getFacePayModule(),
                    ElectricStationModuleKt.getElectricStationModule(),
                    TransportCardsModuleKt.getTransportCardsModule(),
                    ru.garratra.feature__profile.di.ProfileModuleKt.getProfileModuleNew()
            }, false);
            // The lambda stands in for a Kotlin function returning Unit, so Java must return the
            // Unit instance.
            return Unit.INSTANCE;
        });
        // Runs after settings and DI are set up, because the header interceptor reaches DI through
        // getUserToken on each request.
        buildRequestServices();
        NetworkService.Companion.startService(this);
        TelemetryBitmapBuilder.init(this);
    }

    @NotNull
    @Override
    public DI getDi() {
        return di;
    }

    /**
     * Java has to name the members that DIAware gives Kotlin classes for free; both keep Kodein's defaults.
     */
    @NotNull
    @Override
    public DIContext<?> getDiContext() {
        return DIAware.DefaultImpls.getDiContext(this);
    }

    @Override
    public DITrigger getDiTrigger() {
        return DIAware.DefaultImpls.getDiTrigger(this);
    }

    /**
     * Resolves a binding through direct DI with an erased type token and no tag, so it fits only
     * non-generic types; each call is a new lookup.
     */
    private <T> T instance(Class<T> type) {
        return DIAwareKt.getDirect(this).Instance(TypeTokensJVMKt.erased(type), null);
    }

    /**
     * The clients read the token and the locale on every request, so a login needs no rebuild; a
     * new environment does. Their Gson tells the old planner's car and transit results apart (RouteResult is abstract).
     */
    private void buildRequestServices() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder().addHeader("locale", getLocale());
                    String token = getUserToken();
                    // A null token, as before login, sends the request without the XAuthToken
                    // header; the locale header is added in either case.
                    if (token != null) {
                        request.addHeader("XAuthToken", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so every
        // environment's base URL must end in one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(RouteResultDeserializerKt.registerRouteResultSerializationAdapters(new GsonBuilder()).create()))
                .build();
        // All three services share one Retrofit instance, and with it one client, base URL and
        // Gson setup.
        defaultRequestService = retrofit.create(RequestService.class);
        scooterRequestService = retrofit.create(ScooterRequestService.class);
        messagesRequestService = retrofit.create(MessagesRequestService.class);
    }

    /**
     * Stores the environment ("prod", "dev", "test-2", "test-3", "stage", "mock") and points the
     * clients at its server. The DI-built APIs follow after the app restarts.
     */
    public void resetApiEnvironment(String apiEnvironment) {
        // commit writes synchronously, so the new environment is on disk before the services are
        // rebuilt, and it is still there after the restart that the DI-built APIs need.
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("API_ENVIRONMENT", apiEnvironment)
                .commit();
        buildRequestServices();
    }

    public static boolean isDebuggerUsedHttps() {
        // Reads through the app field cast to this class; a missing flag counts as false.
        return ((MGPApplication) app).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(REMOTE_DEBUGGER_USED_HTTPS, false);
    }

    public static boolean isActiveLoyalty() {
        return isActiveLoyalty;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public RequestService getDefaultRequestService() {
        return defaultRequestService;
    }

    public ScooterRequestService getScooterRequestService() {
        return scooterRequestService;
    }

    public MessagesRequestService getMessagesRequestService() {
        return messagesRequestService;
    }

    public String getBaseUrl() {
        // Delegates to SettingsPreferenceManager; this value backs the Retrofit base URL and both
        // socket URLs.
        return settings.getBaseUrl();
    }

    public String getMapBoxUrl() {
        return settings.getMapBoxUrl();
    }

    /**
     * The live socket and the chat socket.io server answer on the API host.
     */
    public String getSocketUrl() {
        // Only a leading http is replaced: a URL starting https becomes wss, one starting http
        // becomes ws, and any other scheme is returned unchanged.
        return getBaseUrl().replaceFirst("^http", "ws");
    }

    public String getChatSocketUrl() {
        return getBaseUrl();
    }

    /**
     * The tiles come from the app's own style server, which needs no Mapbox token.
     */
    public String getMapboxKey() {
        return "";
    }

    public String getLocale() {
        return settings.getLocale();
    }

    public AccountManager getAccountManager() {
        // Looked up in DI on every call, so getUserToken resolves the AccountManager once per
        // request.
        return instance(AccountManager.class);
    }

    public String getUserToken() {
        return getAccountManager().getToken();
    }

    public AppDatabase getDatabase() {
        return instance(AppDatabase.class);
    }

    public UserDao getUserDao() {
        return instance(UserDao.class);
    }

    /**
     * The user kept in the older profile database, or null when none is stored (or when that database has no
     * table for it: its User class carries no OrmLite field annotations).
     */
    public ru.garratra.data.profile.User getUser_2() {
        try {
            // The first stored row is taken; an empty table gives null.
            List<ru.garratra.data.profile.User> users = DatabaseHelper.getInstance(this).getUserDao().queryForAll();
            return users.isEmpty() ? null : users.get(0);
        } catch (SQLException | IllegalArgumentException e) {
            return null;
        }
    }

    public boolean userIsGuestOrNotExist() {
        User user = getUserDao().getUser();
        // isGuest is a nullable Boolean: TRUE counts as guest, while FALSE or null count as a
        // registered user; no stored user counts as guest.
        return user == null || Boolean.TRUE.equals(user.isGuest());
    }

    public boolean userPhoneIsVerified() {
        User user = getUserDao().getUser();
        // Only a stored user whose phone_verified is TRUE passes; null, FALSE or no user gives
        // false.
        return user != null && Boolean.TRUE.equals(user.getPhone_verified());
    }

    /**
     * The shuttle needs a Troika card that passed validation (stored by ValidationHelper).
     */
    public boolean userIsValidForCityShuttle() {
        // Read from the default preferences, not GarratraPreferences; a missing key means not
        // validated.
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("troikaValidation", false);
    }

    /**
     * False once the user has rated the app or asked not to be asked again.
     */
    public boolean checkShowRating() {
        // Also from the default preferences; a missing RATING_NOT_SHOW key means the rating prompt
        // may show.
        return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("RATING_NOT_SHOW", false);
    }

    public boolean getNfcSupport() {
        // getDefaultAdapter returns null on a device without NFC hardware, so this reports whether
        // the hardware is present, not whether NFC is switched on.
        return NfcAdapter.getDefaultAdapter(this) != null;
    }

    /**
     * The map and the location are kept only in memory and stay null until a screen sets them.
     */
    public MapboxMap getMap() {
        return map;
    }

    public void setMap(MapboxMap map) {
        this.map = map;
    }

    public LatLng getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LatLng currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * "latitude,longitude" of the last known location, or null before the first fix.
     */
    public String getCurrentLocationString() {
        // For example, latitude 10.5 and longitude 20.25 give "10.5,20.25"; each part uses Java's
        // double-to-string form.
        return currentLocation == null ? null : currentLocation.getLatitude() + "," + currentLocation.getLongitude();
    }

    public boolean isAppMinimized() {
        return isAppMinimized;
    }

    public void setAppMinimized(boolean appMinimized) {
        isAppMinimized = appMinimized;
    }

    public void setInternetConnected(boolean internetConnected) {
        this.internetConnected = internetConnected;
    }

    /**
     * getNearBikeVisible and isNearBikeVisible return the same field, as do the two getters of
     * nearBikeFromProfile.
     */
    public boolean getNearBikeVisible() {
        return nearBikeVisible;
    }

    public boolean isNearBikeVisible() {
        return nearBikeVisible;
    }

    public void setNearBikeVisible(boolean nearBikeVisible) {
        this.nearBikeVisible = nearBikeVisible;
    }

    public boolean getNearBikeFromProfile() {
        return nearBikeFromProfile;
    }

    public boolean isNearBikeFromProfile() {
        return nearBikeFromProfile;
    }

    /**
     * Like nearBikeVisible, this flag is kept only in memory and starts false in each new process.
     */
    public void setNearBikeFromProfile(boolean nearBikeFromProfile) {
        this.nearBikeFromProfile = nearBikeFromProfile;
    }
}
