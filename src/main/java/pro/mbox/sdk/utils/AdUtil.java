/*
 * Manages audio ad data. It obtains an id from a cookie endpoint, stores it in SharedPreferences,
 * attaches it to the network session, and then downloads an XML ad description whose URL carries
 * date and hour parameters. Parsing keeps the MediaFile text as the playable ad link and the
 * Tracking URLs for start, the three quartiles and complete. During playback, checkAdRequest fires
 * each tracking URL once as progress passes the thresholds that resetFlags sets, so resetFlags
 * must be given the ad's duration first. A separate expiry string marks ads as disabled whenever
 * it is non-empty.
 */
package pro.mbox.sdk.utils;

import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;

import java.io.StringReader;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import pro.mbox.sdk.MboxSdk;
import pro.mbox.sdk.net.CustomResponseHandler;
import pro.mbox.sdk.net.NetClient;

public class AdUtil {

    private final SharedPreferences sharedPreferences;
    private final GATracker gaTracker;
    private final NetClient netClient;
    /**
     * Stays null until an XML response containing a MediaFile element has been parsed.
     */
    private String audioAdLink = null;

    private final String MediaFile = "MediaFile";
    private final String Tracking = "Tracking";
    private final String start = "start";
    private final String firstQuartile = "firstQuartile";
    private final String midpoint = "midpoint";
    private final String thirdQuartile = "thirdQuartile";
    private final String complete = "complete";

    /**
     * Number of tracking events; adLinks and durationFlags use indexes 0 to 4 in the order start,
     * firstQuartile, midpoint, thirdQuartile, complete.
     */
    private final int FLAGS_COUNT = 5;

    public static final String SP_AD_LPD_ID = "SP_AD_LPD_ID";
    /**
     * An empty value means no id is known yet, which makes Check fetch one first.
     */
    private String adLpdId = "";
    public static final String AD_COOKIE_LINK = "http://ads.adfox.ru/getid";

    private int adIndex = 0;
    /**
     * Becomes true once all five tracking requests are sent, and stays true until resetFlags.
     */
    private boolean allFlags = false;
    private String[] adLinks = new String[FLAGS_COUNT];
    private int[] durationFlags = new int[FLAGS_COUNT];
    /**
     * An empty value means ads are enabled; any other value makes isAdDisabled return true.
     */
    private String adExpired = "";

    /**
     * AdUtil class
     *
     * @param sharedPreferences {@link SharedPreferences}
     * @param gaTracker         {@link GATracker}
     */
    public AdUtil(SharedPreferences sharedPreferences, GATracker gaTracker) {
        this.sharedPreferences = sharedPreferences;
        this.gaTracker = gaTracker;

        netClient = new NetClient(true, "");
        // Loads a previously stored id, so Check can skip the cookie request.
        adLpdId = getAdLpdId();
    }

    /**
     * reset {@link #adExpired}
     */
    public void Reset() {
        adExpired = "";
    }

    /**
     * @return true if {@link #adExpired} is not empty
     */
    public boolean isAdDisabled() {
        return !adExpired.equals("");

    }

    /**
     * getter {@link #adExpired}
     *
     * @return  {@link #adExpired}
     */
    public String getAdExpired() {
        return adExpired;
    }

    /**
     * setter {@link #adExpired}
     *
     * @param adExpired {@link #adExpired}
     */
    public void setAdExipred(String adExpired) {
        this.adExpired = adExpired;
    }

    /**
     * Start request {@link #adLpdId} or list of ad's url
     */
    public void Check() {
        // On the first run Check goes through LoadAdCookie, which reaches CheckLinks after storing
        // the id; later runs go straight to CheckLinks.
        if (adLpdId.equals(""))
            LoadAdCookie();
        else
            CheckLinks();
    }

    /**
     * getter {@link #audioAdLink}
     *
     * @return {@link #audioAdLink}
     */
    public String getAudioAdLink() {
        return audioAdLink;
    }

    /**
     * is ad url parse and ready for play
     *
     * @return true if {@link #audioAdLink} not null and not equals ""
     */
    public boolean isAdLinkPlayable() {

        return !(audioAdLink == null || audioAdLink.equals(""));
    }

    /**
     * update {@link #adLpdId} and get ad's url
     */
    private void UpdateCookie() {
        // Persists the id just received from the server, so the next AdUtil instance starts with
        // it.
        setAdLpdId(adLpdId);

        String cookie = "lpd_id=" + adLpdId;

        // The lpd_id cookie is set on the session before CheckLinks, so the ad list request
        // carries it.
        netClient.UpdateSession(cookie);

        CheckLinks();
        CLog.v("AdUtil", "UpdateCookie:" + cookie);
    }

    /**
     * load cookie {@link #adLpdId}
     */
    private void LoadAdCookie() {

        RequestParams params = new RequestParams();
        // A random pr value from 0 to 999999 on each request, seeded from nanoTime.
        params.put("pr", new Random(System.nanoTime()).nextInt(1000000));
        params.put("t", "json");

        netClient.get(AD_COOKIE_LINK, params, new CustomResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // A response without lpd_id throws here, which leaves the stored id unchanged
                    // and skips the ad list request.
                    adLpdId = response.getString("lpd_id");
                    UpdateCookie();

                } catch (JSONException e) {
                    e.printStackTrace();
                    CLog.e("onSuccess Failure", "LoadAdCookie");
                }
            }

            @Override
            public void onCustomFailure(JSONObject response, int statusCode) {
                CLog.e("onCustomFailure", "LoadAdCookie");
            }
        });
    }


    /**
     * download xml list of ad's url and parse the response
     */
    private void CheckLinks() {
        String url = getAdLink();

        netClient.get(url, null, new CustomResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xpp = factory.newPullParser();
                    xpp.setInput(new StringReader(response));

                    int eventType = xpp.getEventType();

                    // Visits every element; a later MediaFile or Tracking element overwrites an
                    // earlier value, so the last occurrence of each wins.
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {
                            String name = xpp.getName();

                            if (name.equals(MediaFile)) {

                                audioAdLink = xpp.nextText();

                                if (!audioAdLink.equals("")) {
                                    String[] arrayUrl = audioAdLink.split("/");
                                    String completeLink = arrayUrl.length > 0 ? arrayUrl[arrayUrl.length - 1] : "";
                                }

                                CLog.w("CheckLinks", "completeLink:" + audioAdLink);

                            } else if (name.equals(Tracking)) {

                                // Only the first attribute is compared, so the event name must
                                // come first on the Tracking element; unrecognised event names are
                                // ignored.
                                if (xpp.getAttributeCount() > 0) {
                                    String value = xpp.getAttributeValue(0);

                                    if (value.equals(start))
                                        adLinks[0] = xpp.nextText();
                                    else if (value.equals(firstQuartile))
                                        adLinks[1] = xpp.nextText();
                                    else if (value.equals(midpoint))
                                        adLinks[2] = xpp.nextText();
                                    else if (value.equals(thirdQuartile))
                                        adLinks[3] = xpp.nextText();
                                    else if (value.equals(complete))
                                        adLinks[4] = xpp.nextText();
                                }
                            }
                        }

                        eventType = xpp.next();
                    }

                } catch (Exception e) {
                    // On a parse error the raw response is logged, and fields filled before the
                    // error keep their values.
                    CLog.e("AdUtil", "CheckLinks:" + response);
                    e.printStackTrace();
                }
            }

            @Override
            public void onCustomFailure(JSONObject response, int statusCode) {
            }
        });
    }


    /**
     * check ad listener
     * send request on each complete quartile
     *
     * @param progress progress of duration
     */
    public void checkAdRequest(int progress) {
        if (allFlags)
            return;

        // Thresholds are crossed in order, one per call, so only the next one fires even if
        // progress has passed several. For example, a duration of 20000 gives thresholds of 1000,
        // 5000, 10000, 15000 and 18000.
        if (progress > durationFlags[adIndex]) {
            CLog.v("AdUtil", "RequestAtIndex:" + adIndex);

            // A 1-based index kept for the failure log, because adIndex has already moved on by
            // the time that callback runs.
            final int adIndexFinal = adIndex + 1;
            String url = adLinks[adIndex++];

            // After the fifth request, allFlags stops further checks, which also keeps adIndex
            // from running past the arrays.
            if (adIndex == FLAGS_COUNT) {
                allFlags = true;
            }

            netClient.get(url, null, new CustomResponseHandler() {

                @Override
                public void onCustomFailure(JSONObject response, int statusCode) {
                    CLog.v("checkAdRequest", adIndexFinal + "=" + statusCode);
                }
            });
        }
    }

    /**
     * reset duration ad
     *
     * @param duration duration of audio ad's
     */
    public void resetFlags(int duration) {
        // Restarts the sequence: start fires after 1000, the quartiles at 25, 50 and 75 percent,
        // and complete at 2000 before the end, all in the same units as progress.
        allFlags = false;
        adIndex = 0;
        durationFlags[0] = 1000;
        durationFlags[1] = (int) (duration * 0.25);
        durationFlags[2] = (int) (duration * 0.50);
        durationFlags[3] = (int) (duration * 0.75);
        durationFlags[4] = duration - 2000;
    }


    /**
     * get adUrl from DataHolder + day, day of week and hour per time
     *
     * @return ad url
     */
    private String getAdLink() {
        Calendar calendar = Calendar.getInstance();

        // Appends pd for the day of the month, pw for the day of the week shifted to run from 0
        // for Sunday to 6 for Saturday, and pv for the hour from 0 to 23; every parameter is
        // joined with &, so the base URL is expected to already hold a query.
        return new StringBuilder(MboxSdk.getInstance().getDataHolder().getAdUrl()).append("&pt=b")
                .append("&pd=").append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("&pw=").append((calendar.get(Calendar.DAY_OF_WEEK) - 1))
                .append("&pv=").append(calendar.get(Calendar.HOUR_OF_DAY))
                .toString();
    }


    /**
     * get adLpdId from SharedPreferences
     *
     * @return stored lpd id, or "" if none is stored
     */
    public String getAdLpdId() {
        return sharedPreferences.getString(SP_AD_LPD_ID, "");
    }

    /**
     * set {@link #adLpdId} to SharedPreferences
     *
     * @param adLpdId {@link #adLpdId}
     */
    public void setAdLpdId(String adLpdId) {
        // Uses commit, which writes to storage synchronously on the calling thread.
        sharedPreferences.edit()
                .remove(SP_AD_LPD_ID)
                .putString(SP_AD_LPD_ID, adLpdId).commit();
    }

}
