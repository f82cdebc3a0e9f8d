/*
 * Request body that extends the app-and-device request with login data: either a social network
 * name and token, or an auth code and URL, plus optional phone and email. Its Builder extends the
 * parent builder, so the parent's app fields are set on the same object that carries the login
 * fields. build() chooses which fields are required by whether social was set, and the private
 * constructor then copies all values, first through the parent constructor.
 */
package ru.prilania.garratra.data.merchapi.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTokenRequest extends GetMenuRequest {

    @Expose
    @SerializedName("Social")
    private Social social;

    @Expose
    @SerializedName("AuthCode")
    private String authCode;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("URL")
    private String url;

    /**
     * Serialized as the nested Social object; being private, it is only created through
     * Builder.social, and build() reads its private fields directly, which Java allows inside the
     * same top-level class.
     */
    private static class Social {
        @Expose
        @SerializedName("NetName")
        private String netName;

        @Expose
        @SerializedName("NetToken")
        private String netToken;

        public Social(String netName, String netToken) {
            this.netName = netName;
            this.netToken = netToken;
        }
    }

    public static class Builder extends GetMenuRequest.Builder {

        private Social social;
        private String authCode;
        private String url;
        private String phone;
        private String email;

        /**
         * Setting social switches build() to the social validation path, where authCode, url and
         * the four app fields are no longer checked.
         */
        public Builder social(String netName, String netToken) {
            this.social = new Social(netName, netToken);
            return this;
        }

        public Builder authCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Covariant override: returns this builder's type so a chain such as
         * appName(...).phone(...) compiles; with the parent's return type the added setters would
         * be unreachable in the chain. The other overrides below exist for the same reason.
         */
        @Override
        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        @Override
        public Builder appNameVersion(String versionName) {
            this.appNameVersion = versionName;
            return this;
        }

        @Override
        public Builder appOs(String appOs) {
            this.appOs = appOs;
            return this;
        }

        @Override
        public Builder appOsVer(String appOsVer) {
            this.appOsVer = appOsVer;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        @Override
        public Builder deviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        @Override
        public Builder isMifarePkgSupport(Boolean isMifarePkgSupport) {
            this.isMifarePkgSupport = isMifarePkgSupport;
            return this;
        }

        /**
         * Without social, authCode, url, appName, appNameVersion, appOs and appOsVer must all be
         * non-empty, while phone, email and deviceModel stay optional. With social, only its name
         * and token are checked; for example social("x", "") throws "Social net name or token is
         * empty".
         */
        public GetTokenRequest build() {
            if (this.social == null) {
                if (TextUtils.isEmpty(this.authCode) || TextUtils.isEmpty(this.url)
                        || TextUtils.isEmpty(this.appName) || TextUtils.isEmpty(this.appNameVersion)
                        || TextUtils.isEmpty(this.appOs) || TextUtils.isEmpty(this.appOsVer))
                    throw new IllegalStateException("Not all required parameters were filled by generating GetTokenRequest");
            } else {
                if (TextUtils.isEmpty(this.social.netName) || TextUtils.isEmpty(this.social.netToken))
                    throw new IllegalStateException("Social net name or token is empty");
            }

            return new GetTokenRequest(this);
        }
    }

    /**
     * super(builder) already copies the six parent fields, since this builder is a
     * GetMenuRequest.Builder; the assignments below store the same values again alongside the
     * login fields.
     */
    private GetTokenRequest(GetTokenRequest.Builder builder) {
        super(builder);
        social = builder.social;
        appName = builder.appName;
        appNameVersion = builder.appNameVersion;
        appOs = builder.appOs;
        appOsVer = builder.appOsVer;
        authCode = builder.authCode;
        phone = builder.phone;
        email = builder.email;
        url = builder.url;
        deviceModel = builder.deviceModel;
        isMifarePkgSupport = builder.isMifarePkgSupport;
    }
}
