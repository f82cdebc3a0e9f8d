/*
 * Request body describing the client app and device, built through a nested Builder whose setters
 * return the builder for chaining. build() checks four required text fields and then hands the
 * builder to a protected constructor that copies each value. Fields, builder fields and the
 * constructor are protected so a subclass can extend both the request and its builder, as
 * GetTokenRequest does.
 */
package ru.prilania.garratra.data.merchapi.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMenuRequest {

    @Expose
    @SerializedName("AppName")
    protected String appName;

    @Expose
    @SerializedName("AppNameVer")
    protected String appNameVersion;

    @Expose
    @SerializedName("AppOs")
    protected String appOs;

    @Expose
    @SerializedName("AppOsVer")
    protected String appOsVer;

    @Expose
    @SerializedName("DeviceModel")
    protected String deviceModel;

    /**
     * Boxed Boolean so it can stay null when the builder never sets it; Gson by default leaves
     * null fields out of the JSON.
     */
    @Expose
    @SerializedName("MifarePkgSupport")
    protected Boolean isMifarePkgSupport;

    public static class Builder {

        protected String appName;
        protected String appNameVersion;
        protected String appOs;
        protected String appOsVer;
        protected String deviceModel;
        protected Boolean isMifarePkgSupport;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appNameVersion(String versionName) {
            this.appNameVersion = versionName;
            return this;
        }

        public Builder appOs(String appOs) {
            this.appOs = appOs;
            return this;
        }

        public Builder appOsVer(String appOsVer) {
            this.appOsVer = appOsVer;
            return this;
        }

        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder isMifarePkgSupport(Boolean isMifarePkgSupport) {
            this.isMifarePkgSupport = isMifarePkgSupport;
            return this;
        }

        /**
         * appName, appNameVersion, appOs and appOsVer must each be non-null and non-empty, since
         * TextUtils.isEmpty treats null and "" alike; deviceModel and isMifarePkgSupport may stay
         * null.
         */
        public GetMenuRequest build() {
            if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appNameVersion)
                    || TextUtils.isEmpty(appOs) || TextUtils.isEmpty(appOsVer))
                throw new IllegalStateException("Not all required parameters were filled by generating GetTokenRequest");

            return new GetMenuRequest(this);
        }
    }

    /**
     * Copies the builder's fields one to one with no validation of its own, so the required-field
     * check only happens when callers go through build().
     */
    protected GetMenuRequest(Builder builder) {
        appName = builder.appName;
        appNameVersion = builder.appNameVersion;
        appOs = builder.appOs;
        appOsVer = builder.appOsVer;
        deviceModel = builder.deviceModel;
        isMifarePkgSupport = builder.isMifarePkgSupport;
    }
}
