/*
 * Request body carrying a phone number and optionally the app name and version; the one-argument
 * constructor leaves both app fields null, which Gson omits by default.
 */
package ru.prilania.garratra.data.merchapi.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitTokenRequest {

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("AppName")
    protected String appName;

    @Expose
    @SerializedName("AppNameVer")
    protected String appNameVersion;

    public InitTokenRequest(String phone, String appName, String versionName) {
        this.phone = phone;
        this.appName = appName;
        this.appNameVersion = versionName;
    }

    public InitTokenRequest(String phone) {
        this.phone = phone;
    }
}
