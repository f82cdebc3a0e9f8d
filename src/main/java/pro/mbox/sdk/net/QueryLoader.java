/*
 * Loads the SDK's startup data as a chain of requests, each started from the success handler of
 * the one before. The chain runs: the init document, whose URLs are stored in NetClient, then
 * server time, rubrics and radio stations, and finally the listener's onLoadComplete. Results go
 * into the shared DataHolder, and any request failure switches it to offline mode while NetClient
 * tries its stored copy. A stored reply arrives as a 304 success and keeps the chain going; a
 * failure with nothing stored ends the chain without onLoadComplete. loadStationCurrentSongs runs
 * on its own: it fetches one radio station's audio list once, then works out from server-adjusted
 * time which audio and song are playing.
 */
package pro.mbox.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.mbox.sdk.MboxSdk;
import pro.mbox.sdk.callbacks.OnLoadListener;
import pro.mbox.sdk.data.DataHolder;
import pro.mbox.sdk.data.RadioStation;
import pro.mbox.sdk.data.Rubric;
import pro.mbox.sdk.data.SongInfo;
import pro.mbox.sdk.data.Track;

/**
 * Implementation of data loading logic. Main implemented method is {@link QueryLoader#loadBaseInfo()} - it
 * loads everything that need to be loaded. Other methods get called from it. {@link QueryLoader#loadStationCurrentSongs(String)}
 * is an exception and is called explicitly.
 * Handles offline mode in every its internal method.
 */
public class QueryLoader {

    private final String TAG = QueryLoader.class.getSimpleName();
    private final DataHolder dataHolder;
    private final NetClient netClient;

    /**
     * Set at the start of each chained step, to 0, 1, 3 and 4 in turn.
     */
    private int methodIndex = 0;
    /**
     * May be null; every call on it is guarded by a null check.
     */
    private OnLoadListener listener;

    /**
     * context is accepted but not stored.
     */
    public QueryLoader(DataHolder dataHolder, NetClient netClient, Context context) {
        this.dataHolder = dataHolder;
        this.netClient = netClient;
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.listener = loadListener;
    }

    public void loadBaseInfo() {
        methodIndex = 0;
        // urlInit must be set before this call; the URL_* entries read by every later step come
        // only from this response.
        netClient.get(NetClient.urlInit, null, new CustomResponseHandler() {
            @Override
            public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                dataHolder.setOfflineMode(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // Each getX call below throws JSONException on a missing key, and all share
                    // one try, so the first missing key skips everything after it. Example: if
                    // "orders" is absent, the two payment URLs, the analytics id and the ad URL
                    // are not stored, while the earlier URLs are.
                    JSONObject countentObj = response.getJSONObject("content");

                    JSONObject radioObj = countentObj.getJSONObject("radio");
                    JSONObject userObj = response.getJSONObject("user");
                    JSONObject userIdObj = userObj.getJSONObject("id");

                    JSONObject initObj = response.getJSONObject("init");

                    String radio_stations = radioObj.getString("list");
                    netClient.addUrl(NetClient.URL_RADIO_STATIONS, radio_stations);
                    String recommend = radioObj.getString("recommend");
                    netClient.addUrl(NetClient.URL_RECOMMEND, recommend);
                    String socials = userIdObj.getString("socials");
                    netClient.addUrl(NetClient.URL_SOCIALS, socials);
                    String user_profile = userIdObj.getString("radio_profile");
                    netClient.addUrl(NetClient.URL_USER_PROFILE, user_profile);
                    JSONObject likesObj = userObj.getJSONObject("likes");
                    String likes_list = likesObj.getString("list");
                    netClient.addUrl(NetClient.URL_LIKES_LIST, likes_list);
                    String likes_add = likesObj.getString("add");
                    netClient.addUrl(NetClient.URL_LIKES_ADD, likes_add);
                    String likes_delete = likesObj.getString("delete");
                    netClient.addUrl(NetClient.URL_LIKES_DELETE, likes_delete);
                    JSONObject devicesObj = userObj.getJSONObject("devices");
                    String devices_list = devicesObj.getString("list");
                    netClient.addUrl(NetClient.URL_DEVICES_LIST, devices_list);
                    String device_add = devicesObj.getString("add");
                    netClient.addUrl(NetClient.URL_DEVICE_ADD, device_add);
                    String rubricsList = countentObj.getJSONObject("rubrics").getString("list");
                    netClient.addUrl(NetClient.URL_RUBRICS, rubricsList);
                    String services_list = countentObj.getJSONObject("services").getString("list");
                    netClient.addUrl(NetClient.URL_SERVICES, services_list);
                    String genres_list = countentObj.getJSONObject("genres").getString("list");
                    netClient.addUrl(NetClient.URL_GENRES, genres_list);
                    JSONObject userFavoritesObj = userObj.getJSONObject("favorites");
                    String favorites_list = userFavoritesObj.getString("list");
                    netClient.addUrl(NetClient.URL_FAVORITES_LIST, favorites_list);
                    String favorites_add = userFavoritesObj.getString("add");
                    netClient.addUrl(NetClient.URL_FAVORITES_ADD, favorites_add);
                    String favorites_delete = userFavoritesObj.getString("delete");
                    netClient.addUrl(NetClient.URL_FAVORITES_DELETE, favorites_delete);
                    JSONObject paymentsObj = userObj.getJSONObject("orders");
                    String service_pay_add = paymentsObj.getString("item_add");
                    netClient.addUrl(NetClient.URL_SERVICE_PAY_ADD, service_pay_add);
                    String service_pay = paymentsObj.getString("pay");
                    netClient.addUrl(NetClient.URL_SERVICE_PAY, service_pay);

                    String ga_id = initObj.getString("ga");
                    MboxSdk.getInstance().getDataHolder().addGoogleAnalyticsId(ga_id);

                    JSONObject adObj = initObj.getJSONObject("ad");
                    // A missing "ad" key throws from getJSONObject and is handled by the catch
                    // below.
                    if (adObj != null) {
                        String adUrl = adObj.getString("postroll");
                        // An empty postroll leaves any ad URL already held by DataHolder
                        // unchanged.
                        if (!TextUtils.isEmpty(adUrl))
                            MboxSdk.getInstance().getDataHolder().setAdUrl(adUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Called after the catch, so a parse error does not stop the chain.
                loadServerTime();
            }
        });
    }

    private void loadServerTime() {
        methodIndex = 1;
        // Only onSuccess(String) is overridden here, so the chain goes on only when the body is
        // delivered as a String. A body delivered as a JSON object or array reaches the inherited
        // logging handlers and the chain stops.
        netClient.get(NetClient.URL_SERVER_TIME, null, new CustomResponseHandler() {

            @Override
            public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                dataHolder.setOfflineMode(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {

                long serverTimeMillis = 0;
                try {
                    // The body is read as seconds with a fraction: "12.5" gives 12500 ms. An
                    // unparsable body leaves 0.
                    serverTimeMillis = (long) (Double.parseDouble(response) * 1000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The diff is local time minus server time, positive when the device clock is
                // ahead; now minus diff later approximates server time. Narrowed to int, it holds
                // only differences within about 24.8 days (2^31 ms). With serverTimeMillis left at
                // 0, the value wraps and is not stored, so the earlier diff stays.
                int diff = (int) ((System.currentTimeMillis()) - serverTimeMillis);
                if (serverTimeMillis != 0)
                    dataHolder.setServerTimeDiff(diff);

                // Called whether or not the time parsed.
                loadRubrics();
            }
        });
    }

    private void loadRubrics() {
        methodIndex = 3;
        // Uses the URL stored by loadBaseInfo; if it was never stored, getUrl gives "".
        netClient.get(netClient.getUrl(NetClient.URL_RUBRICS), null, new CustomResponseHandler() {
            @Override
            public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                dataHolder.setOfflineMode(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                ArrayList<Rubric> rubricList = new ArrayList<Rubric>();

                try {
                    // Each entry needs an int "id" and a "name". The first bad entry ends the loop
                    // and keeps the rubrics read so far: if the third entry lacks "name", two
                    // rubrics are stored.
                    JSONArray rubricListJSON = response.getJSONArray("list");

                    for (int i = 0; i < rubricListJSON.length(); i++) {
                        JSONObject rubricObj = rubricListJSON.getJSONObject(i);

                        int rId = rubricObj.getInt("id");
                        String rName = rubricObj.getString("name");

                        Rubric r = new Rubric(rId, rName);
                        rubricList.add(r);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Stored even when empty or partial, and loadRadioStations runs afterwards.
                dataHolder.setRubricsList(rubricList);

                loadRadioStations();
            }
        });
    }

    private void loadRadioStations() {
        methodIndex = 4;

        // Sends with=channel.rubrics so that each station carries the rubrics object read below.
        RequestParams requestParams = new RequestParams("with", "channel.rubrics");

        netClient.get(netClient.getUrl(NetClient.URL_RADIO_STATIONS), requestParams, new CustomResponseHandler() {

            @Override
            public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                dataHolder.setOfflineMode(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                ArrayList<RadioStation> channelsList = new ArrayList<RadioStation>();

                try {
                    JSONArray radioStationList = response.getJSONArray("list");

                    for (int i = 0; i < radioStationList.length(); i++) {
                        JSONObject radioStationObj = radioStationList.getJSONObject(i);

                        // The optString defaults make these fields "" instead of null, and the
                        // name sort below depends on that.
                        String id = radioStationObj.optString("id", "");
                        String name = radioStationObj.optString("name", "");
                        String cover = radioStationObj.optString("cover", "");

                        // Replaces the size segment: a cover ending in "100x100.jpg" becomes
                        // "250x250.jpg".
                        if (cover.contains("100x100"))
                            cover = cover.replace("100x100", "250x250");

                        String interfaceUrl = radioStationObj.optString("interface_url", "");
                        String type = radioStationObj.optString("type", "");

                        int rub_id = -1;

                        if (radioStationObj.has("rubrics")) {
                            // A "rubrics" value that is not a JSON object throws and ends the
                            // whole station loop, not just this station.
                            JSONObject rObj = radioStationObj.getJSONObject("rubrics");

                            Iterator<?> keys = rObj.keys();

                            while (keys.hasNext()) {
                                String key = (String) keys.next();

                                JSONObject rsObj = rObj.getJSONObject(key);
                                int id2 = rsObj.optInt("id", -1);

                                // Each key overwrites rub_id, so the station keeps the id of the
                                // last key iterated. It stays -1 if the object is empty, and
                                // becomes -1 if that last entry lacks "id".
                                rub_id = id2;
                            }
                        }

                        ArrayList<Integer> genresIds = new ArrayList<>();

                        try {
                            // A missing or malformed genres list is caught below and leaves this
                            // station with an empty list; entries without an "id" add -1.
                            JSONArray genresArray = radioStationObj.getJSONArray("genres");
                            for (int j = 0; j < genresArray.length(); j++) {
                                JSONObject genreObj = genresArray.getJSONObject(j);
                                int genreId = genreObj.optInt("id", -1);
                                genresIds.add(genreId);
                            }
                        } catch (JSONException e) {
                            //just there is no such an info
                        }

                        RadioStation rs = new RadioStation(id, name, cover, interfaceUrl, type, rub_id);
                        rs.setGenresIdsList(genresIds);

                        channelsList.add(rs);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // Sorts with String.compareTo, which is case-sensitive: "Zeta" comes before
                // "alpha". The sort also runs on a partial list after a parse error.
                Collections.sort(channelsList, new Comparator<RadioStation>() {
                    @Override
                    public int compare(RadioStation lhs, RadioStation rhs) {
                        return lhs.name.compareTo(rhs.name);
                    }
                });

                dataHolder.setRadioStationsList(channelsList);

                // The only place in the chain where onLoadComplete fires.
                onLoadComplete();
            }
        });
    }

    /**
     * Loads currently played track of passed radio station and updates radio station data in
     * {@link DataHolder}
     *
     * @param channelId
     */
    public void loadStationCurrentSongs(String channelId) {
        // Expects a station with this id already in DataHolder, as loaded by loadRadioStations.
        final RadioStation rs = dataHolder.getRadioStationById(channelId);

        // Stations of any other type get no request and no listener call.
        if (rs.isTypeRadio()) {
            RequestParams requestParams = new RequestParams();
            // Full channel contents are requested only until the station is cached
            if (!rs.isCached()) {
                // add, unlike put, keeps every value under the repeated "with" key, so all four
                // expansions are sent.
                requestParams.add("with", "channel.audios");
                requestParams.add("with", "audio.files");
                requestParams.add("with", "audio.block");
                requestParams.add("with", "audio.block.tracks");
            }
            netClient.get(rs.interfaceUrl, requestParams, new CustomResponseHandler() {

                @Override
                public void onCustomFailure(JSONObject errorResponse, int statusCode) {
                    // Notifies without any update. If NetClient then answers from its stored copy,
                    // onSuccess below runs and notifies a second time.
                    if (listener != null) {
                        listener.onLoadCurrentSongs();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    // Audios are parsed only while the station is not cached; later calls reuse
                    // the stored list and only recompute the position.
                    if (!rs.isCached()) {

                        // The bitrate is set from the network type at the parse and is not changed
                        // by later calls.
                        boolean isWifi = dataHolder.isNetworkWiFi();
                        if (isWifi)
                            rs.setBitrate("320");
                        else
                            rs.setBitrate("128");

                        ArrayList<Track> tracksList = new ArrayList<>();
                        boolean tracksParsed = false;

                        try {
                            // Each audio needs a "files" object, or the throw ends the loop.
                            JSONObject channelObj = response.getJSONObject("channel");

                            JSONArray tracksArray = channelObj.getJSONArray("audios");

                            for (int i = 0; i < tracksArray.length(); i++) {
                                JSONObject trackObj = tracksArray.getJSONObject(i);

                                JSONObject audioFilesObj = trackObj.getJSONObject("files");

                                String audioName = trackObj.optString("name");
                                String audioId = trackObj.optString("id");

                                String audioUrl = "";

                                // On Wi-Fi with a "320" file, that file is used; otherwise "mix"
                                // is tried, then "128". Example: off Wi-Fi with only {"128": u}, u
                                // is used; Wi-Fi without "320" also falls back to "mix".
                                if (isWifi && audioFilesObj.has("320"))
                                    audioUrl = audioFilesObj.optString("320", "");
                                else {
                                    audioUrl = audioFilesObj.optString("mix", "");
                                    if (audioUrl.equals(""))
                                        audioUrl = audioFilesObj.optString("128", "");
                                }

                                int duration = trackObj.optInt("duration", 0);

                                ArrayList<SongInfo> songsInfoList = new ArrayList<>();

                                // With a "block", each of its tracks becomes one SongInfo. Without
                                // one, the audio itself becomes a single song whose id is the
                                // audio id.
                                if (trackObj.has("block")) {
                                    JSONObject trackBlockObj = trackObj.getJSONObject("block");

                                    JSONArray songsArray = trackBlockObj.getJSONArray("tracks");

                                    for (int j = 0; j < songsArray.length(); j++) {
                                        JSONObject songObj = songsArray.getJSONObject(j);

                                        String songId = songObj.optString("id");
                                        int songDuration = songObj.optInt("duration", 0);
                                        String author = songObj.optString("executor", "");
                                        String title = songObj.optString("name", "");
                                        String cover = songObj.optString("cover", "");

                                        boolean blockSong = false;

                                        if (songObj.has("list_aggregators")) {
                                            JSONArray aggsArray = songObj.getJSONArray("list_aggregators");

                                            for (int k = 0; k < aggsArray.length(); k++) {
                                                // A song is flagged when any of its aggregator
                                                // strings equals "interaktiv".
                                                if (aggsArray.getString(k).equals("interaktiv")) {
                                                    blockSong = true;
                                                    break;
                                                }
                                            }
                                        }

                                        songsInfoList.add(new SongInfo(songId, audioId, songDuration, author, title, cover, blockSong));
                                    }
                                } else {
                                    String songId = trackObj.optString("id");
                                    int songDuration = trackObj.optInt("duration", 0);
                                    String author = trackObj.optString("executor", "");
                                    String title = trackObj.optString("name", "");
                                    String cover = trackObj.optString("cover", "");

                                    boolean blockSong = false;

                                    if (trackObj.has("list_aggregators")) {
                                        JSONArray aggsArray = trackObj.getJSONArray("list_aggregators");

                                        for (int k = 0; k < aggsArray.length(); k++) {
                                            if (aggsArray.getString(k).equals("interaktiv")) {
                                                blockSong = true;
                                                break;
                                            }
                                        }
                                    }

                                    songsInfoList.add(new SongInfo(songId, audioId, songDuration, author, title, cover, blockSong));
                                }

                                // duration is the audio's own length, used below to find the
                                // audio; song durations then place the position inside it.
                                Track track = new Track(songsInfoList, audioId, audioName, audioUrl, duration);

                                tracksList.add(track);
                            }
                            tracksParsed = true;
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        // On a JSON error, the tracks parsed so far are kept but the station is
                        // not marked cached. Later calls will then request the full contents
                        // again.
                        rs.setTracksList(tracksList);

                        rs.setCached(tracksParsed);
                    }

                    try {
                        // Runs on every success, whether or not the station was cached; the
                        // position fields come from this response's channel object.
                        JSONObject channelObj = response.getJSONObject("channel");

                        // duration_audio must be non-zero. A missing or zero value is reported as
                        // a JSONException, so the position below is not computed.
                        int durationMillis = channelObj.optInt("duration_audio", 0);
                        if (durationMillis == 0)
                            throw new JSONException("duration_audio is 0");

                        // optInt reads the start as an int, which is widened to long.
                        long rotationStart = channelObj.optInt("rotation_start_audio", 0);

                        // Server-adjusted now in ms is divided by 1000, offset by rotationStart
                        // and wrapped by duration_audio, so these values are used in the same unit
                        // as the audio durations. Example: 1000 − 100 = 900, and 900 % 600 = 300.
                        // The int cast applies before %, and a time before rotationStart gives a
                        // negative position.
                        int currentAudioTime = (int) ((System.currentTimeMillis() - dataHolder.getServerTimeDiff()) / 1000 - rotationStart) % durationMillis;

                        boolean trackFound = false;

                        trackFor:
                        for (int i = 0; i < rs.getTracksList().size(); i++) {
                            Track track = rs.getTracksList().get(i);

                            // Subtracting each audio's duration until the position goes negative
                            // finds its audio. Example: 300 with durations 200 and 250 gives 100,
                            // then −150, so audio 1 is chosen and 100 is restored as the offset
                            // inside it. A position exactly at an audio's end moves on to the next
                            // audio.
                            currentAudioTime -= track.duration;
                            if (currentAudioTime < 0) {
                                currentAudioTime += track.duration;

                                for (int j = 0; j < track.getSongsInfoList().size(); j++) {
                                    SongInfo songInfo = track.getSongsInfoList().get(j);

                                    // The same walk over songs, but it stops at zero or below.
                                    // Example: 100 with songs of 60 and 90 gives 40, then −50, so
                                    // song 1 is chosen with offset 40. A position exactly at a
                                    // song's end stays on that song.
                                    currentAudioTime -= songInfo.duration;
                                    if (currentAudioTime > 0)
                                        continue;

                                    currentAudioTime += songInfo.duration;

                                    rs.setCurrentTrack(i);
                                    rs.setCurrentSong(j);
                                    rs.getCurrentSongItem().setCurrentDuration(currentAudioTime);
                                    trackFound = true;
                                    break;
                                }
                                // If no audio contains the position, the current track and song
                                // are left unchanged.
                                if (trackFound)
                                    break trackFor;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Stored even when the position could not be computed, so the parsed audios
                    // are kept.
                    dataHolder.updateRadioStation(rs);

                    if(listener!=null) {
                        listener.onLoadCurrentSongs();
                    }
                }
            });
        }
    }

    private void onLoadComplete() {
        if (listener != null)
            listener.onLoadComplete();
    }
}
