/*
 * Exposes the merchant server's JSON endpoints as static methods. Each method passes an endpoint
 * name to callSyncApi, which appends it to a configured base URL, serializes the request with Gson
 * (an empty object when there is none) and sends it through ConnectionManager. The reply becomes a
 * typed object, null, or a thrown MerchantAPIException or TechnicalException. All requests share
 * one static header builder, filled once at class load and given an Authorization token taken
 * lazily from MerchantApiActivationManager. clearApiAuth removes that token. callAsyncApiMethod
 * builds an OkHttp Request the same way and reports every outcome through ResponseCallback instead
 * of throwing.
 */
package ru.prilania.garratra.managers;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.prilania.garratra.MgpApplication;
import ru.prilania.garratra.data.merchapi.request.CancelBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.ConfirmBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.ConfirmLinkCodeRequest;
import ru.prilania.garratra.data.merchapi.request.GetBitmapRequest;
import ru.prilania.garratra.data.merchapi.request.GetKeysRequest;
import ru.prilania.garratra.data.merchapi.request.GetMenuRequest;
import ru.prilania.garratra.data.merchapi.request.GetPaymentStatusRequest;
import ru.prilania.garratra.data.merchapi.request.GetTicketInfoRequest;
import ru.prilania.garratra.data.merchapi.request.GetTokenRequest;
import ru.prilania.garratra.data.merchapi.request.InitPaymentRequest;
import ru.prilania.garratra.data.merchapi.request.InitTokenRequest;
import ru.prilania.garratra.data.merchapi.request.SendLinkCodeRequest;
import ru.prilania.garratra.data.merchapi.request.UnlinkCardRequest;
import ru.prilania.garratra.data.merchapi.response.ConfirmLinkCardResponse;
import ru.prilania.garratra.data.merchapi.response.GetBitmapResponse;
import ru.prilania.garratra.data.merchapi.response.GetKeysResponse;
import ru.prilania.garratra.data.merchapi.response.GetLinkedCardsResponse;
import ru.prilania.garratra.data.merchapi.response.GetMenuResponse;
import ru.prilania.garratra.data.merchapi.response.GetPaymentHistoryResponse;
import ru.prilania.garratra.data.merchapi.response.GetPaymentStatusResponse;
import ru.prilania.garratra.data.merchapi.response.GetTicketInfoResponse;
import ru.prilania.garratra.data.merchapi.response.GetTokenResponse;
import ru.prilania.garratra.data.merchapi.response.InitPaymentResponse;
import ru.prilania.garratra.data.merchapi.response.LinkCardResponse;
import ru.prilania.garratra.exceptions.MerchantAPIException;
import ru.prilania.garratra.exceptions.TechnicalException;
import ru.prilania.garratra.managers.settings.ExternalSettingsManager;
import ru.prilania.garratra.utils.AppUtil;
import ru.prilania.garratra.utils.GsonHelper;

public class MerchantApi {
    private static final String GET_MENU = "GetMenu";
    private static final String GET_TICKET_INFO = "GetTicketInfo";
    private static final String GET_BITMAP = "GetBitmap";
    private static final String GET_TOKEN = "GetToken";
    private static final String GET_KEYS = "GetKeys";
    private static final String INIT_TOKEN = "InitToken";
    private static final String CONFIRM_BITMAP = "ConfirmBitmap";
    private static final String CANCEL_BITMAP = "CancelBitmap";
    private static final String INIT_PAYMENT = "InitPayment";
    private static final String GET_PAYMENT_STATUS = "GetPaymentStatus";
    private static final String GET_PAYMENT_HISTORY = "GetPaymentHistory";
    private static final String LINK_CARD = "LinkCard";
    private static final String SEND_LINK_CODE = "SendLinkCode";
    private static final String CONFIRM_LINK_CODE = "ConfirmLinkCode";
    private static final String UNLINK_CARD = "UnlinkCard";
    private static final String GET_LINKED_CARDS = "GetLinkedCards";

    /**
     * Key of the error object in failed responses; it is also searched for as a plain substring
     * before any JSON parsing is tried.
     */
    private static final String MERCHANT_ERROR_STRING = "Error";

    private static final String AUTH_PARAM = "Authorization";
    private static final String ACCEPT_PARAM = "Accept";
    private static final String ACCEPT_VERSION = "Accept-Version";
    private static final String CONTENT_TYPE_PARAM = "Content-type";
    private static final String ACCEPT_LANG_PARAM = "Accept-Language";

    /**
     * Sent on asynchronous GET requests as "Cache-Control: max-age=3600".
     */
    private static final int MAX_AGE = 60 * 60;//1hour

    /**
     * Shared mutable header set for every request; it is read and changed only inside the
     * synchronized addTokenToHeaders, clearApiAuth and buildHeaders.
     */
    private static Headers.Builder headersBuilder = new Headers.Builder();
    private static MediaType mediaTypeJson;

    static {
        headersBuilder.add(ACCEPT_PARAM, "application/json");
        headersBuilder.add(CONTENT_TYPE_PARAM, "application/json");
        // The locale and app name are read once when the class loads, so a later change is not
        // reflected in the headers.
        headersBuilder.add(ACCEPT_LANG_PARAM, AppUtil.getStringLocale());
        headersBuilder.add(ACCEPT_VERSION, AppUtil.getAppName());
    }

    /**
     * Passes no result class; the call matters only for its side effect and for the exceptions it
     * raises on failure.
     */
    public static void initToken(InitTokenRequest request) throws MerchantAPIException, TechnicalException {
        callSyncApi(INIT_TOKEN, request, null, false, ConnectionManager.HttpRequestType.POST);
    }

    public static GetTokenResponse getToken(GetTokenRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_TOKEN, request, GetTokenResponse.class, false, ConnectionManager.HttpRequestType.POST);
    }

    public static GetKeysResponse getKeys(GetKeysRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_KEYS, request, GetKeysResponse.class, false, ConnectionManager.HttpRequestType.POST);
    }

    public static GetMenuResponse getMenu(GetMenuRequest request) throws MerchantAPIException, TechnicalException {
        // Lets ConnectionManager use a cached response; only getMenu and getPaymentHistory pass
        // true.
        return callSyncApi(GET_MENU, request, GetMenuResponse.class, true, ConnectionManager.HttpRequestType.POST);
    }

    public static GetTicketInfoResponse getTicketInfo(GetTicketInfoRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_TICKET_INFO, request, GetTicketInfoResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static GetBitmapResponse getBitmap(GetBitmapRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_BITMAP, request, GetBitmapResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static void confirmBitmap(ConfirmBitmapRequest request) throws MerchantAPIException, TechnicalException {
        callSyncApi(CONFIRM_BITMAP, request, null, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static void cacnelBitmap(CancelBitmapRequest request) throws MerchantAPIException, TechnicalException {
        callSyncApi(CANCEL_BITMAP, request, null, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static InitPaymentResponse initPayment(InitPaymentRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(INIT_PAYMENT, request, InitPaymentResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static GetPaymentStatusResponse getPaymentStatus(GetPaymentStatusRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_PAYMENT_STATUS, request, GetPaymentStatusResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    /**
     * Sends no request object; callSyncApi serializes a bare Object, which Gson writes as "{}".
     */
    public static LinkCardResponse linkCard() throws MerchantAPIException, TechnicalException {
        return callSyncApi(LINK_CARD, null, LinkCardResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static void setSendLinkCode(SendLinkCodeRequest request) throws MerchantAPIException, TechnicalException {
        callSyncApi(SEND_LINK_CODE, request, null, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static ConfirmLinkCardResponse confirmLinkCode(ConfirmLinkCodeRequest request) throws MerchantAPIException, TechnicalException {
        return callSyncApi(CONFIRM_LINK_CODE, request, ConfirmLinkCardResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static void unlinkCard(UnlinkCardRequest request) throws MerchantAPIException, TechnicalException {
        callSyncApi(UNLINK_CARD, request, null, false, ConnectionManager.HttpRequestType.POST
        );
    }

    public static GetLinkedCardsResponse getLinkedCards() throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_LINKED_CARDS, null, GetLinkedCardsResponse.class, false, ConnectionManager.HttpRequestType.POST
        );
    }

    /**
     * The only GET among the synchronous calls; a "{}" body string is still built and handed to
     * ConnectionManager.
     */
    public static GetPaymentHistoryResponse getPaymentHistory() throws MerchantAPIException, TechnicalException {
        return callSyncApi(GET_PAYMENT_HISTORY, null, GetPaymentHistoryResponse.class, true, ConnectionManager.HttpRequestType.GET
        );
    }

    /**
     * Adds the token only when it is non-empty and no Authorization header exists yet, so a new
     * token takes effect only after clearApiAuth removes the old one.
     */
    private static synchronized void addTokenToHeaders() {
        String token = MerchantApiActivationManager.getInstance(MgpApplication.app.getApplicationContext()).getToken();
        if (!TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(headersBuilder.get(AUTH_PARAM))) {
                headersBuilder.add(AUTH_PARAM, token);
            }
        }
    }

    /**
     * Performs one blocking request. A non-2xx reply becomes a MerchantAPIException parsed from
     * the "Error" member, or a TechnicalException. A blank, "{}" or "null" body returns null; any
     * other body is parsed as resultClass.
     */
    private static <T> T callSyncApi(String serviceMethod, Object request, Class<T> resultClass, boolean useCache, ConnectionManager.HttpRequestType requestType) throws MerchantAPIException, TechnicalException {
        try {
            ConnectionManager mConnectionManager = ConnectionManager.getInstance(MgpApplication.app);

            // No separator is inserted, so the configured base URL must already end with one
            // before the method name is appended.
            String serviceUrl = getServiceUrl().concat(serviceMethod);

            // Runs before buildHeaders so that a token stored since the last call is included in
            // this request.
            addTokenToHeaders();
            Object postData = (request == null ? new Object() : request);

            Response response = mConnectionManager.getStringFromUrl(serviceUrl, GsonHelper.gson.toJson(postData), buildHeaders(), useCache, requestType);

            // The body can be consumed only once, so it is read into a string here and used by
            // both the error and success paths.
            String responseData = response.body().string();

            if (!response.isSuccessful()) {
                if (responseData.contains(MERCHANT_ERROR_STRING)) {
                    // A body that contains "Error" but is not a JSON object makes getAsJsonObject
                    // throw; that exception reaches the generic catch and becomes a GENERAL_ERROR
                    // TechnicalException.
                    JsonElement element = new JsonParser().parse(responseData).getAsJsonObject()
                            .get(MERCHANT_ERROR_STRING);

                    MerchantAPIException merchantApiError = GsonHelper.gson.fromJson(element, MerchantAPIException.class);

                    if (merchantApiError != null) {
                        // Error code 4 outside of token requests also resets the registration
                        if (!(serviceMethod.equals(INIT_TOKEN) || serviceMethod.equals(GET_TOKEN)) && merchantApiError.getCode() == 4) {
                            UIHelper.resetAppRegistration(MgpApplication.app);
                        }
                        // Passes straight through the MerchantAPIException catch below, unwrapped.
                        throw merchantApiError;
                    } else {
                        LogManager.addRecord("MerchantApiError is empty. Response http code = " + response.code() + " and data = " + responseData);
                        throw new TechnicalException("Empty http body with http error");
                    }
                } else {
                    // No "Error" text in the body, so only the HTTP status is reported, e.g.
                    // "Empty http body with http error: 502".
                    throw new TechnicalException("Empty http body with http error: " + response.code());
                }
            }

            // Empty, "{}" and "null" bodies give null rather than an empty object, so callers of
            // the non-void methods must handle null.
            if (!TextUtils.isEmpty(responseData) && !responseData.equalsIgnoreCase("") && !responseData.equalsIgnoreCase("{}") && !responseData.equalsIgnoreCase("null")) {
                return GsonHelper.gson.fromJson(responseData, resultClass);
            } else {
                return null;
            }

        } catch (IOException e) {
            // Network and stream failures are reported only as SERVER_UNAVAILABLE; the original
            // message is dropped.
            throw new TechnicalException("IOException", TechnicalException.SERVER_UNAVAILABLE);
        } catch (MerchantAPIException e) {
            // Keeps merchant errors out of the generic wrapper below.
            throw e;
        } catch (Exception e1) {
            String msg = TextUtils.isEmpty(e1.getMessage()) ? "empty message" : e1.getMessage();
            // Wraps everything else, such as JSON syntax errors, as GENERAL_ERROR, e.g.
            // "IllegalStateException with <message>".
            throw new TechnicalException(e1.getClass().getSimpleName() + " with " + msg, TechnicalException.GENERAL_ERROR);
        }
    }

    /**
     * After this, the next request reads the current token from MerchantApiActivationManager
     * again.
     */
    public static synchronized void clearApiAuth() {
        headersBuilder.removeAll(AUTH_PARAM);
    }

    private static synchronized Headers buildHeaders() {
        return headersBuilder.build();
    }

    /**
     * Receives asynchronous results; onError gets a null Call when the failure happens while
     * handling the response or before the request is sent.
     */
    public interface ResponseCallback {
        <T> void onSuccess(T data);

        void onError(Call call, MerchantAPIException e);
    }

    /**
     * Builds a single OkHttp request. GET adds the Cache-Control max-age header and has no body.
     * POST carries postData as its body. The service method name is attached as the tag.
     */
    private static Request buildHttpRequest(ConnectionManager.HttpRequestType requestType, String tag, String serviceUrl, String postData) {
        Request.Builder builder = new Request.Builder().url(serviceUrl);

        addTokenToHeaders();

        builder.headers(buildHeaders());

        // Only GET and POST are handled; any other request type gets neither a cache header nor a
        // body.
        switch (requestType) {
            case GET:
                builder.addHeader("Cache-Control", "max-age=" + MAX_AGE);
                break;

            case POST:
                // The HTTP method string comes from the enum's toString, so it depends on the
                // constant being named POST.
                builder.method(requestType.toString(), RequestBody.create(mediaTypeJson, postData));
                break;
        }
        if (!TextUtils.isEmpty(tag)) {
            builder.tag(tag);
        }
        return builder.build();
    }

    /**
     * Asynchronous counterpart of callSyncApi with no cache flag. Every failure is reported as a
     * MerchantAPIException with code 9 unless the server supplied its own error. Unlike the
     * synchronous path, error code 4 does not reset registration here.
     */
    public static <T> void callAsyncApiMethod(final String serviceMethod, Object request, final Class<T> resultClass, final ConnectionManager.HttpRequestType requestType, final ResponseCallback responseCallback) {
        try {
            String serviceUrl = getServiceUrl();

            String methodUrl = serviceUrl.concat(serviceMethod);

            Object postData = request == null ? new Object() : request;

            Request httpRequest = buildHttpRequest(requestType, serviceMethod, methodUrl, GsonHelper.gson.toJson(postData));

            ConnectionManager.getInstance(MgpApplication.app).sendAsyncRequest(httpRequest, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Logs the request and the cause before the caller is told.
                    LogManager.addRecord("Request: " + call.request().toString() + "\nException: " + e.getMessage());
                    responseCallback.onError(call, new MerchantAPIException(9, "IOException: " + e.toString()));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String responseData = response.body().string();

                        if (!response.isSuccessful()) {
                            if (responseData.contains(MERCHANT_ERROR_STRING)) {
                                JsonElement element = new JsonParser().parse(responseData).getAsJsonObject()
                                        .get(MERCHANT_ERROR_STRING);

                                MerchantAPIException merchantApiError = GsonHelper.gson.fromJson(element, MerchantAPIException.class);

                                if (merchantApiError != null) {
                                    responseCallback.onError(call, merchantApiError);
                                } else {
                                    responseCallback.onError(call, new MerchantAPIException(9, "MerchantApiError is empty. Response http code = " + response.code() + " and data = " + responseData));
                                }
                            } else {
                                responseCallback.onError(call, new MerchantAPIException(9, "MerchantApiError: " + serviceMethod + " : response http code = " + response.code() + " and body without " + MERCHANT_ERROR_STRING));
                            }
                            // Stops here so that an error reply never reaches the success parsing
                            // below.
                            return;
                        }

                        if (!TextUtils.isEmpty(responseData) && !responseData.equalsIgnoreCase("") && !responseData.equalsIgnoreCase("{}") && !responseData.equalsIgnoreCase("null")) {

                            T result = GsonHelper.gson.fromJson(responseData, resultClass);

                            responseCallback.onSuccess(result);
                        } else {
                            // Unlike callSyncApi, an empty, "{}" or "null" success body is
                            // reported as an error rather than delivered as null.
                            responseCallback.onError(call, new MerchantAPIException(9, "MerchantApiError: json parse"));
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing is reported with a null Call.
                        responseCallback.onError(null, new MerchantAPIException(9, "Exception: " + e.toString()));
                    }
                }
            });

        } catch (IOException e) {
            responseCallback.onError(null, new MerchantAPIException(9, "IOException: " + e.toString()));
        } catch (Exception e1) {
            responseCallback.onError(null, new MerchantAPIException(9, "Exception: " + e1.toString()));
        }
    }

    private static String getServiceUrl() {
        // The base URL comes from external settings on every call, so a changed setting applies to
        // the next request.
        return ExternalSettingsManager.getStringValue("merchant_api_url_key");
    }
}
